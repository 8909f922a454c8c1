/*
 * Shows a list of SendMsgModel rows, all inflated from one layout. Each row holds a left part, a
 * right part and a unit-link part; all three are hidden, then one is shown for the row's message.
 * setHistoryMessages adds to the list the constructor was given, so it changes the caller's list
 * itself. The sender that a link's send button calls is a static field, set by the chat screen
 * through setChatSender.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.model.SendMsgModel;

import java.util.List;

/**
 * The rows of the old chat screen: the landlord's messages on the left (with the landlord's logo),
 * the user's on the right, the time above a message marked to show it, and the link card of a unit
 * the user may send to the landlord (through the chat screen set as sender).
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * Being static, the last sender set serves every adapter. Until setChatSender is called it is
     * null, and a tap on a unit link's send does nothing.
     */
    private static ChatSender chatSender;

    private final Context context;
    private final List<SendMsgModel> messages;
    private final String logoImageUrl;

    public ChatAdapter(Context context, List<SendMsgModel> messages, String logoImageUrl) {
        this.context = context;
        this.messages = messages;
        this.logoImageUrl = logoImageUrl;
    }

    public static void setChatSender(ChatSender sender) {
        chatSender = sender;
    }

    /** Puts the older messages at the front of the list. */
    public void setHistoryMessages(List<SendMsgModel> history) {
        // Inserting at index 0 puts the whole history block, in its own order, ahead of the
        // messages already shown.
        messages.addAll(0, history);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item, parent, false);
        }
        final SendMsgModel msg = messages.get(position);
        TextView time = (TextView) convertView.findViewById(R.id.chatItemTime);
        View left = convertView.findViewById(R.id.chatItemLeft);
        View right = convertView.findViewById(R.id.chatItemRight);
        View unitLink = convertView.findViewById(R.id.chatItemUnitLink);
        time.setVisibility(msg.isShowTime ? View.VISIBLE : View.GONE);
        time.setText(msg.CreateTime);
        // A recycled row may still show the part used by its previous message, so all three parts
        // are hidden first. Exactly one is then made visible.
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        unitLink.setVisibility(View.GONE);
        // A unit link is checked before isLeft, so a link row never shows a message bubble,
        // whichever side it is marked for.
        if (msg.isSendUnitLink) {
            unitLink.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.chatItemUnitName)).setText(msg.unitName);
            ImageLoader.load(msg.unitImageUrl, (ImageView) convertView.findViewById(R.id.chatItemUnitImage), R.drawable.ic_launcher);
            convertView.findViewById(R.id.chatItemUnitSend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatSender != null) {
                        // A new model copies the link row's sender, receiver, content, unit and
                        // type fields. It is stamped with the current time, so the sent message
                        // carries the moment of sending.
                        SendMsgModel link = new SendMsgModel();
                        link.FromUserID = msg.FromUserID;
                        link.FromUserName = msg.FromUserName;
                        link.ToUserID = msg.ToUserID;
                        link.ToUserName = msg.ToUserName;
                        link.Content = msg.Content;
                        link.UnitID = msg.UnitID;
                        link.MsgType = msg.MsgType;
                        link.CreateTime = TimeUtils.getCurrentTime();
                        chatSender.sendMessage(link);
                    }
                }
            });
        } else if (msg.isLeft) {
            left.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.chatItemLeftContent)).setText(msg.Content);
            // The message's own sender icon is used when present, and the landlord's logo
            // otherwise. The launcher icon is the placeholder.
            ImageLoader.load(msg.fromUserIcon != null ? msg.fromUserIcon : logoImageUrl,
                    (ImageView) convertView.findViewById(R.id.chatItemLeftAvatar), R.drawable.ic_launcher);
        } else {
            // Any row that is neither a link nor marked left is the user's own message, shown
            // without an avatar.
            right.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.chatItemRightContent)).setText(msg.Content);
        }
        return convertView;
    }
}
