package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.model.CommentWWModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The reviews of an overseas house, with the load-more footer of {@link LoadMoreAdapter2}: each
 * row the reviewer, the score and the date, the review text and how many photos it has. The tab
 * titles handed in are those of the filter tabs the screen shows above the list; the rows are
 * whatever page of the chosen tab the owner sets.
 */
public class CommentWWAdapter extends LoadMoreAdapter2 {
    private final List<CommentWWModel> comments = new ArrayList<>();

    public CommentWWAdapter(Context context, List<CommentWWModel> comments, List<String> tabTitles) {
        super(context);
        setData(comments);
    }

    public void setData(List<CommentWWModel> data) {
        comments.clear();
        if (data != null) {
            comments.addAll(data);
        }
    }

    public void appendData(List<CommentWWModel> data) {
        if (data != null) {
            comments.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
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
    public View getDataView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null || row.getChildCount() != 2) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = DensityUtils.dp2px(context, 15);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        CommentWWModel comment = comments.get(position);
        StringBuilder head = new StringBuilder(TextUtils.isEmpty(comment.name) ? "" : comment.name);
        if (comment.averageScore > 0) {
            head.append("  ").append(comment.averageScore).append("分");
        }
        if (comment.submitTime != null) {
            head.append("  ").append(DateUtil.format(comment.submitTime, "yyyy-MM-dd"));
        }
        ((TextView) row.getChildAt(0)).setText(head);
        String text = comment.commentDetail == null ? "" : comment.commentDetail;
        if (comment.pictures != null && !comment.pictures.isEmpty()) {
            text = text + "\n[" + comment.pictures.size() + "张照片]";
        }
        ((TextView) row.getChildAt(1)).setText(text);
        return row;
    }
}
