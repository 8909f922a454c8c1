/*
 * Shows the products of one sale theme in a two-column list, lets the user switch themes from a
 * drop-down under the action bar, and offers subscribe, inventory, detail and share actions.
 * onCreate reads the theme from the launching Intent, then initLayout binds the views and asks the
 * SaleThemeController to load that theme. The controller answers through the SaleThemeView
 * callbacks: theme list, product pages, errors, countdown state and share settings. The
 * controller, the product adapter and mThemeList are shared state, and the adapter also holds the
 * controller. initData must run before initLayout, since the layout code uses the controller and
 * adapter it creates, and the controller's resume, pause and release follow the activity
 * lifecycle.
 */
package com.syvero.hotel.business.sale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.SaleSortItem;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import com.syvero.hotel.business.product.model.ShareSetting;
import unnamed.GlobalSaleLoader;
import unnamed.ProductListAdapter;
import unnamed.ThemeAdapter;
import unnamed.InventoryPopHelper;
import unnamed.SaleThemeController;
import unnamed.ProductItemListener;
import unnamed.SaleThemeView;
import unnamed.ActionTracker;
import unnamed.CollectionUtils2;
import unnamed.LogUtils;
import com.syvero.hotel.common.widget.menu.MenuPopup;
import unnamed.LoginManager;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import callback.ActivityCallbacks;
import unnamed.ImageLoader;
import unnamed.ImageDownloadListener;

/**
 * Acts both as the click handler for the action-bar title and as the view the controller reports
 * to, so every callback below runs on this instance.
 */
@NBSInstrumented
public class SaleThemeActivity extends BaseActivity implements View.OnClickListener, SaleThemeView, ActivityCallbacks {

    /**
     * Context alias of this activity, used for the adapters, helpers and popups.
     */
    private Context mContext = this;

    private SaleThemeController mController;

    private TJCommonHeaderWithMenu mHeader;

    private View actionBar;

    private TimeTextView countDownTimeView;

    private TextView actionBarTitle;

    private ImageView actionBarArrow;

    private ShareView shareView;

    private PopupWindow sharePop;

    /**
     * Filled only by onThemeListSuccess; the theme adapter and the picker read it.
     */
    private List<SaleSortItem> mThemeList = new ArrayList<>();

    private ThemeAdapter mThemeAdapter;

    private ListView mProductListView;

    private ProductListAdapter mProductAdapter;

    /**
     * Created lazily the first time the picker opens with a non-empty theme list.
     */
    private PopupWindow themePickView;

    /**
     * Holds the most recent inventory popup, so onBackPressed can close it.
     */
    private PopupWindow inventoryPopView;

    private InventoryPopHelper mInventoryHelper;

    private String from;

    /**
     * Read from the Intent; it stays -1 when the extra or the Intent is missing, which closes the
     * activity in onCreate.
     */
    private int themeId;
    private String themeTitle;
    /**
     * The theme whose products are shown; it is compared by id when a new theme is picked.
     */
    private SaleSortItem mSelectedTheme;

