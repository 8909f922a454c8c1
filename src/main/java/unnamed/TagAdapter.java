/*
 * Shows each tag of the list as a TextView carrying the tag's name, with its isSelected flag as
 * the view's selected state, reusing a recycled TextView when one is passed in.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.profile.newComment.model.CommentScoreModelResponse;

import java.util.List;

/** The tags of a rating dimension in the scoring dialog; a picked tag is shown selected. */
public class TagAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommentScoreModelResponse.LocalTags> tags;

    public TagAdapter(Context context, List<CommentScoreModelResponse.LocalTags> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public CommentScoreModelResponse.LocalTags getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CommentScoreModelResponse.LocalTags item = getItem(position);
        tag.setText(item.tagName);
        // The selected state is set on every bind, so a reused view never keeps the state of the
        // tag it showed before.
        tag.setSelected(item.isSelected);
        int padding = DensityUtils.dip2px(context, 8);
        // Horizontal padding is 8dp and vertical padding half of that in pixels, e.g. 24px and
        // 12px at density 3.
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        return tag;
    }
}
