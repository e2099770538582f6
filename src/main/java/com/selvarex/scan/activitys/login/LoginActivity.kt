/*
 * Login screen. After checking that both fields are filled, it sends the account and password to
 * the backend, stores the returned token in the apptoken preferences, and closes. Api reads that
 * stored token for profile, edit and pay requests, so a successful login here is what lets those
 * calls through.
 */
package com.selvarex.scan.activitys.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selvarex.lib_base.funinterfaces.IBaseRequestImp
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.lib_base.utils.ToastUtil
import com.selvarex.scan.R
import com.selvarex.scan.activitys.BaseActivity
import com.selvarex.scan.beans.LoginBean
import com.selvarex.scan.net.Api
import kotlinx.android.synthetic.main.act_login_layout.*

/**
 * Account login; the backend checks the credentials and its token is stored under apptoken.
 */
class LoginActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        setBackTitle("登录")
        loginClick.setOnClickListener {
            val account = accountEdit.text.toString()
            val password = passwordEdit.text.toString()
            // Blank fields are stopped here with a toast, before any request is sent.
            if (account.isEmpty() || password.isEmpty()) {
                ToastUtil.showShort(mContext, "请输入账号密码")
                return@setOnClickListener
            }
            api.toLogin(account, password, object : IBaseRequestImp<LoginBean>() {
                override fun onRequestSuccess(back: LoginBean) {
                    // Overwrites any earlier token. Api reads this key again on each later
                    // request.
                    SPUtil.save(mContext, "apptoken", "apptoken_key", back.token)
                    ToastUtil.showShort(mContext, "登录成功")
                    finish()
                }
            })
        }
    }

    override fun getLayoutId() = R.layout.act_login_layout
    override fun getTitleView(): View = findViewById(R.id.layout_title)
    override fun onApiCreate(): Api = Api(mContext)
}
