package com.syvero.messagemodule.im.ui.fragment;

import android.app.Activity;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.fenvatra.ImTracker;
import app.fenvatra.UiUtils;
import app.message.MessageWrapper;
import gallery.GalleryListener;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.CustomPopWindow;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.project.router.RouterModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MessageFragment extends Fragment implements PluginPanelAdapter.PluginPanelCallback, PluginPanelAdapter.PluginItemClickListener, CloseIntelligentReplyDialog.CloseListener, GalleryListener {
    /**
     * A single static Timer is shared by every instance of this fragment.
     */
    private static Timer timer = new Timer();
    public static transient volatile FlashChange $flashChange;
    private Activity mContext;
    private MessageAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<MessageWrapper> mList = new ArrayList<>();
    private List<IMMessage> mFullList4NIM = new ArrayList<>();

    private EditText mMessageContentInput;

    private boolean mIsMerchantInputClicked = false;
    private TouchListener onTouchListener;
    private CustomPopWindow mCustomPopWindow;
    private GalleryListFragment galleryListFragment;
    private boolean mIsInitialized;
    /**
     * Messages still uploading are kept by a String key so each can be found again later.
     */
    private Map<String, MessageWrapper> uploadingMsgs = new HashMap<>();

    private RecyclerView mQuickReplyRecyclerView;
    private TextView mTipsContent4Customer;
    private View mContentPanel;
    private View mNoCautionBtn;
    private View bottomHouseCard;
    private boolean isCertificated;

    private int columns;

    private QuickReplyListener mOnQuickReplyItemHandleListener = new QuickReplyListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8675417989431431128L;

        @Override
        public void onQuickReplySelected(QuickReply quickReply) {
            // When a FlashChange is installed, the call is handed to it with a method descriptor
            // and the local body is skipped; this guard opens every listener method here.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/QuickReply;)V", this, quickReply);
                return;
            }
            // The chosen reply replaces the whole input rather than being inserted at the cursor.
            mMessageContentInput.setText(quickReply.content);
            UiUtils.showKeyboard(mMessageContentInput);
            // The cursor is moved to the end after the keyboard is shown, so further typing
            // continues after the inserted reply.
            mMessageContentInput.setSelection(mMessageContentInput.getText().length());
            // The tracking call runs after the input is filled and reads two fragment values
            // through the access$ bridges of the outer class.
            ImTracker.trackEvent(mQuickReplyRecyclerView, "c_bb_message_M4_app", String.valueOf(MessageFragment.access$2200(MessageFragment.this)), MessageFragment.access$2300(MessageFragment.this), "", 0, 0, 0L, quickReply.content,
                    true, "快速回复", "文案", "");
        }

        @Override
        public void onQuickReplyEdit(QuickReply quickReply) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.(Lcom/syvero/messagemodule/im/model/QuickReply;)V", this, quickReply);
                return;
            }
        }
    };


    private AdapterView.OnItemClickListener mEmojiItemClickListener = new AdapterView.OnItemClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7038018391441570953L;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
                return;
            }
            // The dispatcher is told about the click before the grid logic runs, and the call
            // returns to that logic whatever it does.
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id, "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // the last cell of the emoji grid acts as the delete key
            if (columns - 1 == position) {
                // Sending a KEYCODE_DEL down event lets the EditText delete the character before
                // the cursor, or the selection, as the soft keyboard would, instead of editing the
                // Editable by hand.
                mMessageContentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                Editable editable = mMessageContentInput.getText();
                int start = mMessageContentInput.getSelectionStart();
                int end = mMessageContentInput.getSelectionEnd();
                // A negative selection start (no cursor) is clamped to 0 so replace() gets a valid
                // offset; the end is not clamped, so the replacement spans start to the unclamped
                // selection end.
                if (start < 0) {
                    start = 0;
                }
                // Every non-delete cell is cast to TextView, so the emoji grid must inflate
                // TextView cells; the cell's text replaces the current selection, or is inserted
                // at the cursor when the selection is empty.
                editable.replace(start, start < 0 ? 0 : end, ((TextView) view).getText());
            }
        }
    };

    public interface TouchListener {
        boolean onTouch(View v, MotionEvent ev);
    }

    public interface AudioPlayListener {
        void onComplete();

        void onError();

        void onPlay();

        void onStop();
    }

    public interface QuickReplyListener {
        void onQuickReplySelected(QuickReply quickReply);

        void onQuickReplyEdit(QuickReply quickReply);
    }

    /**
     * Callbacks from message rows back to the hosting screen; the interface lists every row action
     * the host must handle.
     */
    public interface MessageActionListener {

        void onLinkClick(String url, String title);

        void playAudio(String url, AudioPlayListener callback, boolean isLocal, long msgId, boolean isMine);

        void onPhotoClick(MessageWrapper msg, Info photoInfo);

        void onUserInfoClick(MessageWrapper msg, IMUserInfo userInfo);

        void onTextMessageAction(String action, MessageWrapper msg);

        void onHouseWaySelected(HouseWay houseWay, String data);

        void onRouterAction(RouterModel routerModel, MessageWrapper msg);

        void onMessageStatusChanged(boolean isSuccess, String msg, MessageWrapper auditMsg);

        void onMessageClick(MessageWrapper msg);

        void onMessageViewClick(MessageWrapper msg, View bgView);

        void onMessageLongPress(MessageWrapper content);

        void onMessageCopy(MessageWrapper content);

        void onMessageTranslate(MessageWrapper msg);

        void onMessageRead(MessageWrapper msg);

        void onMessageMark(MessageWrapper msg);

        void onMessageForward(MessageWrapper msg);

        void sendText(String s);

        void onMessageDelete(MessageWrapper msg);

        void onTextLongPress(String url);

        void onMessageForward2(MessageWrapper msg);
    }

    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String intelligentReplyId);
    }

}
