/*
 * The profile answer: the common code and message, plus a nested user_info object with avatar,
 * nickname and introduction, mapped from the JSON by field name.
 */
package com.selvarex.scan.beans;

import com.selvarex.lib_base.net.BaseBack;

public class MineDataBean extends BaseBack {
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        private String avatar;
        private String nickname;
        private String introduction;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
