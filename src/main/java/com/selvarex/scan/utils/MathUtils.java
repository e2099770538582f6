/*
 * Helpers for a bounded random int, rounding a double to int, and reading the device's Android ID.
 */
package com.selvarex.scan.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Random;

public class MathUtils {
    // 获取长度在 min max之间的随机数；
    public static int getRandomNumInTwoIntNum(int min, int max){
        // For min below max the result lies in [min, max), e.g. 3 and 7 give 3 to 6. Equal values
        // make the bound zero, which nextInt rejects.
        int randomNum1 = new Random().nextInt(Math.abs(min-max));
        return randomNum1+min;
    }
    public static int doubletoint(double d){
        // With no fraction digits the format rounds half-even: 2.5 becomes 2 and 3.5 becomes 4.
        DecimalFormat df = new DecimalFormat("######0");
        return Integer.parseInt(df.format(d));
    }
    public static String getBlueId(Context context) {
        if (context == null) {
            return "";
        }
        // An empty string is returned both for a null context and for an empty ID.
        String id_android = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id_android)) {

            return id_android;
        }
        return "";
    }
}
