package com.syvero.messagemodule.im.ui.fragment;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.ui.adapter.EmojiAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.adapter.QuickReplyAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import gallery.GalleryListener;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责展示消息列表和消息收发
 */
public class MessageFragment extends Fragment implements PluginPanelAdapter.PluginItemClickListener, PluginPanelAdapter.PluginPanelCallback, CloseIntelligentReplyDialog.CloseListener, GalleryListener {
    /**
     * Static, so one value is shared by every instance, and each newInstance call replaces it for
     * all of them.
     */
    private static Intent mIntent;
    private int mUserType;
    private IMMessage mNewAnchor4NIM;
    private IMMessage mOldAnchor4NIM;
    private int mFetchMessageFrom = 3;
    private boolean showRevoke = false;

    private TouchListener onTouchListener;

    private ViewGroup mExtensionPanel;

    private GridView mEmojiPanel;
    private List<QuickReply> mQuickReplyList = new ArrayList<>();


    private EmojiAdapter mEmojiAdapter;
    private QuickReplyAdapter mQuickReplyAdapter;

    private android.view.View mLoading;
    private android.view.View mTips4Customer;
    private android.widget.TextView noQuickReplay;
    private android.widget.ImageView mQuickReply;
    private android.widget.ImageView mEmoji;

    private android.widget.ImageView mMessageSendButton;

    private android.widget.LinearLayout mQuickReplyArea;
    private UnitIdResolvedListener mOnUnitIDResolvedListener;
    private String realNameIdentifyContent;
    private String realNameErrorContent;
    private long lastLoadCustomerSuggestionTime = 0;
    private int lastLoadCustomerSuggestionContentLength;

    private boolean isObtainOrderCard = false;
    private boolean isGetImgTokenRunning = false;


    /**
     * Builds a fragment whose arguments are the intent's extras. The intent must not be null,
     * because getExtras is called on it.
     */
    public static MessageFragment newInstance(Intent intent, UnitIdResolvedListener onUnitIDResolvedListener, TouchListener onTouchListener) {
        // Stored before the fragment exists, so the most recent intent passed to newInstance is
        // what mIntent holds.
        mIntent = intent;
        MessageFragment fragment = new MessageFragment();
        fragment.mOnUnitIDResolvedListener = onUnitIDResolvedListener;
        fragment.setOnTouchListener(onTouchListener);
        // getExtras returns null when the intent has no extras, and then the fragment has no
        // arguments.
        fragment.setArguments(mIntent.getExtras());
        return fragment;
    }



    public void setOnTouchListener(TouchListener listener) {
        this.onTouchListener = listener;
    }

    /**
     * Receives touch events forwarded by this fragment. The boolean return follows the
     * View.OnTouchListener contract: true means the event was consumed.
     */
    public interface TouchListener {
        boolean onTouch(View v, MotionEvent event);
    }


    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String spokesmanUnitID);
    }


    public interface AudioPlayListener {
        void onPlay();

        void onStop();

        void onError();

        void onComplete();
    }

    /**
     * Notified once a unit ID is known for the conversation, and when the title divider should be
     * shown or hidden.
     */
    public interface UnitIdResolvedListener {
        void onUnitIDResolved(long unitId);

        void onShowTitleDidver(boolean showTitleStr);
    }
}
