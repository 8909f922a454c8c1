/*
 * Shows a store's revenue report for one date range, which is the current month by default or a
 * month, year or custom range picked in the date picker fragment. onResume and every date change
 * call refreshData, which sends four requests: the summary figures and expected income fill a
 * header above the list, while unit statistics and income details are paged lists that take turns
 * in one ListView. Each response reaches onNetSuccess or onNetError and is routed by its request
 * tag. Each paged list keeps its own page index, end flag, loading flag and reload flag. Scrolling
 * past the summary header shows a pinned copy of the tab bar, kept in step with the in-list tabs
 * by syncTabs.
 */
package com.syvero.merchantcenter.report.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.report.fragment.DatePickerFragment;
import com.syvero.merchantcenter.report.model.EnumReportRequestType;
import com.syvero.merchantcenter.report.model.response.IncomeDetailEntity;
import com.syvero.merchantcenter.report.model.response.StoreReportContent;
import com.syvero.merchantcenter.report.model.response.UnitReportEntity;
import com.syvero.hotel.business.sale.widget.NestRadioGroup;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.IncomeExpectedContent;
import com.syvero.merchantcenter.widget.NoDataView;
import com.syvero.order.merchantorder.neworder.activity.MCOrderDetailActivity;
import com.syvero.project.BaseActivity;
import com.syvero.lib.dal.ListContent;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.jsbridge.CommonServiceActivity;
import com.syvero.widget.dialog.LoadingDialog;
import com.syvero.widget.sectionListView.AmazingListView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.R;
import unnamed.IncomeDetailAdapter;
import unnamed.UnitReportAdapter;
import unnamed.DateUtils;
import com.syvero.hotel.common.widget.adapter.CalendarDay;
import com.syvero.hotel.common.widget.filtercalendar.SimpleMonthAdapter;
import unnamed.ReportDateUtils;
import unnamed.StatsTracker;
import unnamed.DialogUtils;
import unnamed.ApiUrlBuilder;
import app.config.ConfigCache;
import unnamed.DensityUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Acts as its own click handler and as the network callback for all four report requests, so every
 * response arrives in onNetSuccess or onNetError and is told apart by its tag.
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    private AmazingListView listView;
    private ImageView backButton;
    private TextView titleView;
    private LinearLayout dateChooser;
    private TextView dateText;
    private TextView rightText;
    private TextView noDataButton;
    private ImageView triangleView;
    /**
     * Holds the picker mode, "月", "年" or "自定义". It is handed to the date picker so the picker
     * reopens on the current selection.
     */
    private String dateType;

    /**
     * Start and end of the reported range, sent with every request. initData and the date listener
     * set them, and the custom-range branch formats them as yyyy-MM-dd.
     */
    private String startDate = "";
    private String endDate = "";
    private View tabHeader;
    private View unitHeader;
    private View tabDivider;
    private View tabBarDivider;
    /**
     * True while the in-list tab header has scrolled away and the pinned tabBar is shown.
     * updateHeaderState uses it so that each theme switch runs only once per crossing.
     */
    private boolean headerFixed = false;
    private RelativeLayout topHeader;
    private LinearLayout tabBar;
    private NestRadioGroup tabGroup;
    private RadioButton unitTab;
    private RadioButton incomeTab;
    private NestRadioGroup tabBarGroup;
    private RadioButton unitTabBar;
    private RadioButton incomeTabBar;
    private TextView totalIncomeText;
    private TextView totalNightsText;
    private TextView occupancyText;
    private TextView expectedIncomeText;
    private ImageView expectedIncomeHintView;

    private FragmentManager fragmentManager;
    private DatePickerFragment datePicker;
    private LoadingDialog loadingDialog;
    private UnitReportAdapter unitAdapter;
    private IncomeDetailAdapter incomeAdapter;
    private NoDataView noDataView;
    /**
     * Last first-visible list position reported by onScroll. The tab listener saves it as the
     * scroll position of the tab being left.
     */
    private int firstVisibleItem = 0;
    /**
     * Saved list positions for each tab, restored with setSelection when that tab is chosen again.
     */
    private int unitScrollPos = 0;
    private int incomeScrollPos = 0;
    /**
     * Next page to request for each list. It rises only after a non-empty page arrives, and
     * refreshData resets it to 0; at 0 the next page replaces the adapter contents instead of
     * extending them.
     */
    private int unitPageIndex;
    private int incomePageIndex;
    /**
     * Set when a later page comes back empty. The scroll listener then stops asking for more
     * pages, and a later non-empty page clears it.
     */
    private boolean unitEnd = false;
    private boolean incomeEnd = false;
    /**
     * True while a page request for that list is pending. The request methods return early while
     * it is set, so at most one page request per list is in flight.
     */
    private boolean unitLoading = false;
    private boolean incomeLoading = false;
    /**
     * Set by refreshData when a request was already pending. The stale response is then dropped
     * and page 0 is requested again.
     */
    private boolean unitReload = false;
    private boolean incomeReload = false;
    /**
     * Records that the last income request failed, with its message. A tab switch uses these to
     * show the message later if the failure happened while the other tab was active.
     */
    private boolean incomeError = false;
    private String incomeErrorMessage = "";
    /**
     * Text of the checked tab button, either "房屋统计" or "收入明细". Response handlers and listeners
     * compare against it to decide which list owns the no-data view and the toasts.
     */
    private String currentTab;
    /**
     * Page address from the store summary response, opened by the right header text and the
     * no-data button. Clicks are ignored while it is empty.
     */
    private String promotionUrl = "";

    /**
     * While true, the tab listener does not track clicks on the unit tab. It turns false after the
     * listener has run twice, counted by switchCount, which never resets.
     */
    private Boolean firstTime = true;

    private int switchCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_center_activity_report);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the screen, so the first load and each reload
        // both happen here.
        super.onResume();
        refreshData();
    }

    /**
     * Resets both lists and their paging state before requesting page 0 of each. A list request
     * that is still pending is marked for reload, so its response is dropped and page 0 is
     * requested when it arrives.
     */
    private void refreshData() {
        this.unitAdapter.getItems().clear();
        this.incomeAdapter.getItems().clear();
        // Takes the no-data placeholder off the list so the next page-0 responses can decide again
        // whether it belongs.
        this.listView.removeHeaderView(this.noDataView);
        this.unitPageIndex = 0;
        this.incomePageIndex = 0;
        this.unitReload = this.unitLoading;
        this.incomeReload = this.incomeLoading;
        requestStoreReport();
        requestUnitReport();
        requestIncomeReport();
        requestExpectedIncome();
        // The loading dialog is dismissed by the first unit or income response that is not dropped
        // as stale. The summary and expected-income responses do not touch it.
        showLoading();
    }

    private void initViews() {
        this.topHeader = (RelativeLayout) findViewById(R.id.pms_center_top_header);
        this.backButton = (ImageView) findViewById(R.id.pms_center_header_left_btn);
        this.titleView = (TextView) findViewById(R.id.pms_center_header_title);
        this.dateChooser = (LinearLayout) findViewById(R.id.pms_center_ll_date_chooser);
        this.dateText = (TextView) findViewById(R.id.pms_center_tvDate);
        this.rightText = (TextView) findViewById(R.id.pms_center_header_right_tv);
        this.triangleView = (ImageView) findViewById(R.id.pms_center_triangle);
        // The summary header and the tab header are inflated without a parent and added to the
        // list as header views, so they scroll with the rows.
        this.unitHeader = LayoutInflater.from(getContext()).inflate(R.layout.pms_center_report_list_header, null);
        this.totalIncomeText = (TextView) this.unitHeader.findViewById(R.id.pms_center_total_income);
        this.totalNightsText = (TextView) this.unitHeader.findViewById(R.id.pms_center_total_nights);
        this.occupancyText = (TextView) this.unitHeader.findViewById(R.id.pms_center_rate);
        this.expectedIncomeHintView = (ImageView) this.unitHeader.findViewById(R.id.pms_center_expected_income_hint);
        this.expectedIncomeText = (TextView) this.unitHeader.findViewById(R.id.pms_center_expected_income);
        this.tabHeader = LayoutInflater.from(getContext()).inflate(R.layout.pms_center_report_tab_header, null);
        this.tabGroup = (NestRadioGroup) this.tabHeader.findViewById(R.id.pms_center_report_tab);
        this.unitTab = (RadioButton) this.tabHeader.findViewById(R.id.pms_center_report_unit_tab);
        this.incomeTab = (RadioButton) this.tabHeader.findViewById(R.id.pms_center_report_income_tab);
        this.tabDivider = this.tabHeader.findViewById(R.id.pms_center_tab_divider);
        this.tabBar = (LinearLayout) findViewById(R.id.pms_center_tab_bar);
        // The pinned tab bar reuses the same layout ids as the in-list tab header. Lookups are
        // therefore scoped to tabBar so they do not resolve into the list header.
        this.tabBarGroup = (NestRadioGroup) this.tabBar.findViewById(R.id.pms_center_report_tab);
        this.unitTabBar = (RadioButton) this.tabBar.findViewById(R.id.pms_center_report_unit_tab);
        this.incomeTabBar = (RadioButton) this.tabBar.findViewById(R.id.pms_center_report_income_tab);
        this.tabBarDivider = this.tabBar.findViewById(R.id.pms_center_tab_divider);
        this.listView = (AmazingListView) findViewById(R.id.pms_center_report_list);
        // The order of the headers matters. The summary header sits at list position 0, so
        // updateHeaderState treats a first visible item above 0 as "summary scrolled away". The
        // item click listener subtracts the header count.
        this.listView.addHeaderView(this.unitHeader);
        this.listView.addHeaderView(this.tabHeader);
        this.noDataView = new NoDataView(this);
        // The placeholder's button is kept so onClick can recognise it and the tab listener can
        // show or hide it per tab.
        this.noDataButton = this.noDataView.getTvButton();
    }

    private void initData() {
        this.unitAdapter = new UnitReportAdapter(this);
        this.incomeAdapter = new IncomeDetailAdapter(this);
        this.fragmentManager = getSupportFragmentManager();
        this.rightText.setOnClickListener(this);
        this.expectedIncomeHintView.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.titleView.setText("收益统计");
        this.tabGroup.setOnCheckedChangeListener(this.tabChangeListener);
        this.tabBarGroup.setOnCheckedChangeListener(this.tabChangeListener);
        // Checking both unit tabs triggers tabChangeListener, which sets currentTab, attaches
        // unitAdapter and starts the switchCount used to end firstTime.
        this.firstTime = true;
        this.unitTab.setChecked(true);
        this.unitTabBar.setChecked(true);
        this.dateType = "月";
        // The default range is the current month. The label uses "yyyy年M月", and ReportDateUtils
        // turns today's date into that month's first and last day strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月");
        this.dateText.setText(format.format(new Date()));
        this.startDate = ReportDateUtils.monthStart(new Date());
        this.endDate = ReportDateUtils.monthEnd(new Date());
        this.dateChooser.setOnClickListener(this);
        // The field initializer at the bottom of the class runs at construction, before onCreate,
        // so this assignment replaces it. The result may be null, and onClick checks for that
        // before showing the tips.
        this.anticipatedTips = ConfigCache.getStoreHomeInfo().anticipatedRevenueTip;
    }

    // Shows the pinned tab bar and switches the header to the light theme once the list scrolls past the top.
    private void updateHeaderState(int firstVisibleItem) {
        // A first visible item above 0 means the summary header at position 0 has left the screen.
        // Each branch runs once per crossing because of headerFixed.
        if (!this.headerFixed && firstVisibleItem > 0) {
            this.headerFixed = true;
            // 0 is View.VISIBLE and 8 is View.GONE. The pinned bar copies the checked state from
            // the in-list group before it becomes visible.
            this.tabBar.setVisibility(0);
            // Copies into tabBarGroup the checked state of tabGroup, so the pinned bar shows the
            // tab the user chose in the list header.
            syncTabs(this.tabBarGroup, this.tabGroup);
            this.topHeader.setBackgroundColor(Color.parseColor("#ffffff"));
            this.titleView.setTextColor(Color.parseColor("#333333"));
            this.dateText.setTextColor(Color.parseColor("#333333"));
            this.rightText.setTextColor(Color.parseColor("#333333"));
            this.backButton.setImageResource(R.drawable.project_arrow_back_gray);
            this.triangleView.setImageResource(R.drawable.pms_center_triangle_gray);
            this.tabBarDivider.setVisibility(8);
        } else if (this.headerFixed && firstVisibleItem < 1) {
            this.headerFixed = false;
            this.tabBar.setVisibility(8);
            // On the way back down, the in-list group takes the state of the pinned bar, because
            // the user may have switched tabs while the bar was pinned.
            syncTabs(this.tabGroup, this.tabBarGroup);
            this.topHeader.setBackgroundColor(Color.parseColor("#3f4954"));
            this.titleView.setTextColor(Color.parseColor("#ffffff"));
            this.dateText.setTextColor(Color.parseColor("#ffffff"));
            this.rightText.setTextColor(Color.parseColor("#ffffff"));
            this.backButton.setImageResource(R.drawable.project_arrow_back_white);
            this.triangleView.setImageResource(R.drawable.pms_center_triangle_white);
        }
    }

    /**
     * Copies the checked state of each button in opposite onto the matching button in current, by
     * index. Both groups must have the same number of children, each a LinearLayout whose first
     * child is a RadioButton, or the casts fail.
     */
    private void syncTabs(NestRadioGroup current, NestRadioGroup opposite) {
        // Detaching the listener keeps the setChecked calls below from re-entering
        // tabChangeListener. That would otherwise swap adapters, move scroll positions and send
        // tracking clicks again.
        current.setOnCheckedChangeListener(null);
        int count = current.getChildCount();
        for (int i = 0; i < count; i++) {
            ((RadioButton) ((LinearLayout) current.getChildAt(i)).getChildAt(0)).setChecked(((RadioButton) ((LinearLayout) opposite.getChildAt(i)).getChildAt(0)).isChecked());
        }
        current.setOnCheckedChangeListener(this.tabChangeListener);
    }

    private void requestStoreReport() {
        HashMap params = new HashMap<>();
        params.put("startDate", this.startDate);
        params.put("endDate", this.endDate);
        Type type = new TypeToken<SimpleResponse<StoreReportContent>>() {
        }.getType();
        ParamRequest body = RequestParams.getRequestParams(params);
        // The tag set here is what onNetSuccess compares against to route this response to the
        // summary header.
        new RequestConfig.Builder<>().setParams(body).setResponseType(type).setTag(EnumReportRequestType.getstorereportdata).setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getstorereportdata").create(this, this);
    }

    private void requestUnitReport() {
        // A scroll-triggered call while a page is in flight returns here, so the same pageIndex is
        // never requested twice at once.
        if (!this.unitLoading) {
            this.unitLoading = true;
            HashMap params = new HashMap<>();
            params.put("startDate", this.startDate);
            params.put("endDate", this.endDate);
            // pageIndex starts at 0 with 10 rows per page. For example, after pages 0 and 1 have
            // arrived non-empty, unitPageIndex is 2 and the next call asks for rows 20 to 29.
            params.put("pageIndex", this.unitPageIndex);
            params.put("pageSize", 10);
            Type type = new TypeToken<SimpleResponse<UnitReportEntity>>() {
            }.getType();
            ParamRequest body = RequestParams.getRequestParams(params);
            new RequestConfig.Builder<>().setParams(body).setResponseType(type).setTag(EnumReportRequestType.getunitreportdata).setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getunitreportdata").create(this, this);
        }
    }

    private void requestIncomeReport() {
        if (!this.incomeLoading) {
            this.incomeLoading = true;
            HashMap params = new HashMap<>();
            params.put("startDate", this.startDate);
            params.put("endDate", this.endDate);
            params.put("pageIndex", this.incomePageIndex);
            params.put("pageSize", 10);
            Type type = new TypeToken<SimpleResponse<IncomeDetailEntity>>() {
            }.getType();
            ParamRequest body = RequestParams.getRequestParams(params);
            new RequestConfig.Builder<>().setParams(body).setResponseType(type).setTag(EnumReportRequestType.getchargereportdata).setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getchargereportdata").create(this, this);
        }
    }

    /**
     * Its tag comes from EnumStoreRequestType, not EnumReportRequestType, and onNetSuccess checks
     * for it last.
     */
    private void requestExpectedIncome() {
        HashMap params = new HashMap<>();
        params.put("startDate", this.startDate);
        params.put("endDate", this.endDate);
        Type type = new TypeToken<SimpleResponse<IncomeExpectedContent>>() {
        }.getType();
        ParamRequest body = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>().setParams(body).setResponseType(type).setTag(EnumStoreRequestType.getexpectedincome).setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getexpectedincome").create(this, this);
    }

    /**
     * If refreshData marked the unit list for reload while its request was pending, drops that
     * response and requests page 0 again. Returns true when the response is to be dropped.
     */
    private boolean reloadUnitIfStale() {
        if (!this.unitReload) {
            return false;
        }
        this.unitReload = false;
        this.unitLoading = false;
        requestUnitReport();
        return true;
    }

    /** As reloadUnitIfStale, for the income list. */
    private boolean reloadIncomeIfStale() {
        if (!this.incomeReload) {
            return false;
        }
        this.incomeReload = false;
        this.incomeLoading = false;
        requestIncomeReport();
        return true;
    }

    @Override
    public void onNetSuccess(Object content, Object tag) {
        // Tags are compared with equals in the same order as the request methods. Summary and
        // expected-income responses do not touch paging or the loading dialog.
        if (tag.equals(EnumReportRequestType.getstorereportdata)) {
            StoreReportContent storeReportData = (StoreReportContent) content;
            if (storeReportData != null) {
                if (storeReportData.totalIncome != null) {
                    this.totalIncomeText.setText(String.valueOf(storeReportData.totalIncome));
                }
                if (storeReportData.roomNights != null) {
                    this.totalNightsText.setText(String.valueOf(storeReportData.roomNights));
                }
                // Occupancy is set without a null check, unlike the two numeric fields above,
                // which keep their old text when null.
                this.occupancyText.setText(storeReportData.occupancy);
                this.promotionUrl = storeReportData.incomePromotionH5Url;
            }
        } else if (tag.equals(EnumReportRequestType.getunitreportdata)) {
            // A response to a request sent before the last refreshData is thrown away here. The
            // page-0 request that reloadUnitIfStale sends in its place keeps unitLoading true.
            if (reloadUnitIfStale()) {
                return;
            }
            hideLoading();
            ListContent list = (ListContent) content;
            List unitContent = list.getList();
            // A non-empty page is appended, and page 0 first clears the adapter. An empty page 0
            // shows the no-data placeholder, but only while the unit tab is active. An empty later
            // page marks the list as ended.
            if ((unitContent != null) && (unitContent.size() > 0)) {
                if (this.unitPageIndex == 0) {
                    this.unitAdapter.getItems().clear();
                    if ("房屋统计".equals(this.currentTab)) {
                        this.listView.removeHeaderView(this.noDataView);
                    }
                }
                this.unitAdapter.addItems(unitContent);
                // Moves to the next page only after data arrived. A failed or empty request leaves
                // the index where it was, so the same page can be asked for again.
                this.unitPageIndex++;
                this.unitEnd = false;
            } else if (this.unitPageIndex == 0) {
                this.listView.removeHeaderView(this.noDataView);
                if ("房屋统计".equals(this.currentTab)) {
                    this.listView.addHeaderView(this.noDataView);
                }
            } else {
                // An empty page after at least one full one means no more data. The scroll
                // listener stops asking until a refresh brings a non-empty page.
                this.unitEnd = true;
            }
            // Cleared last so that a scroll event during this handler cannot start another request
            // for the list being updated.
            this.unitLoading = false;
        } else if (tag.equals(EnumReportRequestType.getchargereportdata)) {
            if (reloadIncomeIfStale()) {
                return;
            }
            hideLoading();
            ListContent list2 = (ListContent) content;
            List incomeContent = list2.getList();
            if ((incomeContent != null) && (incomeContent.size() > 0)) {
                if (this.incomePageIndex == 0) {
                    this.incomeAdapter.getItems().clear();
                    // Unlike the unit branch, page 0 of income data removes the placeholder
                    // whatever tab is active.
                    this.listView.removeHeaderView(this.noDataView);
                }
                this.incomeAdapter.addItems(incomeContent);
                this.incomePageIndex++;
                this.incomeEnd = false;
            } else if (this.incomePageIndex == 0) {
                this.listView.removeHeaderView(this.noDataView);
                if ("收入明细".equals(this.currentTab)) {
                    this.listView.addHeaderView(this.noDataView);
                }
            } else {
                this.incomeEnd = true;
            }
            this.incomeLoading = false;
            // A successful response clears the stored failure, so the next switch to the income
            // tab no longer replays an old error message.
            this.incomeError = false;
        } else if (tag.equals(EnumStoreRequestType.getexpectedincome)) {
            IncomeExpectedContent incomeExpectedContent = (IncomeExpectedContent) content;
            if (incomeExpectedContent != null) {
                this.expectedIncomeText.setText(String.valueOf(incomeExpectedContent.expectedIncome));
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Only the two list requests are handled on error. Failures of the summary and
        // expected-income requests are ignored, and their header views keep their previous text.
        if (tag.equals(EnumReportRequestType.getunitreportdata)) {
            if (reloadUnitIfStale()) {
                return;
            }
            hideLoading();
            this.unitLoading = false;
            if ("房屋统计".equals(this.currentTab)) {
                // The error message is filled with the "网络出错啦" default when empty. The toast
                // appears only if the unit tab is active, and 1 is Toast.LENGTH_LONG.
                if (TextUtils.isEmpty(error.errorMessage)) {
                    error.errorMessage = "网络出错啦";
                }
                Toast.makeText(this, error.errorMessage, 1).show();
            }
        } else if (tag.equals(EnumReportRequestType.getchargereportdata)) {
            if (reloadIncomeIfStale()) {
                return;
            }
            hideLoading();
            this.incomeLoading = false;
            // The failure is stored even when the income tab is hidden. The tab listener shows
            // incomeErrorMessage once when the user switches to that tab and then clears it.
            this.incomeError = true;
            this.incomeErrorMessage = error.errorMessage;
            if ("收入明细".equals(this.currentTab)) {
                if (TextUtils.isEmpty(this.incomeErrorMessage)) {
                    this.incomeErrorMessage = "网络出错啦";
                }
                Toast.makeText(getContext(), this.incomeErrorMessage, 1).show();
            }
        }
    }

    private void hideDatePicker() {
        // Hides the picker only if it is attached and showing. Callers other than onBackPressed
        // run after showDatePicker has created it.
        if (this.datePicker.isAdded() && !this.datePicker.isHidden()) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.hide(this.datePicker);
            transaction.commit();
        }
    }

    private void showDatePicker() {
        // Each opening builds a new fragment that replaces whatever is in the root view. commit is
        // asynchronous, so the listener and the selection are set on the instance before it is
        // attached.
        this.datePicker = DatePickerFragment.newInstance();
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.replace(R.id.pms_center_report_root_view, this.datePicker);
        transaction.commit();
        this.datePicker.setListener(this.dateListener);
        this.datePicker.setSelection(this.dateType, this.startDate, this.endDate);
    }

    DatePickerFragment.OnDateSelectedListener dateListener = new DatePickerFragment.OnDateSelectedListener() {
        @Override
        public void onRangeSelected(SimpleMonthAdapter.SelectedDays<CalendarDay> result) {
            // A null result only closes the picker, and the range and data stay unchanged.
            if (result != null) {
                ReportActivity.this.dateType = "自定义";
                SimpleDateFormat dateFormatWithDot = new SimpleDateFormat("yyyy.MM.dd");
                SimpleDateFormat dateFormatWithDash = new SimpleDateFormat("yyyy-MM-dd");
                CalendarDay first = result.getFirst();
                CalendarDay last = result.getLast();
                String end;
                String start;
                // When daysBetween is positive, first becomes the start and last the end.
                // Otherwise the request range takes last as start and first as end, while the
                // label below keeps the first-last order.
                if (DateUtils.daysBetween(first.getDate(), last.getDate()) > 0) {
                    ReportActivity.this.startDate = dateFormatWithDash.format(first.getDate());
                    ReportActivity.this.endDate = dateFormatWithDash.format(last.getDate());
                    start = dateFormatWithDot.format(first.getDate());
                    end = dateFormatWithDot.format(last.getDate());
                } else {
                    ReportActivity.this.startDate = dateFormatWithDash.format(last.getDate());
                    ReportActivity.this.endDate = dateFormatWithDash.format(first.getDate());
                    start = dateFormatWithDot.format(first.getDate());
                    end = dateFormatWithDot.format(last.getDate());
                }
                // The label joins the dotted dates, for example "2020.01.05-2020.01.20". The
                // request fields use dashes, as in 2020-01-05.
                ReportActivity.this.dateText.setText(String.format("%1$s-%2$s", start, end));
                ReportActivity.this.refreshData();
            }
            ReportActivity.this.hideDatePicker();
        }

        @Override
        public void onMonthOrYearSelected(String date, String type) {
            // For "年", date must parse as an integer year. For "月", it must match "yyyy年MM月",
            // which is also shown as the label unchanged.
            if ("年".equals(type)) {
                ReportActivity.this.startDate = ReportDateUtils.yearStart(Integer.parseInt(date));
                ReportActivity.this.endDate = ReportDateUtils.yearEnd(Integer.parseInt(date));
                ReportActivity.this.dateText.setText(String.format("%1$s年", date));
            } else if ("月".equals(type)) {
                ReportActivity.this.startDate = ReportDateUtils.monthStart(ReportDateUtils.parseDate(date, "yyyy年MM月"));
                ReportActivity.this.endDate = ReportDateUtils.monthEnd(ReportDateUtils.parseDate(date, "yyyy年MM月"));
                ReportActivity.this.dateText.setText(String.format("%1$s", date));
            }
            // The picker is hidden before refreshData here. In the range branch the order is
            // reversed, but both paths end with the picker hidden and a reload started.
            ReportActivity.this.dateType = type;
            ReportActivity.this.hideDatePicker();
            ReportActivity.this.refreshData();
        }

        @Override
        public void onCancel() {
            ReportActivity.this.hideDatePicker();
        }
    };

    NestRadioGroup.CheckedCallback tabChangeListener = new NestRadioGroup.CheckedCallback() {
        @Override
        public void onCheckedChanged2(NestRadioGroup group, int checkedId) {
            group.indexOfChild(group.findViewById(checkedId));
            // Routing relies on the button text, so the labels in the tab layout must equal these
            // two literals exactly.
            ReportActivity.this.currentTab = ((RadioButton) group.findViewById(checkedId)).getText().toString();
            if ("房屋统计".equals(ReportActivity.this.currentTab)) {
                // Leaving the income tab, its position is saved. The unit list's saved position is
                // restored after unitAdapter is attached.
                ReportActivity.this.incomeScrollPos = ReportActivity.this.firstVisibleItem;
                ReportActivity.this.tabDivider.setVisibility(0);
                ReportActivity.this.tabBarDivider.setVisibility(0);
                ReportActivity.this.listView.setAdapter(ReportActivity.this.unitAdapter);
                ReportActivity.this.listView.setOnScrollListener(ReportActivity.this.scrollListener);
                // Unit rows are not clickable. Only income rows open an order.
                ReportActivity.this.listView.setOnItemClickListener(null);
                ReportActivity.this.listView.setSelection(ReportActivity.this.unitScrollPos);
                ReportActivity.this.noDataView.setHint("暂无数据");
                ReportActivity.this.noDataButton.setVisibility(8);
                // The placeholder is removed only when unit rows exist. If the unit list is empty,
                // a placeholder left by either list stays, now showing the unit hint text.
                if (ReportActivity.this.unitAdapter.getItems().size() > 0) {
                    ReportActivity.this.listView.removeHeaderView(ReportActivity.this.noDataView);
                }
                // Unit tab clicks are not tracked until the listener has run twice. Income tab
                // clicks are always tracked.
                if (!ReportActivity.this.firstTime) {
                    StatsTracker.Click.track(ReportActivity.this, "4", "房屋统计");
                }
            } else if ("收入明细".equals(ReportActivity.this.currentTab)) {
                ReportActivity.this.unitScrollPos = ReportActivity.this.firstVisibleItem;
                ReportActivity.this.tabDivider.setVisibility(8);
                ReportActivity.this.tabBarDivider.setVisibility(8);
                ReportActivity.this.listView.setAdapter(ReportActivity.this.incomeAdapter);
                ReportActivity.this.listView.setOnScrollListener(ReportActivity.this.scrollListener);
                ReportActivity.this.listView.setOnItemClickListener(ReportActivity.this.incomeItemClickListener);
                ReportActivity.this.listView.setSelection(ReportActivity.this.incomeScrollPos);
                ReportActivity.this.noDataView.setHint("暂无收入明细");
                ReportActivity.this.noDataView.setButtonText("提升收益");
                ReportActivity.this.noDataButton.setVisibility(0);
                ReportActivity.this.noDataButton.setOnClickListener(ReportActivity.this);
                // The placeholder is re-evaluated for the income list. It is shown only when
                // nothing has loaded, page 0 is still pending and no error is stored.
                ReportActivity.this.listView.removeHeaderView(ReportActivity.this.noDataView);
                if (!ReportActivity.this.incomeError && ReportActivity.this.incomePageIndex == 0 && ReportActivity.this.incomeAdapter.getItems().size() == 0) {
                    ReportActivity.this.listView.addHeaderView(ReportActivity.this.noDataView);
                }
                // A stored failure wins over the placeholder. Its message is toasted once and then
                // emptied, so a later switch does not repeat it.
                if (ReportActivity.this.incomeError && !TextUtils.isEmpty(ReportActivity.this.incomeErrorMessage)) {
                    ReportActivity.this.listView.removeHeaderView(ReportActivity.this.noDataView);
                    Toast.makeText(ReportActivity.this.getContext(), ReportActivity.this.incomeErrorMessage, 1).show();
                    ReportActivity.this.incomeErrorMessage = "";
                }
                StatsTracker.Click.track(ReportActivity.this, "5", "收入明细");
            }
            // For example, the two setChecked calls in initData bring the count to 2 and end
            // firstTime. From then on, unit tab clicks are tracked.
            ReportActivity.this.switchCount++;
            if (ReportActivity.this.switchCount == 2) {
                ReportActivity.this.firstTime = false;
            }
        }
    };
    AdapterView.OnItemClickListener incomeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ("收入明细".equals(ReportActivity.this.currentTab)) {
                // Positions count the header views: the summary, the tabs and the placeholder when
                // present. With two headers, position 5 maps to adapter index 3.
                int index = position - ReportActivity.this.listView.getHeaderViewsCount();
                if (ReportActivity.this.incomeAdapter.getItemAt(index) != null) {
                    // Opens the order whose number the income row carries, and rows with no item
                    // at that index are ignored.
                    MCOrderDetailActivity.launch(ReportActivity.this.getContext(), "", ReportActivity.this.incomeAdapter.getItemAt(index).orderNumber);
                }
            }
        }
    };
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Load the next page of the active tab when the end of the list is reached.
            if (view.getLastVisiblePosition() > view.getCount() - 2) {
                // getCount includes the headers. With 2 headers and 10 rows the count is 12, so a
                // last visible position of 11 (the final row) triggers a load, while 10 does not.
                if ("房屋统计".equals(ReportActivity.this.currentTab)) {
                    if (!ReportActivity.this.unitEnd) {
                        ReportActivity.this.requestUnitReport();
                    }
                } else if ("收入明细".equals(ReportActivity.this.currentTab) && !ReportActivity.this.incomeEnd) {
                    ReportActivity.this.requestIncomeReport();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Stored for the tab listener, which saves it as the scroll position of the tab being
            // left.
            ReportActivity.this.firstVisibleItem = firstVisibleItem;
            ReportActivity.this.updateHeaderState(firstVisibleItem);
        }
    };
    /**
     * Lines shown in the expected-income hint dialog. initData overwrites this initial empty list
     * with the cached store configuration.
     */
    private List<String> anticipatedTips = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Views are matched by identity. The right header text and the no-data button share one
        // action, opening the promotion page in a web container when its address is known.
        if (v == this.backButton) {
            StatsTracker.Click.track(this, "1", "返回");
            finish();
        } else if (v == this.rightText || v == this.noDataButton) {
            StatsTracker.Click.track(this, "2", "提升收益");
            if (!TextUtils.isEmpty(this.promotionUrl)) {
                CommonServiceActivity.start(getContext(), "提升收益", this.promotionUrl);
            }
        } else if (v == this.expectedIncomeHintView) {
            // The hint icon does nothing while there are no tips to show.
            if (this.anticipatedTips != null && this.anticipatedTips.size() > 0) {
                showTipsDialog(getContext());
            }
        } else if (v == this.dateChooser) {
            StatsTracker.Click.track(this, "3", "时间选择");
            showDatePicker();
        }
    }

    private void showTipsDialog(Context context) {
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.getWindow().setWindowAnimations(R.style.pms_center_dialogWindowAnim);
        alert.show();
        // Content is set after show, and the tip container is then looked up inside that layout.
        alert.setContentView(R.layout.pms_center_income_pop_hint);
        LinearLayout container = (LinearLayout) alert.findViewById(R.id.pms_center_tips_container);
        int size = this.anticipatedTips.size();
        // Each tip becomes its own TextView. The size unit 1 is COMPLEX_UNIT_DIP, the params -2
        // are WRAP_CONTENT, and a 15dp bottom margin separates the tips.
        for (int i = 0; i < size; i++) {
            TextView tv = new TextView(context);
            tv.setText(this.anticipatedTips.get(i));
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(1, 14.0f);
            tv.setLineSpacing(DensityUtils.dpToPx(context, 6.0f), 1.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(0, 0, 0, DensityUtils.dpToPx(context, 15.0f));
            tv.setLayoutParams(params);
            container.addView(tv);
        }
        ((ImageButton) alert.findViewById(R.id.alert_btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alert != null && alert.isShowing()) {
                    alert.dismiss();
                }
            }
        });
        // The dialog is sized after the tip views have been added, so it fits the final content.
        com.syvero.hotel.base.DialogUtils.fitDialogToContent(alert);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open date picker and only leaves the screen when no picker is
        // visible.
        if (this.datePicker != null && this.datePicker.isAdded() && this.datePicker.isVisible()) {
            hideDatePicker();
        } else {
            super.onBackPressed();
        }
    }

    private void showLoading() {
        // One dialog instance is created lazily and reused. Each refresh shows it again, tagged
        // with this activity's string form.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog();
            this.loadingDialog.setCancelable(false);
        }
        this.loadingDialog.show(getSupportFragmentManager(), toString());
    }

    private void hideLoading() {
        // Safe to call before any show, since it returns without action while no dialog has been
        // created.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
}
