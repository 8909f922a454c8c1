package com.syvero.messagemodule.im.ui.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.business.ui.view.WechatBannerView;
import com.syvero.messagemodule.im.model.CustomerInputSuggestion;
import com.syvero.messagemodule.im.model.HaveWaysHouse;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.ImPanelData;
import com.syvero.messagemodule.im.net.resp.GetChatHouseListResp;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.ui.adapter.CustommerInputSuggestionAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import gallery.GalleryListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.message.MessageWrapper;

/**
 * Screen for one chat conversation. It also acts as the listener for plugin panel clicks, for
 * closing the intelligent-reply dialog and for gallery results. The static access$ methods below
 * are the only paths other classes use here to reach its private state.
 */
public class MessageFragment extends Fragment implements PluginPanelAdapter.OnPluginClickListener, PluginPanelAdapter.OnPluginItemListener, CloseIntelligentReplyDialog.CloseListener, GalleryListener {

    // Hot-fix hook: when set, calls are dispatched to the installed patch instead.
    public static transient volatile FlashChange $flashChange;
    private String checkIn;
    private String checkOut;
    private long conversationId;
    private CustommerInputSuggestionAdapter custommerInputSuggestionAdapter;
    private List<HaveWaysHouse> haveWaysHouses;
    private View houseCard;
    private GetChatHouseListResp.HouseInfo houseInfo;
    private View houseInfoExpandLayout;
    private AudioPlayListener lastPlayCallBack;
    private String mAccount;
    private long mHotelID;
    private String mInputSessionId;
    private MediaPlayer mMediaPlayer;
    private UnitIdResolvedListener mOnUnitIDResolvedListener;
    private PluginPanelAdapter mPluginPanelAdapter;
    private RecyclerView mPluginPanelRecycleView;
    private IMUserInfo mSaleChannelUserInfo;
    private long mUnitID;
    private ImPanelData panelData;
    private View pluginLoadePanel;
    private IMPanelConfigVo pluginPanelData;
    private View pluginPanelLoading;
    private TextView pluginRetryText;
    private TextView quickReplyManager;
    private View suggestListPanel;
    private View topOrderManage;
    private WechatBannerView wechatBanner;
    /**
     * Starts as an empty list rather than null, so access$2800 returns a usable list unless a
     * patch is installed.
     */
    private List<CustomerInputSuggestion> customerInputSuggestions = new ArrayList<>();
    /**
     * Starts at 0 until a suggestion load records its own time.
     */
    private long lastLoadCustomerSuggestionTime = 0L;
    /**
     * Both flags start false. They change only through the access$4702 and access$5802 setters
     * below.
     */
    private boolean isShowCalendar = false;
    private boolean isCommentDlgShow = false;

    /**
     * Callback for voice-message playback. The fragment keeps only the most recent one, in
     * lastPlayCallBack.
     */
    public interface AudioPlayListener {
        void onComplete();
        void onError();
        void onPlay();
        void onStop();
    }

    /**
     * Lets the host hear when the unit ID becomes known, and whether the title divider should
     * show.
     */
    public interface UnitIdResolvedListener {
        void onShowTitleDidver(boolean isShow);
        void onUnitIDResolved(long unitID);
    }

