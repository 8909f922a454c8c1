/*
 * Shows a policy document. It uses a bundled HTML resource when the requested URL is one of the
 * mapped addresses, and otherwise hands the URL to an external ACTION_VIEW viewer. onCreate fills
 * the map, reads the title and url extras, then builds the view; initView depends on both earlier
 * steps. Taps on links in the rendered text are intercepted: mapped links open a new instance of
 * this activity, http and https links go to an external viewer, and other links are swallowed.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.R;

import java.util.HashMap;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 隐私政策H5
 */

public class PrivacyTextActivity extends FragmentActivity {

    private HtmlTextView htmlTextView;
    private TJCommonHeader commonHeader;
    /**
     * Keys are exact URL strings, so a URL with an extra query string needs its own entry, as with
     * the two privacy-policy keys that share one resource.
     */
    private Map<String, Integer> urlResMap = new HashMap<>();
    /**
     * Empty defaults keep the header title and the map lookup working when the intent lacks these
     * extras.
     */
    private String title = "";
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_privacy_text);

        prepareMapping();
        getIntentData();
        initView();
    }

    public void prepareMapping() {
        urlResMap.put("https://pwastatic.syvero.com/static/pages/syveroServiceProvisions/index.html", R.raw.business_license);
        urlResMap.put("https://pwa.syvero.com/h5/mob/protocol/privacyPolicy", R.raw.privacy_policy);
        urlResMap.put("https://pwa.syvero.com/h5/mob/protocol/privacyPolicy?mref=client", R.raw.privacy_policy);
        urlResMap.put("https://pwa.syvero.com/h5/mob/protocol/sdkInfo", R.raw.sdk_info);
        urlResMap.put("https://pwa.syvero.com/h5/mob/protocol/childrenPolicy", R.raw.children_policy);
    }

    public void getIntentData() {
        // With no intent, or with empty extras, the defaults stay as they are.
        if (getIntent() == null) {
            return;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");
        }
    }

    public void initView() {

        htmlTextView = (HtmlTextView) findViewById(R.id.htmlview);
        commonHeader = (TJCommonHeader) findViewById(R.id.title);
        // The left button closes this activity; the header has no right button.
        commonHeader.setButtons(R.drawable.arrow_back, new CloseClickListener(), 0, null, title);

        // resId stays 0 for an unmapped URL. The URL then goes to an external viewer, and this
        // page keeps only its header.
        int resId = 0;
        if (urlResMap.containsKey(url)) {
            resId = urlResMap.get(url);
        }
        if (resId == 0) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            return;
        }
        htmlTextView.setHtml(resId, new HtmlResImageGetter(htmlTextView.getContext()));


        htmlTextView.setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                // Maps an ACTION_UP touch to a character offset. It subtracts the padding and adds
                // the scroll; for example, x=120 with 20 px left padding and no scroll gives
                // x=100, which becomes the line and offset whose spans are checked.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    // Returning true consumes the tap even when the link is empty or has an
                    // unsupported scheme, so the default link handling never runs for it.
                    if (link.length != 0) {
                        if (((URLSpan) link[0]).getURL() == null || TextUtils.isEmpty(((URLSpan) link[0]).getURL().toString())) {
                            return true;
                        }
                        String url = ((URLSpan) link[0]).getURL().toString();
                        if (PrivacyTextActivity.this.urlResMap.containsKey(url)) {
                            // Opens a nested page with an empty title, so its header shows no
                            // text.
                            startPrivacyTextActivity(PrivacyTextActivity.this, url, "");
                        } else if (url.startsWith("https://") || url.startsWith("http://")) {
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }

                        return true;
                    }
                }

                // Touches other than ACTION_UP, and taps that hit no link, get the default
                // LinkMovementMethod behavior.
                return super.onTouchEvent(widget, buffer, event);
            }
        });
    }

    public class CloseClickListener implements View.OnClickListener {
        /**
         * The private constructor means only this activity creates the listener.
         */
        private CloseClickListener() {}

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Builds the intent with the same title and url extras that getIntentData reads.
     */
    public static void startPrivacyTextActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, PrivacyTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

}
