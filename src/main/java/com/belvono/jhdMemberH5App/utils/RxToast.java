/*
 * Shows a short toast at once, with the given context and text.
 */
package com.belvono.jhdMemberH5App.utils;

import android.content.Context;
import android.widget.Toast;

public class RxToast {

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
