/*
 * Feeds a RecyclerView of header and packet rows, all built in code and filled by child index. An
 * entry with a null item is a header; any other entry is a packet. A packet that is not grayed has
 * a receive button that reports its code and row to the listener. A tap elsewhere on a packet with
 * an activity URL opens it through UrlRouter, then asks the listener to close. setData only swaps
 * the list; nothing here tells the RecyclerView to redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.model.RedPacketModel;
import com.syvero.project.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packet list of the coupon dialogs: header rows (title, description) and packet rows
 * (amount, title, content, validity and the link button). The button of a packet that is not
 * grayed out asks the listener to receive it (its code, at its row); a grayed packet is dimmed and
 * its button does nothing. A tap elsewhere on a packet with an activity page opens that page and
 * tells the listener to close.
 */
public class RedPacketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ActionListener {
        void onReceive(Context context, String activityCode, int position);

        /** A packet's activity page was opened; the dialog closes. */
        void onClose();
    }

    /**
     * getItemViewType picks between these by whether the entry's item is null.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PACKET = 1;

    private final Context context;
    /**
     * Never null: both the constructor and setData replace null with an empty list.
     */
    private List<RedPacketItem> items;
    private ActionListener actionListener;

    public RedPacketAdapter(Context context, List<RedPacketItem> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<RedPacketItem>();
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<RedPacketItem> getData() {
        return items;
    }

    public void setData(List<RedPacketItem> items) {
        this.items = items != null ? items : new ArrayList<RedPacketItem>();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).item == null ? TYPE_HEADER : TYPE_PACKET;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder finds views by child index, so this order must hold. A header holds a
        // title and a description. A packet holds the amount, a column of title, content and
        // validity, and then the button.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(viewType == TYPE_HEADER ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(12);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_HEADER) {
            row.addView(text(16, "#333333"));
            row.addView(text(12, "#999999"));
        } else {
            TextView amount = text(20, "#FF5A5F");
            // The amount gets a fixed 80dp width. The text column has weight 1 and takes the rest,
            // and the button wraps its text.
            row.addView(amount, new LinearLayout.LayoutParams(DensityUtils.dp2px(80), ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(text(14, "#333333"));
            texts.addView(text(12, "#666666"));
            texts.addView(text(11, "#999999"));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(text(13, "#FF5A5F"));
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        RedPacketItem entry = items.get(position);
        if (entry.item == null) {
            setText((TextView) row.getChildAt(0), entry.title);
            setText((TextView) row.getChildAt(1), entry.desc);
            return;
        }
        final RedPacketModel.RedPacketSubItemBean packet = entry.item;
        ((TextView) row.getChildAt(0)).setText(!TextUtils.isEmpty(packet.discountText) ? packet.discountText
                : (packet.currency != null ? packet.currency : "¥") + AmountFormatter.format(packet.amount));
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        setText((TextView) texts.getChildAt(0), packet.title);
        setText((TextView) texts.getChildAt(1), packet.content);
        setText((TextView) texts.getChildAt(2), packet.validPeriod);
        TextView button = (TextView) row.getChildAt(2);
        // The button is hidden when there is no link or its text is empty, through setText below.
        setText(button, packet.link != null ? packet.link.text : null);
        // Half alpha dims the whole row, button included. Non-grayed rows are reset to full alpha
        // because views are recycled.
        row.setAlpha(packet.gray ? 0.5f : 1f);
        // Null clears a listener left by a recycled row when this packet has no activity URL.
        row.setOnClickListener(packet.activityDetailLink == null || TextUtils.isEmpty(packet.activityDetailLink.navigateUrl) ? null
                : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(context, packet.activityDetailLink.navigateUrl);
                if (actionListener != null) {
                    actionListener.onClose();
                }
            }
        });
        // The position as of this bind, passed to onReceive so the listener can update that row.
        final int at = position;
        // A grayed packet keeps its button text but gets no listener, so taps do nothing.
        button.setOnClickListener(packet.gray ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onReceive(context, packet.code, at);
                }
            }
        });
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Empty or null text hides the view, so a header without a description collapses to its
        // title.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private TextView text(int sp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // Color.parseColor is given only the literal #RRGGBB strings used above.
        view.setTextColor(Color.parseColor(color));
        return view;
    }
}
