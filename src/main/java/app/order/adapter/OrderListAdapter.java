/*
 * Supplies a list view with one row for each order in the list given at construction. Each row
 * shows the unit's picture, its name, the check-in to check-out range, a configurable hint and a
 * button that leads to the order's comment page. getView inflates or recycles a row, binds one
 * order to it, attaches a click handler and logs an exposure event through logCommentModuleEvent.
 * A click logs a click event through the same method and then opens the comment route. Every
 * method first reads the static $flashChange field; when it is set, the call goes to that field
 * with its arguments boxed, and its result is returned instead of running the method's own body.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PrefUtils;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.DateUtils;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.hy.browser.tj.R;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.uelog.TAVOpenApi;

import app.tracking.ActionTracker;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1336614896460318993L;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list reference directly, so getCount and getView read
     * whatever that list holds at the moment they are called.
     */
    private List<NewOrderModel> orders;

    /**
     * Caches one row's child views so that a recycled row skips the findViewById lookups; it is
     * stored as the row's tag.
     */
    public class ViewHolder2 {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7498673164819998017L;
        public ImageView houseImage;
        public TextView houseName;
        public TextView hintText;
        public TextView dateRange;
        public TextView commentButton;

        private ViewHolder2() {
        }
    }

    public OrderListAdapter(Context context, List<NewOrderModel> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        } else {
            return this.orders.size();
        }
    }

    @Override
    public Object getItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        } else {
            return this.orders.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View layoutItem, ViewGroup parent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), layoutItem, parent);
        }
        ViewHolder2 holder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // children are looked up once here.
        if (layoutItem == null) {
            holder = new ViewHolder2();
            // attachToRoot is false because the list view adds the returned row itself; the parent
            // is passed only so the layout's params are resolved against it.
            layoutItem = this.inflater.inflate(R.layout.item_confirmorder_layout_new, parent, false);
            holder.houseImage = (ImageView) layoutItem.findViewById(R.id.iv_house);
            holder.houseName = (TextView) layoutItem.findViewById(com.syvero.tav.R.id.tv_house_name);
            holder.dateRange = (TextView) layoutItem.findViewById(R.id.tv_date_range);
            holder.commentButton = (TextView) layoutItem.findViewById(R.id.tv_go_comment);
            holder.hintText = (TextView) layoutItem.findViewById(R.id.tv_comment_hint_text);
            layoutItem.setTag(holder);
        } else {
            // Recycled rows were returned by this getView, so their tag holds the holder that was
            // set when they were inflated.
            holder = (ViewHolder2) layoutItem.getTag();
        }
        final NewOrderModel order = this.orders.get(position);
        // The same default drawable is used both while the picture loads and when loading fails.
        ImageEngine.load(order.getUnitPicture()).placeholder(com.syvero.tav.R.drawable.default_unit_big).error(com.syvero.tav.R.drawable.default_unit_big).into(holder.houseImage);
        holder.houseName.setText(order.getUnitName());
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        // Both dates are parsed as year-month-day strings and shown as month and day only, joined
        // by a spaced dash, so the year is not displayed.
        holder.dateRange.setText(format.format(DateUtils.parse(order.getCheckInDate(), DateUtils.DateStyle.YYYY_MM_DD)) + "  —  " + format.format(DateUtils.parse(order.getCheckOutDate(), DateUtils.DateStyle.YYYY_MM_DD)));
        // The hint is read again from preferences on every bind, so a changed setting shows on
        // rows bound afterwards without rebuilding the adapter.
        holder.hintText.setText(getCommentHint());
        // A new listener is set on every bind and replaces the one from the row's previous order,
        // so the captured order and position match what the row currently shows.
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1766633344995921627L;

            @Override
            public void onClick(View view) {
                FlashChange listenerChange = $flashChange;
                if (listenerChange != null) {
                    listenerChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The tracking label is "3-" plus the one-based row number; position 0 gives
                // "3-1". The context is cast to BaseActivity here, so the adapter must be built
                // with one, or a click throws ClassCastException.
                ActionTracker.SourceTracker.trackActivityClick((BaseActivity) OrderListAdapter.this.context, "3-" + (position + 1), "去点评按钮");
                if (order != null) {
                    OrderListAdapter.this.logCommentModuleEvent(view, "c_bnb_inn_comment_app", order.getOrderId(), order.getOrderStatusDesc(), true);
                    UrlRouter.open(OrderListAdapter.this.context, "syvero://crn?page=Comment&channelId=1523&module=rn_booking&orderId=" + order.getOrderId());
                }
            }
        });
        // Exposure is logged on every bind, so a row scrolled away and back into view is logged
        // again.
        logCommentModuleEvent(holder.commentButton, "o_bnb_inn_comment_module_app", order.getOrderId(), order.getOrderStatusDesc(), false);
        return layoutItem;
    }

    /**
     * Builds the tracking payload from fixed module fields plus the key, the order id as a string
     * and the status, then sends it for the view as a click or exposure event depending on
     * isClick. Any exception while building or sending is printed and swallowed, so tracking
     * cannot break row binding or the click handler.
     */
    public void logCommentModuleEvent(View view, String key, long orderId, String status, boolean isClick) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;JLjava/lang/String;Z)V", this, view, key, new Long(orderId), status, new Boolean(isClick));
            return;
        }
        try {
            JSONObject uelogObj = new JSONObject();
            uelogObj.put("key", key);
            uelogObj.put("module_name", "继续去点评");
            uelogObj.put("moduleid", "C1");
            uelogObj.put("orderid", String.valueOf(orderId));
            uelogObj.put("status", status);
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", uelogObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Configured hint text, or a built-in default when none is set.
    private String getCommentHint() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.()Ljava/lang/String;", this);
        } else {
            String comment_high_point_note = PrefUtils.getStringOrDefault("order_comment", "comment_high_point_note", "");
            return StringUtils2.isEmpty(comment_high_point_note) ? "评价最高获800积分！" : comment_high_point_note;
        }
    }
}
