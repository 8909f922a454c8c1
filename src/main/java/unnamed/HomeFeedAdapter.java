/*
 * Builds each article card in code as a vertical stack: a 160dp cover image, a title and a
 * one-line author. The item count is the number of visible cards plus one when a footer is set.
 * updateData can cap the number of cards, and the footer always comes right after the last visible
 * card. On a tap, the card is first logged under the page from bindPage and then passed to the
 * item listener; either step is skipped while its target is unset.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.ArticleFeedVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed's article cards (cover, title, author), with an optional footer view after them.
 * Compact cards show one line of title. A tap reports the article to the item listener and is
 * logged under the page set with bindPage, at the card's one-based place.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    /**
     * Kept by reference, with null replaced by an empty list. Changes the caller makes to the list
     * show only after a notify call.
     */
    private final List<ArticleFeedVo> items;
    private boolean compact;
    private View footer;
    private BaseActivity page;
    private String pagePos;
    private FeedItemListener.OnItemClickListener<ArticleFeedVo> listener;
    /**
     * A value of -1 means no cap; updateData sets it.
     */
    private int shownCount = -1;

    public HomeFeedAdapter(Context context, List<ArticleFeedVo> items, boolean compact) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<ArticleFeedVo>();
        this.compact = compact;
    }

    /** The page and position prefix the taps are logged under. */
    public void bindPage(BaseActivity page, String pos) {
        this.page = page;
        this.pagePos = pos;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
        notifyDataSetChanged();
    }

    public void setFooter(View footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(FeedItemListener.OnItemClickListener<ArticleFeedVo> listener) {
        this.listener = listener;
    }

    /**
     * The feed filter now chosen (code and label; the cards are already those of it). Inside a container item the cards are cut to
     * currentCount; otherwise all are shown.
     */
    public void updateData(String filterCode, String filterContent, boolean containerItem, int currentCount) {
        // Only the cap changes here; the filter code and label are not stored. Example: inside a
        // container item with currentCount 4 and 10 items, 4 cards show; with currentCount 20, all
        // 10 show.
        this.shownCount = containerItem ? currentCount : -1;
        notifyDataSetChanged();
    }

    private int cardCount() {
        // The min keeps a cap larger than the list from pointing past its end.
        return shownCount >= 0 ? Math.min(shownCount, items.size()) : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one extra position exists, so the footer is position cardCount. Example: 3 cards
        // and a footer put the cards at 0 to 2 and the footer at 3.
        return position < cardCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return cardCount() + (footer != null ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // A view can have only one parent. The same footer view may be handed to a new holder,
            // for instance after notifyDataSetChanged, and it must first leave its old parent
            // before the RecyclerView can add it again.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(160)));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.parseColor("#333333"));
        title.setEllipsize(TextUtils.TruncateAt.END);
        card.addView(title);
        TextView author = new TextView(context);
        author.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        author.setTextColor(Color.parseColor("#999999"));
        author.setSingleLine(true);
        card.addView(author);
        return new FeedItemHolder(card, cover, title, author);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer holder needs no binding.
        if (!(holder instanceof FeedItemHolder)) {
            return;
        }
        final FeedItemHolder card = (FeedItemHolder) holder;
        final ArticleFeedVo item = items.get(position);
        // The cover prefers the home image URL, then the article image's full URL. If neither
        // image exists, null is passed to the loader.
        String cover = item.homeImage != null ? item.homeImage.url
                : item.articleImage != null ? item.articleImage.getFullUrl() : null;
        ImageLoader.load(cover).centerCrop().into(card.cover);
        card.title.setText(item.title);
        // Set on every bind because holders are reused and setCompact can change between binds.
        card.title.setMaxLines(compact ? 1 : 2);
        card.author.setText(item.displayName);
        // The bind-time position is captured, so the log suffix is one-based. Example: pos "feed"
        // at position 0 logs "feed-1".
        card.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page != null) {
                    ClickTracker.trackClick(page, pagePos + "-" + (position + 1), String.valueOf(item.articleId), item.title);
                }
                if (listener != null) {
                    listener.onItemClick(card, item, position);
                }
            }
        });
    }
}
