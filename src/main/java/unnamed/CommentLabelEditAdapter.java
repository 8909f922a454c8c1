/*
 * Shows LabelInfo items as tappable single-line TextViews whose selected state mirrors each item's
 * select flag. A tap flips that flag on the caller's own LabelInfo, updates the view and then
 * reports the new state to the optional listener, so the caller can read the final picks straight
 * from its list.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.order.merchantorder.model.response.LabelInfo;

import java.util.List;

/**
 * The labels the merchant can pick when commenting on a guest: a tap selects or unselects a label
 * (its LabelInfo is changed in place) and tells the listener.
 */
public class CommentLabelEditAdapter extends BaseAdapter {

    public interface OnLabelSelectListener {
        /** A label was tapped; {@code focus} is whether it is now selected. */
        void onLabelSelectChanged(boolean focus);
    }

    private final Activity activity;
    private final List<LabelInfo> labels;
    /**
     * Optional: when null, taps still toggle labels but nobody is told.
     */
    private OnLabelSelectListener listener;

    public CommentLabelEditAdapter(Activity activity, List<LabelInfo> labels) {
        this.activity = activity;
        this.labels = labels;
    }

    public void setOnLabelSelectListener(OnLabelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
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
        // Recycled TextViews keep their gravity and single-line setting from creation, but their
        // text, selected state and click listener are reset on every bind.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(activity);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
        }
        final LabelInfo label = labels.get(position);
        view.setText(label.getLabel());
        view.setSelected(label.isSelect());
        // A fresh listener on each bind captures this position's LabelInfo, so a recycled view
        // toggles the label it now shows, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag changes first, then the view, then the listener is called, so the
                // listener sees the updated flag. For example, an unselected label becomes
                // selected and the listener gets true.
                label.setSelect(!label.isSelect());
                v.setSelected(label.isSelect());
                if (listener != null) {
                    listener.onLabelSelectChanged(label.isSelect());
                }
            }
        });
        return view;
    }
}
