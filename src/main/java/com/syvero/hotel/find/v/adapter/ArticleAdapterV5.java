/*
 * Feeds the v5 discovery list. getCommonItemViewType sorts each item into the house or article
 * type by its discoveryContentType, createCommonView builds FeedHouseView or FeedViewV5 for that
 * type, and convert hands the shared StatsTracker to the view before binding the item. The tracker
 * is read only at bind time, so rows bound before setStats have none until they bind again.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.view.View;

import com.syvero.hotel.find.m.model.ArticleFeedModelVo;
import com.syvero.hotel.find.v.view.FeedHouseView;
import com.syvero.hotel.find.v.view.FeedViewV5;

import java.util.List;

/**
 * The discovery feed (v5 cards): each ArticleFeedModelVo shows as a house card
 * (discoveryContentType 3) or an article card; both get the stats tracker set here.
 */
public class ArticleAdapterV5 extends AbsArticleAdapter {

    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_HOUSE = 3;

    /** Told of a tap on a card: its 1-based position, the action and the item id. */
    public interface Stats {
        void track(String position, String action, String id);
    }

    /**
     * StatsTracker adds nothing to Stats; setStats accepts only this subtype.
     */
    public interface StatsTracker extends Stats {
    }

    private StatsTracker mStats;

    public ArticleAdapterV5(Context context, List datas, boolean hasHeaderView) {
        super(context, datas, hasHeaderView);
    }

    public void setStats(StatsTracker stats) {
        mStats = stats;
    }

    @Override
    public int getCommonItemViewType(int position) {
        Object data = getItem(position);
        // Only discoveryContentType 3 makes a house row; any other value, or data of another
        // class, falls back to the article type.
        if (data instanceof ArticleFeedModelVo && ((ArticleFeedModelVo) data).discoveryContentType == TYPE_HOUSE) {
            return TYPE_HOUSE;
        }
        return TYPE_ARTICLE;
    }

    @Override
    public View createCommonView(int itemType) {
        if (itemType == TYPE_HOUSE) {
            return new FeedHouseView(mContext, null);
        }
        return new FeedViewV5(mContext, null);
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        View itemView = holder.getConvertView();
        ArticleFeedModelVo vo = (ArticleFeedModelVo) data;
        if (itemView instanceof FeedHouseView) {
            FeedHouseView houseView = (FeedHouseView) itemView;
            houseView.setStats(mStats);
            // House cards get 0 as the height argument instead of a value from getViewHeight.
            houseView.bindData(vo, position, 0);
        } else if (itemView instanceof FeedViewV5) {
            FeedViewV5 feedView = (FeedViewV5) itemView;
            feedView.setStats(mStats);
            // An item without articleData looks up the height stored under id 0.
            int articleId = vo.articleData == null ? 0 : vo.articleData.articleId;
            feedView.bindData(vo, position, getViewHeight(articleId));
        }
    }
}
