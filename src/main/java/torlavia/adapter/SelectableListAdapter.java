/*
 * Single-choice list adapter in which each model's own selected flag decides both the checkbox
 * state and the name colour of its row. toggleSelection rewrites those flags across the whole list
 * and then asks the list to rebind. getView reads the flags back, reusing rows through a
 * ViewHolder2 kept in the view's tag.
 */
package torlavia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.model.BaseListModel;

import java.util.List;

/***
 * 单选列表适配器
 */
public class SelectableListAdapter<T extends BaseListModel> extends BaseAdapter {
    private Context context;
    /**
     * Selection state lives in these models rather than in the adapter, so it stays the same when
     * rows are recycled and rebound.
     */
    private List<T> models;

    private LayoutInflater inflater;
    private Resources resources;

    /**
     * Description 选项文本和复选框
     */
    public class ViewHolder2 {
        private CheckBox checkBox;
        private TextView nameView;


        public CheckBox getCheckBox() {
            return checkBox;
        }

        /**
         * Returns the view it was given, so assignment and use can be chained.
         */
        public CheckBox setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
            return checkBox;
        }

        public TextView setNameView(TextView nameView) {
            this.nameView = nameView;
            return nameView;
        }


        public TextView getNameView() {
            return nameView;
        }

    }

    public SelectableListAdapter(Context context, List<T> models) {
        this.context = context;
        this.models = models;

        inflater = LayoutInflater.from(this.context);
        resources = this.context.getResources();
    }


    @Override
    public int getCount() {
        int size = 0;
        if (models != null) {
            size = models.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public T getModel(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false uses the parent's layout params without attaching the row;
            // ListView attaches it itself.
            convertView = inflater.inflate(R.layout.pms_center_item_select,
                    parent, false);

            ViewHolder2 holder = new ViewHolder2();
            holder.setNameView((TextView) convertView
                    .findViewById(R.id.tv_name));
            holder.setCheckBox((CheckBox) convertView
                    .findViewById(R.id.item_checkbox));
            convertView.setTag(holder);
        }

        // Runs for both new and recycled rows, because the holder was stored as the tag when the
        // row was inflated.
        ViewHolder2 holder = (ViewHolder2) convertView.getTag();

        final T model = models.get(position);

        // Both branches set the checkbox and the colour, because a recycled row still carries the
        // previous model's state.
        if (model.isSelected()) {
            holder.getCheckBox().setChecked(true);
            holder.getNameView().setTextColor(resources.getColor(R.color.pms_center_txt_highlight));
        } else {
            holder.getCheckBox().setChecked(false);
            holder.getNameView().setTextColor(resources.getColor(R.color.pms_center_txt_title));
        }
        holder.getNameView().setText(model.getName());
        return convertView;
    }

    public void toggleSelection(int position) {
        // A manual counter supplies the index that the for-each loop lacks.
        int temp = 0;
        // Example: flags [true,false,false] with position 1 become [false,true,false]; calling it
        // again with 1 leaves all of them false. An out-of-range position clears every flag.
        for (T model : models) {
            if (temp == position) {
                model.setSelected(!model.isSelected());
            } else {
                model.setSelected(false);
            }
            temp += 1;
        }
        // Rebinds the visible rows so the checkboxes and colours show the new flags.
        notifyDataSetChanged();
    }
}
