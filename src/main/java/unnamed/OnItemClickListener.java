package unnamed;

import android.widget.BaseAdapter;

/** Told which row of a list adapter was tapped. */
public interface OnItemClickListener {

    void onItemClick(BaseAdapter adapter, int position);
}
