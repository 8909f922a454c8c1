/*
 * Shows a room-status board: a vertical list of dates beside a grid of unit-instance columns,
 * filled from the host returned by HostConfig.getHost("PMS") and kept aligned by two paired scroll
 * listeners. Startup loads the unit list, picks a default unit selection, then requests room
 * status from the date adapter's start date; later scrolling fills in dates whose load is missing
 * or failed. The views, the three adapters and the listeners all share one RoomStatusModel holding
 * per-date load states, select and edit data, and the current instances. Grid callbacks switch the
 * bottom bar between create-order and open/close actions, and finished edits trigger a full reload
 * or a reload of just the affected dates.
 */
package com.syvero.pms.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.dialogfragment.DatePickerDialogFragment;
import com.syvero.pms.dialogfragment.OrderStatusDialogFragment;
import com.syvero.pms.dialogfragment.ReservationCleanDialogFragment;
import com.syvero.pms.dialogfragment.UnitSelectDialogFragment;
import com.syvero.pms.model.EnumInstanceStatus;
import com.syvero.pms.model.PMSInstanceCell;
import com.syvero.pms.model.PMSOrderUnitInstance;
import com.syvero.pms.model.PMSUnit;
import com.syvero.pms.model.PMSUnitInstance;
import com.syvero.pms.model.RoomStatusChooseInfo;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.pms.response.GetRoomStatusResponse;
import com.syvero.pms.response.GetUnitListResponse;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.CustomToast;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.DialogHelper;
import unnamed.EventBusHelper;
import com.syvero.libs.base.config.HostConfig;
import unnamed.R;
import unnamed.RoomStatusDateAdapter;
import unnamed.RoomStatusGridAdapter;
import unnamed.RoomStatusModel;
import unnamed.StringUtils;
import unnamed.TrackAction;
import unnamed.Tracker;
import unnamed.UnitTabAdapter;

/**
 * Screen controller that is also the single click listener for its buttons; onClick tells them
 * apart by comparing the clicked view with the stored fields. Most methods here, including those
 * of the inner anonymous classes, begin with the same guard on a static FlashChange field.
 */
