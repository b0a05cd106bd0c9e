package com.calravo.chuchutui.account.domain;

/**
 * The stored login, read from the "user_info_key" preference.
 */
public class LoginData {

    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        private String head_image_url;

        public String getHead_image_url() {
            return head_image_url;
        }
    }
}
