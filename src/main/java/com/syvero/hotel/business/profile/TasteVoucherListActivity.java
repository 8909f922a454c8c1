/*
 * Shows a two-tab list of the user's vouchers, with a header amount seeded from the cached
 * customer card and then replaced by the server's total balance. When the user is logged in, the
 * activity wires the header, the rules button and a view pager. The pager adapter creates one
 * fragment for the usable tab and one for the unusable tab. Each fragment pages voucher data from
 * the server through shared success and error callbacks into a list that its row adapter reads
 * directly. A flag and a page index, kept in step across request and callbacks, decide whether a
 * reply replaces or extends the list.
 */
package com.syvero.hotel.business.profile;

import com.android.volley.VolleyError;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GetTasteVoucherParams;
import com.syvero.hotel.common.net.response.GetTasteVoucherResponse;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumSearchType;
import com.syvero.hotel.model.GetTasteVoucherContent;
import com.syvero.hotel.model.TasteVoucher;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.CollectionUtils;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import unnamed.DensityUtils;
import unnamed.DialogHelper;
import androidx.fragment.app.FragmentManager;
import unnamed.PreferenceUtils;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.Response;
import unnamed.StringUtils;
import unnamed.KeyboardUtils;

/**
 * 体验券列表
 */
@NBSInstrumented
public class TasteVoucherListActivity extends BaseLoginRequiredActivity implements View.OnClickListener {

    public static final long serialVersionUID = -2493745407548207594L;

    /**
     * Tab titles are index-aligned with the pager positions: position 0 builds the usable-voucher
     * fragment and position 1 the unusable one, and the array length is the page count.
     */
    private static final String[] TAB_TITLES = { "可使用", "不可用" };

    public NBSTraceUnit _nbs_trace;

    /**
     * Written by the pager adapter each time it builds a page.
     */
    private TasteVoucherFragment availableFragment, unavailableFragment;

    private PagerSlidingTabStrip tabs;

    private ViewPager viewPager;

