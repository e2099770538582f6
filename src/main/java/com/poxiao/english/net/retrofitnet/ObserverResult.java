package com.poxiao.english.net.retrofitnet;

import com.selvarex.lib_base.utils.ToastUtil;
import com.selvarex.scan.App;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands each value to onResult; an error reaches the user as a toast. */
public abstract class ObserverResult<T> implements Observer<T> {

    public abstract void onResult(T result);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showShort(App.getInstance(), "网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }
}
