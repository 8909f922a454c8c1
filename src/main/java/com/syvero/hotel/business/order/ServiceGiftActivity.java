/*
 * Lets the user pick gift services for a booking and sends the picks back to the calling screen.
 * startForResult packs the launch intent with the unit's service groups, the items already chosen,
 * the people and bed limits, the landlord flag and the stay dates. onCreate builds the views, then
 * populateServices reads those extras back and adds one ServiceGiftView per group to
 * serviceContainer, preselecting a matching chosen item. The confirm button walks those views,
 * stops at the first warning, and otherwise returns every non-null selection under the same
 * "services" key. When $flashChange is set, each method hands its call to it and skips the body
 * shown here.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.ServiceGiftView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.serviceItem;
import com.syvero.hotel.model.unitGroupService;

import java.util.ArrayList;
import java.util.Date;

import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;

@NBSInstrumented
public class ServiceGiftActivity extends BaseActivity {
    // Hot-fix hook: when set, calls are forwarded to the patch.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5339960077149517596L;
    /**
     * Set to this in onCreate and read through getActivityContext, so it is null until onCreate
     * has run.
     */
    private Context context;
    public LinearLayout serviceContainer;
    public View confirmButton;
    /**
     * Service groups received from the launch intent, in the order sent; each becomes one
     * ServiceGiftView.
     */
    public ArrayList<unitGroupService> services;
    /**
     * Items chosen earlier. A group view is preselected with the first item whose id matches the
     * ID of that group's first service.
     */
    public ArrayList<serviceItem> defaultItems;
    /**
     * Both are read with a default of 0 when the extra is missing, and are passed unchanged to
     * every group view.
     */
    public int peopleLimit, bedLimit;
    public boolean isLandlord;
    public Date checkInDate, checkOutDate;

    /**
     * Opens the service picker for the unit's service groups, with the services already chosen, the
     * people and bed limits, whether the booker is the landlord and the stay's dates; the chosen
     * services come back to the caller's onActivityResult under requestCode.
     */
    public static void startForResult(android.app.Activity activity, int requestCode, java.util.List services,
                                      java.util.List<serviceItem> defaultItems, int peopleLimit, int bedLimit, boolean isLandlord,
                                      Date checkInDate, Date checkOutDate) {
        Intent intent = new Intent(activity, ServiceGiftActivity.class);
        // A null list is sent as an empty one, so populateServices still finds the extra and just
        // adds no views. The list is copied into an ArrayList because a plain List cannot go
        // through putExtra as a Serializable.
        intent.putExtra("services", services == null ? new ArrayList<unitGroupService>() : new ArrayList<Object>(services));
        // Null becomes an empty list, so the preselection loop in populateServices always has a
        // list to walk.
        intent.putExtra("default", defaultItems == null ? new ArrayList<serviceItem>() : new ArrayList<serviceItem>(defaultItems));
        intent.putExtra("peopleLimit", peopleLimit);
        intent.putExtra("bedLimit", bedLimit);
        intent.putExtra("isLandlord", isLandlord);
        intent.putExtra("checkInDate", checkInDate);
        intent.putExtra("checkOutDate", checkOutDate);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static accessor for the context field, used by the confirm listener to show a warning. It
     * returns null if onCreate has not run yet.
     */
    public static Context getActivityContext(ServiceGiftActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/hotel/business/order/ServiceGiftActivity;)Landroid/content/Context;", activity);
        }
        return activity.context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(2131493053);
        // initViews must run before populateServices, because it assigns serviceContainer, the
        // layout populateServices adds the group views to.
        initViews();
        populateServices();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void populateServices() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        Intent intent = getIntent();
        // startForResult always puts this extra. Without it, none of the fields is filled and the
        // container stays empty.
        if (intent.hasExtra("services")) {
            bedLimit = intent.getIntExtra("bedLimit", 0);
            peopleLimit = intent.getIntExtra("peopleLimit", 0);
            isLandlord = intent.getBooleanExtra("isLandlord", false);
            checkInDate = (Date) intent.getSerializableExtra("checkInDate");
            checkOutDate = (Date) intent.getSerializableExtra("checkOutDate");
            services = (ArrayList<unitGroupService>) intent.getSerializableExtra("services");
            defaultItems = (ArrayList<serviceItem>) intent.getSerializableExtra("default");
            for (unitGroupService service : services) {
                // Every group view gets the same limits, landlord flag and dates, plus this
                // screen's fragment manager.
                ServiceGiftView serviceView = new ServiceGiftView(this, getSupportFragmentManager(), bedLimit, peopleLimit, isLandlord, checkInDate, checkOutDate);
                serviceView.setData(service);
                for (serviceItem serviceItem : defaultItems) {
                    // An item belongs to this group when its id equals the ID of the group's first
                    // service. For example, with chosen ids 7 and 9, a group whose first service
                    // has ID 9 is given the item with id 9, and the loop stops at that first
                    // match.
                    if (serviceItem.id == service.UnitGroupServiceList.get(0).ID) {
                        serviceView.setServiceItem(serviceItem);
                        break;
                    }
                }
                serviceContainer.addView(serviceView);
            }
        }
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        ((TJCommonHeader) findViewById(2131297786)).setButtons(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4068417514207116916L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                } else {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    ServiceGiftActivity.this.finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        }, 0, null, getString(2131690610));
        serviceContainer = (LinearLayout) findViewById(2131299302);
        confirmButton = findViewById(2131296696);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3203756536730176120L;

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
                String warning;
                Intent intent = new Intent();
                ArrayList<serviceItem> selectedItems = new ArrayList();
                // Children are visited in display order, and any child that is not a
                // ServiceGiftView is skipped.
                for (int i = 0; i < serviceContainer.getChildCount(); i++) {
                    View childView = serviceContainer.getChildAt(i);
                    if (childView instanceof ServiceGiftView) {
                        ServiceGiftView giftView = (ServiceGiftView) childView;
                        warning = giftView.getWarningMessage();
                        // A pending warning blocks confirmation and is shown instead.
                        if (StringUtils2.isNotEmpty(warning)) {
                            // The method returns here without setting a result and with the screen
                            // left open, so items gathered from earlier views are dropped. The
                            // exit call before the return closes the click's instrumentation
                            // bracket on this path too.
                            ToastMaker.makeText(ServiceGiftActivity.getActivityContext(ServiceGiftActivity.this), (CharSequence) warning, 0).show();
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        serviceItem item = giftView.getData();
                        // A view with no selection returns null and is left out, so the result
                        // list may be empty.
                        if (item != null) {
                            selectedItems.add(item);
                        }
                    }
                }
                // The result reuses the "services" key, but it now holds serviceItem objects
                // rather than the unitGroupService groups that came in.
                intent.putExtra("services", selectedItems);
                // -1 is RESULT_OK, and the intent carrying the list goes back to the caller's
                // onActivityResult.
                ServiceGiftActivity.this.setResult(-1, intent);
                ServiceGiftActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        // Records the key press for instrumentation, then leaves all handling, including Back, to
        // the superclass.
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
        // Instrumentation calls bracket the superclass callback so that the recorded span covers
        // it. onStart and onResume below follow the same pattern.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods call the superclass lifecycle methods directly, bypassing this class's
     * overrides along with their hand-off and instrumentation.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
