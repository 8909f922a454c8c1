/*
 * Shows a scrollable month calendar of inventory and prices for one of the user's houses, with a
 * swipeable pager of house cards in its header. loadData asks for the house list through
 * netCallback, which fills houseList and the pager and then calls selectHouse. selectHouse copies
 * the chosen house's fields into this fragment, hands them to the presenter and asks it for
 * calendar data. The presenter answers through onCalendarLoaded or onLoadFailed. Day taps come
 * back through the CalendarController callbacks, which open the single-unit or multi-unit bottom
 * editor, a preview panel or an order chat. houseList, housePosition and the per-house fields are
 * shared by all of these paths, and onActivityCreated must bind every view before the first load.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.post.v.adapter.CalendarHouseAdapter;
import com.syvero.house.publish.view.dialog.FullScreenCalendarHouseDialog;
import com.syvero.house.publish.view.widget.CalendarBottomPreView;
import com.syvero.house.publish.view.widget.CalendarBottomView;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.ButtonVo;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.model.response.GetProductListAndInventoryResponse;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentStyleActivity;
import com.syvero.publishhouse.view.CalendarViewPager;
import com.syvero.publishhouse.view.Inventory.CalendarDayPickerView;
import com.syvero.publishhouse.view.Inventory.CalendarSimpleMonthAdapter;
import com.syvero.publishhouse.view.Inventory.PmsCalendarLinearLayoutManager;
import com.syvero.publishhouse.view.LocalStateView;
import com.syvero.publishhouse.view.StateLayout;
import com.syvero.publishhouse.view.xrecyclerview.XRecyclerView;
import com.syvero.tav.asm.dialog.TAVDialog;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

import unnamed.EventDispatcher;
import unnamed.CalendarController;
import unnamed.CalendarDataHolder;
import unnamed.CalendarPresenter;
import unnamed.CalendarTracker;
import unnamed.ChatLauncher;
import unnamed.ChatParams;
import unnamed.CollectionUtils;
import unnamed.DateHelper;
import unnamed.DensityUtils;
import unnamed.ErrorTracker;
import tracking.EventTracker;
import unnamed.HouseListRequest;
import unnamed.ImageLoadHelper;
import unnamed.KeyboardHeightHelper;
import unnamed.ListUtils;
import unnamed.NetworkHelper;
import unnamed.ReminderDialog;
import unnamed.SearchHistoryStore;
import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

public class CalendarFragment extends BaseFragment implements KeyboardHeightHelper.OnKeyboardChangeListener,
        CalendarBottomView.OnSalePriceEnterClickListener, CalendarPresenter.CalendarView, CalendarController {
    public static final long serialVersionUID = -3756227697104172488L;
    /**
     * Only the last entry, index 4, is used in the shown code, as the source id of the calendar
     * tab event sent after each house-list response.
     */
    public static final String[] SOURCE_IDS = {"12", "13", "14", "15", "16"};
    private CalendarBottomPreView bottomPreView;
    private KeyboardHeightHelper keyboardHelper;
    private ArrayList<CalendarResponse.BottomActivityEntity> bottomActivities;
    private ArrayList<CalendarResponse.ActivityData> activityList;
    private View allHouseIcon;
    private CalendarDayPickerView dayPickerView;
    private TextView currentItemText;
    private TextView itemCountText;
    private View headerView;
    private ImageView leftButton;
    private ImageView priceGuideClose;
    private RelativeLayout priceGuideContainer;
    private TextView priceGuideTitle;
    private View floatLayout;
    private View headerFloatLayout;
    private View allHouseText;
    private TextView titleText;
    private View sizeHeader;
    private TextView closeText;
    private View rootView;
    /**
     * Stays false until the first onCalendarLoaded, so onDaySelected and onSelectionChanged ignore
     * taps made before any calendar data is bound.
     */
    private boolean dataLoaded;
    /**
     * Starts true, is cleared in onResume and then follows onHiddenChanged; event 108 is posted
     * only while this is false.
     */
    private boolean hiddenFlag = true;
    private LocalStateView localStateView;
    private LoadingView loadingView;
    private PmsCalendarLinearLayoutManager layoutManager;
    private CalendarBottomView multiBottomView;
    private boolean needReset;
    /**
     * False until the first house-list response with data has been handled. After that, later
     * loads skip the full-page loading state, keep the current housePosition, and skip the
     * full-page error when data is null.
     */
    private boolean reloading;
    private View contentView;
    private StateLayout stateLayout;
    private CalendarHouseAdapter houseAdapter;
    private HouseCalendarInfo calendarInfo;
    private ArrayList<HouseCalendarInfo.HouseListInfo> houseList;
    /**
     * Index into houseList of the house shown in the pager. It is set on page change and read by
     * save, retry, resume and dialog code.
     */
    private int housePosition;
    private CalendarViewPager viewPager;
    private CalendarBottomView singleBottomView;
    private int totalDy;
    private CalendarResponse.ProductData productData;
    private TimeZone timeZone;
    private Time time;
    private int cityId;
    private String startDate;
    private String endDate;
    private String houseName;
    private String houseGuid;
    private long houseId;
    private String activityPriceText;
    private String activityDefaultText;
    private String activityJumpUrl;
    private String activityPriceJumpUrl;
    private boolean openPriceCalculation;
    private int houseCount;
    private boolean houseActive;
    /**
     * True when the selected house has more than one unit (houseCount > 1). It decides whether the
     * multi or single bottom editor is used and how day taps are handled.
     */
    private boolean multiMode = true;
    private FragmentActivity hostActivity;
    private CalendarPresenter presenter;
    private List<CalendarResponse.CalendarInventoryVo> selectedInventory;
    /**
     * Zone used to build the Time instance that isTodayBeforeSix reads the current hour from.
     */
    private String timeZoneId = "Asia/Shanghai";
    private GetProductListAndInventoryResponse.GetProductListAndInventoryContent inventoryContent;
    /**
     * Handles the house-list response; both callbacks end the picker's pull-to-refresh, so a
     * refresh started by the user always stops.
     */
    private NetCallback netCallback = new NetCallback() {
        public static final long serialVersionUID = 3705266760569703860L;

        @Override
        public void onNetSuccess(Object data, Object requester) {
            // Clears any multi-day selection and the cached activity banners before the new list
            // replaces the old one.
            CalendarFragment.this.multiBottomView.resetSelection();
            CalendarFragment.this.activityList = null;
            CalendarFragment.this.dayPickerView.refreshComplete();
            if (data != null) {
                HouseCalendarInfo info = (HouseCalendarInfo) data;
                CalendarFragment.this.calendarInfo = info;
                // The list is cleared and refilled in place because houseAdapter was built around
                // this same list object.
                CalendarFragment.this.houseList.clear();
                ArrayList<HouseCalendarInfo.HouseListInfo> infos = info.getHouseInventoryDetailVos();
                if (ListUtils.isNotEmpty(infos)) {
                    CalendarFragment.this.houseList.addAll(infos);
                }
                if (ListUtils.isEmpty(CalendarFragment.this.houseList)) {
                    CalendarFragment.this.stateLayout.showEmpty(new View.OnClickListener() {
                        public static final long serialVersionUID = 3397299750028937030L;

                        @Override
                        public void onClick(View v) {
                            CalendarTracker.trackClick(CalendarFragment.this, "3", "\u53d1\u5e03\u623f\u5c4b");
                            CalendarFragment.this.openRentStyle();
                        }
                    });
                } else {
                    // With a single house the "current/total" counter header is hidden; otherwise
                    // it shows the 1-based position, e.g. housePosition 2 of count 5 shows "3" and
                    // "5".
                    if (CalendarFragment.this.calendarInfo.getCount() == 1) {
                        CalendarFragment.this.sizeHeader.setVisibility(View.GONE);
                    } else {
                        CalendarFragment.this.sizeHeader.setVisibility(View.VISIBLE);
                        CalendarFragment.this.updateHouseTitle("" + (CalendarFragment.this.housePosition + 1));
                    }
                    CalendarFragment.this.houseAdapter.notifyDataSetChanged();
                    CalendarFragment.this.stateLayout.showContent();
                    // The first successful load starts at house 0. Later loads reselect the
                    // current position, which selectHouse resets to 0 if the list has shrunk below
                    // it.
                    if (!CalendarFragment.this.reloading) {
                        CalendarFragment.this.selectHouse(0, true);
                    } else if (CalendarFragment.this.reloading) {
                        CalendarFragment.this.selectHouse(CalendarFragment.this.housePosition, true);
                    }
                    CalendarFragment.this.reloading = true;
                    // The event is posted only while the tab is visible and the stored sale-price
                    // flag has not been set to closed.
                    if (!CalendarFragment.this.hiddenFlag && !SearchHistoryStore.getBoolean("calendar_sale_price_flag", "isClose", false)) {
                        EventDispatcher.post(108);
                    }
                }
                // The scroll listener is registered again on every successful response; it reads
                // houseName and houseList, which were just refreshed.
                CalendarFragment.this.setupScrollListener();
            } else if (!CalendarFragment.this.reloading) {
                CalendarFragment.this.stateLayout.showError(new View.OnClickListener() {
                    public static final long serialVersionUID = -1652259759210376841L;

                    @Override
                    public void onClick(View v) {
                        CalendarFragment.this.loadData();
                    }
                });
            }
            EventTracker.getInstance().trackEvent("10", "日历tab", CalendarFragment.SOURCE_IDS[4]);
        }

        @Override
        public void onNetError(TJError error, Object requester) {
            CalendarFragment.this.dayPickerView.refreshComplete();
            // A full-page error with retry appears only when no house list was ever loaded;
            // otherwise the old content stays and the error code is only reported.
            if (CalendarFragment.this.calendarInfo == null) {
                CalendarFragment.this.stateLayout.showError(new View.OnClickListener() {
                    public static final long serialVersionUID = -2680605508151104530L;

                    @Override
                    public void onClick(View v) {
                        CalendarFragment.this.loadData();
                    }
                });
            }
            if (error != null) {
                CalendarFragment.this.onRequestError(error.errorCode);
            }
        }
    };
    private CalendarBottomView.OnMoveListener moveListener = new CalendarBottomView.OnMoveListener() {
        public static final long serialVersionUID = -8173004108795331948L;

        @Override
        public void onMove(float y) {
            if (CalendarFragment.this.multiBottomView != null) {
                CalendarFragment.this.multiBottomView.getVisibility();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.publish_house_fragment_product_calendar_tab, container, false);
        if (!(getActivity() == null || getActivity().getWindow() == null)) {
            // Sets the window's soft-input mode so the keyboard opened from the bottom editors
            // does not hide them; the guard skips this when the fragment is detached.
            getActivity().getWindow().setSoftInputMode(32);
        }
        EventTracker.getInstance().trackPage("10", "日历tab");
        return this.contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper reports keyboard height changes to onKeyboardChanged, which moves the multi
        // bottom view.
        this.keyboardHelper = new KeyboardHeightHelper(getActivity(), this.contentView);
        this.keyboardHelper.setListener(this);
        this.hostActivity = getActivity();
        // initViews must run before initHeader, because initHeader hands the header to
        // dayPickerView. adjustContentMargin and setupListeners need views from both.
        initViews();
        initHeader();
        adjustContentMargin();
        setupListeners();
        // Builds the range from the first day of this month to the last day of the sixth month
        // after it. For a day in March the start is March 1; adding 7 months gives October 1, and
        // minus one day ends the range on September 30.
        Date now = new Date();
        Calendar currWeek = Calendar.getInstance();
        currWeek.setTime(now);
        currWeek.set(Calendar.DAY_OF_MONTH, 1);
        Calendar mindayOfMonth = (Calendar) currWeek.clone();
        Date sevendayOfMequalLast = DateHelper.addMonths(currWeek, 7);
        sevendayOfMequalLast = DateHelper.addDays(sevendayOfMequalLast, -1);
        this.startDate = AppInsntance.getInstance().getDateForat().format(mindayOfMonth.getTime());
        this.endDate = AppInsntance.getInstance().getDateForat().format(sevendayOfMequalLast);
        EventDispatcher.register(this);
        // The house-list request is asynchronous, and its callback calls selectHouse, which uses
        // the presenter and Time instance created right after this call.
        loadData();
        this.presenter = new CalendarPresenter((BaseActivity) getActivity(), this);
        this.timeZone = TimeZone.getTimeZone(this.timeZoneId);
        this.time = new Time(this.timeZone.getID());
        this.time.setToNow();
    }

    /**
     * Pushes the local loading/error view below the header card and the pinned status bar, so its
     * messages do not cover them.
     */
    private void adjustContentMargin() {
        // Posted so that it runs after layout, when measured heights are known; read at once, both
        // heights would still be 0.
        this.headerView.post(new Runnable() {
            public static final long serialVersionUID = 7248319738624810733L;

            @Override
            public void run() {
                int margin = CalendarFragment.this.headerView.getMeasuredHeight() + CalendarFragment.this.floatLayout.getMeasuredHeight();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) CalendarFragment.this.localStateView.getLayoutParams();
                lp.setMargins(0, margin, 0, 0);
                CalendarFragment.this.localStateView.setLayoutParams(lp);
            }
        });
    }

    /**
     * The header is inflated on its own and attached as the day picker's header, so the house
     * pager scrolls together with the months.
     */
    private void initHeader() {
        this.headerView = View.inflate(this.hostActivity, R.layout.publish_house_invertory_calendar_content_header, null);
        this.allHouseIcon = this.headerView.findViewById(R.id.publish_house_inventory_all_house_iv);
        this.allHouseText = this.headerView.findViewById(R.id.publish_house_inventory_all_house_tv);
        this.currentItemText = (TextView) this.headerView.findViewById(R.id.tv_calendar_house_current_item);
        this.itemCountText = (TextView) this.headerView.findViewById(R.id.tv_calendar_house_item_count);
        this.sizeHeader = this.headerView.findViewById(R.id.publish_house_inventory_size_header);
        this.titleMoveView = this.headerView.findViewById(R.id.ll_calendar_title_move);
        this.headerFloatLayout = this.headerView.findViewById(R.id.publish_house_status_float_layout);
        this.viewPager = (CalendarViewPager) this.headerView.findViewById(R.id.publish_house_inventory_view_pager);
        this.houseList = new ArrayList<>();
        this.houseAdapter = new CalendarHouseAdapter(this.hostActivity, this.houseList);
        this.viewPager.setAdapter(this.houseAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static final long serialVersionUID = 8020954982119678630L;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Switching house hides and clears both bottom editors and the preview, wipes the
            // previous house's fields, and loads the new house showing the local loading state.
            @Override
            public void onPageSelected(int position) {
                CalendarFragment.this.housePosition = position;
                CalendarFragment.this.multiBottomView.setVisibility(4);
                CalendarFragment.this.multiBottomView.resetInput();
                CalendarFragment.this.singleBottomView.setVisibility(4);
                CalendarFragment.this.singleBottomView.resetInput();
                CalendarFragment.this.multiBottomView.resetSelection();
                CalendarFragment.this.resetState();
                CalendarFragment.this.selectHouse(position, false);
                CalendarFragment.this.updateHouseTitle("" + (position + 1));
                CalendarTracker.trackClick(CalendarFragment.this, "7", "\u6ed1\u52a8\u623f\u5c4b\u5361\u7247");
                CalendarFragment.this.bottomPreView.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.dayPickerView.setController(this);
        this.dayPickerView.setHeaderView(this.headerView);
    }

    /**
     * Clears the fields copied from the previous house so no stale id or guid is used before
     * selectHouse fills them again; multiMode falls back to single-unit.
     */
    private void resetState() {
        this.houseName = "";
        this.houseGuid = "";
        this.houseId = 0;
        this.houseCount = 0;
        this.cityId = 0;
        this.multiMode = false;
        this.inventoryContent = null;
        this.productData = null;
        this.activityList = null;
    }

    /**
     * The full-page loading state is shown only on the first load; refreshes keep the current
     * content visible while the request runs.
     */
    private void loadData() {
        if (!this.reloading) {
            this.stateLayout.showLoading();
        }
        HouseListRequest.requestHouseList(this.hostActivity, 0, this.netCallback);
    }

    /**
     * Requires calendarInfo to be set, since the total is read from it; both callers run only
     * after a list response has arrived.
     */
    private void updateHouseTitle(String title) {
        this.currentItemText.setText(title);
        this.itemCountText.setText("" + this.calendarInfo.getCount());
    }

    /**
     * The offset passed in is negative when the list is scrolled up. Once the header's status bar
     * scrolls past the top, a pinned copy is shown with the house name as the title. With getTop
     * 300, an offset of -350 gives 350 ≥ 300 and pins the bar; -100 does not. A top of 0 or less
     * never pins.
     */
    private void setupScrollListener() {
        this.dayPickerView.setOnCalendarScrollListener(new CalendarDayPickerView.OnCalendarScrollListener() {
            public static final long serialVersionUID = -5608177711432664299L;

            @Override
            public void onPositionChanged(int offset) {
                float fixedPosition = (float) CalendarFragment.this.headerFloatLayout.getTop();
                CalendarFragment.this.hideKeyboard(CalendarFragment.this.getActivity());
                if (((float) (-offset)) < fixedPosition || fixedPosition <= 0.0f) {
                    CalendarFragment.this.floatLayout.setVisibility(View.GONE);
                    CalendarFragment.this.closeText.setVisibility(View.GONE);
                    CalendarFragment.this.leftButton.setVisibility(View.GONE);
                    CalendarFragment.this.titleText.setVisibility(View.VISIBLE);
                    return;
                }
                CalendarFragment.this.titleText.setVisibility(View.GONE);
                CalendarFragment.this.closeText.setText(CalendarFragment.this.houseName);
                CalendarFragment.this.closeText.setVisibility(View.VISIBLE);
                // The switch-house button is shown only when there is another house to switch to.
                if (CalendarFragment.this.houseList.size() > 1) {
                    CalendarFragment.this.leftButton.setVisibility(View.VISIBLE);
                } else {
                    CalendarFragment.this.leftButton.setVisibility(View.GONE);
                }
                CalendarFragment.this.floatLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void openRentStyle() {
        UserQualificationModel model = AppInsntance.getInstance().getUserQualificationModel();
        if (model != null) {
            if (model.isSubletAllOpen()) {
                RentStyleActivity.openHouseLocation(this.hostActivity);
            } else if (model.getIsOversea() == 1) {
                RentStyleActivity.openHouseLocation(this.hostActivity);
            } else {
                RentStyleActivity.openHouseLocation(this.hostActivity);
            }
        }
    }

    /**
     * needRestState is true when called after a list refresh and false when the user picks a
     * house. The false case also clears needReset, which lets onLoadFailed show a retry, and shows
     * the local loading view.
     */
    private void selectHouse(int index, boolean needRestState) {
        this.bottomPreView.setVisibility(View.GONE);
        if (!needRestState) {
            this.needReset = false;
        }
        this.layoutManager = (PmsCalendarLinearLayoutManager) this.dayPickerView.getLayoutManager();
        // Each house starts scrolled to the top, with the tracked scroll distance reset to match.
        this.layoutManager.scrollToPositionWithOffset(0, 0);
        this.totalDy = 0;
        this.dayPickerView.setTotalDy(this.totalDy);
        // A position beyond the end of a shorter, refreshed list falls back to the first house.
        if (index > this.houseList.size() - 1) {
            this.housePosition = 0;
            index = 0;
        }
        if (this.houseList.size() > 0) {
            HouseCalendarInfo.HouseListInfo selectedHouse = this.houseList.get(index);
            this.houseName = selectedHouse.getHouseName();
            this.houseGuid = selectedHouse.getHouseGuid();
            this.houseId = selectedHouse.getHouseId();
            this.houseCount = selectedHouse.getHouseCount();
            this.houseActive = selectedHouse.isActive();
            this.cityId = selectedHouse.getCityId();
            if (this.houseCount > 1) {
                this.multiMode = true;
            } else {
                this.multiMode = false;
            }
            this.dayPickerView.setMultiMode(this.multiMode);
            this.presenter.setHouseParams(this.houseGuid, this.houseId, this.startDate, this.endDate, this.multiMode);
            if (!needRestState) {
                this.localStateView.showLoading();
            }
            // Scrolling stays off until onCalendarLoaded turns it back on for this house.
            this.layoutManager.setScrollEnabled(false);
            this.presenter.loadCalendar(index, selectedHouse.getHouseId(), selectedHouse.getHouseGuid(), selectedHouse.getHouseCount());
        }
    }

    private void setupListeners() {
        this.allHouseIcon.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -7581423444315692539L;

            @Override
            public void onClick(View v) {
                CalendarTracker.trackClick(CalendarFragment.this, "4", "\u5207\u6362\u623f\u6e90");
                CalendarFragment.this.showHouseDialog();
            }
        });
        this.allHouseText.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 2113244309435020601L;

            @Override
            public void onClick(View v) {
                CalendarTracker.trackClick(CalendarFragment.this, "4", "\u5207\u6362\u623f\u6e90");
                CalendarFragment.this.showHouseDialog();
            }
        });
        this.houseAdapter.setClickListener(new CalendarHouseAdapter.OnHouseButtonClickListener() {
            public static final long serialVersionUID = -3885235055528318795L;

            @Override
            public void onButtonClick(ButtonVo button) {
                // A button with a non-empty earnings list opens the earnings sheet instead of a
                // link. Type 1 falls back to the product's favour URL when the button has none;
                // other types go through openUrl, which ignores empty URLs.
                if (button.getExtendVO() == null || button.getExtendVO().getMakeMoney() == null || button.getExtendVO().getMakeMoney().size() <= 0) {
                    if (button.getType() == 1) {
                        if (!TextUtils.isEmpty(button.getUrl())) {
                            CalendarFragment.this.openUrl(button.getUrl());
                        } else if (CalendarFragment.this.productData != null && StringUtils.isNotEmpty(CalendarFragment.this.productData.favourUrl)) {
                            CalendarFragment.this.openUrl(CalendarFragment.this.productData.favourUrl);
                        }
                    } else {
                        CalendarFragment.this.openUrl(button.getUrl());
                    }
                } else {
                    CalendarFragment.this.showEarningDialog(button);
                }
            }
        });
        this.dayPickerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public static final long serialVersionUID = -6449111235496805096L;

            @Override
            public void onRefresh() {
                // Without a connection the refresh is stopped at once and a toast is shown instead
                // of sending a request.
                if (!NetworkHelper.isConnected(CalendarFragment.this.attachedActivity)) {
                    CalendarFragment.this.showToast("网络错误, 请稍后再试!");
                    CalendarFragment.this.dayPickerView.refreshComplete();
                    return;
                }
                CalendarFragment.this.loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -214572871904547006L;

            @Override
            public void onClick(View v) {
                CalendarTracker.trackClick(CalendarFragment.this, "8", "\u5207\u6362\u623f\u6e90");
                CalendarFragment.this.showHouseDialog();
            }
        });
        this.multiBottomView.setCancelOrSaveClickListener(new CalendarBottomView.OnCancelOrSaveClickListener() {
            public static final long serialVersionUID = -8551889326805038178L;

            @Override
            public void onCancel() {
                // Cancel reloads the months, which redraws the cells from the data already loaded,
                // hides the editor and gives scrolling back to the list.
                CalendarFragment.this.dayPickerView.reloadMonths();
                CalendarFragment.this.multiBottomView.setVisibility(4);
                CalendarFragment.this.dayPickerView.applyScrollState(true, CalendarFragment.this.headerFloatLayout != null ? CalendarFragment.this.headerFloatLayout.getTop() : 0);
            }

            @Override
            public void onSave() {
                // Save reloads the current house's calendar from the presenter so the cells show
                // the values just stored.
                HouseCalendarInfo.HouseListInfo listInfo = CalendarFragment.this.houseList.get(CalendarFragment.this.housePosition);
                CalendarFragment.this.presenter.loadCalendar(CalendarFragment.this.housePosition, listInfo.getHouseId(), listInfo.getHouseGuid(), listInfo.getHouseCount());
                CalendarFragment.this.multiBottomView.setVisibility(4);
                CalendarFragment.this.dayPickerView.applyScrollState(true, CalendarFragment.this.headerFloatLayout != null ? CalendarFragment.this.headerFloatLayout.getTop() : 0);
            }
        });
        this.singleBottomView.setCancelOrSaveClickListener(new CalendarBottomView.OnCancelOrSaveClickListener() {
            public static final long serialVersionUID = -6525313883414745935L;

            @Override
            public void onCancel() {
                CalendarFragment.this.dayPickerView.reloadMonths();
                CalendarFragment.this.singleBottomView.setVisibility(4);
                CalendarFragment.this.dayPickerView.applyScrollState(true, CalendarFragment.this.headerFloatLayout != null ? CalendarFragment.this.headerFloatLayout.getTop() : 0);
            }

            @Override
            public void onSave() {
                HouseCalendarInfo.HouseListInfo listInfo = CalendarFragment.this.houseList.get(CalendarFragment.this.housePosition);
                CalendarFragment.this.presenter.loadCalendar(CalendarFragment.this.housePosition, listInfo.getHouseId(), listInfo.getHouseGuid(), listInfo.getHouseCount());
                CalendarFragment.this.singleBottomView.setVisibility(4);
                CalendarFragment.this.dayPickerView.applyScrollState(true, CalendarFragment.this.headerFloatLayout != null ? CalendarFragment.this.headerFloatLayout.getTop() : 0);
            }
        });
        setCustomKey(this.priceGuideContainer, "c_bb_calendar_app", "C8", "底部定价指导文案点击");
        this.priceGuideContainer.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 1947827710364210784L;

            @Override
            public void onClick(View v) {
                if (CalendarFragment.this.bottomActivities != null && CalendarFragment.this.bottomActivities.size() != 0) {
                    UrlRouter.with(CalendarFragment.this.attachedActivity).open(CalendarFragment.this.bottomActivities.get(0).url);
                }
            }
        });
        setCustomKey(this.priceGuideClose, "c_bb_calendar_app", "C9", "底部定价指导文案‘x’号点击");
        this.priceGuideClose.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 3113693380174921806L;

            @Override
            public void onClick(View v) {
                // Closing the price-guide bar stores a flag that onCalendarLoaded checks, so the
                // bar stays hidden on later loads.
                CalendarFragment.this.priceGuideContainer.setVisibility(View.GONE);
                SearchHistoryStore.putBoolean("calendar_activity_bar_state", "isClose", true);
            }
        });
        this.multiBottomView.setSalePriceEnterClickListener(this);
        this.singleBottomView.setSalePriceEnterClickListener(this);
    }

    /**
     * Opens a bottom sheet that fills the width, wraps its height and sits at the bottom of the
     * screen (layout -1/-2, gravity 80), then adds one row per earnings entry.
     */
    private void showEarningDialog(ButtonVo button) {
        if (button.getExtendVO() != null) {
            List<ButtonVo.ExtendVOBean.MakeMoneyBean> datas = button.getExtendVO().getMakeMoney();
            if (datas != null && datas.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_earing_layout, null);
                Dialog dlg = new TAVDialog(getActivity(), R.style.dialog);
                dlg.setContentView(view);
                Window window = dlg.getWindow();
                if (window != null) {
                    window.setLayout(-1, -2);
                    window.setGravity(80);
                    window.setWindowAnimations(R.style.dialog_bottom_animations);
                }
                dlg.show();
                if (!TextUtils.isEmpty(button.getText())) {
                    ((TextView) view.findViewById(R.id.dialog_earning_title)).setText(button.getText());
                }
                view.findViewById(R.id.dialog_earning_close).setOnClickListener(new View.OnClickListener() {
                    public static final long serialVersionUID = 1311499807397879991L;

                    @Override
                    public void onClick(View v) {
                        if (dlg.isShowing()) {
                            dlg.dismiss();
                        }
                    }
                });
                fillEarningItems(datas, view, dlg);
            }
        }
    }

    /**
     * Skips null entries. Each row hides its tag image when there is no image URL. A tap on a row
     * first dismisses the sheet, then opens the row's URL if there is one.
     */
    private void fillEarningItems(List<ButtonVo.ExtendVOBean.MakeMoneyBean> data, View view, final Dialog dlg) {
        LinearLayout menulist = (LinearLayout) view.findViewById(R.id.dialog_earning_menu_list);
        for (final ButtonVo.ExtendVOBean.MakeMoneyBean item : data) {
            if (item != null) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_earing_item_layout, null);
                TextView itemTitle = (TextView) itemView.findViewById(R.id.dialog_earning_item_title);
                TextView itemSubtitle = (TextView) itemView.findViewById(R.id.dialog_earning_item_subtitle);
                ImageView flag = (ImageView) itemView.findViewById(R.id.dialog_earning_flag);
                itemTitle.setText(item.getTitle());
                itemSubtitle.setText(item.getSubtitle());
                if (TextUtils.isEmpty(item.getImgUrl())) {
                    flag.setVisibility(View.GONE);
                } else {
                    flag.setVisibility(View.VISIBLE);
                    ImageLoadHelper.load(item.getImgUrl(), flag, R.drawable.icon_earning_new_tag);
                }
                itemView.findViewById(R.id.dialog_earning_menu_item).setOnClickListener(new View.OnClickListener() {
                    public static final long serialVersionUID = -2059680676943569300L;

                    @Override
                    public void onClick(View v) {
                        if (dlg.isShowing()) {
                            dlg.dismiss();
                        }
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            UrlRouter.with(CalendarFragment.this.attachedActivity).open(item.getUrl());
                        }
                    }
                });
                menulist.addView(itemView);
            }
        }
    }

    /**
     * headerFloatLayout is set by initHeader, which runs later, so here the scroll-state call
     * always gets 0 as its offset.
     */
    private void initViews() {
        this.multiBottomView = (CalendarBottomView) this.contentView.findViewById(R.id.bottomview_mutil);
        this.singleBottomView = (CalendarBottomView) this.contentView.findViewById(R.id.bottomview_single);
        this.bottomPreView = (CalendarBottomPreView) this.contentView.findViewById(R.id.calendr_full);
        this.multiBottomView.setOnMoveListener(this.moveListener);
        this.singleBottomView.setOnMoveListener(this.moveListener);
        this.leftButton = (ImageView) this.contentView.findViewById(R.id.calendar_tab_header_btn_left);
        this.closeText = (TextView) this.contentView.findViewById(R.id.calendar_tab_header_left_close);
        this.titleText = (TextView) this.contentView.findViewById(R.id.calendar_tab_header_title);
        this.rootView = this.contentView.findViewById(R.id.calendar_root_view);
        this.stateLayout = (StateLayout) this.contentView.findViewById(R.id.statelayout_calendar_house);
        this.dayPickerView = (CalendarDayPickerView) this.contentView.findViewById(R.id.publish_activity_invertory_calendar);
        this.loadingView = (LoadingView) this.contentView.findViewById(R.id.publish_activity_loading_view);
        this.loadingView.setVisibility(View.GONE);
        this.localStateView = (LocalStateView) this.contentView.findViewById(R.id.loading_view_local);
        this.floatLayout = this.contentView.findViewById(R.id.publish_house_status_float_layout);
        View loadingLayout = this.contentView.findViewById(R.id.rl_calendar_rv_parent);
        // The state layout swaps this container with its loading, empty and error views.
        this.stateLayout.bindContentView(loadingLayout);
        this.multiBottomView.setVisibility(4);
        this.dayPickerView.applyScrollState(true, this.headerFloatLayout != null ? this.headerFloatLayout.getTop() : 0);
        this.singleBottomView.setVisibility(4);
        this.singleBottomView.bindLoadingView(this.loadingView, getActivity());
        this.multiBottomView.bindLoadingView(this.loadingView, getActivity());
        this.priceGuideContainer = (RelativeLayout) this.contentView.findViewById(R.id.calendar_fragment_bottom_price_guide_container);
        this.priceGuideTitle = (TextView) this.contentView.findViewById(R.id.calendar_fragment_bottom_price_guide_tv_title);
        this.priceGuideClose = (ImageView) this.contentView.findViewById(R.id.calendar_fragment_bottom_price_guide_iv_close_icon);
    }

    /**
     * Passes the loaded list, the current position and whether the server count is larger than the
     * list. Houses loaded inside the dialog come back in newList and are appended here. Moving the
     * pager then fires onPageSelected, which loads the chosen house.
     */
    private void showHouseDialog() {
        if (ListUtils.isNotEmpty(this.houseList)) {
            FullScreenCalendarHouseDialog dialog = new FullScreenCalendarHouseDialog();
            Bundle args = new Bundle();
            args.putParcelableArrayList("house_list", this.houseList);
            args.putInt("house_selected_position", this.housePosition);
            boolean z = false;
            if (this.calendarInfo.getCount() > this.houseList.size()) {
                z = true;
            }
            args.putBoolean("house_has_more", z);
            dialog.setArguments(args);
            dialog.setOnHouseSelectedListener(new FullScreenCalendarHouseDialog.OnHouseSelectedListener() {
                public static final long serialVersionUID = -6633971255548476316L;

                @Override
                public void onHouseSelected(int position, ArrayList<HouseCalendarInfo.HouseListInfo> newList) {
                    CalendarFragment.this.houseList.addAll(newList);
                    CalendarFragment.this.houseAdapter.notifyDataSetChanged();
                    if (position >= 0 && position < CalendarFragment.this.houseList.size() && CalendarFragment.this.viewPager.getCurrentItem() != position) {
                        CalendarFragment.this.viewPager.setCurrentItem(position);
                    }
                }
            });
            dialog.show(getFragmentManager());
        }
    }

    /**
     * Tears down what onActivityCreated set up: the shared calendar data holder, the event bus
     * registration and the keyboard listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CalendarDataHolder.clear();
        EventDispatcher.unregister(this);
        if (this.keyboardHelper != null) {
            this.keyboardHelper.release();
        }
    }

    @Override
    public void onDayPressed(CalendarSimpleMonthAdapter.CalendarDay day) {
    }

    @Override
    public void onDayReleased(CalendarSimpleMonthAdapter.CalendarDay day) {
    }

    /**
     * Decides what a tapped day opens. For a single-unit day with orders and nothing selected, the
     * first order opens a chat when its type is 1. For a multi-unit day earlier in the current
     * month with orders, the preview panel opens. A full multi-unit day opens the full-state
     * editor. Any other day with data refreshes or hides the editors.
     */
    @Override
    public void onDaySelected(CalendarSimpleMonthAdapter.CalendarDay day) {
        if (!this.dataLoaded) {
            return;
        }
        this.bottomPreView.setVisibility(View.GONE);
        CalendarResponse.CalendarInventoryVo inventoryVo = day.getModel();
        boolean hasOrder = inventoryVo != null && CollectionUtils.isNotEmpty(inventoryVo.orderList);
        // CalendarDay months start at 0, as in java.util.Calendar, so month 0 and day 5 of a year
        // give "<year>-1-5".
        String dateStr = day.year + "-" + (day.month + 1) + "-" + day.day;
        if (hasOrder && !this.multiMode) {
            // The chat opens only when no cells are selected, so a tap made while building a
            // selection does not leave the calendar.
            if (ListUtils.isEmpty(this.dayPickerView.getSelectedInventory()) && inventoryVo.orderList.get(0).orderType == 1) {
                ChatParams chatParams = new ChatParams.Builder().setType("morder").addParam("orderNumber", inventoryVo.orderList.get(0).orderId).build();
                ChatLauncher.launch(this.attachedActivity, chatParams);
                sendStatistics(this.dayPickerView, "C1", "日历", "", inventoryVo.orderList.get(0).orderId, dateStr, "");
            }
        } else if (Calendar.getInstance().get(2) == day.month && inventoryVo != null && ListUtils.isNotEmpty(inventoryVo.orderList) && this.multiMode
                && inventoryVo.calendarShowVo != null && Calendar.getInstance().get(5) > day.day
                && !isTodayBeforeSix(day.year, day.month, day.day)) {
            if (ListUtils.isEmpty(this.dayPickerView.getSelectedInventory())) {
                this.bottomPreView.setData(inventoryVo, this.houseId, this.houseGuid, getActivity());
                this.bottomPreView.setVisibility(View.VISIBLE);
                this.multiBottomView.setVisibility(4);
                sendStatistics(this.dayPickerView, "C1", "日历", "", "", dateStr, "");
            }
        } else if (inventoryVo != null && inventoryVo.calendarShowVo != null && inventoryVo.calendarShowVo.full && ListUtils.isEmpty(this.dayPickerView.getSelectedInventory()) && this.multiMode) {
            this.multiBottomView.setFullState(inventoryVo, this.houseId, this.houseGuid, this.houseCount);
            this.multiBottomView.setVisibility(0);
            this.dayPickerView.applyScrollState(false, this.headerFloatLayout != null ? this.headerFloatLayout.getTop() : 0);
            sendStatistics(this.dayPickerView, "C1", "日历", "", "", dateStr, "");
        } else if (inventoryVo != null) {
            if (ListUtils.isNotEmpty(this.dayPickerView.getSelectedInventory())) {
                updateBottomView();
            } else {
                this.multiBottomView.setVisibility(4);
                this.dayPickerView.applyScrollState(true, this.headerFloatLayout != null ? this.headerFloatLayout.getTop() : 0);
                this.singleBottomView.setVisibility(4);
            }
            sendStatistics(this.dayPickerView, "C1", "日历", "", "", dateStr, "");
        }
    }

    /**
     * Reads the current hour in timeZoneId, refreshing time first, and is true only when isToday
     * matches and that hour is below 6.
     */
    public boolean isTodayBeforeSix(int year, int monthOfYear, int dayOfMonth) {
        this.time.setToNow();
        return isToday(year, monthOfYear, dayOfMonth) && this.time.hour < 6;
    }

    /**
     * Gives the target date the current time of day and takes its whole-day distance to
     * DateHelper.today(). It is true only when that distance truncates to 0 and the day of month
     * equals that of the day before DateHelper.today().
     */
    private boolean isToday(int year, int monthOfYear, int dayOfMonth) {
        Calendar targetDay = Calendar.getInstance();
        targetDay.set(year, monthOfYear, dayOfMonth);
        Date today = DateHelper.today();
        int dayLeft = daysBetween(targetDay.getTime(), today);
        targetDay.setTime(DateHelper.addDays(today, -1));
        int targetDayOfMonth = targetDay.get(5);
        if (dayLeft != 0 || targetDayOfMonth != dayOfMonth) {
            return false;
        }
        return true;
    }

    /**
     * Millisecond difference divided by 86400000, the number of milliseconds in a day; the
     * division truncates toward zero, so 36 hours gives 1 and -12 hours gives 0. A result outside
     * int range makes parseInt throw NumberFormatException.
     */
    private int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        return Integer.parseInt(String.valueOf((cal.getTimeInMillis() - time1) / 86400000));
    }

    @Override
    public void onSelectionChanged() {
        if (this.dataLoaded) {
            this.bottomPreView.setVisibility(View.GONE);
            if (ListUtils.isNotEmpty(this.dayPickerView.getSelectedInventory())) {
                updateBottomView();
            } else {
                // A multi editor in full state stays visible when the selection becomes empty,
                // because it was opened by a tap and not by a selection.
                if (!this.multiBottomView.isFullState()) {
                    this.multiBottomView.setVisibility(4);
                }
                this.dayPickerView.applyScrollState(true, this.headerFloatLayout != null ? this.headerFloatLayout.getTop() : 0);
                this.singleBottomView.setVisibility(4);
            }
        }
    }

    /**
     * Copies the activity texts and URLs from the last calendar response into the editor for the
     * current mode, together with the selected cells. When the picker asks for it, list scrolling
     * is turned off and the picker's header height is set to the editor's current height.
     */
    private void updateBottomView() {
        this.selectedInventory = this.dayPickerView.getSelectedInventory();
        if (this.multiMode) {
            this.multiBottomView.setActivityPriceText(this.activityPriceText);
            this.multiBottomView.setActivityJumpUrl(this.activityJumpUrl);
            this.multiBottomView.setActivityPriceJumpUrl(this.activityPriceJumpUrl);
            this.multiBottomView.setActivityDefaultText(this.activityDefaultText);
            this.multiBottomView.setOpenPriceCalculation(this.openPriceCalculation);
            this.multiBottomView.setMultiInventory(this.selectedInventory, this.houseId, this.houseGuid, this.houseCount, this.houseActive);
            this.multiBottomView.setVisibility(0);
            String str = ">>>>>>>>>>>>>>>>>>>";
            StringBuilder sb = new StringBuilder();
            sb.append("currentHeight : ");
            sb.append(this.multiBottomView.getCurrentHeight());
            Log.e(str, sb.toString());
            if (this.dayPickerView.shouldAdjustForBottomView()) {
                this.dayPickerView.applyScrollState(false, this.headerFloatLayout != null ? this.headerFloatLayout.getTop() : 0);
                this.dayPickerView.setHeaderHeight((int) this.multiBottomView.getCurrentHeight());
                return;
            }
            return;
        }
        this.singleBottomView.setActivityPriceText(this.activityPriceText);
        this.singleBottomView.setActivityJumpUrl(this.activityJumpUrl);
        this.singleBottomView.setActivityPriceJumpUrl(this.activityPriceJumpUrl);
        this.singleBottomView.setActivityDefaultText(this.activityDefaultText);
        this.singleBottomView.setOpenPriceCalculation(this.openPriceCalculation);
        this.singleBottomView.setSingleInventory(this.selectedInventory, this.houseId, this.houseGuid, this.houseActive);
        this.singleBottomView.setVisibility(0);
        if (this.dayPickerView.shouldAdjustForBottomView()) {
            this.dayPickerView.applyScrollState(false, this.headerFloatLayout != null ? this.headerFloatLayout.getTop() : 0);
            this.dayPickerView.setHeaderHeight((int) this.singleBottomView.getCurrentHeight());
        }
    }

    private View titleMoveView;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume that finds the fragment added and visible reloads the current house's
        // calendar and also the house list.
        if (isAdded() && !isHidden()) {
            requestHouseInventory();
            loadData();
        }
        this.hiddenFlag = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hiddenFlag = hidden;
        if (!hidden) {
            CalendarTracker.trackClick(this, "1-5", "日历");
            loadData();
        }
    }

    /**
     * Acts only while the multi editor is visible (0 is VISIBLE). It lifts the editor by the
     * keyboard height minus 40dp: an 800px keyboard at density 3 gives 800 - 120 = 680.
     */
    @Override
    public void onKeyboardChanged(boolean shown, int keyBoardHeight) {
        if (this.multiBottomView != null && this.multiBottomView.getVisibility() == 0) {
            this.multiBottomView.setKeyboard(keyBoardHeight > 0);
            this.multiBottomView.adjustForKeyboard(keyBoardHeight - DensityUtils.dpToPx(40.0f));
        }
    }

    @Override
    public void onLoadFailed(final int position) {
        // The retry view appears only when needReset is false. Retry reloads the same position,
        // with selectHouse clamping it if the list has changed.
        if (!this.needReset) {
            this.localStateView.showError(new LocalStateView.OnRetryListener() {
                public static final long serialVersionUID = -2725302618329633351L;

                @Override
                public void onRetry() {
                    CalendarFragment.this.selectHouse(position, false);
                }
            });
        }
    }

    /**
     * A response whose houseId does not match the current house is dropped, so a slow answer for a
     * house the user left cannot overwrite the new one. The local loading view is hidden in either
     * case.
     */
    @Override
    public void onCalendarLoaded(CalendarResponse response) {
        if (response != null && response.houseId == this.houseId) {
            this.productData = response.productData;
            this.activityList = response.activityData;
            this.activityPriceText = response.activityPriceText;
            this.activityDefaultText = response.activityDefaultText;
            this.activityJumpUrl = response.activityJumpUrl;
            this.activityPriceJumpUrl = response.activityPriceJumpUrl;
            this.openPriceCalculation = response.openPriceCalculation;
            updateActivityViews();
            this.layoutManager.setScrollEnabled(true);
            this.multiBottomView.setVisibility(4);
            this.dayPickerView.applyScrollState(true, this.headerFloatLayout != null ? this.headerFloatLayout.getTop() : 0);
            this.singleBottomView.setVisibility(4);
            this.dayPickerView.setProductList(response.items);
            // Set only after the product list is bound, so day taps made before it are ignored.
            this.dataLoaded = true;
            showPopDialog(response.pop);
            this.bottomActivities = response.activityDataNew;
            // The bottom bar shows the first new activity's text and color, unless the user closed
            // it earlier.
            boolean showBottomActivitiesFlag = !SearchHistoryStore.getBoolean("calendar_activity_bar_state", "isClose", false);
            if (this.bottomActivities != null && this.bottomActivities.size() > 0 && showBottomActivitiesFlag) {
                this.priceGuideContainer.setVisibility(View.VISIBLE);
                CalendarResponse.BottomActivityEntity entity = this.bottomActivities.get(0);
                if (!TextUtils.isEmpty(entity.textWithColor)) {
                    this.priceGuideTitle.setText(entity.textWithColor);
                }
                if (!TextUtils.isEmpty(entity.colorOnText)) {
                    this.priceGuideTitle.setTextColor(Color.parseColor(entity.colorOnText));
                }
            }
        }
        this.localStateView.hideLoading();
    }

    /**
     * Shown only when the pop has content. The title falls back to a default, and a missing or
     * unparsable jump date falls back to now. Both buttons report the pop closed with closeJson,
     * and confirm also scrolls the calendar to the jump date.
     */
    private void showPopDialog(CalendarResponse.Pop pop) {
        if (pop != null && !StringUtils.isEmpty(pop.popContent) && getActivity() != null) {
            String popJumpDate = pop.popJumpDate;
            String popTitle = pop.popTitle;
            if (StringUtils.isEmpty(popTitle)) {
                popTitle = "提醒";
            }
            String payText = "去设置";
            String cancelText = "本月不再提醒";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            try {
                if (!StringUtils.isEmpty(popJumpDate)) {
                    date = format.parse(popJumpDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            new ReminderDialog.Builder().setTitle(popTitle).setContent(pop.popContent).setCancelText(cancelText).setConfirmText(payText).setOnButtonClickListener(new ReminderDialog.OnButtonClickListener() {
                public static final long serialVersionUID = 7993889855994967671L;

                @Override
                public void onCancel() {
                    CalendarFragment.this.presenter.closeActivity(pop.closeJson, false);
                }

                @Override
                public void onConfirm() {
                    CalendarFragment.this.dayPickerView.scrollToDate(calendar);
                    CalendarFragment.this.presenter.closeActivity(pop.closeJson, false);
                }
            }).build(getActivity()).show();
        }
    }

    /**
     * Pager pages are found by a tag equal to their Integer position. The first activity is bound
     * into the current page's banner; with no activities the banner is hidden.
     */
    private void updateActivityViews() {
        if (ListUtils.isNotEmpty(this.activityList)) {
            View contentView2 = this.viewPager.findViewWithTag(Integer.valueOf(this.housePosition));
            if (contentView2 != null) {
                View closeParentLayout = contentView2.findViewById(R.id.rl_close_parent);
                if (closeParentLayout != null) {
                    bindActivityItem(closeParentLayout, (ImageView) contentView2.findViewById(R.id.iv_tip_avatar), (TextView) contentView2.findViewById(R.id.tv_tip_title), (TextView) contentView2.findViewById(R.id.tv_tip_go), contentView2.findViewById(R.id.iv_tip_close), 0);
                }
            }
        } else if (this.viewPager.findViewWithTag(Integer.valueOf(this.housePosition)) != null) {
            View closeParentLayout2 = this.viewPager.findViewWithTag(Integer.valueOf(this.housePosition)).findViewById(R.id.rl_close_parent);
            if (closeParentLayout2 != null) {
                closeParentLayout2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows activityList[index] in the banner. Acting on it or closing it reports it closed and
     * moves on to index + 1, and once index passes the end the banner is hidden.
     */
    private void bindActivityItem(final View container, ImageView avatar, TextView title, final TextView button, View close, int index) {
        if (this.activityList == null) {
            return;
        }
        if (index < this.activityList.size()) {
            final CalendarResponse.ActivityData data = this.activityList.get(index);
            if (StringUtils.isNotEmpty(data.activityImg)) {
                avatar.setVisibility(View.VISIBLE);
                ImageLoadHelper.request(data.activityImg).into(avatar);
            } else {
                avatar.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(data.activityText)) {
                if (data.textOnColor != null) {
                    String keyColor = data.textOnColor.textWithColor;
                    String showColor = "";
                    if (StringUtils.isNotEmpty(keyColor)) {
                        try {
                            showColor = data.textOnColor.colorOnText;
                            // Colors the first occurrence of keyColor: for "Raise price now" with
                            // key "now", st is 12 and end is 15. If the key is missing, st is -1
                            // and setSpan throws; the catch then leaves the title unset. Flag 33
                            // is SPAN_EXCLUSIVE_EXCLUSIVE.
                            int st = data.activityText.indexOf(keyColor);
                            int end = st + keyColor.length();
                            SpannableStringBuilder style = new SpannableStringBuilder(data.activityText);
                            style.setSpan(new ForegroundColorSpan(Color.parseColor(showColor)), st, end, 33);
                            title.setText(style);
                        } catch (Exception e) {
                        }
                    } else {
                        title.setText(data.activityText);
                    }
                } else if (StringUtils.isNotEmpty(data.activityText)) {
                    title.setText(data.activityText);
                }
            } else if (StringUtils.isNotEmpty(data.activityText)) {
                title.setText(data.activityText);
            }
            if (data.button != null) {
                String btText = data.button.textWithColor;
                if (StringUtils.isNotEmpty(btText)) {
                    button.setVisibility(View.VISIBLE);
                    button.setText(btText);
                    if (StringUtils.isNotEmpty(data.button.colorOnText)) {
                        button.setTextColor(Color.parseColor(data.button.colorOnText));
                    }
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
            } else {
                button.setVisibility(View.INVISIBLE);
            }
            button.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = 1359023550885806091L;

                @Override
                public void onClick(View v) {
                    // Type 1 scrolls to the picker's fixed position and advances, type 5 advances
                    // and opens the button URL, type 2 scrolls to jumpDate (now if it fails to
                    // parse), and any other type opens the button URL. Every tap is also reported
                    // as a statistics click.
                    if (data.activityType == 1) {
                        CalendarFragment.this.dayPickerView.scrollToFixedPosition();
                        CalendarFragment.this.presenter.closeActivity(data.closeJson, false);
                        CalendarFragment.this.bindActivityItem(container, avatar, title, button, close, index + 1);
                    } else if (data.activityType == 5) {
                        CalendarFragment.this.presenter.closeActivity(data.closeJson, false);
                        CalendarFragment.this.bindActivityItem(container, avatar, title, button, close, index + 1);
                        if (data.button != null && StringUtils.isNotEmpty(data.button.url)) {
                            CalendarFragment.this.openUrl(data.button.url);
                        }
                    } else if (data.activityType == 2) {
                        String popJumpDate = data.jumpDate;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        try {
                            date = format.parse(popJumpDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        CalendarFragment.this.dayPickerView.scrollToDate(calendar);
                    } else if (data.button != null && StringUtils.isNotEmpty(data.button.url)) {
                        CalendarFragment.this.openUrl(data.button.url);
                    }
                    CalendarFragment calendarFragment = CalendarFragment.this;
                    calendarFragment.sendStatistics(button, "B1", "去设置", String.valueOf(calendarFragment.houseId), "", "", "");
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = 4044373229506044769L;

                @Override
                public void onClick(View v) {
                    CalendarFragment.this.presenter.closeActivity(data.closeJson, false);
                    CalendarFragment.this.bindActivityItem(container, avatar, title, button, close, index + 1);
                }
            });
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 reloads the current house's calendar when the opened screen returns.
        if (requestCode == 2) {
            requestHouseInventory();
        }
    }

    private void hideKeyboard(Activity activity) {
        if (activity != null) {
            // "input_method" is the system service name for InputMethodManager; the picker's
            // window token is used because the fragment has no focused view reference.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.dayPickerView.getWindowToken(), 0);
            }
        }
    }

    private void requestHouseInventory() {
        // The guards cover a resume before the presenter exists and a position past the end of the
        // list.
        if (this.presenter != null && this.housePosition < this.houseList.size()) {
            HouseCalendarInfo.HouseListInfo selectedHouse = this.houseList.get(this.housePosition);
            this.presenter.loadCalendar(this.housePosition, selectedHouse.getHouseId(), selectedHouse.getHouseGuid(), selectedHouse.getHouseCount());
        }
    }

    private void openUrl(String url) {
        if (StringUtils.isNotEmpty(url)) {
            UrlRouter.with(this.hostActivity).open(url);
        }
    }

    /**
     * Builds the click event with fixed key c_bb_calendar_app and adds only the non-empty optional
     * fields; an order id also adds an empty order_no. JSON or reporting failures are printed and
     * dropped.
     */
    private void sendStatistics(View view, String moduleId, String moduleName, String hId, String orderId, String calendarDate, String value) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", "c_bb_calendar_app");
            object.put("module_id", moduleId);
            object.put("module_name", moduleName);
            if (StringUtils.isNotEmpty(hId)) {
                object.put("house_id", hId);
            }
            String str = "";
            if (StringUtils.isNotEmpty(orderId)) {
                object.put("order_id", orderId);
                object.put("order_no", str);
            }
            if (StringUtils.isNotEmpty(calendarDate)) {
                object.put("cal_date", calendarDate);
            }
            if (StringUtils.isNotEmpty(value)) {
                object.put("value", value);
            }
            TAVOpenApi.manualStatistics(view, "click", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestError(int errorCode) {
        ErrorTracker.report(this.attachedActivity, "" + errorCode);
    }

    /**
     * Attaches a key, module id and name JSON to the view so the statistics library can label its
     * clicks; failures are printed and dropped.
     */
    private void setCustomKey(View view, String key, String moduleId, String moduleName) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("module_id", moduleId);
            object.put("module_name", moduleName);
            TAVOpenApi.setCustomKey(view, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSalePriceEnterClick() {
    }

    @Override
    public void onMonthScrolled() {
    }

    public void onEvent(EventDispatcher.BusEvent event) {
    }
}
