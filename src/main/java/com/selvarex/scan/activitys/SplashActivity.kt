/*
 * Runs the launch screen: it shows a consent dialog for the user agreement and privacy policy,
 * then asks the server for a switch config and either loads a splash ad or runs a short countdown.
 * A Handler drives the countdown with MSG_WHAT ticks and ends it with MSG_NO_AD, which calls
 * skipActivity. skipActivity picks the guide screen on first run or the main screen otherwise,
 * then finishes this activity. Consent lives in SPUtil under "one"/"one_key". When consent was
 * missing at startup, the dialog buttons start the countdown; when it was present, the request
 * callback decides what happens.
 */
package com.selvarex.scan.activitys

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.funinterfaces.IBaseRequestImp
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.lib_base.utils.ToastUtil
import com.selvarex.scan.App
import com.selvarex.scan.MainActivity
import com.selvarex.scan.R
import com.selvarex.scan.beans.SwitchBean
import com.selvarex.scan.net.Api
import com.selvarex.scan.utils.PackageUtils
import com.selvarex.scan.utils.dialog.PopUpDialog
import com.selvarex.scan.utils.permissionUtils.PermissionUtils

class SplashActivity : BaseActivity() {
    /**
     * Policy dialog built in initView; the request callback dismisses it through !!, so initView
     * has to run first.
     */
    private var dialog : Dialog?=null
    /**
     * Stays null until loadSplashAd creates it.
     */
    private var mTTAdNative: TTAdNative? = null
    private val mCodeId = "YOUR_SPLASH_CODE_ID"

