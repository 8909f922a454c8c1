/*
 * Lists an article's comments in a RecyclerView, plus one trailing spinner row while
 * setLoadMore(true) is in effect. CommentHolder builds each comment row in code, and
 * onBindViewHolder fills it and routes the reply and more taps to OnCommentActionListener with the
 * comment and its row position. Replies stay collapsed until the expand text is tapped. The
 * expanded flag and a lazily built FindReplyListAdapter are both kept in maps keyed by the
 * comment's position, so they describe whatever comment sits at that position when the row next
 * binds.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.find.m.model.ArticleCommentVo;
import com.syvero.libs.imageEngine.ImageEngine;

import java.util.HashMap;
import java.util.List;

/**
 * The comments of an article: each with its author, text and time, a reply and a more button, and
 * its replies (first hidden behind "展开N条回复", then listed by a {@link FindReplyListAdapter} kept
 * per comment position). While a page loads a spinner row ends the list.
 */
public class FindCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCommentActionListener {
        void onReplyClick(ArticleCommentVo commentVo, int outerPosition);

        void onMoreClick(ArticleCommentVo commentVo, int outerPosition);
    }

    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_LOADING = 1;

    private final Context context;
    private final List<ArticleCommentVo> comments;
    private final OnCommentActionListener actionListener;
    private final FindReplyListAdapter.ReplyClickListener replyListener;
    /**
     * Not final, so a caller can swap in its own map through setReplyAdapterHashMap; a position
     * with no entry gets an adapter built on its first expanded bind.
     */
    private HashMap<Integer, FindReplyListAdapter> replyAdapters = new HashMap<>();
    /**
     * A position missing from this map counts as collapsed.
     */
    private final HashMap<Integer, Boolean> expanded = new HashMap<>();
    private boolean loading;

    public FindCommentListAdapter(Context context, List<ArticleCommentVo> comments, OnCommentActionListener actionListener,
                                  FindReplyListAdapter.ReplyClickListener replyListener) {
        this.context = context;
        this.comments = comments;
        this.actionListener = actionListener;
        this.replyListener = replyListener;
    }

    /** The reply adapters, by the position of their comment. */
    public HashMap<Integer, FindReplyListAdapter> getReplyAdapterHashMap() {
        return replyAdapters;
    }

    public void setReplyAdapterHashMap(HashMap<Integer, FindReplyListAdapter> replyAdapters) {
        this.replyAdapters = replyAdapters;
    }

    /** Shows (or hides) the replies of the comment at position. */
    public void setExpand(boolean expand, int position) {
        // Only records the flag; the row must then be notified for the change to show, as the
        // expand tap does.
        expanded.put(position, expand);
    }

    /** A page is loading: the spinner row shows and no second page is asked for. */
    public void setLoadMore(boolean loadMore) {
        // Notifies only on a real change, and with a full refresh because the spinner row is added
        // or dropped at the end.
        if (loading != loadMore) {
            loading = loadMore;
            notifyDataSetChanged();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemCount() {
        // The spinner is one extra position after the last comment; e.g. 10 comments while loading
        // give 11 items, the spinner at position 10.
        return comments.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < comments.size() ? TYPE_COMMENT : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(android.view.Gravity.CENTER);
            row.addView(new ProgressBar(context));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so the spinner row is wrapped in an empty
            // anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }
        return new CommentHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spinner row has nothing to bind.
        if (!(holder instanceof CommentHolder)) {
            return;
        }
        final CommentHolder h = (CommentHolder) holder;
        // Captured for the click lambdas, so a tap reports the position the row had when it was
        // bound.
        final int outerPosition = position;
        final ArticleCommentVo comment = comments.get(position);
        if (!TextUtils.isEmpty(comment.userAvatar)) {
            ImageEngine.load(comment.userAvatar).build().into(h.avatar);
        } else {
            // Clearing the image when there is no avatar keeps a recycled row from showing the
            // previous comment's avatar.
            h.avatar.setImageDrawable(null);
        }
        h.name.setText(comment.userName);
        h.content.setText(comment.content);
        // When an IP location is present it follows the time after a " | " separator.
        h.time.setText(TextUtils.isEmpty(comment.ipLocation) ? comment.createTime : comment.createTime + " | " + comment.ipLocation);
        h.reply.setOnClickListener(v -> actionListener.onReplyClick(comment, outerPosition));
        h.more.setOnClickListener(v -> actionListener.onMoreClick(comment, outerPosition));

        boolean hasReplies = comment.childItems != null && !comment.childItems.isEmpty();
        // A comment counts as expanded only if it holds replies, so a true flag on a comment
        // without replies shows nothing.
        boolean isExpanded = hasReplies && Boolean.TRUE.equals(expanded.get(position));
        if (isExpanded) {
            FindReplyListAdapter replyAdapter = replyAdapters.get(position);
            if (replyAdapter == null) {
                replyAdapter = new FindReplyListAdapter(context, comment.childItems, position, replyListener);
                replyAdapters.put(position, replyAdapter);
            }
            h.replies.setAdapter(replyAdapter);
            // Notifying on every bind redraws the cached adapter from its list each time the row
            // binds.
            replyAdapter.notifyDataSetChanged();
        }
        h.replies.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        // The count shown is the larger of childItemsSize and the replies actually held; e.g.
        // childItemsSize 7 with 3 held replies reads 展开7条回复, and childItemsSize 0 with 2 held
        // reads 展开2条回复.
        int replyCount = Math.max(comment.childItemsSize, hasReplies ? comment.childItems.size() : 0);
        // The expand text shows only for a comment that holds replies and is still collapsed.
        h.expand.setVisibility(hasReplies && !isExpanded ? View.VISIBLE : View.GONE);
        h.expand.setText("展开" + replyCount + "条回复");
        h.expand.setOnClickListener(v -> {
            // After setting the flag the row is rebound, which shows the reply list and hides this
            // text.
            setExpand(true, outerPosition);
            notifyItemChanged(outerPosition);
        });
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView reply;
        final TextView more;
        final TextView expand;
        final RecyclerView replies;

        CommentHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // pad is 12dp in pixels; it sets the row padding (none at the bottom) and, times
            // three, the 36dp avatar square.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            root.setPadding(pad, pad, pad, 0);
            LinearLayout head = new LinearLayout(context);
            avatar = new ImageView(context);
            head.addView(avatar, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            name = new TextView(context);
            // Zero width with weight 1 lets the name take the space left between the avatar and
            // the more button; the time does the same in the foot.
            head.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            more = new TextView(context);
            more.setText("···");
            head.addView(more);
            root.addView(head);
            content = new TextView(context);
            root.addView(content);
            LinearLayout foot = new LinearLayout(context);
            time = new TextView(context);
            foot.addView(time, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            reply = new TextView(context);
            reply.setText("回复");
            foot.addView(reply);
            root.addView(foot);
            expand = new TextView(context);
            root.addView(expand);
            replies = new RecyclerView(context);
            replies.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is off so the reply list does not scroll on its own inside the
            // outer list.
            replies.setNestedScrollingEnabled(false);
            root.addView(replies);
        }
    }
}
