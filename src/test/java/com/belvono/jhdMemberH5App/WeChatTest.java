/*
 * Tests the WeChat login and payment round trips through Device, whose run takes a command and
 * returns what followed, such as a toast, a started activity or a loaded URL.
 */
package com.belvono.jhdMemberH5App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvono.jhdMemberH5App.utils.SPUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private static final String ORDER = "js wechartPay {\"partnerId\":\"1900000109\",\"prepayId\":\"wx201410272009395522657a690389285100\","
            + "\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"5K8264ILTKCH16CQ\",\"timeStamp\":\"1412000000\",\"sign\":\"C380BEC2BFD727A4\"}";

    @Test
    public void loginWithoutWeChatAsksToInstallIt() {
        // Without the "wechat" step, login ends in a toast asking to install WeChat instead of
        // reaching it.
        assertEquals(Arrays.asList("toast 请先安装微信!!"), Device.agreed().run("js setToken x"));
    }

    @Test
    public void theLoginCodeReachesThePageOnce() {
        Device device = Device.agreed();
        device.run("wechat");
        List<String> login = device.run("js setToken x");
        // The stored WX_CODE must equal the code passed to getCode, showing the login answer was
        // both saved and forwarded.
        String code = SPUtils.get(device.activity, "WX_CODE", "");
        assertEquals(Arrays.asList("start .wxapi.WXEntryActivity", "load javascript:getCode('" + code + "')"), login);
        assertTrue(code.length() > 0);
        // Pausing and resuming must not send the code to the page again.
        device.controller.pause().resume();
        assertEquals(Arrays.asList(), device.changes());
    }

    @Test
    public void thePayAnswerReachesThePage() {
        Device device = Device.agreed();
        device.run("wechat");
        // WeChat answers a payment with -2 by default, which the page receives as
        // payCallback('-2').
        assertEquals(Arrays.asList("start .wxapi.WXPayEntryActivity", "load javascript:payCallback('-2')"), device.run(ORDER));
        WXAPIFactory.setPayErrCode(0);
        try {
            assertEquals("load javascript:payCallback('0')", device.run(ORDER).get(1));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("jhdMemberH5App");
            assertEquals("支付成功", logs.get(logs.size() - 1).msg);
        } finally {
            // The pay answer is static, so it is reset here or later tests would see success.
            WXAPIFactory.setPayErrCode(-2);
        }
    }
}
