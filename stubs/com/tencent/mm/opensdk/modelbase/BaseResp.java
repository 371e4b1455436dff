// Stand-in for part of the WeChat OpenSDK: WeChat is a sign-in and billing app that is not on this host.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
