/*
 * Backs one order tab's ListView with three kinds of row: order rows bound through a ViewHolder, a
 * single empty row, and one footer after the last order. The fragment drives the adapter through
 * its setters, and each setter refreshes the list: clearOrders comes before a first page,
 * appendOrders is called once per page, and setNoMore ends paging. Binding the last order row asks
 * the LoadCallback for the next page. Footer clicks go to the LoadCallback first and to the
 * OrderAdapterListener only when no LoadCallback is set.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.fragment.MCOrderListFragment;
import com.syvero.order.merchantorder.neworder.model.response.MCOrderEntryModel;
import com.syvero.order.merchantorder.neworder.view.MCOrderOperateButtonsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one merchant order tab ({@link MCOrderListFragment}): one row per order (status, title,
 * house, guest, amount, tip and the operate buttons), then a footer that tells the list ended and,
 * on the to-serve tab, leads to the all-orders tab. Reaching the last row asks the load callback for
 * the next page until the fragment says there is no more.
 */
public class OrderListAdapter extends BaseAdapter {

    /** Row clicks of the list. */
    public interface OrderAdapterListener {
        /**
         * Receives the bound order and its row position when that row is tapped.
         */
        void onOrderClick(MCOrderEntryModel orderEntryModel, int position);

        /**
         * Reached from a footer click only when no LoadCallback is set.
         */
        void onJumpToAllTab();
    }

    /** Paging of the list: the next page, or the all-orders tab from the footer. */
    public interface LoadCallback {
        /**
         * Called from getView while a row is being bound, so it runs during the list's own layout
         * pass.
         */
        void onLoadMore();

        /**
         * Takes precedence over the OrderAdapterListener method of the same name when the footer
         * is clicked.
         */
        void onJumpToAllTab();
    }

    /**
     * These values must stay between 0 and getViewTypeCount() - 1, because ListView requires that
     * of getItemViewType.
     */
    private static final int TYPE_ORDER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Set as the button listener of every row's operate buttons.
     */
    private final MCOrderListFragment fragment;
    private final int orderType;
    private final int tabIndex;
    private final String tabTitle;
    private final List<MCOrderEntryModel> orders = new ArrayList<>();
    private OrderAdapterListener orderListener;
    private LoadCallback loadCallback;
    /** No further page: paging stops. */
    private boolean noMore;
    /** The end-of-list footer shows. */
    private boolean showEndFooter;
    /** The footer shows the way to the all-orders tab. */
    private boolean showAllOrders;
    /** A click on the footer opens the all-orders tab. */
    private boolean allOrdersClickable;
    /** An empty first page still shows one empty row under the list header. */
    private boolean showEmptyRow;
    /**
     * Set when onLoadMore is called, so rebinding the last row while that page is loading does not
     * ask a second time; appendOrders and setNoMore clear it.
     */
    private boolean loading;

    public OrderListAdapter(MCOrderListFragment fragment, int orderType, int tabIndex, String tabTitle) {
        this.fragment = fragment;
        this.orderType = orderType;
        this.tabIndex = tabIndex;
        this.tabTitle = tabTitle;
    }

    public void setOrderAdapterListener(OrderAdapterListener listener) {
        orderListener = listener;
    }

