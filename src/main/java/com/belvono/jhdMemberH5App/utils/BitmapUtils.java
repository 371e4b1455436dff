/*
 * Turns a bitmap into JPEG bytes at quality 100 after cropping it to a square whose side is the
 * shorter dimension. The crop goes into an RGB_565 bitmap, so any alpha is dropped.
 */
package com.belvono.jhdMemberH5App.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    // Crops the bitmap to a square from its top-left corner and encodes it as JPEG
    public static byte[] image2byte(Bitmap bitmap, boolean is_recycle)
    {
        int width;
        int height = 0;
        // Example: a 1080x1920 bitmap gives a 1080x1080 square taken from its top-left corner.
        if (bitmap.getHeight() > bitmap.getWidth())
        {
            width = bitmap.getWidth();
            height = bitmap.getWidth();
        }
        else
        {
            width = bitmap.getHeight();
            height = bitmap.getHeight();
        }
        Bitmap croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(croppedBitmap);
        while (true)
        {
            canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
            // When is_recycle is true, the source is recycled right after drawing, so the caller
            // must not use it again.
            if (is_recycle) bitmap.recycle();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            croppedBitmap.recycle();
            byte[] bytes = outputStream.toByteArray();
            try
            {
                // ByteArrayOutputStream.close has no effect, so the method returns on the first
                // pass of the loop.
                outputStream.close();
                return bytes;
            }
            catch (Exception e)
            {
            }
            width = bitmap.getHeight();
            height = bitmap.getHeight();
        }
    }
}
