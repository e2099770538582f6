package com.selvarex.scan.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** The one file that every capture writes and every result reads. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
