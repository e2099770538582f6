/*
 * Carries the seven values that PayActivity copies into WeChat's PayReq, as public fields read
 * directly.
 */
package com.selvarex.scan.beans;

import com.selvarex.lib_base.net.BaseBack;

/** The backend's WeChat pay order. */
public class PayOrderBean extends BaseBack {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;
}
