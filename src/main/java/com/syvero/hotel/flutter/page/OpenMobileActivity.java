package com.syvero.hotel.flutter.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.modle.AppInsntance;

import com.syvero.project.router.UrlRouter;

/**
 * Trampoline screen with no layout: it builds a Flutter route for the order's phone page, opens it
 * and finishes itself at once.
 */
public class OpenMobileActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 8345783049277086953L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        parseIntent();
    }

    /**
     * 解析intent，处理逻辑
     */
    private void parseIntent() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("parseIntent.()V", this);
            return;
        }
        Intent intent = getIntent();

        if (null == intent) {
            this.finish();
            return;
        }

        // Only orderNumber is checked; the phone goes into the query as it stands, so a null phone
        // yields the text "null".
        String phone = AppInsntance.getInstance().getMobile();
        String order = intent.getStringExtra("orderNumber");

        if (null == order || order.isEmpty()) {
            this.finish();
            return;
        }

        // Values are concatenated without URL encoding, so an order number containing "&" or "="
        // would split the query.
        String url = "https://app.syvero.com/go/tjflutter?container=flutter/170phone"
                + "&orderNumber=" + order
                + "&defaultPhone=" + phone;


        UrlRouter.openUrl(this, url);

        // Finishing here keeps this empty activity out of the back stack once the Flutter page is
        // on top.
        this.finish();
    }
}
