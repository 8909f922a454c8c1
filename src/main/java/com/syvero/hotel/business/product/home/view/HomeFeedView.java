/*
 * Home-page module that shows a titled two-column staggered feed of articles with a "more" button
 * as its footer. The constructor inflates the layout and sets up the RecyclerView. bindData then
 * either hides the whole module or fills in the title and subtitle and installs a new
 * HomeFeedAdapter built from the feed detail. Item clicks open the article detail and are tracked.
 * The footer button opens the link from the most recently bound data. updataFeedViewAdapter
 * forwards filter changes to the adapter, but only after a successful bind.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.HomeFeedStreamVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.tutui.R;

import unnamed.ClickTracker;
import unnamed.DensityUtils;
import unnamed.FeedItemHolder;
import unnamed.FeedItemListener;
import unnamed.HomeFeedAdapter;
import unnamed.SearchTracker;
import com.syvero.project.router.UrlRouter;

/**
 * 首页内容流
 */
public class HomeFeedView extends BaseModuleView {
    private View homeFeedView;
    private TextView tvTitle;
    private TextView mMoreTv;
    private ViewGroup mMoreContainer;
    private TextView tvSubtitle;
    private RecyclerView rvFeed;

    /**
     * Created anew on each successful bind; null until then.
     */
    private HomeFeedAdapter adapter;
    @Override
    public View getView() {
        return homeFeedView;
    }

    /**
     * Read when the footer is clicked, so clicks always use the latest bound feed.
     */
    private HomeFeedStreamVo mFeedData;

    @Override
    public void bindData(Object data) {
        if (data instanceof HomePageModuleBaseVo) {
            HomeFeedStreamVo vo = ((HomePageModuleBaseVo) data).getDetail(HomeFeedStreamVo.class);
            // Covers both a missing detail and a detail with no stream.
            if (vo == null || vo.cityFeedStream == null) {
                homeFeedView.setVisibility(View.GONE);
                return;
            }
            mFeedData = vo;
            homeFeedView.setVisibility(View.VISIBLE);
            // A detail that has no cityFeedStream has already hidden the module above.
            tvTitle.setText(vo.cityFeedStream.title);
            tvSubtitle.setText(vo.cityFeedStream.text);
            adapter = new HomeFeedAdapter(mContext, vo.cityFeedStream.stream, true);
            // mContext must be a BaseActivity, or this cast throws ClassCastException.
            adapter.bindPage((BaseActivity) mContext, "24-1");
            adapter.setCompact(true);
            // getMoreTv builds a fresh footer and reassigns mMoreTv, so the visibility and text
            // set below apply to this footer, not the one built in the constructor.
            adapter.setFooter(getMoreTv());
            rvFeed.setAdapter(adapter);

            adapter.setOnItemClickListener(new FeedItemListener.OnItemClickListener<ArticleFeedVo>() {
                @Override
                public void onItemClick(FeedItemHolder holder, ArticleFeedVo item, int position) {
                    FindArticleDetailActivity.startMe(mContext, item.articleId);
                    // Positions are tracked 1-based: the first item, position 0, is sent as 1.
                    SearchTracker.trackArticleClick((BaseActivity)mContext, position + 1, item.articleId);
                }
            });

            // Without a navigable URL the button is hidden, since a click would do nothing.
            if (vo.textLink == null || TextUtils.isEmpty(vo.textLink.navigateUrl)) {
                mMoreTv.setVisibility(View.GONE);
            } else {
                mMoreTv.setVisibility(View.VISIBLE);
                // An empty link text keeps the default label set in getMoreTv.
                if (!TextUtils.isEmpty(vo.textLink.text)) {
                    mMoreTv.setText(vo.textLink.text);
                }
            }
        } else {
            // Data that is not a module detail also hides the module.
            homeFeedView.setVisibility(View.GONE);
        }
    }

    public HomeFeedView(Context context) {
        super(context);
        homeFeedView = LayoutInflater.from(context).inflate(2131493483, null);
        tvTitle = (TextView) homeFeedView.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) homeFeedView.findViewById(R.id.tv_subtitle);

        rvFeed = (RecyclerView) homeFeedView.findViewById(R.id.rv_feed);
        // Gives the list a fixed height of one screen inside its LinearLayout parent.
        rvFeed.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight()));
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        // Gap handling is off, so spans are not rebalanced automatically; the scroll listener
        // below asks for it instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvFeed.setLayoutManager(layoutManager);
        // Keeps up to 60 off-screen item views without rebinding them.
        rvFeed.setItemViewCacheSize(60);
        rvFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll-state change, so span assignments are recomputed after each
                // scroll.
                layoutManager.invalidateSpanAssignments();
            }
        });
        mMoreContainer = getMoreTv();
    }

    /**
     * 与更多有关的处理
     */
    private ViewGroup getMoreTv(){
        ViewGroup container=new FrameLayout(mContext);
        mMoreTv = new TextView(mContext);
        // Pixels per dp; at density 3 it is 3, so the button is 120 px tall with 216 px side
        // margins.
        int size = DensityUtils.dp2px(mContext, 1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 40 * size);
        params.leftMargin=params.rightMargin=72*size;
        params.topMargin=11*size;
        params.bottomMargin=35*size;
        mMoreTv.setLayoutParams(params);
        mMoreTv.setBackgroundResource(2131231074);
        mMoreTv.setEllipsize(TextUtils.TruncateAt.END);
        mMoreTv.setLines(1);
        mMoreTv.setGravity(Gravity.CENTER);
        mMoreTv.setPadding(30 * size, 0, 30 * size, 0);
        mMoreTv.setTextColor(mContext.getResources().getColor(2131100007));
        mMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mMoreTv.setText("更多精彩内容");
        mMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time: before any bind, or with an empty URL, the click does
                // nothing.
                if (mFeedData != null && mFeedData.textLink != null && !TextUtils.isEmpty(mFeedData.textLink.navigateUrl)) {
                    UrlRouter.get(mContext).open(mFeedData.textLink.navigateUrl);
                    ClickTracker.track((BaseActivity) mContext, "4", "更多精彩内容", mFeedData.textLink.navigateUrl);
                }
            }
        });
        container.addView(mMoreTv);
        return container;
    }
    /**
     * 更新adapter 数据
     */
    public void updataFeedViewAdapter(String filterCode,String filterContent,boolean containerItem,int currentCount){
        // Calls made before the first successful bind are dropped.
        if(null!=adapter){
            adapter.updateData(filterCode,filterContent,containerItem,currentCount);
        }
    }

}
