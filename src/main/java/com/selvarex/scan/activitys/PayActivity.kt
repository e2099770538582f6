/*
 * Membership purchase screen. A pay tap asks the backend for an order tied to the device's blue id
 * and the stored login token. That order is then handed to the WeChat SDK as a pay request. A
 * failed order request has already been toasted by Api, so nothing more happens here.
 */
package com.selvarex.scan.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selvarex.lib_base.funinterfaces.IBaseRequestImp
import com.selvarex.lib_base.utils.ToastUtil
import com.selvarex.scan.R
import com.selvarex.scan.beans.PayOrderBean
import com.selvarex.scan.net.Api
import com.selvarex.scan.utils.MathUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.act_pay_layout.*

/**
 * Paywall: the backend's order goes to WeChat, whose answer comes back to WXPayEntryActivity.
 */
class PayActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PayActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        setBackTitle("开通会员")
        protocolClick.setOnClickListener { PayProtocolActivity.startActivity(mContext) }
        payClick.setOnClickListener {
            api.payOrder(MathUtils.getBlueId(mContext), object : IBaseRequestImp<PayOrderBean>() {
                override fun onRequestSuccess(order: PayOrderBean) {
                    val wxApi = WXAPIFactory.createWXAPI(mContext, order.appid)
                    // If WeChat is not installed, only a toast appears and no request is sent.
                    if (!wxApi.isWXAppInstalled) {
                        ToastUtil.showShort(mContext, "请先安装微信")
                        return
                    }
                    // Registration uses the same appid that the order carries, so the request is
                    // tied to the app id the backend chose.
                    wxApi.registerApp(order.appid)
                    // Each PayReq field is copied one to one from the order. The backend's sign
                    // covers these values, so none may be changed here.
                    wxApi.sendReq(PayReq().apply {
                        appId = order.appid
                        partnerId = order.partnerid
                        prepayId = order.prepayid
                        nonceStr = order.noncestr
                        timeStamp = order.timestamp
                        packageValue = order.packageValue
                        sign = order.sign
                    })
                }
            })
        }
    }

    override fun getLayoutId() = R.layout.act_pay_layout
    override fun getTitleView(): View = findViewById(R.id.layout_title)
    override fun onApiCreate(): Api = Api(mContext)
}
