/*
 * Home-page module that shows a titled, horizontally snapping banner list built from an
 * AdvertisingVo, plus an optional "more" button that opens a link. The constructor inflates a
 * detached layout, finds the child views and tags the root for scroll exposure; the host adds the
 * root obtained from getView. Each bindData call either hides the whole module or refills titles,
 * builds a new adapter and sets up the "more" button. setEnableAnimation belongs to the home
 * scroll-watcher contract.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.view5.HomeRecyclerView;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import org.json.JSONObject;

import unnamed.LandlordStoryAdapter;
import unnamed.ClickTracker;
import unnamed.DensityUtils;
import unnamed.HomeRecyclerSnapper;
import app.calendar.AppConfigManager;
import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

/**
 * 描述 首页 房源品牌
 *
 */
@NBSInstrumented
public class HomestayBrandView extends BaseModuleView implements IHomeScrollWatcher {
    private static float MIN_TITLE_SIZE = 16;
    private static float MAX_TITLE_SIZE = 24;
    private static float MIN_TITLE_HEIGHT = 45;
    private static float MAX_TITLE_HEIGHT = 55;
    private static float MAX_RADIUS = 25;
    private static float MAX_MARGIN = 15;
    /**
     * Used by setEnableAnimation, which passes twice its int value, 30, to onHomeScroll.
     */
    private static float MAX_Y = 15;

    private ViewGroup mTitleContainer;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvSubtitleTop;
    private RoundDrawableView mRoundBg;
    private HomeRecyclerView mListView;
    private boolean enableAnimation = true;
    private LandlordStoryAdapter madapter;
    private View homestayBrandView;
    private TextView tvBtnMore;

    public HomestayBrandView(Context context) {
        super(context);
        // Inflated with no parent, so nothing is attached here; the root's own layout attributes
        // are ignored until the host adds it to a container.
        homestayBrandView = LayoutInflater.from(context).inflate(R.layout.v6_9_0_module_banner2, null);
        findView();
        // Tags the root for scroll exposure with module "Homestay_brand"; any failure from
        // building the JSON or from the tagging call is swallowed, so construction still succeeds.
        try {
            //CHECKSTYLE:OFF
            JSONObject jb = new JSONObject();
            jb.put("module", "Homestay_brand");
            TAVOpenApi.setScrollViewExposure(homestayBrandView, jb);
        } catch (Exception e) {

        }
    }

    @Override
    public View getView() {
        return homestayBrandView;
    }

    private void findView() {

        mTitleContainer = (ViewGroup) homestayBrandView.findViewById(R.id.ll_title_container);
        mRoundBg = (RoundDrawableView) homestayBrandView.findViewById(R.id.rdb_bg);
        tvTitle = (TextView) homestayBrandView.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) homestayBrandView.findViewById(R.id.tv_subtitle);
        tvSubtitleTop = (TextView) homestayBrandView.findViewById(R.id.tv_subtitle_top);
        tvBtnMore = (TextView) homestayBrandView.findViewById(R.id.tv_btn_more);
        mListView = (HomeRecyclerView) homestayBrandView.findViewById(R.id.rv_brand);

        // The cast requires the list's parent to be a LinearLayout; the height is fixed to the
        // DensityUtils.dp(301) result whatever the layout file says.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListView.getLayoutParams();
        lp.height = DensityUtils.dp(301);
        mListView.setLayoutParams(lp);

        // Snapping is attached once here, so repeated bindData calls do not attach it again.
        HomeRecyclerSnapper binder = new HomeRecyclerSnapper();
        binder.attach(mListView);
    }

    @Override
    public void bindData(Object moduleData) {
        if (moduleData instanceof HomePageModuleBaseVo) {
            HomePageModuleBaseVo vo = (HomePageModuleBaseVo) moduleData;
            // A missing detail hides the module and returns before any child view is touched, so
            // the previous adapter and texts stay in place.
            AdvertisingVo list = vo.getDetail(AdvertisingVo.class);
            if (list == null) {
                homestayBrandView.setVisibility(View.GONE);
                return;
            } else {
                homestayBrandView.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(list.title);
            tvSubtitle.setText(list.text);
            // The same text goes into both subtitle views.
            tvSubtitleTop.setText(list.text);
            // A fresh adapter is built on every bind from bannerModule.banners, and the module
            // position is set before setAdapter.
            madapter = new LandlordStoryAdapter(mContext, list.bannerModule.banners);
            madapter.position = modelPosition;
            mListView.setAdapter(madapter);
            madapter.setModuleName(vo.moduleName);
            mListView.setItemViewCacheSize(3);
            // The button is shown only when the link text is non-empty; vo is effectively final,
            // so the click listener can capture it.
            if(vo.link!=null && StringUtils.isNotEmpty(vo.link.text)){//更多房源品牌
                tvBtnMore.setVisibility(View.VISIBLE);
                tvBtnMore.setText(vo.link.text);
                tvBtnMore.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       // The URL is checked at tap time: an empty
                                                       // navigateUrl makes the tap do nothing, and a valid
                                                       // one also records click code "19-2" with the
                                                       // current city id as a string.
                                                       if(StringUtils.isNotEmpty(vo.link.navigateUrl)){
                                                           UrlRouter.of(mContext).open(vo.link.navigateUrl);
                                                           ClickTracker.trackModuleClick((BaseActivity)mContext,"19-2","",vo.link.text,AppConfigManager.getInstance().getCityId()+"");

                                                       }
                                                   }
                                               });
                // The click tag records the id, module position and URL; a JSON failure is printed
                // and the button stays usable.
                try {
                    JSONObject jb = new JSONObject();
                    jb.put("id","More_homestay_brand");
                    jb.put("position",modelPosition);
                    jb.put("url",vo.link.navigateUrl);
                    TAVOpenApi.setCustomKey(tvBtnMore,jb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jb = new JSONObject();
                    jb.put("module", "More_homestay_brand");
                    TAVOpenApi.setScrollViewExposure(tvBtnMore, jb);
                } catch (Exception e) {

                }
            }else{
                tvBtnMore.setVisibility(View.GONE);
            }
        } else {
            homestayBrandView.setVisibility(View.GONE);
        }

    }


    /**
     * On disable, onHomeScroll is called with 30 while enableAnimation still holds its old value,
     * and only then is the new flag stored.
     */
    @Override
    public void setEnableAnimation(boolean enable) {
        if (!enable) {
            onHomeScroll((int) MAX_Y * 2);
        }
        enableAnimation = enable;
    }

    @Override
    public void onHomeScroll(int scrollY) {
        if (scrollY >= 0 && enableAnimation) {
            return;
        }
    }
}
