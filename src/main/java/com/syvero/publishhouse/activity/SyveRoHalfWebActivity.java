/*
 * Shows a web page from a URL in a HyView whose window slides in and out from the bottom. startMe
 * URL-encodes the address into the url extra and onCreate decodes it before loading, so the two
 * must stay paired. With no URL, the activity finishes at once.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HyView;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SyveRoHalfWebActivity extends BaseActivity {

    public static final long serialVersionUID = 7386833599309416898L;
    public static transient volatile FlashChange $flashChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_half_web);

        Slide exitSlide = new Slide(Gravity.BOTTOM);
        Slide enterSlide = new Slide(Gravity.BOTTOM);

        // The enter and exit transitions use separate Slide objects, both anchored to the bottom
        // edge.
        getWindow().setEnterTransition(enterSlide);
        getWindow().setExitTransition(exitSlide);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        HyView hyDetailView = findViewById(R.id.webview_half);

        try {

            if (null != url && !url.isEmpty()) {

                // Reverses the encoding in startMe; for example, "a b" is sent as "a+b" and
                // decoded back to "a b".
                url = URLDecoder.decode(url, "UTF-8");
                hyDetailView.loadUrl(url);

            } else {

                // A null or empty url closes the screen without loading anything.
                finish();
            }

        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }

    }

    /**
     * Activity 启动方式
     *
     * @param url 半屏页面url
     */
    public static void startMe(@NonNull Activity context, @NonNull String url) {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("startMe.(Landroid/app/Activity;Ljava/lang/String;)V", context, url);
            return;
        }
        try {
            Intent intent = new Intent(context, SyveRoHalfWebActivity.class);
            // Encoded with UTF-8; onCreate decodes with the same charset, so changing one requires
            // changing the other.
            url = URLEncoder.encode(url, "UTF-8");
            intent.putExtra("url", url);

            context.startActivity(intent);

        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
