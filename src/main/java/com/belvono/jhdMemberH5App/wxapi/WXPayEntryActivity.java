/*
 * onCreate passes its launching intent to the SDK's handleIntent with this activity as the
 * handler, then finishes at once. onResp forwards every response, success or not, without checking
 * its type.
 */
package com.belvono.jhdMemberH5App.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvono.jhdMemberH5App.utils.WeChatUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a payment here. The result goes to MainActivity as the local broadcast
 * PAY_BY_WX_ACTION with errCode as a String.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeChatUtils.APPID).handleIntent(getIntent(), this);
        // The activity sets no layout and exists only to take the intent, so it closes right after
        // handing it over.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("PAY_BY_WX_ACTION");
        // The code is sent as text, so a receiver reads it with getStringExtra.
        intent.putExtra("errCode", String.valueOf(resp.errCode));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
