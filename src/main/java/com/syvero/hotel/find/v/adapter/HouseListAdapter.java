/*
 * Shows a list of houses in a ListView. Each row has a picture, a title, a summary line and a
 * selection icon, and a tap on the row toggles selection. The adapter keeps the list reference
 * given to its constructor and writes the isSelected flag straight into those items. After each
 * toggle it calls notifyDataSetChanged so every visible row redraws its icon, then tells the
 * optional listener. setLastPosition decides which row gets the larger bottom gap.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class HouseListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<HouseListModel.HouseItemModel> houseItems;

    private OnHouseSelectedListener listener;

    public HouseListAdapter(Context context, ArrayList<HouseListModel.HouseItemModel> houseItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.houseItems = houseItems;

        // Margins are stored in pixels, converted from 8dp and 24dp, so bindView can assign them
        // to layout params directly.
        smallMargin = ScreenUtils.dip2px(8.0F);
        largeMargin = ScreenUtils.dip2px(24.0F);
    }


    @Override
    public int getCount() {
        if (houseItems != null) {
            return houseItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (houseItems != null && position >= 0 && position < getCount()) {
            return houseItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    /**
     * 已选的数量
     */
    public int getSelectedCount() {
        // This walks the whole list on every call, including on each tap, and counts items whose
        // isSelected flag is true.
        int count = 0;
        for (int i = 0, size = houseItems.size(); i < size; i++) {
            if (houseItems.get(i).isSelected) {
                count++;
            }
        }
        return count;
    }

    private int smallMargin;
    private int largeMargin;
    private int lastPosition;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Recycled rows keep their ViewHolder2 in the view tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotel_house_list_item, parent, false);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder2 holder, final int position) {

        // A recycled row may carry margins from another position, so both margins are reset on
        // every bind.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
        layoutParams.topMargin = smallMargin;
        // With lastPosition 5, only position 4 gets the 24dp bottom margin and the others get 8dp.
        // With lastPosition 0 or below, every row gets 8dp.
        if (lastPosition > 0) {
            layoutParams.bottomMargin = (lastPosition - 1) == position ? largeMargin : smallMargin;
        } else {
            layoutParams.bottomMargin = smallMargin;
        }
        holder.container.setLayoutParams(layoutParams);

        ImageEngine.load(houseItems.get(position).smallPictureUrl)
                .placeholder(R.drawable.base_view_pic_default_140px)
                .centerCrop().into(holder.pictureView);
        holder.titleText.setText(houseItems.get(position).unitName);

        // Summary texts are joined with a middle dot, so "A", "B", "C" becomes "A·B·C". An empty
        // summary list clears the text, because a recycled row would otherwise show stale words.
        if (houseItems.get(position) != null && houseItems.get(position).unitSummeries.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0, count = houseItems.get(position).unitSummeries.size(); i < count; i++) {
                stringBuilder.append(houseItems.get(position).unitSummeries.get(i).text);
                // The separator goes after every entry except the last.
                if (count - 1 > i) {
                    stringBuilder.append("·");
                }
            }
            holder.summaryText.setText(stringBuilder.toString());
        } else {
            holder.summaryText.setText("");
        }
        boolean isSelected = houseItems.get(position).isSelected;
        holder.selectIcon.setImageResource(isSelected ? R.drawable.bottom_group_selected : R.drawable.bottom_group_select);

        // A new listener is set on each bind, so a recycled row acts on its current position
        // rather than the one it first showed.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row that is already selected can always be deselected. Only selecting a fourth
                // row is refused with a toast, and the state stays unchanged.
                boolean isSelected = houseItems.get(position).isSelected;
                //最多选择3个，超过就提示
                if (getSelectedCount() == 3 && !isSelected) {
                    ToastMaker toast = ToastMaker.makeText(context, "最多可选3个房源", Toast.LENGTH_LONG);
                    toast.setGravity2(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    houseItems.get(position).isSelected = !isSelected;
                    // This refreshes every row so the icons match the flags, and it runs before
                    // the listener so the callback sees the updated state.
                    notifyDataSetChanged();
                    if (listener == null) {
                        return;
                    }
                    listener.onHouseSelectedChanged();
                }
            }
        });


    }

    /**
     * This takes effect only when rows are next bound, for example after notifyDataSetChanged.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setListener(OnHouseSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * This is called after each successful toggle, never when the limit blocks a selection.
     */
    public interface OnHouseSelectedListener {
        void onHouseSelectedChanged();
    }

    public static class ViewHolder2 {
        public RelativeLayout container;
        public ImageView selectIcon;
        public RoundedImageView pictureView;
        public TextView titleText;
        public TextView summaryText;

        public ViewHolder2(@NonNull @NotNull View itemView) {
            container = itemView.findViewById(R.id.layout_house_list_item);
            selectIcon = itemView.findViewById(R.id.icon_select);
            pictureView = itemView.findViewById(R.id.iv_picture);
            titleText = itemView.findViewById(R.id.tv_title);
            summaryText = itemView.findViewById(R.id.tv_summary);
        }
    }
}
