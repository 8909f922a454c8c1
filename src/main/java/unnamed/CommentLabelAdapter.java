/*
 * Feeds a list or grid one centred, single-line TextView per label string. A recycled TextView
 * only has its text reset, and a null list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The labels a saved comment on a guest carries, one chip each (the list is the caller's and may change). */
public class CommentLabelAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> labels;

    public CommentLabelAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the widget asks for no views and getItem is not
        // reached for it.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every view this adapter hands out being a TextView. Gravity and
        // single-line are set only on new views, because recycled ones keep them.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
        }
        view.setText(labels.get(position));
        return view;
    }
}
