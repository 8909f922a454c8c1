/*
 * Adapter for one level of a tree picker. setOptionsWithSelection replaces the options and the
 * selection, then refreshes the list. getView shows each option's name in a platform single-line
 * row and marks the row equal to the selection.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.project.widget.dialog.modle.BasePickerOption;

import java.util.ArrayList;
import java.util.List;

/** The options of one level of the tree picker, one line each; the option chosen before is shown selected. */
public class TreePickerAdapter<T extends BasePickerOption> extends BaseAdapter {

    /**
     * The adapter's own list: the caller's options are copied in, so later changes to the caller's
     * list reach the adapter only when it is set again.
     */
    private final List<BasePickerOption> options = new ArrayList<>();
    private BasePickerOption selected;

    public void setOptions(List<? extends BasePickerOption> options) {
        setOptionsWithSelection(options, null);
    }

    public void setOptionsWithSelection(List<? extends BasePickerOption> options, BasePickerOption selected) {
        this.options.clear();
        if (options != null) {
            this.options.addAll(options);
        }
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public BasePickerOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        BasePickerOption option = getItem(position);
        view.setText(option.getName());
        // Matching uses equals, so an option from a fresh list still matches the earlier choice if
        // BasePickerOption compares by content. A null selection marks no row.
        view.setSelected(option.equals(selected));
        return view;
    }
}
