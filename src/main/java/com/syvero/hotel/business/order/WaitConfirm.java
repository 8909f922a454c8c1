/*
 * Shows the waiting-for-confirmation screen for an order passed in as JSON under the "order"
 * extra. onCreate parses that JSON into orderInfo and reports its unit ID to the unit tracker. It
 * then either fills the screen through init or finishes at once when nothing was parsed. init
 * wires the close button, the my-order button and the detail panel, and picks the status text;
 * toOrderDetail and GotoOrder open the follow-up screens, and onActivityResult reopens the detail
 * view. Apart from the super$ methods, each method, including the listeners' onClick, first checks
 * a static $flashChange hook and hands the call to it instead of running its own body.
 */
package com.syvero.hotel.business.order;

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
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.business.profile.OrderListActivity;
import com.syvero.hotel.model.Order;
import com.syvero.hotel.model.orderInfo;

import unnamed.CollectionUtils2;
import unnamed.StringUtils;
import unnamed.EventTracker;

@NBSInstrumented
public class WaitConfirm extends BaseActivity {
    /**
     * Hook checked at the top of most methods: when non-null, the call is forwarded with a
     * signature string and the local body is skipped, so the lifecycle overrides then also skip
     * their super call.
     */
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6045098034466082027L;
    public NBSTraceUnit _nbs_trace;
    private Context mContext;
    private TextView mUnitName;
    private TextView mOrderNumber;
    private TextView needToDo;
    private View mOrderPanel;
    private View mOrderDetailPanel;
    private Button mBtnCallHotel;
    private View mBtnMyOrder;
    /**
     * Set only from the "order" extra in onCreate; init and toOrderDetail dereference it without a
     * null check.
     */
    private orderInfo orderInfo;

    private Order mOrder;
    /**
     * Unit ID taken from the parsed order and handed to the unit tracker once per onCreate.
     */
    private long uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so layout inflation, JSON parsing and init all fall inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_wait_confirm);
        mContext = this;

        // The order arrives as a JSON string; the anonymous TypeToken subclass carries the
        // orderInfo type to the parser, and an empty string skips parsing so orderInfo stays null.
        String jsonOrder = getIntent().getExtras().getString("order");
        if (StringUtils.isNotEmpty((CharSequence) jsonOrder)) {
            orderInfo = (orderInfo) StringUtils.fromJson(jsonOrder, new TypeToken<orderInfo>() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8810635606884365709L;
            }.getType());
        }
        if (orderInfo != null) {
            uid = this.orderInfo.unitID;
            EventTracker.unitTracker.track(this, uid);
        }
        // init() dereferences orderInfo, so without a parsed order the screen closes instead.
        if (orderInfo != null) {
            init();
        } else {
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
        } else {

            // Closing only finishes this activity; no result is set.
            findViewById(R.id.toolbar_close).setOnClickListener(new View.OnClickListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5305411352313205092L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    // Each click listener brackets its action between onClickEventEnter and
                    // onClickEventExit, so the exit call runs only if the action returns normally.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
            mBtnMyOrder = findViewById(R.id.btn_wait_confirm_order);
            mBtnMyOrder.setOnClickListener(new View.OnClickListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7619764109819941652L;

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
                    GotoOrder();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // The two texts are cleared first and filled from orderInfo once all listeners are
            // set.
            mUnitName = (TextView) findViewById(R.id.tv_unit_name);
            mUnitName.setText(null);
            mOrderNumber = (TextView) findViewById(R.id.tv_unit_order_number);
            mOrderNumber.setText(null);
            mOrderDetailPanel = findViewById(R.id.order_new_message_textview);
            mOrderDetailPanel.setOnClickListener(new View.OnClickListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5681050517220377687L;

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
                    toOrderDetail();
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
            // orderInfo must be non-null here; onCreate only calls init when it is set.
            mUnitName.setText(orderInfo.unitName);
            mOrderNumber.setText(orderInfo.orderNumber);
            needToDo = (TextView) findViewById(R.id.todo);
            // Confirmation messages from the order take priority: they are joined one per line, so
            // entries 'Paid' and 'Hotel notified' display as two lines with no trailing break.
            if (CollectionUtils2.isNotEmpty(orderInfo.OrderConfirmMessageList)) {
                StringBuilder msg = new StringBuilder();
                for (String m : orderInfo.OrderConfirmMessageList) {
                    msg.append(m).append('\n');
                }
                // The list is non-empty, so the builder ends with at least one appended newline,
                // and this removes exactly that one.
                msg.deleteCharAt(msg.length() - 1);
                needToDo.setText(msg.toString());
            } else if (orderInfo.enumBookingWorkflow == 2) {
                if (orderInfo.enumHotelOutSource == 1) {
                    needToDo.setText(R.string.pay_success_is_waiting_hotel_confirm_order);
                } else {
                    needToDo.setText(R.string.pay_success_is_waiting_confirm);
                }

            } else {
                needToDo.setText(2131690660);
            }
        }

    }


    /**
     * Chooses the detail screen by orderInfo.tnsSkin, OrderDetailActivity1 when true, and passes
     * the order ID under "orderid" with both login extras set to true; reached from the detail
     * panel and from onActivityResult.
     */
    private void toOrderDetail() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toOrderDetail.()V", this);
            return;
        }
        Intent intent;
        if (orderInfo.tnsSkin) {
            intent = new Intent(this, OrderDetailActivity1.class);
        } else {
            intent = new Intent(this, OrderDetailActivity.class);
        }

        intent.putExtra("extra_hide_third_part_login", true);
        intent.putExtra("extra_just_want_to_login", true);
        intent.putExtra("orderid", orderInfo.orderID);
        startActivity(intent);
    }

    /**
     * Opens the order list with no extras, from the my-order button; this activity stays on the
     * back stack since it does not finish.
     */
    public void GotoOrder() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("GotoOrder.()V", this);
            return;
        }

        Intent intent = new Intent(this, OrderListActivity.class);
        startActivity(intent);

    }

    /**
     * A returned RESULT_OK reopens the order detail only while the application reports a logged-in
     * user; the request code is not checked, so any request returning OK qualifies.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode,
                    data);
            return;
        }

        if (resultCode == RESULT_OK) {
            if (SyveRoApplication.getInstance().isLoggedIn()) {
                toOrderDetail();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        }
        // The key press is reported to the monitor, then handling is left entirely to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    /**
     * onRestart, onResume and onStart wrap the superclass call between a begin call keyed by the
     * class name and an end call; onStop only reports the stop before calling super.
     */
    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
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
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods call the inherited implementations directly, skipping both the hook check
     * and the monitoring done by the overrides above.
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
