/*
 * Calls the page's bridge object named android through Device's js command. Each test checks what
 * the app does in reply: an intent, a return value, a toast paired with a payCallback load, or an
 * update dialog. Every test starts from a device whose user already agreed.
 */
package com.belvono.jhdMemberH5App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void phoneOpensTheDialerAndVersionUpdateAnswers() {
        Device device = Device.agreed();
        assertEquals(Arrays.asList("intent android.intent.action.DIAL tel:10086"), device.run("js phone 10086"));
        assertEquals(Arrays.asList("returns 2.0.1"), device.run("js versionUpdate"));
    }

    @Test
    public void aliPayToastsAndReportsEachStatus() {
        Device device = Device.agreed();
        // With the default status, the app toasts a cancellation and passes 6001 back to the page.
        List<String> cancelled = device.run("js aliPay order");
        assertTrue(cancelled.containsAll(Arrays.asList("toast 您取消了支付", "load javascript:payCallback('6001')")));
        try {
            // Each status set here must produce its own toast text and a payCallback with the same
            // code.
            PayTask.setResultStatus("9000");
            assertTrue(device.run("js aliPay order").containsAll(Arrays.asList("toast 支付成功", "load javascript:payCallback('9000')")));
            PayTask.setResultStatus("4000");
            assertTrue(device.run("js aliPay order").containsAll(Arrays.asList("toast 支付失败", "load javascript:payCallback('4000')")));
        } finally {
            // Restores the status the first call saw, so a failed assertion cannot leak another
            // status into later tests.
            PayTask.setResultStatus("6001");
        }
    }

    @Test
    public void versionResponseShowsTheUpdateDialog() {
        Device device = Device.agreed();
        // With flagMust 1 and an empty message, the dialog shows a default text and only the
        // update button, and it cannot be cancelled.
        assertEquals(Arrays.asList("dialog 发现新版本 | 有新版本请及时更新！ | 立即更新"),
                device.run("js versionResponse {\"message\":\"\",\"flagMust\":1,\"downloadUrl\":\"https://dl.store.example/app.apk\"}"));
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        // The update button hands downloadUrl to another app as a VIEW intent.
        assertEquals(Arrays.asList("intent android.intent.action.VIEW https://dl.store.example/app.apk"), device.run("tap 立即更新"));

        // With flagMust 0, the message is shown as given, a second button comes before the update
        // one, and the dialog can be cancelled.
        assertEquals(Arrays.asList("dialog 发现新版本 | 修复已知问题 | 以后再说 | 立即更新"),
                device.run("js versionResponse {\"message\":\"修复已知问题\",\"flagMust\":0,\"downloadUrl\":\"https://dl.store.example/app.apk\"}"));
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }
}
