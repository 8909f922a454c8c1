package com.syvero.messagemodule.im.ui.fragment;

import im.account.UserInfoLoader;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.BaseStringUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.CommentAvailableVo;
import com.syvero.messagemodule.im.model.CustomerInputSuggestion;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.model.RecommendUnit;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.net.req.CommentAvailableParams;
import com.syvero.messagemodule.im.net.req.CustomerInputSuggestionParams;
import com.syvero.messagemodule.im.net.req.GetChatQuickReplyParams;
import com.syvero.messagemodule.im.net.req.GetImWayHousesParams;
import com.syvero.messagemodule.im.net.req.GetUnitListParams;
import com.syvero.messagemodule.im.net.resp.CustomerInputSuggestionResp;
import com.syvero.messagemodule.im.net.resp.GetChatQuickReplyResp;
import com.syvero.messagemodule.im.net.resp.GetImWayHousesResp;
import com.syvero.messagemodule.im.net.resp.GetUnitListResp;
import com.syvero.messagemodule.im.net.resp.InputSuggestionRespModel;
import com.syvero.messagemodule.im.nimmessage.HouseCardAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.IMMessageFactory;
import com.syvero.messagemodule.im.ui.activity.ChoiceHousePositionActivity;
import com.syvero.messagemodule.im.ui.activity.SendHousePositionActivity;
import com.syvero.messagemodule.im.ui.adapter.CustommerInputSuggestionAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.adapter.QuickReplyAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.CommentDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.RouterModel;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import app.fenvatra.ImTracker;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.message.MessageWrapper;
import toast.ToastUtils;

/**
 * Chat screen fragment. It loads quick replies, input suggestions and house lists, and it sends
 * house cards. Every method first checks the static $flashChange hook. When that hook is set, the
 * call is handed to it and the method body does not run.
 */
public class MessageFragment extends Fragment implements PluginPanelAdapter.PluginItemClickListener, PluginPanelAdapter.PluginPanelCallback, CloseIntelligentReplyDialog.CloseListener, gallery.GalleryListener {
    public static transient volatile FlashChange $flashChange;
    private String checkIn;
    private String checkOut;
    private long conversationId;
    private CustommerInputSuggestionAdapter custommerInputSuggestionAdapter;
    private int lastLoadCustomerSuggestionContentLength;
    private Activity mContext;
    private String mInputSessionId;
    private List<CustomerInputSuggestion> customerInputSuggestions = new ArrayList();
    private List<QuickReply> mQuickReplyList = new ArrayList();
    private long lastLoadCustomerSuggestionTime = 0;
    private QuickReplyAdapter mQuickReplyAdapter;
    private View mLoading;
    private PluginPanelAdapter mPluginPanelAdapter;
    private long mHotelID;
    private long mUnitID;
    private boolean isCommentDlgShow = false;

    public interface AudioPlayListener {
        void onPlay();

        void onStop();

        void onComplete();

