package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose subclasses give only their rows (getCount2, getView2). Rows take taps only
 * while the adapter is selectable; disabled items are shown greyed and never take taps.
 */
public abstract class BaseCellAdapter extends BaseAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    private boolean selectable;
    private boolean itemsDisabled;

    public BaseCellAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getCount2();

    public abstract View getView2(int position, View convertView, ViewGroup parent);

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setItemsDisabled(boolean disabled) {
        this.itemsDisabled = disabled;
    }

    @Override
    public int getCount() {
        return getCount2();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return selectable && !itemsDisabled;
    }

    @Override
    public boolean isEnabled(int position) {
        return selectable && !itemsDisabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getView2(position, convertView, parent);
        view.setEnabled(!itemsDisabled);
        view.setAlpha(itemsDisabled ? 0.5f : 1f);
        return view;
    }
}
