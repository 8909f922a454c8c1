/*
 * Drives the recommended feed. Each item's discoveryContentType decides whether
 * getCommonItemViewType reports the house or the article type, and createCommonView builds
 * ArticleRecommendHouseFeedView or ArticleRecommendFeedView to match. convert passes the
 * StatsCallback stored by setStats to that view before bindData. Because the callback is passed on
 * only while binding, rows already on screen keep whatever they got at their last bind.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.view.View;

import com.syvero.hotel.find.m.model.ArticleFeedModelVo;
import com.syvero.hotel.find.v.view.ArticleRecommendFeedView;
import com.syvero.hotel.find.v.view.ArticleRecommendHouseFeedView;

import java.util.List;

/**
 * The recommended feed: each ArticleFeedModelVo shows as a house card (discoveryContentType 3) or
 * an article card, and both hand their like taps to the stats callback set here.
 */
public class ArticleRecommendAdapter extends AbsArticleAdapter {

    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_HOUSE = 3;

    /** Told of a tap on a card: its 1-based position, the action and the article id. */
    public interface StatsCallback {
        void onStats(String position, String action, String id);
    }

    private StatsCallback mStats;

    public ArticleRecommendAdapter(Context context, List datas, boolean hasHeaderView) {
        super(context, datas, hasHeaderView);
    }

    public void setStats(StatsCallback stats) {
        mStats = stats;
    }

    @Override
    public int getCommonItemViewType(int position) {
        Object data = getItem(position);
        // Type 3 is the house card; every other content type, or an item that is not an
        // ArticleFeedModelVo, shows as an article card.
        if (data instanceof ArticleFeedModelVo && ((ArticleFeedModelVo) data).discoveryContentType == TYPE_HOUSE) {
            return TYPE_HOUSE;
        }
        return TYPE_ARTICLE;
    }

    @Override
    public View createCommonView(int itemType) {
        if (itemType == TYPE_HOUSE) {
            return new ArticleRecommendHouseFeedView(mContext, null);
        }
        return new ArticleRecommendFeedView(mContext, null);
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        View itemView = holder.getConvertView();
        ArticleFeedModelVo vo = (ArticleFeedModelVo) data;
        // The branch follows the class of the recycled view, which createCommonView chose from the
        // same view type, so the card class matches the item's content type.
        if (itemView instanceof ArticleRecommendHouseFeedView) {
            ArticleRecommendHouseFeedView houseView = (ArticleRecommendHouseFeedView) itemView;
            houseView.setStats(mStats);
            // The house card is bound with height 0 rather than a remembered height.
            houseView.bindData(vo, position, 0);
        } else if (itemView instanceof ArticleRecommendFeedView) {
            ArticleRecommendFeedView feedView = (ArticleRecommendFeedView) itemView;
            feedView.setStats(mStats);
            // With no articleData the height is looked up under id 0.
            int articleId = vo.articleData == null ? 0 : vo.articleData.articleId;
            feedView.bindData(vo, position, getViewHeight(articleId));
        }
    }
}