@NBSInstrumented
public class RoomStatusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When this static hook is non-null, each guarded method passes its arguments to
     * _access$dispatch and returns what that gives back, so the body below the guard does not run.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2479395273783689777L;
    private View backButton;
    private View bottomMask;
    private Context activityContext;
    private TextView errorInfoText;
    private TextView titleText;
    private int selectedTabIndex = -1;
    /**
     * The one model instance handed to the date, grid and tab adapters, so a change made through
     * any of them is seen by all the others and by this activity.
     */
    private RoomStatusModel statusModel = new RoomStatusModel();
    /**
     * Every unit from getunitlist; stays null until the first successful response, and
     * findUnitName iterates it, so that lookup needs the list to be loaded.
     */
    private List<PMSUnit> allUnits;
    /**
     * The units whose GUIDs are sent with each room-status request; replaced wholesale by the unit
     * picker and filled with defaults only when it is empty.
     */
    private List<PMSUnit> selectedUnits;
    /**
     * Dates whose loads were started with the blocking dialog; the dialog is dismissed only once
     * this set is empty again.
     */
    private Set<Date> loadingDates = new HashSet();
    /**
     * Shared by the date list and by datePickerListener, which scrolls through it directly rather
     * than through the RecyclerView.
     */
    private LinearLayoutManager dateLayoutManager = new LinearLayoutManager(this.activityContext);
    private TextView createOrderButton;
    private View topMask;
    private View editRoomStatusItem;
    private RoomStatusDateAdapter dateAdapter;
    private View titleSpinner;
    private View morePanel;
    private UnitTabAdapter tabAdapter;
    private RecyclerView unitInstanceTabs;
    private RecyclerView statusList;
    private RoomStatusGridAdapter statusAdapter;
    private RecyclerView dateList;
    /**
     * Created on first use by showDateLoadingState and then reused for every later load that asks
     * for the dialog.
     */
    private Dialog loadingDialog;
    private UnitSelectDialogFragment unitSelectDialog;
    private DatePickerDialogFragment datePickerDialog;
    private TextView calendarText;
    private View loadingView;
    private TextView selectedInfoText;
    private View titlePanel;
    private View moreButton;
    private View calendarPanel;
    private View statusPanel;
    private View exportDetailItem;
    private View selectBottomPanel;
    private View selectOrEditTopPanel;
    private View selectOrEditCancelButton;
    private TextView selectOrEditTitleText;
    private View selectOrEditClearButton;
    private View contentView;
    /**
     * The order cell last tapped in the grid; resyncOrderDates reads its check-in and check-out to
     * decide which dates to reload.
     */
    private PMSOrderUnitInstance orderUnitInstance;
    /**
     * Receives grid callbacks: taps on an order cell open the order-status dialog, and selection
     * changes redraw the top and bottom panels for the current mode.
     */
    private RoomStatusGridAdapter.OnOrderStatusClickListener statusListener = new RoomStatusGridAdapter.OnOrderStatusClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 523001545531160170L;

        @Override // unnamed.RoomStatusGridAdapter.OnOrderStatusClickListener
        public void onOrderStatusClick(PMSOrderUnitInstance orderUnitInstance) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/pms/model/PMSOrderUnitInstance;)V", this, orderUnitInstance);
                return;
            }
            // Kept so that resyncOrderDates, whether called from the dialog callback, from
            // onActivityResult or from a bus event, knows which stay to refresh.
            RoomStatusActivity.this.orderUnitInstance = orderUnitInstance;
            OrderStatusDialogFragment orderStatusDialogFragment = OrderStatusDialogFragment.newInstance(orderUnitInstance.orderId, orderUnitInstance.orderUnitInstanceId, orderUnitInstance.status, RoomStatusActivity.this.statusModel.getSelectedUnitIds());
            // After the dialog reports success, only the dates of this order are reloaded, not the
            // whole board.
            orderStatusDialogFragment.setListener(new OrderStatusDialogFragment.ActionCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4728280405159078321L;

                @Override // com.syvero.pms.dialogfragment.OrderStatusDialogFragment.ActionCallback
                public void onActionSucceeded() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.()V", this);
                        return;
                    }
                    RoomStatusActivity.this.resyncOrderDates();
                }
            });
            orderStatusDialogFragment.show(RoomStatusActivity.this.getSupportFragmentManager(), orderStatusDialogFragment.getClass().getName());
        }

        @Override // unnamed.RoomStatusGridAdapter.OnOrderStatusClickListener
        public void onSelectionChanged(RoomStatusModel model) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Ldsj;)V", this, model);
                return;
            }
            // Select mode takes precedence over edit mode; when the model is in neither, both
            // panels are hidden and the summary texts are left unchanged.
            if (model.isSelectMode()) {
                int selectedRooms = model.getSelectedRoomCount();
                int selectedNights = model.getSelectedNightCount();
                RoomStatusActivity.this.selectOrEditTopPanel.setVisibility(0);
                RoomStatusActivity.this.selectBottomPanel.setVisibility(0);
                RoomStatusActivity.this.selectOrEditClearButton.setVisibility(8);
                RoomStatusActivity.this.selectOrEditTitleText.setText(R.string.pms_order_select_mode_title);
                // Builds the summary from the model's counts, for example 2 rooms and 5
                // room-nights give "2个房间 共5间夜".
                RoomStatusActivity.this.selectedInfoText.setText(selectedRooms + "个房间 共" + selectedNights + "间夜");
                RoomStatusActivity.this.createOrderButton.setText(R.string.pms_order_create_order);
                RoomStatusActivity.this.createOrderButton.setVisibility(0);
            } else if (model.isEditMode()) {
                int editRooms = model.getEditRoomCount();
                int editNights = model.getEditNightCount();
                RoomStatusActivity.this.selectOrEditTopPanel.setVisibility(0);
                RoomStatusActivity.this.selectBottomPanel.setVisibility(0);
                // The clear button appears only when at least one room is marked for editing,
                // since with zero rooms there is nothing to clear.
                if (editRooms == 0) {
                    RoomStatusActivity.this.selectOrEditClearButton.setVisibility(8);
                } else {
                    RoomStatusActivity.this.selectOrEditClearButton.setVisibility(0);
                }
                RoomStatusActivity.this.selectOrEditTitleText.setText(R.string.pms_order_edit_mode_title);
                RoomStatusActivity.this.selectedInfoText.setText(editRooms + "个房间 共" + editNights + "间夜");
                // Opening wins over closing: if both openDates and closeDates have entries the
                // button reads open-house, matching the order handleBottomAction uses when it
                // submits.
                if (model.openDates.size() > 0) {
                    RoomStatusActivity.this.createOrderButton.setText(R.string.pms_order_open_house);
                    RoomStatusActivity.this.createOrderButton.setVisibility(0);
                } else if (model.closeDates.size() > 0) {
                    RoomStatusActivity.this.createOrderButton.setText(R.string.pms_order_close_house);
                    RoomStatusActivity.this.createOrderButton.setVisibility(0);
                } else {
                    RoomStatusActivity.this.createOrderButton.setVisibility(8);
                }
            } else {
                // Neither mode is active, so both selection panels are hidden together.
                RoomStatusActivity.this.selectOrEditTopPanel.setVisibility(8);
                RoomStatusActivity.this.selectBottomPanel.setVisibility(8);
            }
        }
    };
    /**
     * Applies the unit picker's result: the list replaces selectedUnits, the title is recomputed,
     * and the board is reloaded from scratch.
     */
    private UnitSelectDialogFragment.OnUnitsSelectedListener unitSelectListener = new UnitSelectDialogFragment.OnUnitsSelectedListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4032942294793815321L;

        @Override // com.syvero.pms.dialogfragment.UnitSelectDialogFragment.OnUnitsSelectedListener
        public void onUnitsSelected(List<PMSUnit> units) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Ljava/util/List;)V", this, units);
                return;
            }
            RoomStatusActivity.this.selectedUnits = units;
            RoomStatusActivity.this.updateTitle();
            // A reset load is used because the set of columns changes, so the load states of every
            // date must be discarded.
            RoomStatusActivity.this.loadRoomStatusForDate(RoomStatusActivity.this.dateAdapter.getStartDate(), true, false);
        }
    };
    /**
     * Scrolls the date list to the picked day and updates the month label; the status grid follows
     * through the scroll link set up in linkRecyclerViews.
     */
    private DatePickerDialogFragment.OnDateSelectedListener datePickerListener = new DatePickerDialogFragment.OnDateSelectedListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1534657451365377789L;

        @Override // com.syvero.pms.dialogfragment.DatePickerDialogFragment.OnDateSelectedListener
        public void onDateSelected(Date date) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Ljava/util/Date;)V", this, date);
                return;
            }
            // indexOf relies on Date.equals, so the picked date must match an adapter entry down
            // to the millisecond to be found.
            int position = RoomStatusActivity.this.dateAdapter.getDates().indexOf(date);
            // The picked row lands 80dp below the top edge of the list instead of flush with it.
            int headerHeight = DensityUtils.dp2px(80.0f);
            RoomStatusActivity.this.dateLayoutManager.scrollToPositionWithOffset(position, headerHeight);
            RoomStatusActivity.this.updateMonthText(date);
        }
    };

    /**
     * Starts the blocking spinner for one date's load and records the date so hideDateLoadingState
     * can tell when every such load has finished.
     */
    private void showDateLoadingState(Date date) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/Date;)V", this, date);
            return;
        }
        // The dialog is built as cancellable; cancelling it empties loadingDates, so later
        // completions find nothing left to remove and just dismiss the dialog again.
        if (this.loadingDialog == null) {
            this.loadingDialog = DialogHelper.createLoadingDialog(this, true, new DialogInterface.OnCancelListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1181199083044706267L;

                @Override // android.content.DialogInterface.OnCancelListener
                public void onCancel(DialogInterface dialog) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onCancel.(Landroid/content/DialogInterface;)V", this, dialog);
                        return;
                    }
                    RoomStatusActivity.this.loadingDates.clear();
                }
            });
        }
        this.loadingDates.add(date);
        this.loadingDialog.show();
    }

    /**
     * Called from both the success and the error path of a dialog-backed load, so the dialog
     * closes whether each request succeeded or failed.
     */
    private void hideDateLoadingState(Date date) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Ljava/util/Date;)V", this, date);
            return;
        }
        this.loadingDates.remove(date);
        // Example: loads for three dates are pending; the first two completions shrink the set to
        // one and the dialog stays, and the third empties it and dismisses it.
        if (this.loadingDates.size() == 0 && this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Order matters: the context field is set before initViews hands it to the adapters, and the
     * views exist before loadUnitList toggles their visibility.
     */
    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        this.activityContext = this;
        setContentView(R.layout.activity_room_status);
        initViews();
        loadUnitList();
        // Unregistering first keeps the activity at most once on the bus even if onCreate runs
        // again for the same instance.
        EventBusHelper.unregister(this);
        EventBusHelper.register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Looks up and wires every view. The date adapter is built before the grid adapter because the
     * grid takes the date adapter's date list, and hideMorePanel comes last because it needs both
     * masks and the panel already assigned.
     */
    private void initViews() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        this.contentView = findViewById(R.id.content);
        this.loadingView = findViewById(R.id.loading);
        this.errorInfoText = (TextView) findViewById(R.id.errorInfo);
        this.backButton = findViewById(R.id.backBtn);
        this.backButton.setOnClickListener(this);
        this.titlePanel = findViewById(R.id.titlePanel);
        this.titlePanel.setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.title);
        this.titleSpinner = findViewById(R.id.titleSpinner);
        initTitle();
        this.moreButton = findViewById(R.id.more);
        this.topMask = findViewById(R.id.topMask);
        this.topMask.setOnClickListener(this);
        this.selectOrEditTopPanel = findViewById(R.id.selectOrEditTopPanel);
        // Both selection panels start hidden; onSelectionChanged shows them only once a mode is
        // entered.
        this.selectOrEditTopPanel.setVisibility(8);
        this.selectOrEditCancelButton = findViewById(R.id.selectOrEditCancelBtn);
        this.selectOrEditCancelButton.setOnClickListener(this);
        this.selectOrEditTitleText = (TextView) findViewById(R.id.selectOrEditTitle);
        this.selectOrEditClearButton = findViewById(R.id.selectOrEditClearBtn);
        this.selectOrEditClearButton.setOnClickListener(this);
        this.calendarPanel = findViewById(R.id.calendarPanel);
        this.calendarPanel.setOnClickListener(this);
        this.calendarText = (TextView) findViewById(R.id.calendar);
        this.dateList = (RecyclerView) findViewById(R.id.dateList);
        this.dateList.setLayoutManager(this.dateLayoutManager);
        this.dateAdapter = new RoomStatusDateAdapter(this.activityContext, this.statusModel);
        this.dateList.setAdapter(this.dateAdapter);
        this.statusPanel = findViewById(R.id.statusPanel);
        this.unitInstanceTabs = (RecyclerView) findViewById(R.id.unitInstanceTabs);
        // The tab strip scrolls horizontally so its tabs can line up with the grid columns, using
        // the width set in updateStatusLayout.
        this.unitInstanceTabs.setLayoutManager(new LinearLayoutManager(this.activityContext, 0, false));
        // A tab tap opens the reservation/cleaning dialog for that room instance, except while the
        // grid is in select mode.
        this.tabAdapter = new UnitTabAdapter(this.activityContext, new UnitTabAdapter.OnUnitInstanceClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3272250441224884778L;

            @Override // unnamed.UnitTabAdapter.OnUnitInstanceClickListener
            public void onUnitInstanceClick(PMSUnitInstance instance) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("a.(Lcom/syvero/pms/model/PMSUnitInstance;)V", this, instance);
                    return;
                }
                if (RoomStatusActivity.this.statusModel.isSelectMode()) {
                    return;
                }
                // The instance id is passed as a string, and the unit name comes from
                // findUnitName, which tries allUnits before asking the model.
                ReservationCleanDialogFragment reservationCleanDialogFragment = ReservationCleanDialogFragment.newInstance(RoomStatusActivity.this.findUnitName(instance.unitId), instance.instanceName, "" + instance.instanceId, RoomStatusActivity.this.statusModel.cleanUrl, RoomStatusActivity.this.statusModel.showClean, instance.hasLock);
                reservationCleanDialogFragment.show(RoomStatusActivity.this.getSupportFragmentManager(), reservationCleanDialogFragment.getClass().getName());
                Tracker.track(RoomStatusActivity.this.activityContext, TrackAction.RoomName);
            }
        });
        this.unitInstanceTabs.setAdapter(this.tabAdapter);
        this.statusList = (RecyclerView) findViewById(R.id.statusList);
        this.statusList.setLayoutManager(new LinearLayoutManager(this.activityContext));
        // The grid receives the tab RecyclerView, the date adapter's date list and the shared
        // model, so its rows follow the dates and its columns follow the tabs.
        this.statusAdapter = new RoomStatusGridAdapter(this.activityContext, this.unitInstanceTabs, this.dateAdapter.getDates(), this.statusModel);
        this.statusAdapter.setOnOrderStatusClickListener(this.statusListener);
        this.statusList.setAdapter(this.statusAdapter);
        // Keeps the date column and the status grid vertically in step; see linkRecyclerViews.
        linkRecyclerViews(this.dateList, this.statusList);
        this.selectBottomPanel = findViewById(R.id.selectBottomPanel);
        this.selectBottomPanel.setVisibility(8);
        this.selectedInfoText = (TextView) findViewById(R.id.selectedInfo);
        this.createOrderButton = (TextView) findViewById(R.id.createOrderBtn);
        this.createOrderButton.setOnClickListener(this);
        this.bottomMask = findViewById(R.id.bottomMask);
        this.bottomMask.setOnClickListener(this);
        this.morePanel = findViewById(R.id.morePanel);
        this.editRoomStatusItem = findViewById(R.id.editRoomStatusItem);
        this.editRoomStatusItem.setOnClickListener(this);
        this.exportDetailItem = findViewById(R.id.exportDetailItem);
        this.exportDetailItem.setOnClickListener(this);
        // The more panel and its masks start hidden and are shown only from the more button, which
        // becomes clickable after the first room-status response.
        hideMorePanel();
    }

    /**
     * Adds two scroll listeners: scrolling the date list drives the status list and triggers lazy
     * loads, while scrolling the status list only drives the date list back.
     */
    private void linkRecyclerViews(final RecyclerView dl, final RecyclerView sl) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView;)V", this, dl, sl);
            return;
        }
        dl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4078921235003752681L;

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", this, recyclerView, new Integer(newState));
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", this, recyclerView, new Integer(dx), new Integer(dy));
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // The first attached child gives the top row's adapter position and pixel offset.
                // Example: if row 10 is partly scrolled off with top at -35px, the status list is
                // moved to position 10 at offset -35 so its row 10 lines up, and the month label
                // shows row 10's month.
                View firstView = dl.getChildAt(0);
                int firstPosition = dl.getChildLayoutPosition(firstView);
                RoomStatusActivity.this.updateMonthText(RoomStatusActivity.this.dateAdapter.getDate(firstPosition));
                ((LinearLayoutManager) sl.getLayoutManager()).scrollToPositionWithOffset(firstPosition, firstView.getTop());
                // Walks every date row currently attached and starts a plain background load, with
                // no dialog, for any date never requested or whose last request failed.
                for (int i2 = 0; i2 < dl.getChildCount(); i2++) {
                    View dateView = dl.getChildAt(i2);
                    int position = dl.getChildLayoutPosition(dateView);
                    Date date = RoomStatusActivity.this.dateAdapter.getDateForPosition(position);
                    Integer state = RoomStatusActivity.this.statusModel.dateLoadStates.get(date);
                    // A state of 0 (already loading) or 1 (loaded) is skipped, so scrolling back
                    // and forth does not repeat requests; a 2 (failed) date is retried each time
                    // it is attached on a scroll.
                    if (state == null || state.intValue() == 2) {
                        RoomStatusActivity.this.loadRoomStatusForDate(date, false, false);
                    }
                }
            }

            // These passthroughs call the superclass implementation directly, bypassing the
            // overrides above and their hook guard.
            public void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The reverse link: dragging the status grid moves the date list to the same position and
        // offset, but starts no loads of its own.
        sl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1476570602046826035L;

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", this, recyclerView, new Integer(newState));
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", this, recyclerView, new Integer(dx), new Integer(dy));
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                View firstView = RoomStatusActivity.this.statusList.getChildAt(0);
                int firstPosition = RoomStatusActivity.this.statusList.getChildLayoutPosition(firstView);
                ((LinearLayoutManager) dl.getLayoutManager()).scrollToPositionWithOffset(firstPosition, firstView.getTop());
            }

            public void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Fetches the unit list with the content hidden behind the loading view, then on success
     * chooses a default selection and starts the first full room-status load.
     */
    private void loadUnitList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        this.contentView.setVisibility(8);
        this.loadingView.setVisibility(0);
        this.errorInfoText.setVisibility(8);
        Map<String, Object> params = new HashMap<>();
        // Asks for everything in one page: page 0 with size 10000 and isGetAll set.
        params.put("pageSize", 10000);
        params.put("pageIndex", 0);
        params.put("isGetAll", true);
        // The anonymous TypeToken subclass keeps the generic argument
        // SimpleResponse<GetUnitListResponse> so the network layer can parse the body into that
        // type.
        Type responseType = new TypeToken<SimpleResponse<GetUnitListResponse>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4524189496669635850L;
        }.getType();
        NetAgentBuilder.init().setParams(params).setControlerName("v1").setHostName(HostConfig.getHost("PMS")).setApiName("getunitlist").setResponseType(responseType).setTag(new Object()).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -649678829009213263L;

            @Override // com.syvero.base.net.NetCallback
            public void onNetSuccess(Object result, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    return;
                }
                GetUnitListResponse response = (GetUnitListResponse) result;
                // An empty or missing unit list is treated as a failure; no status request is made
                // and the error page stays up.
                if (CollectionUtils.isEmpty(response.list)) {
                    RoomStatusActivity.this.showError("获取数据失败");
                    return;
                }
                RoomStatusActivity.this.allUnits = response.list;
                // A selection made earlier, for example through the picker, is kept; defaults
                // apply only when it is empty. Example: of three units one is active, so one unit
                // is selected; if none are active, all three are.
                if (CollectionUtils.isEmpty(RoomStatusActivity.this.selectedUnits)) {
                    RoomStatusActivity.this.selectedUnits = new ArrayList();
                    for (PMSUnit unit : RoomStatusActivity.this.allUnits) {
                        if (unit.isActive) {
                            RoomStatusActivity.this.selectedUnits.add(unit);
                        }
                    }
                    if (RoomStatusActivity.this.selectedUnits.size() == 0) {
                        RoomStatusActivity.this.selectedUnits.addAll(RoomStatusActivity.this.allUnits);
                    }
                }
                // The first room-status load is a reset from the date adapter's start date, which
                // also swaps the loading view for the content.
                RoomStatusActivity.this.loadRoomStatusForDate(RoomStatusActivity.this.dateAdapter.getStartDate(), true, false);
            }

            @Override // com.syvero.base.net.NetCallback
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    return;
                }
                // Any network error on the unit list goes to the full error page with the server's
                // message.
                RoomStatusActivity.this.showError(error.errorMessage);
            }
        }).setContext(this.activityContext).sendW();
    }

    /**
     * Requests room status beginning at date. reset clears every date's load state and covers the
     * board with the loading view; isScrolling blocks with the dialog until this date completes;
     * with both false the request runs silently, as for scroll-triggered loads.
     */
    private void loadRoomStatusForDate(final Date date, boolean reset, final boolean isScrolling) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/Date;ZZ)V", this, date, new Boolean(reset), new Boolean(isScrolling));
            return;
        }
        if (reset) {
            this.contentView.setVisibility(8);
            this.loadingView.setVisibility(0);
            this.errorInfoText.setVisibility(8);
            this.statusModel.dateLoadStates.clear();
        } else if (isScrolling) {
            // Only reached when reset is false, so a reset load never also opens the dialog.
            showDateLoadingState(date);
        }
        // load state per date: 0 = loading, 1 = loaded, 2 = failed
        this.statusModel.dateLoadStates.put(date, 0);
        Map<String, Object> params = new HashMap<>();
        params.put("beginDate", RoomStatusModel.dateFormat.format(date));
        List<String> unitGuids = new ArrayList<>();
        // With no selected units an empty GUID list is still sent.
        if (CollectionUtils.isNotEmpty(this.selectedUnits)) {
            for (PMSUnit u : this.selectedUnits) {
                unitGuids.add(u.unitGuid);
            }
        }
        params.put("unitGuids", unitGuids);
        // Fixed extra fields: loadMoreDays 7 and loadType 0 go with every request.
        params.put("loadMoreDays", 7);
        params.put("loadType", 0);
        Type responseType = new TypeToken<SimpleResponse<GetRoomStatusResponse>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 625838472130914602L;
        }.getType();
        NetAgentBuilder.init().setParams(params).setControlerName("v1").setHostName(HostConfig.getHost("PMS")).setApiName("getroomstatus").setResponseType(responseType).setTag(new Object()).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5457989722325610160L;

            @Override // com.syvero.base.net.NetCallback
            public void onNetSuccess(Object result, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    return;
                }
                // The more button is wired only once some room-status request has come back,
                // successful or not, so the more panel cannot open before that.
                RoomStatusActivity.this.moreButton.setOnClickListener(RoomStatusActivity.this);
                RoomStatusActivity.this.statusModel.dateLoadStates.put(date, 1);
                // The reset flag is passed through to the model's merge as well, alongside the
                // date this response belongs to.
                RoomStatusActivity.this.statusModel.updateStatus((GetRoomStatusResponse) result, date, reset);
                RoomStatusActivity.this.showContent();
                RoomStatusActivity.this.refreshAll();
                // After a full reload the date list jumps to the position the adapter reports,
                // instead of staying where it was.
                if (reset) {
                    RoomStatusActivity.this.dateList.scrollToPosition(RoomStatusActivity.this.dateAdapter.getScrollPosition());
                }
                if (isScrolling) {
                    RoomStatusActivity.this.hideDateLoadingState(date);
                }
            }

            @Override // com.syvero.base.net.NetCallback
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    return;
                }
                RoomStatusActivity.this.moreButton.setOnClickListener(RoomStatusActivity.this);
                // A failed date is marked 2 so the date-list scroll listener retries it the next
                // time it is visible.
                RoomStatusActivity.this.statusModel.dateLoadStates.put(date, 2);
                // Only a reset load shows the error page; a failed partial load leaves the board
                // as it was.
                if (reset) {
                    RoomStatusActivity.this.showError(error.errorMessage);
                }
                if (isScrolling) {
                    RoomStatusActivity.this.hideDateLoadingState(date);
                }
            }
        }).setContext(this.activityContext).sendW();
    }

    /**
     * Shows the board and hides the loading view and error text; the three visibility helpers each
     * leave exactly one of these three views visible.
     */
    private void showContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        }
        this.contentView.setVisibility(0);
        this.loadingView.setVisibility(8);
        this.errorInfoText.setVisibility(8);
    }

    /**
     * Shows the error page; the message is also toasted when not empty, and is written to the
     * error view in every case.
     */
    private void showError(String errorMessage) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, errorMessage);
            return;
        }
        this.contentView.setVisibility(8);
        this.loadingView.setVisibility(8);
        this.errorInfoText.setVisibility(0);
        if (StringUtils.isNotEmpty(errorMessage)) {
            CustomToast.makeText(this.activityContext, (CharSequence) errorMessage, 0).show();
        }
        this.errorInfoText.setText(errorMessage);
    }

    /**
     * Redraws after new data: the title, then the date rows, then the grid and tab widths.
     */
    private void refreshAll() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", this);
            return;
        }
        updateTitle();
        notifyDateChanged();
        updateStatusLayout();
    }

    /**
     * The fallback title, with the unit spinner hidden, used before the unit list arrives and
     * whenever it is empty.
     */
    private void initTitle() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.()V", this);
            return;
        }
        this.titleText.setText("房间管理中心");
        this.titleSpinner.setVisibility(8);
    }

    /**
     * Shows a count of selected unit types or the single selected unit's name, and shows the
     * spinner only when the picker has something to offer.
     */
    private void updateTitle() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        if (CollectionUtils.isEmpty(this.allUnits)) {
            initTitle();
            return;
        }
        // Reading index 0 in the else branch relies on selectedUnits holding at least one unit
        // whenever allUnits is non-empty.
        int selectedCount = this.selectedUnits.size();
        if (selectedCount > 1) {
            this.titleText.setText(selectedCount + "个房型");
        } else {
            this.titleText.setText(this.selectedUnits.get(0).unitName);
        }
        // Matches showUnitSelect, which ignores taps when fewer than two units exist.
        if (this.allUnits.size() > 1) {
            this.titleSpinner.setVisibility(0);
        } else {
            this.titleSpinner.setVisibility(8);
        }
    }

    private void notifyDateChanged() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.()V", this);
            return;
        }
        this.dateAdapter.notifyDataSetChanged();
    }

    /**
     * Gives the grid and the tabs one shared cell width taken from the status panel's measured
     * width, then pushes the current dates and model into both adapters.
     */
    private void updateStatusLayout() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("h.()V", this);
            return;
        }
        List<PMSUnitInstance> instances = this.statusModel.instances;
        if (CollectionUtils.isEmpty(instances)) {
            return;
        }
        int count = instances.size();
        int panelWidth = this.statusPanel.getWidth();
        // Before the first layout pass the panel's width is 0; a one-shot layout listener removes
        // itself and calls this method again once a width exists.
        if (panelWidth == 0) {
            this.statusPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4319252362354871032L;

                @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
                public void onGlobalLayout() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onGlobalLayout.()V", this);
                        return;
                    }
                    RoomStatusActivity.this.statusPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    RoomStatusActivity.this.updateStatusLayout();
                }
            });
            return;
        }
        // Up to four instances share the full width; five or more show four and a half columns so
        // the partial one hints at horizontal scrolling. Example: width 1080 with 3 instances
        // gives 360 per cell; with 8 it gives 1080 / 4.5 = 240.
        int cellWidth = count < 5 ? panelWidth / count : (int) (panelWidth / 4.5f);
        this.statusAdapter.setCellWidth(cellWidth);
        this.statusAdapter.update(this.dateAdapter.getDates(), this.dateAdapter.getDateCount(), this.statusModel);
        this.tabAdapter.update(this.statusModel, cellWidth);
    }

    /**
     * Sets the month label from a date; Calendar.MONTH counts from 0, so a March date gives 2 + 1
     * = 3 and the label "3月".
     */
    private void updateMonthText(Date date) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.(Ljava/util/Date;)V", this, date);
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(2) + 1;
        this.calendarText.setText(month + "月");
    }

    /**
     * Dispatches every registered button by comparing view identity; an unmatched view does
     * nothing. The instrumentation enter and exit calls wrap each branch.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view == this.backButton) {
            finish();
            Tracker.track(this.activityContext, TrackAction.GoBack);
        } else if (view == this.moreButton) {
            showMorePanel();
            Tracker.track(this.activityContext, TrackAction.MoreAction);
        } else if (view == this.topMask) {
            hideMorePanel();
        } else if (view == this.titlePanel) {
            showUnitSelect();
            Tracker.track(this.activityContext, TrackAction.SelectRoomType);
        } else if (view == this.calendarPanel) {
            showDatePicker();
            Tracker.track(this.activityContext, TrackAction.DatePicker);
        } else if (view == this.selectOrEditCancelButton) {
            cancelSelection();
        } else if (view == this.selectOrEditClearButton) {
            clearSelectedDates();
        } else if (view == this.createOrderButton) {
            handleBottomAction();
        } else if (view == this.bottomMask) {
            hideMorePanel();
        } else if (view == this.editRoomStatusItem) {
            enterEditMode();
            Tracker.track(this.activityContext, TrackAction.EditUnitInstance);
        } else if (view == this.exportDetailItem) {
            exportDetail();
            Tracker.track(this.activityContext, TrackAction.ExportDetail);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the unit picker, or does nothing when fewer than two units exist; one dialog fragment
     * is created and then reused with fresh data on every open.
     */
    private void showUnitSelect() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("i.()V", this);
            return;
        }
        if (this.allUnits == null || this.allUnits.size() < 2) {
            return;
        }
        if (this.unitSelectDialog == null) {
            this.unitSelectDialog = new UnitSelectDialogFragment();
        }
        // The picker gets both the full list and the current selection each time, since either may
        // have changed since the last open.
        this.unitSelectDialog.setUnits(this.allUnits, this.selectedUnits);
        this.unitSelectDialog.setListener(this.unitSelectListener);
        this.unitSelectDialog.show(getSupportFragmentManager(), "UnitSelect");
    }

    /**
     * Undoes the bus registration made in onCreate.
     */
    @Override // android.app.Activity
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Opens the date picker preset to the date of the top visible row; it does nothing while in
     * select mode.
     */
    private void showDatePicker() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("j.()V", this);
            return;
        }
        if (this.statusModel.isSelectMode()) {
            return;
        }
        if (this.datePickerDialog == null) {
            this.datePickerDialog = new DatePickerDialogFragment();
        }
        // The first attached child of the date list gives its adapter position, which is mapped
        // back to a date.
        View topItemView = this.dateList.getChildAt(0);
        int position = this.dateList.getChildLayoutPosition(topItemView);
        this.datePickerDialog.setSelectedDate(this.dateAdapter.getDate(position));
        this.datePickerDialog.setListener(this.datePickerListener);
        this.datePickerDialog.show(getSupportFragmentManager(), "DateSelect");
    }

    /**
     * Leaves select or edit mode by resetting the grid adapter; the panels update through the
     * onSelectionChanged callback.
     */
    private void cancelSelection() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("k.()V", this);
            return;
        }
        this.statusAdapter.reset();
    }

    /**
     * Clears the marked cells while staying in the current mode.
     */
    private void clearSelectedDates() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("l.()V", this);
            return;
        }
        this.statusAdapter.clear();
    }

    /**
     * In edit mode submits the pending open cells, or if none the pending close cells, and does
     * nothing if both are empty; outside edit mode it starts order creation from the selection.
     */
    private void handleBottomAction() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("m.()V", this);
            return;
        }
        if (this.statusModel.isEditMode()) {
            if (this.statusModel.openDates.size() > 0) {
                submitInstanceStatus(EnumInstanceStatus.Opened.getValue(), this.statusModel.openDates);
                Tracker.track(this.activityContext, TrackAction.EditUnitInstanceOpen);
                return;
            } else if (this.statusModel.closeDates.size() > 0) {
                submitInstanceStatus(EnumInstanceStatus.Closed.getValue(), this.statusModel.closeDates);
                Tracker.track(this.activityContext, TrackAction.EditUnitInstanceClose);
                return;
            } else {
                return;
            }
        }
        goToCreateOrder();
        Tracker.track(this.activityContext, TrackAction.NewOrder);
    }

    /**
     * Turns a map of instance id to dates into one cell per instance and day and posts them with a
     * single status value.
     */
    private void submitInstanceStatus(final int status, Map<Long, List<Date>> unitInstanceMap) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(ILjava/util/Map;)V", this, new Integer(status), unitInstanceMap);
            return;
        }
        // A null or empty map sends nothing and leaves the mode unchanged.
        if (unitInstanceMap == null || unitInstanceMap.size() == 0) {
            return;
        }
        List<PMSInstanceCell> settings = new ArrayList<>();
        // Example: {7: [day 1, day 2], 9: [day 3]} gives three cells; instances with empty or null
        // date lists add none.
        for (Long instanceId : unitInstanceMap.keySet()) {
            List<Date> dateList = unitInstanceMap.get(instanceId);
            if (dateList != null && dateList.size() > 0) {
                for (Date date : dateList) {
                    PMSInstanceCell cell = new PMSInstanceCell();
                    cell.instanceId = "" + instanceId;
                    // Cell dates use the yyyy-MM-dd style pattern from DateUtils, while the status
                    // loads format through RoomStatusModel.dateFormat.
                    cell.date = DateUtils.format(date, DateUtils.DateFormatPattern.YYYY_MM_DD);
                    settings.add(cell);
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("settings", settings);
        params.put("status", Integer.valueOf(status));
        Type responseType = new TypeToken<SimpleResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3190599867442953243L;
        }.getType();
        // This request names its endpoint through EnumPMSOrderRequestType instead of a controller
        // name plus an API name.
        NetAgentBuilder.init().setParams(params).setHostName(HostConfig.getHost("PMS")).setApiEnum(EnumPMSOrderRequestType.setinstancestatus).setResponseType(responseType).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2242902217073617149L;

            @Override // com.syvero.base.net.NetCallback
            public void onNetSuccess(Object result, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    return;
                }
                CustomToast.makeText(RoomStatusActivity.this.activityContext, (CharSequence) "操作成功", 0).show();
                // On success the mode is reset before the full reload, so the board is rebuilt
                // outside edit mode.
                RoomStatusActivity.this.statusAdapter.reset();
                RoomStatusActivity.this.loadRoomStatusForDate(RoomStatusActivity.this.dateAdapter.getStartDate(), true, false);
            }

            @Override // com.syvero.base.net.NetCallback
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    return;
                }
                // On failure the mode is still reset, dropping the pending edits, but the board is
                // not reloaded.
                RoomStatusActivity.this.statusAdapter.reset();
                CustomToast.makeText(RoomStatusActivity.this.activityContext, (CharSequence) error.errorMessage, 0).show();
            }
        }).setContext(this.activityContext).sendW();
    }

    /**
     * Builds one booking row for each instance with selected dates and opens order creation with
     * them and the selected unit ids.
     */
    private void goToCreateOrder() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("n.()V", this);
            return;
        }
        ArrayList<RoomStatusChooseInfo> roomChooseInfoList = new ArrayList<>();
        Set<Map.Entry<Long, List<Date>>> entrySet = this.statusModel.selectedDates.entrySet();
        for (Map.Entry<Long, List<Date>> entry : entrySet) {
            long instanceId = entry.getKey().longValue();
            // findInstance must return an instance for every selected id, because its fields are
            // read without a null check.
            PMSUnitInstance unitInstance = this.statusModel.findInstance(instanceId);
            List<Date> selectedDates = entry.getValue();
            if (CollectionUtils.isNotEmpty(selectedDates)) {
                RoomStatusChooseInfo info = new RoomStatusChooseInfo();
                info.roomId = String.valueOf(instanceId);
                // Check-in is the first date in the list and check-out is one day after the last.
                // Example: days 3, 4 and 5 of a month selected give check-in day 3 and check-out
                // day 6.
                info.checkInDate = this.statusModel.dateFormat.format(selectedDates.get(0));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDates.get(selectedDates.size() - 1));
                calendar.add(5, 1);
                info.checkOutDate = this.statusModel.dateFormat.format(calendar.getTime());
                info.roomName = unitInstance.instanceName;
                info.roomRate = this.statusModel.getRoomRate(unitInstance);
                info.roomTypeId = String.valueOf(unitInstance.pmsUnitTypeId);
                info.roomTypeName = findUnitName(unitInstance.unitId);
                info.hasLock = unitInstance.hasLock;
                roomChooseInfoList.add(info);
            }
        }
        // The order-creation result is not handled here; onActivityResult acts on request codes
        // 100 and 101 instead.
        OrderCreateActivity.start(this, roomChooseInfoList, this.statusModel.getSelectedUnitIds());
    }

    /**
     * The more panel counts as open when it is VISIBLE; onBackPressed uses this to close it first.
     */
    private boolean isMorePanelVisible() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("o.()Z", this)).booleanValue();
        }
        return this.morePanel.getVisibility() == 0;
    }

    /**
     * Hides both masks along with the panel, so a tap outside the panel no longer lands on a mask.
     */
    private void hideMorePanel() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("p.()V", this);
            return;
        }
        this.topMask.setVisibility(8);
        this.bottomMask.setVisibility(8);
        this.morePanel.setVisibility(8);
    }

    /**
     * The masks above and below the panel are shown with it, and tapping either one closes it
     * again through onClick.
     */
    private void showMorePanel() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("q.()V", this);
            return;
        }
        this.topMask.setVisibility(0);
        this.bottomMask.setVisibility(0);
        this.morePanel.setVisibility(0);
    }

    /**
     * Puts the grid into edit mode and closes the menu it was chosen from.
     */
    private void enterEditMode() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("r.()V", this);
            return;
        }
        this.statusAdapter.setEditMode(true);
        hideMorePanel();
    }

    /**
     * Closes the menu before starting the export screen.
     */
    private void exportDetail() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("s.()V", this);
            return;
        }
        hideMorePanel();
        ExportDetailActivity.start(this.activityContext);
    }

    /**
     * A successful result for request code 100 reloads the dates that were selected; request code
     * 101 reloads the dates of the last tapped order; other codes are ignored.
     */
    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100 only RESULT_OK (-1) triggers any reloads.
        if (requestCode == 100) {
            if (resultCode == -1) {
                Map<Long, List<Date>> selectedDatesMap = this.statusModel.selectedDates;
                // A set so each day is requested once even when several rooms share it. Example:
                // rooms 7 and 9 both selected on day 3 produce one request for day 3.
                Set<Date> requestDateSet = new HashSet<>();
                for (List<Date> dateList : selectedDatesMap.values()) {
                    for (Date date : dateList) {
                        // Dates are normalized through the date adapter so they match the keys
                        // used in dateLoadStates.
                        Date normalizedDate = this.dateAdapter.normalizeDate(date);
                        requestDateSet.add(normalizedDate);
                    }
                }
                for (Date reqDate : requestDateSet) {
                    // Removing the state before the reload makes the request run even for a date
                    // already marked loaded; each reload also blocks with the dialog.
                    this.statusModel.dateLoadStates.remove(reqDate);
                    loadRoomStatusForDate(reqDate, false, true);
                }
                // The selection is read from the model before this reset takes the grid out of
                // select mode.
                this.statusAdapter.reset();
                return;
            }
            return;
        }
        if (requestCode == 101) {
            resyncOrderDates();
        }
    }

    /**
     * Reloads every day from check-in through check-out of the last tapped order, each with the
     * loading dialog, skipping days that are already loading.
     */
    private void resyncOrderDates() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("t.()V", this);
            return;
        }
        // Nothing happens until an order cell has been tapped at least once in this activity.
        if (this.orderUnitInstance != null) {
            try {
                Date startDate = this.dateAdapter.normalizeDate(this.statusModel.dateFormat.parse(this.orderUnitInstance.checkInDate));
                Date endData = this.dateAdapter.normalizeDate(this.statusModel.dateFormat.parse(this.orderUnitInstance.checkOutDate));
                // This calendar object belongs to the model, so walking the days here changes its
                // time.
                Calendar calendar = this.statusModel.calendar;
                calendar.setTime(startDate);
                // The loop includes the check-out day. Example: check-in day 10 and check-out day
                // 12 reload days 10, 11 and 12.
                while (calendar.getTimeInMillis() <= endData.getTime()) {
                    Date date = this.dateAdapter.normalizeDate(calendar.getTime());
                    Integer state = this.statusModel.dateLoadStates.get(date);
                    // A state of 0 means a request for that day is in flight, so it is left alone
                    // to avoid a duplicate.
                    if (state == null || state.intValue() != 0) {
                        this.statusModel.dateLoadStates.remove(date);
                        loadRoomStatusForDate(date, false, true);
                    }
                    calendar.add(5, 1);
                }
            } catch (Exception e) {
                // A check-in or check-out that fails to parse stops the walk; days already sent
                // are not undone.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the name of the unit with this id from allUnits, or falls back to the model's own
     * lookup when no loaded unit matches.
     */
    private String findUnitName(long unitId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(J)Ljava/lang/String;", this, new Long(unitId));
        }
        for (PMSUnit unit : this.allUnits) {
            if (unit.unitId == unitId) {
                return unit.unitName;
            }
        }
        return this.statusModel.getUnitNameOf(unitId);
    }

    /**
     * Only wraps the superclass resume with instrumentation begin and end calls.
     */
    @Override // android.app.Activity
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

    /**
     * Back closes the more panel first, then leaves select or edit mode, and only when neither
     * applies leaves the screen.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBackPressed.()V", this);
            return;
        }
        if (isMorePanelVisible()) {
            hideMorePanel();
        } else if (this.statusModel.isEditMode() || this.statusModel.isSelectMode()) {
            this.statusAdapter.reset();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Bus callback; an event with code 41 triggers the same order-date reload as a finished order
     * action.
     */
    public void onEvent(EventBusHelper.BusEvent msg) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEvent.(Ldtq$a;)V", this, msg);
            return;
        }
        if (msg.getCode() == 41) {
            resyncOrderDates();
        }
    }

    /**
     * Records the key press through instrumentation, then defers to the superclass.
     */
    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart, start and stop only add instrumentation calls around the superclass lifecycle
     * methods.
     */
    @Override // android.app.Activity
    public void onRestart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override // android.app.Activity
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override // android.app.Activity
    public void onStop() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Direct superclass passthroughs without the hook guard, one for each overridden lifecycle or
     * input method.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void super$onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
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
