/*
 * Drives the business overview screen: a store-wide summary header above a paged list of per-house
 * summaries. onCreate builds the list and its header, then sends the first house-page request and
 * the store summary request; both answer through this activity's onNetSuccess/onNetError, which
 * tell them apart by the request tag. House pages append to one list shared with the adapter, and
 * the adapter's load-more callback asks for the next page based on how many rows are already held.
 * The store summary fills the header and supplies the online date passed to the report screens the
 * clicks open, while the help link reads page URLs from cached or freshly fetched config.
 */
package com.syvero.merchantcenter.report.v.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.model.RateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;
import com.syvero.merchantcenter.report.v.view.ManagementRateView;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdapterCallbacks;
import unnamed.ToastHelper;
import com.syvero.project.router.UrlRouter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import unnamed.HouseListItem;
import unnamed.HotelBriefSummary;
import unnamed.RateFormatter;
import unnamed.RateType;
import unnamed.ReportHouseAdapter;
import unnamed.IncomeViewFormatter;
import com.syvero.project.config.HostConfig2;
import app.config.ConfigCache;
import tracking.EventTracker;
import analytics.UserActionTracker;
import unnamed.ListUtils;

/**
 * Acts as the adapter's load-more listener and as the network callback for both summary requests,
 * so one onNetSuccess handles both by tag.
 */
public class ReportIndexActivity extends BaseActivity implements AdapterCallbacks.LoadMoreListener, NetCallback {
    /**
     * When this static field is set, each method below except the two super$ methods hands its
     * call and arguments to it and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 468179406938223410L;
    private View headerBackView;
    private View headerView;
    private Context context;

    private LoadingDialog loadingDialog;
    /**
     * Last store summary received; null until that request succeeds, which makes
     * getHotelOnlineDate return null before then.
     */
    private HotelBriefSummary hotelSummary;
    private HouseListItem housesSummary;
    /**
     * The same list instance is handed to the adapter, so pages are added here in place and shown
     * through notifyDataSetChanged rather than by passing a new list.
     */
    private List<ReportHouseModel> houseList = new ArrayList<>();
    public ListView listView;
    public ReportHouseAdapter adapter;
    /**
     * Page number the next house response is read against; starts at 0, and a response that
     * arrives while it is 0 replaces the list instead of extending it.
     */
    private int pageIndex;
    /**
     * Both state views belong to the list header, so they scroll with the summary rather than
     * covering the list.
     */
    private View emptyView;
    private View errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // initViews must run before the requests are sent and before bindListeners, since the
        // responses and the listeners use the adapter, list and header views it creates.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.pms_center_activity_report_index);
        initViews();
        // pageIndex is still 0 here, so the first response clears the list and decides whether the
        // empty state shows.
        loadPage(pageIndex);
        requestHotelSummary();
        bindListeners();
        EventTracker.getInstance().trackPage("13", "我的-经营概况");
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        listView = (ListView) findViewById(R.id.lis_view);
        // Inflated with no parent because addHeaderView below attaches it to the list.
        headerView = View.inflate(context, R.layout.pms_center_activity_index_header, null);

        emptyView = headerView.findViewById(R.id.recycler_empty_view);
        errorView = headerView.findViewById(R.id.recycler_error_view);

        headerBackView = findViewById(R.id.view_header_bar_back_view);

