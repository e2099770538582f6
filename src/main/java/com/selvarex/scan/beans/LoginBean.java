/*
 * The login answer, which adds the session token to the common code and message.
 */
package com.selvarex.scan.beans;

import com.selvarex.lib_base.net.BaseBack;

public class LoginBean extends BaseBack {
    private String token;

    public String getToken() {
        return token;
    }
}
