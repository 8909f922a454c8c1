/*
 * Renders price-breakdown groups in the platform two-line list item. The first line holds the
 * group name and its total; the second holds each cost line of the group, then the group's remark.
 * setItems swaps the backing list, and onBindViewHolder rebuilds both texts for every row it
 * binds. The second line is hidden whenever it would be empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.order.model.response.OrderCostDetailResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailItemResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The price breakdown of a booking: one row per cost group (room fee, deposit, add-ons, discounts)
 * with its total, then each cost of the group (name, count x price, total) and the group's remark.
 */
public class PriceDetailAdapter extends RecyclerView.Adapter<PriceDetailAdapter.Holder> {

    private final Context context;
    private List<OrderPriceDetailItemResponse> items = new ArrayList<>();

    public PriceDetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<OrderPriceDetailItemResponse> items) {
        // Null becomes an empty list, so counting and binding never see null. A non-null list is
        // kept as given, and no redraw is requested here.
        this.items = items == null ? new ArrayList<OrderPriceDetailItemResponse>() : items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrderPriceDetailItemResponse item = items.get(position);
        // At most two decimals with trailing zeros dropped, so 300.00 prints as 300 and 12.5 as
        // 12.5.
        DecimalFormat money = new DecimalFormat("0.##");
        holder.title.setText(item.getCostSummaryName() + "  ¥" + money.format(item.getTotalAmount()));
        StringBuilder lines = new StringBuilder();
        if (item.getCostItems() != null) {
            for (OrderCostDetailResponse cost : item.getCostItems()) {
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(cost.getCostName());
                // The count-times-price part is skipped when the count is zero or less. A cost
                // named X with count 2, price 30 and total 60 reads "X  2 x ¥30  ¥60".
                if (cost.getCount() > 0) {
                    lines.append("  ").append(cost.getCount()).append(" x ¥").append(money.format(cost.getPrice()));
                }
                // Promotion costs put a minus sign before the total to mark them as reductions.
                lines.append("  ").append(cost.isPromotion() ? "-¥" : "¥").append(money.format(cost.getTotalPrice()));
            }
        }
        if (item.getRemark() != null && item.getRemark().length() > 0) {
            // The remark starts a new line only when cost lines were written before it.
            lines.append(lines.length() > 0 ? "\n" : "").append(item.getRemark());
        }
        holder.detail.setText(lines);
        // GONE when there are neither costs nor a remark, so the row collapses to its title.
        holder.detail.setVisibility(lines.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            detail = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
