/*
 * Builds a home-page card that lists advertising banner items, plays a video for one item at a
 * time in rotation, and reshapes its title area as the home page scrolls. bindData sets the title
 * texts, builds one weighted row per banner, then calls playNext. playNext picks the next row and
 * play highlights it and starts its video; onFinished, registered as the video listener in
 * findView, calls playNext again, so the rows cycle. onHomeScroll applies scroll offsets, and
 * setEnableAnimation(false) fixes the card in its fully scrolled state. When $flashChange is set,
 * each method forwards to it.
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
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.tutui.R;

import unnamed.ClickTracker;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.DensityUtils2;
import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class CityRoutineView extends BaseModuleView implements View.OnClickListener, IHomeScrollWatcher, VideoPlayView.IVideoListener {
    public transient static volatile FlashChange $flashChange = null;
    /**
     * MAX_Y (15) is the scroll span over which title size, corner radius, side margin and subtitle
     * alpha reach their end values. Title height changes over the following 15.
     */
    private static float MAX_MARGIN = 15.0f;
    private static float MAX_RADIUS = 25.0f;
    private static float MAX_TITLE_HEIGHT = 55.0f;
    private static float MAX_TITLE_SIZE = 24.0f;
    private static float MAX_Y = 15.0f;
    private static float MIN_TITLE_HEIGHT = 45.0f;
    private static float MIN_TITLE_SIZE = 16.0f;
    public static final long serialVersionUID = -2887844444400007247L;
    private View cityRoutineView;
    /**
     * -1 means nothing has played yet. playNext increments before use, so the first pick is child
     * 0. Rebinding does not reset it.
     */
    private int currentIndex = -1;
    private boolean enableAnimation = true;
    private ViewGroup itemContainer;
    private VariTripItemView mCurrentItemView;
    private RoundDrawableView mRoundBg;
    private ViewGroup mTitleContainer;
    private TextView tvSubtitle;
    private TextView tvSubtitleTop;
    private TextView tvTitle;
    private VideoPlayView vdvMovie;

    public CityRoutineView(Context context) {
        super(context);
        // findView must follow the inflation because it looks up children of this view.
        this.cityRoutineView = LayoutInflater.from(context).inflate(R.layout.view_city_vari_trip, null);
        findView();
    }

    @Override
    public View getView() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (View) flashChange._access$dispatch("getView.()Landroid/view/View;", new Object[]{this}) : this.cityRoutineView;
    }

    @Override
    public void bindData(Object data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindData.(Ljava/lang/Object;)V", new Object[]{this, data});
        } else if (!(data instanceof HomePageModuleBaseVo)) {
            this.cityRoutineView.setVisibility(8);
        } else {
            AdvertisingVo detail = ((HomePageModuleBaseVo) data).getDetail(AdvertisingVo.class);
            if (detail == null || detail.bannerModule == null || CollectionUtils.isEmpty(detail.bannerModule.banners)) {
                this.cityRoutineView.setVisibility(8);
                return;
            }
            this.cityRoutineView.setVisibility(0);
            this.tvTitle.setText(detail.title);
            this.tvSubtitle.setText(detail.text);
            this.tvSubtitleTop.setText(detail.text);
            // Rows from an earlier bind are removed before the list is rebuilt.
            this.itemContainer.removeAllViews();
            // -1 is MATCH_PARENT. Zero height with weight 1 makes all rows share the container's
            // height equally.
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(-1, 0, 1.0f);
            int onePx = DensityUtils2.dp2px(this.mContext, 1.0f);
            if (CollectionUtils.isNotEmpty(detail.bannerModule.banners)) {
                int i = 0;
                while (i < detail.bannerModule.banners.size()) {
                    AdvertisingBannerItemModel itemModel = detail.bannerModule.banners.get(i);
                    VariTripItemView itemView = new VariTripItemView(this.mContext, null);
                    // i is incremented before the label is built, so labels are 1-based: the first
                    // row gets "1-1" and the third "1-3".
                    i++;
                    itemView.setIndex("1-" + i);
                    itemView.setPadding(onePx * 3, onePx * 2, 0, onePx * 2);
                    itemView.setLayoutParams(itemLp);
                    itemView.setData(itemModel);
                    // A row whose title equals this literal gets an arrow and the fixed index "2"
                    // instead of its numbered label.
                    if ("去逛逛".equals(itemModel.title)) {
                        itemView.setShowArrow(true);
                        itemView.setIndex("2");
                    }
                    this.itemContainer.addView(itemView);
                    itemView.setOnClickListener(this);
                }
                // This is called after the rows are added, because playNext reads the child count.
                playNext();
            }
        }
    }

    private void findView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("findView.()V", new Object[]{this});
            return;
        }
        this.mRoundBg = (RoundDrawableView) this.cityRoutineView.findViewById(R.id.rdv_bg);
        this.mTitleContainer = (ViewGroup) this.cityRoutineView.findViewById(R.id.ll_title);
        this.tvTitle = (TextView) this.cityRoutineView.findViewById(R.id.tv_title);
        this.tvSubtitle = (TextView) this.cityRoutineView.findViewById(R.id.tv_subtitle);
        this.tvSubtitleTop = (TextView) this.cityRoutineView.findViewById(R.id.tv_subtitle_top);
        this.vdvMovie = (VideoPlayView) this.cityRoutineView.findViewById(R.id.vdv_movie);
        this.vdvMovie.setListener(this);
        this.itemContainer = (ViewGroup) this.cityRoutineView.findViewById(R.id.item_container);
    }

    public void playNext() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("playNext.()V", new Object[]{this});
        } else if (this.currentIndex >= -1 && this.itemContainer.getChildCount() > 2) {
            int realCount = this.itemContainer.getChildCount() - 1;
            this.currentIndex++;
            View itemView = this.itemContainer.getChildAt(this.currentIndex % realCount);
            if (itemView instanceof VariTripItemView) {
                this.mCurrentItemView = (VariTripItemView) itemView;
                play();
            }
        }
    }

    public void play() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("play.()V", new Object[]{this});
        } else if (this.mCurrentItemView != null) {
            // The playing mark is cleared on every row first, so only the current row shows it.
            for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
                View itemView = this.itemContainer.getChildAt(i);
                if (itemView instanceof VariTripItemView) {
                    ((VariTripItemView) itemView).showPlaying(false);
                }
            }
            this.mCurrentItemView.showPlaying(true);
            this.vdvMovie.play(this.mCurrentItemView.getData());
        }
    }

    @Override
    public void onFinished() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onFinished.()V", new Object[]{this});
        } else {
            playNext();
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // The enter and exit calls wrap the handler body; the early return on the dispatch path
        // skips both.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v instanceof VariTripItemView) {
            VariTripItemView itemView = (VariTripItemView) v;
            AdvertisingBannerItemModel itemData = itemView.getData();
            String index = itemView.getIndex();
            // Opens the row's navigateUrl, then reports the click with the row's index label. The
            // cast requires mContext to be a BaseActivity.
            UrlRouter.getInstance(this.mContext).open(itemData.navigateUrl);
            ClickTracker.trackItemClick((BaseActivity) this.mContext, index, itemData.title, itemData.navigateUrl);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setEnableAnimation(boolean enableAnimation) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setEnableAnimation.(Z)V", new Object[]{this, new Boolean(enableAnimation)});
            return;
        }
        // This must run while enableAnimation is still true, because onHomeScroll returns early
        // otherwise. An offset of 30 (twice MAX_Y) is far enough for every value, height included,
        // to reach its end state.
        if (!enableAnimation) {
            onHomeScroll(((int) MAX_Y) * 2);
        }
        this.enableAnimation = enableAnimation;
    }

    @Override
    public void onHomeScroll(int posY) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHomeScroll.(I)V", new Object[]{this, new Integer(posY)});
        } else if (posY >= 0 && this.enableAnimation) {
            float maxMargin = DensityUtils.dip2px(this.mContext, MAX_MARGIN);
            // Each stride is the change per scroll unit across MAX_Y. At posY 6: title size is 16
            // + 6 × 8/15 = 19.2, radius is 25 − 6 × 25/15 = 15, alpha is 1 − 6/15 = 0.6, and the
            // margin shrinks by the same 40%.
            float titleStride = (MAX_TITLE_SIZE - MIN_TITLE_SIZE) / MAX_Y;
            float alphaStride = 1.0f / MAX_Y;
            float marginStride = maxMargin / MAX_Y;
            float radiusStride = MAX_RADIUS / MAX_Y;
            float heightStride = (MAX_TITLE_HEIGHT - MIN_TITLE_HEIGHT) / MAX_Y;
            float titleSize = getLimitNumber(MIN_TITLE_SIZE + (((float) posY) * titleStride), MIN_TITLE_SIZE, MAX_TITLE_SIZE);
            float radius = getLimitNumber(MAX_RADIUS - (((float) posY) * radiusStride), 0.0f, MAX_RADIUS);
            float margin = getLimitNumber(maxMargin - (((float) posY) * marginStride), 0.0f, maxMargin);
            float alpha = getLimitNumber(1.0f - (((float) posY) * alphaStride), 0.0f, 1.0f);
            // The height term is shifted by MAX_Y, so the height stays at 55 up to posY 15 and
            // falls to 45 by posY 30. For example, posY 24 gives 55 − 9 × 10/15 = 49, which is
            // then scaled by the pixels in one dp.
            float height = getLimitNumber(MAX_TITLE_HEIGHT - (heightStride * (((float) posY) - MAX_Y)), MIN_TITLE_HEIGHT, MAX_TITLE_HEIGHT) * DensityUtils.dip2px(this.mContext, 1.0f);
            this.mRoundBg.setBorderRadius(radius);
            ViewGroup.LayoutParams lp = this.mTitleContainer.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                // llp and layoutParams are the same object, so both side margins get the same
                // truncated value.
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp;
                int i = (int) margin;
                llp.leftMargin = i;
                layoutParams.rightMargin = i;
                lp.height = (int) height;
            }
            this.mTitleContainer.setLayoutParams(lp);
            // setTextSize(float) takes sp, so the title grows from 16sp to 24sp over the first 15
            // units of scroll.
            this.tvTitle.setTextSize(titleSize);
            this.tvSubtitleTop.setAlpha(alpha);
        }
    }
}
