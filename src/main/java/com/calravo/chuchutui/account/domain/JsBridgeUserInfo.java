package com.calravo.chuchutui.account.domain;

/**
 * The stored user info of the web bridge, read from the "bridge_user_info_key" preference.
 */
public class JsBridgeUserInfo {

    private WeChatUserInfoBean weChatUserInfo;

    public WeChatUserInfoBean getWeChatUserInfo() {
        return weChatUserInfo;
    }

    public static class WeChatUserInfoBean {
        private String nickname;
        private String headimgurl;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
