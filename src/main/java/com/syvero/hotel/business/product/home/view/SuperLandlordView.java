/*
 * Builds a home-page module that shows a banner image above two paired pagers of featured
 * landlords: an image strip and a text pager. The constructor inflates the layout hidden. findView
 * then caches the child views and sizes the image pager, and init wires the transformers, the link
 * between the pagers and the click handlers, so the three steps must run in that order. bindData
 * stores the GreatLandlord model in mGreatLandlord, which both click handlers read, and switches
 * between a full layout, a banner-only layout and an empty placeholder. Item clicks open a
 * landlord's detail through CRNUrlOpenHelper or LandlordDetailActivity, depending on the AB
 * bucket.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.LandlordDetailActivity;
import com.syvero.hotel.business.product.home.model.GreatLandlord;
import com.syvero.hotel.business.product.home.model.LandlordDetail;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;
import com.syvero.hotel.business.product.home.vp.PagerContainer;
import com.syvero.hotel.ctrip.CRNLandlordABBucket;
import com.syvero.hotel.ctrip.CRNUrlOpenHelper;

import unnamed.DensityUtils;
import unnamed.LandlordViewType;
import unnamed.LandlordImageAdapter;
import unnamed.ScalePageTransformer2;
import unnamed.DepthPageTransformer;
import unnamed.CollectionUtils2;
import unnamed.StringUtils;
import unnamed.ClickTracker;
import unnamed.ImageLoader;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

public class SuperLandlordView extends BaseModuleView {
    /**
     * When this static hook is non-null, each method other than the constructor passes its call
     * and arguments to it by signature string and skips its own body; the two anonymous listeners
     * check their own hooks in the same way.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3885554907932663507L;
    private LandlordImageAdapter contentAdapter;
    private LandlordImageAdapter imgAdapter;
    private ImageView ivBg;
    private LinearLayout llyHeaderImg;
    /**
     * Set only by bindData when the banner is non-empty; both click handlers read it, so until
     * then item clicks do nothing and a background click ends in the caught exception.
     */
    private GreatLandlord mGreatLandlord;
    private View mPlaceholderView;
    private ObserveViewPager vpContentView;
    private PagerContainer vpImgContainer;
    private ObserveViewPager vpImgView;
    private FrameBaseModuleLayout superLandlordView;

    public SuperLandlordView(Context context) {
        super(context);
        // Inflated without a parent, so nothing attaches it here; it starts GONE (8) and only
        // bindData makes it VISIBLE.
        this.superLandlordView = (FrameBaseModuleLayout) LayoutInflater.from(context).inflate(2131494390, null);
        this.superLandlordView.setVisibility(8);
        findView();
        init();
    }

    private void findView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("findView.()V", this);
            return;
        }
        this.ivBg = ((ImageView) this.superLandlordView.findViewById(2131298560));
        this.llyHeaderImg = ((LinearLayout) this.superLandlordView.findViewById(2131299273));
        this.vpImgContainer = ((PagerContainer) this.superLandlordView.findViewById(2131303657));
        this.vpImgView = ((ObserveViewPager) this.superLandlordView.findViewById(2131303658));
        this.mPlaceholderView = this.superLandlordView.findViewById(2131299935);
        // Makes the image pager square, with a side of one fifth of the screen width less 30dp: on
        // a 1080-px screen where dp2px(30) is 90, that is (1080 - 90) / 5 = 198 px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.vpImgView.getLayoutParams();
        layoutParams.height = (layoutParams.width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0F)) / 5);
        this.vpImgView.setLayoutParams(layoutParams);
        this.vpContentView = ((ObserveViewPager) this.superLandlordView.findViewById(2131303654));
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        // Keeps up to seven pages on each side of the current page instantiated in both pagers.
        this.vpImgView.setOffscreenPageLimit(7);
        this.vpContentView.setOffscreenPageLimit(7);
        this.vpImgView.setPageTransformer(false, new ScalePageTransformer2());
        this.vpContentView.setPageTransformer(false, new DepthPageTransformer());
        // Registers each pager as an observer of the other, tying the image strip and the text
        // pager together in both directions.
        this.vpImgView.addObserver(this.vpContentView);
        this.vpContentView.addObserver(this.vpImgView);
        this.vpImgContainer.setEnableClickSwitch(true);
        this.vpImgContainer.setPageItemClickListener(new PagerContainer.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7950334013149849529L;

            @Override
            public void onItemClick(View view, int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/view/View;I)V", this, view, new Integer(position));
                    return;
                }
                // Positions come from a looping adapter and can be far past the list size, so they
                // are reduced modulo the size: with 3 landlords, position 301 becomes 1, the
                // second landlord, tracked as 13-1-2.
                if ((SuperLandlordView.this.mGreatLandlord != null) && (CollectionUtils2.isNotEmpty(SuperLandlordView.this.mGreatLandlord.greatLandlords))) {
                    position %= SuperLandlordView.this.mGreatLandlord.greatLandlords.size();
                    if (SuperLandlordView.this.mGreatLandlord.greatLandlords.size() > position) {
                        LandlordDetail detail = SuperLandlordView.this.mGreatLandlord.greatLandlords.get(position);
                        int hotelId = detail.hotelId;
                        ClickTracker.trackClick((BaseActivity) SuperLandlordView.this.mContext, String.format("13-1-%d", Integer.valueOf(position + 1)), detail.landlordName);
                        // The AB bucket picks the route: CRNUrlOpenHelper with the hotel id as a
                        // string, or else LandlordDetailActivity with the id in the extra_hotel_id
                        // int extra.
                        if (CRNLandlordABBucket.getInstance().isCRN()) {
                            CRNUrlOpenHelper.openUrl(SuperLandlordView.this.mContext, String.valueOf(hotelId), null, null, null, null);
                            return;
                        }
                        Intent intent = new Intent(SuperLandlordView.this.mContext, LandlordDetailActivity.class);
                        intent.putExtra("extra_hotel_id", hotelId);
                        SuperLandlordView.this.mContext.startActivity(intent);
                    }
                }
            }
        });
        this.ivBg.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4030515920367341149L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // This enter call pairs with the exit call after the try block, which still runs
                // when the body throws an Exception, for example a null mGreatLandlord or link
                // before any data is bound, because that exception is caught.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                try {
                    // Both branches open the link's navigateUrl through the web router host only
                    // when it is non-empty, and the click is tracked as 13-2 either way, even with
                    // no URL.
                    if (SuperLandlordView.this.mGreatLandlord.overseas) {
                        if (!TextUtils.isEmpty(SuperLandlordView.this.mGreatLandlord.link.navigateUrl)) {
                            RouterModel request = new RouterModel.RouterModelBuilder().host("web").param("url", SuperLandlordView.this.mGreatLandlord.link.navigateUrl).build();
                            UrlRouter.navigate(SuperLandlordView.this.mContext, request);
                        }
                    } else if (!TextUtils.isEmpty(SuperLandlordView.this.mGreatLandlord.link.navigateUrl)) {
                        RouterModel request = new RouterModel.RouterModelBuilder().host("web").param("url", SuperLandlordView.this.mGreatLandlord.link.navigateUrl).build();
                        UrlRouter.navigate(SuperLandlordView.this.mContext, request);
                    }
                    ClickTracker.trackClick((BaseActivity) SuperLandlordView.this.mContext, "13-2", "查看相关房源");
                } catch (Exception e) {

                }
                NBSActionInstrumentation.onClickEventExit();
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
        // Only a GreatLandlord with a non-empty banner gets content; any other object, null, or an
        // empty banner falls through to the empty state at the end.
        if ((data instanceof GreatLandlord)) {
            GreatLandlord landlord = (GreatLandlord) data;
            if (StringUtils.isNotEmpty((CharSequence) landlord.banner)) {
                this.superLandlordView.setVisibility(0);
                this.superLandlordView.setEmptyData(false);
                this.ivBg.setVisibility(0);
                this.llyHeaderImg.setVisibility(0);
                this.mPlaceholderView.setVisibility(8);
                this.mGreatLandlord = landlord;
                // Newlines are stripped from the banner URL before it is loaded into the
                // background view.
                ImageLoader.load(this.mGreatLandlord.banner.replace("\n", "")).placeholder(0).into(this.ivBg);
                FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) this.ivBg.getLayoutParams();
                FrameLayout.LayoutParams headerLayoutParams = (FrameLayout.LayoutParams) this.llyHeaderImg.getLayoutParams();
                // With landlords, the banner becomes a square as wide as the screen, and the
                // header holding both pagers gets a top margin of half the screen width plus 15dp:
                // 540 + 45 = 585 px on a 1080-px screen where dp2px(15) is 45.
                if ((this.mGreatLandlord != null) && (CollectionUtils2.isNotEmpty(this.mGreatLandlord.greatLandlords))) {
                    bgLayoutParams.height = DensityUtils.getScreenWidth();
                    bgLayoutParams.setMargins(0, 0, 0, 0);
                    this.ivBg.setLayoutParams(bgLayoutParams);
                    headerLayoutParams.setMargins(0, DensityUtils.getScreenWidth() / 2 + DensityUtils.dp2px(15.0F), 0, 0);
                    this.llyHeaderImg.setLayoutParams(headerLayoutParams);
                    this.llyHeaderImg.setVisibility(0);
                    // Both adapters wrap the same list, one in image mode and one in text mode,
                    // and both are rebuilt on every bind.
                    this.imgAdapter = new LandlordImageAdapter(this.mContext, LandlordViewType.image, this.mGreatLandlord.greatLandlords);
                    this.vpImgView.setAdapter(this.imgAdapter);
                    this.contentAdapter = new LandlordImageAdapter(this.mContext, LandlordViewType.text, this.mGreatLandlord.greatLandlords);
                    this.vpContentView.setAdapter(this.contentAdapter);
                    // start far from the edges so the looping pager can scroll both ways
                    this.vpImgView.setCurrentItem(this.imgAdapter.getRealCount() * 100);
                    return;
                }
                // Banner without landlords: the image is half the screen width tall with a 40dp
                // bottom margin, and the pager header is hidden.
                bgLayoutParams.height = (DensityUtils.getScreenWidth() / 2);
                bgLayoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(40.0F));
                this.ivBg.setLayoutParams(bgLayoutParams);
                this.llyHeaderImg.setVisibility(8);
                return;
            }
        }
        // Empty state: marks the layout empty and shows the placeholder instead of the banner and
        // header; the root's visibility is not changed, so a layout shown by an earlier bind stays
        // VISIBLE.
        this.superLandlordView.setEmptyData(true);
        this.mPlaceholderView.setVisibility(0);
        this.ivBg.setVisibility(8);
        this.llyHeaderImg.setVisibility(8);
    }
}
