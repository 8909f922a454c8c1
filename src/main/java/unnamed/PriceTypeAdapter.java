/*
 * Lists a house's price types in a RecyclerView and tracks the selected one by its index. Binding
 * marks the selected row through the view's selected state. A tap moves the selection and redraws
 * only the old row and the new one. The selection can also be read or set from outside, but
 * setSelectedIndex changes only the field and does not redraw.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;

import java.util.List;

/**
 * The price types of a house, one row each (name, price, cancel summary), one of them selected; a
 * tap selects the row.
 */
public class PriceTypeAdapter extends RecyclerView.Adapter<PriceTypeAdapter.ViewHolder> {

    /** Told when the price-type row of the house card is tapped. */
    public interface OnPriceTypeClickListener {
        void onPriceTypeClick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView priceText;
        final TextView cancelText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.price_type_name);
            priceText = (TextView) itemView.findViewById(R.id.price_type_price);
            cancelText = (TextView) itemView.findViewById(R.id.price_type_cancel);
        }
    }

    private final Context context;
    private List<PriceTypeItem> items;
    /**
     * Index into items of the row drawn as selected. A value that matches no row leaves every row
     * unselected.
     */
    private int selectedIndex;

    public PriceTypeAdapter(Context context, List<PriceTypeItem> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_price_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PriceTypeItem item = items.get(position);
        holder.nameText.setText(item.productName);
        holder.priceText.setText("¥" + StringUtils2.formatPrice(item.finalPrice, 0));
        // The cancel line needs both a cancelText and a non-empty title. Visibility is set on
        // every bind, so a recycled row never keeps the shown or hidden state of another item.
        boolean hasCancelText = item.cancelText != null && !TextUtils.isEmpty(item.cancelText.title);
        holder.cancelText.setVisibility(hasCancelText ? View.VISIBLE : View.GONE);
        if (hasCancelText) {
            holder.cancelText.setText(item.cancelText.title);
        }
        // Drives the row's selected-state drawables from the current index.
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old index is saved before it is overwritten so that both rows are rebound.
                // Selecting row 2 while row 0 was selected redraws rows 0 and 2.
                int previous = selectedIndex;
                selectedIndex = position;
                notifyItemChanged(previous);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }
}
