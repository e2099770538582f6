/*
 * Reads the saved token, version, payment, command and trial values to decide whether the user may
 * go on. When the user is blocked, it opens the login screen if there is no token, or the payment
 * screen otherwise, and returns false. When the user is allowed, it marks the trial as used and
 * returns true.
 */
package com.selvarex.scan.utils

import android.content.Context
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.scan.activitys.PayActivity
import com.selvarex.scan.activitys.login.LoginActivity

object JudgeUtils {

    fun BackgroundUtils(context: Context): Boolean{
        val sp_token = SPUtil.getString(context, "apptoken", "apptoken_key", "")
        val software_type = SPUtil.getString(context, "version", "version_key", "")  //software_type 版本号
        val pay_status = SPUtil.getString(context, "pay_status", "pay_status_key", "")   //pay_status 0为未支付，1为已支付
        val command = SPUtil.getString(context, "command", "command_key", "")
        val try_time = SPUtil.getString(context, "tryout", "tryout_key", "")
        // An empty or non-numeric stored version makes parseInt throw NumberFormatException.
        val type: Int  = Integer.parseInt(software_type)
        val app_version_code = PackageUtils.getVersionCode(context)
        var flag = false
        if (type > app_version_code) { //大版本更新
            // The user is blocked only when the trial is already used and not paid, for example
            // try_time "1" and pay_status "0".
            if ("1" == try_time && "0" == pay_status) {
                if (sp_token.isNullOrBlank()){
                    LoginActivity.startActivity(context)
                }else{
                    PayActivity.startActivity(context)
                }
                flag = false
            }else{
                flag = true
            }
        } else { //小版本更新
            // Here blocking also needs command to be "1".
            if ("1" == command && "1" == try_time && "0" == pay_status) {
                if (sp_token.isNullOrBlank()){
                    LoginActivity.startActivity(context)
                }else{
                    PayActivity.startActivity(context)
                }
                flag =  false
            }else{
                flag =  true
            }
        }
        if (flag) {
            // Marking the trial as used means the next unpaid call is blocked.
            SPUtil.save(context, "tryout", "tryout_key", "1")
        }
        return flag
    }
}
