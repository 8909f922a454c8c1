/*
 * Acts as a pass-through screen: onCreate reads a JSON gallery payload from local storage, maps it
 * into the PhotoBookingBean that PhotoListActivity takes, launches that activity and finishes
 * itself. The payload is parsed into PhotoListParam, whose nested ActionParam and ProductParam
 * supply the start index, room text, price and booking link. Each lifecycle override first checks
 * the static patch hook. When a patch is set, the override forwards the call and skips its own
 * body; otherwise it wraps the superclass call in NBS monitoring calls.
 */
package com.syvero.hotel.ctrip.router;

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
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.PhotoListActivity;
import com.syvero.hotel.ctrip.router.model.PhotoListParam;
import com.syvero.hotel.model.ProductModel;

import ctrip.android.basebusiness.db.CTStorage;

import unnamed.GsonProvider;
import unnamed.PhotoBookingBean;

@NBSInstrumented
public class UnitPhotoBridgeActivity extends BaseActivity {
    /**
     * Patch hook read once into a local at the start of each override; volatile makes a patch
     * assigned on another thread visible to that read.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7437660970971815975L;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A loaded hotfix patch takes over the method
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing and the create-end call at the bottom bracket onCreate; the patch path returns
        // before either runs.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        try {
            // Reads the "bnb" domain, key "bnb_gallery_storage"; the empty default means a missing
            // entry launches nothing and the activity just closes.
            String jsonStr = CTStorage.getInstance().get("bnb", "bnb_gallery_storage", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                // A parse failure, or a payload without action or product, throws inside this try
                // on the first nested field read and lands in the catch, so no gallery opens.
                PhotoListParam param = GsonProvider.fromJson(jsonStr, PhotoListParam.class);
                PhotoBookingBean bean = new PhotoBookingBean();
                bean.position = param.action.index;
                HouseDetailModel houseDetailModel = new HouseDetailModel();
                // A non-empty tip yields 2, otherwise 1: tip "x" gives 2, while null or "" gives
                // 1.
                houseDetailModel.unitInstanceCount = !TextUtils.isEmpty(param.action.tip) ? 2 : 1;
                houseDetailModel.houseName = param.action.roomTitle;
                houseDetailModel.houseContent = param.product.roomIntro;
                houseDetailModel.houseId = param.product.houseId;
                HouseDetailModel.HousePictureEntity housePictureEntity = new HouseDetailModel.HousePictureEntity();
                housePictureEntity.houseVideoURL = param.houseVideoURL;
                housePictureEntity.houseVideoTimeSpan = param.houseVideoTimeSpan;
                housePictureEntity.houseVRURL = param.houseVRURL;
                housePictureEntity.housePics = param.images;
                housePictureEntity.houseVideos = param.houseVideos;
                houseDetailModel.housePicture = housePictureEntity;
                bean.houseDetailModel = houseDetailModel;
                ProductModel productModel = new ProductModel();
                productModel.setAllowBooking(param.product.allowBooking);
                // The price comes from roomPrice; ProductParam's finalPrice and productPrice are
                // not read here.
                productModel.setFinalPrice(param.product.roomPrice);
                ProductModel.IconEntity defaultProductTip = new ProductModel.IconEntity();
                defaultProductTip.title = param.product.roomPreferential;
                productModel.defaultProductTip = defaultProductTip;
                bean.productModel = productModel;
                bean.bookingUrl = param.product.orderbooking;
                PhotoListActivity.startMe(this, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both success and caught failure, so this activity closes right away whether
        // or not the gallery was launched.
        finish();
        // Closes the create trace started at the top, after finish has been called.
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The patched path boxes keyCode into an Integer for the dispatch and unboxes the
            // Boolean the patch returns.
            return ((Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), keyEvent)).booleanValue();
        } else {
            NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public void onRestart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        // Begin and end calls bracket super.onRestart so the monitor covers the superclass work;
        // onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is reported to the state monitor before super.onStart, and the start trace is
        // closed after it.
        NBSApplicationStateMonitor.getInstance().activityStarted((getClass().getName()));
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        // The stop is reported before super.onStop; unlike the other callbacks, no end call
        // follows.
        NBSApplicationStateMonitor.getInstance().activityStopped((getClass().getName()));
        super.onStop();
    }

    // Direct calls to the superclass implementations, used by hotfix patches
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        // Calls BaseActivity directly, bypassing the patch check, so a patch replacing onCreate
        // can run the base setup without dispatching back to itself.
        super.onCreate(savedInstanceState);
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
