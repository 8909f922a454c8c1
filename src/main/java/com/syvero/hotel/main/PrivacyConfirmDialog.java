/*
 * Shows a modal privacy-consent dialog whose message carries one tappable link to the privacy
 * policy, and reports the user's choice through PrivacyDialogListener. Callers set the message and
 * the listener before the dialog is first shown, because onCreate reads both when it builds the
 * view. onCreate wires the two buttons and hands the message to setLinkText, which turns a fixed
 * character range into the link. Either button notifies the listener, if there is one, and then
 * dismisses the dialog.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.R;
import com.syvero.tav.asm.dialog.TAVDialog;

/**
 * 隐私政策。
 */
public class PrivacyConfirmDialog extends TAVDialog {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2967034870227169170L;
    private PrivacyDialogListener listener;
    private TextView exitButton;
    private TextView agreeButton;
    /**
     * Passed in through the constructor; when false, onCreate gives the exit button a fixed
     * quit-the-app label.
     */
    private boolean agreed = false;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    private String message;
    private TextView messageView;
    private Context context;

    public PrivacyConfirmDialog(@NonNull Context context, int themeResId, boolean agreed) {
        super(context, themeResId);
        this.context = context;
        this.agreed = agreed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView. The transparent background
        // lets the layout's own shape show in place of the default dialog frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_privacy_policy);
        // The back key and taps outside the dialog can't dismiss it, so it closes only through one
        // of the two buttons.
        setCancelable(false);

        messageView = (TextView) findViewById(R.id.tv_message);
        exitButton = (TextView) findViewById(com.syvero.messagemodule.R.id.tv_no);
        agreeButton = (TextView) findViewById(com.syvero.messagemodule.R.id.tv_yes);
        if (!agreed) {
            exitButton.setText("不同意，退出应用");
        }
        // The link color depends on the app: the publish-house color for APP_MAYI, otherwise
        // color_7688A7.
        setLinkText(context.getResources().getColor(SyveRoApplication.appIDEnum == AppIDEnum.APP_MAYI ? com.syvero.publishhouse.R.color.publish_house_ff7632 : R.color.color_7688A7), message);
        exitButton.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = 3613275305372749170L;

            @Override
            public void onClick(View v) {
                // Without a listener the dialog still dismisses, but the choice is not reported.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = -661005762548680153L;

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * 隐私协议
     *
     * @param color 字体颜色
     * @param text  字体内容
     */
    private void setLinkText(final int color, String text) {

        SpannableString spannableString = new SpannableString(text);
        // 协议
        ClickableSpan clickableSpan = new ClickableSpan() { // 创建一个 ClickableSpan 对象
            public static final long serialVersionUID = -5802205323248075158L;

            @Override
            public void onClick(View widget) { // 点击的响应事件
                // Domestic merchants get the in-app PrivacyTextActivity with the standard privacy
                // URL. Overseas merchants get the URL opened through BrowserOpener, where the
                // check picks the overseas string.
                if (!AppInsntance.getInstance().isMerchantOverSea()){
                    PrivacyTextActivity.startPrivacyTextActivity(context, context.getResources().getString(R.string.url_privacy), "");
                }else {
                    BrowserOpener.createBuilder(context).openUrl(context.getResources().getString(AppInsntance.getInstance().isMerchantOverSea() ? R.string.url_privacy_overseas : R.string.url_privacy));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the passed color and without the default underline.
                ds.setUnderlineText(false);
                ds.setColor(color);
            }
        };
        // Characters 6 through 11 become the link, since end index 12 is exclusive. The message
        // must be at least 12 characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(clickableSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 被点击的范围

        // The transparent highlight hides the default tap highlight. LinkMovementMethod is needed
        // for the ClickableSpan to receive taps.
        messageView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        messageView.setText(spannableString);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public interface PrivacyDialogListener {

        void onConfirm();

        void onCancel();
    }
}