    //跳转前的倒计时秒数
    private var second = REQUEST_SECONDS
    /**
     * Dialog text; the link and colour spans in initView are placed by character offsets into this
     * string, so rewording it moves which characters become links.
     */
    private val content = "请您先阅读并知悉《用户协议》与《隐私政策》，（以下简称“本协议”），确保您充分理解本协议中各条款，我们将严格的保护您的信息安全。如您未满18周岁，请您在法定监护人陪同下仔细阅读并充分理解本协议，并征得法定监护人的同意后使用该产品。请您审慎阅读并选择接受或不接受本协议。点击“同意”即表示您已阅读并同意所有条款,可以继续使用我们的产品与服务。"
    /**
     * The no-argument Handler uses the looper of the thread that creates the activity. what 1
     * counts down, what 2 navigates, and any other what runs a countdown that ends in finish()
     * without launching a screen.
     */
    var handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            // Each tick lowers second and reposts after 1000 ms. From REQUEST_SECONDS = 3 that is
            // three ticks, so navigation comes about 3 s after the first message.
            if (msg.what == MSG_WHAT) {
                // At zero the tick sends MSG_NO_AD instead of reposting, so skipActivity runs once
                // at the end of a countdown.
                if (second > 0) {
                    second--
                    val message = obtainMessage(MSG_WHAT)
                    sendMessageDelayed(message, 1000)
                } else {
                    //发送无广告消息
                    sendEmptyMessage(MSG_NO_AD)
                }
            } else if (msg.what == MSG_NO_AD){
                //跳转到正常页面
                skipActivity()
            }else{
                // Same countdown shape, but it reposts what 3 and closes the screen at zero.
                if (second > 0) {
                    second--
                    val message = obtainMessage(3)
                    sendMessageDelayed(message, 1000)
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Uses a separate "FirstRun" preferences file whose flag defaults to true, so the first call
     * shows the guide and clears the flag, and later calls go straight to the main screen.
     * commit() writes the flag synchronously before the next screen starts.
     */
    internal fun skipActivity() {
        val mSharedPreferences = getSharedPreferences("FirstRun", Context.MODE_PRIVATE)
        if (mSharedPreferences.getBoolean("First", true)) {
            mSharedPreferences.edit().putBoolean("First", false).commit()
            GuidanceActivity.startActivity(mContext)
        } else {
            MainActivity.startActivity(mContext)
        }
        finish()
    }

    override fun onApiCreate(): Api? {
        return Api(mContext)
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init();
        // The dialog has to exist before bgSwitch starts, because the success callback dismisses
        // it.
        initView()
        // Read before the request, so a consent given while it runs starts no second countdown.
        val agreed = "1" == SPUtil.getString(mContext,"one","one_key","0")
        // Fetches the switch config asynchronously; both values are saved before any decision is
        // made, so they stay stored even when this launch takes the countdown path.
        api.bgSwitch(object : IBaseRequestImp<SwitchBean>(){
            override fun onRequestSuccess(entity: SwitchBean) {
                //更新配置信息
                SPUtil.save(mContext,"version","version_key",entity.version_status)
                SPUtil.save(mContext,"command","command_key",entity.vivo_status)
                // The callback acts only if consent was stored when the screen opened. Otherwise
                // the policy dialog's buttons start the countdown, and no ad is shown on that launch.
                if (agreed){
                    dialog!!.dismiss()
                    //判断权限是否开启
                    if (PermissionUtils.isGranted(*App.mPermission)){
                        // Integer.valueOf throws NumberFormatException when version_status is not
                        // numeric.
                        if (Integer.valueOf(entity.version_status) > PackageUtils.getVersionCode(mContext)){
                            loadSplashAd()
                        }else{
                            if ("1" == entity.vivo_status){
                                //如果开关打开了 显示广告
                                loadSplashAd()
                            }else{
                                //发送无广告消息
                                handler.sendEmptyMessage(MSG_WHAT)
                            }
                        }
                    }else{
                        handler.sendEmptyMessage(MSG_WHAT)
                    }
                }
            }

            // Without the switch, a returning user still moves on after the countdown.
            override fun onRequestFail() {
                if (agreed) handler.sendEmptyMessage(MSG_WHAT)
            }
        })
    }

    private fun initView() {
        dialog = PopUpDialog.btmLog(mContext,R.layout.popup_policy, Gravity.CENTER)
        // Tapping outside does not close the dialog, so the user has to choose one of the two
        // buttons.
        dialog!!.setCanceledOnTouchOutside(false)
        val tvContent = dialog!!.findViewById<TextView>(R.id.content)
        val tvNo = dialog!!.findViewById<TextView>(R.id.no_click)
        val tvOk = dialog!!.findViewById<TextView>(R.id.ok_click)

        val ssb = SpannableStringBuilder()//用于显示结果文本
        ssb.append(content)
        //设置内容展示
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.startActivity(mContext,1)
            }
        }
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.startActivity(mContext,0)
            }
        }

        // Span ends are exclusive: 8..14 covers characters 8 to 13 and 15..21 covers 15 to 20 of
        // content. Each span opens PrivacyActivity with its own int argument.
        ssb.setSpan(clickableSpan1, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(clickableSpan2, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvContent.text = ssb


        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#0000FF")), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#0000FF")), 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod makes the ClickableSpans react to taps; without it they would only
        // render.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = ssb



        // Declining stores nothing, so the dialog shows again on the next launch. This launch
        // still moves on after the countdown.
        tvNo.setOnClickListener {
            ToastUtil.showShort(mContext,"您不同意用户协议与隐私政策，部分功能无法使用")
            handler.sendEmptyMessage(MSG_WHAT)
            dialog!!.dismiss()
        }

        // Accepting stores "1". This launch still only gets the countdown, because the request
        // callback read consent before the click.
        tvOk.setOnClickListener {
            SPUtil.save(mContext,"one","one_key","1")
            dialog!!.dismiss()
            handler.sendEmptyMessage(MSG_WHAT)
        }
        // The dialog is always shown first and dismissed straight away when consent is already
        // stored.
        dialog!!.show()
        if ("1" == SPUtil.getString(mContext,"one","one_key","0")){
            dialog!!.dismiss()
        }
    }

    /**
     * Requests a splash ad with a 1080x1920 image size and a 3000 ms load timeout. An error, a
     * timeout, a missing view or container, or a finishing activity each leads to skipActivity. A
     * displayed ad hands over when it is skipped or when its own timer ends.
     */
    private fun loadSplashAd() {
        //初始化穿山甲广告
        TTAdManagerHolder.init(this)
        //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this)

        //创建开屏广告请求参数AdSlot,具体参数含义参考文档
        val adSlot: AdSlot = AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build()

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative!!.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener{
            override fun onError(code: Int, message: String) {
                LogUtils.e(message)
                skipActivity()
            }

            override fun onTimeout() {
                LogUtils.e("超时")
                skipActivity()
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                val splashView: View? = ad.splashView
                // The ad is attached only when the ad view and the splashContainer layout both
                // exist and the activity is not finishing.
                if (splashView != null && findViewById<FrameLayout>(R.id.splashContainer) != null && !isFinishing) {
                    findViewById<FrameLayout>(R.id.splashContainer).removeAllViews()
                    findViewById<FrameLayout>(R.id.splashContainer).addView(splashView)
                } else {
                    skipActivity()
                }
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener{
                    override fun onAdClicked(view: View, type: Int) {
                            LogUtils.e("开屏广告点击")
                        // Download events from an ad click are only logged; hasShow limits the
                        // "downloading" log to the first progress callback.
                        if (ad.interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                            ad.setDownloadListener(object : TTAppDownloadListener{
                                var hasShow = false
                                override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                                    if (!hasShow) {
                                        LogUtils.e("下载中...")
                                        hasShow = true
                                    }
                                }

                                override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                                    LogUtils.e("下载暂停...")
                                }

                                override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                                    LogUtils.e("下载失败...")
                                }

                                override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                                    LogUtils.e("下载完成...")
                                }

                                override fun onIdle() {
                                }

                                override fun onInstalled(fileName: String, appName: String) {
                                    LogUtils.e("安装完成...")
                                }

                            })
                        }
                    }

                    override fun onAdShow(view: View, type: Int) {
                        LogUtils.e("开屏广告展示")
                    }

                    override fun onAdSkip() {
                        // Clears any queued countdown tick before navigating.
                        handler.removeMessages(MSG_WHAT)
                        skipActivity()
                    }

                    override fun onAdTimeOver() {
                        LogUtils.e("开屏广告倒计时结束")
                        handler.removeMessages(MSG_WHAT)
                        skipActivity()
                    }

                })
            }
        },AD_TIME_OUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued countdown ticks once the screen is destroyed.
        handler.removeMessages(MSG_WHAT);
    }

    /**
     * Message codes 1 and 2 select the handler branch; REQUEST_SECONDS sets how many one-second
     * ticks pass before MSG_NO_AD.
     */
    companion object {
        //倒计时消息
        private val MSG_WHAT = 1
        // 开屏广告加载超时时间
        private const val AD_TIME_OUT = 3000
        //倒计时结束后跳转的消息
        private val MSG_NO_AD = 2;
        private val REQUEST_SECONDS = 3;
    }
    /**
     * The layout has to contain the splashContainer FrameLayout that loadSplashAd fills.
     */
    override fun getLayoutId(): Int {
        return R.layout.act_splash_layout
    }

    /**
     * No title bar view is handed to the base class.
     */
    override fun getTitleView(): View? {
        return null
    }
}
