/*
 * Shows favourite articles in a RecyclerView backed by the caller's list. Three flags gate paging:
 * loadMoreEnabled, noMore and loading. A request is sent only from onBindViewHolder, and each
 * request must be answered with loadMoreComplete, setLoadFailed or setNoMore before another can be
 * sent. Cards are built in code, and binding finds their views by child index. Like updates from
 * other screens are written into the feed objects and redrawn in place.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.tav.R;

import java.util.List;

import analytics.UserActionTracker;

/**
 * The favourite articles as cards (cover, title, author, likes) over the screen's own list. With
 * load-more on, binding the last card asks the page callback for the next page until setNoMore;
 * a failed page lets the next bind ask again. A tapped card is reported to the item listener and,
 * when a track page is set, as a user action of that page.
 */
public class CollectArticleAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final Context context;
    /**
     * The reference passed in is stored, so clear and addFeeds also change the caller's list.
     * Changes the caller makes to it appear only after a notify.
     */
    private final List<ArticleFeedVo> feeds;
    private boolean loadMoreEnabled;
    private boolean noMore;
    /**
     * Set when a page is requested. If no answer method is called, loading stays true and no
     * further page is ever requested.
     */
    private boolean loading;
    private AdapterCallbacks.PageCallback pageCallback;
    private AdapterCallbacks.ItemClickListener itemClickListener;
    private BaseFragment trackFragment;
    private String trackPage;

    public CollectArticleAdapter(Context context, List<ArticleFeedVo> feeds, boolean loadMoreEnabled) {
        this.context = context;
        this.feeds = feeds;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setTrackPage(BaseFragment fragment, String page) {
        this.trackFragment = fragment;
        this.trackPage = page;
    }

    public void setRefreshCallback(AdapterCallbacks.PageCallback callback) {
        this.pageCallback = callback;
    }

    public void setItemClickListener(AdapterCallbacks.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * Resets noMore so a refreshed list can page again. loading is left unchanged, so an
     * unanswered request still blocks paging.
     */
    public void clear() {
        feeds.clear();
        noMore = false;
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still redraws every row.
     */
    public void addFeeds(List<ArticleFeedVo> list) {
        if (list != null) {
            feeds.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The last page has come: no more requests. */
    public void setNoMore() {
        noMore = true;
        loading = false;
    }

    /** A page has come and there are more. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** A page failed: the next bind of the last card asks again. */
    public void setLoadFailed() {
        loading = false;
    }

    /** The like texts and state of an article, as its detail screen left them. */
    public void updateLikeCount(String likeCountPre, String likeCountAft, boolean isLike, int articleId) {
        // Every feed with a matching id is updated and redrawn, not only the first one. If no id
        // matches, nothing changes.
        for (int i = 0; i < feeds.size(); i++) {
            ArticleFeedVo feed = feeds.get(i);
            if (feed.articleId == articleId) {
                feed.likeCountPreText = likeCountPre;
                feed.likeCountAftText = likeCountAft;
                feed.currentUserLike = isLike;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 6dp converted to pixels; at density 2.0 this is 12px. The cover height is 30 times this
        // value, so 180dp.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, padding);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 30));
        // Child order is cover (0), title (1), then author and likes (2). onBindViewHolder reads
        // the children by these indexes, so the order must stay the same.
        card.addView(new TextView(context));
        card.addView(new TextView(context));
        return new ItemViewHolder(card);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final ArticleFeedVo feed = feeds.get(position);
        LinearLayout card = (LinearLayout) holder.itemView;
        // The home image's URL is used first and the article image's full URL second. With
        // neither, null is passed along with the empty-image drawable.
        String cover = feed.homeImage != null ? feed.homeImage.getUrl()
                : feed.articleImage != null ? feed.articleImage.getFullUrl() : null;
        ImageEngine.loadInto(cover, (ImageView) card.getChildAt(0), R.drawable.tj_widget_ic_empty);
        ((TextView) card.getChildAt(1)).setText(feed.title);
        // The two like texts are joined and added after the author with two spaces: pre "1.2" and
        // aft "k" with author "Ann" gives "Ann  1.2k". If both like texts are null, only the name
        // shows.
        String likes = (feed.likeCountPreText == null ? "" : feed.likeCountPreText)
                + (feed.likeCountAftText == null ? "" : feed.likeCountAftText);
        ((TextView) card.getChildAt(2)).setText((feed.displayName == null ? "" : feed.displayName)
                + (TextUtils.isEmpty(likes) ? "" : "  " + likes));
        card.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, so it reflects
            // moves made since. The tracked position is 1-based, so index 2 is sent as "3".
            int index = holder.getAdapterPosition();
            if (trackPage != null) {
                UserActionModel.UserActionBuilder builder = new UserActionModel.UserActionBuilder();
                if (trackFragment != null) {
                    builder.buildRefInfoWithBaseFragment(trackFragment);
                }
                UserActionTracker.track(builder.buildActPage(trackPage).buildActItemText(feed.title)
                        .buildActPos(String.valueOf(index + 1)).build());
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder, feed, index);
            }
        });
        // With 20 feeds, binding position 19 calls onPageRequest(false) once. Binding that row
        // again before an answer sends nothing, because loading is still true.
        if (loadMoreEnabled && !noMore && !loading && position == feeds.size() - 1 && pageCallback != null) {
            loading = true;
            pageCallback.onPageRequest(false);
        }
    }
}
