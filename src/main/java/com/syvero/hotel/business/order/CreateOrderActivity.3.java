package com.syvero.hotel.business.order;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import com.syvero.tav.uelog.TAVOpenApi;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.CreateOrderPresenter;
import unnamed.EventDispatcher;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.Callback, AreaSelectDialog.OnAreaSelectListener {
    public static transient volatile FlashChange $flashChange;
    private Activity mContext;
    private CreateOrderPresenter mCreateOrderPresenter;
    private unitDetail mUnit;
    private double mInvoiceAmount;
    private int mAccurateInvoiceType = 0;
    private ExtraPackage4CreateOrderActivity.ExtraPackageTempData mExtraPackageTempData;
    private boolean isFirstLoad;
    private RelativeLayout rlBubbleRootContainer;
    private ImageView ivBubbleIndicator;
    private int bubbleWidth;
    private int clickableSpanWidth;
    private int leftMargin;
    private int screenWidth;
    private ClearEditText personEtPhone;
    private CheckBox invoiceCb;
    private LinearLayout invoiceLlTitle;
    private TextView invoiceTvTitle;
    private DeliveryAddress mDeliveryAddress;
    private List<DeliveryAddress> mDeliveryAddressList;
    private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;
    private InvoiceTitleModel mInvoiceTitleModel;
    private OrderPriceDetailResponse mPriceDetailResponse;
    private OrderPromotionResponse mPromotionResponse;
    private BaseTyingGoodsFormVo mSelectTyingGoodsItem;
    private List<BaseTyingGoodsFormVo> mTyingGoodsList;
    /**
     * Caches blacklist check results by key, so a repeated check with the same key can reuse the
     * stored content.
     */
    private Map<String, CheckBlackListResponseContent> blackListCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(2131493228);
        mContext = this;
        // Cleared elsewhere once the first load has completed; set before the presenter starts so
        // its callbacks can see it.
        isFirstLoad = true;
        // Registered before the data is loaded so events dispatched during initialisation reach
        // this activity.
        EventDispatcher.register(this);
        // The intent data must be read before initView and internalInitData, which rely on mUnit
        // and the other extras.
        getIntentData();
        initView();
        internalInitData();
        // The order form is built before the tying goods and the phone, which fill parts of that
        // form.
        refreshOrderForm(false, true);
        refreshTyingGoodsform();
        setUserPhoneValues();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private RefreshAndRemoveTask houseCountDelayTask;
    private RefreshAndRemoveTask peopleCountDelayTask;
    /**
     * Maps a task index to its pending refresh so each counter can have at most one delayed
     * refresh waiting.
     */
    private HashMap<Integer, RefreshAndRemoveTask> delayTaskHashMap = new HashMap<Integer, RefreshAndRemoveTask>();

    // Refreshes the whole form, then drops itself from the pending delay tasks.
    public class RefreshAndRemoveTask implements Runnable {


        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6970634347810403746L;
        private int index;

        public RefreshAndRemoveTask(final int index) {
            super();
            this.index = index;

        }

        @Override
        public void run() {

            // When the static FlashChange hook is set, the call is handed to it with this method's
            // signature and the body below is skipped. Every method here follows the same pattern.
            FlashChange $flashChange = RefreshAndRemoveTask.$flashChange;
            if($flashChange!=null){
                $flashChange._access$dispatch("run.()V",this);
                return;
            }

            refreshAllInterface(false);
            // The task removes its own index after refreshing, so a later lookup in
            // delayTaskHashMap finds nothing pending for that counter. The refresh runs first, so
            // the entry is still present while refreshAllInterface executes.
            delayTaskHashMap.remove(index);
        }
    }

    /**
     * Created on the thread running field initialisation, the main thread for an Activity, so
     * posted tasks run there and may touch views.
     */
    private Handler handler = new Handler();

    private void internalInitData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("internalInitData.()V", this);
            return;
        }
        mCreateOrderPresenter = new CreateOrderPresenter(this);
        mCreateOrderPresenter.attachView(this);
        mCreateOrderPresenter.start();
        // Index 1 belongs to the house count and index 2 to the people count. These keys identify
        // each task in delayTaskHashMap, so each counter has at most one entry at a time.
        houseCountDelayTask = new RefreshAndRemoveTask(1);
        peopleCountDelayTask = new RefreshAndRemoveTask(2);
        track();
    }

    private void track() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("track.()V", this);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // mUnit must already be set by getIntentData, because track runs after it in onCreate.
            // A null mUnit throws a NullPointerException here, and the catch block below does not
            // handle that.
            jsonObject.put("houseid", mUnit.unitID);
            jsonObject.put("bucket", "B");
            // The page name is the JSON text, for example {"houseid":123,"bucket":"B"}. The
            // instanceof test is always true here, so the instrumented toString is the branch
            // taken.
            TAVOpenApi.setPageName(this,
                    !(jsonObject instanceof JSONObject) ? jsonObject.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public class OrderFlags {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7978826312795211992L;
        public boolean checked;
        public boolean selected;
        public boolean visible;

        public boolean enabled;
    }

}
