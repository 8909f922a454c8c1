/*
 * Supplies the comment rows to LoadMoreAdapter2 through getItemCount, getItem and getDataView.
 * Each row is a vertical LinearLayout of two TextViews: the unit name above, and below either the
 * comment detail or a fixed pending text. The list instance belongs to the caller: clearData
 * empties it and refreshes, and appendData adds a page to it. Tapping a row starts
 * SubmitCommentActivity with the order id under the extra "orderid".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.business.profile.SubmitCommentActivity;
import com.syvero.hotel.model.CommentModel;

import java.util.List;

/**
 * The user's order comments, a page at a time (load-more footer from LoadMoreAdapter2). List
 * type 0 is all comments, 1 those still to write; tapping a row opens the order's comment
 * screen, which shows the form or the comment already given.
 */
public class CommentListAdapter extends LoadMoreAdapter2 {
    private final List<CommentModel> comments;
    /**
     * Defaults to 0. With 1, every row shows the pending text whatever the model's detail holds.
     * With 0, only a null detail shows it.
     */
    private int listType;

    public CommentListAdapter(Context context, List<CommentModel> comments, ListView listView) {
        super(context);
        this.comments = comments;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Changes the caller's list in place, since the adapter keeps that same instance rather than a
     * copy.
     */
    public void clearData() {
        comments.clear();
        notifyDataSetChanged();
    }

    public void appendData(List<CommentModel> more) {
        comments.addAll(more);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDataView(int position, View convertView, ViewGroup parent) {
        // Any recycled LinearLayout is taken to be one that newRow built, with TextViews at
        // children 0 and 1; otherwise a new row is made.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        final CommentModel comment = comments.get(position);
        ((TextView) row.getChildAt(0)).setText(comment.getUnitName());
        ((TextView) row.getChildAt(1)).setText(listType == 1 || comment.getCommentDetail() == null
                ? "待点评" : comment.getCommentDetail());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context here is the inherited field, since none is declared in this class.
                Intent intent = new Intent(context, SubmitCommentActivity.class);
                intent.putExtra("orderid", comment.getOrderID());
                context.startActivity(intent);
            }
        });
        return row;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels and applied to all four sides.
        int padding = DensityUtils.dip2px(context, 12);
        row.setPadding(padding, padding, padding, padding);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return row;
    }
}
