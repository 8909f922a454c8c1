/*
 * Shows red-packet rows in a RecyclerView and lets the user pick up to 10 packets that the
 * customer has not yet received. Rows are appended through addItems, and bindItem fills each row
 * and attaches a click handler. That handler flips the item's isSelected flag, adds or removes the
 * item in selectedItems, and reports the same list to the listener. The flag and the list must
 * stay in step, and clearSelected resets both. Rows marked customerHasReceived use a separate
 * colour set and open a notice dialog instead of toggling.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.RedPacketNewItemVo;
import androidx.fragment.app.FragmentActivity;
import com.syvero.project.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AmountFormatter;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;

public class RedPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; addItems appends to it and clearItems empties it.
     */
    private List<RedPacketNewItemVo> items = new ArrayList<>();

    /**
     * Supplies the fragment manager for the notice dialog and the context for the limit toast.
     */
    private FragmentActivity activity;

    /**
     * The same list instance is passed to every onSelectionChanged call, so a listener holding it
     * sees later changes.
     */
    private List<RedPacketNewItemVo> selectedItems;

    /**
     * May be null; each callback site checks this first.
     */
    private SelectionListener listener;

    /**
     * Receives the current selection after each change and a tracking event for each accepted row
     * tap.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<RedPacketNewItemVo> selectedItems);

        /**
         * 红包item埋点回调接口
         *
         * @param pos     第几个item
         * @param content 红包内容
         */
        void onItemEvent(String pos, String content);
    }

    /**
     * The listener may be null; the activity is only used when a row is tapped.
     */
    public RedPackAdapter(SelectionListener listener, FragmentActivity act) {
        this.listener = listener;
        this.activity = act;
        this.selectedItems = new ArrayList<>();
    }

    /**
     * Appends without touching the current selection, so already-selected items stay selected.
     */
    public void addItems(List<RedPacketNewItemVo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * The selected list is cleared along with the rows, so the listener receives an empty
     * selection. A change notification is sent so the list drops the old rows.
     */
    public void clearItems() {
        items.clear();
        clearSelected();
    }

    /**
     * The list is cleared and each item's isSelected flag is reset, so rows show as unselected
     * after the rebind.
     */
    public void clearSelected() {
        for (RedPacketNewItemVo selected : selectedItems) {
            selected.isSelected = false;
        }
        selectedItems.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedItems);
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<RedPacketNewItemVo> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_red_pack, parent, false);
        return new RedPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RedPackViewHolder.
        bindItem((RedPackViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the row's child views once so binding does not repeat findViewById.
     */
    public class RedPackViewHolder extends RecyclerView.ViewHolder {
        private TextView promotionView;
        private TextView dateView;
        private TextView receiveView;
        private TextView usedView;
        private TextView amountView;
        private TextView symbolView;
        private ImageView selectImage;
        private LinearLayout rootLayout;
        private LinearLayout topLayout;
        private FrameLayout frameView;

        public RedPackViewHolder(View view) {
            super(view);
            this.frameView = view.findViewById(R.id.fl_view);
            this.topLayout = view.findViewById(R.id.ll_top);
            this.rootLayout = view.findViewById(R.id.ll_rootView);
            this.selectImage = view.findViewById(R.id.iv_select);
            this.promotionView = view.findViewById(R.id.tv_promotion);
            this.dateView = view.findViewById(R.id.tv_in_out_date);
            this.receiveView = view.findViewById(R.id.tv_receive);
            this.usedView = view.findViewById(R.id.tv_used);
            this.amountView = view.findViewById(R.id.tv_amount);
            this.symbolView = view.findViewById(R.id.tv_symbol);
        }

    }

    private void bindItem(final RedPackViewHolder holder, final int position) {
        final RedPacketNewItemVo item = items.get(position);
        // Promotion text is hidden when empty, and shown and reset otherwise, because recycled
        // holders keep their previous visibility.
        if (AmountFormatter.isNotEmpty(item.content)) {
            holder.promotionView.setVisibility(View.VISIBLE);
            holder.promotionView.setText(item.content);
        } else
            holder.promotionView.setVisibility(View.GONE);

        holder.dateView.setText(item.useDate);
        holder.receiveView.setText(String.valueOf(item.receiveCount));
        holder.usedView.setText(String.valueOf(item.useCount));
        holder.amountView.setText(item.amount);
        // Both branches set every text colour and the background, so a recycled row never keeps
        // another row's styling.
        if (item.customerHasReceived) {
            holder.rootLayout.setBackgroundDrawable(createBackground(parseColorOrDefault("", 0xFFEEEEEE),
                    parseColorOrDefault("", 0xFFF2F2F2), DisplayUtils.dpToPx(6.0f)));
            holder.symbolView.setTextColor(Color.parseColor("#999999"));
            holder.amountView.setTextColor(Color.parseColor("#999999"));
            holder.promotionView.setTextColor(Color.parseColor("#999999"));
            holder.receiveView.setTextColor(Color.parseColor("#999999"));
            holder.usedView.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.rootLayout.setBackgroundDrawable(createBackground(parseColorOrDefault("", 0xFFFFE4CF),
                    parseColorOrDefault("", 0xFFFCEFE5), DisplayUtils.dpToPx(6.0f)));
            holder.promotionView.setTextColor(Color.parseColor("#666666"));
            holder.receiveView.setTextColor(Color.parseColor("#ff9645"));
            holder.usedView.setTextColor(Color.parseColor("#ff9645"));
            holder.symbolView.setTextColor(Color.parseColor("#ff9645"));
            holder.amountView.setTextColor(Color.parseColor("#ff9645"));
        }
        // The icon is set on every bind from the item's own flag, so selection survives scrolling
        // and recycling.
        if (item.isSelected) {
            holder.selectImage.setImageResource(R.drawable.im_icon_select);
        } else {
            holder.selectImage.setImageResource(R.drawable.im_icon_no_select);
        }

        holder.frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already-received packets can never be selected; tapping one only shows the
                // dialog.
                if(item.customerHasReceived){
                    ConfirmDialog.newTitleInstance("每个用户同一红包仅限领取一次，此用户已领取过该红包", "提示", "知道了").show(activity.getSupportFragmentManager());
                }else {
                    // The limit only blocks adding. With 10 selected, tapping an unselected row
                    // shows the toast and changes nothing, while tapping a selected row still
                    // removes it and leaves 9.
                    if (!item.isSelected) {
                        if (selectedItems.size() >= 10) {
                            ToastUtils.show(activity, "一次最多只支持发送10个红包");
                            return;
                        }
                    }
                    // Only this holder's icon is updated here with no notify call; the flag on the
                    // item keeps later rebinds consistent.
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        holder.selectImage.setImageResource(R.drawable.im_icon_select);
                    } else {
                        holder.selectImage.setImageResource(R.drawable.im_icon_no_select);
                    }
                    // Membership is toggled to match the flag that was just flipped.
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    } else {
                        selectedItems.add(item);
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectedItems);
                        // The position is the one captured when this row was bound, made 1-based;
                        // for example, the first row sends "3-1".
                        listener.onItemEvent("3-" + (position + 1), item.content);
                    }
                }
            }
        });
    }

    /**
     * 创建一个渐变背景
     *
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     * @param radius     圆角
     */
    private Drawable createBackground(int startColor, int endColor, float radius) {
        // With BOTTOM_TOP orientation the start colour is drawn at the bottom edge and the end
        // colour at the top.
        int[] girdentColors = {startColor, endColor};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, girdentColors);
        // Callers pass the radius already converted to pixels, such as dpToPx(6.0f).
        drawable.setCornerRadius(radius);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    /**
     * 解析色值，如果解析失败那么使用默认色值
     */
    private int parseColorOrDefault(String colorStr, int defaultColor) {
        // Empty or null input returns the default without attempting a parse.
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                int color;
                // A missing leading '#' is added, so "ff9645" is parsed as "#ff9645".
                if (colorStr.contains("#")) {
                    color = Color.parseColor(colorStr);
                } else {
                    color = Color.parseColor("#" + colorStr);
                }
                return color;
            } catch (Exception e) {
                return defaultColor;
            }

        } else {
            return defaultColor;
        }
    }
}
