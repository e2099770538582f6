/*
 * Shows a static protocol screen from act_pay_protocol_layout whose back control closes it; it
 * makes no network calls, so onApiCreate returns null.
 */
package com.selvarex.scan.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.selvarex.scan.R
import com.selvarex.scan.net.Api
import kotlinx.android.synthetic.main.act_pay_protocol_layout.*

class PayProtocolActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with an explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            Intent(context, PayProtocolActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        backClick.setOnClickListener {
            finish()
        }

    }

    // Hands the base class the top bar view from the synthetic layout import.
    override fun getTitleView(): View {
        return topConstraintLayout
    }

    override fun getLayoutId(): Int {
        return R.layout.act_pay_protocol_layout
    }

    override fun onApiCreate(): Api? {
        return null
    }
}
