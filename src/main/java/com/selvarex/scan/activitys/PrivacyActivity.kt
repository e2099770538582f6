/*
 * Shows one of two fixed texts under a matching title, chosen by the type extra.
 */
package com.selvarex.scan.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selvarex.scan.R
import com.selvarex.scan.net.Api
import kotlinx.android.synthetic.main.act_privacy_layout.*

/**
 * Type 1 shows the user agreement, 0 the privacy policy.
 */
class PrivacyActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context, type: Int) {
            context.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("type", type))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        // A missing extra counts as 1. Any value other than 1, for example 2, picks the privacy
        // policy, not only 0.
        val agreement = intent.getIntExtra("type", 1) == 1
        setBackTitle(getString(if (agreement) R.string.agreement_title else R.string.privacy_title))
        privacyText.setText(if (agreement) R.string.agreement else R.string.privacy)
    }

    override fun getLayoutId() = R.layout.act_privacy_layout
    override fun getTitleView(): View = findViewById(R.id.layout_title)
    // No requests, so api stays null.
    override fun onApiCreate(): Api? = null
}
