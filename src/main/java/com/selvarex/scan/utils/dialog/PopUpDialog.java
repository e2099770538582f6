package com.selvarex.scan.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class PopUpDialog {

    /** A dialog of the given layout, placed at the given gravity. */
    public static Dialog btmLog(Context context, int layoutId, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.getWindow().setGravity(gravity);
        return dialog;
    }
}
