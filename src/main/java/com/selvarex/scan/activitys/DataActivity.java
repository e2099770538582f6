/*
 * Shows a text result passed in by intent and lets the user copy it to the clipboard. On first
 * creation it also appends a record of the result to a history list kept in shared preferences.
 * startActivity packs the type and the text as extras, and onBaseCreate reads them back and fills
 * the text view. It then rebuilds the stored list from JSON, adds one record and writes the whole
 * list back. The back and copy clicks both reach onViewClicked, which reads the same data field
 * that the create step filled.
 */
package com.selvarex.scan.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvarex.lib_base.utils.DateUtils;
import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.lib_base.utils.ToastUtil;
import com.selvarex.scan.R;
import com.selvarex.scan.beans.LocationAllDataBean;
import com.selvarex.scan.beans.LocationDataBean;
import com.selvarex.scan.net.Api;

import java.util.ArrayList;

public class DataActivity extends BaseActivity {

    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.data_tv)
    TextView dataTv;


    /**
     * data is the text that is shown and copied, and type is only stored with the history record.
     * Both are null when the intent lacks the extras.
     */
    private String data, type;

    /**
     * The extra keys "type" and "data" must match the keys read back in onBaseCreate.
     */
    public static void startActivity(Context mContext, String type, String data) {

        Intent intent = new Intent(mContext, DataActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {

        data = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("type");
        // An empty or null result leaves the text view as the layout set it.
        if (!TextUtils.isEmpty(data))
            dataTv.setText(data);
        // A screen recreated, as after a rotation, has stored its result already.
        if (savedInstanceState != null) return;

        // 将本次结果追加到本地保存的记录列表中
        String location_data = SPUtil.getString(mContext, "location_data", "location_data_key", "");
        // An empty stored string means there is no history yet, so the else branch starts a new
        // list. Otherwise the stored JSON is parsed and the record is appended to its list.
        if (!TextUtils.isEmpty(location_data)) {
            LocationAllDataBean locationAllDataBean = new Gson().fromJson(location_data, LocationAllDataBean.class);
            LocationDataBean locationDataBean = new LocationDataBean();
            locationDataBean.setType(type);
            // The text is JSON-encoded before it is stored, so abc is kept as "abc" with its
            // quotes, and a null result becomes the four letters null.
            locationDataBean.setData(new Gson().toJson(data));
            locationDataBean.setTime(DateUtils.getCurrentDate());
            // Each record is stored as its own JSON string inside the list, and the holder is
            // encoded again on save, so a reader must decode twice.
            String s = new Gson().toJson(locationDataBean);
            locationAllDataBean.getStringArrayList().add(s);
            String s1 = new Gson().toJson(locationAllDataBean);
            // The whole list is rewritten under the same file and key each time, growing by one
            // record per newly created screen.
            SPUtil.save(mContext, "location_data", "location_data_key", s1);
        } else {
            LocationAllDataBean locationAllDataBean = new LocationAllDataBean();
            LocationDataBean locationDataBean = new LocationDataBean();
            locationDataBean.setType(type);
            locationDataBean.setData(new Gson().toJson(data));
            locationDataBean.setTime(DateUtils.getCurrentDate());
            String s = new Gson().toJson(locationDataBean);
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add(s);
            locationAllDataBean.setStringArrayList(stringArrayList);
            String s1 = new Gson().toJson(locationAllDataBean);
            SPUtil.save(mContext, "location_data", "location_data_key", s1);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getTitleView() {
        return topRl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_data_layout;
    }

    @OnClick({R.id.back_click, R.id.copy_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_click:
                finish();
                break;
            case R.id.copy_click:
                // Empty text only shows a toast and copies nothing.
                if (TextUtils.isEmpty(data)) {
                    ToastUtil.showShort(mContext, "没有可复制的文字");
                    return;
                }
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", data);
                cm.setPrimaryClip(clipData);
                ToastUtil.showShort(mContext, "已复制到剪切板");
                break;
        }
    }

}
