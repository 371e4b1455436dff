/*
 * Constants for WeChat integration, namely an app id, a mini program user name and page path, and
 * a web URL.
 */
package com.belvono.jhdMemberH5App.utils;

public class WeChatUtils {
    public static final String APPID = "YOUR_WECHAT_APP_ID";
    public static final String USERNAME = "YOUR_MINI_PROGRAM_USERNAME";
    public static final String PATH = "pages/member/member";
    public static final String WECHATURL = "http://www.qq.com";
}
