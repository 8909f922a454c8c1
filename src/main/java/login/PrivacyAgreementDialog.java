/*
 * Builds the privacy-agreement dialog shown during login. It inflates a layout and fills the
 * message, either with caller text or with generated agreement text. The service-agreement and
 * privacy-policy links in that text open a browser page. It wires the confirm and cancel buttons
 * and reports analytics through LoginStatistics. The dialog is returned unshown; the caller must
 * call show().
 */
package login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.login.LoginHelper;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.R;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import unnamed.StringUtils2;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

public class PrivacyAgreementDialog {
    public static final long serialVersionUID = 962369551869069157L;

    /**
     * Passing a null message makes the full variant build the default agreement text.
     */
    public static AlertDialog createDialog(Context context, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        return createDialog(context, confirmListener, cancelListener, null);
    }

    public static AlertDialog createDialog(Context context, View.OnClickListener confirmListener, View.OnClickListener cancelListener, CharSequence msg) {
        // The transparent theme plus zero view spacing below make the inflated layout the whole
        // visible dialog.
        final AlertDialog dialog = new TAVAlertDialogBuilder(context, R.style.Dialog_Theme_Transparent).create();

        View contentView = LayoutInflater.from(context).inflate(R.layout.login_private_dlg, null);

        TextView tvMessage = contentView.findViewById(R.id.tv_message);

        if (msg == null) {
            setupAgreementText(context, tvMessage);
        } else {
            tvMessage.setText(msg);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

        Button confirmButton = contentView.findViewById(R.id.btn_confirm);
        // Only the APP_MAYI build recolours the confirm button; other apps keep the layout's
        // colour.
        if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
            confirmButton.setTextColor(0xff1fc28c);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 4902649220656981022L;

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then agreement is reported. Visitor mode ends
                // only when a confirm listener was given, so a null listener just closes the
                // dialog.
                dialog.dismiss();
                LoginStatistics.reportEvent(v, "c_bnb_inn_login_app", "同意服务协议", true);
                if (confirmListener != null) {
                    LoginHelper.getInstance().endVisitorMode();
                    confirmListener.onClick(v);
                }
            }
        });

        Button cancelButton = contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 2166162966134128005L;

            @Override
            public void onClick(View v) {
                // Cancel only dismisses and forwards; it reports nothing and leaves visitor mode
                // untouched.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        dialog.setView(contentView, 0, 0, 0, 0);
        // Only the buttons close it by touch; tapping outside does nothing.
        dialog.setCanceledOnTouchOutside(false);

        // The exposure event fires when the dialog is built, not when it is shown, so a dialog
        // built but never shown is still counted.
        LoginStatistics.reportEvent(contentView, "o_bnb_inn_login_app", "服务协议弹窗", false);

        return dialog;
    }

    private static void setupAgreementText(Context context, TextView textView) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("进入下一步，请阅读并同意");
        // The grey span covers only the intro text; its exclusive end keeps later appended text
        // out of it.
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey_3)), 0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The service title is built from the app name, such as "《" + name + "服务协议》", and is six
        // characters longer than that name.
        String content = "《" + context.getResources().getString(R.string.app_name) + "服务协议》";
        SpannableString service = new SpannableString(content);
        setLink(service, 0, service.length(), content, context.getResources().getString(R.string.url_service), context);
        stringBuilder.append(service);

        // pos is the index the separator will take, so the span colours exactly that one
        // character. The intro is 12 characters, so with a four-character app name the title is
        // 10, pos is 22 and the span is [22, 23).
        int pos = stringBuilder.length();
        stringBuilder.append("、");
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_7688A7)), pos, pos + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString privacy = new SpannableString("《隐私政策》");
        setLink(privacy, 0, privacy.length(), "《隐私政策》", context.getResources().getString(R.string.url_privacy), context);
        stringBuilder.append(privacy);

        textView.setText(stringBuilder);
        // Without LinkMovementMethod the ClickableSpans would draw but ignore taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Makes [start, end) of the string a link that opens url in a browser page titled title; the
     * link is drawn without underline in a fixed blue-grey.
     */
    private static void setLink(SpannableString spannableString, int start, int end, String title, String url, Context context) {
        spannableString.setSpan(new ClickableSpan() {
            public static final long serialVersionUID = -3392483222655695949L;

            @Override
            public void onClick(@NonNull View widget) {
                // An empty url or null context makes the tap do nothing.
                if (StringUtils2.isNotEmpty(url) && context != null) {
                    BrowserOpener.createBuilder(context).setType(1).setTitle(title).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Underline and colour are set after super, which overrides the theme's default
                // link styling.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#ff7688A7"));
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
