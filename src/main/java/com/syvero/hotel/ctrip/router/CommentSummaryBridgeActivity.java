/*
 * Turns comment data stored as JSON into the extras the CommentList screen expects, starts that
 * screen and finishes itself. onCreate reads the house id from the intent and the JSON kept in
 * CTStorage under "bnb"/"bnb_commentlist_storage", parses it into CommentParam, and copies its
 * fields into a HouseDetailModel, a GetProductResponseContent holding the share info, and a
 * PhotoBookingBean carrying a ProductModel. CommentList is started only when the stored JSON is
 * non-empty and holds a comment summary. Every path, including an exception, ends in finish. Each
 * lifecycle method forwards to the static $flashChange hook when it is set.
 */
package com.syvero.hotel.ctrip.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.CommentList;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.ctrip.router.model.ProductParam;
import com.syvero.hotel.model.ProductModel;

import ctrip.android.basebusiness.db.CTStorage;

import java.io.Serializable;

import unnamed.JsonUtils;
import unnamed.PhotoBookingBean;
import unnamed.StringUtils2;

@NBSInstrumented
public class CommentSummaryBridgeActivity extends BaseActivity {
    /**
     * When non-null, every method here passes its call to this hook and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1012342421962680216L;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        try {
            // The key here is "houseId"; a missing extra yields 0.
            long longExtra = getIntent().getLongExtra("houseId", 0L);
            String storedJson = CTStorage.getInstance().get("bnb", "bnb_commentlist_storage", "");
            // With empty or missing storage nothing is built, and control falls through to the
            // finish at the end.
            if (!TextUtils.isEmpty(storedJson)) {
                // A parse exception, or a null result that makes commentParam.product throw, is
                // caught below and the activity still finishes.
                CommentParam commentParam = (CommentParam) JsonUtils.fromJson(storedJson, CommentParam.class);
                HouseDetailModel houseDetailModel = new HouseDetailModel();
                houseDetailModel.houseId = longExtra;
                // Name, picture and IM summary are not in the stored data, so they are set to an
                // empty name and nulls.
                houseDetailModel.houseName = "";
                houseDetailModel.housePicture = null;
                houseDetailModel.imSummary = null;
                houseDetailModel.houseContent = commentParam.product.roomIntro;
                houseDetailModel.houseCommentSummary = commentParam.commentSummary;
                // A new response content object carries only the share info from storage.
                GetProductResponse.GetProductResponseContent getProductResponseContent = new GetProductResponse.GetProductResponseContent();
                getProductResponseContent.shareInfo = commentParam.shareData;
                PhotoBookingBean photoBookingBean = new PhotoBookingBean();
                photoBookingBean.houseDetailModel = houseDetailModel;
                ProductModel productModel = new ProductModel();
                // Booking permission, final price and the preferential-tip title all come from the
                // stored product.
                productModel.setAllowBooking(commentParam.product.allowBooking);
                productModel.setFinalPrice(commentParam.product.roomPrice);
                ProductModel.IconEntity iconEntity = new ProductModel.IconEntity();
                iconEntity.title = commentParam.product.roomPreferential;
                productModel.defaultProductTip = iconEntity;
                photoBookingBean.productModel = productModel;
                // The booking URL is taken from the product's orderbooking field.
                photoBookingBean.bookingUrl = commentParam.product.orderbooking;
                // With no comment summary there is nothing to show, so this branch finishes and
                // returns at once.
                if (houseDetailModel.houseCommentSummary != null) {
                    Intent intent = new Intent(this, CommentList.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("unitid", houseDetailModel.houseId);
                    bundle2.putBoolean("isLandlord", false);
                    // The comment summary is passed encoded through StringUtils2.encode under
                    // "unit", while the three models are passed as Serializable objects.
                    bundle2.putString("unit", StringUtils2.encode(houseDetailModel.houseCommentSummary));
                    bundle2.putSerializable("unitHouseDetailModel", houseDetailModel);
                    bundle2.putSerializable("unitProductResponseContent", getProductResponseContent);
                    bundle2.putSerializable("photobookingbean", photoBookingBean);
                    intent.putExtras(bundle2);
                    // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so an existing CommentList at
                    // the top of the task is reused instead of stacked.
                    intent.addFlags(536870912);
                    startActivity(intent);
                } else {
                    finish();
                    // The early return keeps finish and the end marker from running a second time
                    // at the bottom.
                    NBSAppInstrumentation.activityCreateEndIns();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after startActivity, after empty storage, or after an exception, so the bridge
        // activity never stays on screen.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Target type for the stored JSON; its three fields feed the summary, the product and booking
     * data, and the share info built in onCreate.
     */
    public class CommentParam implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7281373171981826090L;
        public HouseDetailModel.HouseCommentSummaryEntity commentSummary;
        public ProductParam product;
        public GetProductResponse.ShareInfoEntity shareData;
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Restart is bracketed by begin and end markers around the base-class call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The state monitor is told of the start before the base class runs; onStop mirrors this
        // for the stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's result is cast to Boolean and unboxed, so it must return a Boolean here.
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), keyEvent)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The super$ methods call the BaseActivity implementation directly, bypassing this class's
     * overrides.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
