/*
 * Shows a consent dialog that cannot be cancelled, listing the app's permissions and linking to
 * the service agreement and the privacy policy. onCreate inflates the layout and uses
 * AppInsntance.isMerchantOverSea to pick the overseas or domestic title, tip and permission text.
 * It bolds the numbered permission headings, then turns two fixed character ranges of
 * agreementText into coloured links. agreementText is read once in onCreate, so it must be set
 * before the dialog is first shown. The listener is read only at click time, and either button
 * dismisses the dialog after notifying it.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.R;
import com.syvero.tav.asm.dialog.TAVDialog;

public class PermissionDialog extends TAVDialog {
    /**
     * When this is non-null, each method except the constructor passes its call to
     * _access$dispatch with a method descriptor and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5042356903617725555L;
    private TextView yesButton;
    private TextView noButton;
    private TextView permissionView;
    private TextView messageView;
    private TextView titleView;
    private TextView tipView;
    /**
     * The context from the constructor, used for every string and colour lookup and as the launch
     * context for the link targets.
     */
    private Context context;
    /**
     * The message text. Characters 4 to 9 become the service link and 11 to 16 the privacy link,
     * so the text needs at least 17 characters or setSpan throws.
     */
    private String agreementText;
    /**
     * May stay null. Both buttons check for it and still dismiss.
     */
    private PermissionDialogListener listener;
    /**
     * Chooses what a link tap opens: the in-app PrivacyTextActivity when true, or the browser with
     * a URL resource when false.
     */
    private boolean privacyNative = false;

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Has effect only before onCreate, because that is the only place agreementText is read.
     */
    public void setAgreementText(String agreementText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, agreementText);
            return ;
        }else {
            this.agreementText = agreementText;
        }
    }

    public void setListener(PermissionDialogListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/main/n$a;)V", this, listener);
            return ;
        }else {
            this.listener = listener;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return ;
        }else {

            // Requested before setContentView, because Android refuses window feature requests
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            // A fully transparent colour (0), so only the inflated layout's own background is
            // drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            setContentView(2131494265);
            // Back presses and outside taps do not close the dialog; only the yes or no button
            // ends it.
            setCancelable(false);
            messageView = (TextView) findViewById(R.id.tv_message);
            noButton = (TextView) findViewById(com.syvero.messagemodule.R.id.tv_no);
            yesButton = (TextView) findViewById(com.syvero.messagemodule.R.id.tv_yes);
            permissionView = (TextView) findViewById(2131302018);
            titleView = (TextView) findViewById(2131302019);
            tipView = (TextView) findViewById(2131302020);
            //海外
            if (AppInsntance.getInstance().isMerchantOverSea()) {
                privacyNative = false;
                //海外权限说明
                applyOverseasPermissionText();
                // The overseas title and tip pair; the else branch sets the domestic pair, so
                // exactly one set of strings is applied.
                titleView.setText(context.getString(2131756710));
                tipView.setText(context.getString(2131756712));
            } else {
                //国内权限说明
                applyDomesticPermissionText();
                titleView.setText(context.getString(2131756709));
                tipView.setText(context.getString(2131756711));
            }
            // A single colour shared by both agreement links through updateDrawState.
            int linkColor = context.getResources().getColor(com.syvero.publishhouse.R.color.publish_house_ff7632);
            // Runs after messageView has been looked up, because setupAgreementLinks writes
            // straight into it.
            setupAgreementLinks(linkColor, agreementText);
            noButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7484066049987939348L;

                @Override
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return ;
                    }else {
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // The cancel path notifies onCancel only when a listener is set; dismiss
                        // runs either way.
                        if (listener != null)
                            listener.onCancel();
                        dismiss();
                    }
                }
            });
            yesButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5873061923566578597L;

                @Override
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return ;
                    }else {
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // The confirm path mirrors the no button, but calls onConfirm.
                        if (listener != null)
                            listener.onConfirm();
                        dismiss();
                    }

                }
            });
        }
    }

    /**
     * 应用国内权限文字
     */
    private void applyDomesticPermissionText() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return ;
        }else {

            // If a heading is missing, indexOf returns -1 and setSpan throws. The empty catch then
            // skips setText, so permissionView keeps whatever text the layout gave it.
            try {
                String permissionText = context.getString(2131756575);
                // The span lengths 7, 9, 7 and 7 used below equal the character counts of these
                // four headings, counting the leading digit, the enumeration comma and the
                // full-width colon. For example, the device heading has 9 characters, so
                // deviceStart to deviceStart + 9 bolds exactly that heading.
                int locationStart = permissionText.indexOf("1、位置权限：");
                int deviceStart = permissionText.indexOf("2、设备信息权限：");
                int storageStart = permissionText.indexOf("3、存储权限：");
                int otherStart = permissionText.indexOf("4、其他权限：");
                // All spans are EXCLUSIVE_EXCLUSIVE, which does not matter here because the text
                // is never edited after it is set.
                SpannableString spannable = new SpannableString(permissionText);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), locationStart, locationStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), deviceStart, deviceStart + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), storageStart, storageStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), otherStart, otherStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                permissionView.setText(spannable);
            } catch (Exception e) {
            }
        }

    }

    /**
     * 应用海外权限文字
     */
    private void applyOverseasPermissionText() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return ;
        }else {
            try {
                // Uses the same heading search and span lengths as the domestic version, so the
                // overseas string must contain identical heading wording or no bolding happens.
                String permissionText = context.getString(2131756576);
                int locationStart = permissionText.indexOf("1、位置权限：");
                int deviceStart = permissionText.indexOf("2、设备信息权限：");
                int storageStart = permissionText.indexOf("3、存储权限：");
                int otherStart = permissionText.indexOf("4、其他权限：");
                SpannableString spannable = new SpannableString(permissionText);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), locationStart, locationStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), deviceStart, deviceStart + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), storageStart, storageStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), otherStart, otherStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                permissionView.setText(spannable);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Turns two fixed ranges of htmlSource into clickable, coloured, non-underlined spans and
     * installs the result in messageView.
     */
    private void setupAgreementLinks(final int linkColor, final String htmlSource) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILjava/lang/String;)V", this, new Integer(linkColor), htmlSource);
            return ;
        }else {
            // The text is wrapped as plain characters with no HTML parsed, so the span offsets
            // below count raw characters of htmlSource.
            SpannableString spannableStringBuilder = new SpannableString(htmlSource);
            // The first span covers the range from 4 up to but not including 10, and opens the
            // service agreement.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -321611489527774230L;

                @Override
                public void onClick(View widget) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                        return ;
                    }else {
                        TASMDispatcher.dispatchVirtualMethod(this, widget,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (privacyNative) {
                            PrivacyTextActivity.startPrivacyTextActivity(context, context.getResources().getString(R.string.url_service), "服务协议");
                        } else {
                            // Outside native mode, overseas merchants get the overseas URL
                            // resource and everyone else gets R.string.url_service.
                            BrowserOpener.createBuilder(context).openUrl(
                                    context.getResources().getString(
                                            AppInsntance.getInstance().isMerchantOverSea() ? 2131757180 : R.string.url_service));
                        }
                    }
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
                        return ;
                    }else {
                        // The base call applies the default link colour and underline from the
                        // paint; both are then replaced to show a plain coloured link.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(linkColor);
                    }

                }

                // A public entry that runs only ClickableSpan's updateDrawState, bypassing this
                // override.
                public void super$updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }
            }, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second span covers the range from 11 up to but not including 17, and opens the
            // privacy policy. The character at 10 between the two spans stays plain text.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8679187457256028806L;

                @Override
                public void onClick(View widget) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                        return ;
                    }else {
                        TASMDispatcher.dispatchVirtualMethod(this, widget,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (privacyNative) {
                            PrivacyTextActivity.startPrivacyTextActivity(context, context.getResources().getString(R.string.url_privacy), "隐私政策");
                        } else {
                            // Same region choice as the service link, but between the overseas
                            // privacy resource and R.string.url_privacy.
                            BrowserOpener.createBuilder(context).openUrl(
                                    context.getResources().getString(
                                            AppInsntance.getInstance().isMerchantOverSea() ? 2131757176 : R.string.url_privacy));
                        }
                    }

                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
                        return ;
                    }else {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(linkColor);
                    }
                }

                public void super$updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }
            }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Removes the coloured highlight TextView would otherwise paint over a tapped link.
            messageView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            messageView.setText(spannableStringBuilder);
            // Without LinkMovementMethod, taps would not reach the ClickableSpan onClick handlers.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * A public entry that runs only TAVDialog's onCreate, skipping this class's layout and text
     * setup.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Implemented by the caller. onConfirm is fired by the yes button and onCancel by the no
     * button, each just before dismiss.
     */
    public interface PermissionDialogListener {
       void onConfirm();
       void onCancel();
    }
}
