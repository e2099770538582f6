package com.selvarex.lib_base.funinterfaces;

/**
 * Receives a successful answer; a failure reaches the user as a toast from the request itself,
 * then comes to onRequestFail.
 */
public abstract class IBaseRequestImp<T> {

    public abstract void onRequestSuccess(T back);

    public void onRequestFail() {
    }
}
