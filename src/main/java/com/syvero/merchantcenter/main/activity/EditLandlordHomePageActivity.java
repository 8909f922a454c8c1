/*
 * Screen with no view of its own. When it is created it requests the store detail from the PMS
 * host, and it finishes whether the request succeeds or fails. On a success with a StoreDetailInfo
 * it first starts the store editor, with that object under the "model" extra.
 */
package com.syvero.merchantcenter.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.store.activity.StoreEditorActivity;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.StoreDetailInfo;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;

/**
 * Route target for editing the landlord's personal page: loads the store detail and hands it to
 * the store editor, then closes itself.
 */
public class EditLandlordHomePageActivity extends BaseActivity implements NetCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity passes itself as both context and callback; the tag getstoredetail
        // identifies the request.
        new RequestConfig.Builder<Object>().setParams(RequestParams.getRequestParams(null))
                .setResponseType(new TypeToken<SimpleResponse<StoreDetailInfo>>() {}.getType())
                .setTag(EnumStoreRequestType.getstoredetail)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getstoredetail").create(this, this);
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        if (data instanceof StoreDetailInfo) {
            startActivity(new Intent(this, StoreEditorActivity.class).putExtra("model", (StoreDetailInfo) data));
        }
        // Finishes on every success, including data of another type, so the blank screen does not
        // stay open.
        finish();
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // An error closes the screen without any message to the user.
        finish();
    }
}
