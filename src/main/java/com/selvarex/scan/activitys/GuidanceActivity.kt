/*
 * Guide screen. Its single start tap opens the home screen and finishes this one, so going back
 * from home does not return here.
 */
package com.selvarex.scan.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selvarex.scan.MainActivity
import com.selvarex.scan.R
import com.selvarex.scan.net.Api
import kotlinx.android.synthetic.main.act_guidance_layout.*

/**
 * First-run guide; it goes on to the home screen.
 */
class GuidanceActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, GuidanceActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        startClick.setOnClickListener {
            MainActivity.startActivity(mContext)
            finish()
        }
    }

    override fun getLayoutId() = R.layout.act_guidance_layout
    override fun getTitleView(): View? = null
    // No requests are made, so api stays null.
    override fun onApiCreate(): Api? = null
}
