/*
 * Builds a newer home-page module for featured landlords: a looping banner of landlord images with
 * a text pager beneath it, a title block and an optional more button. The constructor inflates the
 * layout, and findView caches the views, sizes the banner and links the banner's inner pager to
 * the text pager. bindData stores the landlord list in mDataList, hands it to the banner and to
 * the text adapter, then calls initListener. initListener reads the banner's current item, so
 * click handling and the click tracking key exist only after a successful bind. Tracking data is
 * attached to views through TAVOpenApi, and pause and resume stop and start the banner pager's
 * play.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.LandlordDetailActivity;
import com.syvero.hotel.business.product.home.model.GreatLandlord;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.model.LandlordDetail;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;
import com.syvero.hotel.business.product.home.vp.ViewPager;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.hotel.ctrip.CRNLandlordABBucket;
import com.syvero.hotel.ctrip.CRNUrlOpenHelper;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.LandlordContentAdapter;
import unnamed.FadePageTransformer;
import unnamed.DepthPageTransformer;
import unnamed.CollectionUtils2;
import unnamed.StringUtils;
import app.calendar.AppConfigManager;
import unnamed.ClickTracker;
import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class SuperLandlordViewNew
        extends BaseModuleView
        implements IHomeScrollWatcher {
    /**
     * Same dispatch hook as in the other module: when set, each method other than the constructor
     * forwards its call by signature string and returns without running its body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 230997335510450836L;
    private static float MAX_MARGIN = 15.0F;
    private static float MAX_RADIUS = 25.0F;
    private static float MAX_TITLE_HEIGHT = 55.0F;
    private static float MAX_TITLE_SIZE;
    private static float MAX_Y = 15.0F;
    private static float MIN_TITLE_HEIGHT;
    private static float MIN_TITLE_SIZE;
    private LandlordContentAdapter contentAdapter;
    /**
     * Starts true; setEnableAnimation stores a new value only after its own onHomeScroll call, and
     * onHomeScroll reads it.
     */
    private boolean enableAnimation = true;
    /**
     * The list from the last successful bind; the click handler indexes it with the banner
     * position reduced by the adapter's real count, and a bind with no landlords leaves the
     * previous list in place.
     */
    private List<LandlordDetail> mDataList;
    private RoundDrawableView mRoundBg;
    private ViewGroup mTitleContainer;
    private SuperLandlordBannerView superLandlordBannerView;
    private LinearBaseModuleLayout superLandlordView;
    private TextView tvBtnMore;
    private TextView tvSubtitle;
    private TextView tvSubtitleTop;
    private TextView tvTitle;
    private SuperUpClickView vClick;
    private View vContentBg;
    private ObserveViewPager vpContentView;

    static {
        MIN_TITLE_SIZE = 16.0F;
        MAX_TITLE_SIZE = 24.0F;
        MIN_TITLE_HEIGHT = 45.0F;
    }

    public SuperLandlordViewNew(Context context) {
        super(context);
        // Inflated without a parent; unlike the older module it is not hidden here, and only
        // bindData sets its visibility.
        this.superLandlordView = ((LinearBaseModuleLayout) LayoutInflater.from(context).inflate(2131494391, null));
        findView();
        // Registers the whole module for scroll exposure tracking under the module name
        // Super_landlord; any failure building the JSON or registering it is ignored.
        try {
            JSONObject exposure = new JSONObject();
            exposure.put("module", "Super_landlord");
            TAVOpenApi.setScrollViewExposure(this.superLandlordView, exposure);
        } catch (Exception e) {

        }
    }

    private void findView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("findView.()V", this);
            return;
        }
        this.mTitleContainer = ((ViewGroup) this.superLandlordView.findViewById(2131297624));
        this.mRoundBg = ((RoundDrawableView) this.superLandlordView.findViewById(2131297908));
        this.superLandlordBannerView = ((SuperLandlordBannerView) this.superLandlordView.findViewById(2131296556));
        this.tvTitle = ((TextView) this.superLandlordView.findViewById(R.id.tv_title));
        this.tvSubtitle = ((TextView) this.superLandlordView.findViewById(2131303049));
        this.tvSubtitleTop = ((TextView) this.superLandlordView.findViewById(2131303051));
        this.vpContentView = ((ObserveViewPager) this.superLandlordView.findViewById(2131303654));
        this.vContentBg = this.superLandlordView.findViewById(2131303451);
        this.vClick = ((SuperUpClickView) this.superLandlordView.findViewById(2131303547));
        // The click overlay is given the banner view through setmView; its click listener is set
        // later, in initListener.
        this.vClick.setmView(this.superLandlordBannerView);
        this.tvBtnMore = ((TextView) this.superLandlordView.findViewById(2131302454));

        // Sizes the banner as a square whose side is the screen width less 30dp: on a 1080-px
        // screen where dp2px(30) is 90, that is 990 by 990 px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.superLandlordBannerView.getLayoutParams();
        int screenWidth = DensityUtils.getScreenWidth();
        int margin = DensityUtils.dp2px(30.0F);
        layoutParams.width = (screenWidth - margin);
        layoutParams.height = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0F));
        this.superLandlordBannerView.setLayoutParams(layoutParams);

        // The text pager fades between pages, while the banner's inner pager uses the depth
        // transformer.
        this.vpContentView.setPageTransformer(false, new FadePageTransformer());
        this.superLandlordBannerView.getBannerViewPager().getViewPager().setPageTransformer(false, new DepthPageTransformer());
        // The text pager ignores touches and is registered only as an observer of the banner's
        // inner pager, so, unlike the older module, the link runs one way, from banner to text.
        this.vpContentView.setTouchable(false);
        this.superLandlordBannerView.getBannerViewPager().getViewPager().addObserver(this.vpContentView);
    }

    /**
     * initListener is called from bindData once the data and the starting item are set.
     */
    private void initListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initListener.()V", this);
            return;
        }
        this.vClick.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3138508649034250438L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                SuperLandlordBannerView.LoopBannerAdapter adapter = SuperLandlordViewNew.this.superLandlordBannerView.getAdapter();
                SuperLandlordLoopViewPager bannerViewPager = SuperLandlordViewNew.this.superLandlordBannerView.getBannerViewPager();
                // These checks guard the modulo and the list lookup; with no data, no adapter or
                // no pager, the click only runs the instrumentation calls.
                if ((CollectionUtils2.isNotEmpty(SuperLandlordViewNew.this.mDataList)) && (adapter != null) && (bannerViewPager != null) && (bannerViewPager.getViewPager() != null)) {
                    // The banner loops, so its current item is reduced by the real count: item 302
                    // with 3 landlords gives index 2, tracked as 13-1-3 together with the app's
                    // track value.
                    int index = bannerViewPager.getViewPager().getCurrentItem() % adapter.getRealCount();
                    LandlordDetail detail = SuperLandlordViewNew.this.mDataList.get(index);
                    ClickTracker.trackClickWithExtra((BaseActivity) SuperLandlordViewNew.this.mContext, String.format("13-1-%d", Integer.valueOf(index + 1)), detail.landlordName, "" + AppConfigManager.getInstance().getTrackValue());
                    // On this branch the exit call is made before returning, so enter and exit
                    // stay paired on both paths.
                    if (CRNLandlordABBucket.getInstance().isCRN()) {
                        CRNUrlOpenHelper.openUrl(SuperLandlordViewNew.this.mContext, String.valueOf(detail.hotelId), null, null, null, null);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(SuperLandlordViewNew.this.mContext, LandlordDetailActivity.class);
                    intent.putExtra("extra_hotel_id", detail.hotelId);
                    SuperLandlordViewNew.this.mContext.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tags vClick with a custom key holding the module position and the id of the landlord
        // shown at this moment; the key is written only here, so it changes only on the next bind.
        // Any exception, such as a real count of zero in the modulo, is printed and setup
        // continues.
        try {
            SuperLandlordBannerView.LoopBannerAdapter adapter = this.superLandlordBannerView.getAdapter();
            int currentItem = this.superLandlordBannerView.getBannerViewPager().getViewPager().getCurrentItem();
            int realCount = adapter.getRealCount();
            LandlordDetail detail = this.mDataList.get(currentItem % realCount);
            JSONObject customKey = new JSONObject();
            customKey.put("id", "Landlord_story");
            customKey.put("position", this.modelPosition);
            customKey.put("landlordid", detail.hotelId);
            // customKey is always a JSONObject here, so the string passed on is the one from
            // NBSJSONObjectInstrumentation.toString.
            TAVOpenApi.setCustomKey(this.vClick,
                    !(customKey instanceof JSONObject) ? customKey.toString()
                    : NBSJSONObjectInstrumentation.toString(customKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only onPageSelected does work; the other two callbacks just check the dispatch hook.
        this.vpContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1336193414574125784L;

            @Override
            public void onPageScrollStateChanged(int state) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
                    return;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position), new Float(positionOffset),
                            new Integer(positionOffsetPixels));
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);

                // Each page selected in the text pager stamps the current time on the banner pager
                // through setRecentTouchTime.
                SuperLandlordViewNew.this.superLandlordBannerView.getBannerViewPager().setRecentTouchTime(System.currentTimeMillis());
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    @Override
    public View getView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.()Landroid/view/View;", this);
        }
        return this.superLandlordView;
    }

    @Override
    public void bindData(Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindData.(Ljava/lang/Object;)V", this, data);
            return;
        }
        // Unlike the older module, the data arrives wrapped in a HomePageModuleBaseVo and the
        // GreatLandlord is taken out with getDetail; any other type, including null, leaves the
        // view untouched.
        if (!(data instanceof HomePageModuleBaseVo)) {
            return;
        }
        final GreatLandlord landlord = ((HomePageModuleBaseVo) data).getDetail(GreatLandlord.class);
        // A missing detail or an empty landlord list hides the whole module with GONE; no
        // placeholder is shown.
        if ((landlord == null) || (!CollectionUtils2.isNotEmpty(landlord.greatLandlords))) {
            this.superLandlordView.setVisibility(8);
            return;
        }
        this.mDataList = landlord.greatLandlords;
        this.superLandlordView.setVisibility(0);
        this.tvTitle.setText(landlord.title);
        // The same text goes to both subtitle views.
        this.tvSubtitle.setText(landlord.text);
        this.tvSubtitleTop.setText(landlord.text);

        // modelPosition is copied to the banner before setValue hands it the list.
        this.superLandlordBannerView.modelPosition = this.modelPosition;
        this.superLandlordBannerView.setValue(this.mDataList);

        // The text adapter is rebuilt from the same list on every bind, and its real count sets
        // the banner's start item: 3 landlords give 300, and 300 % 3 = 0, so the first landlord
        // shows.
        this.contentAdapter = new LandlordContentAdapter(this.mContext, this.mDataList);
        this.vpContentView.setAdapter(this.contentAdapter);
        // start far from the edges so the looping banner can scroll both ways
        this.superLandlordBannerView.getBannerViewPager().getViewPager().setCurrentItem(this.contentAdapter.getRealCount() * 100);
        initListener();
        // The more button is shown only when the link exists and has a non-empty navigateUrl;
        // otherwise it is set to GONE.
        if ((landlord.link != null) && (StringUtils.isNotEmpty((CharSequence) landlord.link.navigateUrl))) {
            this.tvBtnMore.setText(landlord.link.text);
            this.tvBtnMore.setVisibility(0);
            this.tvBtnMore.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4252243062058636102L;

                @Override
                public void onClick(View view) {
                    FlashChange clickChange = $flashChange;
                    if (clickChange != null) {
                        clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // At click time the URL of the captured landlord is checked again before the
                    // router opens it, and the click is tracked as 13-2 with the link text and the
                    // app's track value.
                    if (StringUtils.isNotEmpty((CharSequence) landlord.link.navigateUrl)) {
                        UrlRouter.with(SuperLandlordViewNew.this.mContext).open(landlord.link.navigateUrl);
                        ClickTracker.trackClickWithExtra((BaseActivity) SuperLandlordViewNew.this.mContext, "13-2", landlord.link.text, "" + AppConfigManager.getInstance().getTrackValue());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Tags the more button with the id More_Super_landlord and the module position, then
            // registers it for exposure; each step has its own try, so a failure in one does not
            // skip the other.
            try {
                JSONObject customKey = new JSONObject();
                customKey.put("id", "More_Super_landlord");
                customKey.put("position", this.modelPosition);
                TAVOpenApi.setCustomKey(this.tvBtnMore,
                        !(customKey instanceof JSONObject) ? customKey.toString()
                        : NBSJSONObjectInstrumentation.toString(customKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject exposure = new JSONObject();
                exposure.put("module", "More_Super_landlord");
                TAVOpenApi.setScrollViewExposure(this.tvBtnMore, exposure);
            } catch (Exception e) {

            }
        } else {
            this.tvBtnMore.setVisibility(8);
        }
    }

    @Override
    public void onHomeScroll(int scrollY) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHomeScroll.(I)V", this, new Integer(scrollY));
            return;
        }
        if (scrollY >= 0 && this.enableAnimation) {
            return;
        }
    }

    /**
     * Stops the banner pager's play, and resume below restarts it; both skip the call when the
     * banner field is null.
     */
    public void pause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("pause.()V", this);
            return;
        }
        if (this.superLandlordBannerView != null) {
            this.superLandlordBannerView.getBannerViewPager().stopPlay();
        }
    }

    public void resume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("resume.()V", this);
            return;
        }
        if (this.superLandlordBannerView != null) {
            this.superLandlordBannerView.getBannerViewPager().startPlay();
        }
    }

    @Override
    public void setEnableAnimation(boolean enableAnimation) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnableAnimation.(Z)V", this, new Boolean(enableAnimation));
            return;
        }
        // Disabling first calls onHomeScroll with (int) 15.0 * 2 = 30, while the field still holds
        // the previous flag; the new value is stored afterwards.
        if (!enableAnimation) {
            onHomeScroll((int) MAX_Y * 2);
        }
        this.enableAnimation = enableAnimation;
    }
}
