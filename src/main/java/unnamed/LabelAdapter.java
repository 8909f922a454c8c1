package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.syvero.publishhouse.basedata.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the house label picker: one check box a label (its first child in a RelativeLayout),
 * checked at first for the labels already chosen (the default options, matched by value).
 */
public class LabelAdapter extends BaseAdapter {
    private final Context context;
    private List<FieldOption> options = new ArrayList<FieldOption>();
    private List<FieldOption> defaultOptions = new ArrayList<FieldOption>();

    public LabelAdapter(Context context) {
        this.context = context;
    }

    public void setOptions(List<FieldOption> options) {
        this.options = options != null ? options : new ArrayList<FieldOption>();
    }

    public void setDefaultOptions(List<FieldOption> defaultOptions) {
        this.defaultOptions = defaultOptions != null ? defaultOptions : new ArrayList<FieldOption>();
    }

    public FieldOption getOption(int position) {
        return options.get(position);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout cell = (RelativeLayout) convertView;
        CheckBox checkBox;
        if (cell == null) {
            cell = new RelativeLayout(context);
            checkBox = new CheckBox(context);
            checkBox.setGravity(Gravity.CENTER);
            cell.addView(checkBox, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            checkBox = (CheckBox) cell.getChildAt(0);
        }
        FieldOption option = getOption(position);
        checkBox.setText(option.display);
        checkBox.setChecked(isDefault(option));
        return cell;
    }

    private boolean isDefault(FieldOption option) {
        for (FieldOption chosen : defaultOptions) {
            if (chosen != null && TextUtils.equals(chosen.value, option.value)) {
                return true;
            }
        }
        return false;
    }
}
