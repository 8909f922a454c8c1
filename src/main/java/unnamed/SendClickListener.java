package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.ChatActivity;
import com.syvero.hotel.business.profile.model.MsgType;
import com.syvero.hotel.business.profile.model.SendMsgModel;

/**
 * The chat screen's send button: the typed text goes to the landlord (host id) as a text message;
 * the button gives way to the progress bar until the reply (request 75) comes.
 */
public class SendClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    public SendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = ChatActivity.getChatEdit(activity).getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(activity, "请输入消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        SendMsgModel msg = new SendMsgModel();
        msg.FromUserID = SyveRoApplication.getInstance().mUser.userID;
        msg.FromUserName = ChatActivity.getSelfName(activity);
        msg.ToUserID = ChatActivity.getLandlordHostId(activity);
        msg.ToUserName = ChatActivity.getLandlordName(activity);
        msg.Content = content;
        msg.MsgType = MsgType.Text.getValue();
        msg.isLeft = false;
        msg.CreateTime = TimeUtils.getCurrentTime();
        ChatActivity.toggleSending(activity, false);
        activity.sendMessage(msg);
    }
}
