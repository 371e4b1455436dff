/*
 * Checks two utility helpers under Robolectric: IntentUtils starting an activity with a bundle,
 * request code and animation and reporting the network, and BitmapUtils.image2byte turning a
 * bitmap into JPEG bytes.
 */
package com.belvono.jhdMemberH5App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.belvono.jhdMemberH5App.utils.BitmapUtils;
import com.belvono.jhdMemberH5App.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void toActivityStartsForAResultWithTheBundleAndIsOnlineFollowsTheNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "A1");
        IntentUtils.toActivity(activity, MainActivity.class, bundle, 7, true);
        // Runs anything toActivity posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        // The bundle travels as one extra under the key "Bundle", not as separate extras.
        assertEquals("A1", started.intent.getBundleExtra("Bundle").getString("orderId"));
        assertEquals(R.anim.right_push_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        IntentUtils.toActivity(activity, MainActivity.class, false);
        // -1 is the request code Android gives a plain start that asks no result, so false here
        // means an ordinary startActivity.
        assertEquals(-1, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        assertTrue(IntentUtils.isOnline(activity));
        // Robolectric reports a connected network by default; clearing the active network info
        // makes isOnline return false.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(IntentUtils.isOnline(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void image2byteIsAJpegOfTheTopLeftSquare() {
        // 32 by 48 with the top 32 rows red and the bottom 16 blue, so a crop to the top-left
        // square keeps only red.
        Bitmap source = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(source).drawRect(0, 0, 32, 32, red);

        byte[] jpeg = BitmapUtils.image2byte(source, true);
        assertTrue(source.isRecycled());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(32, decoded.getWidth());
        assertEquals(32, decoded.getHeight());
        int corner = decoded.getPixel(31, 31);
        // Loose bounds allow for JPEG's lossy colours near the edge of the red square.
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) < 60);
    }
}
