/*
 * Home screen. It sends three taps to the scan, profile-editing and feedback screens, and on
 * creation it asks the backend about membership. The answer is cached in the pay_status
 * preferences as "1" or "0", and once "1" is stored no further check is made. The check runs with
 * login redirection off, so a 401 answer shows the backend's message in a toast instead of opening
 * the login screen.
 */
package com.selvarex.scan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.selvarex.lib_base.funinterfaces.IBaseRequestImp
import com.selvarex.lib_base.net.BaseBack
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.scan.activitys.AllFunctionActivity
import com.selvarex.scan.activitys.BaseActivity
import com.selvarex.scan.activitys.EditMineDataActivity
import com.selvarex.scan.activitys.FeedBackActivity
import com.selvarex.scan.net.Api
import com.selvarex.scan.utils.MathUtils
import kotlinx.android.synthetic.main.act_main_layout.*

/**
 * Home screen: opens the scan screen, the profile and feedback.
 */
class MainActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        scanClick.setOnClickListener { AllFunctionActivity.startActivity(mContext) }
        mineClick.setOnClickListener { EditMineDataActivity.startActivity(mContext) }
        feedbackClick.setOnClickListener { FeedBackActivity.startActivity(mContext) }
        getVipData()
    }

    /**
     * Refreshes the stored pay status from the backend, as WXPayEntryActivity.getVipData does.
     */
    private fun getVipData() {
        // The default "0" means no status is stored yet, so a fresh install always asks the
        // backend.
        if ("1" == SPUtil.getString(mContext, "pay_status", "pay_status_key", "0")) {
            return
        }
        api.setRedirect(false)
        api.getAllVip(MathUtils.getBlueId(mContext), object : IBaseRequestImp<BaseBack>() {
            override fun onRequestSuccess(back: BaseBack) {
                // Any non-empty data marks the user as a member. Empty or missing data stores "0",
                // so the next launch asks again.
                SPUtil.save(mContext, "pay_status", "pay_status_key", if (TextUtils.isEmpty(back.data)) "0" else "1")
            }
        })
    }

    override fun getLayoutId() = R.layout.act_main_layout
    override fun getTitleView(): View? = null
    override fun onApiCreate(): Api {
        // This screen needs a real Api, unlike screens that return null, because getVipData uses
        // it inside onBaseCreate.
        return Api(mContext)
    }
}