    public void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
    }

    /** Drops every row, before a first page is filled. */
    public void clearOrders() {
        orders.clear();
        notifyDataSetChanged();
    }

    /** Appends one page of orders. */
    public void appendOrders(List<MCOrderEntryModel> page) {
        // A page arriving ends the current load, so the next bind of the new last row can ask for
        // the page after it; a null page still clears the flag.
        loading = false;
        if (page != null) {
            orders.addAll(page);
        }
        notifyDataSetChanged();
    }

    /** Shows one empty row when there are no orders (the list header stays on screen). */
    public void setShowEmptyRow(boolean showEmpty) {
        showEmptyRow = showEmpty;
        notifyDataSetChanged();
    }

    public void setAllOrdersClickable(boolean clickable) {
        allOrdersClickable = clickable;
        notifyDataSetChanged();
    }

    public void setShowAllOrders(boolean show) {
        showAllOrders = show;
        notifyDataSetChanged();
    }

    public void setNoMore(boolean noMoreData) {
        noMore = noMoreData;
        // Resetting loading here too means that, if noMoreData is false, a later bind of the last
        // row can ask for the page again.
        loading = false;
        notifyDataSetChanged();
    }

    public void setShowEndFooter(boolean show) {
        showEndFooter = show;
        notifyDataSetChanged();
    }

    /** Lets go of the listeners when the fragment is destroyed. */
    public void releaseListeners() {
        // With both listeners null, row clicks, footer clicks and paging all do nothing, since
        // every call site checks for null.
        orderListener = null;
        loadCallback = null;
    }

    private boolean hasFooter() {
        // The footer needs at least one order, no further page, and the end footer switched on;
        // for example, 20 orders with both flags true give 21 rows.
        return !orders.isEmpty() && noMore && showEndFooter;
    }

    @Override
    public int getCount() {
        // With no orders the footer is never counted: there is one row when showEmptyRow is set,
        // otherwise none.
        if (orders.isEmpty()) {
            return showEmptyRow ? 1 : 0;
        }
        return orders.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The footer and empty rows have no item behind them and return null.
        return position < orders.size() ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty order list can only be showing the single empty row, so every position maps to
        // that type.
        if (orders.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position < orders.size() ? TYPE_ORDER : TYPE_FOOTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            // The empty row carries no data, so a recycled view of this type is returned
            // unchanged.
            return convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_order_list_empty_item, parent, false);
        }
        if (type == TYPE_FOOTER) {
            return getFooterView(convertView, parent);
        }
        // Only binding the last order row triggers paging, and only while more pages exist, no
        // load is running and a callback is set; for example, with 20 orders, binding position 19
        // calls onLoadMore once.
        if (position == orders.size() - 1 && !noMore && !loading && loadCallback != null) {
            loading = true;
            loadCallback.onLoadMore();
        }
        return getOrderView(position, convertView, parent);
    }

    private View getFooterView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_order_list_footer_item, parent, false);
        // The footer view is recycled, so its visibility and click state are set again on every
        // bind.
        TextView allOrders = (TextView) view.findViewById(R.id.mc_order_list_footer_tv_all_orders);
        allOrders.setVisibility(showAllOrders ? View.VISIBLE : View.GONE);
        if (allOrdersClickable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadCallback != null) {
                        loadCallback.onJumpToAllTab();
                    } else if (orderListener != null) {
                        orderListener.onJumpToAllTab();
                    }
                }
            });
        } else {
            // Clearing both the listener and clickability undoes a listener that an earlier bind
            // may have left on this recycled footer.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }

    private View getOrderView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A newly inflated row stores its holder as its tag, so a recycled row finds its child
        // views without looking them up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_order_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MCOrderEntryModel order = orders.get(position);
        // Every field is either set or cleared on each bind, because a recycled row still shows
        // the previous order's values.
        holder.title.setText(order.title);
        setTextOrHide(holder.tip, order.tip);
        if (order.topModule != null) {
            holder.status.setText(order.topModule.orderStatus);
            // An empty or unparseable colour leaves the view's current text colour in place.
            setColor(holder.status, order.topModule.orderStatusColor);
            holder.peopleName.setText(order.topModule.peopleName);
            holder.amount.setText(order.topModule.amount);
        } else {
            holder.status.setText(null);
            holder.peopleName.setText(null);
            holder.amount.setText(null);
        }
        if (order.orderHouseVo != null) {
            holder.houseName.setText(order.orderHouseVo.name);
            ImageLoadHelper.loadImage(order.orderHouseVo.pictureURL, holder.houseImage);
        } else {
            holder.houseName.setText(null);
            holder.houseImage.setImageDrawable(null);
        }
        if (order.orderOperaterInfo != null && ListUtils.isNotEmpty(order.orderOperaterInfo.buttons)) {
            holder.buttons.setVisibility(View.VISIBLE);
            // The buttons view is given the tab, the order's status text and the fragment as its
            // listener before renderButtons draws the buttons.
            holder.buttons.setOrderStatus(tabTitle, tabIndex);
            holder.buttons.setOrderStatusStr(order.topModule != null ? order.topModule.orderStatus : null);
            holder.buttons.setButtonListener(fragment);
            holder.buttons.renderButtons(order.orderOperaterInfo.buttons, order.orderNo);
        } else {
            holder.buttons.setVisibility(View.GONE);
        }
        // The new listener captures this bind's order and position, replacing the one left by the
        // row's earlier order.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.onOrderClick(order, position);
                }
            }
        });
        return convertView;
    }

    private static void setTextOrHide(TextView view, String text) {
        // The text is set in every case, and the view is hidden when the text is null or empty.
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static void setColor(TextView view, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
            // A malformed server colour keeps the layout's colour.
        }
    }

    /**
     * Holds the child views of one order row, looked up once for each inflated row.
     */
    private static class ViewHolder {
        final TextView status;
        final TextView title;
        final TextView tip;
        final TextView houseName;
        final ImageView houseImage;
        final TextView peopleName;
        final TextView amount;
        final MCOrderOperateButtonsView buttons;

        ViewHolder(View view) {
            status = (TextView) view.findViewById(R.id.mc_order_list_item_tv_status);
            title = (TextView) view.findViewById(R.id.mc_order_list_item_tv_title);
            tip = (TextView) view.findViewById(R.id.mc_order_list_item_tv_tip);
            houseName = (TextView) view.findViewById(R.id.mc_order_list_item_tv_house_name);
            houseImage = (ImageView) view.findViewById(R.id.mc_order_list_item_iv_house);
            peopleName = (TextView) view.findViewById(R.id.mc_order_list_item_tv_people);
            amount = (TextView) view.findViewById(R.id.mc_order_list_item_tv_amount);
            buttons = (MCOrderOperateButtonsView) view.findViewById(R.id.mc_order_list_item_buttons);
        }
    }
}
