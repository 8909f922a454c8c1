/*
 * Shows a price-change tip dialog from an activity with a translucent status bar and no content
 * view of its own. The "data" extra is URL-decoded as UTF-8, parsed as JSON into
 * HousePriceChangePopInfo, and shown only when its popup flag is true. Either dialog button opens
 * its URL in the in-app browser when it is non-empty, and dismissing the dialog finishes the
 * activity. An empty extra, a false popup flag or any decode or parse failure finishes it at once.
 */
package com.syvero.publishhouse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.syvero.base.util.JsonUtils2;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.BaseActivity;
import unnamed.StringUtils2;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;

import java.net.URLDecoder;

public class HousePriceChangeTipsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initData();
    }

    private void initData() {
        String data = getIntent().getStringExtra("data");
        // With no payload there is nothing to show, so the activity closes immediately.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        try {
            // Malformed percent escapes or malformed JSON end up in the catch below, which closes
            // the activity.
            HousePriceChangePopInfo popInfo = JsonUtils2.fromJson(URLDecoder.decode(data, "UTF-8"), HousePriceChangePopInfo.class);
            if (popInfo != null && popInfo.popup) {
                HousePriceChangeTipsDialog dialog = new HousePriceChangeTipsDialog();
                dialog.setData(popInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
                    @Override
                    public void onLeft(String url) {
                        if (StringUtils2.isNotEmpty(url)) {
                            BrowserOpener.createBuilder(HousePriceChangeTipsActivity.this).open(url);
                        }
                    }

                    @Override
                    public void onRight(String url) {
                        if (StringUtils2.isNotEmpty(url)) {
                            BrowserOpener.createBuilder(HousePriceChangeTipsActivity.this).open(url);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // The activity has no content of its own, so closing the dialog closes it
                        // too.
                        HousePriceChangeTipsActivity.this.finish();
                    }
                });
                // Keeps the same fragment from being shown twice.
                if (!dialog.isAdded()) {
                    dialog.show(getSupportFragmentManager(), "HousePriceChangePopInfo");
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

}
