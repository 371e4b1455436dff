/*
 * Shows a centered dialog asking the user to accept terms, with two tappable phrases in its
 * message that open web pages through an ACTION_VIEW intent. onCreate inflates the layout, builds
 * the linked message text and wires both buttons. show() then sizes and pads the window. Because
 * show() disables cancelling and onKeyDown swallows Back, the dialog closes only through its two
 * buttons. Each button dismisses the dialog before calling the listener, if one is set.
 */
package com.belvono.jhdMemberH5App.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvono.jhdMemberH5App.R;

public class AgreementDialog extends Dialog {
    private Context context;
    private OnClickDialogListener listener;
    TextView tv_cancel;
    TextView tv_sure;
    TextView tv_agreement2;

    public AgreementDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);

        tv_agreement2 = findViewById(R.id.tv_agreement2);
        String tvMsg = context.getResources().getString(R.string.agreement2);

        SpannableString spannableString = new SpannableString(tvMsg);
        // Both lookups assume the agreement2 string contains the bracketed phrases. Each phrase is
        // six characters including the brackets, which is why each span ends at index plus 6.
        int agreementIndex = tvMsg.indexOf("《服务协议》");
        int privacyIndex = tvMsg.indexOf("《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://statics.company.example/o2o_help_center/ua.html");
                context.startActivity(new Intent(Intent.ACTION_VIEW,uri));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in the given blue without an underline, replacing the default
                // link look.
                ds.setColor(Color.parseColor("#5a7ae6"));
                ds.setUnderlineText(false);
            }
        },agreementIndex,agreementIndex+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://statics.company.example/o2o_help_center/private.html");
                context.startActivity(new Intent(Intent.ACTION_VIEW,uri));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5a7ae6"));
                ds.setUnderlineText(false);
            }
        },privacyIndex,privacyIndex+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a colored box flashing behind a link when it is tapped.
        tv_agreement2.setHighlightColor(Color.TRANSPARENT);
        tv_agreement2.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv_agreement2.setMovementMethod(LinkMovementMethod.getInstance());

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so the callback runs after it has closed.
                dismiss();
                if (listener != null){
                    listener.onClickCancel();
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null){
                    listener.onClickSure();
                }
            }
        });
    }

    @Override
    public void show() {
        //设置全屏后弹窗可以弹出软键盘
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Touches outside the window do not close it.
        setCancelable(false);
        super.show();
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        // Left and right padding of dimens_40 together with the MATCH_PARENT width gives a
        // full-width window inset by that amount on each side.
        win.getDecorView().setPadding((int) context.getResources().getDimension(R.dimen.dimens_40),0,(int) context.getResources().getDimension(R.dimen.dimens_40),0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without effect, so the user must choose a button.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A null argument is ignored and keeps any earlier listener, so this method cannot clear it.
     */
    public void setOnClickDialogListener(OnClickDialogListener listener) {
        if (listener != null){
            this.listener = listener;
        }
    }

    public interface OnClickDialogListener{
        void onClickCancel();

        void onClickSure();
    }
}