    private View noResultView;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_sale_list);

        // Runs before the themeId check because initData is what reads themeId; on the early exit
        // the layout is never built.
        initData();

        if (themeId < 0) {
            LogUtils.warn(TAG, "must have a themeId !");
            finish();
            // The create-end trace call is repeated on this early-return path, so both exits of
            // onCreate close the trace.
            com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        initLayout();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // shareView exists only after the user has opened the share popup once; before that, new
        // intents are not forwarded.
        if (shareView != null)
            shareView.handleNewIntent(intent);
    }

    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // After the controller resumes, it is handed the adapter's current products and the list
        // is redrawn, so rows reflect state that changed while paused.
        mController.resume();
        if (mProductAdapter != null) {
            mController.setCurrentProducts(mProductAdapter.getProducts());
            mProductAdapter.notifyDataSetChanged();
        }
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This can run even when onCreate exited early, because initData always builds the
        // controller before the themeId check.
        mController.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareView != null)
            shareView.handleActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        // The controller gets this activity as its SaleThemeView, so its load results come back
        // through the callbacks below.
        mController = new SaleThemeController(mContext, this);

        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            // A fixed suffix is appended to whatever source string the caller passed.
            from += "-精选主题";
            themeId = intent.getIntExtra("themeId", -1);
            themeTitle = intent.getStringExtra("themeTitle");
        }

        // Starts empty; pages are appended by onThemeProductSuccess and cleared on a theme switch.
        mProductAdapter = new ProductListAdapter(mContext, new ArrayList<SalesProduct>());
        mProductAdapter.setProductItemListener(mOnSaleProductClickListener);

        mProductAdapter.setController(mController);

        // Each row shows two products side by side.
        mProductAdapter.setColumnCount(2);
    }

    @Override
    public void onError(GlobalSaleLoader.LoadErrorType errorType) {
        // Any product load error hides both the list and the spinner and shows the no-result view.
        handleResultVisibility(false, false, true);
    }

    @Override
    public void onSecKillStateChange(EnumSecKillState state) {
        // State changes are pushed into the adapter; per-product changes below only need a redraw.
        mProductAdapter.setSecKillState(state);
    }

    @Override
    public void onSecKillProductNeedsNotify() {
        mProductAdapter.notifyDataSetChanged();
    }

    /**
     * Each flag maps to one view: true makes it VISIBLE, false makes it GONE, so a hidden view
     * takes no space. The views are assigned in initLayout, so this needs initLayout to have run.
     */
    private void handleResultVisibility(boolean showProductList, boolean showLoading, boolean showNoResult) {
        noResultView.setVisibility(showNoResult ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        mProductListView.setVisibility(showProductList ? View.VISIBLE : View.GONE);
    }

    private void initLayout() {
        actionBar = findViewById(R.id.rl_actionbar);
        mHeader = (TJCommonHeaderWithMenu) findViewById(R.id.header);
        // The left menu item acts as a back button and goes through onBackPressed, so open popups
        // close before the activity does.
        mHeader.setMenuItem(R.drawable.icon_leftbar_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "");
        // The menu starts with home and message entries only; updateShareSettings may rebuild it
        // with a share entry.
        mHeader.getMenuPop().withHome().withMessage().populateItems();
        actionBarTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        actionBarTitle.setOnClickListener(this);
        actionBarArrow = (ImageView) findViewById(R.id.iv_actionbar_arrow);

        // The title row stays hidden until a title is known; onThemeListSuccess shows it once the
        // theme list arrives.
        if (TextUtils.isEmpty(themeTitle)) {
            ((View) actionBarTitle.getParent()).setVisibility(View.GONE);
        } else {
            ((View) actionBarTitle.getParent()).setVisibility(View.VISIBLE);
            actionBarTitle.setText(themeTitle);
        }

        countDownTimeView = (TimeTextView) findViewById(R.id.ttv_sales_countdown);
        countDownTimeView.setHeaderTip("距开始:", "距结束:");

        // The controller drives this countdown view; the two header tips are the prefixes for
        // time-to-start and time-to-end.
        mController.bindCountDown(countDownTimeView);

        // The time tip row stays hidden until onThemeListSuccess makes it visible.
        findViewById(R.id.ll_timetip).setVisibility(View.GONE);

        mProductListView = (ListView) findViewById(R.id.lv_search_result);

        mProductListView.setAdapter(mProductAdapter);
        loadingView = findViewById(R.id.rl_list_page_loading);
        noResultView = findViewById(R.id.tv_no_result);
        // The spinner shows while the first theme load is in flight.
        handleResultVisibility(false, true, false);
        mController.loadTheme(themeId);
    }

    /**
     * Handles a pick in the theme drop-down. The popup closes first, and choosing the theme that
     * is already selected does nothing more.
     */
    private AdapterView.OnItemClickListener onThemePickItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            SaleSortItem clickTheme = mThemeList.get(position);
            showOrDismissThemePickView();

            // mSelectedTheme is set here because the picker opens only after onThemeListSuccess
            // has filled mThemeList, and that path always assigns it.
            if (mSelectedTheme.id == clickTheme.id) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            handleResultVisibility(false, true, false);
            mSelectedTheme = clickTheme;
            //cancel list touch event
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            // Sending ACTION_CANCEL ends any press or scroll the user started on the old rows
            // before those rows are cleared below.
            mProductListView.dispatchTouchEvent(event);

            // With the adapter cleared, the next onThemeProductSuccess sees it empty, so it
            // scrolls to the top or shows the no-result state.
            mProductAdapter.clearProducts();

            mController.loadTheme(mSelectedTheme.id);

            actionBarTitle.setText(mSelectedTheme.name);

            // Every entry's flag is rewritten, so only entries with the new theme's id stay
            // marked.
            for (SaleSortItem theme : mThemeList) {
                theme.isSelected = theme.id == mSelectedTheme.id;
            }

            mThemeAdapter.notifyDataSetChanged();
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    /**
     * Built on first open from mThemeList; the adapter is given that list, and changes to the list
     * are followed by notifyDataSetChanged.
     */
    private void initThemePickPopView() {
        FrameLayout contentLayout = new FrameLayout(mContext);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.bottom_pop_transparent));

        ListView lvThemePicker = new ListView(mContext);
        lvThemePicker.setDivider(getResources().getDrawable(R.color.line_1));
        lvThemePicker.setDividerHeight(1);
        lvThemePicker.setCacheColorHint(getResources().getColor(R.color.transparent));
        lvThemePicker.setVerticalScrollBarEnabled(false);
        lvThemePicker.setOnItemClickListener(onThemePickItemClickListener);

        mThemeAdapter = new ThemeAdapter(mContext, mThemeList);
        lvThemePicker.setAdapter(mThemeAdapter);

        FrameLayout.LayoutParams lvLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lvLayoutParams.gravity = Gravity.TOP;
        // The list hugs the top at its own height, so taps below it land on the translucent
        // background, which closes the popup.
        contentLayout.addView(lvThemePicker, lvLayoutParams);

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showOrDismissThemePickView();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // This is a full-screen popup. onDismiss restores the unfold icon and black title that
        // opening changed to the fold icon and orange, whatever dismissed it.
        themePickView = new PopupWindow(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        themePickView.setAnimationStyle(R.style.popwin_anim_style);
        themePickView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                actionBarArrow.setImageResource(R.drawable.icon_menu_unfold);
                actionBarTitle.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * Toggles the picker. While mThemeList is empty, creation is skipped and nothing is shown.
     */
    private void showOrDismissThemePickView() {
        if (themePickView == null) {
            if (CollectionUtils2.isEmpty(mThemeList)) {
                return;
            }
            initThemePickPopView();
        }

        if (themePickView.isShowing()) {
            themePickView.dismiss();
        } else {
            actionBarArrow.setImageResource(R.drawable.icon_menu_fold);
            actionBarTitle.setTextColor(getResources().getColor(R.color.orange));
            themePickView.showAsDropDown(actionBar);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the theme picker first, then the inventory popup, and leaves the activity
        // only when neither is showing.
        if (themePickView != null && themePickView.isShowing()) {
            showOrDismissThemePickView();
        } else if (inventoryPopView != null && inventoryPopView.isShowing()) {
            inventoryPopView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The title opens the picker only once a theme list has loaded.
        if (v.getId() == R.id.tv_actionbar_title && CollectionUtils2.isNotEmpty(mThemeList)) {
            showOrDismissThemePickView();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Row callbacks pass adapter positions, which index directly into getProducts().
     */
    private ProductItemListener mOnSaleProductClickListener = new ProductItemListener() {
        @Override
        public void onProductClick(int clickPosition) {
            SalesProduct clickSales = mProductAdapter.getProducts().get(clickPosition);
            toUnitDetail(clickSales);
        }

        @Override
        public void onSubscribeClick(int clickPositon) {
            // A logged-out user is sent to login with request code 1, and no subscription is sent.
            if (!SyveRoApplication.getInstance().isLogin()) {
                toLogin(1);
                return;
            }

            SalesProduct clickSales = mProductAdapter.getProducts().get(clickPositon);
            mController.subscribeProduct(clickSales);
        }

        @Override
        public void onInventoryClick(int clickPosition) {
            // The helper is made once and reused; each tap creates a new popup, and
            // inventoryPopView keeps the latest one.
            if (mInventoryHelper == null)
                mInventoryHelper = new InventoryPopHelper(mContext);

            SalesProduct sales = mProductAdapter.getProducts().get(clickPosition);
            if (sales != null) {
                inventoryPopView = mInventoryHelper.createPopup(sales, false);
                inventoryPopView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    };

    @Override
    public void onThemeListSuccess(SaleSortItem selectedTheme, List<SaleSortItem> themeList) {
        // The time tip row appears on any theme-list result, including the one that then finishes
        // the activity.
        findViewById(R.id.ll_timetip).setVisibility(View.VISIBLE);

        if (selectedTheme != null) {
            // The list's own item with the matching id replaces the passed object below, so later
            // id checks and the title use the entry the picker shows. If no item matches,
            // mSelectedTheme stays the passed object and no entry is marked.
            mSelectedTheme = selectedTheme;
            mThemeList.clear();

            mThemeList.addAll(themeList);
            for (SaleSortItem theme : mThemeList) {
                if (theme.id == mSelectedTheme.id) {
                    theme.isSelected = true;
                    mSelectedTheme = theme;
                } else {
                    theme.isSelected = false;
                }
            }

            // The adapter is null until the picker first opens, and it is then built over the
            // already-filled list.
            if (mThemeAdapter != null) {
                mThemeAdapter.notifyDataSetChanged();
            }

            actionBarTitle.setText(mSelectedTheme.name);
            ((View) actionBarTitle.getParent()).setVisibility(View.VISIBLE);
            ActionTracker.trackEvent(mContext, "sale_theme", mSelectedTheme.name);
        } else {
            // Without a selected theme there is nothing to show, so the activity closes and shows
            // a toast.
            finish();
            showToast("未指定主题！");
        }
    }

    @Override
    public void onThemeListError(GlobalSaleLoader.LoadErrorType errorType) {
    }

    @Override
    public void onThemeProductSuccess(List<SalesProduct> list) {
        // The list is shown first. Only when both the new page and the adapter are empty does it
        // switch to the no-result view with a toast.
        handleResultVisibility(true, false, false);
        if (list.size() == 0 && mProductAdapter.getProducts().size() == 0) {
            showToast("暂无房屋");
            handleResultVisibility(false, false, true);
        } else {
            // An empty page after earlier pages marks the end.
            if (list.size() == 0) {
                mProductAdapter.setLastPage(true);
            } else {
                // A page shorter than the page size is the last. With a page size of 20, 15 items
                // give 15 % 20 = 15, which lies inside (0, 20), so it is the last page. 20 items
                // give 0, so more may follow, and 45 items give 5, so it is the last page.
                int lastTotal = list.size() % mController.getPageSize();
                if (0 < lastTotal && lastTotal < mController.getPageSize()) {
                    mProductAdapter.setLastPage(true);
                } else {
                    mProductAdapter.setLastPage(false);
                }
            }

            // This is read before addProducts adds the page. Otherwise it could never be true
            // when a first page arrives.
            boolean isFirstSet = mProductAdapter.getProducts().size() == 0;
            mProductAdapter.addProducts(list);
            mProductAdapter.notifyDataSetChanged();

            if (isFirstSet) {
                // Jumps to the top row when the first page for a theme lands, for example after a
                // theme switch has cleared the adapter.
                mProductListView.setSelection(0);
            }
        }
    }

    public void onThemeProductError(GlobalSaleLoader.LoadErrorType errorType) {
        handleResultVisibility(false, false, true);
    }

    @Override
    public void onShareSettingUpdate(ShareSetting shareSetting) {
        // A null setting removes the share entry from the menu.
        updateShareSettings(shareSetting);
    }

    private void toUnitDetail(SalesProduct sales) {
        if (sales != null) {
            HouseDetailActivity.startMe(mContext, sales.unitId, "", "", true, sales.activityInfo,null);
        }
    }

    private void toLogin(int requestCode) {
        // With quick login supported and enabled, the login screen opens in quick-login dialog
        // mode and LoginManager keeps this activity and the request code as its callback.
        // Otherwise a QuickLoginRegDialog is shown with the same callback.
        if (SyveRoApplication.getInstance().isQuickLoginSupported() && LoginManager.getInstance().isQuickLoginEnabled()) {
            Bundle args = new Bundle();
            args.putBoolean("isQuickLoginDialog", true);

            LoginManager.getInstance().setLoginCallback(this, requestCode);
            LoginMobileActivity.startMe(this, args);
        } else {
            QuickLoginRegDialog quickLoginDialog = new QuickLoginRegDialog();
            quickLoginDialog.setIQuickLoginSuccessInterface(this, requestCode);
            if (!quickLoginDialog.isAdded()) {
                quickLoginDialog.show(getSupportFragmentManager(), quickLoginDialog.getClass().getName());
            }
        }
    }

    private void updateShareSettings(final ShareSetting shareSetting) {
        MenuPopup menuPop = mHeader.getMenuPop();
        if (shareSetting != null) {
            menuPop.clearItems();
            menuPop.withHome().withMessage().withShare().populateItems();
            // The listener captures this shareSetting, so a later update installs a new listener
            // with the new setting.
            menuPop.setOnShareClickListener(new MenuPopup.OnShareClickListener() {
                @Override
                public void onShareClick() {
                    toShare(shareSetting);
                }
            });
        } else {
            menuPop.clearItems();
            menuPop.withHome().withMessage().populateItems();
        }
    }

    /**
     * Builds a new ShareView and popup on every share tap, replacing the previous ones in
     * shareView and sharePop. shareView then receives onNewIntent and onActivityResult for that
     * share flow.
     */
    private void toShare(final ShareSetting shareSetting) {
        shareView = new ShareView(this, true, shareSetting.getEnumAppShareChannel());
        shareView.setReturnSuccess(shareSetting.isReturnShareResult());
        shareView.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        shareView.findViewById(R.id.totalLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        shareView.setShareMessage(shareSetting.getShareMessage());
        // The uid is added only when the setting asks for it, and appendUserId adds it only for a
        // logged-in user.
        shareView.setUnitUrl(shareSetting.isAppendShareUser() ? appendUserId(shareSetting.getShareUrl()) : shareSetting.getShareUrl());
        shareView.setImgUrl(shareSetting.getShareImageUrl());

        ImageLoader.loadImage(mContext, shareSetting.getShareImageUrl(), new ImageDownloadListener() {
            @Override
            public void onDownloadStart(String taskId, long id) {
            }

            @Override
            public void onDownloadComplete(String taskId, Bitmap bitmapData, long id) {
            }

            @Override
            public void onDownloadFailure(String taskId, long id) {

            }
        });

        shareView.setShareTittle(shareSetting.getShareTitle());
        shareView.setDescription(shareSetting.getShareDescription());
        // This replaces the listener set on the same view above. sharePop is assigned before the
        // popup is shown, so it is set when this runs.
        FlagTailLayout share_cancel = (FlagTailLayout) shareView.findViewById(R.id.share_cancel);
        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sharePop.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        sharePop = new PopupWindow(shareView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sharePop.setFocusable(true);
        sharePop.setTouchable(true);
        // Outside touches do not dismiss the popup; the cancel view and totalLayout close it
        // instead.
        sharePop.setOutsideTouchable(false);
        sharePop.setAnimationStyle(R.style.popwin_anim_style);
        sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
        sharePop.update();
        sharePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    public static final long serialVersionUID = 1633051283242588887L;

    @Override
    public void onStart() {
        // Start is reported to the app-state monitor before the framework call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    private String appendUserId(String url) {
        // Logged in, a URL u becomes u?uid=<userID>; logged out, u is returned unchanged.
        return SyveRoApplication.getInstance().isLogin() ? (url + "?uid=" + SyveRoApplication.getInstance().getCurrentUser().userID) : url;
    }

    @Override
    public void onQuickLoginSuccess(final int requestCode) {
    }

    public void onRestart() {
        // Restart is wrapped in begin and end trace calls, like resume.
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported to the app-state monitor before the framework call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