    /**
     * Builds the attachment that doMessageSend sends for an intelligent reply.
     */
    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String content);
    }

    /**
     * Builds the attachment that doMessageSend sends for a plain text message.
     */
    private interface TextAttachmentFactory {
        TextAttachment createTextAttachment(String content);
    }

    /**
     * Every accessor follows the same pattern. If a patch is installed, the call goes to it, keyed
     * by the descriptor string, and the local code is skipped. The string must match the method's
     * name and signature exactly. Renaming the method or changing its parameters or return type
     * means updating the string too, or the patch will not match.
     */
    public static TextView access$2100(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The patch returns an Object, so the result is cast back to the declared type. A
            // wrong type from the patch throws ClassCastException here.
            return (TextView) change._access$dispatch("access$2100.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/widget/TextView;",
                    fragment);
        }
        return fragment.quickReplyManager;
    }

    public static long access$2200(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Primitive results come back boxed. They are unboxed through Number, so a null result
            // from the patch throws NullPointerException.
            return ((Number) change._access$dispatch("access$2200.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)J",
                    fragment)).longValue();
        }
        return fragment.conversationId;
    }

    public static String access$2300(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$2300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.mAccount;
    }

    public static void access$2400(MessageFragment fragment, String text, TextAttachmentFactory factory) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Void accessors return right after dispatching, so doMessageSend never runs twice.
            change._access$dispatch("access$2400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/lang/String;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$g;)V",
                    fragment, text, factory);
            return;
        }
        fragment.doMessageSend(text, factory);
    }

    public static View access$2500(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$2500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.houseCard;
    }

    public static void access$2600(MessageFragment fragment, String text, IntelligentReplyFactory factory) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$2600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/lang/String;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$a;)V",
                    fragment, text, factory);
            return;
        }
        fragment.doMessageSend(text, factory);
    }

    /**
     * Accessors ending in 02 are setters. They return the value they were given, so a caller can
     * use the assignment as an expression.
     */
    public static String access$2702(MessageFragment fragment, String mInputSessionId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // When patched, the field is not written here. Storing mInputSessionId is then up to
            // the patch.
            return (String) change._access$dispatch("access$2702.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/lang/String;)Ljava/lang/String;",
                    fragment, mInputSessionId);
        }
        // The fragment is not checked for null. A null fragment throws NullPointerException here,
        // as it does in every other accessor.
        fragment.mInputSessionId = mInputSessionId;
        return mInputSessionId;
    }

    public static List access$2800(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("access$2800.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Ljava/util/List;",
                    fragment);
        }
        // This returns the fragment's own list, not a copy. Changes made by the caller show up in
        // the fragment and in the suggestion adapter built over it.
        return fragment.customerInputSuggestions;
    }

    public static CustommerInputSuggestionAdapter access$2900(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CustommerInputSuggestionAdapter) change._access$dispatch("access$2900.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/ui/adapter/CustommerInputSuggestionAdapter;",
                    fragment);
        }
        return fragment.custommerInputSuggestionAdapter;
    }

    public static WechatBannerView access$300(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (WechatBannerView) change._access$dispatch("access$300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/business/ui/view/WechatBannerView;",
                    fragment);
        }
        return fragment.wechatBanner;
    }

    public static View access$3000(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$3000.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.suggestListPanel;
    }

    public static void access$3100(MessageFragment fragment, boolean show) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Primitive arguments are boxed because the dispatch takes only objects.
            change._access$dispatch("access$3100.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Z)V",
                    fragment, new Boolean(show));
            return;
        }
        fragment.showMerchantSuggestTip(show);
    }

    public static void access$3200(MessageFragment fragment, boolean refresh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$3200.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Z)V",
                    fragment, new Boolean(refresh));
            return;
        }
        // The refresh flag goes to loadPluginPanelDate as is. What it changes is decided there.
        fragment.loadPluginPanelDate(refresh);
    }

    public static AudioPlayListener access$3300(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AudioPlayListener) change._access$dispatch("access$3300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$b;",
                    fragment);
        }
        return fragment.lastPlayCallBack;
    }

    /**
     * Replaces the stored playback callback without notifying the previous one. A caller that
     * needs onStop on the old callback must call it first.
     */
    public static AudioPlayListener access$3302(MessageFragment fragment, AudioPlayListener lastPlayCallBack) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AudioPlayListener) change._access$dispatch("access$3302.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$b;)Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$b;",
                    fragment, lastPlayCallBack);
        }
        // Null is accepted, which leaves no callback stored.
        fragment.lastPlayCallBack = lastPlayCallBack;
        return lastPlayCallBack;
    }

    public static MediaPlayer access$3400(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MediaPlayer) change._access$dispatch("access$3400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/media/MediaPlayer;",
                    fragment);
        }
        // Returns the shared player, which may still be null if playback has not been set up.
        return fragment.mMediaPlayer;
    }

    public static IMPanelConfigVo access$3500(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMPanelConfigVo) change._access$dispatch("access$3500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;",
                    fragment);
        }
        return fragment.pluginPanelData;
    }

    public static IMPanelConfigVo access$3502(MessageFragment fragment, IMPanelConfigVo pluginPanelData) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMPanelConfigVo) change._access$dispatch("access$3502.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;)Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;",
                    fragment, pluginPanelData);
        }
        // Null is stored as given. Readers through access$3500 must handle a missing panel config.
        fragment.pluginPanelData = pluginPanelData;
        return pluginPanelData;
    }

    public static PluginPanelAdapter access$3600(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PluginPanelAdapter) change._access$dispatch("access$3600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/ui/adapter/PluginPanelAdapter;",
                    fragment);
        }
        return fragment.mPluginPanelAdapter;
    }

    public static View access$3700(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$3700.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.pluginLoadePanel;
    }

    public static RecyclerView access$3800(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView) change._access$dispatch("access$3800.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroidx/recyclerview/widget/RecyclerView;",
                    fragment);
        }
        return fragment.mPluginPanelRecycleView;
    }

    public static View access$3900(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$3900.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.pluginPanelLoading;
    }

    public static UnitIdResolvedListener access$400(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UnitIdResolvedListener) change._access$dispatch("access$400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$f;",
                    fragment);
        }
        return fragment.mOnUnitIDResolvedListener;
    }

    public static TextView access$4000(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("access$4000.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/widget/TextView;",
                    fragment);
        }
        return fragment.pluginRetryText;
    }

    public static GetChatHouseListResp.HouseInfo access$4100(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GetChatHouseListResp.HouseInfo) change._access$dispatch("access$4100.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/net/resp/GetChatHouseListResp$HouseInfo;",
                    fragment);
        }
        return fragment.houseInfo;
    }

    public static View access$4200(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$4200.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.houseInfoExpandLayout;
    }

    public static long access$4300(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$4300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)J",
                    fragment)).longValue();
        }
        return fragment.mUnitID;
    }

    public static View access$4400(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$4400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.topOrderManage;
    }

    public static void access$4500(MessageFragment fragment, ImPanelData data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$4500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/model/ImPanelData;)V",
                    fragment, data);
            return;
        }
        fragment.updateHouseCard(data);
    }

    public static void access$4600(MessageFragment fragment, ImPanelData data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$4600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/model/ImPanelData;)V",
                    fragment, data);
            return;
        }
        fragment.updateBottomHouseCard(data);
    }

    public static boolean access$4702(MessageFragment fragment, boolean isShowCalendar) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The patch's result is unboxed to boolean. A null result throws NullPointerException.
            return (Boolean) change._access$dispatch("access$4702.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Z)Z",
                    fragment, new Boolean(isShowCalendar));
        }
        // Assigned only when no patch is installed. With a patch, the patch must set
        // isShowCalendar itself.
        fragment.isShowCalendar = isShowCalendar;
        return isShowCalendar;
    }

    /**
     * The raw HashMap is passed to confirmOrder as is, with no copy and no check of its contents.
     */
    public static void access$4800(MessageFragment fragment, HashMap map) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$4800.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/util/HashMap;)V",
                    fragment, map);
            return;
        }
        fragment.confirmOrder(map);
    }

    public static int access$4900(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$4900.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)I",
                    fragment)).intValue();
        }
        // Computed by getTargetType on each call, not read from a field.
        return fragment.getTargetType();
    }

    public static void access$500(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)V", fragment);
            return;
        }
        fragment.checkSuggest();
    }

    public static long access$5000(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$5000.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)J",
                    fragment)).longValue();
        }
        return fragment.mHotelID;
    }

    public static String access$5100(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$5100.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.checkIn;
    }

    public static String access$5200(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$5200.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.checkOut;
    }

    public static void access$5300(MessageFragment fragment, MessageWrapper message, boolean flag) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor is kept exactly as written. It is matched as an opaque key and must
            // not be edited to look like the Java parameter types.
            change._access$dispatch("access$5300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lgi/a;Z)V",
                    fragment, message, new Boolean(flag));
            return;
        }
        // This overload is chosen by the MessageWrapper argument. The other doMessageSend calls
        // take a text and a factory instead.
        fragment.doMessageSend(message, flag);
    }

    public static void access$5400(MessageFragment fragment, GetChatHouseListResp.HouseInfo info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$5400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/net/resp/GetChatHouseListResp$HouseInfo;)V",
                    fragment, info);
            return;
        }
        fragment.updateHouseInfo(info);
    }

    public static void access$5500(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$5500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)V", fragment);
            return;
        }
        fragment.getMerchantImPanelInfo();
    }

    public static IMUserInfo access$5600(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMUserInfo) change._access$dispatch("access$5600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/model/IMUserInfo;",
                    fragment);
        }
        return fragment.mSaleChannelUserInfo;
    }

    public static IMUserInfo access$5602(MessageFragment fragment, IMUserInfo mSaleChannelUserInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMUserInfo) change._access$dispatch("access$5602.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/model/IMUserInfo;)Lcom/syvero/messagemodule/im/model/IMUserInfo;",
                    fragment, mSaleChannelUserInfo);
        }
        fragment.mSaleChannelUserInfo = mSaleChannelUserInfo;
        return mSaleChannelUserInfo;
    }

    public static ImPanelData access$5700(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImPanelData) change._access$dispatch("access$5700.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/model/ImPanelData;",
                    fragment);
        }
        return fragment.panelData;
    }

    public static boolean access$5802(MessageFragment fragment, boolean isCommentDlgShow) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$5802.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Z)Z",
                    fragment, new Boolean(isCommentDlgShow));
        }
        fragment.isCommentDlgShow = isCommentDlgShow;
        return isCommentDlgShow;
    }

    /**
     * Takes a raw List, so nothing checks at compile time that its elements are HaveWaysHouse. The
     * wrong element type fails only when an element is read.
     */
    public static List access$5902(MessageFragment fragment, List haveWaysHouses) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("access$5902.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/util/List;)Ljava/util/List;",
                    fragment, haveWaysHouses);
        }
        // The reference is stored, not copied. Later changes by the caller show up in the
        // fragment.
        fragment.haveWaysHouses = haveWaysHouses;
        return haveWaysHouses;
    }

    public static void access$600(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)V", fragment);
            return;
        }
        // Runs on the calling thread. Callers touching views should already be on the main thread.
        fragment.scrollMessageListToEnd();
    }

    public static long access$6000(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$6000.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)J",
                    fragment)).longValue();
        }
        // Returns 0 if no load time has been recorded since the fragment was created.
        return fragment.lastLoadCustomerSuggestionTime;
    }
}
