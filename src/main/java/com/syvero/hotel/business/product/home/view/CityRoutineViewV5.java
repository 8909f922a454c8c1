/*
 * Builds a home-page module that shows a title, subtitle and a column of banner items from an
 * AdvertisingVo, and plays each item's video in turn in one shared VideoPlayViewV5. bindData
 * rebuilds the item views and starts playback through playNext; play hands the current item's
 * model to the video view, whose onPrepared callback sets that item's duration, and each item's
 * timer-over callback calls playNext again, so items rotate without any outside trigger. Clicking
 * an item routes to its navigateUrl and records the click. Whenever the static $flashChange is
 * non-null, every method passes its call and arguments to it and returns without running its own
 * body.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import org.json.JSONObject;

import unnamed.CollectionUtils2;
import unnamed.DensityUtils2;
import unnamed.ClickTracker;
import com.syvero.project.router.UrlRouter;

/**
 * Module view that lists banner items and plays their videos one after another, also acting as the
 * click, scroll and video listener for its own children.
 */
@NBSInstrumented
public class CityRoutineViewV5 extends BaseModuleView implements View.OnClickListener, IHomeScrollWatcher, VideoPlayViewV5.IVideoListener {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8579678945877071451L;
    /**
     * Root of the inflated layout; getView returns it, and bindData hides it when there is nothing
     * to show.
     */
    private View cityRoutineView;


    /**
     * Count of playNext steps taken, starting at -1 so the first step lands on child 0; it is not
     * reset when bindData runs again.
     */
    private int currentIndex = -1;

    /**
     * Item whose video is playing now; it is null until playNext first finds an item view.
     */
    private VariTripItemViewV5 mCurrentItemView;

    private VideoPlayViewV5 vdvMovie;

    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvSubtitleTop;
    private ViewGroup itemContainer;
    /**
     * Last data bound; play reads its moduleName, so play needs bindData to have run first.
     */
    private HomePageModuleBaseVo vo;
    private ViewGroup mTitleContainer;

    public CityRoutineViewV5(Context context) {
        super(context);
        // The layout is inflated with no parent, and getView hands the resulting view to the
        // caller to attach.
        cityRoutineView = LayoutInflater.from(context).inflate(R.layout.cityroutine_homepage_v5, null);

        findView();

        // Exposure tracking is optional, so any JSON or tracking error is ignored and the view is
        // still built.
        try {
            JSONObject params = new JSONObject();
            params.put("module", "Home_page_excellent_house");
            TAVOpenApi.setScrollViewExposure(cityRoutineView, params);
        } catch (Exception e) {
        }
    }


