// Stand-in for part of the WeChat OpenSDK: WeChat is a sign-in and billing app that is not on this host.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public int miniprogramType;
    public String userName;
    public String path;
}
