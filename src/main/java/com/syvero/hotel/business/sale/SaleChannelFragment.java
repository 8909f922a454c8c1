/*
 * Drives the sale channel screen: a SaleController built in onCreateView loads the page modules
 * and calls back into this fragment once per section (ads banner, today's sale, seckill products,
 * global sale cities, new global sale, sale themes). Each callback switches from the loading view
 * to the content and then fills that section or hides it when its data is empty. Taps on products,
 * cities and themes open detail, city or theme screens, or a login flow when a controller asks for
 * one. Lifecycle calls are passed on to the three controllers. initData must run before initLayout
 * because the layout code uses mController.
 */
package com.syvero.hotel.business.sale;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.react.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.NewGlobalSaleModule;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.model.SalesSecKillModule;
import com.syvero.hotel.business.sale.model.SalesThemeModule;
import com.syvero.hotel.business.sale.widget.ModuleHeaderView;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.common.widget.cardView.BannerView;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DataChangeNotifier;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.InventoryPopHelper;
import unnamed.LoginManager;
import unnamed.NetworkUtils;
import unnamed.NewGlobalSaleController;
import callback.ActivityCallbacks;
import unnamed.SaleChannelView;
import unnamed.SaleCityAdapter;
import unnamed.SaleController;
import unnamed.ActionTracker;
import unnamed.SalesThemeAdapter;
import unnamed.SecKillController;
import unnamed.StringUtils2;

/**
 * Every method first reads the static $flashChange; when it is non-null the call and its arguments
 * go to its _access$dispatch with a descriptor string, and the method's own body is skipped.
 */
@NBSInstrumented
public class SaleChannelFragment extends BaseFragment implements SaleChannelView, DataChangeNotifier.DataChangeListener, ActivityCallbacks {
    /**
     * When set, this replaces the body of every method of the class; nested listener classes have
     * their own field of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6154487437556206546L;
    public NBSTraceUnit _nbs_trace;
    private View container;
    private SaleCityAdapter domesticAdapter;
    private RecyclerView domesticRecyclerView;
    private View domesticSaleHeader;
    private TextView domesticSaleTitle;
    private ModuleHeaderView globalSaleHeader;
    /**
     * The latest inventory popup, kept so onBackPressed can dismiss it before the back press
     * reaches anything else.
     */
    private PopupWindow inventoryPopView;
    private View llyBanners;
    private View loadingView;
    private BannerView mBannerView;
    private Context mContext;
    private SaleController mController;
    /**
     * Created lazily on the first inventory click and then reused for every later popup.
     */
    private InventoryPopHelper mInventoryHelper;
    private NewGlobalSaleController mNewGlobalSaleController;
    private SecKillController mSecKillController;
    public View mTodaySaleContainer;
    public RatioImageView mTodaySaleImg;
    /**
     * Fragment arguments passed to SaleController.loadModules on the first load.
     */
    private Bundle modulesBundle;
    private ModuleHeaderView newGlobalSaleHeader;
    private View noResultView;
    private SaleCityAdapter overseasAdapter;
    private RecyclerView overseasRecyclerView;
    private View overseasSaleHeader;
    private TextView overseasSaleTitle;
    private SalesThemeAdapter salesThemeAdapter;
    private RecyclerView salesThemeRecyclerView;
    private ModuleHeaderView secKillHeader;
    private ModuleHeaderView themeHeader;
    /**
     * Sent as the "from" extra to the global sale and sale theme screens.
     */
    private String from = "home-特卖";
    /**
     * The same list object backs domesticAdapter and the click listener's index lookup, so it is
     * only ever changed in place with clear and addAll; assigning a new list would leave the
     * adapter showing old data.
     */
    private List<GlobalSaleGroup.GlobalSaleCity> saleGroups = new ArrayList<>();
    /**
     * Overseas counterpart of saleGroups, shared the same way with overseasAdapter.
     */
    private List<GlobalSaleGroup.GlobalSaleCity> saleGroupsWW = new ArrayList<>();
    /**
     * True between a seckill pull-to-refresh reload and its result; onError reads it to choose a
     * toast over the full no-result view, and both onError and onPullToRefreshSuccess clear it.
     */
    private boolean isPullingRefreshing = false;
    /**
     * Shared with salesThemeAdapter; the theme click handler indexes this list with the clicked
     * position, so both must stay in step.
     */
    private List<SalesThemeModule.Theme> salesThemeItems = new ArrayList<>();
    private List<MobileNavigationModel> ads = new ArrayList<>();
    /**
     * Used by both city adapters; the boolean argument is true for the domestic list and false for
     * the overseas list, and the int is the tapped position.
     */
    private SaleCityAdapter.OnSaleCityClickListener mOnSaleCityClickListener = new SaleCityAdapter.OnSaleCityClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3854402223819041463L;