    @Override
    public View getView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.()Landroid/view/View;", this);
        }

        return cityRoutineView;
    }

    @Override
    public void bindData(Object data) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindData.(Ljava/lang/Object;)V", this, data);
            return;
        }


        // Any non-module input hides the whole view instead of failing.
        if (!(data instanceof HomePageModuleBaseVo)) {
            cityRoutineView.setVisibility(View.GONE);
            return;
        }

        vo = (HomePageModuleBaseVo) data;
        AdvertisingVo adVo = vo.getDetail(AdvertisingVo.class);

        // A missing detail, banner module or an empty banner list also hides the view, so the code
        // after this always has at least one banner.
        if (adVo == null || adVo.bannerModule == null || CollectionUtils2.isEmpty(adVo.bannerModule.banners)) {
            cityRoutineView.setVisibility(View.GONE);
            return;
        }

        // The video view gets the same position that the click tracking below uses.
        vdvMovie.modelPosition = modelPosition;

        cityRoutineView.setVisibility(View.VISIBLE);
        tvTitle.setText(adVo.title);
        tvSubtitle.setText(adVo.text);
        tvSubtitleTop.setText(adVo.text);
        // Old items are dropped first, so binding again does not add a second set of rows.
        itemContainer.removeAllViews();
        // All items share one set of params with height 0 and weight 1, so in a vertical
        // LinearLayout they split the height evenly.
        LinearLayout.LayoutParams lpWeight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        // One dp in pixels; the item padding below is 3 dp on the left and 2 dp on top and bottom.
        int padding = DensityUtils2.dpToPx(mContext, 1f);

        if (CollectionUtils2.isNotEmpty(adVo.bannerModule.banners)) {
            for (int i = 0; i < adVo.bannerModule.banners.size(); i++) {
                AdvertisingBannerItemModel model = adVo.bannerModule.banners.get(i);
                VariTripItemViewV5 itemView = new VariTripItemViewV5(mContext, null);
                // Items are numbered "1-1", "1-2" and so on; click tracking reports this string as
                // the position.
                itemView.setIndex("1-" + (i + 1));
                itemView.setPadding(padding * 3, padding * 2, 0, padding * 2);
                itemView.setLayoutParams(lpWeight);
                itemView.setData(model);

                // A banner with exactly this title shows an arrow and reports index "2" instead of
                // its numbered index.
                if ("去逛逛".equals(model.title)) {
                    itemView.setShowArrow(true);
                    itemView.setIndex("2");
                }

                // When an item's timer runs out, playback moves on to the next item, which keeps
                // the rotation going.
                itemView.setOverListener(new VariTripItemViewV5.TimerOverListener() {
                    public static final long serialVersionUID = -1463450495301060945L;

                    @Override
                    public void timeOver(VariTripItemViewV5 finishedItemView) {
                        playNext();
                    }
                });

                itemContainer.addView(itemView);
                itemView.setOnClickListener(this);
                // The tracking key holds the title, module id, position and target URL as JSON
                // text; a failure is only printed and does not stop the loop.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("text", model.title);
                    jsonObject.put("id", "Home_page_excellent_house");
                    jsonObject.put("position", modelPosition);
                    jsonObject.put("url", model.navigateUrl);
                    TAVOpenApi.setCustomKey(itemView, NBSJSONObjectInstrumentation.toString(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Starts the first video once all items are in place.
            playNext();
        }
    }

    /**
     * Caches the child views and registers this class as the video listener; the constructor calls
     * it right after inflating, before any bindData.
     */
    private void findView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("findView.()V", this);
            return;
        }

        mTitleContainer = (ViewGroup) cityRoutineView.findViewById(R.id.container_title);
        tvTitle = (TextView) cityRoutineView.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) cityRoutineView.findViewById(R.id.tv_subtitle_des);
        tvSubtitleTop = (TextView) cityRoutineView.findViewById(R.id.tv_subtitle_top_des);

        vdvMovie = (VideoPlayViewV5) cityRoutineView.findViewById(R.id.vdv_movie);
        vdvMovie.setListener(this);
        itemContainer = (ViewGroup) cityRoutineView.findViewById(R.id.container_content_item);
    }

    public void playNext() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("playNext.()V", this);
            return;
        }

        // With 3 items, childCount becomes 2 and the steps 0, 1, 2, 3 select children 0, 1, 0, 1;
        // with 2 or fewer children nothing plays.
        if (currentIndex < -1 || itemContainer.getChildCount() <= 2)
            return;
        // cycles through all items except the last one
        int childCount = itemContainer.getChildCount() - 1;
        currentIndex++;
        View child = itemContainer.getChildAt(currentIndex % childCount);
        if (child instanceof VariTripItemViewV5) {
            mCurrentItemView = (VariTripItemViewV5) child;
            play();
        }
    }

    public void play() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("play.()V", this);
            return;
        }

        // No item has been chosen yet, so there is nothing to play.
        if (mCurrentItemView == null)
            return;
        mCurrentItemView.showPlaying(true);
        AdvertisingBannerItemModel model = mCurrentItemView.getData();

        // Sets the module name before play so the video view has it when the model starts.
        vdvMovie.setModuleName(vo.moduleName);
        vdvMovie.play(model);
    }

    @Override
    public void onPrepared(long duration) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPrepared.(J)V", this, duration);
            return;
        }

        // Shows the prepared video's length on the item that started it; this relies on play
        // having set mCurrentItemView.
        mCurrentItemView.setTime(duration);
    }


    @Override
    public void onClick(View v) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }

        // Enter and exit calls wrap the handler so the click is measured as one action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v instanceof VariTripItemViewV5) {
            VariTripItemViewV5 vt = (VariTripItemViewV5) v;
            AdvertisingBannerItemModel item = vt.getData();
            String position = vt.getIndex();

            // The item's URL is opened first and the click is recorded after; the cast needs
            // mContext to be a BaseActivity.
            UrlRouter.getInstance(mContext).navigate(item.navigateUrl);
            ClickTracker.trackRoutineClick((BaseActivity) mContext, position, item.title, item.navigateUrl);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setEnableAnimation(boolean isEnable) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnableAnimation.(Z)V", this, isEnable);
            return;
        }

        // Turning animation off first sends a scroll of twice MAX_Y (30), while the flag still
        // holds its old value.
        if (!isEnable) {
            onHomeScroll(((int) MAX_Y) * 2);
        }
        enableAnimation = isEnable;
    }

    private boolean enableAnimation = true;

    private static float MAX_Y = 15;
    private static float MAX_TITLE_SIZE = 24f;
    private static float MIN_TITLE_SIZE = 16f;
    private static float MAX_MARGIN = 15f;
    private static float MAX_TITLE_HEIGHT = 55f;
    private static float MIN_TITLE_HEIGHT = 45f;
    private static float MAX_RADIUS = 25f;

    @Override
    public void onHomeScroll(int scrollY) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHomeScroll.(I)V", this, scrollY);
            return;
        }

        // Negative scroll offsets are ignored.
        if (scrollY < 0) {
            return;
        }

        // Once animation is disabled, scroll events stop here.
        if (!enableAnimation) return;
    }

    /**
     * Part of the video listener; this view takes no action when the video finishes.
     */
    @Override
    public void onFinished() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinished.()V", this);
            return;
        }
    }
}
