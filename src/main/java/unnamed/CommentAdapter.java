package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.CommentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a house's comments: guest, stay date, score, text, the host's reply and the like
 * button, with a footer after the last row. Reaching the footer asks once for the next page (again
 * once that page is in) until the list is told the end was reached.
 */
public class CommentAdapter extends BaseAdapter {

    /** Told of a tap on a comment's like button, with the comment's current like state. */
    public interface CommentLikeListener {
        void onClickCommentLike(int commentId, boolean isLike, int position);
    }

    private final Context context;
    private List<CommentView> comments;
    private LoadMoreHelper.OnLoadMoreListener loadMoreListener;
    private CommentLikeListener likeListener;
    private boolean c2c;
    private boolean end;
    private boolean loadingMore;

    public CommentAdapter(Context context, List<CommentView> comments, LoadMoreHelper.OnLoadMoreListener loadMoreListener) {
        this.context = context;
        this.comments = comments;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * A list under filter tabs (their titles given; the rows don't repeat them); the screen hands
     * its load-more listener over with {@link #setOnLoadMoreListener}.
     */
    public CommentAdapter(Context context, List<CommentView> comments, ArrayList<String> tabTitles) {
        this(context, comments, (LoadMoreHelper.OnLoadMoreListener) null);
    }

    public void setOnLoadMoreListener(LoadMoreHelper.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** Same as {@link #setHasMore}: true once the last page is in. */
    public void setNoMore(boolean noMore) {
        setHasMore(noMore);
    }

    public void appendData(List<CommentView> more) {
        addData(more);
    }

    public void replaceData(List<CommentView> comments) {
        setData(comments);
    }

    /** A landlord's house (the reply is the landlord's), or a merchant's. */
    public void setC2C(boolean c2c) {
        this.c2c = c2c;
    }

    /** True once the last page is in: the footer then says so and no more pages are asked for. */
    public void setHasMore(boolean end) {
        this.end = end;
        loadingMore = false;
    }

    public void setLikeListener(CommentLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setData(List<CommentView> comments) {
        this.comments = comments;
        loadingMore = false;
    }

    public void addData(List<CommentView> more) {
        comments.addAll(more);
        loadingMore = false;
    }

    public void updateLikeState(int position, boolean liked, int likeCount) {
        if (position < 0 || position >= comments.size()) {
            return;
        }
        comments.get(position).hasLike = liked;
        comments.get(position).likeCount = likeCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.isEmpty() ? 0 : comments.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < comments.size() ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < comments.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= comments.size()) {
            TextView footer = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            footer.setText(end ? "没有更多了" : "加载中…");
            if (!end && !loadingMore && loadMoreListener != null) {
                loadingMore = true;
                loadMoreListener.onLoadMore();
            }
            return footer;
        }
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        bindRow(row, comments.get(position), position);
        return row;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 5; i++) {
            row.addView(new TextView(context));
        }
        return row;
    }

    private void bindRow(LinearLayout row, final CommentView comment, final int position) {
        ((TextView) row.getChildAt(0)).setText(comment.userName + "  " + (comment.checkInDate != null ? comment.checkInDate : ""));
        ((TextView) row.getChildAt(1)).setText(String.valueOf(comment.overall));
        ((TextView) row.getChildAt(2)).setText(comment.commentDetail);
        TextView reply = (TextView) row.getChildAt(3);
        if (TextUtils.isEmpty(comment.replyDetail)) {
            reply.setVisibility(View.GONE);
        } else {
            reply.setVisibility(View.VISIBLE);
            reply.setText((c2c ? "房东回复：" : "商户回复：") + comment.replyDetail);
        }
        TextView like = (TextView) row.getChildAt(4);
        like.setSelected(comment.hasLike);
        like.setText("有用 " + comment.likeCount);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeListener != null) {
                    likeListener.onClickCommentLike(comment.id, comment.hasLike, position);
                }
            }
        });
    }
}
