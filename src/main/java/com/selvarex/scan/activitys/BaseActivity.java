/*
 * Common base for the app's screens. onCreate works in a fixed order: it keeps the context,
 * inflates getLayoutId, binds the views, builds the Api from onApiCreate and then calls
 * onBaseCreate, so subclasses can use views, mContext and api there. Resumes and permission
 * results are passed on to PermissionUtils, so the screen in front receives permission answers.
 */
package com.selvarex.scan.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.selvarex.scan.R;
import com.selvarex.scan.net.Api;
import com.selvarex.scan.utils.permissionUtils.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Api api;
    /** Request fields that a screen fills before sending them. */
    protected Map<String, Object> mMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // api may be null for screens that make no requests. It is set before onBaseCreate so it
        // can be used there.
        api = onApiCreate();
        onBaseCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionUtils.setTopActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestResult(requestCode, grantResults);
    }

    public abstract Api onApiCreate();

    public abstract void onBaseCreate(Bundle savedInstanceState);

    public abstract int getLayoutId();

    /** The bar kept below the status bar, or null. */
    public abstract View getTitleView();

    /** Shows the title in the shared title bar, whose back arrow closes the screen. */
    public void setBackTitle(String title) {
        ((TextView) findViewById(R.id.tv_nav_title)).setText(title);
        findViewById(R.id.iv_nav_back).setOnClickListener(v -> finish());
    }

    public void setStatusBarColor() {
        // Colors the status bar with the theme color and keeps the view from getTitleView below
        // it.
        ImmersionBar.with(this).statusBarColor(R.color.theme).titleBar(getTitleView()).init();
    }
}