        // The header is added before setAdapter, which on older ListView versions is the only
        // order in which headers are accepted.
        listView.addHeaderView(headerView);
        adapter = new ReportHouseAdapter(context, houseList);
        adapter.setLoadMoreListener(this);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Header clicks are bound first; everything else here uses views from the activity layout
        // or the adapter.
        bindHeaderListeners();
        findViewById(R.id.btn_stroll).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -583401197276698074L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Reports the click to the dispatcher with the listener, the view and a signature
                // string before the click's own work runs.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Re-requests the current page rather than page 0, so after a later page fails
                // this button retries that page.
                loadPage(pageIndex);
            }
        });
        adapter.setItemListener(new ReportHouseAdapter.ReportItemListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1229409413743053107L;

            @Override
            public void onItemClick(ReportHouseModel model) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;)V", this, model);
                    return;
                }
                openHouseReport(model);
            }

            @Override
            public void onCompetitiveClick(ReportHouseModel model) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.(Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;)V", this, model);
                    return;
                }
                // Tracks the click as position 10 on the fixed page name before opening the
                // competitor screen for the same house.
                trackUserAction("指数解读", "", "10", "");
                openCompetitive(model);
            }
        });

        findViewById(R.id.image_header_back).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4513692698743300714L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                trackUserAction("返回", "", "1", "");
                finish();
            }
        });


        findViewById(R.id.text_header_right_menu).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9202549179885699141L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onClickAccountList(v);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6849541780136094140L;

            @Override
            public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, abslistview, new Integer(scrollState));
                    return;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount));
                    return;
                }
                // alpha of the header bar follows the first 50px of scrolling
                if (headerView != null) {
                    // Header bar fades in over the first 50 px the header has moved up; e.g. a
                    // header top of -30 gives abs 30, capped at 50, so alpha is 30/50 = 0.6, and
                    // any move of 50 px or more gives full opacity.
                    int headHeight = 50;
                    int headerTop = Math.max(Math.abs(headerView.getTop()), 0);
                    headerTop = Math.min(headerTop, headHeight);
                    float t = (float) headerTop / headHeight;
                    headerBackView.setAlpha(t);
                }
            }
        });
    }

    private void bindHeaderListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        headerView.findViewById(R.id.view_text_title).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7184399689281065094L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Type 0 selects the store-level help page in openIntroPage.
                showBusinessIntro(0);
                trackUserAction("本月门店统计帮助入口", "", "4", "");
            }
        });

        headerView.findViewById(R.id.header_right_more).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3977195467693046833L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                trackUserAction("整个门店经营数据", "", "11", "");
                // Opens the store report with the online date from the last summary, which is null
                // if the summary has not arrived yet.
                openStoreReport();
            }
        });
    }


    private void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // The dialog is created once and reused for every page request.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog();
        loadingDialog.show(getSupportFragmentManager());
    }

    private void hideLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        // A null dialog means showLoading never ran, so there is nothing to dismiss.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 获取门店业务总览
     */
    private void requestHotelSummary() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        // The response type tells the network layer to parse the body as a wrapper around
        // HotelBriefSummary; onNetSuccess then receives the inner object and checks it with
        // instanceof.
        Type type = new TypeToken<SimpleResponse<HotelBriefSummary>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3398762312896539946L;
        }.getType();

        // This request sends no parameters beyond whatever the shared params builder adds.
        ParamRequest params = RequestParams.getRequestParams(null);
        // The tag is what onNetSuccess and onNetError compare against to route this response to
        // bindSummary.
        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(type)
                .setTag(EnumStoreRequestType.gethotelbriefbusinesssummary)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/gethotelbriefbusinesssummary").create(context, this);
    }

    /**
     * 获取房屋业务总览
     */
    private void loadPage(int page) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(I)V", this, new Integer(page));
            return;
        }
        showLoading();
        // Sends pageIndex as an int and pageSize as the string "10"; the page size of 10 is also
        // hard-coded in onLoadMore and onNetSuccess, so all three must change together.
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("pageIndex", page);
        param.put("pageSize", "10");
        Type type = new TypeToken<SimpleResponse<HouseListItem>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3628670992679568819L;
        }.getType();

        ParamRequest params = RequestParams.getRequestParams(param);
        // Unlike the store summary, this request shows the loading dialog, and both response paths
        // hide it.
        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(type)
                .setTag(EnumStoreRequestType.gethousesbriefbusinesssummary)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/gethousesbriefbusinesssummary").create(this, this);
    }


    private void bindSummary(HotelBriefSummary data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcde;)V", this, data);
            return;
        }
        // A null summary leaves the header as laid out.
        if (data != null) {
            TextView incomeText = (TextView) headerView.findViewById(R.id.view_text_money);
            // Total income shows "--" when the server sent no income object and "0" when the value
            // is exactly zero.
            if (data.getAllIncome() == null)
                incomeText.setText("--");
            else {
                double income = data.getAllIncome().getData();
                if (income == 0D)
                    incomeText.setText("0");
                else {
                    // Other values get a grouping separator and two decimals, e.g. 1234.5 becomes
                    // "1,234.50" and 0.5 becomes ".50", since the pattern has no required digit
                    // before the point.
                    DecimalFormat df = new DecimalFormat("#,###.00");
                    incomeText.setText(df.format(income));
                }
            }

            TextView dayCountText = (TextView) headerView.findViewById(R.id.text_day_count);
            ManagementRateView dayCountRate = (ManagementRateView) headerView.findViewById(R.id.management_day_count);
            // Room nights and occupancy share setRateView, which picks the number format from the
            // rate type and fills the matching comparison view.
            setRateView(dayCountText, dayCountRate, data.getRoomNight(), RateType.HotelRoomNight);

            TextView checkInText = (TextView) headerView.findViewById(R.id.text_rate_check_in);
            ManagementRateView checkInRate = (ManagementRateView) headerView.findViewById(R.id.management_rate_check_in);
            setRateView(checkInText, checkInRate, data.getOccupancy(), RateType.HotelOccupancy);

            TextView orderText = (TextView) headerView.findViewById(R.id.text_order_all);
            // The order total is formatted by IncomeViewFormatter with 18 passed alongside the
            // text view; its comparison view is only filled when the income object exists.
            IncomeViewFormatter.bindIncome(data.getIncome(), orderText, 18);

            if (data.getIncome() != null) {
                ManagementRateView orderRate = (ManagementRateView) headerView.findViewById(R.id.management_order_all);
                orderRate.setValue("环比", data.getIncome().getHb());
            }
        }
    }

    @Override
    public void onLoadMore(int pos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(pos));
            return;
        }
        // With an empty list nothing is requested, so the first page is only ever loaded from
        // onCreate or the retry button.
        if (ListUtils.isNotEmpty(houseList)) {
            // The next page is derived from the rows held, e.g. 20 rows give page 2; a short last
            // page such as 25 rows also gives 2 and would request page 2 again, but load-more is
            // disabled after a short page.
            pageIndex = houseList.size() / 10;
            loadPage(pageIndex);
        }
    }

    @Override
    public void onNetSuccess(Object restResult, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, restResult, tag);
            return;
        }

        // Only the two request tags sent by this activity are handled; a result of any other type
        // is ignored.
        if (tag.equals(EnumStoreRequestType.gethotelbriefbusinesssummary)) {
            if (restResult instanceof HotelBriefSummary) {
                hotelSummary = (HotelBriefSummary) restResult;
                bindSummary(hotelSummary);
            }
        } else if (tag.equals(EnumStoreRequestType.gethousesbriefbusinesssummary)) {
            // The dialog is hidden before the type check, so a house response of an unexpected
            // type still closes it.
            hideLoading();
            if (restResult instanceof HouseListItem) {
                housesSummary = (HouseListItem) restResult;
                List<ReportHouseModel> temp = housesSummary.getList();
                // Only the first page decides between the empty and normal states; later pages
                // never change them.
                if (pageIndex == 0) {
                    houseList.clear();
                    if (ListUtils.isEmpty(temp))
                        showState(NetEnumPageStatus.success_empty);
                    else
                        showState(NetEnumPageStatus.success);
                }
                if (ListUtils.isNotEmpty(temp)) {
                    houseList.addAll(temp);

                    // A page with fewer than 10 rows is taken as the last one, so load-more is
                    // turned off; a full page of 10 keeps it on, even if no rows remain on the
                    // server.
                    if (10 > temp.size()) {
                        adapter.setNoMoreData(true);
                        adapter.setLoadMoreDisabled(true);
                    } else {
                        adapter.setLoadMoreDisabled(false);
                        adapter.setNoMoreData(false);
                    }
                } else {
                    // An empty page, at any index, also ends paging.
                    adapter.setLoadMoreDisabled(true);
                    adapter.setNoMoreData(true);
                }
                // Refreshes the list even when paging flags are the only change.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }
        hideLoading();

        // A blank server message is replaced with a default text so the toast is never empty.
        if (TextUtils.isEmpty(error.errorMessage))
            error.errorMessage = "网络出错啦";
        ToastHelper.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
        // Only a failed first house page switches to the error view; later pages and the store
        // summary only show the toast.
        if (tag.equals(EnumStoreRequestType.gethousesbriefbusinesssummary) && pageIndex == 0)
            showState(NetEnumPageStatus.error);
    }

    public void showState(NetEnumPageStatus stage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbty;)V", this, stage);
            return;
        }
        // Statuses other than these three leave both views as they are.
        if (stage == NetEnumPageStatus.success) {
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        } else if (stage == NetEnumPageStatus.success_empty) {
            emptyView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else if (stage == NetEnumPageStatus.error) {
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void setRateView(TextView dayCountText, ManagementRateView rateView, RateModel rateModel, RateType type) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;Lcom/syvero/merchantcenter/report/v/view/ManagementRateView;Lcom/syvero/merchantcenter/report/m/model/RateModel;Lcdl;)V", this, dayCountText, rateView, rateModel, type);
            return;
        }
        // A null rate model leaves both the number and the comparison view untouched.
        if (rateModel != null) {
            Float rate = rateModel.getData();
            // A model with no value shows "--" but still sets the comparison value below.
            if (rate == null) {
                dayCountText.setText("--");
            } else {
                String rateStr = RateFormatter.format(type.getType(), rate);
                dayCountText.setText(rateStr);
                // Strings longer than 7 characters get a smaller text size of 17 (sp, the unit
                // setTextSize uses by default); nothing resets it for shorter strings.
                if (rateStr.length() > 7)
                    dayCountText.setTextSize(17);
            }
            rateView.setValue("环比", rateModel.getHb());
        }
    }


    public void openHouseReport(ReportHouseModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;)V", this, model);
            return;
        }
        // Passes the store online date along with the house, null if the store summary has not
        // arrived.
        ReportHouseActivity.launch(this, model, getHotelOnlineDate());
    }

    public void openCompetitive(ReportHouseModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;)V", this, model);
            return;
        }

        // The house id is turned into a string by concatenation before launching.
        CompetitiveActivity.launch(this, model.getHouseId() + "", model.getHouseName());
    }


    public void onClickAccountList(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClickAccountList.(Landroid/view/View;)V", this, v);
            return;
        }


        // The income detail screen gets the same online date as the other report screens.
        ReportIncomeActivity.start(this, getHotelOnlineDate());

        trackUserAction("收入明细", "", "2", "");
    }

    public void showBusinessIntro(int type) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, new Integer(type));
            return;
        }

        // Uses the cached config if there is one; only a missing cache triggers a network fetch.
        ConfigContent configInfo = ConfigCache.getConfigContent();
        if (configInfo == null) {
            fetchConfig(type);
        } else {
            showIntroPage(type, configInfo, true);
        }
    }


    public void openStoreReport() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        ReportStoreActivity.launch(this, getHotelOnlineDate());
    }

    private void fetchConfig(int type) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(I)V", this, new Integer(type));
            return;
        }

        // This fetch has its own callback rather than the activity's, so its result never reaches
        // onNetSuccess above.
        Type returnType = new TypeToken<SimpleResponse<ConfigContent>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5378087935893978792L;
        }.getType();

        ParamRequest params = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(returnType)
                .setTag(EnumStoreRequestType.getconfig)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getconfig").create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 31761336181158349L;

            @Override
            public void onNetSuccess(Object restResult, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, restResult, tag);
                    return;
                }
                // A fetched config is shown with retry off, so a config still missing its pages
                // gives a toast instead of fetching again.
                if (restResult instanceof ConfigContent) {
                    showIntroPage(type, (ConfigContent) restResult, false);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                // A failed config fetch does nothing, not even a toast.
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    return;
                }
            }
        });
    }

    private void showIntroPage(int type, ConfigContent configInfo, boolean autoRetry) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILcom/syvero/project/modle/config/ConfigContent;Z)V", this, new Integer(type), configInfo, new Boolean(autoRetry));
            return;
        }
        // A cached config without static pages triggers one fetch (autoRetry true); the fetched
        // one is passed with autoRetry false, which stops the retry from looping.
        if (configInfo == null || configInfo.getPwaStaticPages() == null) {
            if (autoRetry)
                fetchConfig(type);
            else
                ToastHelper.makeText(context, "数据有误，请稍后重试", Toast.LENGTH_SHORT).show();
        } else
            openIntroPage(type, configInfo);
    }

    private String getHotelOnlineDate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("h.()Ljava/lang/String;", this);
        }
        // Null until the store summary has been received.
        return hotelSummary == null ? null : hotelSummary.getHotelOnlineDate();
    }

    public void openIntroPage(int type, ConfigContent configInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILcom/syvero/project/modle/config/ConfigContent;)V", this, new Integer(type), configInfo);
            return;
        }

        // 0 opens the store help page and 1 the house help page; any other type opens nothing.
        switch (type) {
            case 0:
                UrlRouter.with(context).open(configInfo.getPwaStaticPages().getHotelBusinessIntroduce190116());
                break;
            case 1:
                UrlRouter.with(context).open(configInfo.getPwaStaticPages().getHouseBusinessIntroduce190116());
                break;
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Both events are tracked after the superclass has torn down the activity.
        EventTracker.getInstance().track("26");
        EventTracker.getInstance().track("27");
    }


    private void trackUserAction(String actItemText, String actItemLink, String actPos, String itemOtherInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, actItemText, actItemLink, actPos, itemOtherInfo);
            return;
        }

        // Every action is recorded under the same fixed page name, with the referrer taken from
        // this activity and the position string chosen by each caller.
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(this)
                .buildActPage("landlord_income")
                .buildActItemText(actItemText)
                .buildActItemLink(actItemLink)
                .buildActPos(actPos)
                .buildActItemOtherInfo(itemOtherInfo)
                .build());
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        // Runs BaseActivity's onCreate directly, without this class's override or its forwarding
        // check.
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        // Runs BaseActivity's onDestroy directly, skipping the tracking calls in this class's
        // override.
        super.onDestroy();
    }

}
