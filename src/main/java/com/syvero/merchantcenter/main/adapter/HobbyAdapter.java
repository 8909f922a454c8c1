/*
 * Shows a grid of hobby labels that the user can tap to select or deselect, with no more than ten
 * selected at once. getView inflates or reuses an item view, writes the label text, paints it
 * through updateItemView and rebinds the click listener. The listener flips the selected flag on
 * the HobbyModel in the shared list and repaints only that item's holder. Selection state
 * therefore lives in the HobbyModel objects the caller passed in, which getHobbies hands back.
 */
package com.syvero.merchantcenter.main.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import unnamed.ToastUtils;
import com.syvero.merchantcenter.R;
import com.syvero.base.util.CollectionUtils;
import com.syvero.hotel.business.merchant.model.HobbyModel;

import java.util.List;

public class HobbyAdapter extends BaseAdapter {
    public static final long serialVersionUID = -7145670009273394527L;

    /**
     * Activity 实例
     */
    private Activity activity;

    /**
     * 资源实例
     */
    private Resources resources;

    /**
     * 数据源
     */
    private List<HobbyModel> hobbies;

    /**
     * Keeps the caller's list reference, so selections made by taps show through getHobbies and in
     * the caller's own list.
     */
    public HobbyAdapter(Activity activity, List<HobbyModel> items) {
        this.activity = activity;
        this.hobbies = items;
        this.resources = activity.getResources();
    }

    public List<HobbyModel> getHobbies() {
        return hobbies;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero items, so the grid shows nothing.
        return CollectionUtils.isNotEmpty(hobbies) ? hobbies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return hobbies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HobbyViewHolder holder;
        View rootView;

        // Without a recycled view, inflate one and keep the label in a holder tag so later reuse
        // skips findViewById.
        if (convertView == null) {
            holder = new HobbyViewHolder();
            rootView = activity.getLayoutInflater().inflate(R.layout.item_gridview_favourite, parent, false);
            holder.label = (TextView) rootView.findViewById(R.id.tv_favourite);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (HobbyViewHolder) rootView.getTag();
        }

        final HobbyModel model = hobbies.get(position);
        holder.label.setText(model.getDisplay());

        // Runs on every bind; otherwise a recycled view would keep the previous item's background
        // and text colour.
        updateItemView(model, holder);

        // The listener is replaced on each bind so a recycled view acts on its new position, not
        // the one it showed before.
        bindClickListener(holder, rootView, position);

        return rootView;
    }

    private void bindClickListener(final HobbyViewHolder holder, View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HobbyModel model = hobbies.get(position);
                // Deselecting always succeeds. Selecting is allowed only while fewer than ten
                // items are selected; otherwise a toast is shown and the model is left unchanged.
                if (model.isSelect()) {
                    model.setSelect(false);
                    updateItemView(model, holder);
                } else if (!isSelectionFull(getHobbies())) {
                    // model未被选中并且当前好项没有满
                    model.setSelect(true);
                    updateItemView(model, holder);
                } else {
                    // model未被选中并且当前好项达到限制
                    ToastUtils.showToast(activity, "最多只能选10个哟");
                }
            }
        });
    }

    /**
     * 判断已选兴趣爱好是否达到限制个数(10)
     */
    private boolean isSelectionFull(List<HobbyModel> items) {
        // Recounts selected models across the whole list on each call. For example, with 10
        // selected, num reaches 10 and the method returns true, so an eleventh selection is
        // refused. A null or empty list returns false.
        if (CollectionUtils.isNotEmpty(items)) {
            int num = 0;
            for (int i = 0, size = items.size(); i < size; i++) {
                HobbyModel model = items.get(i);
                if (model.isSelect()) {
                    num++;
                }
            }
            if (num >= 10) {
                return true;
            }
        }

        return false;
    }

    /**
     * 依据 HobbyModel 数据模型，更新 holder 对应的视图
     */
    private void updateItemView(HobbyModel model, HobbyViewHolder holder) {
        // Selected items get the orange text and selected background, and all others get grey text
        // and the unselected background.
        TextView label = holder.label;
        if (model.isSelect()) {
            label.setBackgroundResource(R.drawable.bg_select_favourite);
            label.setTextColor(resources.getColor(R.color.orange));
        } else {
            label.setBackgroundResource(R.drawable.bg_unselect_favourite);
            label.setTextColor(resources.getColor(R.color.gray_666666));
        }
    }

    /**
     * Personnal Hobby list ItemView
     */
    public class HobbyViewHolder {
        public static final long serialVersionUID = 8864740833333625998L;
        public TextView label;
    }
}
