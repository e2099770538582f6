/*
 * The backend's switch answer: two status strings next to the common code and message.
 */
package com.selvarex.scan.beans;

import com.selvarex.lib_base.net.BaseBack;

public class SwitchBean extends BaseBack {
    private String version_status;
    private String vivo_status;

    public String getVersion_status() {
        return version_status;
    }

    public String getVivo_status() {
        return vivo_status;
    }
}
