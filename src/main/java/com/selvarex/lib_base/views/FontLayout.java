/*
 * A RelativeLayout subclass with no behavior of its own. Its only constructor is the two-argument
 * one that XML inflation calls.
 */
package com.selvarex.lib_base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The title bar's layout.
 */
public class FontLayout extends RelativeLayout {

    public FontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
