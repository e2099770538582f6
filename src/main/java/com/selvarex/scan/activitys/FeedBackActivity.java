/*
 * Feedback form that asks for a phone number and a message. The submit click checks the phone
 * field first and then the message. The first empty one shows a toast and stops, and when both
 * hold text a success toast is shown and the screen closes.
 */
package com.selvarex.scan.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvarex.lib_base.utils.ToastUtil;
import com.selvarex.lib_base.views.FontLayout;
import com.selvarex.scan.R;
import com.selvarex.scan.net.Api;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.layout_title)
    FontLayout layoutTitle;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.content_et)
    EditText contentEt;


    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, FeedBackActivity.class));
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        setBackTitle("意见反馈");
    }

    @Override
    public View getTitleView() {
        return layoutTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback_layout;
    }

    /**
     * Unlike the other click handlers, this one takes no view, since only one button is bound to
     * it.
     */
    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        String phone = phoneEt.getText().toString();
        String content = contentEt.getText().toString();
        // Only emptiness is checked, so any text, including spaces alone, passes as a phone
        // number.
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showShort(mContext,"请输入手机号");
            return;
        }
        if(TextUtils.isEmpty(content)){
            ToastUtil.showShort(mContext,"请输入您宝贵的意见");
            return;
        }
        ToastUtil.showShort(mContext,"提交成功");
        finish();


    }
}
