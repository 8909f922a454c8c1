/*
 * Adapts a mixed list of article feed items and an optional draft entry to item views for a
 * RecyclerView-style list, through the AbsArticleAdapter hooks for view type, view creation and
 * binding. The display flags, listeners and StatsInfo held by the adapter are pushed into each
 * feed view on every bind in convert. Each article's view height is recorded in
 * onViewAttachedToWindow and read back in convert through getViewHeight, so both meet on the
 * articleId key. The update and remove methods change items in mDatas in place and notify each
 * affected position.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.find.m.model.ArticleDraftEnter;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.v.view.ArticleDraftEnterView;
import com.syvero.hotel.find.v.view.FindHomeArticleFeedView;
import com.syvero.hotel.find.v.view.FindHomeArticleFeedView.OnArticleDeleteListener;
import com.syvero.hotel.find.v.view.FindHomeArticleFeedView.OnCommentClickListener;
import com.syvero.project.useraction.model.UserActionModel;
import unnamed.StringUtils2;
import app.tracking.ExposureTracker;
import analytics.UserActionTracker;

import java.util.Iterator;
import java.util.List;

public class FindHomeArticleAdapter extends AbsArticleAdapter {

    /**
     * flash change
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5645503951440805751L;

    /**
     * These three flags are copied into each FindHomeArticleFeedView in convert, so a change only
     * reaches items bound after it.
     */
    private boolean isHomeFeed = false;
    private boolean isShowDeleteBtn = false;
    private boolean isHideCollectIcon = false;

    /**
     * Both listeners may stay null; the per-view forwarders in convert check for that and then
     * drop the event.
     */
    private OnCommentClickListener mOnCommentClickListener;
    private OnArticleDeleteListener mOnDeleteListener;
    private StatsInfo mStatsInfo;


    /**
     * City, city name and tab name are passed to every new feed view in createCommonView and to
     * each exposure record in convert.
     */
    private int mCity = 0;
    private String mCityName;

    private String mTabName  ;

    public FindHomeArticleAdapter(Context context, List datas, boolean hasHeaderView, int city, String cityName, String TabName) {
        super(context, datas, hasHeaderView);
        mCity = city;
        mCityName = cityName;
        mTabName = TabName;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        // When the static $flashChange is non-null, the call and its arguments go to its
        // _access$dispatch and the body below is skipped; every method in this file starts with
        // this same check.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnCommentClickListener.(Lcom/syvero/hotel/find/v/view/FindHomeArticleFeedView$b;)V", this, listener);
            return;
        }
        mOnCommentClickListener = listener;
    }

    public void setOnArticleDeleteListener(OnArticleDeleteListener onArticleDeleteListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnArticleDeleteListener.(Lcom/syvero/hotel/find/v/view/FindHomeArticleFeedView$a;)V", this, onArticleDeleteListener);
            return;
        }
        mOnDeleteListener = onArticleDeleteListener;
    }

    /**
     * Nothing here refreshes the list, so the flag applies on the next convert of each item.
     */
    public void isHomeFeed(boolean isHomeFeed) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("isHomeFeed.(Z)V", this, isHomeFeed);
            return;
        }
        this.isHomeFeed = isHomeFeed;
    }

    public void isShowDeleteBtn(boolean showDeleteBtn) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("isShowDeleteBtn.(Z)V", this, showDeleteBtn);
            return;
        }
        isShowDeleteBtn = showDeleteBtn;
    }

    public void isHideCollectIcon(boolean hideCollectIcon) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("isHideCollectIcon.(Z)V", this, hideCollectIcon);
            return;
        }
        isHideCollectIcon = hideCollectIcon;
    }

    /**
     * Replaces any earlier StatsInfo, so the last setStats call wins and sets either the activity
     * or the fragment, never both.
     */
    public void setStats(BaseActivity activity, String posPrefix) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStats.(Lcom/syvero/hotel/base/BaseActivity;Ljava/lang/String;)V", this, activity,
                    posPrefix);
            return;
        }
        mStatsInfo = new StatsInfo(activity, posPrefix);
    }


    public void setStats(Fragment fragment, String posPrefix) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStats.(Landroidx/fragment/app/Fragment;Ljava/lang/String;)V", this, fragment,
                    posPrefix);
            return;
        }
        mStatsInfo = new StatsInfo(fragment, posPrefix);
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("convert.(Lcom/syvero/hotel/find/v/adapter/ViewHolder;Ljava/lang/Object;I)V", this, holder, data,
                    position);
            return;
        }
        // The view type chosen by getCommonItemViewType decides which branch runs: a draft entry
        // view gets its count from the data, and a feed view gets the flags, listeners, stats and
        // data.
        View itemView = holder.getConvertView();
        if (itemView instanceof ArticleDraftEnterView) {
            ((ArticleDraftEnterView) itemView).setTitle(((ArticleDraftEnter) data).getDraftCount());
        } else if (itemView instanceof FindHomeArticleFeedView) {
            FindHomeArticleFeedView feedView = (FindHomeArticleFeedView) itemView;
            feedView.isHomeFeed(isHomeFeed);
            feedView.isShowDeleteBtn(isShowDeleteBtn);
            feedView.isHideCollectIcon(isHideCollectIcon);
            // A new forwarder is made on each bind and reads mOnCommentClickListener at click
            // time, so a listener set after binding is still reached.
            feedView.setOnCommentClickListener(new OnCommentClickListener() {

                /**
                 * flash change
                 */
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5131415682870445469L;

                @Override
                public void onCommentClicked(ArticleFeedVo data, int pos) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/ArticleFeedVo;I)V", this, data, pos);
                        return;
                    }
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onCommentClicked(data, pos);
                    }
                }

            });

            feedView.setOnArticleDeleteListener(new OnArticleDeleteListener() {

                /**
                 * flash change
                 */
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -9161212011015745490L;

                @Override
                public void onArticleDeleted(ArticleFeedVo data, int pos) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/ArticleFeedVo;I)V", this, data, pos);
                        return;
                    }
                    if (mOnDeleteListener != null) {
                        mOnDeleteListener.onArticleDeleted(data, pos);
                    }
                }

            });
            // Without setStats the view's setStats is not called at all.
            if (mStatsInfo != null) {
                feedView.setStats(mStatsInfo);
            }
            ArticleFeedVo vo = (ArticleFeedVo) data;
            // The third argument is the height saved for this articleId by onViewAttachedToWindow,
            // so a rebound article gets back its earlier layout height.
            feedView.bindData(vo, position, getViewHeight(vo.articleId));
        }
        // Exposure is tracked only for items at this position that are ArticleFeedVo; the draft
        // entry has no articleId and is skipped.
        if (mDatas.get(position) instanceof ArticleFeedVo) {
            ExposureTracker.track(itemView, mCity, mCityName, position, mTabName, ((ArticleFeedVo) mDatas.get(position)).articleId);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onViewAttachedToWindow.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V", this, holder);
            return;
        }
        super.onViewAttachedToWindow(holder);
        View itemView = holder.itemView;
        if (itemView instanceof FindHomeArticleFeedView) {
            FindHomeArticleFeedView feedView = (FindHomeArticleFeedView) itemView;
            // Saves the attached view's layout-param height under the bound article's id, for
            // getViewHeight in convert to read.
            setViewHeight(feedView.getData().articleId, itemView.getLayoutParams().height);
        }
    }

    /**
     * Carries the page context for user-action reports sent by the feed views; each constructor
     * sets one of activity or fragment plus the position prefix.
     */
    public static class StatsInfo {

        /**
         * flash change
         */
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -4421511571094646097L;

        public BaseActivity activity;
        public Fragment fragment;
        public String posPrefix;
        /**
         * Neither constructor sets refPage or actPage; sendAction reads them only when there is no
         * activity and the fragment is not a BaseFragment.
         */
        public String refPage;
        public String actPage;

        public StatsInfo(BaseActivity activity, String posPrefix) {
            super();
            this.activity = activity;
            this.posPrefix = posPrefix;
        }

        public StatsInfo(Fragment fragment, String posPrefix) {
            super();
            this.fragment = fragment;
            this.posPrefix = posPrefix;
        }

        public void sendAction(String pos, String actItemText, String actItemOtherInfo) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, pos,
                        actItemText, actItemOtherInfo);
                return;
            }
            // A non-empty prefix joins with a dash: prefix "feed" and pos "like" give "feed-like";
            // a null or empty prefix leaves pos as passed.
            if (StringUtils2.isNotEmpty(posPrefix)) {
                pos = posPrefix + "-" + pos;
            }
            UserActionModel.UserActionBuilder builder = new UserActionModel.UserActionBuilder().buildActPos(pos).buildActItemText(actItemText).buildActItemOtherInfo(actItemOtherInfo);
            // Referrer info is taken from the activity first, then from a BaseFragment, and only
            // otherwise from the explicit page fields.
            if (activity != null) {
                builder.buildRefInfoWithBaseActivity(activity);
            } else {
                if (fragment instanceof BaseFragment) {
                    builder.buildRefInfoWithBaseFragment((BaseFragment) fragment);
                } else {
                    builder.buildActPage(actPage);
                    builder.buildRefPage(refPage);
                }
            }
            UserActionTracker.send(builder.build());
        }

    }

    @Override
    public int getCommonItemViewType(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCommonItemViewType.(I)I", this, position)).intValue();
        }
        // The draft entry gets type 100000, which createCommonView checks for; all other items
        // keep the superclass type.
        Object data = getItem(position);
        // view type of the draft entry item
        if (data instanceof ArticleDraftEnter)
            return 100000;
        return super.getCommonItemViewType(position);
    }

    @Override
    public View createCommonView(int itemType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("createCommonView.(I)Landroid/view/View;", this, itemType);
        }
        if (itemType == 100000) {
            return new ArticleDraftEnterView(mContext);
        }
        // Every type other than 100000 builds a feed view, so any non-draft item is bound as an
        // ArticleFeedVo in convert.
        return new FindHomeArticleFeedView(mContext, null, mCity, mCityName, mTabName);
    }

    public void loading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loading.()V", this);
            return;
        }
        // loading footer layout
        setLoadingView(2131493451);
    }

    public void loadComplete() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadComplete.()V", this);
            return;
        }
        // load end footer layout
        setLoadEndView(2131493449);
    }

    public void loadFailed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadFailed.()V", this);
            return;
        }
        // load failed footer layout
        setLoadFailedView(2131493450);
    }

    public void update(String preText, String afterText, boolean currentUserLike, int articleId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("update.(Ljava/lang/String;Ljava/lang/String;ZI)V", this, preText, afterText,
                    currentUserLike, articleId);
            return;
        }
        // Starting at -1 and incrementing first makes the first item position 0; every item with a
        // matching id is changed and notified, not just the first.
        int position = -1;
        for (Object data : mDatas) {
            ++position;
            if (data instanceof ArticleFeedVo) {
                ArticleFeedVo vo = (ArticleFeedVo) data;
                if (vo.articleId == articleId) {
                    vo.likeCountPreText = preText;
                    vo.likeCountAftText = afterText;
                    vo.currentUserLike = currentUserLike;
                    notifyItemChanged(position);
                }
            }
        }
    }

    public void remove(int articleId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("remove.(I)V", this, articleId);
            return;
        }
        // The index counts items as they were before removal, and each matching item is removed
        // and notified at that index.
        int position = -1;
        for (Iterator iterator = mDatas.iterator(); iterator.hasNext(); ) {
            ++position;
            Object item = iterator.next();
            if (item instanceof ArticleFeedVo) {
                ArticleFeedVo vo = (ArticleFeedVo) item;
                if (vo.articleId == articleId) {
                    iterator.remove();
                    notifyItemRemoved(position);
                }
            }
        }
    }

    /**
     * Give direct access to the superclass implementations that the overrides above replace.
     */
    public int super$getCommonItemViewType(int position) {
        return super.getCommonItemViewType(position);
    }

    @Override
    public void super$onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

}
