/*
 * Binds the article list of the tag, topic and profile pages on top of AbsArticleAdapter.
 * getCommonItemViewType picks a view type for each item, createCommonView builds the matching row
 * view, and convert fills it. The listeners, delete-button flag and source are held here and
 * pushed into each FeedView at bind time, so setter calls reach a row only when it next binds.
 * update and remove change rows in place by article id and notify only the positions they touch,
 * while loading, loadComplete and loadFailed swap the footer row.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.view.View;

import com.syvero.hotel.find.m.model.ArticleDraftEnter;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.v.view.ArticleDraftEnterView;
import com.syvero.hotel.find.v.view.FeedView;

import java.util.Iterator;
import java.util.List;

/** Article feed of the tag, topic and profile pages: one {@link FeedView} a row, the drafts entry (the owner's profile) an {@link ArticleDraftEnterView}. */
public class ArticleAdapter extends AbsArticleAdapter {

    /** Load-state rows, the same layouts as the discovery home feed. */
    private static final int LAYOUT_LOADING = 2131493451;
    private static final int LAYOUT_END = 2131493449;
    private static final int LAYOUT_FAILED = 2131493450;
    /** View type of the drafts entry row. */
    private static final int TYPE_DRAFT_ENTER = 100000;

    /** Click statistics of a row: position (one-based), action text, article id. */
    public interface ArticleStatsListener {
        void onTrack(String pos, String actItemText, String actItemOtherInfo);
    }

    private FeedView.OnCommentClickListener mCommentListener;
    private FeedView.OnArticleDeleteListener mDeleteListener;
    private ArticleStatsListener mStatsListener;
    private boolean mShowDeleteBtn;
    private int mFromType;
    private int mHostId;

    public ArticleAdapter(Context context, List datas, boolean hasHeaderView) {
        super(context, datas, hasHeaderView);
    }

    /**
     * Source page type and host id, handed to every FeedView on its next bind; changing them does
     * not rebind rows already shown.
     */
    public void setFromType(int fromType, int hostId) {
        mFromType = fromType;
        mHostId = hostId;
    }

    public void isShowDeleteBtn(boolean showDeleteBtn) {
        mShowDeleteBtn = showDeleteBtn;
    }

    public void setOnCommentClickListener(FeedView.OnCommentClickListener listener) {
        mCommentListener = listener;
    }

    public void setOnArticleDeleteListener(FeedView.OnArticleDeleteListener listener) {
        mDeleteListener = listener;
    }

    public void setStats(ArticleStatsListener statsListener) {
        mStatsListener = statsListener;
    }

    @Override
    public int getCommonItemViewType(int position) {
        // ArticleDraftEnter items get their own type 100000, so the drafts row and the article
        // rows are recycled separately; every other item keeps the type the base adapter gives it.
        return getItem(position) instanceof ArticleDraftEnter ? TYPE_DRAFT_ENTER : super.getCommonItemViewType(position);
    }

    @Override
    public View createCommonView(int itemType) {
        // Any type other than the drafts one gets a FeedView, including whatever type the base
        // adapter returned.
        return itemType == TYPE_DRAFT_ENTER ? new ArticleDraftEnterView(mContext) : new FeedView(mContext, null);
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        View itemView = holder.getConvertView();
        // The branch goes by the recycled view's class; an article row whose data is not an
        // ArticleFeedVo keeps its earlier content.
        if (itemView instanceof ArticleDraftEnterView) {
            ((ArticleDraftEnterView) itemView).setTitle(((ArticleDraftEnter) data).getDraftCount());
        } else if (itemView instanceof FeedView && data instanceof ArticleFeedVo) {
            FeedView feedView = (FeedView) itemView;
            // Adapter-level settings are re-applied on every bind, so a setter call made after a
            // row was first bound reaches it when it binds again.
            feedView.setFromType(mFromType, mHostId);
            feedView.isShowDeleteBtn(mShowDeleteBtn);
            feedView.setOnCommentClickListener(mCommentListener);
            feedView.setOnArticleDeleteListener(mDeleteListener);
            feedView.setStats(mStatsListener);
            ArticleFeedVo vo = (ArticleFeedVo) data;
            // The height comes from getViewHeight keyed by article id, so it follows the article
            // rather than the row position.
            feedView.bindData(vo, position, getViewHeight(vo.articleId));
        }
    }

    public void loading() {
        setLoadingView(LAYOUT_LOADING);
    }

    public void loadComplete() {
        setLoadEndView(LAYOUT_END);
    }

    public void loadFailed() {
        setLoadFailedView(LAYOUT_FAILED);
    }

    /** New like counts and state of one article. */
    public void update(String preText, String afterText, boolean currentUserLike, int articleId) {
        // Every item with this id is updated and notified, so an article listed twice changes in
        // both rows; with no match the list and views stay untouched.
        for (int position = 0; position < mDatas.size(); position++) {
            Object data = mDatas.get(position);
            if (data instanceof ArticleFeedVo && ((ArticleFeedVo) data).articleId == articleId) {
                ArticleFeedVo vo = (ArticleFeedVo) data;
                vo.likeCountPreText = preText;
                vo.likeCountAftText = afterText;
                vo.currentUserLike = currentUserLike;
                notifyItemChanged(position);
            }
        }
    }

    /** Drops a deleted article. */
    public void remove(int articleId) {
        // position tracks the current item's index in the list as it stands after earlier
        // removals, which is the index RecyclerView expects after those removals were notified.
        int position = -1;
        for (Iterator iterator = mDatas.iterator(); iterator.hasNext(); ) {
            ++position;
            Object item = iterator.next();
            if (item instanceof ArticleFeedVo && ((ArticleFeedVo) item).articleId == articleId) {
                iterator.remove();
                notifyItemRemoved(position);
                // Stepping back after a removal keeps position on the current index; e.g. for [A,
                // X, X] both X rows are notified as removed at index 1.
                position--;
            }
        }
    }
}
