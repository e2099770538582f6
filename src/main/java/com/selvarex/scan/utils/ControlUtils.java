/*
 * judge reloads the stored command and pay status into the static fields and returns false only
 * when they are "1" and "0". A missing value yields true.
 */
package com.selvarex.scan.utils;

import android.content.Context;

import com.selvarex.lib_base.utils.SPUtil;

public class ControlUtils {
    public static   String payCommand = "1";

    public static  String payStatus = "0";
    public static Boolean judge(Context context){
        payCommand = SPUtil.getString(context,"command", "command_key",null);
        payStatus = SPUtil.getString(context,"pay_status", "pay_status_key",null);
        if ("1".equals(payCommand)&&"0".equals(payStatus)){
            return false;
        }
        return true;
    }

}
