/*
 * Displays one promotion notice handed over in the launching Intent. onCreate runs init, which
 * binds the views and the back button, then getData, which reads the notice from the extras, then
 * setView, which renders it; setView needs both the views and the notice, so this order is
 * required. The HTML content has its link spans replaced by clickable spans that open a browser
 * page, and text matched by a pattern becomes tappable to offer a phone call. Every method first
 * checks $flashChange and, when it is set, forwards the call there and skips its own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.PromotionNotification;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.tav.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromoteDetailActivity extends BaseActivity {

    /**
     * Shared by all instances: when non-null, each method hands its name, signature and arguments
     * to it and returns without running its own code.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Filled by getData from the "item" extra; when that extra is absent this stays null and
     * setView closes the screen instead of rendering.
     */
    private PromotionNotification notice;


    private TextView noticeTitle;
    private TextView noticeContent;
    private TextView noticeTime;
    private ImageView noticeIcon;
    /**
     * Read from the "noticeId" extra, defaulting to -1 when the extra is missing.
     */
    private int noticeId;

    public static final long serialVersionUID = -3364582608159549375L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_detail_activity);
        init();
        getData();
        setView();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8757418992715003247L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, "");
        noticeContent = (TextView) findViewById(R.id.tv_content);
        // Without LinkMovementMethod the ClickableSpans set in setView would be drawn, but taps on
        // them would not reach their onClick.
        noticeContent.setMovementMethod(LinkMovementMethod.getInstance());
        noticeTime = (TextView) findViewById(R.id.tv_time);
        noticeTitle = (TextView) findViewById(R.id.tv_title);
        noticeIcon = (ImageView) findViewById(R.id.iv_icon);
    }

    private void setView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setView.()V", this);
            return;
        }
        if (notice == null) {
            this.finish();
            return;
        }
        // The cast treats the Spanned result as a SpannableStringBuilder, so spans can be removed
        // and added in place.
        SpannableStringBuilder ssb = (SpannableStringBuilder) Html.fromHtml(notice.content);
        URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        for (final URLSpan span : urlSpans) {
            // Start and end are read before removeSpan because a detached span no longer reports
            // its position; the new span then covers exactly the same characters.
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            ssb.removeSpan(span);
            int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            // Copied into a final local so the anonymous span can still open this link when it is
            // tapped later.
            final String url = span.getURL();
            // 设置事件
            ssb.setSpan(new ClickableSpan() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3499319026629368438L;

                @Override
                public void onClick(View widget) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, widget,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    BrowserOpener
                            .createBuilder(PromoteDetailActivity.this)
                            .setType(2).setTitle("").openUrl(url);
                    noticeContent.invalidate();
                }
            }, start, end, flags);
        }

        String regMobile = "";
        // Each match found in the rendered text gets its own ClickableSpan from m.start() to
        // m.end(), and the matched text is captured in temp for use at tap time.
        Pattern p = Pattern.compile(regMobile);
        Matcher m = p.matcher(ssb);
        String telephone;
        while (m.find()) {
            telephone = m.group();
            final String temp = telephone;
            ssb.setSpan(new ClickableSpan() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4779830595482104722L;

                @Override
                public void onClick(View widget) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, widget,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The dialog gets the matched text as shown, plus a copy with every hyphen
                    // removed; for example, 021-1234 becomes 0211234.
                    DialogUtils.showCallPhoneDialogWithTitle(PromoteDetailActivity.this, temp, temp.replaceAll("-", ""), "", null, null);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text is set only after all spans are in place, so the view shows the final clickable
        // text.
        noticeContent.setText(ssb);
        noticeTime.setText(notice.createTime);
        noticeTitle.setText(notice.title);
    }

    private void getData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getData.()V", this);
            return;
        }
        Intent intent = getIntent();
        notice = (PromotionNotification) intent.getSerializableExtra("item");
        noticeId = intent.getIntExtra("noticeId", -1);
    }

    /**
     * Calls BaseActivity.onCreate directly, giving the hook a way to reach the superclass
     * behaviour that the overridden onCreate would skip.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
