/*
 * Lets the signed-in user view and edit a profile, fetching it on creation to fill the avatar,
 * nickname and introduction fields. Tapping the avatar opens a single-image picker that crops and
 * compresses the chosen picture, keeps its crop path in imgUrl and shows it as a circle. Save
 * sends the non-empty fields and the picked file through the api and closes the screen on success.
 * Logout asks for an account and password, checks them with a login call, and then posts a logout
 * request. On a reply containing "success" it clears the stored token and returns to the main
 * screen.
 */
package com.selvarex.scan.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.selvarex.lib_base.funinterfaces.IBaseRequestImp;
import com.selvarex.lib_base.net.BaseBack;
import com.selvarex.lib_base.utils.GlideEngine;
import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.lib_base.utils.ToastUtil;
import com.selvarex.lib_base.views.FontLayout;
import com.selvarex.scan.MainActivity;
import com.selvarex.scan.R;
import com.selvarex.scan.beans.LoginBean;
import com.selvarex.scan.beans.MineDataBean;
import com.selvarex.scan.net.Api;
import com.selvarex.scan.net.retrofitnet.RequestClient;
import com.selvarex.scan.utils.baserecycler.GlideUtils;
import com.selvarex.scan.utils.dialog.PopUpDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.poxiao.english.net.retrofitnet.ObserverResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class EditMineDataActivity extends BaseActivity {

    @BindView(R.id.layout_title)
    FontLayout layoutTitle;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.username_edit)
    EditText usernameEdit;
    @BindView(R.id.signature_edit)
    EditText signatureEdit;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;

    /**
     * Holds the path of the cropped avatar picked in this session. It is null until a pick is
     * made, so saveData sends no avatar file unless one was picked.
     */
    String imgUrl = null;

    public static void startActivity(final Context mContext) {
        mContext.startActivity(new Intent(mContext, EditMineDataActivity.class));
    }


    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        setBackTitle("个人信息");
        // The fields keep their layout contents until the profile request succeeds, and nothing
        // here fills them on failure.
        initData();
    }

    private void initData() {
        api.mineData(new IBaseRequestImp<MineDataBean>() {
            @Override
            public void onRequestSuccess(MineDataBean back) {
                MineDataBean.UserInfoBean user_info = back.getUser_info();
                // The avatar value is a path joined after the media_url string, so a value of
                // a/b.png loads media_url followed by a/b.png. An empty value shows the default
                // head icon instead.
                if (TextUtils.isEmpty(user_info.getAvatar()))
                    headImg.setImageResource(R.drawable.def_head_icon);
                else
                    GlideUtils.loadRoundCenterImage(headImg,
                            getString(R.string.media_url) + user_info.getAvatar());
                usernameEdit.setText(user_info.getNickname());
                signatureEdit.setText(user_info.getIntroduction());
            }
        });
    }

    private void selectImg() {
        // The picker allows exactly one image, with no camera and no video, and returns straight
        // after the pick. Cropping is on, so each result carries a crop path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .theme(R.style.picture_default_style)// 主题样式设置
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isWithVideoImage(false)// 图片和视频是否可以同选
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)// 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//横屏竖屏
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        for (LocalMedia media : result) {
                            // The crop path, not the original path, is both shown here and
                            // uploaded later by saveData.
                            imgUrl = media.getCutPath();
                            Glide.with(mContext)
                                    .load(imgUrl)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(headImg);
                        }
                    }

                    // Cancelling keeps any earlier pick and its imgUrl.
                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }


    @Override
    public View getTitleView() {
        return layoutTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_mine_layout;
    }

    @OnClick({R.id.head_click, R.id.save_click, R.id.logout_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_click:
                selectImg();
                break;
            case R.id.save_click:
                saveData();
                break;
            case R.id.logout_click:
                logOut();
                break;
        }
    }

    private void logOut() {

        // The dialog's inputs are only read when its confirm view is clicked, so they are looked
        // up once, after show.
        Dialog dialog = PopUpDialog.btmLog(mContext, R.layout.popup_logout, Gravity.CENTER);
        dialog.show();
        EditText userNameEdit = dialog.findViewById(R.id.userNameEdit);
        EditText passwordEdit = dialog.findViewById(R.id.passwordEdit);
        dialog.findViewById(R.id.affClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = userNameEdit.getText().toString();
                String passWord = passwordEdit.getText().toString();
                // If either field is empty, a toast is shown and the dialog stays open without any
                // request.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                    ToastUtil.showShort(mContext, "请输入账号密码");
                    return;
                }
                // The logout request runs only inside the login success callback, so it is sent
                // only after the credentials pass the login call.
                api.toLogin(userName, passWord, new IBaseRequestImp<LoginBean>() {
                    @Override
                    public void onRequestSuccess(LoginBean back) {

                        // The same user name and password are sent again, this time to the service
                        // at account_url.
                        RequestClient.getUrlApiInstance(getString(R.string.account_url))
                                .sendLogOut("YOUR_APP_ID", userName, passWord)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ObserverResult<String>() {
                                    @Override
                                    public void onResult(String result) {
                                        // A reply without the word success does nothing, which
                                        // leaves the dialog open and the stored token untouched.
                                        if (result.contains("success")) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.dismiss();
                                                    Toast.makeText(mContext,
                                                            "账号注销申请已提交，24小时内注销完毕，重新登录将会取消注销操作"
                                                            , Toast.LENGTH_LONG).show();
                                                    // The token is overwritten with null and pay_status
                                                    // is set to "0", and both happen before finish and
                                                    // the start of the main screen.
                                                    SPUtil.save(mContext, "apptoken", "apptoken_key", null);
                                                    SPUtil.save(mContext, "pay_status", "pay_status_key", "0");
                                                    finish();
                                                    MainActivity.Companion.startActivity(mContext);
                                                }
                                            });
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    private void saveData() {
        String nickname = usernameEdit.getText().toString();
        String introduction = signatureEdit.getText().toString();

        // Empty fields are left out of the map so they are not sent. For example, with the
        // nickname Ann and an empty introduction, only nickname is added, plus avatar if an image
        // was picked.
        if (!TextUtils.isEmpty(nickname))
            mMap.put("nickname", nickname);
        if (!TextUtils.isEmpty(introduction))
            mMap.put("introduction", introduction);
        if (!TextUtils.isEmpty(imgUrl))
            mMap.put("avatar", new File(imgUrl));

        // This method only adds keys to mMap and never removes any.
        api.editMineData(mMap, new IBaseRequestImp<BaseBack>() {
            @Override
            public void onRequestSuccess(BaseBack back) {
                ToastUtil.showShort(mContext, "修改成功");
                // The screen closes only from this success callback.
                finish();
            }
        });
    }
}
