package com.syvero.messagemodule.im.ui.fragment;

import im.account.UserInfoLoader;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.net.resp.GetChatHouseListResp;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import gallery.GalleryListener;

/**
 * 负责直接跟控件和用户交互.
 */
public class MessageFragment extends Fragment implements PluginPanelAdapter.OnPluginClickListener,
        PluginPanelAdapter.OnPluginItemListener,
        GalleryListener,
        CloseIntelligentReplyDialog.CloseListener
{

    public static transient volatile FlashChange $flashChange;

    private Activity mContext;

    /**
     * This starts at 3 but onCreate always sets it to 2, whether or not arguments are present.
     */
    private int mFetchMessageFrom = 3;
    private AuthBroadcastReceiver mAuthBroadcastReceiver;

    private String mAccount;
    private long mUnitID;
    private long mLastUnitID;
    private long mHotelID;
    private long conversationId;
    private long lastMsgSequenceId = -1;
    private boolean showShortCutBnt = false;
    private int mUserType;
    private String checkIn;
    private String checkOut;
    private GetChatHouseListResp.HouseInfo houseInfo;
    private int guildType = -1;

    public interface PlayCallback {
        void onComplete();

        void onError();

        void onPlay();

        void onStop();
    }

    public class AuthBroadcastReceiver extends BroadcastReceiver {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5257678318861759090L;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a FlashChange instance is installed, the call is handed to it and the body
            // below is skipped.
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", this, context, intent);
                return;
            }

            if (intent != null && TextUtils.equals(intent.getAction(), "com.syvero.im.authentication")) {
                Bundle bundle = intent.getExtras();
                if (null == bundle) {
                    return;
                }
                // Unboxing the extra throws NullPointerException if "authenticate_result" is
                // missing or null, and ClassCastException if it was stored as something other than
                // an Integer.
                int authenticateValue = (Integer) bundle.get("authenticate_result");
                switch (authenticateValue) {
                    // Only a result of 0 changes fragment state; every other value is ignored.
                    case 0:
                        MessageFragment.access$1502(MessageFragment.this, true);
                        MessageFragment.access$9000(MessageFragment.this);
                        break;
                    default:
                        break;
                }

            }
        }
    }


    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String intelligentMsg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        // mContext is taken from getActivity at creation, so registerReceiver relies on the
        // fragment being attached before it runs.
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            mAccount = bundle.getString("EXTRA_ACCOUNT");
            mUnitID = bundle.getLong("EXTRA_UNIT_ID");
            mLastUnitID = bundle.getLong("EXTRA_LAST_UNIT_ID");
            // The hotel ID is read with getInt although the field is a long, so a value stored
            // with putLong reads back as 0 here.
            mHotelID = bundle.getInt("EXTRA_HOTEL_ID");
            conversationId = bundle.getLong("EXTRA_CONVERSATION_ID");
            // If the key is absent, getLong returns 0 and overwrites the -1 default set on the
            // field.
            lastMsgSequenceId = bundle.getLong("EXTRA_MAX_SEQUENCE_ID");
            mUserType = bundle.getInt("EXTRA_USER_TYPE");
            showShortCutBnt = bundle.getBoolean("EXTRA_SHOW_SHOT_CUT_BTN");
            checkIn = bundle.getString("extra_check_in_date");
            checkOut = bundle.getString("extra_check_out_date");
            // HouseInfo is only taken from the arguments when UserInfoLoader reports ready;
            // otherwise houseInfo stays null.
            if (UserInfoLoader.getInstance().isReady()) {
                houseInfo = (GetChatHouseListResp.HouseInfo) bundle.getSerializable("HouseInfo");
            }
            // If the key is absent, getInt returns 0 and overwrites the -1 default set on the
            // field.
            guildType = bundle.getInt("extra_house_guide_type");
        }

        //本地拉取im消息
        mFetchMessageFrom = 2;
    }


    private void registerReceiver() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("registerReceiver.()V", this);
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syvero.im.authentication");
        mAuthBroadcastReceiver = new AuthBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= 33){
            // On API 33 and above the flag 4 is passed straight to Context.registerReceiver, where
            // it matches RECEIVER_NOT_EXPORTED, so both branches keep the receiver private to this
            // app.
            mContext.registerReceiver(mAuthBroadcastReceiver, intentFilter,4);
        } else {
            ContextCompat.registerReceiver(mContext, mAuthBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

}
