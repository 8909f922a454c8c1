/*
 * Shows a booking calendar for one house at a time, chosen from the host's house list, and lets
 * the user select days and edit them in a bottom panel. requestHouseData fetches the house list
 * into mCalendarHouseCallBack, and refreshHouseData then takes one entry and asks
 * CalendarPresenter to load its calendar. The presenter answers through refreshCalendar or
 * onCalendarFail. resolveData rebuilds finalDate, which holds one header item followed by day and
 * month cells and is the list behind CalendarDateAdapter. Taps, long presses and drags mark days,
 * setSelectedInventories turns the marks into selectedInventories, and checkStatus opens the
 * single or multi editor. A Handler-based countdown and several statistics helpers run beside this
 * flow.
 */
package com.syvero.house.publish.post.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.DateUtils;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.NetworkUtil2;
import com.syvero.base.util.ScreenUtils;
import unnamed.ToastUtils;
import com.syvero.house.publish.post.m.content.HotEventResponse;
import com.syvero.house.publish.post.m.model.HotEventRequest;
import com.syvero.house.publish.post.v.activity.HouseLocationGoogleActivity;
import com.syvero.house.publish.post.v.activity.HouseLocationV2Activity;
import com.syvero.house.publish.post.v.view.EarningDialog;
import com.syvero.house.publish.view.dialog.FullScreenCalendarHouseDialog;
import com.syvero.house.publish.view.widget.CalendarBottomPreView;
import com.syvero.house.publish.view.widget.CalendarBottomView;
import com.syvero.house.publish.view.widget.SoftKeyboardObserver;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.im.model.UrsPlanInfoVo;
import com.syvero.messagemodule.im.model.UrsResourcePlanInfoVo;
import com.syvero.messagemodule.im.net.req.UrsPlanParam;
import com.syvero.messagemodule.im.net.resp.GetUrsPlanResponse;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import com.syvero.project.utils.StatusBarUtil;
import com.syvero.project.utils.SessionUtil;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.HousePriceType;
import com.syvero.publishhouse.model.response.ButtonVo;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.model.response.EditTipLimit;
import com.syvero.publishhouse.model.response.HolidayInfo;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;
import com.syvero.publishhouse.model.response.HousePriceGuidanceItem;
import com.syvero.publishhouse.model.response.HousePriceGuidanceVo;
import com.syvero.publishhouse.utils.HolidayConfigManager;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;
import com.syvero.publishhouse.view.LocalStateView;
import com.syvero.publishhouse.view.PublishPopBaseDialog;
import com.syvero.publishhouse.view.StateLayout;
import com.syvero.publishhouse.view.calendar.CalendarDateBuilder;
import com.syvero.publishhouse.view.calendar.CalendarGridLayoutManager;
import com.syvero.publishhouse.view.calendar.CalendarRecyclerView;
import com.syvero.publishhouse.view.calendar.adapter.CalendarDateAdapter;
import com.syvero.publishhouse.view.calendar.data.CalendarDayInfo;
import com.syvero.publishhouse.view.calendar.data.CalendarType;
import com.syvero.publishhouse.view.calendar.listener.CalendarActionListener;
import com.syvero.publishhouse.view.calendar.listener.CalendarHouseScrollListener;
import com.syvero.publishhouse.view.calendar.listener.CalendarItemTouchListener;
import com.syvero.publishhouse.view.calendar.listener.DateSelectListener;
import com.syvero.publishhouse.view.calendar.listener.WeekViewScrollListener;
import com.syvero.publishhouse.view.hotevent.HotEventDialog;
import com.syvero.tav.asm.dialog.TAVDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import calendar.presenter.CalendarPresenter;
import houseimage.CalendarRequests;
import app.statistics.UserActionLogger;
import tracker.ActionTracker;
import unnamed.EventBusHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 房源日历
 */
