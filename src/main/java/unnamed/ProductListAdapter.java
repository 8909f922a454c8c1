/*
 * Lays sale products out as rows of columnCount equal-width cells, reading one list in place; row
 * r holds the products from index r*columnCount on. Each cell's action button depends on sold-out
 * status, the sale state (the product's own, or else the adapter-wide one) and stored reminders.
 * Drawing the last row asks the PageController for more until setLastPage(true) is called.
 * addProducts appends to the list and clearProducts resets paging. Taps report the product's list
 * index to the ProductItemListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.tutui.R;

import java.util.List;

import app.config.ConfigCache;

/**
 * Sale products, columnCount to a row. Each cell shows the picture, name, prices and discount, and an action
 * that follows the sale's state: a reminder before the sale starts ("提醒我", "已提醒" once set), booking while it
 * runs, "已售罄"/"已结束" otherwise. Showing the last row asks the controller for the next page unless the last
 * page is in.
 */
public class ProductListAdapter extends BaseAdapter {

    /** The screen's loader, asked for the next page when the last row shows. */
    public interface PageController {
        void loadMore();
    }

    private final Context context;
    /**
     * Held as given. Counting, paging and binding expect a non-null list.
     */
    private final List<SalesProduct> products;
    private int columnCount = 1;
    private ProductItemListener listener;
    private PageController controller;
    private boolean lastPage;
    private EnumSecKillState secKillState;

    public ProductListAdapter(Context context, List<SalesProduct> products) {
        this.context = context;
        this.products = products;
    }

    public void setColumnCount(int columnCount) {
        // Values below 1 become 1, so the row arithmetic never divides by zero.
        this.columnCount = Math.max(1, columnCount);
    }

    public void setProductItemListener(ProductItemListener listener) {
        this.listener = listener;
    }

    public void setController(PageController controller) {
        this.controller = controller;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setSecKillState(EnumSecKillState state) {
        this.secKillState = state;
        // Writes the state into every product so each cell's own state agrees, then redraws all
        // rows.
        if (products != null) {
            for (SalesProduct product : products) {
                product.secKillState = state;
            }
        }
        notifyDataSetChanged();
    }

    public List<SalesProduct> getProducts() {
        return products;
    }

    public void addProducts(List<SalesProduct> more) {
        if (more != null) {
            // Appends to the list the adapter reads; this method does not request a redraw.
            products.addAll(more);
        }
    }

    public void clearProducts() {
        products.clear();
        // Paging restarts after a clear, so the next time the last row is drawn it may ask for
        // more again.
        lastPage = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows are rounded up: 5 products in 2 columns give (5 + 1) / 2 = 3 rows.
        return (products.size() + columnCount - 1) / columnCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's first product; row 2 of a 2-column grid returns product 4.
        return products.get(position * columnCount);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is expected to hold columnCount cells already, so the column count has to
        // be fixed before any rows are built.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < columnCount; i++) {
                View cell = LayoutInflater.from(context).inflate(R.layout.item_sale_product, row, false);
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        for (int i = 0; i < columnCount; i++) {
            int index = position * columnCount + i;
            View cell = row.getChildAt(i);
            if (index < products.size()) {
                cell.setVisibility(View.VISIBLE);
                bind(cell, index, products.get(index));
            } else {
                // INVISIBLE keeps the empty slot's weight, so the cells of a short last row stay
                // as wide as those of full rows. With 5 products in 2 columns, row 2 shows product
                // 4 and hides its second cell.
                cell.setVisibility(View.INVISIBLE);
            }
        }
        // Called each time the last row is drawn while more pages may exist.
        if (position == getCount() - 1 && !lastPage && controller != null) {
            controller.loadMore();
        }
        return row;
    }

    private void bind(View cell, final int index, SalesProduct product) {
        ImageLoader.load(product.defaultPic).into((ImageView) cell.findViewById(R.id.iv_sale_product_pic));
        ((TextView) cell.findViewById(R.id.tv_sale_product_name)).setText(product.unitName);
        ((TextView) cell.findViewById(R.id.tv_sale_product_discount)).setText(product.discount);
        TextView price = (TextView) cell.findViewById(R.id.tv_sale_product_price);
        TextView originalPrice = (TextView) cell.findViewById(R.id.tv_sale_product_original_price);
        price.setText(product.price != null ? product.price.displayPrice : null);
        originalPrice.setText(product.price != null ? product.price.originalPrice : null);
        // OR-ing in the flag strikes through the original price and keeps the paint's other flags.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        View inventory = cell.findViewById(R.id.tv_sale_product_inventory);
        inventory.setVisibility(product.isShowCalendar ? View.VISIBLE : View.GONE);
        inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInventoryClick(index);
                }
            }
        });
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProductClick(index);
                }
            }
        });

        TextView action = (TextView) cell.findViewById(R.id.tv_sale_product_action);
        // A product's own state takes precedence over the adapter-wide one.
        EnumSecKillState state = product.secKillState != null ? product.secKillState : secKillState;
        // Cleared first because the sold-out and ended branches set no listener; otherwise a
        // recycled cell would keep the previous product's handler.
        action.setOnClickListener(null);
        // Sold out is checked before the sale state, so it shows even for a sale that has not
        // started.
        if (product.isSoldOut) {
            action.setText("已售罄");
            action.setEnabled(false);
        } else if (state == EnumSecKillState.NOT_START || state == EnumSecKillState.WILL_START) {
            // A non-empty cached reminder for the product's unique id counts as set, and the
            // button is then disabled.
            final boolean reminded = !TextUtils.isEmpty(ConfigCache.getReminder(product.getUniqueId()));
            action.setText(reminded ? "已提醒" : "提醒我");
            action.setEnabled(!reminded);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubscribeClick(index);
                    }
                }
            });
        } else if (state == EnumSecKillState.HAVE_DONE) {
            action.setText(EnumSecKillState.HAVE_DONE.text);
            action.setEnabled(false);
        } else {
            action.setText("立即预订");
            // Reached while the sale runs and also when no state is known. The button is enabled
            // by isBookable, and a tap reports the same as tapping the cell.
            action.setEnabled(product.isBookable);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProductClick(index);
                    }
                }
            });
        }
    }
}
