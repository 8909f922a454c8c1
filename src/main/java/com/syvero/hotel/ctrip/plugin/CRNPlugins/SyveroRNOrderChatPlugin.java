/*
 * Handles the React Native "contact" call by asking ContactLandlordManager for a unit's landlord
 * contact info, using the home-page entry constant. toContact reads unitId, orderId and an
 * optional midNightFlag and passes them to loadUnitMessageData. That method drops negative unit
 * IDs, then makes the request with the activity saved in mContext. The JS callback is never
 * invoked.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import app.contact.ContactLandlordManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.net.request.GetContactLandlordInfoRequest;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.util.HashMap;

/**
 * 联系房东
 */
public class SyveroRNOrderChatPlugin implements CRNPlugin {
    /**
     * Plugin "SyveRoChat". It requests landlord contact info for a unit and never invokes the
     * callback.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6976723500807791950L;
    private Activity mContext;
    private HashMap<Long, UnitDetailModel> mUnitDetailModelMap;

    public SyveroRNOrderChatPlugin() {
        mUnitDetailModelMap = new HashMap<>();
    }

    @CRNPluginMethod("contact")
    public void toContact(Activity context, String pluginName, ReadableMap params, Callback javaCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toContact.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, javaCallback);
            return;
        }
        // Saved before loadUnitMessageData runs, because that method passes mContext to the
        // request rather than taking the activity as an argument.
        mContext = context;
        try {
            // IDs arrive as JS numbers and are truncated to long; a read that throws lands in the
            // catch below, so no request is made.
            long unitId = (long) params.getDouble("unitId");
            long orderId = (long) params.getDouble("orderId");
            // midNightFlag defaults to false when the key is absent.
            boolean midNightFlag = params.hasKey("midNightFlag") ? params.getBoolean("midNightFlag") : false;
            loadUnitMessageData(unitId, orderId, midNightFlag);
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    private void loadUnitMessageData(long mUnitId, long mOrderId, boolean midNightFlag) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Primitive arguments are boxed because the forwarded call takes objects.
            change._access$dispatch("loadUnitMessageData.(JJZ)V", this, new Long(mUnitId), new Long(mOrderId), new Boolean(midNightFlag));
            return;
        }
        // Only negative IDs are rejected; a unit ID of 0 still reaches the request.
        if (mUnitId < 0) return;
        ContactLandlordManager.getInstance().requestContactInfo(mContext, mUnitId, GetContactLandlordInfoRequest.CONNECT_LANDLORD_FROM_HOME, midNightFlag);
    }


    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoChat";
    }
}