public class HouseCalendarFragment extends BaseFragment implements CalendarBottomView.OnSalePriceEnterClickListener
        , CalendarBottomView.OnCalendarClickListener
        , SoftKeyboardObserver.KeyboardChangeListener
        , CalendarItemTouchListener.OnSelectRangeUpdateListener
        , CalendarItemTouchListener.OnSelectStartListener
        , CalendarActionListener
        , CalendarHouseScrollListener
        , DateSelectListener
        , WeekViewScrollListener
        , CalendarPresenter.CalendarView {

    public static final String HOUSE_LIST = "house_list";
    public static final String HOUSE_HAS_MORE = "house_has_more";
    public static final String HOUSE_SELECTED_POSITION = "house_selected_position";
    /**
     * Argument key read in initView; when true, the top spacer view is shown and given the status
     * bar height.
     */
    public static final String SHOW_STATUS_BAR = "showStatusBar";

    /**
     * Count of non-date rows at the top of finalDate. resolveData adds exactly one header item at
     * index 0, and both the adapter and the touch listener get this count so their positions match
     * finalDate indexes.
     */
    private static final int CALENDAR_HEADER_SIZE = 1;

    /**
     * Holds the host activity for requests, the adapter, keyboard hiding and navigation without
     * keeping it alive past the fragment.
     */
    private WeakReference<FragmentActivity> activityReference;
    private SoftKeyboardObserver mKeyboardChangeListener;
    private View mFloatView;
    private View mHeaderFloatLayout;
    private ImageView mIvLeftAll;
    private TextView mTvCalendarName;
    private TextView mTvCalendarTitle;
    private ImageView mIVBack;
    private LinearLayout llHeaderTotal;//header房源总数布局
    private LinearLayout llHeaderManager;//header批量管理
    private TextView tvCalendarManager;
    private CalendarDateAdapter calendarDateAdapter;
    private CalendarBottomView mMutilView;
    private CalendarBottomView mSingleView;
    private CalendarItemTouchListener itemTouchListener;
    private CalendarRecyclerView calendarRecyclerView;
    private CalendarBottomPreView mPreBottomView;
    private StateLayout mEmptyOrNetHouseView;
    private LocalStateView mLocalStateView;
    private View mRootView;
    /**
     * Refreshed with setToNow on every isBefore6point call, so its hour reflects the moment of the
     * check.
     */
    private Time mStartTime;
    /**
     * Starts as the zone named by mZone; refreshCalendar replaces it with the offset from the
     * response for overseas merchants, and date and hour checks then use it.
     */
    private TimeZone mTimeZone;

    /**
     * House list from the last successful list request, refilled in place. mSelectPosition indexes
     * into it, and refreshHouseData clamps that index when the list shrinks.
     */
    private ArrayList<HouseCalendarInfo.HouseListInfo> mHouseListInfoList = new ArrayList<>();

    private String mUnitGuid;
    private int mVacantCount;
    private String mHouseName;
    private long mUnitid;
    private String mHouseInfo;
    /**
     * True until the first house list arrives; while true, requestHouseData shows the full-page
     * loading state and the first house (index 0) is selected.
     */
    private boolean isFirstLoadHouseData = true;
    /**
     * Set at the end of the first onResume, so only later resumes reload data; the first load is
     * already started in onActivityCreated.
     */
    private boolean isFragmentInitialized = false;
    /**
     * True when the selected house has more than one vacant unit. It changes which days
     * setSelectedInventories accepts, which branch calendarItemClick takes and which bottom editor
     * checkStatus opens.
     */
    private boolean isMultiMode = false;
    private boolean hidden = true;
    private int mSelectPosition = 0;
    private String houseIds;
    /**
     * Once a calendar has loaded, onCalendarFail no longer replaces the content with an error
     * view. refreshHouseData resets it to false only when called with loadMore false.
     */
    private boolean mLoadingCalendarDataSuccess;
    /**
     * The adapter gets this same list instance, so it is cleared and refilled rather than
     * replaced; a new list here would leave the adapter drawing stale data.
     */
    private List<CalendarDayInfo> finalDate = new ArrayList<>();
    /**
     * Handles a single message (what 1) that marks the end of the stay countdown. It opens a
     * routed page built from ursInfo.ursGuid and then clears ursInfo, so the page opens once per
     * plan.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Log.i("URS", "Calendar Timer end ！！！！！！！");
            ursTimerRunning = false;
            if (ursInfo != null) {
                String jumpUrl = "syvero://crn_transparent?page=URSPage&module=rn_b_me&ursGuid=" + ursInfo.ursGuid + "&openStyle=1&orderId=0&pageCode=calendar";
                Log.i("URS", "Calendar Timer end, jump url =" + jumpUrl);
                UrlRouter.openUrl(getContext(), jumpUrl);
                ursInfo = null;
            }
        }
    };
    /**
     * Parses inventory dates written as year-month-day in the device's default zone; a string that
     * does not match throws ParseException, which callers catch.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final long serialVersionUID = 1467299364506301477L;
    /**
     * Countdown plan from getUrsInfo. It is null when no plan was returned or after the countdown
     * fired or failed, and ursTimerControls then does nothing.
     */
    private UrsPlanInfoVo ursInfo;
    /**
     * nowYear, nowMonth and nowDay are captured in resolveData, in the merchant zone for overseas
     * merchants. nowMonth is zero-based like Calendar.MONTH, and nowDay is also read by
     * calendarItemClick.
     */
    private int nowYear;
    private int nowMonth;
    private int nowDay;
    private CalendarPresenter mPresenter;
    private String mZone = "Asia/Shanghai";
    /**
     * Position where the current long-press selection started, or -1 when none.
     * onSelectRangeChangedEndListener uses it to treat a one-day long press like a tap.
     */
    private int longClickPosition = -1;
    /**
     * From the need_back argument; onCalendarHouseScrolled hides the back button while it is true.
     */
    private boolean needBack = false;
    private CalendarResponse.CalendarNoticeMessageData mNoticeData;
    private ArrayList<CalendarResponse.ActivityData> mActivityDataList;
    // 是否开启凌晨入住
    private boolean mOpenWeeHoursCheckIn;
    // 凌晨入住的截止小时
    private int mWeeHours;
    private String sourceCode = null;
    /**
     * Days that can be edited among those currently selected. setSelectedInventories rebuilds it
     * as a new list on every call, and checkStatus passes it to the editors.
     */
    public List<CalendarResponse.CalendarInventoryVo> selectedInventories;
    private RelativeLayout rlPriceGuideContainer;
    private TextView tvPriceGuideTitle;
    private ImageView ivPriceGuideClose;
    private ArrayList<CalendarResponse.BottomActivityEntity> activityDataNew;
    //活动价格标题
    private String activityPriceText;
    //活动默认文案
    private String activityDefaultText;
    //底部的参加活动跳转url
    private String activityJumpUrl;
    //活动计算价格的url地址
    private String activityPriceJumpUrl;
    //是否展示日历活动计算文案：openPriceCalculation字段
    private boolean openPriceCalculation;

    /**
     * Active flag of the selected house. It is sent to both editors and added to several
     * statistics events.
     */
    private boolean active;

    /**
     * Per-house product data from the calendar response. It supplies maxPrice, multiple, price
     * guidance, the currency text and the fallback favour url. resetHouseData sets it to null when
     * the house changes.
     */
    private CalendarResponse.ProductData productData;

    /**
     * Action keys for the tab tracker. The shown code sends only index 4, after each house list
     * response.
     */
    public static final String[] CALENDAR_ACTION_KEY = new String[]{
            "12",
            "13",
            "14",
            "15",
            "16"
    };

    /**
     * The bundle may carry house_ids, need_back, source_code and SHOW_STATUS_BAR, which initData
     * and initView read.
     */
    public static HouseCalendarFragment newInstance(Bundle bundle) {
        HouseCalendarFragment fragment = new HouseCalendarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.publish_house_fragment_new_calendar, container, false);
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Pan mode moves the window instead of resizing it when the keyboard opens;
            // onKeyboardChange then moves the multi editor with its own animation.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        ActionTracker.getInstance().trackTab("10", "日历tab");
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the layout listener that the keyboard observer attached to mRootView, so no
        // callbacks reach a destroyed view.
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.removeLayoutListener();
        }
    }

    private void initData() {
        // getArguments must not be null here. An absent house_ids becomes an empty filter for the
        // list request.
        houseIds = getArguments().getString("house_ids", "");
        needBack = getArguments().getBoolean("need_back");
        sourceCode = getArguments().getString("source_code");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the zone and start time must exist before any date math, initView must
        // find calendarRecyclerView before initCalendarRecyclerView sets it up, listeners need
        // both, and the house request comes last because its callback touches all these views.
        activityReference = new WeakReference<>(getActivity());
        mPresenter = new CalendarPresenter((BaseActivity) getActivity(), this);
        mKeyboardChangeListener = new SoftKeyboardObserver(getActivity(), mRootView);
        mKeyboardChangeListener.setListener(this);
        mTimeZone = TimeZone.getTimeZone(mZone);
        mStartTime = new Time(mTimeZone.getID());
        mStartTime.setToNow();
        initData();
        initView();
        initCalendarRecyclerView();
        registerListener();
        requestHouseData();
        getUrsInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation skips this, because isFragmentInitialized is still false
        // and onActivityCreated has already requested data. Later resumes while visible reload the
        // list and resume the countdown.
        if (isAdded() && !isHidden() && isFragmentInitialized) {
            requestHouseData();
            ursTimerControls(false);
        }
        hidden = false;
        isFragmentInitialized = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing adds the seconds elapsed so far to ursInfo.passTime, so the next resume waits
        // only for the remainder.
        ursTimerControls(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Kept in a field so the list callback knows whether to post the sale-price event, which
        // happens only while the calendar is visible.
        this.hidden = hidden;
        if (!hidden) {
            UserActionLogger.logProjectFragmentEvent(this, "1-5", "日历");
            requestHouseData();// 这里需要刷新当前房源的日历
        }
        // Hiding pauses the countdown and showing resumes it, so only visible time counts toward
        // stayTime.
        ursTimerControls(hidden);
    }

    /**
     * True while the countdown counts as running. It stops a second delayed message from being
     * posted and allows elapsed time to be added only once per pause.
     */
    private boolean ursTimerRunning = false;

    /**
     * Pauses or resumes the countdown in whole seconds. With stayTime 30 and passTime 0, a run
     * that is paused after 12 seconds stores passTime 12, and the next resume posts a message 18
     * seconds out. Any exception drops the plan and stops the timer for good.
     */
    private void ursTimerControls(boolean pause) {
        if (ursInfo == null) {
            return;
        }

        try {
            if (!pause) {
                if (ursInfo.passTime < ursInfo.stayTime) {
                    if (!ursTimerRunning) {
                        // The resume moment is stored so the next pause can measure the time
                        // elapsed since it.
                        ursInfo.startTime = System.currentTimeMillis();
                        Log.i("URS", "Calendar Timer restart, time=" + (ursInfo.stayTime - ursInfo.passTime));
                        // The delay is the remaining seconds times 1000; 30 minus 12 gives 18000
                        // ms.
                        mHandler.sendEmptyMessageDelayed(1, (ursInfo.stayTime - ursInfo.passTime) * 1000L);
                    }
                }
                ursTimerRunning = true;
            } else {
                if (ursTimerRunning) {
                    // Removing the pending message stops the end page from opening while the
                    // fragment is paused or hidden.
                    mHandler.removeMessages(1);
                    // Integer division keeps whole seconds only, so a 12.7-second run adds 12.
                    ursInfo.passTime += (System.currentTimeMillis() - ursInfo.startTime) / 1000;
                    Log.i("URS", "Calendar Timer stop, passed time=" + ursInfo.passTime);
                }
                ursTimerRunning = false;
            }
        } catch (Exception e) {
            ursTimerRunning = false;
            ursInfo = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshCalendar(CalendarResponse response) {
        // Skips a response for a house other than mUnitid, for example when the user switched
        // houses while it loaded. Only the loading view is hidden in that case.
        if (response != null) {
            if (response.houseId == mUnitid) {
                if (AppInsntance.getInstance().isMerchantOverSea()) {
                    // The response offset is in seconds and becomes a GMT zone id. 19800 gives 5
                    // hours and 30 minutes, so "GMT+05:30". -12600 gives -3 hours and -30 minutes,
                    // and the absolute values make "GMT-03:30".
                    long millis = response.timezone * 1000L;
                    int hours = (int) TimeUnit.MILLISECONDS.toHours(millis);
                    int minute = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
                    mTimeZone = TimeZone.getTimeZone("GMT" + (millis >= 0 ? "+" : "-") + String.format("%02d:%02d", Math.abs(hours), Math.abs(minute)));
                }
                this.productData = response.productData;
                mActivityDataList = response.activityData;
                mNoticeData = response.noticeData;
                activityPriceText = response.activityPriceText;
                activityDefaultText = response.activityDefaultText;
                activityJumpUrl = response.activityJumpUrl;
                activityPriceJumpUrl = response.activityPriceJumpUrl;
                openPriceCalculation = response.openPriceCalculation;
                // Rebuilds finalDate before notifying the adapter. The editors, selection mode and
                // bottom margin are then reset, because earlier selections pointed at the old
                // items.
                resolveData(response);
                mLoadingCalendarDataSuccess = true;
                calendarDateAdapter.setmSelectPosition(mSelectPosition);
                calendarDateAdapter.notifyDataSetChanged();
                setCalendarBottomMargin(0);
                mMutilView.setVisibility(View.INVISIBLE);
                mSingleView.setVisibility(View.INVISIBLE);
                calendarRecyclerView.setSelectionActive(false);
                calendarRecyclerView.headerScrollEnable(true, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
                showPop(response.pop);
                activityDataNew = response.activityDataNew;
                // Once the close icon has stored isClose, the guide bar stays hidden on every
                // later load. Only the first activity entry is shown.
                boolean isClose = PreferenceUtils.getBoolean3("calendar_activity_bar_state", "isClose", false);
                if (activityDataNew != null && activityDataNew.size() > 0 && !isClose) {
                    rlPriceGuideContainer.setVisibility(View.VISIBLE);
                    CalendarResponse.BottomActivityEntity data = activityDataNew.get(0);
                    if (!TextUtils.isEmpty(data.textWithColor)) {
                        tvPriceGuideTitle.setText(data.textWithColor);
                    }
                    if (!TextUtils.isEmpty(data.colorOnText)) {
                        tvPriceGuideTitle.setTextColor(Color.parseColor(data.colorOnText));
                    }
                }
                // The price-change dialog appears only when the response flags popup; showDlg
                // checks the flag again.
                if (response.popInfo != null && response.popInfo.popup) {
                    showDlg(response.popInfo);
                }
            }
        }
        mLocalStateView.hideLoading();
    }

    /**
     * Asks for a countdown plan for the calendar page with order id 0. A success with a positive
     * stayTime stores the plan and starts the timer. Errors are ignored, so no countdown runs.
     */
    private void getUrsInfo() {
        String requestUrl = HostConfig2.getHost("PMS") + "/bingo/b/app/urs/plan";
        Type responseType = new TypeToken<GetUrsPlanResponse>() {
        }.getType();
        UrsPlanParam requestParam = new UrsPlanParam();
        requestParam.pageCode = "calendar";
        requestParam.orderId = 0;
        ParamRequest request = RequestParams.getRequestParams(requestParam);
        new RequestConfig.Builder<GetUrsPlanResponse>()
                .setParams(request).setResponseType(responseType).setUrl(requestUrl).create(getContext(), new NetCallback() {
                    @Override
                    public void onNetSuccess(Object responseObject, Object requestObject) {
                        if (responseObject != null) {
                            UrsResourcePlanInfoVo ursResourcePlan = (UrsResourcePlanInfoVo) responseObject;
                            if (ursResourcePlan.ursResourcePlanInfo != null && ursResourcePlan.ursResourcePlanInfo.stayTime > 0) {
                                ursInfo = ursResourcePlan.ursResourcePlanInfo;
                                updateUrsInfo();
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object requestObject) {

                    }
                });
    }

    /**
     * Starts a full countdown of stayTime seconds from now and marks it running; a stayTime of 30
     * posts the message after 30000 ms.
     */
    private void updateUrsInfo() {
        ursInfo.startTime = System.currentTimeMillis();
        ursTimerRunning = true;
        mHandler.sendEmptyMessageDelayed(1, ursInfo.stayTime * 1000L);
        Log.i("URS", "Calendar Timer begin, time=" + ursInfo.stayTime);
    }

    /**
     * Logs an exposure event before showing, then wires both buttons and the close control to
     * click events. popInfo.okButton must be non-null because the exposure log reads its url, and
     * the dialog is shown only when a fragment manager is present.
     */
    private void showDlg(final HousePriceChangePopInfo popInfo) {
        if (popInfo == null || !popInfo.popup) {
            return;
        }
        HousePriceChangeTipsDialog dlg = new HousePriceChangeTipsDialog();
        dlgLog(mRootView, "o_bb_calendar_app", popInfo.title, popInfo.okButton.url, "", false);

        dlg.setData(popInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {

            @Override
            public void onLeft(String searchUrl) {
                if (StringUtils2.isNotEmpty(searchUrl)) {
                    UrlRouter.openUrl(getContext(), searchUrl);
                }
                dlgLog(mRootView, "c_bb_calendar_app", popInfo.title, popInfo.cancelButton.url, popInfo.cancelButton.text, true);
            }

            @Override
            public void onRight(String searchUrl) {
                dlgLog(mRootView, "c_bb_calendar_app", popInfo.title, popInfo.okButton.url, popInfo.okButton.text, true);
                if (StringUtils2.isNotEmpty(searchUrl)) {
                    UrlRouter.openUrl(getContext(), searchUrl);
                }
            }

            @Override
            public void onDismiss() {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close control is logged with button "-1" so it can be told apart from the
                // two labelled buttons.
                dlgLog(v, "c_bb_calendar_app", popInfo.title, popInfo.okButton.url, "-1", true);
            }
        });

        if (getFragmentManager() != null) {
            dlg.show(getFragmentManager(), "CalendarPopDlg");
        }
    }

    /**
     * Builds one statistics event for the price-change dialog; clickStatus chooses "click" or
     * "exposure". An empty button label is left out, and a JSON error is printed but not passed
     * on.
     */
    public void dlgLog(View v, String action, String popTitle, String url, String button, boolean clickStatus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", action);
            jsonObject.put("title", popTitle);
            jsonObject.put("module_name", "弹窗");
            jsonObject.put("jumpUrl", url);
            if (!TextUtils.isEmpty(button)) {
                jsonObject.put("button", button);
            }
            jsonObject.put("house_guid", mUnitGuid);
            jsonObject.put("house_status", active);
            TAVOpenApi.manualStatistics(v, clickStatus ? "click" : "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewNetError(int statusCode) {
        // Hands the status code, as a string, to the session helper, which decides whether the
        // code needs a logout.
        SessionUtil.logoutOnErrorCode(mContext, statusCode + "");
    }

    @Override
    public void onCalendarFail(int errorId) {
        // After a calendar has loaded once, a failure keeps the current content instead of the
        // error view.
        if (mLoadingCalendarDataSuccess) {
            return;
        }
        mLocalStateView.showNetError(new LocalStateView.TryAgainListener() {
            @Override
            public void onTryAgain() {
                // The retry reloads with errorId used as the house index, and loadMore false shows
                // the loading view again.
                refreshHouseData(errorId, false);//重试加载日历
            }
        });
    }

    @Override
    public void onKeyboardChange(boolean isShowing, int height) {
        // Only the multi editor reacts, and only while visible. The animator target is the
        // keyboard height minus 40dp, so at density 3 an 800px keyboard gives 680.
        if (mMutilView != null && mMutilView.getVisibility() == View.VISIBLE) {
            mMutilView.setKeyboard(height > 0);
            mMutilView.startMaxYAnimator(height - ScreenUtils.dpToPx(40.0F));
        }
    }

    @Override
    public void onAllHouseClick() {
        showHouseDialog();
        houseClickStats(mIvLeftAll, "房屋卡片", "切换房源入口", -1, "", null);
    }

    /**
     * Earning entries, when present, win over the button type. Type 1 opens the button url, or
     * falls back to productData.favourUrl when the url is empty. Other types pass the url to
     * toH5Page, which ignores empty ones.
     */
    @Override
    public void onCalendarOptionMenuClick(ButtonVo buttonVo) {
        if (buttonVo.getExtendVO() != null && buttonVo.getExtendVO().getMakeMoney() != null && buttonVo.getExtendVO().getMakeMoney().size() > 0) {
            showEarningDialog(buttonVo);
        } else {
            if (buttonVo.getType() == 1) {
                if (!TextUtils.isEmpty(buttonVo.getUrl())) {
                    toH5Page(buttonVo.getUrl());
                } else if (productData != null) {
                    if (StringUtils2.isNotEmpty(productData.favourUrl)) {
                        toH5Page(productData.favourUrl);
                    }
                }
            } else {//其他方式
                toH5Page(buttonVo.getUrl());
            }
        }
    }

    /**
     * Does nothing when the icon has no iconUrl. Sub-options are turned into a ButtonVo so the
     * same earning dialog is reused, and every row gets data.remark as its subtitle. A non-null
     * but empty sub-option list also returns here, so no dialog opens and data.url is not used.
     */
    @Override
    public void onCalendarOptionMenuClick(HouseCalendarInfo.IconInfoData data) {
        if (data == null || TextUtils.isEmpty(data.iconUrl)) {
            return;
        }
        if (data.subOptions != null) {
            List<HouseCalendarInfo.SubOption> subOptions = data.subOptions;
            ButtonVo buttonVo = new ButtonVo();
            ButtonVo.ExtendVOBean extendVO = new ButtonVo.ExtendVOBean();
            List<ButtonVo.ExtendVOBean.MakeMoneyBean> makeMoneyBeans = new ArrayList<>();
            for (HouseCalendarInfo.SubOption option : subOptions) {
                ButtonVo.ExtendVOBean.MakeMoneyBean makeMoneyBean = new ButtonVo.ExtendVOBean.MakeMoneyBean();
                makeMoneyBean.setTitle(option.title);
                makeMoneyBean.setSubtitle(data.remark);
                makeMoneyBean.setImgUrl(option.imgUrl);
                makeMoneyBean.setUrl(option.url);
                makeMoneyBeans.add(makeMoneyBean);
            }
            extendVO.setMakeMoney(makeMoneyBeans);
            buttonVo.setExtendVO(extendVO);
            showEarningDialog(buttonVo);
            return;
        }
        if (!TextUtils.isEmpty(data.url)) {
            UrlRouter.openUrl(getContext(), data.url);
        }
    }

    @Override
    public void onCalendarHouseCardPageSelected(int position) {
        // Switching houses hides and clears both editors, clears per-house fields, then loads the
        // new house with loadMore false, so both the loading view and the error view can appear.
        mSelectPosition = position;
        mMutilView.setVisibility(View.INVISIBLE);
        mMutilView.clearSelectArr();
        mSingleView.setVisibility(View.INVISIBLE);
        mSingleView.clearSelectArr();
        calendarRecyclerView.setSelectionActive(false);
        mMutilView.reStart();
        resetHouseData();
        refreshHouseData(position, false);
        mPreBottomView.setVisibility(View.GONE);
        houseExposureStats(mMutilView, "房屋卡片", "卡片曝光", position, null);
        houseClickStats(mMutilView, "房屋卡片", "滑动房屋卡片", position, "", null);
    }

    @Override
    public void onCloseActivity(String closeJson, boolean isFromPop) {
        mPresenter.closeCalendarActivity(closeJson, isFromPop);
    }

    @Override
    public void onJumpToHolidayDate(String holidayDate, String closeJson) {
        jumpToMaxDayOfMonth(holidayDate, closeJson);
    }

    @Override
    public void onJumpToLastMonth() {
        if (finalDate != null && finalDate.size() > 0) {
            // Scrolls to the last item of finalDate, which is in the last month shown.
            calendarRecyclerView.smoothScrollToPosition(finalDate.size() - 1);
        }
    }

    @Override
    public void onCloseActivityRefresh() {
        requestHouseData();
    }

    @Override
    public void onCalendarWeekViewScrolled(View headerView) {
        // The adapter reports its week header view here; its top offset is passed to
        // headerScrollEnable each time selection mode changes.
        mHeaderFloatLayout = headerView;
    }

    @Override
    public void onCalendarHouseScrolled(int dy, int totalDy) {
        // Any scroll first hides the keyboard; without an activity the call does nothing.
        hideSoftKeyboard(activityReference.get());
        // A total offset of 1px or less counts as being at the top, where the plain title shows;
        // otherwise the house name and the float view show.
        if (totalDy <= 1) {
            mFloatView.setVisibility(View.GONE);
            mTvCalendarName.setVisibility(View.GONE);
            mIvLeftAll.setVisibility(View.GONE);
            mTvCalendarTitle.setVisibility(View.VISIBLE);
        } else {
            mTvCalendarTitle.setVisibility(View.GONE);
            mTvCalendarName.setText(mHouseName);
            mTvCalendarName.setVisibility(View.VISIBLE);
            mIvLeftAll.setVisibility(View.GONE);
            mFloatView.setVisibility(View.VISIBLE);
        }
        // Both branches above hide the all-houses icon, so here the back button is hidden exactly
        // when needBack is true.
        if (mIvLeftAll.getVisibility() == View.GONE && needBack) {
            mIVBack.setVisibility(View.GONE);
        }
        if (mIvLeftAll.getVisibility() == View.VISIBLE) {
            mIVBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectRangeChangedListener(int start, int end, boolean select) {
        // Called while a drag extends the range; the adapter marks start..end, then the editable
        // selection is recomputed and the past-order preview is hidden.
        calendarDateAdapter.selectRangeChange(start, end, select);
        setSelectedInventories();//更新选中的库存
        mPreBottomView.setVisibility(View.GONE);
    }

    @Override
    public void onSelectRangeChangedEndListener() {
        // At drag end, an empty editable selection collapses everything, but a multi editor in its
        // full state stays visible. This early return leaves longClickPosition unchanged.
        if (ListUtils.isEmpty(selectedInventories)) {
            if (!mMutilView.isFullState()) {
                mMutilView.setVisibility(View.INVISIBLE);
            }
            setCalendarBottomMargin(0);
            calendarRecyclerView.headerScrollEnable(true, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
            mSingleView.setVisibility(View.INVISIBLE);
            return;
        } else {
            // A long press that ended on one editable day is handled like a tap on that day, so
            // order pages and tips still apply; larger selections go straight to the editor.
            if (selectedInventories.size() == 1 && longClickPosition >= 0) {
                calendarItemClick(longClickPosition);
            } else {
                checkStatus();
            }
        }
        this.longClickPosition = -1;
    }

    @Override
    public void onDateSelectOneListener(int position) {
        // Toggles the tapped cell. position is a finalDate index, header included, and the
        // selection is recomputed before calendarItemClick reads it.
        boolean selected = finalDate.get(position).isSelected();
        calendarDateAdapter.setSelected(position, !selected);
        setSelectedInventories();//更新选中的库存
        calendarItemClick(position);
    }

    /**
     * Starts a new range at position. If any day is already selected, the touch listener's range
     * state is reset and selection mode is switched off first. The start cell is then marked and
     * redrawn, and the selection is recomputed.
     */
    public void onDateLongClickListener(int position) {
        this.longClickPosition = position;
        if (hasDateSelected()) {
            itemTouchListener.resetListener();
            calendarRecyclerView.setSelectionActive(false);
        }
        calendarDateAdapter.setSelected(position, true);
        itemTouchListener.setStartSelectPosition(position);
        calendarDateAdapter.notifyItemChanged(position);
        setSelectedInventories();
    }

    @Override
    public void onDateSelectAllListener(int position) {
        // The cell at position begins a month block; selectOntMonth selects the days up to the
        // next month tag.
        selectOntMonth(position);
    }

    @Override
    public void onShowHotEventListener(int position) {
        requestHotEventList(true, position, null);
    }

    /**
     * In month mode, the text of the item just before position is parsed with a year-month
     * pattern; Calendar.MONTH is zero-based, so March is sent as 3. position must be at least 1,
     * and a parse failure is rethrown unchecked. Otherwise the given date list is sent. The result
     * list opens a HotEventDialog in mode 1 for a month or 2 for dates.
     */
    public void requestHotEventList(boolean isMonth, int position, List<String> dates) {
        HotEventRequest body = new HotEventRequest();
        body.setHouseId(mUnitid + "");

        if (isMonth) {
            if (finalDate.get(position - 1) != null && !TextUtils.isEmpty(finalDate.get(position - 1).getMonthText())) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                String day = finalDate.get(position - 1).getMonthText();
                try {
                    Date date = sdf.parse(day);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    body.setYear(year);
                    body.setMonth(month);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            body.setDateList(dates);
        }

        Type responseType = new TypeToken<HotEventResponse>() {
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(body);
        new RequestConfig.Builder<HotEventResponse>()
                .setParams(request).setResponseType(responseType).
                        setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/calendar/getHotSpotCalendarList").create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object responseObject, Object requestObject) {
                        try {
                            List renderDataList = (List) responseObject;
                            HotEventDialog hotEventDialog = new HotEventDialog(getContext());
                            hotEventDialog.setData(renderDataList, isMonth ? 1 : 2);
                            hotEventDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object requestObject) {
                        // The server message replaces this default text when the error carries
                        // one.
                        String errorMessage = "获取活动数据错误，请稍后再试";
                        if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                            errorMessage = error.errorMessage;
                        }
                        ToastUtils.show(getContext(), errorMessage);
                    }
                });
    }

    /**
     * Linear scan over finalDate, header included; it stops at the first selected item.
     */
    public boolean hasDateSelected() {
        for (CalendarDayInfo dayInfo : finalDate) {
            if (dayInfo.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the days that follow position up to the next month tag. With position 10 and the
     * next tag at 41, count is 31 and items 10..40 are selected. The editor then opens, or
     * everything collapses when no selected day can be edited.
     */
    public void selectOntMonth(int position) {
        itemTouchListener.resetListener();
        if (finalDate == null || finalDate.size() == 0 || finalDate.size() < position) {
            return;
        }
        int count = 0;
        for (int i = position; i < finalDate.size(); i++) {
            if (finalDate.get(i).getType() != CalendarType.MONTH_TAG.getType()) {
                count++;
            } else {
                break;
            }
        }
        calendarDateAdapter.selectRangeChange(position, count + position - 1, true);
        setSelectedInventories();//更新选中的库存
        mPreBottomView.setVisibility(View.GONE);

        if (ListUtils.isNotEmpty(selectedInventories)) {
            checkStatus();
        } else {
            if (!mMutilView.isFullState()) {
                mMutilView.setVisibility(View.INVISIBLE);
            }
            setCalendarBottomMargin(0);
            calendarRecyclerView.headerScrollEnable(true, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
            mSingleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A day is kept only when it is selected, has inventory with display data, is a DEFAULT or
     * HOLIDAY cell and is not full. In single mode it also needs no orders and no tips, while
     * multi mode accepts days with orders or tips. Each call replaces the list with a new one.
     */
    private void setSelectedInventories() {
        if (finalDate == null) {
            return;
        }
        selectedInventories = new ArrayList<>();
        for (int i = 0; i < finalDate.size(); i++) {
            if (finalDate.get(i).isSelected() && finalDate.get(i).getInventory() != null && finalDate.get(i).getInventory().calendarShowVo != null) {
                if (finalDate.get(i).getType() == CalendarType.DEFAULT.getType() || finalDate.get(i).getType() == CalendarType.HOLIDAY.getType()) {
                    String tips = finalDate.get(i).getInventory().calendarShowVo.tips;
                    ArrayList<CalendarResponse.OrderForCalendar> orderList = finalDate.get(i).getInventory().orderList;
                    if (!finalDate.get(i).getInventory().calendarShowVo.full) {
                        if (isMultiMode || (!ListUtils.isNotEmpty(orderList) && !StringUtils2.isNotEmpty(tips))) {
                            selectedInventories.add(finalDate.get(i).getInventory());
                        }
                    }
                }
            }
        }
    }

    //日历上日期的点击事件
    private void calendarItemClick(int positon) {
        // calendar holds now; calendar2 holds the cell's date, or stays at now if the date cannot
        // be parsed. The branches are tried in order: an order day in single mode, a past order
        // day in multi mode, a full day in multi mode, a day with tips, and then a plain
        // selectable day.
        mPreBottomView.setVisibility(View.GONE);
        boolean isContainOrder = false;
        String tips = "";
        int day = 0;
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        CalendarResponse.CalendarInventoryVo inventoryVo = finalDate.get(positon).getInventory();
        if (inventoryVo != null) {
            isContainOrder = CollectionUtils.isNotEmpty(inventoryVo.orderList);
            if (inventoryVo.calendarShowVo != null) {
                try {
                    String dateText = inventoryVo.calendarShowVo.date;
                    tips = inventoryVo.calendarShowVo.tips;
                    Date date = dateFormat.parse(dateText);
                    if (date != null) {
                        calendar2.setTime(date);
                    }
                    day = calendar2.get(Calendar.DAY_OF_MONTH);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // In single mode an order day is left out of selectedInventories, so a non-empty selection
        // here means other days are selected and the tap is ignored.
        if (isContainOrder && !isMultiMode) {
            if (ListUtils.isNotEmpty(selectedInventories)) {
                return;
            }
            if (CollectionUtils.isNotEmpty(inventoryVo.orderList) && inventoryVo.orderList.get(0).orderType == 1) {
                // For the first order of type 1, the contact url is used when it is set and the
                // state is 1 or 4; otherwise the order page opens.
                if (StringUtils2.isNotEmpty(inventoryVo.orderList.get(0).contactUserUrl) && (inventoryVo.orderList.get(0).state == 1 || inventoryVo.orderList.get(0).state == 4)) {
                    UrlRouter.openUrl(mContext, inventoryVo.orderList.get(0).contactUserUrl);
                } else {
                    UrlRouter.openUrl(mContext, inventoryVo.orderList.get(0).orderJumpUrl);
                }
                calendarClickStats(mIvLeftAll, "C1", "日历", "", inventoryVo.orderList.get(0).orderId,
                        inventoryVo.calendarShowVo.date, "");
            }
        } else if (isMultiMode && (inventoryVo != null && CollectionUtils.isNotEmpty(inventoryVo.orderList))
                && (calendar2.getTime().before(calendar.getTime()) && !isBefore6point(calendar2.getTime(), calendar2.get(Calendar.DAY_OF_MONTH))
                && day < nowDay)) {//母体判断是否有订单
            if (ListUtils.isNotEmpty(selectedInventories)) {
                return;
            }
            mPreBottomView.setData(inventoryVo, mUnitid, mUnitGuid, getActivity());
            mPreBottomView.setVisibility(View.VISIBLE);
            mMutilView.setVisibility(View.INVISIBLE);
            calendarClickStats(mIvLeftAll, "C1", "日历", "", "", inventoryVo.calendarShowVo.date, "");
        } else if (isMultiMode && (inventoryVo != null && inventoryVo.calendarShowVo != null && inventoryVo.calendarShowVo.full)) {
            if (ListUtils.isNotEmpty(selectedInventories)) {
                return;
            }
            List<String> dates = new ArrayList<>();
            dates.add(inventoryVo.calendarShowVo.date);
            // A full day in multi mode loads its order list into the multi editor for that single
            // date.
            mMutilView.requestOrderList(String.valueOf(mUnitid), mUnitGuid, dates);
        } else if (StringUtils2.isNotEmpty(tips)) {
            // Tips explain why a day cannot be edited, so they are shown instead of opening the
            // editor.
            showToast(tips);
        } else if (finalDate.get(positon).getType() == CalendarType.DEFAULT.getType() || finalDate.get(positon).getType() == CalendarType.HOLIDAY.getType()) {
            if (ListUtils.isNotEmpty(selectedInventories)) {
                checkStatus();
            } else {
                setCalendarBottomMargin(0);
                mMutilView.setVisibility(View.INVISIBLE);
                mSingleView.setVisibility(View.INVISIBLE);
                calendarRecyclerView.setSelectionActive(false);
                calendarRecyclerView.headerScrollEnable(true, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
            }
            if (inventoryVo != null && inventoryVo.calendarShowVo != null) {
                calendarClickStats(mIvLeftAll, "C1", "日历", "", "", inventoryVo.calendarShowVo.date, "");
            }
        }
    }

    /**
     * The bottom margin keeps the last rows above the visible editor; 0 restores the full height.
     */
    private void setCalendarBottomMargin(int x) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) calendarRecyclerView.getLayoutParams();
        params.bottomMargin = x;
        calendarRecyclerView.setLayoutParams(params);
    }

    private void publishHouse() {
        // Nothing opens without a qualification model. Overseas merchants get the map-based
        // location screen, others the domestic one.
        if (AppInsntance.getInstance().getUserQualificationModel() != null) {
            if (AppInsntance.getInstance().isMerchantOverSea()) {
                HouseLocationGoogleActivity.startMe(activityReference.get(), "");
            } else {
                HouseLocationV2Activity.startMe(activityReference.get(), "");
            }
        }
    }

    private void requestHouseData() {
        // The full-page loading state is shown only before the first list arrives; later refreshes
        // keep the old content on screen.
        if (isFirstLoadHouseData) {
            mEmptyOrNetHouseView.showLoading();
        }
        // Requests the house list from offset 0, filtered by houseIds; the result goes to
        // mCalendarHouseCallBack.
        CalendarRequests.requestHouseList(activityReference.get(), 0, houseIds, mCalendarHouseCallBack);
    }

    /**
     * Fills the editor for the current mode with activity texts, the currency symbol for overseas
     * merchants, the selected days and the guidance limits, then shows it. Exposure is logged only
     * when the editor was not visible, and the margin and selection mode change only when
     * selection mode was off.
     */
    private void checkStatus() {
        if (selectedInventories == null || selectedInventories.size() == 0) {
            return;
        }
        if (isMultiMode) {
            mMutilView.setActivityPriceText(activityPriceText);
            mMutilView.setActivityJumpUrl(activityJumpUrl);
            mMutilView.setActivityPriceJumpUrl(activityPriceJumpUrl);
            mMutilView.setActivityDefaultText(activityDefaultText);
            mMutilView.setOpenPriceCalculation(openPriceCalculation);
            if (AppInsntance.getInstance().isMerchantOverSea()) {
                if (productData != null && StringUtils2.isNotEmpty(productData.priceDesc)) {
                    mMutilView.setCurrencySymbol(productData.priceDesc);
                }
            }
            // maxPrice and multiple fall back to 0 when productData is missing.
            mMutilView.resetMutilData(selectedInventories, mUnitid, mUnitGuid, mVacantCount, active,
                    productData != null ? productData.maxPrice : 0,
                    productData != null ? productData.multiple : 0);
            HousePriceGuidanceItem guidanceItem = null;
            if (productData != null) {
                guidanceItem = getMultiLimit(selectedInventories, productData.housePriceGuidance);
            }
            if (guidanceItem != null) {
                if (guidanceItem.priceLimit != null) {
                    mMutilView.setPriceLimit(guidanceItem.priceLimit);
                }
                if (guidanceItem.suggestLimit != null) {
                    mMutilView.setSuggestLimit(guidanceItem.suggestLimit);
                }
            }
            // Checked before the editor is made visible, so the exposure events fire once per
            // opening and not on every change of selection.
            if (mMutilView.getVisibility() != View.VISIBLE) {
                everyDayRealTimeOperating(mMutilView, selectedInventories.get(0));
                houseExposureStats(mMutilView, "日历弹窗", "弹窗曝光", -1, getSelectedDateList());
            }
            mMutilView.setCalendarSourceCode(sourceCode);
            mMutilView.setVisibility(View.VISIBLE);
            // Sizes the bottom margin to the editor's current height, or 0 when its height is not
            // yet known, then freezes header scrolling.
            if (!calendarRecyclerView.isSelectionActive()) {
                setCalendarBottomMargin(mMutilView.getCurrentHeight() > 0.0F ? (int) mMutilView.getCurrentHeight() : 0);
                calendarRecyclerView.setSelectionActive(true);
                calendarRecyclerView.headerScrollEnable(false, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
            }
            try {
                // 任一选中日期有价格预警即视为异常
                boolean showPriceWarning = false;
                for (CalendarResponse.CalendarInventoryVo inventoryVo : selectedInventories) {
                    if (inventoryVo != null && inventoryVo.calendarShowVo != null && inventoryVo.calendarShowVo.showPriceWarning) {
                        showPriceWarning = true;
                        break;
                    }
                }
                dateClickStats(showPriceWarning);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mSingleView.setActivityPriceText(activityPriceText);
            mSingleView.setActivityJumpUrl(activityJumpUrl);
            mSingleView.setActivityPriceJumpUrl(activityPriceJumpUrl);
            mSingleView.setActivityDefaultText(activityDefaultText);
            mSingleView.setOpenPriceCalculation(openPriceCalculation);
            if (AppInsntance.getInstance().isMerchantOverSea()) {
                if (productData != null && StringUtils2.isNotEmpty(productData.priceDesc)) {
                    mSingleView.setCurrencySymbol(productData.priceDesc);
                }
            }
            mSingleView.resetSingleData(selectedInventories, mUnitid, mUnitGuid, active,
                    productData != null ? productData.maxPrice : 0,
                    productData != null ? productData.multiple : 0);
            int priceDateType = selectedInventories.get(0).calendarShowVo.priceDateType;
            if (productData != null && productData.housePriceGuidance != null) {
                HousePriceGuidanceItem multiLimit = getMultiLimit(selectedInventories, productData.housePriceGuidance);
                if (multiLimit != null) {
                    if (multiLimit.priceLimit != null) {
                        mSingleView.setPriceLimit(multiLimit.priceLimit);
                    }
                    if (multiLimit.suggestLimit != null) {
                        mSingleView.setSuggestLimit(multiLimit.suggestLimit);
                    }
                }
            }
            if (mSingleView.getVisibility() != View.VISIBLE) {
                everyDayRealTimeOperating(mSingleView, selectedInventories.get(0));
                houseExposureStats(mSingleView, "日历弹窗", "弹窗曝光", -1, getSelectedDateList());
            }
            mSingleView.setCalendarSourceCode(sourceCode);
            mSingleView.setVisibility(View.VISIBLE);
            if (!calendarRecyclerView.isSelectionActive()) {
                setCalendarBottomMargin(mSingleView.getCurrentHeight() > 0.0F ? (int) mSingleView.getCurrentHeight() : 0);
                calendarRecyclerView.setSelectionActive(true);
                calendarRecyclerView.headerScrollEnable(false, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
            }
            try {
                // Single mode reports only the warning flag of the first selected day.
                dateClickStats(selectedInventories.get(0).calendarShowVo.showPriceWarning);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives each selected day's price type a bit (workday 1, weekend 2, holiday 4) and picks
     * limits from the sum. Workday plus holiday gives 5: the hard limit comes from base guidance,
     * the suggested max is the smaller of the two maxes and the suggested min the larger of the
     * two mins. Sums 3 and 7 both use base and weekend. A sum of 0, meaning no known types,
     * returns null.
     */
    public HousePriceGuidanceItem getMultiLimit(List<CalendarResponse.CalendarInventoryVo> inventoryList, HousePriceGuidanceVo guidanceVo) {
        if (inventoryList == null) {
            return null;
        }
        if (inventoryList.size() == 0) {
            return null;
        }
        if (guidanceVo == null) {
            return null;
        }
        HousePriceGuidanceItem item = new HousePriceGuidanceItem();
        // 工作日、周末、节假日分别记为1、2、4，求和得到所选日期的类型组合
        int[] typeFlags = {0, 0, 0};
        for (int i = 0; i < inventoryList.size(); i++) {
            int priceDateType = inventoryList.get(i).calendarShowVo.priceDateType;
            if (priceDateType == HousePriceType.WORKDAY.getValue()) {
                typeFlags[0] = 1;
            } else if (priceDateType == HousePriceType.WEEKEND.getValue()) {
                typeFlags[1] = 2;
            } else if (priceDateType == HousePriceType.HOLIDAY.getValue()) {
                typeFlags[2] = 4;
            }
        }
        int typeSum = typeFlags[0] + typeFlags[1] + typeFlags[2];
        if (typeSum == 1) {
            item = getLimitFromType(HousePriceType.WORKDAY.getValue(), guidanceVo);
        } else if (typeSum == 2) {
            item = getLimitFromType(HousePriceType.WEEKEND.getValue(), guidanceVo);
        } else if (typeSum == 3 || typeSum == 7) {
            EditTipLimit priceLimit = new EditTipLimit();
            // In every mixed case the hard price limit is copied from basePriceGuidance, and only
            // the suggested range is intersected.
            priceLimit.maxPrice = guidanceVo.basePriceGuidance.priceLimit.maxPrice;
            priceLimit.minPrice = guidanceVo.basePriceGuidance.priceLimit.minPrice;
            priceLimit.desc = guidanceVo.basePriceGuidance.priceLimit.desc;
            EditTipLimit suggestLimit = new EditTipLimit();
            // Suggested bounds are parsed as integers; base max 500 and weekend max 400 give
            // "400".
            suggestLimit.maxPrice = String.valueOf(Math.min(Integer.parseInt(guidanceVo.basePriceGuidance.suggestLimit.maxPrice),
                    Integer.parseInt(guidanceVo.weekendPriceGuidance.suggestLimit.maxPrice)));
            suggestLimit.minPrice = String.valueOf(Math.max(Integer.parseInt(guidanceVo.basePriceGuidance.suggestLimit.minPrice),
                    Integer.parseInt(guidanceVo.weekendPriceGuidance.suggestLimit.minPrice)));
            // The two guidance texts are joined with a comma so the editor shows both.
            suggestLimit.desc = guidanceVo.basePriceGuidance.suggestLimit.desc + "," + guidanceVo.weekendPriceGuidance.suggestLimit.desc;
            item.priceLimit = priceLimit;
            item.suggestLimit = suggestLimit;
        } else if (typeSum == 4) {
            item = getLimitFromType(HousePriceType.HOLIDAY.getValue(), guidanceVo);
        } else if (typeSum == 5) {
            EditTipLimit priceLimit = new EditTipLimit();
            priceLimit.maxPrice = guidanceVo.basePriceGuidance.priceLimit.maxPrice;
            priceLimit.minPrice = guidanceVo.basePriceGuidance.priceLimit.minPrice;
            priceLimit.desc = guidanceVo.basePriceGuidance.priceLimit.desc;
            EditTipLimit suggestLimit = new EditTipLimit();
            suggestLimit.maxPrice = String.valueOf(Math.min(Integer.parseInt(guidanceVo.basePriceGuidance.suggestLimit.maxPrice),
                    Integer.parseInt(guidanceVo.holidayPriceGuidance.suggestLimit.maxPrice)));
            suggestLimit.minPrice = String.valueOf(Math.max(Integer.parseInt(guidanceVo.basePriceGuidance.suggestLimit.minPrice),
                    Integer.parseInt(guidanceVo.holidayPriceGuidance.suggestLimit.minPrice)));
            suggestLimit.desc = guidanceVo.basePriceGuidance.suggestLimit.desc + "," + guidanceVo.holidayPriceGuidance.suggestLimit.desc;
            item.priceLimit = priceLimit;
            item.suggestLimit = suggestLimit;
        } else if (typeSum == 6) {
            EditTipLimit priceLimit = new EditTipLimit();
            priceLimit.maxPrice = guidanceVo.basePriceGuidance.priceLimit.maxPrice;
            priceLimit.minPrice = guidanceVo.basePriceGuidance.priceLimit.minPrice;
            priceLimit.desc = guidanceVo.basePriceGuidance.priceLimit.desc;
            EditTipLimit suggestLimit = new EditTipLimit();
            suggestLimit.maxPrice = String.valueOf(Math.min(Integer.parseInt(guidanceVo.weekendPriceGuidance.suggestLimit.maxPrice),
                    Integer.parseInt(guidanceVo.holidayPriceGuidance.suggestLimit.maxPrice)));
            suggestLimit.minPrice = String.valueOf(Math.max(Integer.parseInt(guidanceVo.weekendPriceGuidance.suggestLimit.minPrice),
                    Integer.parseInt(guidanceVo.holidayPriceGuidance.suggestLimit.minPrice)));
            suggestLimit.desc = guidanceVo.weekendPriceGuidance.suggestLimit.desc + "," + guidanceVo.holidayPriceGuidance.suggestLimit.desc;
            item.priceLimit = priceLimit;
            item.suggestLimit = suggestLimit;
        } else {
            return null;
        }
        return item;
    }

    /**
     * Returns the limits for one price type. It returns null when that type's guidance block is
     * missing or either of its limits is null, or when the type is none of the three.
     */
    public HousePriceGuidanceItem getLimitFromType(int type, HousePriceGuidanceVo guidanceVo) {
        EditTipLimit priceLimit = null;
        EditTipLimit suggestLimit = null;
        if (type == HousePriceType.WORKDAY.getValue() && guidanceVo.basePriceGuidance != null) {
            priceLimit = guidanceVo.basePriceGuidance.priceLimit;
            suggestLimit = guidanceVo.basePriceGuidance.suggestLimit;
        } else if (type == HousePriceType.WEEKEND.getValue() && guidanceVo.weekendPriceGuidance != null) {
            priceLimit = guidanceVo.weekendPriceGuidance.priceLimit;
            suggestLimit = guidanceVo.weekendPriceGuidance.suggestLimit;
        } else if (type == HousePriceType.HOLIDAY.getValue() && guidanceVo.holidayPriceGuidance != null) {
            priceLimit = guidanceVo.holidayPriceGuidance.priceLimit;
            suggestLimit = guidanceVo.holidayPriceGuidance.suggestLimit;
        }
        if (priceLimit == null || suggestLimit == null) {
            return null;
        }
        HousePriceGuidanceItem item = new HousePriceGuidanceItem();
        item.priceLimit = priceLimit;
        item.suggestLimit = suggestLimit;
        return item;
    }

    /**
     * Prefixes each selected date with "date:" for the statistics events; an empty or null
     * selection gives an empty list.
     */
    private ArrayList<String> getSelectedDateList() {
        ArrayList<String> dateList = new ArrayList<>();
        if (ListUtils.isNotEmpty(selectedInventories)) {
            for (CalendarResponse.CalendarInventoryVo inventoryVo : selectedInventories) {
                dateList.add("date:" + inventoryVo.calendarShowVo.date);
            }
        }
        return dateList;
    }

    /**
     * Rebuilds finalDate from the response: one header item, then the builder's cells, each typed
     * by its date. An empty or missing items list leaves finalDate untouched. Afterward the first
     * month tag is marked first, and the month tag whose monthIndex equals the last item's is
     * marked last.
     */
    public void resolveData(CalendarResponse response) {
        if (response == null || response.items == null || response.items.size() == 0) {
            return;
        }
        finalDate.clear();
        final Calendar today = Calendar.getInstance();
        // For overseas merchants, today's fields are read in the merchant's zone, so "today"
        // follows that zone rather than the device zone.
        if (AppInsntance.getInstance().isMerchantOverSea()) {
            today.setTimeZone(mTimeZone);
        }
        nowYear = today.get(Calendar.YEAR);
        nowMonth = today.get(Calendar.MONTH);
        nowDay = today.get(Calendar.DAY_OF_MONTH);
        final ArrayList holidayList = HolidayConfigManager.getHolidayList();
        // Serializing the holiday list once lets each day run a cheap substring test first; a day
        // is marked holiday only when an entry's holidayDate matches exactly.
        final String holidayJson = new Gson().toJson(holidayList);
        CalendarDayInfo headerInfo = new CalendarDayInfo();
        headerInfo.setType(CalendarType.HEADER.getType());
        // mHouseCalendarInfo must already be set; the house list callback sets it before any
        // calendar is loaded.
        headerInfo.setHouseCount(mHouseCalendarInfo.getCount());
        headerInfo.setHouseList(mHouseListInfoList);
        headerInfo.setActivityDataList(mActivityDataList);
        headerInfo.setNoticeData(mNoticeData);
        finalDate.add(headerInfo);
        List<CalendarDayInfo> dayInfoList = new CalendarDateBuilder(new CalendarDateBuilder.DateResolver() {
            @Override
            public CalendarDayInfo resolve(CalendarDayInfo dayInfo) {
                boolean needWork = false;
                String holiday = "";
                String reset = "";
                if (dayInfo.getInventory() != null && dayInfo.getInventory().calendarShowVo != null
                        && !TextUtils.isEmpty(dayInfo.getInventory().calendarShowVo.date)
                        && holidayJson.contains(dayInfo.getInventory().calendarShowVo.date)) {
                    for (int i = 0; i < holidayList.size(); i++) {
                        HolidayInfo.HolidayVo holidayVo = (HolidayInfo.HolidayVo) holidayList.get(i);
                        if (holidayVo.holidayDate.equals(dayInfo.getInventory().calendarShowVo.date)) {
                            holiday = holidayVo.holiday;
                            reset = holidayVo.reset;
                            needWork = holidayVo.needWork;
                            break;
                        }
                    }
                    dayInfo.setHoliday(holiday);
                    dayInfo.setReset(reset);
                    dayInfo.setNeedWork(needWork);
                }
                if (dayInfo.getInventory() != null && dayInfo.getInventory().calendarShowVo != null
                        && !TextUtils.isEmpty(dayInfo.getInventory().calendarShowVo.date)) {
                    String dateText = dayInfo.getInventory().calendarShowVo.date;
                    try {
                        // A missing parse result makes the day unselectable rather than falling
                        // back to a default type.
                        Date date = dateFormat.parse(dateText);
                        if (date == null) {
                            dayInfo.setType(CalendarType.UNABLE_SELECTED.getType());
                            return dayInfo;
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Setting the zone after setTime keeps the instant and only changes how
                        // the fields are read.
                        if (AppInsntance.getInstance().isMerchantOverSea()) {
                            calendar.setTimeZone(mTimeZone);
                        }
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // A date parses to its midnight, so any date earlier than now lands here,
                        // today included. Past days stay selectable only inside the wee-hours
                        // window checked by isBefore6point.
                        if (calendar.getTime().before(today.getTime())) {
                            if (!isBefore6point(date, day)) {
                                dayInfo.setType(CalendarType.UNABLE_SELECTED.getType());
                            } else if (TextUtils.isEmpty(holiday) && TextUtils.isEmpty(reset)) {
                                dayInfo.setType(CalendarType.DEFAULT.getType());
                            } else {
                                dayInfo.setType(CalendarType.HOLIDAY.getType());
                            }
                        } else if (TextUtils.isEmpty(holiday) && TextUtils.isEmpty(reset)) {
                            dayInfo.setType(CalendarType.DEFAULT.getType());
                        } else {
                            dayInfo.setType(CalendarType.HOLIDAY.getType());
                        }
                        // 当天
                        if (nowYear == year && nowMonth == month && nowDay == day) {
                            dayInfo.setType(CalendarType.DEFAULT.getType());
                            dayInfo.setTodayTag(50);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return dayInfo;
                }
                dayInfo.setType(CalendarType.UNABLE_SELECTED.getType());
                return dayInfo;
            }
        }).build(response.items);
        if (dayInfoList != null && dayInfoList.size() > 0) {
            finalDate.addAll(dayInfoList);
        }
        if (finalDate != null && finalDate.size() != 0) {
            boolean firstMonthMarked = false;
            // The loop returns once it marks the last month, so any month tags after that one are
            // not checked.
            for (int i = 0; i < finalDate.size(); i++) {
                if (finalDate.get(i).getType() == CalendarType.MONTH_TAG.getType()) {
                    if (!firstMonthMarked) {
                        finalDate.get(i).setFirstMonth(true);
                        firstMonthMarked = true;
                    }
                    int monthIndex = finalDate.get(i).getMonthIndex();
                    if (monthIndex == finalDate.get(finalDate.size() - 1).getMonthIndex()) {
                        finalDate.get(i).setLastMonth(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets the status-bar spacer and binds every view. The state layout is given the calendar
     * container as its content view, and both editors start hidden with selection mode off.
     */
    private void initView() {
        Bundle arguments = getArguments();
        boolean showStatusBar = arguments != null && arguments.getBoolean(SHOW_STATUS_BAR);
        View view = mRootView.findViewById(R.id.viewStub);
        if (showStatusBar) {
            // Below KitKat the spacer stays hidden whatever the argument says.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.height = StatusBarUtil.getStatusBarHeight((Context) mContext);
                view.setLayoutParams(params);
            }
        } else {
            view.setVisibility(View.GONE);
        }
        mFloatView = mRootView.findViewById(R.id.publish_house_status_float_layout);
        calendarRecyclerView = (CalendarRecyclerView) mRootView.findViewById(R.id.publish_house_fragment_calendar_container);
        mMutilView = (CalendarBottomView) mRootView.findViewById(R.id.bottomview_mutil);
        mSingleView = (CalendarBottomView) mRootView.findViewById(R.id.bottomview_single);
        mPreBottomView = (CalendarBottomPreView) mRootView.findViewById(R.id.calendr_full);
        mIVBack = (ImageView) mRootView.findViewById(R.id.calendar_tab_header_btn_left_close);
        mIvLeftAll = (ImageView) mRootView.findViewById(R.id.calendar_tab_header_btn_left);
        mTvCalendarName = (TextView) mRootView.findViewById(R.id.calendar_tab_header_left_close);
        mTvCalendarTitle = (TextView) mRootView.findViewById(R.id.calendar_tab_header_title);
        tvCalendarManager = (TextView) mRootView.findViewById(R.id.header_calendar_tv_manager);
        mEmptyOrNetHouseView = (StateLayout) mRootView.findViewById(R.id.statelayout_calendar_house);
        mLocalStateView = (LocalStateView) mRootView.findViewById(R.id.loading_view_local);
        View calendarTabPagerLayout = mRootView.findViewById(R.id.rl_calendar_rv_parent);
        mEmptyOrNetHouseView.initContenView(calendarTabPagerLayout);
        calendarRecyclerView.setSelectionActive(false);
        calendarRecyclerView.headerScrollEnable(true, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
        mMutilView.setVisibility(View.INVISIBLE);
        mSingleView.setVisibility(View.INVISIBLE);
        mSingleView.initLoadingView(getActivity(), getFragmentManager());
        mMutilView.initLoadingView(getActivity(), getFragmentManager());
        rlPriceGuideContainer = (RelativeLayout) mRootView.findViewById(R.id.calendar_fragment_bottom_price_guide_container);
        tvPriceGuideTitle = (TextView) mRootView.findViewById(R.id.calendar_fragment_bottom_price_guide_tv_title);
        ivPriceGuideClose = (ImageView) mRootView.findViewById(R.id.calendar_fragment_bottom_price_guide_iv_close_icon);
        llHeaderTotal = (LinearLayout) mRootView.findViewById(R.id.header_calendar_ll_house_total);
        llHeaderManager = (LinearLayout) mRootView.findViewById(R.id.header_calendar_ll_manager);
    }

    /**
     * Builds the seven-column calendar grid. The adapter shares finalDate, and the adapter and
     * touch listener both skip CALENDAR_HEADER_SIZE rows. Drags report to this fragment through
     * the touch listener, and taps through the adapter.
     */
    private void initCalendarRecyclerView() {
        calendarDateAdapter = new CalendarDateAdapter(activityReference.get(), finalDate);
        calendarDateAdapter.setHeadersSize(CALENDAR_HEADER_SIZE);
        calendarDateAdapter.setDateClickListener(this);
        calendarDateAdapter.setCalendarHouseCardListener(this);
        calendarDateAdapter.setCalendarWeekViewScrollListener(this);
        CalendarGridLayoutManager layoutManager = new CalendarGridLayoutManager(activityReference.get(), 7);
        calendarRecyclerView.setLayoutManager(layoutManager);
        itemTouchListener = new CalendarItemTouchListener();
        itemTouchListener.setHeadersSize(CALENDAR_HEADER_SIZE);//头部的数目
        itemTouchListener.setOnSelectRangeUpdateListener(this);
        itemTouchListener.setOnSelectStartListener(this);
        calendarRecyclerView.setCalendarHouseScrollListener(this);
        calendarRecyclerView.setHasFixedSize(true);
        calendarRecyclerView.addOnItemTouchListener(itemTouchListener);
        calendarRecyclerView.setAdapter(calendarDateAdapter);
    }

    /**
     * Wires pull-to-refresh, the header controls, save and cancel on both editors, the price guide
     * bar and the editors' statistics callbacks. It must run after initView and
     * initCalendarRecyclerView because every view referenced here must exist.
     */
    private void registerListener() {
        calendarRecyclerView.setLoadingListener(new CalendarRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Without a network connection, the refresh is ended at once with a toast instead
                // of sending a request.
                if (!NetworkUtil2.isNetworkAvailable(mContext)) {
                    showToast("网络错误, 请稍后再试!");
                    calendarRecyclerView.refreshComplete();
                    return;
                }
                requestHouseData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        mIvLeftAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHouseDialog();
                houseClickStats(mIvLeftAll, "房屋卡片", "切换房源入口", -1, "", null);
            }
        });

        //header房源总数布局点击事件
        llHeaderTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHouseDialog();
                houseClickStats(llHeaderTotal, "房屋卡片", "切换房源入口", -1, "", null);
            }
        });

        mIVBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity must still be attached when the back button is tapped.
                getActivity().finish();
            }
        });

        //header批量管理文字
        tvCalendarManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHouseCalendarInfo != null) {
                    BrowserOpener.createBuilder(mContext).open(mHouseCalendarInfo.batchManageUrl);
                    houseClickStats(tvCalendarManager, "批量管理", "日历页批量管理", -1, "", null);
                }
            }
        });

        //header批量管理布局
        llHeaderManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHouseCalendarInfo != null) {
                    BrowserOpener.createBuilder(mContext).open(mHouseCalendarInfo.batchManageUrl);
                    houseClickStats(llHeaderManager, "批量管理", "日历页批量管理", -1, "", null);
                }
            }
        });

        mMutilView.setCancelOrSaveClickListener(new CalendarBottomView.OnCancelOrSaveClickListener() {
            @Override
            public void onCancel() {
                setCalendarBottomMargin(0);//如果用户点取消，游标回底部
                // Cancel drops every selection in the adapter; save keeps them until the reloaded
                // calendar rebuilds finalDate.
                calendarDateAdapter.unSelectAll();
                mMutilView.setVisibility(View.INVISIBLE);
                calendarRecyclerView.setSelectionActive(false);
                calendarRecyclerView.headerScrollEnable(true, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
            }

            @Override
            public void onSave() {
                HouseCalendarInfo.HouseListInfo houseListInfo = mHouseListInfoList.get(mSelectPosition);
                // Save reloads the current house's calendar through the presenter. mSelectPosition
                // stays in bounds because refreshHouseData clamps it.
                mPresenter.loadCalendar(mSelectPosition, houseListInfo.getHouseId(), houseListInfo.getHouseGuid(), houseListInfo.getHouseCount(), houseIds);
                setCalendarBottomMargin(0);
                mMutilView.setVisibility(View.INVISIBLE);
                calendarRecyclerView.setSelectionActive(false);
                calendarRecyclerView.headerScrollEnable(true, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
            }
        });

        mSingleView.setCancelOrSaveClickListener(new CalendarBottomView.OnCancelOrSaveClickListener() {
            @Override
            public void onCancel() {
                setCalendarBottomMargin(0);//如果用户点取消，游标回底部
                calendarDateAdapter.unSelectAll();
                mSingleView.setVisibility(View.INVISIBLE);
                calendarRecyclerView.setSelectionActive(false);
                calendarRecyclerView.headerScrollEnable(true, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
            }

            @Override
            public void onSave() {
                HouseCalendarInfo.HouseListInfo houseListInfo = mHouseListInfoList.get(mSelectPosition);
                mPresenter.loadCalendar(mSelectPosition, houseListInfo.getHouseId(), houseListInfo.getHouseGuid(), houseListInfo.getHouseCount(), houseIds);
                setCalendarBottomMargin(0);
                mSingleView.setVisibility(View.INVISIBLE);
                calendarRecyclerView.setSelectionActive(false);
                calendarRecyclerView.headerScrollEnable(true, mHeaderFloatLayout != null ? mHeaderFloatLayout.getTop() : 0);
            }
        });


        // Tags the view with a custom statistics key, so its clicks are logged by the statistics
        // library rather than by hand.
        track(rlPriceGuideContainer, "c_bb_calendar_app", "C8", "底部定价指导文案点击");
        rlPriceGuideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityDataNew == null || activityDataNew.size() == 0) {
                    return;
                }
                BrowserOpener.createBuilder(mContext).open(activityDataNew.get(0).url);
            }
        });
        track(ivPriceGuideClose, "c_bb_calendar_app", "C9", "底部定价指导文案‘x’号点击");
        ivPriceGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPriceGuideContainer.setVisibility(View.GONE);
                // Stores the closed state read by refreshCalendar, so the bar stays hidden on
                // later loads.
                PreferenceUtils.putBoolean("calendar_activity_bar_state", "isClose", true);
            }
        });
        mMutilView.setSalePriceEnterClickListener(this);
        mMutilView.setTraceClickListener(this);
        mSingleView.setSalePriceEnterClickListener(this);
        mSingleView.setTraceClickListener(this);
    }

    private void toH5Page(String url) {
        if (StringUtils2.isNotEmpty(url)) {
            BrowserOpener.createBuilder(activityReference.get()).open(url);
        }
    }

    /**
     * Last successful house list response, or null before the first one. While null, a list error
     * shows the retry screen, and the batch manage controls do nothing.
     */
    private HouseCalendarInfo mHouseCalendarInfo;

    /**
     * Handles the house list response: header extras are cleared, the list is replaced, and the
     * empty state or the chosen house's calendar is shown. The first load uses index 0 and later
     * loads keep mSelectPosition. loadMore true keeps the success flag and skips the local loading
     * view.
     */
    private NetCallback mCalendarHouseCallBack = new NetCallback() {
        @Override
        public void onNetSuccess(Object responseObject, Object requestContent) {
            mMutilView.reStart();
            mActivityDataList = null;
            mNoticeData = null;
            calendarRecyclerView.refreshComplete();
            if (responseObject != null) {
                mHouseCalendarInfo = (HouseCalendarInfo) responseObject;
                mHouseListInfoList.clear();
                ArrayList<HouseCalendarInfo.HouseListInfo> houseInventoryDetailVos = mHouseCalendarInfo.getHouseInventoryDetailVos();
                if (ListUtils.isNotEmpty(houseInventoryDetailVos)) {
                    mHouseListInfoList.addAll(houseInventoryDetailVos);
                }
                if (ListUtils.isEmpty(mHouseListInfoList)) {
                    mEmptyOrNetHouseView.showEmpty(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 空状态点击，发布房屋
                            UserActionLogger.logProjectFragmentEvent(HouseCalendarFragment.this, "3", "发布房屋");
                            publishHouse();
                        }
                    });
                } else {
                    mEmptyOrNetHouseView.showContent();
                    if (isFirstLoadHouseData) {
                        refreshHouseData(0, true);
                    } else {
                        refreshHouseData(mSelectPosition, true);
                    }
                    isFirstLoadHouseData = false;
                    if (!hidden) {
                        if (!PreferenceUtils.getBoolean3("calendar_sale_price_flag", "isClose", false)) {
                            // The event is posted only while the calendar is visible and the
                            // sale-price hint has not been closed.
                            EventBusHelper.post(108);
                        }
                    }
                    // Batch manage controls appear only when the response carries a batch manage
                    // url.
                    llHeaderManager.setVisibility(StringUtils2.isNotEmpty(mHouseCalendarInfo.batchManageUrl) ? View.VISIBLE : View.GONE);//header批量管理布局
                    tvCalendarManager.setVisibility(StringUtils2.isNotEmpty(mHouseCalendarInfo.batchManageUrl) ? View.VISIBLE : View.GONE);
                }
            } else {
                mEmptyOrNetHouseView.showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestHouseData();
                    }
                });
            }
            // The house-count header is shown only when there is more than one house to switch
            // between.
            llHeaderTotal.setVisibility(mHouseListInfoList.size() > 1 ? View.VISIBLE : View.GONE);//header房源总数布局
            ActionTracker.getInstance().trackTabAction("10", "日历tab", CALENDAR_ACTION_KEY[4]);
        }

        @Override
        public void onNetError(TJError error, Object requestContent) {
            calendarRecyclerView.refreshComplete();
            // When a list has loaded before, an error keeps the old content and only ends the
            // refresh animation.
            if (mHouseCalendarInfo == null) {
                mEmptyOrNetHouseView.showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestHouseData();
                    }
                });
            }
            if (error != null) {
                onViewNetError(error.errorCode);
            }
        }
    };

    private String picUrl;

    /**
     * Clears the previous house's fields so nothing between a house switch and its calendar
     * response edits or logs against the old house.
     */
    private void resetHouseData() {
        mHouseName = "";
        mUnitGuid = "";
        mUnitid = 0;
        mVacantCount = 0;
        isMultiMode = false;
        productData = null;
        mActivityDataList = null;
        mNoticeData = null;
    }

    /**
     * Builds a full-width bottom dialog by hand from a layout; the title uses the button text when
     * it has one, and setDialogMenuItem adds the rows. Nothing is shown without earning entries.
     */
    private void showEarningDialog1(ButtonVo buttonVo) {
        if (buttonVo.getExtendVO() == null) {
            return;
        }
        List<ButtonVo.ExtendVOBean.MakeMoneyBean> makeMoneyBeans = buttonVo.getExtendVO().getMakeMoney();
        if (makeMoneyBeans != null && makeMoneyBeans.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_earing_layout, null);
            final Dialog dialog = new TAVDialog(getActivity(), R.style.dialog);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.dialog_bottom_animations);
            }
            dialog.show();
            if (!TextUtils.isEmpty(buttonVo.getText())) {
                ((TextView) view.findViewById(R.id.dialog_earning_title)).setText(buttonVo.getText());
            }
            view.findViewById(R.id.dialog_earning_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            setDialogMenuItem(makeMoneyBeans, view, dialog, buttonVo.getText());

        }
    }

    /**
     * Shows the earning entries in an EarningDialog fragment. Row clicks are logged with the
     * clicked view's tag as the event name, and isAdded stops a second show of the same dialog
     * instance.
     */
    private void showEarningDialog(final ButtonVo buttonVo) {
        if (buttonVo.getExtendVO() == null) {
            return;
        }
        List<ButtonVo.ExtendVOBean.MakeMoneyBean> makeMoneyBeans = buttonVo.getExtendVO().getMakeMoney();
        if (makeMoneyBeans != null && makeMoneyBeans.size() > 0) {
            EarningDialog dialog = new EarningDialog();
            dialog.setData(buttonVo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseClickStats(v, buttonVo.getText(), (String) v.getTag(), mSelectPosition, "", null);
                }
            });
            if (!dialog.isAdded()) {
                dialog.show(getFragmentManager(), "calendar_earning");
            }
        }
    }

    /**
     * Adds one row per non-null entry. The flag image is hidden when there is no image url. A row
     * click dismisses the dialog, opens the entry url when set and logs the entry title.
     */
    private void setDialogMenuItem(List<ButtonVo.ExtendVOBean.MakeMoneyBean> makeMoneyBeans, View dialogView, final Dialog dialog, final String dataText) {
        LinearLayout earningList = (LinearLayout) dialogView.findViewById(R.id.dialog_earning_menu_list);
        for (final ButtonVo.ExtendVOBean.MakeMoneyBean makeMoneyBean : makeMoneyBeans) {
            if (makeMoneyBean == null) {
                continue;
            }
            final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_earing_item_layout, null);
            TextView itemTitle = (TextView) itemView.findViewById(R.id.dialog_earning_item_title);
            TextView itemSubtitle = (TextView) itemView.findViewById(R.id.dialog_earning_item_subtitle);
            ImageView imageFlag = (ImageView) itemView.findViewById(R.id.dialog_earning_flag);
            itemTitle.setText(makeMoneyBean.getTitle());
            itemSubtitle.setText(makeMoneyBean.getSubtitle());
            if (TextUtils.isEmpty(makeMoneyBean.getImgUrl())) {
                imageFlag.setVisibility(View.GONE);
            } else {
                imageFlag.setVisibility(View.VISIBLE);
                ImageEngine.loadInto(makeMoneyBean.getImgUrl(), imageFlag, R.drawable.icon_earning_new_tag);
            }
            itemView.findViewById(R.id.dialog_earning_menu_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(makeMoneyBean.getUrl())) {
                        BrowserOpener.createBuilder(mContext).open(makeMoneyBean.getUrl());
                    }
                    houseClickStats(itemView, dataText, makeMoneyBean.getTitle(), mSelectPosition, "", null);
                }
            });
            earningList.addView(itemView);
        }
    }

    /**
     * Opens the house picker over the current list. An out-of-range choice is ignored, and
     * choosing the current house leaves the sheet open because only a real switch dismisses it.
     */
    private void showHouseDialog() {
        if (ListUtils.isEmpty(mHouseListInfoList)) {
            return;
        }
        HouseBottomSheet bottomSheetDialog = new HouseBottomSheet(getContext(), mHouseListInfoList);
        bottomSheetDialog.setSelectListener(new FullScreenCalendarHouseDialog.CalendarHouseSelectListener() {
            @Override
            public void onSelect(int selectPosition, ArrayList<HouseCalendarInfo.HouseListInfo> houseList) {
                if (selectPosition < 0 || selectPosition >= mHouseListInfoList.size()) {
                    return;
                }
                if (mSelectPosition != selectPosition) {
                    onCalendarHouseCardPageSelected(selectPosition);
                    houseClickStats(llHeaderTotal, "房屋卡片", "切换房源", selectPosition, "", null);
                    bottomSheetDialog.dismiss();
                }
            }
        });
        bottomSheetDialog.show(mRootView);
    }

    private void showPop(final CalendarResponse.Pop pops) {
        // Needs pop content and an attached activity; an empty title falls back to a fixed
        // default.
        if (pops == null || StringUtils2.isEmpty(pops.popContent) || getActivity() == null) {
            return;
        }
        final String jumpDate = pops.popJumpDate;
        String popTitle = pops.popTitle;
        if (StringUtils2.isEmpty(popTitle)) {
            popTitle = "提醒";
        }
        new PublishPopBaseDialog.Builder()
                .setTitle(popTitle)
                .setMessage(pops.popContent)
                .setCancelText("本月不再提醒")
                .setSaveText("去设置")
                .setListener(new PublishPopBaseDialog.ActionListener() {
                    @Override
                    public void onCancel() {
                        //取消埋点
                        mPresenter.closeCalendarActivity(pops.closeJson, false);
                        houseClickStats(mMutilView, "节日房屋价", "本月不再提醒", mSelectPosition, "", null);
                    }

                    @Override
                    public void onSave() {
                        //保存埋点
                        if (TextUtils.isEmpty(jumpDate)) {
                            mPresenter.closeCalendarActivity(pops.closeJson, false);
                            return;
                        } else {
                            jumpToMaxDayOfMonth(jumpDate, pops.closeJson);
                        }
                        houseClickStats(mMutilView, "节日房屋价", "去设置", mSelectPosition, "", null);
                    }
                })
                .build(getActivity()).show();
        houseExposureStats(mMutilView, "节日房屋价", "弹窗曝光", mSelectPosition, null);
    }

    /**
     * Finds the cell for date, then scrolls to the first cell at or after it that ends a month, so
     * the whole month is in view. The notice is closed through the presenter even when the date is
     * not found.
     */
    private void jumpToMaxDayOfMonth(String date, String closeJson) {
        int count = finalDate.size();
        boolean isSuccess = false;
        for (int i = 0; i < count; i++) {
            if (finalDate.get(i).getInventory() != null && finalDate.get(i).getInventory().calendarShowVo != null && !TextUtils.isEmpty(finalDate.get(i).getInventory().calendarShowVo.date)) {
                if ((!isSuccess) && date.equals(finalDate.get(i).getInventory().calendarShowVo.date)) {
                    isSuccess = true;
                }
                if (isSuccess && finalDate.get(i).isLastDayOfMonth()) {
                    calendarRecyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
        mPresenter.closeCalendarActivity(closeJson, false);
    }

    /**
     * Loads the calendar of the house at index. An index past the end of the list falls back to 0,
     * and the list is scrolled back to the top. The house fields are copied in, and mode is multi
     * when vacant count is above 1. The request is async and ends in refreshCalendar or
     * onCalendarFail; with an empty list no request is made.
     */
    private void refreshHouseData(int index, boolean loadMore) {
        mPreBottomView.setVisibility(View.GONE);
        if (!loadMore) {
            mLoadingCalendarDataSuccess = false;
        }
        if (calendarRecyclerView != null) {
            calendarRecyclerView.setTotalDy(0);
            calendarRecyclerView.scrollToPosition(0);
        }
        if (index > mHouseListInfoList.size() - 1) {
            mSelectPosition = 0;
            index = 0;
        }
        if (mHouseListInfoList.size() > 0) {
            HouseCalendarInfo.HouseListInfo houseListInfo = mHouseListInfoList.get(index);
            mHouseName = houseListInfo.getHouseName();
            mUnitGuid = houseListInfo.getHouseGuid();
            mUnitid = houseListInfo.getHouseId();
            picUrl = houseListInfo.getPicUrl();
            mHouseInfo = houseListInfo.getHouseInfo();
            mVacantCount = houseListInfo.getHouseCount();
            active = houseListInfo.isActive();
            mOpenWeeHoursCheckIn = houseListInfo.isOpenWeeHoursCheckIn();
            mWeeHours = houseListInfo.getWeeHours();
            isMultiMode = mVacantCount > 1;
            calendarDateAdapter.setMultiMode(mVacantCount > 1);
            calendarDateAdapter.setHouseGuid(mUnitGuid);
            if (!loadMore) {
                mLocalStateView.showLoading();
            }
            mPresenter.loadCalendar(index, houseListInfo.getHouseId(), houseListInfo.getHouseGuid(), houseListInfo.getHouseCount(), houseIds);
        }
        houseExposureStats(mMutilView, "房屋卡片", "卡片曝光", index, null);
    }

    private void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The multi editor's window token stands for the whole window, so the keyboard closes
            // even when the single editor opened it.
            inputMethodManager.hideSoftInputFromWindow(mMutilView.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when the chosen date is yesterday and the current hour is before the cut-off.
     * Domestic houses use 6 in mStartTime's zone. Overseas houses need wee-hours check-in and use
     * mWeeHours plus 1 in the merchant zone, so 5 gives 6, allowing 05:59 but not 06:00. A value
     * of 0 makes the cut-off 0, which nothing can be below.
     */
    private boolean isBefore6point(Date chooseDate, int dayOfMonth) {
        mStartTime.setToNow();
        if (AppInsntance.getInstance().isMerchantOverSea()) {
            if (!mOpenWeeHoursCheckIn) {
                return false;
            }
            int hour = Calendar.getInstance(mTimeZone).get(Calendar.HOUR_OF_DAY);
            int tempWeeHours;
            if (mWeeHours == 0) {
                tempWeeHours = 0;
            } else {
                tempWeeHours = mWeeHours + 1;
            }
            if (isYesterday(chooseDate, dayOfMonth) && hour < tempWeeHours) {
                return true;
            }
            return false;
        } else {
            if (isYesterday(chooseDate, dayOfMonth) && mStartTime.hour < 6) {
                return true;
            }
        }

        return false;
    }

    /**
     * Domestic check: the chosen date must lie exactly one whole day before DateUtils.getToday,
     * and its day of month must equal yesterday's day of month.
     */
    private boolean isYesterday(Date chooseDate, int dayOfMonth) {
        if (AppInsntance.getInstance().isMerchantOverSea()) {
            return isYesterdayInternational(chooseDate, dayOfMonth);
        } else {
            Calendar calendar = Calendar.getInstance(mTimeZone);
            calendar.setTime(chooseDate);
            Date today = DateUtils.getToday();
            int isIntervalDays = daysBetween(calendar.getTime(), today);
            calendar.setTime(DateUtils.addDays(today, -1));
            int dayOfMonthYesterday = calendar.get(Calendar.DAY_OF_MONTH);
            if (isIntervalDays == 1 && dayOfMonthYesterday == dayOfMonth) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Compares day-of-month numbers in the merchant zone only. With today 15, a chosen day 14 and
     * dayOfMonth 14, both conditions hold and the result is true.
     */
    private boolean isYesterdayInternational(Date chooseDate, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(mTimeZone);
        calendar.setTime(chooseDate);
        int chooseDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar calendar2 = Calendar.getInstance(mTimeZone);
        int now = calendar2.get(Calendar.DAY_OF_MONTH);
        return (now - chooseDayOfMonth == 1 && (now - 1) == dayOfMonth);
    }

    /**
     * Whole days from fDate to oDate; the millisecond difference is divided by 86,400,000 and
     * truncated toward zero, so 36 hours gives 1 and minus 36 hours gives -1.
     */
    private int daysBetween(Date fDate, Date oDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(fDate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(oDate);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    private void track(View view, String key, String moduleId, String moduleName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("module_id", moduleId);
            jsonObject.put("module_name", moduleName);
            TAVOpenApi.setCustomKey(view, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a click event in which house, order, date and value appear only when non-empty; an
     * order id also adds an empty order_no field.
     */
    private void calendarClickStats(View v, String moduleId, String moduleName, String houseId, String orderId, String date, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_calendar_app");
            jsonObject.put("module_id", moduleId);
            jsonObject.put("module_name", moduleName);
            if (StringUtils2.isNotEmpty(houseId)) {
                jsonObject.put("house_id", houseId);
            }
            if (StringUtils2.isNotEmpty(orderId)) {
                jsonObject.put("order_id", orderId);
                jsonObject.put("order_no", "");
            }
            if (StringUtils2.isNotEmpty(date)) {
                jsonObject.put("cal_date", date);
            }
            if (StringUtils2.isNotEmpty(value)) {
                jsonObject.put("value", value);
            }
            TAVOpenApi.manualStatistics(v, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The touch listener calls this when a press starts a range; it runs the same steps as
     * onDateLongClickListener.
     */
    @Override
    public void OnSelectStartUpdateListener(int position) {
        this.longClickPosition = position;
        if (hasDateSelected()) {
            itemTouchListener.resetListener();
            calendarRecyclerView.setSelectionActive(false);
        }
        calendarDateAdapter.setSelected(position, true);
        itemTouchListener.setStartSelectPosition(position);
        calendarDateAdapter.notifyItemChanged(position);
        setSelectedInventories();
    }

    /**
     * position is sent one-based, so the first house is 1, and a negative index leaves it out.
     * house_guid comes from the selected list entry, so with an empty list the lookup throws
     * inside the try and the event is skipped.
     */
    private void houseClickStats(View v, String moduleName, String eventName, int selectIndex, String value, ArrayList<String> selectedDate) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_calendar_app");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("event_name", eventName);
            if (mHouseListInfoList.get(mSelectPosition) != null) {
                jsonObject.put("house_guid", mHouseListInfoList.get(mSelectPosition).getHouseGuid());
            }
            if (selectIndex >= 0) {
                jsonObject.put("position", selectIndex + 1);
            }
            if (!TextUtils.isEmpty(value)) {
                jsonObject.put("value", value);
            }
            if (ListUtils.isNotEmpty(selectedDate)) {
                jsonObject.put("date", selectedDate);
            }
            TAVOpenApi.manualStatistics(v, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sent as a click on the multi editor view, whichever editor is open; any exception
     * drops the event silently.
     */
    private void dateClickStats(boolean error) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "o_bb_calendar_app");
            jsonObject.put("module_name", "日历卡片");
            jsonObject.put("house_guid", mUnitGuid);
            jsonObject.put("price_status", error ? "异常" : "正常");
            jsonObject.put("checkin_date", getSelectedDateList());
            TAVOpenApi.manualStatistics(mMutilView, "click", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Same fields as houseClickStats plus sourceCode when given, sent as an exposure.
     */
    private void houseExposureStats(View v, String moduleName, String eventName, int selectIndex, ArrayList<String> selectedDate) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "o_bb_calendar_app");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("event_name", eventName);
            if (sourceCode != null && !TextUtils.isEmpty(sourceCode)) {
                jsonObject.put("sourceCode", sourceCode);
            }
            if (mHouseListInfoList.get(mSelectPosition) != null) {
                jsonObject.put("house_guid", mHouseListInfoList.get(mSelectPosition).getHouseGuid());
            }
            if (selectIndex >= 0) {
                jsonObject.put("position", selectIndex + 1);//参数值加1
            }
            if (ListUtils.isNotEmpty(selectedDate)) {
                jsonObject.put("date", selectedDate);
            }
            TAVOpenApi.manualStatistics(v, "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the first selected day's price together with the house's max price. A null productData
     * throws inside the try, so the event is skipped.
     */
    private void everyDayRealTimeOperating(View v, CalendarResponse.CalendarInventoryVo inventoryVo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("house_guid", mUnitGuid);
            jsonObject.put("unitId", mUnitid);
            jsonObject.put("isActive", active);
            jsonObject.put("salePrice", inventoryVo.calendarShowVo.priceNum);
            jsonObject.put("maxPrice", productData.maxPrice);
            jsonObject.put("desc", "每天实时累计操作修改价格的房屋");
            jsonObject.put("eventName", "B_CALENDAR_PRICE_VALIDATE");
            TAVOpenApi.manualStatistics(v, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换房态的埋点
    @Override
    public void onHouseStatusChanged(String value) {
        // The selected dates are attached so the event shows which days the status change applied
        // to.
        houseClickStats(mMutilView, "日历弹窗", "房态", -1, value, getSelectedDateList());
    }

    //点击编辑售卖价格的埋点
    public void onClickSalePrice() {
        houseClickStats(mMutilView, "日历弹窗", "售卖价格", -1, "", getSelectedDateList());
    }

    /**
     * 点击日历活动计算：打开页面并统计
     */
    @Override
    public void onClickActivityCalculate(String url) {
        // Opens the url first, then logs the click with the dates that are currently selected.
        BrowserOpener.createBuilder(mContext).open(url);
        houseClickStats(mMutilView, "日历弹窗", "活动计算", -1, "", getSelectedDateList());
    }

    public void onSalePriceEnterClick() {
    }

    @Override
    public void onClickSaleStore(String value) {
        houseClickStats(mMutilView, "日历弹窗", "可售库存", -1, value, getSelectedDateList());
    }

    public void onClickSaleOrder(String value) {
        houseClickStats(mMutilView, "日历弹窗", "已售订单", -1, value, getSelectedDateList());
    }

    @Override
    public void onClickSave(String value) {
        houseClickStats(mMutilView, "日历弹窗", "保存", -1, value, getSelectedDateList());
    }

    @Override
    public void onClickHotEventListener(List<String> dateList) {
        // Date mode of requestHotEventList; position -1 is ignored because only the date list is
        // sent.
        requestHotEventList(false, -1, dateList);
    }
}
