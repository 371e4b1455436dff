package com.belvono.jhdMemberH5App.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.belvono.jhdMemberH5App.utils.SPUtils;
import com.belvono.jhdMemberH5App.utils.WeChatUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a login here. The code is kept for MainActivity, which hands it to the page
 * when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity has no screen of its own. It finishes as soon as the intent has been
        // handed to the SDK.
        WXAPIFactory.createWXAPI(this, WeChatUtils.APPID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful login response stores a code. Errors, cancels and other response types
        // leave the stored code unchanged.
        if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
            SPUtils.put(this, "WX_CODE", ((SendAuth.Resp) resp).code);
            SPUtils.put(this, "IS_FIRST", "1");
        }
    }
}
