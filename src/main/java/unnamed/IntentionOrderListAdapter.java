/*
 * Builds a fresh row of text lines for each stay-demand order on every getView call. Each line
 * goes through addLine, which leaves out a line that has neither label nor value. History orders
 * are greyed, the reply line turns red while any reply is unread, and a tap passes the row's
 * position to the listener set on the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.intention.model.IntentionOrder;

import java.util.List;

/**
 * The user's stay-demand orders: schedule, room and guest specification, price range, tags, the hotels' reply count
 * (unread ones called out) and the creation time; history orders are greyed. A tap reports the order's position in
 * the list handed in.
 */
public class IntentionOrderListAdapter extends BaseAdapter {

    public interface OnOrderClickListener {
        void onOrderClick(View view, int position);
    }

    private final Context mContext;
    private final List<IntentionOrder> mOrders;
    private OnOrderClickListener mListener;

    public IntentionOrderListAdapter(Context context, List<IntentionOrder> orders) {
        this.mContext = context;
        this.mOrders = orders;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows; getItem has no such guard.
        return mOrders == null ? 0 : mOrders.size();
    }

    @Override
    public IntentionOrder getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IntentionOrder order = getItem(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp turned into pixels by the screen density, e.g. 36 px at density 3.0.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // Greys every line of a history order except two: the creation time, which is always grey,
        // and the reply line, which is red while replies are unread.
        int color = order.isHistoryOrder() ? Color.GRAY : Color.BLACK;
        addLine(row, order.getScheduleTip(), order.getSchedule(), color);
        addLine(row, order.getSpecificationTip(), order.getSpecification(), color);
        addLine(row, order.getPriceTip(), order.getPrice(), color);
        if (order.getTags() != null && !order.getTags().isEmpty()) {
            addLine(row, null, TextUtils.join("  ", order.getTags()), color);
        }
        // E.g. 5 replies with 2 unread reads "5家酒店回复（2条未读）"; with none unread the bracket is left
        // off.
        String replies = order.getHotelTotalCount() + "家酒店回复";
        if (order.getHotelUnreadCount() > 0) {
            replies += "（" + order.getHotelUnreadCount() + "条未读）";
        }
        addLine(row, null, replies, order.getHotelUnreadCount() > 0 ? Color.RED : color);
        addLine(row, order.getCreateTimeTip(), order.getCreateTime(), Color.GRAY);
        // The position is captured when the row is built, so it indexes the list as it was at that
        // bind.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOrderClick(v, position);
                }
            }
        });
        return row;
    }

    private void addLine(LinearLayout row, String tip, String value, int color) {
        // A line with neither label nor value is left out, so the row holds only lines that have
        // text.
        if (TextUtils.isEmpty(tip) && TextUtils.isEmpty(value)) {
            return;
        }
        TextView text = new TextView(mContext);
        text.setTextColor(color);
        // Label only, value only, or "label：value" with a full-width colon when both are present.
        text.setText(TextUtils.isEmpty(tip) ? value : TextUtils.isEmpty(value) ? tip : tip + "：" + value);
        row.addView(text);
    }
}
