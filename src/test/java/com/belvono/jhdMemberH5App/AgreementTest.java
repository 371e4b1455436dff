/*
 * Drives the first-start consent dialog through Device. Each test builds a fresh MainActivity and
 * compares the app's reported actions as strings. Consent is kept in the preferences file jhd
 * under hasAgree: one test sets it in advance, and another checks that agreeing writes it.
 */
package com.belvono.jhdMemberH5App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    /**
     * Only this prefix is compared, because the loaded address continues after the parameter.
     */
    private static final String MALL = "load https://mall.store.example/?aaa=";

    @Test
    public void firstStartAsksForConsentAndAgreeingLoadsTheMall() {
        Device device = new Device();
        assertEquals(Arrays.asList("dialog 请阅读并同意《服务协议》和《隐私政策》，了解我们如何收集和使用您的信息。 | 不同意 | 同意"),
                device.changes());
        DisplayMetrics metrics = device.activity.getResources().getDisplayMetrics();
        // widthPixels divided by density gives the width in dp, so this checks that the 360dp
        // scaling ran on the activity's metrics.
        assertEquals(360f, metrics.widthPixels / metrics.density, 0.5f);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // A back press reports nothing and leaves the dialog up, because the dialog cannot be
        // cancelled.
        assertEquals(Arrays.asList(), device.run("back"));
        assertTrue(dialog.isShowing());

        List<String> agreed = device.run("tap 同意");
        assertTrue(agreed.get(0).startsWith(MALL));
        assertTrue(device.activity.getSharedPreferences("jhd", Context.MODE_PRIVATE).getBoolean("hasAgree", false));
    }

    @Test
    public void disagreeingFinishesAndExits() {
        Device device = new Device();
        // Drains the start-up dialog report, so the next run returns only the tap's effects:
        // finishing, then the exit status that Device caught.
        device.changes();
        assertEquals(Arrays.asList("finished", "exit 0"), device.run("tap 不同意"));
    }

    @Test
    public void aStartAfterConsentSkipsTheDialog() {
        // commit writes synchronously, so the preference is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("jhd", Context.MODE_PRIVATE)
                .edit().putBoolean("hasAgree", true).commit();
        List<String> start = new Device().changes();
        assertTrue(start.get(0).startsWith(MALL));
        // No dialog was shown at all, not just one that was dismissed.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void theTitlesOpenTheirPages() {
        Device device = new Device();
        device.changes();
        assertEquals(Arrays.asList("intent android.intent.action.VIEW https://statics.company.example/o2o_help_center/ua.html"),
                device.run("tap 《服务协议》"));
        assertEquals(Arrays.asList("intent android.intent.action.VIEW https://statics.company.example/o2o_help_center/private.html"),
                device.run("tap 《隐私政策》"));
    }
}
