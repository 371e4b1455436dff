// Stand-in for the update dialog of the com.loveplusplus.update library, which no registry serves:
// the message with an update button that hands the download URL to the system, and a later button
// unless the update is forced (type 3, then the dialog is not cancelable either).
package com.loveplusplus.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateDialog {
    private static final int TYPE_FORCED = 3;

    public static void show(final Context context, String content, int type, final String downloadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                });
        if (type == TYPE_FORCED) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