    /**
     * Written by init from the cached card and later overwritten by the usable tab's success
     * callback with the server total.
     */
    private TextView amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvoucherlist);
        // Views are only wired when logged in; otherwise the layout is shown with no listeners,
        // pager adapter or amount set.
        if (SyveRoApplication.getInstance().isLogin()) {
            init();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result while logged in reruns init, which attaches a new pager adapter and
        // resets the header amount from the cached card.
        if (SyveRoApplication.getInstance().isLogin()) {
            init();
        }
    }

    private void init() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.rulesBtn).setOnClickListener(this);

        amount = (TextView) findViewById(R.id.amount);
        KeyboardUtils.applyTypeface(amount);
        CustomerCardInfo card = ProfileSummaryStore.getInstance().getCustomerCard();
        // A missing card, or an amount of zero or below, shows the literal 0.00 rather than a
        // formatted value.
        if (null != card && card.tasteVoucherAmount > 0) {
            amount.setText(StringUtils.formatAmount(card.tasteVoucherAmount));
        } else {
            amount.setText("0.00");
        }

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        TasteVoucherPagerAdapter adapter = new TasteVoucherPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        // Pages are separated by 15dp, converted to pixels for the current screen density.
        viewPager.setPageMargin(DensityUtils.dipToPx(this, 15.0F));
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Clicks from any other view id are ignored.
        switch (view.getId()) {
        case R.id.backBtn:
            finish();
            break;
        case R.id.rulesBtn:
            showRules();
            break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 使用规则
     */
    private void showRules() {
        // Starts empty so that a missing config, unparsable JSON or a null rule all fall through
        // to the default text.
        String tasteVoucherRule = "";
        // The rule text comes from a cached JSON config string rather than from a network call.
        String data = PreferenceUtils.getString("common_config", "homepage");
        if (StringUtils.isNotEmpty(data)) {
            // The anonymous TypeToken subclass captures the target type for Gson deserialisation.
            Type type = new TypeToken<Content>() {
                public static final long serialVersionUID = 4583608143871663994L;
            }.getType();
            Content content = StringUtils.fromJson(data, type);
            if (null != content) {
                tasteVoucherRule = content.tasteVoucherRule;
            }
        }
        // An empty or null rule shows the default rules string resource under the same dialog
        // title.
        if (StringUtils.isEmpty(tasteVoucherRule)) {
            DialogHelper.showDialog(this, getString(R.string.taste_voucher_rules), getString(R.string.taste_voucher_rules_default));
        } else {
            DialogHelper.showDialog(this, getString(R.string.taste_voucher_rules), tasteVoucherRule);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is recorded for tracing and then handled normally by the base activity.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets the superclass call with begin and end tracing hooks,
        // so the superclass behaviour is unchanged.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * 可用和不可用两个标签页的适配器
     */
    public class TasteVoucherPagerAdapter extends FragmentPagerAdapter {

        public static final long serialVersionUID = -4892379389432123140L;

        public TasteVoucherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Because getCount returns 2, the pager only asks for positions 0 and 1, so the null
         * return is not reached through it.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
            case 0:
                availableFragment = TasteVoucherFragment.newInstance(true);
                return availableFragment;
            case 1:
                unavailableFragment = TasteVoucherFragment.newInstance(false);
                return unavailableFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }

    /**
     * 显示可用和不可用的碎片
     */
    @NBSInstrumented
    public static class TasteVoucherFragment extends BaseFragment implements LoadMoreAdapter2.LoadMoreListener {

        /**
         * Bundle key for the tab flag; the flag is read back from the arguments on every call to
         * isAvailable.
         */
        private static final String AVAILABLE_ARG = "available";

        public static final long serialVersionUID = 5925122971543590756L;

        public NBSTraceUnit _nbs_trace;

        private ListView listView;

        private View noResult;

        private View loadingBar;

        /**
         * Backing data for the row adapter, which reads this list directly: a first-page reply
         * replaces its contents and a load-more reply appends to it.
         */
        private List<TasteVoucher> list = new ArrayList<>();

        private TasteVoucherAdapter adapter;

        /**
         * Set only by onLoadMore and cleared by whichever callback handles that reply; it tells
         * the callbacks whether to append or replace.
         */
        private boolean isLoadingMore;

        /**
         * pageIndex starts at 0, so the first request asks for page 0 with 20 items; each
         * load-more advances it by one.
         */
        private int pageSize = 20, pageIndex;

        private Response.Listener<GetTasteVoucherContent> successCallback = new Response.Listener<GetTasteVoucherContent>() {

            public static final long serialVersionUID = 5703029577542618569L;

            @Override
            public void onResponse(GetTasteVoucherContent content) {
                handleContent(content);
            }

            public void handleContent(GetTasteVoucherContent content) {
                // Replies that arrive after the host activity has finished are dropped before any
                // view is touched.
                if (isActivityFinished()) {
                    return;
                }
                // A null reply changes nothing except hiding the loading bar below.
                if (null != content) {
                    // Only the usable tab updates the shared header, by casting the host to this
                    // activity and writing its amount view.
                    if (isAvailable()) {
                        ((TasteVoucherListActivity) TasteVoucherFragment.this.getActivity()).amount.setText(StringUtils.formatAmount(content.totalBalance));
                    }
                    if (CollectionUtils.isNotEmpty(content.list)) {
                        // A load-more page is appended and the flag cleared; a first page clears
                        // the old rows and reveals the list, which starts hidden.
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            list.addAll(content.list);
                        } else {
                            list.clear();
                            list.addAll(content.list);
                            listView.setVisibility(View.VISIBLE);
                        }
                        // 不足一页说明已全部加载
                        TasteVoucherFragment.this.adapter.setNoMore(content.list.size() < pageSize);
                        // With a page size of 20, a page of 20 rows keeps loading more enabled,
                        // while a page of 7 rows sets no-more.
                        TasteVoucherFragment.this.adapter.notifyDataSetChanged();
                    } else if (isLoadingMore) {
                        isLoadingMore = false;
                        TasteVoucherFragment.this.adapter.setNoMore(true);
                        TasteVoucherFragment.this.adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the no-result view and leaves the list hidden.
                        noResult.setVisibility(View.VISIBLE);
                    }
                }
                // Reached for every reply handled while the activity is alive, including null
                // content.
                loadingBar.setVisibility(View.GONE);
            }
        };

        private Response.ErrorListener errorCallback = new Response.ErrorListener() {

            public static final long serialVersionUID = 5447696941506864050L;

            @Override
            public void onErrorResponse(VolleyError requestError) {
                if (isActivityFinished()) {
                    return;
                }
                // Undoing the increment makes a retry ask for the same page: if page 2 fails,
                // pageIndex returns to 1 and the next onLoadMore requests 2 again.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    pageIndex--;
                }
                loadingBar.setVisibility(View.GONE);
                // A failed first-page request only hides the loading bar and shows the error
                // message; the list and no-result views stay as they were.
                showToast(requestError.getMessage());
            }
        };

        /**
         * The tab flag travels in the arguments bundle so the fragment can read it after the
         * framework recreates it.
         */
        public static TasteVoucherFragment newInstance(boolean available) {
            TasteVoucherFragment f = new TasteVoucherFragment();
            Bundle args = new Bundle();
            args.putBoolean(AVAILABLE_ARG, available);
            f.setArguments(args);
            return f;
        }

        /**
         * 是否为可用体验券列表
         */
        private boolean isAvailable() {
            return getArguments().getBoolean(AVAILABLE_ARG);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.profile.TasteVoucherListActivity$TasteVoucherFragment", container);
            View view = inflater.inflate(R.layout.fragment_myvoucherlist, container, false);
            listView = (ListView) view.findViewById(R.id.listView);
            // The list and the no-result view start hidden; the first reply decides which one
            // becomes visible, and the loading bar stays until a reply or error arrives.
            listView.setVisibility(View.GONE);
            // The adapter takes the tab flag for its styling and reports scroll-to-end through
            // this fragment's onLoadMore.
            adapter = new TasteVoucherAdapter(getActivity(), isAvailable());
            adapter.setLoadMoreListener(this);
            listView.setAdapter(adapter);
            noResult = view.findViewById(R.id.no_result);
            noResult.setVisibility(View.GONE);
            loadingBar = view.findViewById(R.id.loadingBar);
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.profile.TasteVoucherListActivity$TasteVoucherFragment");
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The first request is sent once the host activity exists, with pageIndex still 0.
            requestTasteVoucherList();
        }

        @Override
        public void onLoadMore() {
            // The flag must be set before the request so the response is appended. The page index
            // moves forward here, and the error callback moves it back if the request fails.
            isLoadingMore = true;
            pageIndex++;
            requestTasteVoucherList();
        }

        /**
         * 请求体验券列表
         */
        private void requestTasteVoucherList() {
            GetTasteVoucherParams params = new GetTasteVoucherParams();
            // The current page index and size are copied into the request, so onLoadMore must
            // adjust pageIndex before calling this.
            params.parameter.pageIndex = pageIndex;
            params.parameter.pageSize = pageSize;
            // The tab flag picks which search type the server filters by.
            params.parameter.EnumSearchType = (isAvailable() ? EnumSearchType.AVAILABLE : EnumSearchType.UNAVAILABLE).getValue();
            Type type = new TypeToken<GetTasteVoucherResponse>() {

                public static final long serialVersionUID = 3717099913363478946L;
            }.getType();
            // The request config holds the response type for parsing the reply and routes it to
            // the shared success or error callback.
            SyveRoRequestConfig<GetTasteVoucherContent> syveRoRequestConfig = new SyveRoRequestConfig<GetTasteVoucherContent>(params.getEnumType(), type, successCallback, errorCallback);
            // A second TypeToken describes the parameter object so it can be serialised when sent.
            Type currentType = new TypeToken<GetTasteVoucherParams>() {

                public static final long serialVersionUID = -6980492778103746510L;
            }.getType();
            syveRoRequestConfig.sendToServer(params, currentType);
            // The request is handed to NetRequestCanceller only after it has been sent.
            NetRequestCanceller.addRequest(syveRoRequestConfig, null);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            NBSTraceEngine.startTracingInFragment(getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        }

        @Override
        public void onPause() {
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
            super.onPause();
        }

        @Override
        public void onResume() {
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.TasteVoucherListActivity$TasteVoucherFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.TasteVoucherListActivity$TasteVoucherFragment");
        }

        @Override
        public void onStart() {
            NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.profile.TasteVoucherListActivity$TasteVoucherFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.TasteVoucherListActivity$TasteVoucherFragment");
        }

        /**
         * Row count and items come straight from the enclosing fragment's list, so any change to
         * that list needs notifyDataSetChanged to appear.
         */
        public class TasteVoucherAdapter extends LoadMoreAdapter2 {

            public static final long serialVersionUID = -3120373765148998548L;

            /**
             * Chooses the card background and the balance and expiry text colours when a row is
             * first inflated.
             */
            private boolean available;

            public TasteVoucherAdapter(Context context, boolean available) {
                super(context);
                this.available = available;
            }

            @Override
            public Object getItem(int position) {
                return getVoucher(position);
            }

            public TasteVoucher getVoucher(int position) {
                return TasteVoucherFragment.this.list.get(position);
            }

            @Override
            public int getItemCount() {
                return TasteVoucherFragment.this.list.size();
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getDataView(int position, View convertView, ViewGroup parent) {
                // Sizing, background and view lookup happen only for newly inflated rows; recycled
                // rows keep them and only rebind text below.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_myvoucher, parent, false);
                    convertView.setBackgroundResource(available ? R.drawable.bg_myvoucher_card_available : R.drawable.bg_myvoucher_card_disable);
                    DensityUtils density = new DensityUtils(context);
                    // 按卡片背景图的宽高比计算条目尺寸
                    int screenWidth = density.getScreenWidth() - DensityUtils.dipToPx(30.0F);
                    // Height keeps the 664 by 212 proportion using integer arithmetic: an
                    // available width of 1000 px gives 1000 * 212 / 664 = 319 px after truncation.
                    int height = (screenWidth * 212 / 664);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, height));
                    ViewHolder viewHolder = new ViewHolder();
                    viewHolder.container = convertView.findViewById(R.id.container);
                    ViewGroup.LayoutParams params = viewHolder.container.getLayoutParams();
                    // The inner container takes 231/664 of the row width; for 1000 px that is 347
                    // px after truncation.
                    params.width = screenWidth * 231 / 664;
                    viewHolder.container.setLayoutParams(params);
                    viewHolder.sourceText = (TextView) convertView.findViewById(R.id.source);
                    viewHolder.amountText = (TextView) convertView.findViewById(R.id.voucherAmount);
                    viewHolder.balanceText = (TextView) convertView.findViewById(R.id.balance);
                    // Unusable rows use the same colour for balance and expiry text, while usable
                    // rows use two different colours.
                    viewHolder.balanceText.setTextColor(available ? 0xFF333333 : 0xFF999999);
                    viewHolder.expiryText = (TextView) convertView.findViewById(R.id.expiry);
                    viewHolder.expiryText.setTextColor(available ? 0xFF666666 : 0xFF999999);
                    convertView.setTag(viewHolder);
                }
                // The holder stored in the tag is what lets recycled rows skip the findViewById
                // lookups.
                ViewHolder holder = (ViewHolder) convertView.getTag();
                TasteVoucher voucher = getVoucher(position);
                holder.sourceText.setText(voucher.source);
                // Face amount and balance share the same currency prefix and formatting; the
                // expiry date string is shown as received.
                holder.amountText.setText(context.getResources().getString(R.string.rmb) + StringUtils.formatAmount(voucher.amount));
                holder.balanceText.setText("可用" + getString(R.string.rmb) + StringUtils.formatAmount(voucher.balance));
                holder.expiryText.setText("有效期至：" + voucher.expiredDate);
                return convertView;
            }

            /**
             * Caches each row's child views so rebinding only sets text.
             */
            public class ViewHolder {

                public static final long serialVersionUID = -1256595036228430812L;

                public View container;

                public TextView sourceText;

                public TextView amountText;

                public TextView balanceText;

                public TextView expiryText;
            }
        }
    }
}
