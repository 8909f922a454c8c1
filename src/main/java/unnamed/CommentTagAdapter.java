/*
 * Renders CommentTagVo items as padded TextViews whose text is the topic, followed by its count
 * when the count is positive. The index given to setSelected marks one view as selected; -1, the
 * starting value, marks none.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.model.CommentTagVo;

import java.util.List;

/** The tags over a house's comments ("topic count"); the picked tag is shown selected. */
public class CommentTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommentTagVo> tags;
    private int selected = -1;

    public CommentTagAdapter(Context context, List<CommentTagVo> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * Only stores the index; views show the change when the list binds them again.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CommentTagVo getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CommentTagVo vo = getItem(position);
        // Example: topic "clean" with count 12 gives "clean 12"; with count 0 it gives just
        // "clean".
        tag.setText(vo.count > 0 ? vo.topic + " " + vo.count : vo.topic);
        tag.setSelected(position == selected);
        int padding = DensityUtils.dip2px(context, 8);
        // 8 dp of horizontal padding and half of that vertically.
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        return tag;
    }
}
