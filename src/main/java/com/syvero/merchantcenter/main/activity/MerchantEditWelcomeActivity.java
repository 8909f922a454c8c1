/*
 * Loads the store detail into storeInfo and shows its welcome speech in a single clickable text
 * view. Taps do nothing until that load succeeds. After that a tap opens the text editor for the
 * welcomeSpeech field, with 20 as the last argument. The editor calls setModelAndRefreshView back;
 * that method writes the value into storeInfo by field name, redraws the text and sets the edited
 * model as this screen's result.
 */
package com.syvero.merchantcenter.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.store.activity.StoreTextEditFragment;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.StoreDetailInfo;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;

import ui.util.ReflectionUtils;

/**
 * Shows the store's welcome speech (from getstoredetail); a tap edits it in the store text editor,
 * which saves it with savehotelinfo.
 */
public class MerchantEditWelcomeActivity extends BaseActivity implements NetCallback, StoreTextEditFragment.ModelRefreshListener {
    private TextView welcomeText;
    /**
     * Null until getstoredetail succeeds; the click handler and the editor callback both rely on
     * it.
     */
    private StoreDetailInfo storeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        welcomeText = new TextView(this);
        welcomeText.setHint("请填写您对客人的欢迎语");
        welcomeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps made before the detail arrives or after a failed load.
                if (storeInfo != null) {
                    StoreTextEditFragment.showString(MerchantEditWelcomeActivity.this, storeInfo, "welcomeSpeech", "欢迎语",
                            "请填写您对客人的欢迎语", 20);
                }
            }
        });
        setContentView(welcomeText);

        new RequestConfig.Builder<Object>().setParams(RequestParams.getRequestParams(null))
                .setResponseType(new TypeToken<SimpleResponse<StoreDetailInfo>>() {}.getType())
                .setTag(EnumStoreRequestType.getstoredetail)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getstoredetail").create(this, this);
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        if (data instanceof StoreDetailInfo) {
            storeInfo = (StoreDetailInfo) data;
            welcomeText.setText(storeInfo.welcomeSpeech);
        }
    }

    /**
     * On error storeInfo stays null, so the text cannot be edited.
     */
    @Override
    public void onNetError(TJError error, Object tag) {
    }

    @Override
    public void setModelAndRefreshView(String key, String value) {
        // Sets the field named by key through reflection, so key must match a StoreDetailInfo
        // field; here it is "welcomeSpeech". storeInfo is set here, because the editor opens only
        // once it exists.
        ReflectionUtils.setField(storeInfo, key, value);
        welcomeText.setText(storeInfo.welcomeSpeech);
        // The result is set again on each edit, so when this screen closes its caller gets the
        // latest model under "model".
        setResult(RESULT_OK, new Intent().putExtra("model", storeInfo));
    }
}
