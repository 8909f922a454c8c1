/*
 * Inflates one row layout per message and keeps its views in a Holder stored as the view's tag, so
 * reused rows skip the lookups. What a row shows depends both on the item and on which list
 * notificationId names.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.model.IMMessageCenterData;

import java.util.List;

/**
 * Rows of the IM notification list (system or promotion messages): picture (when the message has
 * one), title, content and push time. The list is the caller's, so pages it appends show after
 * notifyDataSetChanged.
 */
public class NotificationAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Read by reference; a null list gives no rows.
     */
    private final List<IMMessageCenterData.MessageItemVo> messages;
    /** The list shown: "-1" system messages, "-2" promotions. */
    private final String notificationId;

    public NotificationAdapter(Context context, List<IMMessageCenterData.MessageItemVo> messages, String notificationId) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.notificationId = notificationId;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public IMMessageCenterData.MessageItemVo getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message's id is the row id; a null entry falls back to its position.
        IMMessageCenterData.MessageItemVo item = getItem(position);
        return item == null ? position : item.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated with the parent for its layout params but not attached; the list view
            // attaches it.
            convertView = inflater.inflate(R.layout.promotion_notification_item, parent, false);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.imageLayout = convertView.findViewById(R.id.rl_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        IMMessageCenterData.MessageItemVo item = getItem(position);
        // A null entry returns the row unchanged, so a reused row keeps whatever it showed before.
        if (item == null) {
            return convertView;
        }
        // Only promotions carry pictures; a system message's picture URL is not shown.
        boolean showImage = !"-1".equals(notificationId) && !TextUtils.isEmpty(item.imageUrl);
        // The picture and its surrounding layout are shown or hidden together, and both are set on
        // every bind so a reused row does not keep the last message's state.
        holder.image.setVisibility(showImage ? View.VISIBLE : View.GONE);
        holder.imageLayout.setVisibility(showImage ? View.VISIBLE : View.GONE);
        if (showImage) {
            // The image is loaded only when shown, so hidden pictures start no load.
            ImageLoader.display(item.imageUrl, holder.image);
        }
        holder.title.setText(item.title);
        holder.content.setText(item.content);
        holder.time.setText(item.pushTime);
        // A null or empty push time hides the time view rather than leaving a blank line.
        holder.time.setVisibility(TextUtils.isEmpty(item.pushTime) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static class Holder {
        ImageView image;
        View imageLayout;
        TextView title;
        TextView content;
        TextView time;
    }
}
