/*
 * Builds a plain scrolling column of three text views in code and shows the store name from
 * FeatureSwitch at once. The welcome speech and intro are filled in when the store detail request
 * answers. The network answer never replaces the name, and on error the two lower texts stay
 * empty.
 */
package com.syvero.merchantcenter.main.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.StoreDetailInfo;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;

import feature.FeatureSwitch;

/** The landlord's own home page ("browseHotelInfo"): the store name, welcome speech and intro from getstoredetail. */
public class LandlordHomePageActivity extends BaseActivity implements NetCallback {
    private TextView nameText;
    private TextView welcomeText;
    private TextView introText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are made in code, not inflated; this column is the ScrollView's only child, so
        // a long intro scrolls.
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        nameText = new TextView(this);
        welcomeText = new TextView(this);
        introText = new TextView(this);
        content.addView(nameText);
        content.addView(welcomeText);
        content.addView(introText);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        // Shown before the request returns, from a static value held by FeatureSwitch.
        nameText.setText(FeatureSwitch.storeName);

        new RequestConfig.Builder<Object>().setParams(RequestParams.getRequestParams(null))
                .setResponseType(new TypeToken<SimpleResponse<StoreDetailInfo>>() {}.getType())
                .setTag(EnumStoreRequestType.getstoredetail)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getstoredetail").create(this, this);
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        // Data of other types is ignored, and the texts stay as they were.
        if (data instanceof StoreDetailInfo) {
            StoreDetailInfo info = (StoreDetailInfo) data;
            welcomeText.setText(info.welcomeSpeech);
            introText.setText(info.storeBriefInfo);
        }
    }

    /**
     * Errors are dropped: the page keeps its name and its empty fields.
     */
    @Override
    public void onNetError(TJError error, Object tag) {
    }
}