        @Override
        public void onCityClick(boolean z, View view, int i) {
            GlobalSaleGroup.GlobalSaleCity placeHolder;
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(ZLandroid/view/View;I)V", this, new Boolean(z), view, new Integer(i));
            } else if (z) {
                // A position at or beyond the list size is the trailing "all cities" item: with 5
                // cities, position 5 builds a placeholder. The tracked label is list number,
                // one-based position and city name, e.g. "1|3|<city>" for the third domestic city.
                if (i < SaleChannelFragment.this.saleGroups.size()) {
                    GlobalSaleGroup.GlobalSaleCity globalSaleCity = SaleChannelFragment.this.saleGroups.get(i);
                    ActionTracker.trackEvent(SaleChannelFragment.this.mContext, "sale_city_click", 1 + "|" + (i + 1) + "|" + globalSaleCity.cityName);
                    placeHolder = globalSaleCity;
                } else {
                    // The placeholder has an empty city id; isww=false is passed on to
                    // GlobalSaleActivity and makes toGlobalSaleActivity track "sale_all_cities"
                    // with an empty label.
                    placeHolder = GlobalSaleGroup.GlobalSaleCity.getPlaceHolder("");
                    placeHolder.isww = false;
                    ActionTracker.trackEvent(SaleChannelFragment.this.mContext, "sale_city_click", 1 + "|" + (i + 1) + "|" + "查看全部城市");
                }
                SaleChannelFragment.this.toGlobalSaleActivity(placeHolder);
            } else {
                // Overseas branch: same position rule against saleGroupsWW, list number 2 in the
                // tracked label, and isww=true on the placeholder.
                if (i < SaleChannelFragment.this.saleGroupsWW.size()) {
                    GlobalSaleGroup.GlobalSaleCity globalSaleCity2 = SaleChannelFragment.this.saleGroupsWW.get(i);
                    ActionTracker.trackEvent(SaleChannelFragment.this.mContext, "sale_city_click", 2 + "|" + (i + 1) + "|" + globalSaleCity2.cityName);
                    placeHolder = globalSaleCity2;
                } else {
                    placeHolder = GlobalSaleGroup.GlobalSaleCity.getPlaceHolder("");
                    placeHolder.isww = true;
                    ActionTracker.trackEvent(SaleChannelFragment.this.mContext, "sale_city_click", 2 + "|" + (i + 1) + "|" + "查看全部城市");
                }
                SaleChannelFragment.this.toGlobalSaleActivity(placeHolder);
            }
        }
    };
    /**
     * Routes seckill controller events: inventory taps open a popup, login requests go to toLogin,
     * product taps open the unit detail, and pull-to-refresh reloads every module.
     */
    private SecKillController.OnSecKillControllerListener mOnSecKillControllerListener = new SecKillController.OnSecKillControllerListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4826416072880521133L;

        @Override
        public void onInventoryClick(SalesProduct salesProduct) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/sale/model/SalesProduct;)V", this, salesProduct);
                return;
            }
            if (SaleChannelFragment.this.mInventoryHelper == null) {
                SaleChannelFragment.this.mInventoryHelper = new InventoryPopHelper(SaleChannelFragment.this.mContext);
            }
            // A null product shows nothing. The popup is centred (gravity 17 is Gravity.CENTER)
            // over the activity's decor view, so the fragment must be attached when this runs.
            if (salesProduct != null) {
                SaleChannelFragment.this.inventoryPopView = SaleChannelFragment.this.mInventoryHelper.createPopup(salesProduct, false);
                SaleChannelFragment.this.inventoryPopView.showAtLocation(SaleChannelFragment.this.getActivity().getWindow().getDecorView(), 17, 0, 0);
            }
        }

        @Override
        public void onLoginRequired(SalesProduct salesProduct) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("c.(Lcom/syvero/hotel/business/sale/model/SalesProduct;)V", this, salesProduct);
            } else {
                // Request code 1 is handed to the login callback, which reports back through
                // onQuickLoginSuccess.
                SaleChannelFragment.this.toLogin(1);
            }
        }

        @Override
        public void onProductClick(SalesProduct salesProduct) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/sale/model/SalesProduct;)V", this, salesProduct);
            } else {
                SaleChannelFragment.this.toUnitDetail(salesProduct);
            }
        }

        @Override
        public void onRefresh() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.()V", this);
                return;
            }
            // Setting the flag after reload() means a failed reload shows only a toast and the
            // content already on screen stays visible.
            SaleChannelFragment.this.mController.reload();
            SaleChannelFragment.this.isPullingRefreshing = true;
        }
    };
    /**
     * Same login and product routing as the seckill listener, for the new global sale section.
     */
    private NewGlobalSaleController.OnGlobalSaleProductsListener mOnGlobalSaleProductsListener = new NewGlobalSaleController.OnGlobalSaleProductsListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2316440564828464447L;

        @Override
        public void onLoginRequired(SalesProduct salesProduct) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/sale/model/SalesProduct;)V", this, salesProduct);
            } else {
                SaleChannelFragment.this.toLogin(1);
            }
        }

        @Override
        public void onProductClick(SalesProduct salesProduct) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/sale/model/SalesProduct;)V", this, salesProduct);
            } else {
                SaleChannelFragment.this.toUnitDetail(salesProduct);
            }
        }
    };

    /**
     * The bundle becomes the fragment arguments, which onCreateView stores in modulesBundle for
     * the first module load.
     */
    public static SaleChannelFragment newInstance(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (SaleChannelFragment) flashChange._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/business/sale/SaleChannelFragment;", bundle);
        }
        SaleChannelFragment saleChannelFragment = new SaleChannelFragment();
        saleChannelFragment.setArguments(bundle);
        return saleChannelFragment;
    }

    /**
     * Exactly one of the three is expected to be true: (false,true,false) shows loading,
     * (true,false,false) content, (false,false,true) the no-result retry view. 0 and 8 are
     * View.VISIBLE and View.GONE. The three views must already be assigned by initLayout.
     */
    private void handleResultVisibility(boolean showContent, boolean showLoading, boolean showNoResult) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handleResultVisibility.(ZZZ)V", this, new Boolean(showContent), new Boolean(showLoading), new Boolean(showNoResult));
            return;
        }
        this.noResultView.setVisibility(showNoResult ? 0 : 8);
        this.loadingView.setVisibility(showLoading ? 0 : 8);
        this.container.setVisibility(showContent ? 0 : 8);
    }

    /**
     * Looks up each section inside the content container, creates the seckill and new global sale
     * controllers with this fragment and the container, and binds the city and theme adapters to
     * the shared lists. mController must already exist, because the global sale countdown is
     * attached to it here.
     */
    private void initContent(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initContent.(Landroid/view/View;)V", this, view);
            return;
        }
        this.mTodaySaleContainer = view.findViewById(2131302280);
        this.mTodaySaleImg = (RatioImageView) view.findViewById(2131302279);
        this.mTodaySaleImg.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5621081659900192037L;

            @Override
            public void onClick(View view2) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view2);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view2, this);
                TASMDispatcher.dispatchVirtualMethod(this, view2,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                TodaySaleActivity.startMe(SaleChannelFragment.this.mContext);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.llyBanners = view.findViewById(2131299237);
        this.mBannerView = (BannerView) view.findViewById(2131296559);
        this.mBannerView.setListener(new BannerView.OnBannerClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2204060202399022801L;

            @Override
            public void onBannerClick(int i, String str, String str2) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onItemClick.(ILjava/lang/String;Ljava/lang/String;)V", this, new Integer(i), str, str2);
                }
            }
        });
        this.secKillHeader = (ModuleHeaderView) view.findViewById(2131301773);
        // The seckill header's countdown is hidden, while the global sale header's countdown gets
        // separate captions for the time before start and before end.
        this.secKillHeader.setTimeCounterVisible(false);
        this.mSecKillController = new SecKillController(this, view);
        this.mSecKillController.setListener(this.mOnSecKillControllerListener);
        this.globalSaleHeader = (ModuleHeaderView) view.findViewById(2131301682);
        this.globalSaleHeader.getTimeCounterView().setHeaderTip("距开始:", "距结束:");
        this.domesticSaleHeader = view.findViewById(2131297259);
        this.domesticSaleTitle = (TextView) view.findViewById(2131301684);
        this.domesticRecyclerView = (RecyclerView) view.findViewById(2131297260);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so the
        // city list scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext, 0, false);
        this.domesticRecyclerView.setLayoutManager(layoutManager);
        this.domesticAdapter = new SaleCityAdapter(this.mContext, this.saleGroups);
        // The domestic flag pairs this adapter with saleGroups; the shared click listener tells
        // the two lists apart only by the boolean it receives.
        this.domesticAdapter.setDomestic(true);
        this.domesticAdapter.setOnSaleCityClickListener(this.mOnSaleCityClickListener);
        this.domesticRecyclerView.setAdapter(this.domesticAdapter);
        this.overseasSaleHeader = view.findViewById(2131299758);
        this.overseasSaleTitle = (TextView) view.findViewById(2131301685);
        this.overseasRecyclerView = (RecyclerView) view.findViewById(2131299759);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this.mContext, 0, false);
        this.overseasRecyclerView.setLayoutManager(layoutManager2);
        this.overseasAdapter = new SaleCityAdapter(this.mContext, this.saleGroupsWW);
        this.overseasAdapter.setDomestic(false);
        this.overseasAdapter.setOnSaleCityClickListener(this.mOnSaleCityClickListener);
        this.overseasRecyclerView.setAdapter(this.overseasAdapter);
        // SaleController drives the countdown shown in the global sale header; the timer id passed
        // to it later comes from onGlobalSale.
        this.mController.setTimeCounterView(this.globalSaleHeader.getTimeCounterView());
        this.newGlobalSaleHeader = (ModuleHeaderView) view.findViewById(2131299542);
        this.mNewGlobalSaleController = new NewGlobalSaleController(this, view);
        this.mNewGlobalSaleController.setListener(this.mOnGlobalSaleProductsListener);
        this.themeHeader = (ModuleHeaderView) view.findViewById(2131302173);
        this.salesThemeRecyclerView = (RecyclerView) view.findViewById(2131302180);
        // setHasFixedSize(false) lets the theme list be remeasured when onTheme swaps its
        // contents.
        this.salesThemeRecyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this.mContext, 0, false);
        this.salesThemeRecyclerView.setLayoutManager(layoutManager3);
        this.salesThemeAdapter = new SalesThemeAdapter(this.mContext, this.salesThemeItems);
        this.salesThemeRecyclerView.setAdapter(this.salesThemeAdapter);
        this.salesThemeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5295317968479290721L;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view2, int i, long j) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, adapterView, view2, new Integer(i), new Long(j));
                    return;
                }
                NBSActionInstrumentation.onItemClickEnter(view2, i, this);
                TASMDispatcher.dispatchVirtualMethod(this, adapterView, view2, Integer.valueOf(i), Long.valueOf(j),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // The position indexes salesThemeItems, which is the adapter's own list. A theme
                // whose id is 0 is ignored, so tapping it opens nothing.
                SalesThemeModule.Theme theme = SaleChannelFragment.this.salesThemeItems.get(i);
                if (theme.id != 0) {
                    SaleChannelFragment.this.toSaleThemeActivity(theme);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * Creates the controller with this fragment as its view; it must exist before initLayout,
     * which both wires it into the global sale header and starts loading.
     */
    private void initData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initData.()V", this);
        } else {
            this.mController = new SaleController(this.mContext, this);
        }
    }

    /**
     * Builds the content sections first, then the no-result and loading views, and finally starts
     * the first module load or shows the offline state.
     */
    private void initLayout(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initLayout.(Landroid/view/View;)V", this, view);
            return;
        }
        this.container = view.findViewById(R.id.container);
        // initContent never calls handleResultVisibility, so it can run before noResultView and
        // loadingView are looked up.
        initContent(this.container);
        this.noResultView = view.findViewById(2131299549);
        // Tapping the no-result view retries: it reloads through the controller and shows the
        // loading view until a section callback or onError arrives.
        this.noResultView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 666844826009407985L;

            @Override
            public void onClick(View view2) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view2);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view2, this);
                TASMDispatcher.dispatchVirtualMethod(this, view2,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                SaleChannelFragment.this.mController.reload();
                SaleChannelFragment.this.handleResultVisibility(false, true, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.loadingView = view.findViewById(2131299342);
        // Loads modules only when a network is available; otherwise it shows a toast and the
        // no-result view, whose tap handler retries the load.
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            handleResultVisibility(false, true, false);
            this.mController.loadModules(this.modulesBundle);
            return;
        }
        showToast("网络错误, 请稍后再试!");
        handleResultVisibility(false, false, true);
    }

    /**
     * A null city does nothing. Placeholders are tracked as "sale_all_cities" with label "ww" for
     * the overseas list or empty for the domestic one; real cities are tracked by name.
     */
    private void toGlobalSaleActivity(GlobalSaleGroup.GlobalSaleCity globalSaleCity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toGlobalSaleActivity.(Lcom/syvero/hotel/business/sale/model/GlobalSaleGroup$GlobalSaleCity;)V", this, globalSaleCity);
        } else if (globalSaleCity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("from", this.from);
            GlobalSaleActivity.startActivity(this.mContext, globalSaleCity.cityId, globalSaleCity.isww, bundle);
            if (globalSaleCity.isPlaceHolder) {
                ActionTracker.trackEvent(this.mContext, "sale_all_cities", globalSaleCity.isww ? "ww" : "");
            } else {
                ActionTracker.trackEvent(this.mContext, "sale_city", globalSaleCity.cityName);
            }
        }
    }

    /**
     * If quick login is enabled both for the app and in LoginManager, the callback is registered
     * with the request code and LoginMobileActivity opens in quick-login dialog mode; otherwise a
     * QuickLoginRegDialog is shown as a child fragment, tagged with its class name, with this
     * fragment as its success callback.
     */
    private void toLogin(int requestCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toLogin.(I)V", this, new Integer(requestCode));
        } else if (SyveRoApplication.getInstance().isQuickLoginEnabled() && LoginManager.getInstance().canUseQuickLogin()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isQuickLoginDialog", true);
            LoginManager.getInstance().setLoginCallback(this, requestCode);
            LoginMobileActivity.startMe(getActivity(), bundle);
        } else {
            QuickLoginRegDialog quickLoginRegDialog = new QuickLoginRegDialog();
            quickLoginRegDialog.setIQuickLoginSuccessInterface(this, requestCode);
            if (!quickLoginRegDialog.isAdded()) {
                quickLoginRegDialog.show(getChildFragmentManager(), quickLoginRegDialog.getClass().getName());
            }
        }
    }

    /**
     * A null theme still opens the theme screen, with only the "from" extra.
     */
    private void toSaleThemeActivity(SalesThemeModule.Theme theme) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toSaleThemeActivity.(Lcom/syvero/hotel/business/sale/model/SalesThemeModule$Theme;)V", this, theme);
            return;
        }
        Intent intent = new Intent(this.mContext, SaleThemeActivity.class);
        intent.putExtra("from", this.from);
        if (theme != null) {
            intent.putExtra("themeId", theme.id);
            intent.putExtra("themeTitle", theme.name);
        }
        startActivity(intent);
    }

    /**
     * A null product does nothing; otherwise the unit detail opens with the product's unit id and
     * activity info, and the unit id is tracked as "sale_product".
     */
    private void toUnitDetail(SalesProduct salesProduct) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toUnitDetail.(Lcom/syvero/hotel/business/sale/model/SalesProduct;)V", this, salesProduct);
        } else if (salesProduct != null) {
            HouseDetailActivity.startMe(this.mContext, salesProduct.unitId, "", "", true, salesProduct.activityInfo, null);
            ActionTracker.trackEvent(this.mContext, "sale_product", String.valueOf(salesProduct.unitId));
        }
    }

    /**
     * Order matters: mContext is set before initData and initLayout use it, modulesBundle before
     * initLayout hands it to loadModules, and initData before initLayout so mController exists.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.sale.SaleChannelFragment", viewGroup);
        this.mContext = getContext();
        View inflate = layoutInflater.inflate(2131493449, viewGroup, false);
        // The fragment arguments are kept so the module load can be given them.
        this.modulesBundle = getArguments();
        initData();
        initLayout(inflate);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.sale.SaleChannelFragment");
        return inflate;
    }

    /**
     * The null check covers notifications that arrive before onCreateView has built the
     * controller.
     */
    @Override
    public void notifyDataChanged() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("notifyDataChanged.()V", this);
        } else if (this.mController != null) {
            this.mController.refreshProducts(false);
        }
    }

    /**
     * Shows the banner strip only when the model has a non-empty navigation list; a null model or
     * an empty list hides it.
     */
    @Override
    public void onAds(MobileNavigationModuleModel mobileNavigationModuleModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAds.(Lcom/syvero/hotel/model/MobileNavigationModuleModel;)V", this, mobileNavigationModuleModel);
            return;
        }
        // Every section callback starts with this call, so whichever module arrives first replaces
        // the loading view with the content.
        handleResultVisibility(true, false, false);
        if (mobileNavigationModuleModel == null || !CollectionUtils2.isNotEmpty(mobileNavigationModuleModel.getNavigations())) {
            this.llyBanners.setVisibility(8);
            return;
        }
        // Copies into the fragment's own list before handing it to the banner view, so the banner
        // receives the same list object on every update.
        this.ads.clear();
        this.ads.addAll(mobileNavigationModuleModel.getNavigations());
        this.llyBanners.setVisibility(0);
        this.mBannerView.setValue(this.ads);
    }

    /**
     * Registers for bus events here, before any view exists; onEvent therefore null-checks the
     * controllers, and onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        EventBusHelper.register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Relies on onCreateView having created all three controllers, since each is released here
     * without a null check.
     */
    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        EventBusHelper.unregister(this);
        this.mController.onDestroy();
        this.mSecKillController.onDestroy();
        this.mNewGlobalSaleController.onDestroy();
    }

    /**
     * A failed pull-to-refresh only clears the flag and shows a toast, leaving the current content
     * in place; any other failure replaces the screen with the no-result retry view.
     */
    @Override
    public void onError(VolleyError requestError) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onError.(Lbhp$a;)V", this, requestError);
        } else if (this.isPullingRefreshing) {
            this.isPullingRefreshing = false;
            showToast("网络不稳定，请稍后再试~");
        } else {
            handleResultVisibility(false, false, true);
        }
    }

    /**
     * Only events of type 2 act, making the seckill and new global sale controllers refresh their
     * products; the null checks cover events that arrive before onCreateView.
     */
    public void onEvent(EventBusHelper.BusEvent busEvent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEvent.(Lbti$a;)V", this, busEvent);
        } else if (busEvent.getType() == 2) {
            if (this.mSecKillController != null) {
                this.mSecKillController.refreshProducts();
            }
            if (this.mNewGlobalSaleController != null) {
                this.mNewGlobalSaleController.refreshProducts();
            }
        }
    }

    /**
     * Fills the domestic and overseas city lists independently, hiding any group that is null or
     * empty. The whole section, the header's parent view, is hidden only when both lists end up
     * hidden; e.g. with no domestic cities and 4 overseas cities, only the overseas list shows.
     */
    @Override
    public void onGlobalSale(String headerTitle, GlobalSaleGroup globalSaleGroup, GlobalSaleGroup globalSaleGroup2, int timerId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onGlobalSale.(Ljava/lang/String;Lcom/syvero/hotel/business/sale/model/GlobalSaleGroup;Lcom/syvero/hotel/business/sale/model/GlobalSaleGroup;I)V", this, headerTitle, globalSaleGroup, globalSaleGroup2, new Integer(timerId));
            return;
        }
        handleResultVisibility(true, false, false);
        // The header's parent is treated as the container for the whole global sale section.
        View view = (View) this.globalSaleHeader.getParent();
        if (globalSaleGroup == null || !CollectionUtils2.isNotEmpty(globalSaleGroup.cityList)) {
            this.domesticSaleHeader.setVisibility(8);
            this.domesticRecyclerView.setVisibility(8);
        } else {
            this.domesticSaleHeader.setVisibility(0);
            this.domesticRecyclerView.setVisibility(0);
            this.domesticSaleTitle.setText(globalSaleGroup.title);
            this.saleGroups.clear();
            this.saleGroups.addAll(globalSaleGroup.cityList);
            this.domesticAdapter.notifyDataSetChanged();
        }
        if (globalSaleGroup2 == null || !CollectionUtils2.isNotEmpty(globalSaleGroup2.cityList)) {
            this.overseasSaleHeader.setVisibility(8);
            this.overseasRecyclerView.setVisibility(8);
        } else {
            this.overseasSaleHeader.setVisibility(0);
            this.overseasRecyclerView.setVisibility(0);
            this.overseasSaleTitle.setText(globalSaleGroup2.title);
            this.saleGroupsWW.clear();
            this.saleGroupsWW.addAll(globalSaleGroup2.cityList);
            this.overseasAdapter.notifyDataSetChanged();
        }
        // The title and timer are set even when both lists are hidden, so the countdown keeps
        // using the latest timer id.
        this.globalSaleHeader.setTitle(headerTitle);
        this.globalSaleHeader.getTimeCounterView().setTimer(timerId);
        // Visibility 8 is View.GONE; the check reads the lists just updated above, so it must stay
        // after both branches.
        if (this.domesticRecyclerView.getVisibility() == 8 && this.overseasRecyclerView.getVisibility() == 8) {
            view.setVisibility(8);
        } else {
            view.setVisibility(0);
        }
    }

    /**
     * A null module hides the whole section; otherwise the title is shown and the module is passed
     * to the controller to render.
     */
    @Override
    public void onNewGlobalSale(NewGlobalSaleModule newGlobalSaleModule) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNewGlobalSale.(Lcom/syvero/hotel/business/sale/model/NewGlobalSaleModule;)V", this, newGlobalSaleModule);
            return;
        }
        handleResultVisibility(true, false, false);
        View view = (View) this.newGlobalSaleHeader.getParent();
        if (newGlobalSaleModule != null) {
            this.newGlobalSaleHeader.setTitle(newGlobalSaleModule.title);
            view.setVisibility(0);
            this.mNewGlobalSaleController.setData(newGlobalSaleModule);
            return;
        }
        view.setVisibility(8);
    }

    /**
     * Only a back key (code 4, KEYCODE_BACK) on its down action (0, ACTION_DOWN) is handled, by
     * onBackPressed; everything else returns false so it propagates.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), keyEvent)).booleanValue();
        } else if (keyCode != 4 || keyEvent.getAction() != 0) {
            return false;
        } else {
            return onBackPressed();
        }
    }

    /**
     * Pauses the base fragment and then each controller; all three must already exist.
     */
    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        this.mController.onPause();
        this.mSecKillController.onPause();
        this.mNewGlobalSaleController.onPause();
    }

    /**
     * Ends a pull-to-refresh cycle so that a later onError falls back to the full no-result view.
     */
    @Override
    public void onPullToRefreshSuccess() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPullToRefreshSuccess.()V", this);
        } else if (this.isPullingRefreshing) {
            this.isPullingRefreshing = false;
        }
    }

    @Override
    public void onQuickLoginSuccess(int i) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onQuickLoginSuccess.(I)V", this, new Integer(i));
        }
    }

    /**
     * Resumes the base fragment and then each controller, in the same order onPause uses.
     */
    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.sale.SaleChannelFragment");
        super.onResume();
        this.mController.onResume();
        this.mSecKillController.onResume();
        this.mNewGlobalSaleController.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.sale.SaleChannelFragment");
    }

    /**
     * A null or empty seckill group list hides the whole section, the header's parent; otherwise
     * the title and groups are handed to the seckill controller.
     */
    @Override
    public void onSecKill(String title, List<SalesSecKillModule.SecKillGroup> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSecKill.(Ljava/lang/String;Ljava/util/List;)V", this, title, list);
            return;
        }
        handleResultVisibility(true, false, false);
        View view = (View) this.secKillHeader.getParent();
        if (CollectionUtils2.isNotEmpty(list)) {
            this.secKillHeader.setTitle(title);
            this.mSecKillController.setData(list);
            view.setVisibility(0);
            return;
        }
        view.setVisibility(8);
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.sale.SaleChannelFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.sale.SaleChannelFragment");
    }

    /**
     * Replaces the shared theme list in place and refreshes the adapter; an empty or null list
     * hides the section but leaves the previous items in salesThemeItems.
     */
    @Override
    public void onTheme(String title, List<SalesThemeModule.Theme> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onTheme.(Ljava/lang/String;Ljava/util/List;)V", this, title, list);
            return;
        }
        handleResultVisibility(true, false, false);
        View view = (View) this.themeHeader.getParent();
        if (CollectionUtils2.isNotEmpty(list)) {
            this.themeHeader.setTitle(title);
            this.salesThemeItems.clear();
            this.salesThemeItems.addAll(list);
            this.salesThemeAdapter.notifyDataSetChanged();
            view.setVisibility(0);
            return;
        }
        view.setVisibility(8);
    }

    /**
     * Only the first navigation entry's picture is used. If its URL is empty the container is
     * still shown but no image is loaded; the resource id passed to the loader is its fallback
     * image.
     */
    @Override
    public void onTodaySale(MobileNavigationModuleModel mobileNavigationModuleModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onTodaySale.(Lcom/syvero/hotel/model/MobileNavigationModuleModel;)V", this, mobileNavigationModuleModel);
            return;
        }
        handleResultVisibility(true, false, false);
        if (mobileNavigationModuleModel == null || !CollectionUtils2.isNotEmpty(mobileNavigationModuleModel.getNavigations())) {
            this.mTodaySaleContainer.setVisibility(8);
            return;
        }
        this.mTodaySaleContainer.setVisibility(0);
        if (CollectionUtils2.isNotEmpty(mobileNavigationModuleModel.getNavigations())) {
            String pictureUrl = mobileNavigationModuleModel.getNavigations().get(0).getPictureUrl();
            if (StringUtils2.isNotEmpty(pictureUrl)) {
                ImageLoader.load(pictureUrl, this.mTodaySaleImg, 2131231671);
            }
        }
    }

    /**
     * Dismisses at most one popup per back press, the inventory popup first and then the new
     * global sale popup; returns true when a popup was closed and false to let the back press
     * continue.
     */
    public boolean onBackPressed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("onBackPressed.()Z", this)).booleanValue();
        } else if (this.inventoryPopView != null && this.inventoryPopView.isShowing()) {
            this.inventoryPopView.dismiss();
            return true;
        } else if (this.mNewGlobalSaleController.getPopupWindow() == null || !this.mNewGlobalSaleController.getPopupWindow().isShowing()) {
            return false;
        } else {
            this.mNewGlobalSaleController.getPopupWindow().dismiss();
            return true;
        }
    }

    /**
     * Exposes the base class lifecycle methods so code running through $flashChange can still
     * reach the superclass implementations.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }
}
