/*
 * Receives WeChat payment results, shows a success or failure toast, then refreshes a cached
 * membership flag and closes. onBaseCreate and onNewIntent pass each incoming intent to the
 * IWXAPI, which calls back onResp. onResp posts message 1 or 2 to mHandler, whose handleMessage
 * shows the toast and calls getVipData. getVipData either finishes at once or queries the server
 * and stores "1" or "0" from the reply.
 */
package com.selvarex.scan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvarex.lib_base.funinterfaces.IBaseRequestImp;
import com.selvarex.lib_base.net.BaseBack;
import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.scan.R;
import com.selvarex.scan.activitys.BaseActivity;
import com.selvarex.scan.net.Api;
import com.selvarex.scan.utils.MathUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	/**
	 * Every message ends in getVipData, even a what value other than 1 or 2.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_LONG).show();
				break;
			}
			getVipData();
		}

	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent just handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type are ignored, so no toast appears and the activity stays
		// open.
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {// 支付成功
				mHandler.sendEmptyMessage(1);
			} else {// 支付失败
				mHandler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onBaseCreate(Bundle savedInstanceState) {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public Api onApiCreate() {
		return new Api(mContext);
	}

	@Override
	public int getLayoutId() {
		return R.layout.pay_result;
	}

	@Override
	public View getTitleView() {
		return null;
	}

	public void getVipData() {
	    String pay_status = SPUtil.getString(mContext, "pay_status", "pay_status_key", "0");
	    // A stored "1" skips the query.
	    if("1".equals(pay_status)) {
	      finish();
	      return;
	    }
	    String blueId = MathUtils.getBlueId(mContext);
	    Api api = new Api(mContext);
	    api.setRedirect(false);
	    api.getAllVip(blueId, new IBaseRequestImp<BaseBack>() {
	      @Override
	      public void onRequestSuccess(BaseBack baseBack) {
	        String data = baseBack.getData();
	        // An empty or null data string counts as no membership.
	        if (!TextUtils.isEmpty(data)) {
	          SPUtil.save(mContext, "pay_status", "pay_status_key", "1");
	        } else {
	          SPUtil.save(mContext, "pay_status", "pay_status_key", "0");
	        }
	      }
	    });
	    // Runs as soon as the request is started, not after its callback.
	    finish();
	  }
}