        void onError();
    }

    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String question);
    }

    public interface MessageActionListener {
        void onMessageClick(MessageWrapper message);

        void onMessageLongPress(MessageWrapper message);

        void onMessageCopy(MessageWrapper message);

        void onMessageDelete(MessageWrapper message);

        void onMessageForward(MessageWrapper message);

        void onMessageForward2(MessageWrapper message);

        void onMessageMark(MessageWrapper message);

        void onMessageRead(MessageWrapper message);

        void onMessageTranslate(MessageWrapper message);

        void onTextLongPress(String text);

        void onTextMessageAction(String text, MessageWrapper message);

        void onMessageViewClick(MessageWrapper message, View messageView);

        void onMessageStatusChanged(boolean success, String id, MessageWrapper message);

        void onHouseWaySelected(HouseWay houseWay, String houseWayId);

        void onUserInfoClick(MessageWrapper message, IMUserInfo imUser);

        void onPhotoClick(MessageWrapper message, Info info);

        void onLinkClick(String link, String title);

        void onRouterAction(RouterModel router, MessageWrapper msg);

        void sendText(String text);

        void playAudio(String id, AudioPlayListener listener, boolean isSend, long duration, boolean isAutoPlay);
    }

    public void getCommentAvailable() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getCommentAvailable.()V", this);
            return;
        }
        // This flag stops a second comment check while one is in flight or its dialog is open.
        // Every path that ends the check must set it back to false: the prompt toast, the dialog
        // dismiss, and a null result or a detached fragment.
        if (this.isCommentDlgShow) {
            return;
        }
        this.isCommentDlgShow = true;
        CommentAvailableParams params = new CommentAvailableParams();
        params.conversationId = this.conversationId;
        ChatApi.getCommentAvailable(this.mContext, new com.syvero.messagemodule.im.syvero.ResultCallback<CommentAvailableVo>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5810650165687681698L;

            @Override
            public void onResult(int code, CommentAvailableVo data, Throwable throwable) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(ILcom/syvero/messagemodule/im/model/CommentAvailableVo;Ljava/lang/Throwable;)V", this, new Integer(code), data, throwable);
                    return;
                }
                // A reply that arrives after the fragment has left its activity is dropped, and
                // the flag is cleared so a later call can try again.
                if (data != null && MessageFragment.this.getActivity() != null) {
                    if (!data.available && !TextUtils.isEmpty(data.promptText)) {
                        ToastUtils.show(MessageFragment.this.mContext, data.promptText, 0);
                        MessageFragment.this.isCommentDlgShow = false;
                        return;
                    }
                    // Only an available result opens the dialog. The flag is cleared when the
                    // dialog is dismissed, not here.
                    if (data.available) {
                        CommentDialog comment = new CommentDialog();
                        comment.setQuestions(data.negativeReasons, MessageFragment.this.conversationId, new CommentDialog.DismissListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -5041139847657454348L;

                            @Override
                            public void onDismissed() {
                                FlashChange flashChange2 = $flashChange;
                                if (flashChange2 != null) {
                                    flashChange2._access$dispatch("a.()V", this);
                                    return;
                                }
                                MessageFragment.this.isCommentDlgShow = false;
                            }
                        });
                        // This keeps one dialog instance from being shown twice under the same
                        // tag.
                        if (!comment.isAdded()) {
                            comment.show(MessageFragment.this.getFragmentManager(), "imcommentdialog");
                        }
                    }
                } else {
                    MessageFragment.this.isCommentDlgShow = false;
                }
            }
        }, params);
    }

    private void initImWayHouses() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initImWayHouses.()V", this);
            return;
        }
        // When the user info loader is ready, plugin item 5 is removed at once and no house list
        // is requested.
        if (UserInfoLoader.getInstance().isReady()) {
            this.mPluginPanelAdapter.remove(5);
            return;
        }
        GetImWayHousesParams params = new GetImWayHousesParams();
        NetAgentBuilder.init().setParams(new Object()).setHostName(HostConfig2.getHost("PMS")).setControlerName(params.controllerName).setApiEnum(params.requestType).setResponseType(new TypeToken<GetImWayHousesResp>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6604480738893004649L;
        }.getType()).setContext(this.mContext).setTag(params).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7234710323478506799L;

            @Override
            public void onNetSuccess(Object value, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, netParam);
                    return;
                }
                // A null reply, a null list or an empty list removes plugin item 5, the same as a
                // network error does. Only a non-empty list is kept.
                if (value == null || ((GetImWayHousesResp.GetImWayHousesContent) value).list == null || ((GetImWayHousesResp.GetImWayHousesContent) value).list.size() <= 0) {
                    MessageFragment.this.mPluginPanelAdapter.remove(5);
                } else {
                    MessageFragment.this.haveWaysHouses = ((GetImWayHousesResp.GetImWayHousesContent) value).list;
                }
            }

            @Override
            public void onNetError(TJError error, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParam);
                    return;
                }
                MessageFragment.this.mPluginPanelAdapter.remove(5);
            }
        }).sendW();
    }

    /**
     * Blank input clears the suggestions, resets the adapter timestamp and the load counters,
     * hides the tip, and sends no request. Any other input goes to getSuggest.
     */
    private void loadInputSuggestion(String content) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("loadInputSuggestion.(Ljava/lang/String;)V", this, content);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            this.customerInputSuggestions.clear();
            this.custommerInputSuggestionAdapter.setTimestamp(0);
            this.custommerInputSuggestionAdapter.notifyDataSetChanged();
            this.lastLoadCustomerSuggestionTime = 0;
            this.lastLoadCustomerSuggestionContentLength = 0;
            showMerchantSuggestTip(false);
            return;
        }
        getSuggest(content);
    }

    private void getSuggest(String content) {
        String url;
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getSuggest.(Ljava/lang/String;)V", this, content);
            return;
        }
        // Without a positive unit id no suggestion request is made. The list on screen is left as
        // it is.
        if (getUnitID() <= 0) {
            return;
        }
        // Pending suggestion requests are cancelled by tag, so only the newest keystroke's reply
        // can update the list. The tag must match the one set on the request below.
        RequestConfig.cancelAll("CustomerInputSuggestionParams");
        String url2 = HostConfig2.getHost("CLIENT") + "/bingo/app/question/getsuggest";
        // The merchant side asks the PMS host instead of the client host.
        if (!UserInfoLoader.getInstance().isReady()) {
            url2 = HostConfig2.getHost("PMS") + "/bingo/b/app/question/getsuggestforb";
        }
        url = url2;
        CustomerInputSuggestionParams params = new CustomerInputSuggestionParams();
        params.chatId = getChatId();
        params.content = content;
        // The input session id is reused for as long as it is set. On the first call it becomes
        // the current time in milliseconds written as decimal digits, and it is stored back for
        // later calls.
        if (StringUtils2.b(this.mInputSessionId)) {
            params.inputSessionId = this.mInputSessionId;
        } else {
            params.inputSessionId = "" + System.currentTimeMillis();
        }
        this.mInputSessionId = params.inputSessionId;
        params.houseId = getUnitID();
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        Type responseType = new TypeToken<CustomerInputSuggestionResp>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2137250313140299987L;
        }.getType();
        new RequestConfig.Builder().setParams(paramRequest).setResponseType(responseType).setUrl(url).setTag("CustomerInputSuggestionParams").create(getContext(), new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7653922976340756009L;

            @Override
            public void onNetSuccess(Object value, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, netParam);
                    return;
                }
                InputSuggestionRespModel resp = (InputSuggestionRespModel) value;
                // The list is cleared before the reply is checked. A reply with no items therefore
                // leaves it empty, not stale.
                MessageFragment.this.customerInputSuggestions.clear();
                if (resp != null && ListUtils.isNotEmpty(resp.suggestionItems)) {
                    MessageFragment.this.showMerchantSuggestTip(true);
                    MessageFragment.this.custommerInputSuggestionAdapter.setTimestamp(resp.timestamp);
                    MessageFragment.this.customerInputSuggestions.addAll(resp.suggestionItems);
                    // 0 is View.VISIBLE and 8 is View.GONE. A hidden container takes no layout
                    // space.
                    MessageFragment.this.mSuggestionContainer.setVisibility(0);
                    ImTracker.trackEvent(MessageFragment.this.mRootView, "o_bnb_inn_IM_module_app", String.valueOf(MessageFragment.this.conversationId), MessageFragment.this.name, "", 0, 0, MessageFragment.this.scenicSpotId, "", false, "\u63a8\u8350\u95ee\u9898", "\u81ea\u52a9\u95ee\u9898", "");
                } else {
                    MessageFragment.this.mSuggestionContainer.setVisibility(8);
                    MessageFragment.this.showMerchantSuggestTip(false);
                }
                MessageFragment.this.custommerInputSuggestionAdapter.notifyDataSetChanged();
                // The load counters go back to 0 after every reply, on success here and on error
                // below.
                MessageFragment.this.lastLoadCustomerSuggestionTime = 0;
                MessageFragment.this.lastLoadCustomerSuggestionContentLength = 0;
            }

            @Override
            public void onNetError(TJError error, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParam);
                    return;
                }
                MessageFragment.this.mSuggestionContainer.setVisibility(8);
                MessageFragment.this.showMerchantSuggestTip(false);
                MessageFragment.this.lastLoadCustomerSuggestionTime = 0;
                MessageFragment.this.lastLoadCustomerSuggestionContentLength = 0;
            }
        });
    }

    private void getQuickReply() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getQuickReply.()V", this);
            return;
        }
        // The quick reply list is refreshed only when the reply carries a non-null list. Errors
        // leave the current list unchanged.
        GetChatQuickReplyParams params = new GetChatQuickReplyParams();
        NetAgentBuilder.init().setParams(new Object()).setHostName(HostConfig2.getHost("PMS")).setControlerName(params.controllerName).setApiEnum(params.requestType).setResponseType(new TypeToken<GetChatQuickReplyResp>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7096427628910282943L;
        }.getType()).setContext(this.mContext).setTag(params).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6812041084677979142L;

            @Override
            public void onNetSuccess(Object value, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, netParam);
                    return;
                }
                GetChatQuickReplyResp.GetChatQuickReplyContent content = (GetChatQuickReplyResp.GetChatQuickReplyContent) value;
                if (content != null && content.list != null) {
                    MessageFragment.this.mQuickReplyList.clear();
                    MessageFragment.this.mQuickReplyList.addAll(content.list);
                    // Entries are filtered after copying and before notifying, so the adapter
                    // never shows null replies or replies with id 0.
                    MessageFragment.sink(MessageFragment.this.mQuickReplyList);
                    MessageFragment.this.mQuickReplyAdapter.notifyDataSetChanged();
                    // The add prompt uses 0 (VISIBLE) when there are no replies. Otherwise it uses
                    // 4 (INVISIBLE), which hides it but keeps its space in the layout.
                    if (ListUtils.isEmpty(MessageFragment.this.mQuickReplyList)) {
                        MessageFragment.this.tvAddQuickReply.setVisibility(0);
                    } else {
                        MessageFragment.this.tvAddQuickReply.setVisibility(4);
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParam);
                    return;
                }
            }
        }).sendW();
    }

    private void getUnitList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getUnitList.()V", this);
            return;
        }
        // The loading view is shown here and hidden as the first step of both the success and the
        // error callback.
        this.mLoading.setVisibility(0);
        GetUnitListParams params = new GetUnitListParams(0L, 0L);
        NetAgentBuilder.init().setParams(params.parameter).setHostName(HostConfig2.getHost("PMS")).setControlerName(params.controllerName).setApiEnum(params.requestType).setResponseType(new TypeToken<GetUnitListResp>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3508364440767823422L;
        }.getType()).setContext(this.mContext).setTag(params).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4697549900317692744L;

            @Override
            public void onNetSuccess(Object value, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, netParam);
                    return;
                }
                MessageFragment.this.mLoading.setVisibility(8);
                GetUnitListResp.GetUnitListContent content = (GetUnitListResp.GetUnitListContent) value;
                List<Unit> list = content.list;
                // With more than one unit the user picks a unit in ChoiceHousePositionActivity.
                // With exactly one unit that unit goes straight to SendHousePositionActivity. A
                // null or empty list falls back to the chooser. Every path uses request code 4,
                // which onActivityResult routes to onHousePositionBack.
                if (list != null && list.size() > 1) {
                    ChoiceHousePositionActivity.startMe(MessageFragment.this, 4, MessageFragment.this.getUnitID());
                } else if (list != null && list.size() == 1) {
                    SendHousePositionActivity.startMe(MessageFragment.this, 4, list.get(0));
                } else {
                    ArrayList arrayList = new ArrayList();
                    ChoiceHousePositionActivity.startMe(MessageFragment.this, 4, MessageFragment.this.getUnitID());
                }
            }

            @Override
            public void onNetError(TJError error, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParam);
                    return;
                }
                MessageFragment.this.mLoading.setVisibility(8);
                // A network error also opens the chooser, so the user can still pick a position.
                ChoiceHousePositionActivity.startMe(MessageFragment.this, 4, MessageFragment.this.getUnitID());
            }
        }).sendW();
    }

    // Removes null replies and replies without an id.
    private static void sink(List<QuickReply> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("sink.(Ljava/util/List;)V", list);
            return;
        }
        if (list != null && !list.isEmpty()) {
            Iterator<QuickReply> i = list.iterator();
            while (i.hasNext()) {
                QuickReply item = i.next();
                // An id of 0 counts as missing. A null list or an empty list is left untouched.
                if (item == null || item.id == 0) {
                    i.remove();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 4 and 10 share one handler. Codes 7, 8 and any unknown code are ignored.
        switch (requestCode) {
            case 1:
                onAddQuickReplyBack(resultCode, data);
                return;
            case 2:
                onRecommendBack(resultCode, data);
                return;
            case 3:
                onHouseWayBack(resultCode, data);
                return;
            case 4:
            case 10:
                onHousePositionBack(resultCode, data);
                return;
            case 5:
                onBookingNoticeBack(resultCode, data);
                return;
            case 6:
                onRedPackBack(resultCode, data);
                return;
            case 9:
                onHouseGuideBack(resultCode, data);
                return;
            default:
                return;
        }
    }

    private void onAddQuickReplyBack(int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAddQuickReplyBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
            return;
        }
        // -1 is Activity.RESULT_OK. Any other result, including a cancel, leaves the quick replies
        // as they are.
        if (resultCode != -1) {
            return;
        }
        List<QuickReply> list = (List) data.getSerializableExtra("KEY_QUICK_REPLY_LIST");
        // The list is cleared even when the extra is null or empty. An OK result with no list
        // therefore empties the quick replies.
        this.mQuickReplyList.clear();
        if (list != null && !list.isEmpty()) {
            this.mQuickReplyList.addAll(list);
        }
        this.mQuickReplyAdapter.notifyDataSetChanged();
    }

    private void onRecommendBack(int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRecommendBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
            return;
        }
        if (resultCode != -1) {
            return;
        }
        // The recommended unit is read from the intent only after an OK result.
        RecommendUnit recommendUnit = (RecommendUnit) data.getSerializableExtra("EXTRA_RECOMMEND");
        // The description joins the room summary and the recommendation text with two spaces when
        // both are present. For example, "3 rooms" and "Sea view" give "3 rooms  Sea view". If
        // only one is present, it is used alone. If neither is present, the description is empty.
        StringBuilder sb = new StringBuilder();
        if (BaseStringUtils.b(recommendUnit.roomCountSummary)) {
            sb.append(recommendUnit.roomCountSummary);
        }
        if (BaseStringUtils.b(recommendUnit.unitRecommendDes)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(recommendUnit.unitRecommendDes);
        }
        HouseCardAttachment attachment = new HouseCardAttachment();
        attachment.setTargetType(getTargetType());
        attachment.setTitle(recommendUnit.unitName);
        attachment.setRecommendUnitId(recommendUnit.unitId);
        attachment.setDescribe(sb.toString());
        attachment.setUnitUrl(recommendUnit.unitUrl);
        attachment.setImageUrl(recommendUnit.unitPictureURL);
        // The card is sent with this conversation's check-in, check-out, hotel and unit ids.
        doMessageSend(MessageWrapper.wrap(IMMessageFactory.buildMessage(attachment, this.conversationId, this.checkIn, this.checkOut, this.mHotelID, this.mUnitID)), false);
    }
}
