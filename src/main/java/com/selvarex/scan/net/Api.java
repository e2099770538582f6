/*
 * Builds a Retrofit service on the base_url string resource, with Gson parsing and RxJava2 calls,
 * and wraps each endpoint in a method that passes its call to send. Calls that need the token read
 * it from the apptoken preferences at call time, so a login stored after this Api was built is
 * still used. send runs each call on the IO scheduler and sorts the answer by its code.
 */
package com.selvarex.scan.net;

import android.content.Context;

import com.selvarex.lib_base.funinterfaces.IBaseRequestImp;
import com.selvarex.lib_base.net.BaseBack;
import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.lib_base.utils.ToastUtil;
import com.selvarex.scan.R;
import com.selvarex.scan.activitys.login.LoginActivity;
import com.selvarex.scan.beans.LoginBean;
import com.selvarex.scan.beans.MineDataBean;
import com.selvarex.scan.beans.PayOrderBean;
import com.selvarex.scan.beans.SwitchBean;

import java.io.File;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's backend. Answers arrive on the main thread; a failed one is toasted and reported to
 * the request, and one that asks for a login opens LoginActivity unless redirecting is off.
 */
public class Api {
    /**
     * The answer code by which the backend asks for a login.
     */
    private static final int CODE_NOT_LOGGED_IN = 401;

    interface Service {
        @POST("switch")
        Observable<SwitchBean> bgSwitch();

        @FormUrlEncoded
        @POST("login")
        Observable<LoginBean> toLogin(@Field("username") String username, @Field("password") String password);

        @FormUrlEncoded
        @POST("user/info")
        Observable<MineDataBean> mineData(@Field("token") String token);

        @POST("user/edit")
        Observable<BaseBack> editMineData(@Body RequestBody body);

        @FormUrlEncoded
        @POST("vip")
        Observable<BaseBack> getAllVip(@Field("blue_id") String blueId);

        @FormUrlEncoded
        @POST("pay/order")
        Observable<PayOrderBean> payOrder(@Field("token") String token, @Field("blue_id") String blueId);
    }

    private final Context context;
    private final Service service;
    /**
     * On by default. MainActivity turns it off for its silent membership check, and the setting
     * holds for every later request made through this instance.
     */
    private boolean redirect = true;

    public Api(Context context) {
        this.context = context;
        // Each Api builds its own Retrofit client, so each screen that creates one has its own.
        service = new Retrofit.Builder().baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Service.class);
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    private String token() {
        // Read on each call rather than cached, so a token saved by LoginActivity takes effect at
        // once.
        return SPUtil.getString(context, "apptoken", "apptoken_key", "");
    }

    public void bgSwitch(IBaseRequestImp<SwitchBean> request) {
        send(service.bgSwitch(), request);
    }

    public void toLogin(String username, String password, IBaseRequestImp<LoginBean> request) {
        send(service.toLogin(username, password), request);
    }

    public void mineData(IBaseRequestImp<MineDataBean> request) {
        send(service.mineData(token()), request);
    }

    /** Sends the map's strings and its File (the avatar) as one multipart form. */
    public void editMineData(Map<String, Object> map, IBaseRequestImp<BaseBack> request) {
        // The token is always the first part. A map key named token would add a second part with
        // the same name.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Entries are split by runtime type. A File becomes a file part under its own file
            // name, and any other value is sent in its string form; for example Integer 3 becomes
            // "3" and null becomes "null".
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(service.editMineData(body.build()), request);
    }

    public void getAllVip(String blueId, IBaseRequestImp<BaseBack> request) {
        send(service.getAllVip(blueId), request);
    }

    public void payOrder(String blueId, IBaseRequestImp<PayOrderBean> request) {
        send(service.payOrder(token(), blueId), request);
    }

    private <T extends BaseBack> void send(Observable<T> call, IBaseRequestImp<T> request) {
        // The network work runs on an IO thread and the callbacks run on the main thread, so
        // onRequestSuccess may touch views.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(back -> {
            // Code 0 is the only success. For example, code 500 with message M shows M in a toast
            // and then calls onRequestFail.
            if (back.getCode() == 0) {
                request.onRequestSuccess(back);
            } else if (back.getCode() == CODE_NOT_LOGGED_IN && redirect) {
                LoginActivity.Companion.startActivity(context);
            } else {
                ToastUtil.showShort(context, back.getMessage());
                request.onRequestFail();
            }
        }, error -> {
            // Transport and parse failures arrive here, also on the main thread, and show the same
            // fixed toast.
            ToastUtil.showShort(context, "网络连接失败，请稍后重试");
            request.onRequestFail();
        });
    }
}
