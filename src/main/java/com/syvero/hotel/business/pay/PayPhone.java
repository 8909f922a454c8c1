/*
 * Shows a pay-by-phone screen for one order. onCreate reads JSON from the "order" intent extra
 * into orderInfo and copies its unitID into uid. init then wires a header back button, a call
 * button and a my-orders button, and shows the order number. The call button records uid and the
 * click time through CityDatabaseService before dialing the hotline from FavoriteConfig. Each
 * method apart from the super$ ones first checks a $flashChange hook, hands the call to it when it
 * is set, and returns without running its own body.
 */
package com.syvero.hotel.business.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tutui.R;

import java.util.Date;

import com.syvero.hotel.config.FavoriteConfig;
import database.CityDatabaseService;
import unnamed.StringUtils2;

/**
 * The fields are filled in onCreate and init rather than in a constructor, so the views and
 * orderInfo are only usable after onCreate has run.
 */
@NBSInstrumented
public class PayPhone extends BaseActivity {
    // Hot-patch hook: when set, method calls are routed through it instead of the local body.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2538394687768922296L;
    public NBSTraceUnit _nbs_trace;
    /**
     * The two buttons and the number view are looked up in init and keep the listeners and text
     * set there.
     */
    private Button mBtnMyOrder;
    private Button mBtnPhone;
    private Context mContext;
    private TextView mTxtNumber;
    /**
     * Parsed from the "order" extra. It stays null when the extra is missing or empty, and init
     * then leaves the number text untouched.
     */
    private orderInfo orderInfo;
    /**
     * Copied from orderInfo.unitID. It stays 0 when there is no order, so the call button then
     * records "0" as the unit id.
     */
    private long uid;
    /**
     * Fetched while the object is being constructed, before onCreate, with this activity passed as
     * the context argument.
     */
    private CityDatabaseService databaseService = CityDatabaseService.getInstance(this);

    /**
     * These static accessors let the anonymous listeners in init read private state and call the
     * private GotoMyOrder. Each still defers to the hook when it is set.
     */
    public static Context access$000(PayPhone phone) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("access$000.(Lcom/syvero/hotel/business/pay/PayPhone;)Landroid/content/Context;",
                    phone);
        }
        return phone.mContext;
    }

    public static long access$100(PayPhone phone) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook returns an Object, so the long result comes back boxed as a Number and is
            // unboxed here.
            return ((Number) change._access$dispatch("access$100.(Lcom/syvero/hotel/business/pay/PayPhone;)J", phone))
                    .longValue();
        }
        return phone.uid;
    }

    public static CityDatabaseService access$200(PayPhone phone) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CityDatabaseService) change._access$dispatch("access$200.(Lcom/syvero/hotel/business/pay/PayPhone;)Lbec;", phone);
        }
        return phone.databaseService;
    }

    public static void access$300(PayPhone phone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$300.(Lcom/syvero/hotel/business/pay/PayPhone;)V", phone);
            return;
        }
        phone.GotoMyOrder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing is started before super.onCreate and closed by activityCreateEndIns as the last
        // step, so every call between them falls inside it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before init runs, because init looks up each view by id.
        setContentView(2131494247);
        // mContext holds this activity; the back listener later casts it to Activity to call
        // onBackPressed.
        this.mContext = this;
        String jinfo = getIntent().getStringExtra("order");
        // Parsing is skipped for a missing or empty extra. The anonymous TypeToken subclass
        // carries orderInfo as the target type for the JSON conversion.
        if (StringUtils2.isNotEmpty(jinfo)) {
            this.orderInfo = (orderInfo) StringUtils2.fromJson(jinfo, new TypeToken<orderInfo>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 157056294808671332L;
            }.getType());
        }
        // uid is set only after parsing; for example, an order whose unitID is 42 makes uid 42,
        // while no order leaves it at 0.
        if (this.orderInfo != null) {
            this.uid = this.orderInfo.unitID;
        }
        // init has to run after orderInfo is set, because it reads orderInfo to fill the number
        // view.
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(R.id.top_header)).setButtons(2131230840, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1664857248508049868L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Each click handler wraps its work between onClickEventEnter and
                // onClickEventExit. The TASMDispatcher call passes the listener, the view and a
                // method-signature string.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ((Activity) PayPhone.access$000(PayPhone.this)).onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, String.format("电话支付", new Object[0]));
        this.mBtnPhone = (Button) findViewById(2131296642);
        this.mBtnPhone.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4388318645461974007L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Stores the unit id and the current time in milliseconds, both converted to
                // strings. This happens before tryCallPhone is called.
                PayPhone.access$200(PayPhone.this)
                        .record(String.valueOf(PayPhone.access$100(PayPhone.this)), String.valueOf(new Date().getTime()));
                // Dials the hotline number from FavoriteConfig. The button label below uses a
                // separate display-text value, so the two can differ.
                PayPhone.this.tryCallPhone(FavoriteConfig.getInstance().getSweetomeHost400());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The label comes from a string resource whose @CallNumber token is replaced by the
        // hotline display text; if the token is absent, the resource text is shown as it is.
        this.mBtnPhone.setText(getResources().getString(2131690465).replace("@CallNumber", FavoriteConfig.getInstance().getSweetomeHost400Text()));
        this.mBtnMyOrder = (Button) findViewById(2131296669);
        this.mBtnMyOrder.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8268972236263461007L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Goes through access$300 to reach the private GotoMyOrder.
                PayPhone.access$300(PayPhone.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.mTxtNumber = (TextView) findViewById(2131302355);
        // The order number is shown only when the "order" extra held parseable JSON.
        if (this.orderInfo != null) {
            this.mTxtNumber.setText(this.orderInfo.orderNumber);
        }
    }

    private void GotoMyOrder() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("GotoMyOrder.()V", this);
            return;
        }
        // Opens NewHomeMenuActivity with toFlag set to toOrderList and extra_just_want_to_login
        // set to true, plus an intent flag. This activity is not finished here.
        Intent intent = new Intent(this, NewHomeMenuActivity.class);
        intent.putExtra("toFlag", "toOrderList");
        intent.putExtra("extra_just_want_to_login", true);
        intent.addFlags(67108864);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // keyCode is boxed into an Integer and the hook's Boolean result is unboxed, since
            // dispatch takes and returns Objects.
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        // Reports the key code and class name before the default key handling, whose result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Restart, resume and start each wrap the super call between a begin and an end
        // instrumentation call keyed by the class name.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        // Reports the stop before calling super; unlike onStart, there is no end call afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods call the parent implementation directly, skipping both this class's
     * override and its hook check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
