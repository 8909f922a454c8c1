/*
 * Wraps the chat backend's HTTP endpoints in static methods that all follow one pattern. Each
 * builds a request object (a param class or a plain map), wraps it with
 * RequestParams.getRequestParams, and sends it through a RequestConfig.Builder. The builder's
 * response type comes from a Gson TypeToken, and its URL is a HostConfig2 host plus a fixed path.
 * Most methods turn the builder's NetCallback into a ResultCallback (200 on success, -1 otherwise)
 * or a DataCallback (0 with an empty message on success, -1 with the error message otherwise); a
 * few hand the caller's NetCallback straight through. Every method and every anonymous callback
 * first checks its static $flashChange and, when it is set, hands the call to it instead of
 * running its own body. Apart from those fields, the only shared state touched is
 * PanelConfigStore, which both panel-config fetches write into.
 */
package com.syvero.messagemodule.im.syvero;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.config.PanelConfigStore;
import com.syvero.messagemodule.im.model.BlackListParamVo;
import com.syvero.messagemodule.im.model.BlackListVo;
import com.syvero.messagemodule.im.model.ChatListVo;
import com.syvero.messagemodule.im.model.CommentAvailableVo;
import com.syvero.messagemodule.im.model.ConversationInfoVo;
import com.syvero.messagemodule.im.model.HistoryVo;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.ImPanelData;
import com.syvero.messagemodule.im.model.MerchantUsersVo;
import com.syvero.messagemodule.im.model.RedPackets;
import com.syvero.messagemodule.im.model.RiskUserVo;
import com.syvero.messagemodule.im.model.SyveRoIMUserInfo;
import com.syvero.messagemodule.im.model.SyveRoIMUserReqVo;
import com.syvero.messagemodule.im.model.SyveRoIMUsersVo;
import com.syvero.messagemodule.im.model.VirtualNumberVo;
import com.syvero.messagemodule.im.net.req.B2CChatParam;
import com.syvero.messagemodule.im.net.req.BlackListParam;
import com.syvero.messagemodule.im.net.req.BlackOrWhiteParam;
import com.syvero.messagemodule.im.net.req.C2BChatParam;
import com.syvero.messagemodule.im.net.req.CheckRiskUserParam;
import com.syvero.messagemodule.im.net.req.CommentAvailableParams;
import com.syvero.messagemodule.im.net.req.DeleteChatItemParams;
import com.syvero.messagemodule.im.net.req.GetChatListParam;
import com.syvero.messagemodule.im.net.req.GetConversationInfoParam;
import com.syvero.messagemodule.im.net.req.GetHistoryParam;
import com.syvero.messagemodule.im.net.req.GetRedPacketsParams;
import com.syvero.messagemodule.im.net.req.GetVirtualNumberParam;
import com.syvero.messagemodule.im.net.req.IMPanelConfigParams;
import com.syvero.messagemodule.im.net.req.IMPanelParam;
import com.syvero.messagemodule.im.net.req.IntelligentMsgLikeParam;
import com.syvero.messagemodule.im.net.req.MerchantIMPanelParam;
import com.syvero.messagemodule.im.net.req.MerchantUserInfoParams;
import com.syvero.messagemodule.im.net.req.ReceiveRedPacketParams;
import com.syvero.messagemodule.im.net.req.SubmitCommentParams;
import com.syvero.messagemodule.im.net.req.SyveroIMUserInfoParams;
import com.syvero.messagemodule.im.net.resp.BlackListResp;
import com.syvero.messagemodule.im.net.resp.BlackOrWhiteResp;
import com.syvero.messagemodule.im.net.resp.ChatResponse;
import com.syvero.messagemodule.im.net.resp.CheckRiskUserResp;
import com.syvero.messagemodule.im.net.resp.CommentAvailableResp;
import com.syvero.messagemodule.im.net.resp.GetConversationInfoResp;
import com.syvero.messagemodule.im.net.resp.GetHistoryResponse;
import com.syvero.messagemodule.im.net.resp.GetIMChatListResponse;
import com.syvero.messagemodule.im.net.resp.GetIMPanelResponse;
import com.syvero.messagemodule.im.net.resp.GetVirtualNumberResp;
import com.syvero.messagemodule.im.net.resp.IMBaseResp;
import com.syvero.messagemodule.im.net.resp.IMPanelResp;
import com.syvero.messagemodule.im.net.resp.MerchantUserInfoResp;
import com.syvero.messagemodule.im.net.resp.RedPacketsResponse;
import com.syvero.messagemodule.im.net.resp.SyveroUserInfoResp;
import com.syvero.messagemodule.im.net.resp.UnreadCountResp;
import com.syvero.ochatsdk.model.http.request.ImageTokenParam;
import com.syvero.ochatsdk.model.http.response.ImageTokenResponse;
import com.syvero.novasdk.net.DataCallback;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state: every member is static, so the methods can be called from anywhere
 * without setup, and concurrent calls share nothing but the $flashChange fields.
 */
public class ChatApi {
    /**
     * When non-null, each static method of this class passes a descriptor string and its own
     * arguments to this object and returns at once, skipping the body below. Null means the code
     * here runs. volatile makes a value written on one thread visible to the next read on any
     * other.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 565245196849228982L;

    /**
     * Loads one page of the conversation list for the customer side. It only supplies
     * MessageConverter.getCustomerUserType() as the user type and delegates to
     * loadConversationsByUserType, so paging, result codes and error handling are exactly those of
     * that method.
     */
    public static void loadConversations(Context context, final ResultCallback<ChatListVo> callback, int pageIndex, int pageSize) {
        // The field is read once into a local so that the null check and the dispatch below use
        // the same object, even if another thread changes the field in between.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;II)V", context,
                    callback, pageIndex, pageSize);
            return;
        }
        loadConversationsByUserType(context, callback, pageIndex, pageSize, MessageConverter.getCustomerUserType());
    }

    /**
     * Requests an image token for one conversation. Unlike most methods here, the caller's
     * NetCallback goes to the builder unchanged, so the caller receives the raw onNetSuccess and
     * onNetError calls with no adapting of codes or payload.
     */
    public static void fetchImageToken(Context context, final NetCallback callback, String conversationId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/base/net/NetCallback;Ljava/lang/String;)V", context, callback,
                    conversationId);
            return;
        }
        // The anonymous subclass keeps the generic type at runtime. getType() then hands the
        // parser ImageTokenResponse rather than an erased type.
        TypeToken<ImageTokenResponse> token = new TypeToken<ImageTokenResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 8937217124944424851L;
        };
        final Type type = token.getType();
        ImageTokenParam listParam = new ImageTokenParam();
        // The conversation id is sent in the param's connection_id field, as a string and without
        // parsing.
        listParam.connection_id = conversationId;
        ParamRequest listParamRequest = RequestParams.getRequestParams(listParam);

        RequestConfig.Builder<ImageTokenResponse> builder = new RequestConfig.Builder<>();
        // This is the only request in the class that calls setMethod, passing 1; every other
        // request keeps whatever method the builder uses by default.
        builder.setParams(listParamRequest).setMethod(1).setResponseType(type)
                .setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/iris/pic/v2/token").create(context, callback);
    }

    /**
     * Loads one page of conversations for the given user type; pageIndex and pageSize go to the
     * server unchanged as pageNo and pageSize. The caller gets 200 with a ChatListVo when the
     * payload is non-null. An empty payload or a network error both give -1 with null data and a
     * null exception, so the two cases look the same to the caller.
     */
    public static void loadConversationsByUserType(Context context, final ResultCallback<ChatListVo> callback, int pageIndex, int pageSize,
                                                   int userType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;III)V", context, callback,
                    pageIndex, pageSize, userType);
            return;
        }
        TypeToken<GetIMChatListResponse> token = new TypeToken<GetIMChatListResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 7296484872816577346L;
        };
        final Type type = token.getType();
        GetChatListParam listParam = new GetChatListParam();
        listParam.pageNo = pageIndex;
        listParam.pageSize = pageSize;
        listParam.userType = userType;

        // getRequestParams turns the filled-in param object into the ParamRequest the builder
        // takes; fields set after this line would not reach the request.
        ParamRequest listParamRequest = RequestParams.getRequestParams(listParam);

        RequestConfig.Builder<GetIMChatListResponse> builder = new RequestConfig.Builder<>();
        // The host is looked up on every call rather than cached, so a host change in HostConfig2
        // applies to the next request.
        builder.setParams(listParamRequest).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/iris/conversation/v2/convList")
                .create(context, new NetCallback() {
            // Each anonymous callback carries its own static $flashChange, so its two methods can
            // be redirected separately from the method that created it.
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -9031681382702618970L;

            // The first argument is cast to ChatListVo, not to GetIMChatListResponse, the type
            // given to the builder. The cast only succeeds if the network layer hands over the
            // unwrapped payload.
            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (o != null) {
                    callback.onResult(200, (ChatListVo) o, null);
                } else {
                    if (callback != null) {
                        callback.onResult(-1, null, null);
                    }
                }
            }

            // The TJError is not passed on; callers of this method only ever see -1 for a failed
            // request.
            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, null, null);
                }
            }
        });
    }

    /**
     * Loads one page of messages of a conversation, paging by sequenceId with pageSize messages
     * per page. On success the page's user list is attached to each message before the HistoryVo
     * is passed on with 200. Unlike the other ResultCallback methods, a network error passes the
     * server's error code and an Exception carrying the error message.
     */
    public static void loadHistory(Context context, final ResultCallback<HistoryVo> callback, long sequenceId, int pageSize,
                                   long conversationId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;JIJ)V", context, callback, sequenceId,
                    pageSize, conversationId);
            return;
        }
        TypeToken<GetHistoryResponse> token = new TypeToken<GetHistoryResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -5449971428344749733L;
        };
        final Type type = token.getType();
        GetHistoryParam param = new GetHistoryParam();
        param.sequenceId = sequenceId;
        param.pageSize = pageSize;
        // conversationId is a long here, while fetchConversationInfo takes it as a string and
        // parses it.
        param.conversationId = conversationId;
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<GetHistoryResponse> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/iris/msg/v2/msgList")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 2766504800808853243L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (o != null) {
                    HistoryVo requestObject = (HistoryVo) o;
                    // every message gets the user list of the page
                    if (requestObject != null && CollectionUtils.isNotEmpty(requestObject.msgs) && requestObject.users != null) {
                        // Each message gets a reference to the same list object, not a copy. For a
                        // page with three messages and user list U, msgs 0 to 2 all hold U
                        // afterwards, so a change made to one message's users is seen through the
                        // others. When msgs is empty or users is null the loop is skipped and the
                        // messages keep the users they came with.
                        for (int i = 0; i < requestObject.msgs.size(); i++) {
                            requestObject.msgs.get(i).users = requestObject.users;
                        }
                    }
                    // The HistoryVo is passed on with 200 even when the loop above was skipped,
                    // for example for a page with no messages.
                    callback.onResult(200, requestObject, null);
                } else {
                    if (callback != null) {
                        callback.onResult(-1, null, null);
                    }
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    // The status passed to the caller is the TJError's own errorCode, and the
                    // message is wrapped in a new Exception, so callers can tell server errors
                    // apart here.
                    callback.onResult(tjError.errorCode, null, new Exception(tjError.errorMessage));
                }
            }
        });
    }

    /**
     * Flags one conversation as deleted through convDelFlag, always as the customer user type. The
     * response body is ignored: success is reported as 200 with data 0, and failure as -1 with
     * data -1 and no exception.
     */
    public static void deleteConversation(Context context, final ResultCallback<Integer> callback, long conversationId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;J)V", context, callback, conversationId);
            return;
        }
        // The response type is GetHistoryResponse although the success path never reads the
        // payload, so the parsed type only matters to the network layer.
        TypeToken<GetHistoryResponse> token = new TypeToken<GetHistoryResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 7167879064541542512L;
        };
        final Type type = token.getType();
        DeleteChatItemParams param = new DeleteChatItemParams();
        param.conversationId = conversationId;
        param.userType = MessageConverter.getCustomerUserType();
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<GetHistoryResponse> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/iris/conversation/v2/convDelFlag")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 8943517602990893483L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                // Any successful response counts as a deletion, whatever the body contains.
                callback.onResult(200, 0, null);
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, -1, null);
                }
            }
        });
    }

    /**
     * Sends a comment built entirely by the caller; param is wrapped as it is, with no fields
     * added here. Results use the same codes as deleteConversation: 200 with data 0 on any
     * success, -1 with data -1 on error.
     */
    public static void submitComment(Context context, final ResultCallback<Integer> callback, SubmitCommentParams param) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;Lcom/syvero/messagemodule/im/net/req/SubmitCommentParams;)V", context,
                    callback, param);
            return;
        }
        TypeToken<GetHistoryResponse> token = new TypeToken<GetHistoryResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 3517346715371187999L;
        };
        final Type type = token.getType();
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<GetHistoryResponse> builder = new RequestConfig.Builder<>();
        // The path lives under /app/im, while the conversation and message calls above use
        // /app/iris/.../v2 paths on the same CHAT_BOT host.
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/submitComment")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -7029207870644992710L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                callback.onResult(200, 0, null);
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, -1, null);
                }
            }
        });
    }

    /**
     * Fetches profile data for a list of users and converts each entry with toImUserInfo. The
     * caller's list is placed in the request's userList field as it is. The result is 200 with the
     * converted list, or -1 with null data when the reply is missing or has no users.
     */
    public static void fetchUserInfos(Context context, final ResultCallback<List<IMUserInfo>> callback, List<SyveRoIMUserReqVo> param) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;Ljava/util/List;)V", context,
                    callback, param);
            return;
        }
        TypeToken<SyveroUserInfoResp> token = new TypeToken<SyveroUserInfoResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -9181135673805787365L;
        };
        final Type type = token.getType();
        SyveroIMUserInfoParams imUserInfoParams = new SyveroIMUserInfoParams();
        // The list is assigned, not copied, so changes the caller makes to it before
        // getRequestParams runs would reach the request.
        imUserInfoParams.userList = param;
        ParamRequest request = RequestParams.getRequestParams(imUserInfoParams);

        RequestConfig.Builder<SyveroUserInfoResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/getUsers")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -1657008338424004261L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (callback != null) {
                    SyveRoIMUsersVo requestObject = (SyveRoIMUsersVo) o;
                    // An empty userInfoList is reported as -1, the same as a failed request, so a
                    // caller cannot tell "no users found" from an error by the code alone.
                    if (requestObject != null && ListUtils.isNotEmpty(requestObject.userInfoList)) {
                        List<IMUserInfo> infoList = new ArrayList<>();
                        // The loop keeps the server's order: the i-th converted IMUserInfo comes
                        // from the i-th entry, so a reply with two users gives a list of two in
                        // the same order.
                        for (int i = 0; i < requestObject.userInfoList.size(); i++) {
                            infoList.add(toImUserInfo(requestObject.userInfoList.get(i)));
                        }
                        callback.onResult(200, infoList, null);
                    } else {
                        callback.onResult(-1, null, null);
                    }
                }

            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, null, null);
                }
            }
        });
    }

    /**
     * Fetches customer service staff info for a conversation. The string ids are turned into
     * integers first, and the result only counts as success when the reply holds at least one
     * customerServiceInfoList entry; otherwise the caller gets -1 with null data.
     */
    public static void fetchMerchantUsers(Context context, final ResultCallback<MerchantUsersVo> callback, List<String> param,
                                          long conversationId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;Ljava/util/List;J)V", context, callback,
                    param, conversationId);
            return;
        }
        TypeToken<MerchantUserInfoResp> token = new TypeToken<MerchantUserInfoResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -975936094001505839L;
        };
        final Type type = token.getType();
        MerchantUserInfoParams imUserInfoParams = new MerchantUserInfoParams();
        imUserInfoParams.conversationId = conversationId;
        // The list is always created, so when param is null or empty the request carries an empty
        // id list rather than none.
        imUserInfoParams.customerServiceIdList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(param))
            for (int i = 0; i < param.size(); i++) {
                try {
                    // Each id must parse as an int. For ["12", "ab", "7"] the request gets [12,
                    // 7]; a value outside int range such as "12345678901" also throws and is
                    // dropped.
                    imUserInfoParams.customerServiceIdList.add(Integer.parseInt(param.get(i)));
                } catch (Exception e) {
                    // ids that are not numbers are skipped
                }
            }
        ParamRequest request = RequestParams.getRequestParams(imUserInfoParams);

        RequestConfig.Builder<MerchantUserInfoResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/getCustomerServiceInfo")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -7609040448489607050L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (callback != null) {
                    MerchantUsersVo requestObject = (MerchantUsersVo) o;
                    if (requestObject != null && ListUtils.isNotEmpty(requestObject.customerServiceInfoList)) {
                        callback.onResult(200, requestObject, null);
                    } else {
                        callback.onResult(-1, null, null);
                    }
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, null, null);
                }
            }
        });
    }

    /**
     * Fetches the customer-side IM panel from the APP host, not CHAT_BOT. The caller's
     * IMPanelParam is sent as it is. Any non-null ImPanelData counts as success with 200; a null
     * payload or a network error gives -1.
     */
    public static void fetchImPanel(Context context, final ResultCallback<ImPanelData> callback, IMPanelParam param) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;Lcom/syvero/messagemodule/im/net/req/IMPanelParam;)V", context,
                    callback, param);
            return;
        }
        TypeToken<IMPanelResp> token = new TypeToken<IMPanelResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -480647061901308391L;
        };
        final Type type = token.getType();
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<IMPanelResp> builder = new RequestConfig.Builder<>();
        // This path sits under /bingo on the APP host; the merchant version below uses /bingo/b on
        // the PMS host.
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("APP") + "/bingo/app/im/panel"
        ).create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 5795122326982168437L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (callback != null) {
                    // The payload is cast to ImPanelData while the builder parses IMPanelResp, so
                    // the network layer must deliver the inner data object for this cast to
                    // succeed.
                    ImPanelData requestObject = (ImPanelData) o;
                    if (requestObject != null) {
                        callback.onResult(200, requestObject, null);
                    } else {
                        callback.onResult(-1, null, null);
                    }
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, null, null);
                }
            }
        });
    }

    /**
     * Asks whether a comment can be submitted, sending the caller's params unchanged. A non-null
     * CommentAvailableVo is passed on with 200, whatever its contents, so the caller must read the
     * answer from the object itself; a null payload or a network error gives -1.
     */
    public static void checkCommentAvailable(Context context, final ResultCallback<CommentAvailableVo> callback, CommentAvailableParams param) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;Lcom/syvero/messagemodule/im/net/req/CommentAvailableParams;)V", context,
                    callback, param);
            return;
        }
        TypeToken<CommentAvailableResp> token = new TypeToken<CommentAvailableResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -1195905071983678399L;
        };
        final Type type = token.getType();
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<CommentAvailableResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/checkCommentAvailable")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -4241794350892624039L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (callback != null) {
                    CommentAvailableVo requestObject = (CommentAvailableVo) o;
                    if (requestObject != null) {
                        callback.onResult(200, requestObject, null);
                    } else {
                        callback.onResult(-1, null, null);
                    }
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, null, null);
                }
            }
        });
    }

    /**
     * Merchant counterpart of fetchImPanel. It uses the PMS host and its own path, but the same
     * response type and the same ImPanelData payload, so one panel-handling callback can serve
     * both. Codes are 200 for a non-null payload and -1 otherwise.
     */
    public static void fetchMerchantImPanel(Context context, final ResultCallback<ImPanelData> callback,
                                            MerchantIMPanelParam param) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;Lcom/syvero/messagemodule/im/net/req/MerchantIMPanelParam;)V", context, callback,
                    param);
            return;
        }
        TypeToken<IMPanelResp> token = new TypeToken<IMPanelResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -1109098150062057139L;
        };
        final Type type = token.getType();
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<IMPanelResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/im/panel")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -6093558346816761701L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (callback != null) {
                    ImPanelData requestObject = (ImPanelData) o;
                    if (requestObject != null) {
                        callback.onResult(200, requestObject, null);
                    } else {
                        callback.onResult(-1, null, null);
                    }
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, null, null);
                }
            }
        });
    }

    /**
     * Checks a list of conversations against the block list. The list is handed to the
     * BlackListParam constructor, and a non-null BlackListVo comes back with 200; a null payload
     * or a network error gives -1.
     */
    public static void checkBlackList(Context context, final ResultCallback<BlackListVo> callback, List<BlackListParamVo> blackListParamVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Lcom/syvero/messagemodule/im/syvero/b;Ljava/util/List;)V", context, callback,
                    blackListParamVo);
            return;
        }
        TypeToken<BlackListResp> token = new TypeToken<BlackListResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -6112117179155199196L;
        };
        final Type type = token.getType();
        BlackListParam blackListParam = new BlackListParam(blackListParamVo);
        ParamRequest request = RequestParams.getRequestParams(blackListParam);

        RequestConfig.Builder<BlackListResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/checkConversationList")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 1378305065089799382L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (callback != null) {
                    BlackListVo blackListVo = (BlackListVo) o;
                    if (blackListVo != null) {
                        callback.onResult(200, blackListVo, null);
                    } else {
                        callback.onResult(-1, null, null);
                    }
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, null, null);
                }
            }
        });
    }

    /**
     * Sets a block or allow state through blockOrWhite. The wrapping callback is a plain relay:
     * both arguments of success and error go to the caller's NetCallback unchanged, and nothing
     * happens when that callback is null.
     */
    public static void blockOrWhite(Context context, final NetCallback netCallback, BlackOrWhiteParam param) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/base/net/NetCallback;Lcom/syvero/messagemodule/im/net/req/BlackOrWhiteParam;)V", context, netCallback,
                    param);
            return;
        }
        TypeToken<BlackOrWhiteResp> token = new TypeToken<BlackOrWhiteResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 8379880437444827785L;
        };
        final Type type = token.getType();
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<BlackOrWhiteResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") +
                "/app/im/blockOrWhite").create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -1675097409858335871L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (netCallback != null) {
                    netCallback.onNetSuccess(o, o2);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (netCallback != null) {
                    netCallback.onNetError(tjError, o);
                }
            }
        });
    }

    /**
     * Fetches the message panel config with an empty IMPanelConfigParams and stores a non-null
     * payload through PanelConfigStore.saveConfig. There is no callback: callers find out about
     * the result only by reading the store later, and errors change nothing.
     */
    public static void fetchMessagePanelConfig(final Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", context);
            return;
        }
        TypeToken<GetIMPanelResponse> token = new TypeToken<GetIMPanelResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 4242333049191175116L;
        };
        final Type type = token.getType();
        // No hotelId or userId is set here, unlike fetchPanelConfig, which calls the same endpoint
        // with both.
        ParamRequest request = RequestParams.getRequestParams(new IMPanelConfigParams());

        RequestConfig.Builder<GetIMPanelResponse> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/getMessagePanelConfig")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -1770593742069141945L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (o != null) {
                    // The raw payload object is what gets saved; fetchPanelConfig saves the same
                    // kind of object, so whichever call finishes last decides what the store
                    // holds.
                    PanelConfigStore.saveConfig(o);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
            }
        });
    }

    /**
     * Fetches the panel config for one user and hotel, saves it to PanelConfigStore and returns it
     * as an IMPanelConfigVo with code 0. A null payload gives -1 with an empty message; a network
     * error gives -1 with the error message.
     */
    public static void fetchPanelConfig(Context context, final DataCallback<IMPanelConfigVo> callback, String userId, long hotelId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/novasdk/net/b;Ljava/lang/String;J)V", context, callback,
                    userId, hotelId);
            return;
        }
        TypeToken<GetIMPanelResponse> token = new TypeToken<GetIMPanelResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 5900454335980135314L;
        };
        final Type type = token.getType();
        IMPanelConfigParams panelParams = new IMPanelConfigParams();
        panelParams.hotelId = hotelId;
        panelParams.userId = userId;

        ParamRequest request = RequestParams.getRequestParams(panelParams);
        RequestConfig.Builder<GetIMPanelResponse> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/getMessagePanelConfig")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 7173246649801596856L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                // Saving happens inside this null check, so a call with a null callback sends the
                // request but stores nothing.
                if (callback != null) {
                    if (o != null) {
                        // The config is saved before the callback runs, so code inside the
                        // callback already finds the new config in the store.
                        PanelConfigStore.saveConfig(o);
                        callback.onResult(0, "", (IMPanelConfigVo) o);
                    } else {
                        callback.onResult(-1, "", null);
                    }
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, tjError.errorMessage, null);
                }
            }
        });
    }

    /**
     * Creates a customer-to-merchant conversation; each argument is copied into a C2BChatParam
     * field of the same meaning. Success needs a payload whose conversationId is greater than
     * zero; a reply with conversationId 0 or below is treated like a null reply and reported as -1
     * with a fixed message.
     */
    public static void createC2BConversation(Context context, final DataCallback<ChatResponse.CreateConversationVo> callback, String hotelChatID, String activityCode, String taskCode, String checkinDate, String checkoutDate, long unitId, String sendCode, String imUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/novasdk/net/b;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Ljava/lang/String;)V", context, callback, hotelChatID, activityCode, taskCode, checkinDate, checkoutDate, unitId, sendCode, imUrl);
            return;
        }
        TypeToken<ChatResponse> token = new TypeToken<ChatResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -2420659302162897728L;
        };
        final Type type = token.getType();
        C2BChatParam param = new C2BChatParam();
        param.hotelChatID = hotelChatID;
        param.activityCode = activityCode;
        param.taskCode = taskCode;
        param.checkinDate = checkinDate;
        param.checkoutDate = checkoutDate;
        param.unitId = unitId;
        param.sendCode = sendCode;
        param.imUrl = imUrl;
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<ChatResponse> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/C2BChatWithUser")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 5998359112970635742L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (o != null) {
                    ChatResponse.CreateConversationVo vo = (ChatResponse.CreateConversationVo) o;
                    // The id check is what makes a reply count as a created conversation. A reply
                    // with conversationId 0 falls through to the failure branch below.
                    if (vo != null && vo.conversationId > 0) {
                        if (callback != null) {
                            callback.onResult(0, "", vo);
                        }
                        // This return keeps the failure branch below from also firing after a
                        // success.
                        return;
                    }
                }
                if (callback != null) {
                    callback.onResult(-1, "Create conversation fail, return data is "
                            + " null", null);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, tjError.errorMessage, null);
                }
            }
        });
    }

    /**
     * Creates a merchant-to-customer conversation with the user's chat id, the hotel id, the IM
     * url and the send code. Results follow createC2BConversation: 0 with the vo only when
     * conversationId is greater than zero, otherwise -1 with a message.
     */
    public static void createB2CConversation(Context context, final DataCallback<ChatResponse.CreateConversationVo> callback, String userChatId, String hotelId, String imUrl, String sendCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/novasdk/net/b;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", context, callback, userChatId, hotelId, imUrl, sendCode);
            return;
        }
        TypeToken<ChatResponse> token = new TypeToken<ChatResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -6474934594582085892L;
        };
        final Type type = token.getType();
        B2CChatParam param = new B2CChatParam();
        param.userChatId = userChatId;
        param.hotelId = hotelId;
        param.sendCode = sendCode;
        param.imUrl = imUrl;
        param.sendCode = sendCode;
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<ChatResponse> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/B2CChatWithUser")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 491013499642626248L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (o != null) {
                    ChatResponse.CreateConversationVo vo = (ChatResponse.CreateConversationVo) o;
                    if (vo != null && vo.conversationId > 0) {
                        if (callback != null) {
                            callback.onResult(0, "", vo);
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onResult(-1, "Create conversation fail, return data is "
                            + " null", null);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, tjError.errorMessage, null);
                }
            }
        });
    }

    /**
     * Fetches context info for one conversation, given as a string id. Any non-null
     * ConversationInfoVo is returned with 0; a null payload gives -1 with a fixed message, and a
     * network error gives -1 with the error message.
     */
    public static void fetchConversationInfo(Context context, final DataCallback<ConversationInfoVo> callback,
                                             String conversationId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/novasdk/net/b;Ljava/lang/String;)V", context, callback,
                    conversationId);
            return;
        }
        TypeToken<GetConversationInfoResp> token = new TypeToken<GetConversationInfoResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 3738052853415382313L;
        };
        final Type type = token.getType();
        GetConversationInfoParam param = new GetConversationInfoParam();
        try {
            // When the id is not a valid long, for example "abc" or an empty string, the stack
            // trace is printed and the request is still sent with conversationId left as it was.
            param.conversationId = Long.parseLong(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<GetConversationInfoResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/getConvContextInfo")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 4391018258332671621L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (o != null) {
                    ConversationInfoVo vo = (ConversationInfoVo) o;
                    if (vo != null) {
                        if (callback != null) {
                            callback.onResult(0, "", vo);
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onResult(-1, "Create conversation fail, return data is "
                            + " null", null);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, tjError.errorMessage, null);
                }
            }
        });
    }

    /**
     * Fetches a phone number for a hotel and user. userId arrives as a string and must parse as an
     * int. A non-null VirtualNumberVo is returned with 0; a null payload or an error gives -1 with
     * a message.
     */
    public static void fetchVirtualNumber(Context context, final DataCallback<VirtualNumberVo> callback, long hotelId, String userId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/novasdk/net/b;JLjava/lang/String;)V", context,
                    callback, hotelId, userId);
            return;
        }
        TypeToken<GetVirtualNumberResp> token = new TypeToken<GetVirtualNumberResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 1251263716537260316L;
        };
        final Type type = token.getType();
        GetVirtualNumberParam param = new GetVirtualNumberParam();
        try {
            // hotelId is assigned before the parse, so it is still set when the parse throws. For
            // userId "abc" the request goes out with the hotel id and userId left as it was.
            param.hotelId = hotelId;
            param.userId = Integer.parseInt(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<GetVirtualNumberResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/CustomerChat/getLandlordPhone")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -4378134075413238942L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (o != null) {
                    VirtualNumberVo vo = (VirtualNumberVo) o;
                    if (vo != null) {
                        if (callback != null) {
                            callback.onResult(0, "", vo);
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onResult(-1, "Create conversation fail, return data is "
                            + " null", null);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, tjError.errorMessage, null);
                }
            }
        });
    }

    /**
     * Fetches red packets for a stay from the CLIENT host; the check-in date, check-out date and
     * condition strings are sent unchanged, with no format check here. A non-null RedPackets
     * payload is returned with 0; a null payload or an error gives -1.
     */
    public static void fetchRedPackets(Context context, final DataCallback<RedPackets> callback, String checkInDate, String checkOutDate, String condition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/novasdk/net/b;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", context, callback, checkInDate, checkOutDate, condition);
            return;
        }
        TypeToken<RedPacketsResponse> token = new TypeToken<RedPacketsResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -478898531821711393L;
        };
        final Type type = token.getType();
        GetRedPacketsParams param = new GetRedPacketsParams();
        param.checkInDate = checkInDate;
        param.checkOutDate = checkOutDate;
        param.condition = condition;

        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<RedPacketsResponse> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CLIENT") + "/bingo/app/promoactivity/getredpackets/bnb")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -2052208824018759567L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (o != null) {
                    RedPackets vo = (RedPackets) o;
                    if (vo != null) {
                        if (callback != null) {
                            callback.onResult(0, "", vo);
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onResult(-1, "Create conversation fail, return data is "
                            + " null", null);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, tjError.errorMessage, null);
                }
            }
        });
    }

    /**
     * Claims a red packet by activity code. The success path ignores the payload and always calls
     * back with 0, an empty message and null data, so callers learn only whether the request
     * succeeded.
     */
    public static void receiveRedPacket(Context context, final DataCallback<RedPackets> callback, String activityCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Lcom/syvero/novasdk/net/b;Ljava/lang/String;)V", context, callback, activityCode);
            return;
        }
        TypeToken<RedPacketsResponse> token = new TypeToken<RedPacketsResponse>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 5648844846486321877L;
        };
        final Type type = token.getType();
        ReceiveRedPacketParams param = new ReceiveRedPacketParams();
        param.activityCode = activityCode;

        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<RedPacketsResponse> builder = new RequestConfig.Builder<>();
        // It uses the same response type and host as fetchRedPackets, but a different path.
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CLIENT") + "/bingo/app/promoactivity/receiveredpacketsync/bnb")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 1712110667676430201L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (callback != null) {
                    callback.onResult(0, "", null);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, tjError.errorMessage, null);
                }
            }
        });
    }

    /**
     * Checks whether a user counts as a risk user for the given user type. A non-null RiskUserVo
     * is returned with 0 and a network error gives -1 with the message. A null payload leads to no
     * callback call at all.
     */
    public static void checkRiskUser(Context context, final DataCallback<RiskUserVo> callback,
                                     String userId, int userType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/novasdk/net/b;Ljava/lang/String;I)V", context,
                    callback, userId, userType);
            return;
        }
        TypeToken<CheckRiskUserResp> token = new TypeToken<CheckRiskUserResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -4281022168873552209L;
        };
        final Type type = token.getType();
        CheckRiskUserParam param = new CheckRiskUserParam();
        param.userId = userId;
        param.userType = userType;

        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<CheckRiskUserResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/checkRiskUser")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -2110293778779515155L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                // The cast comes before the null check; casting null is allowed in Java, so a null
                // payload reaches the check without an exception.
                RiskUserVo vo = (RiskUserVo) o;
                if (callback != null && vo != null) {
                    callback.onResult(0, "", vo);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, tjError.errorMessage, null);
                }
            }
        });
    }

    /**
     * Sends a rating for one message, with id as msgId and rate unchanged. The callback is typed
     * for RiskUserVo but always receives null data: 0 on success, -1 with the error message on
     * failure.
     */
    public static void likeIntelligentMsg(Context context, final DataCallback<RiskUserVo> callback, long id, int rate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/novasdk/net/b;JI)V", context, callback, id, rate);
            return;
        }
        TypeToken<IMBaseResp> token = new TypeToken<IMBaseResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -2451498531728878561L;
        };
        final Type type = token.getType();
        IntelligentMsgLikeParam param = new IntelligentMsgLikeParam();
        param.msgId = id;
        param.rate = rate;
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<IMBaseResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/iris/msg/v2/msgLike")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 1880479829763658103L;

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }
                if (callback != null) {
                    callback.onResult(0, "", null);
                }
            }

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }
                if (callback != null) {
                    callback.onResult(-1, tjError.errorMessage, null);
                }
            }
        });

    }

    /**
     * Reports a voice message as read. The request body is a plain map with one key, msgId,
     * instead of a param class. Both callback methods do nothing past the dispatch check, so the
     * caller gets no result and errors go unnoticed.
     */
    public static void markVoiceRead(Context context, long msgId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;J)V", context, msgId);
            return;
        }
        TypeToken<IMBaseResp> token = new TypeToken<IMBaseResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -1904439447576911376L;
        };
        final Type type = token.getType();
        // A HashMap is used, so getRequestParams takes maps as well as param objects;
        // retractMessage and fetchUnreadCount build their bodies the same way.
        Map<String, Object> param = new HashMap<>();
        param.put("msgId", msgId);
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<IMBaseResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/iris/msg/v2/readVoice")
                .create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -5796611468216532414L;

            public void onNetError(TJError tjError, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                    return;
                }

            }

            public void onNetSuccess(Object o, Object o2) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                    return;
                }

            }
        });
    }

    /**
     * Retracts one message in a conversation. The map carries msgId and conversationId, and the
     * caller's NetCallback goes to the builder as it is, so success, error and a null callback are
     * all handled by the network layer.
     */
    public static void retractMessage(Context context, long msgId, long conversationId,
                                      NetCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;JJLcom/syvero/base/net/NetCallback;)V", context, msgId,
                    conversationId, callback);
            return;
        }
        TypeToken<IMBaseResp> token = new TypeToken<IMBaseResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 1509775093067175504L;
        };
        final Type type = token.getType();
        Map<String, Object> param = new HashMap<>();
        param.put("msgId", msgId);
        param.put("conversationId", conversationId);
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<IMBaseResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/RetractMessage")
                .create(context, callback);
    }

    /**
     * Asks for the unread message count for a user type. The body is a map with userType only, and
     * the caller's NetCallback receives the raw result, expected to parse as UnreadCountResp.
     */
    public static void fetchUnreadCount(Context context, int userType, NetCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;ILcom/syvero/base/net/NetCallback;)V", context, userType, callback);
            return;
        }
        TypeToken<UnreadCountResp> token = new TypeToken<UnreadCountResp>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 3235044131508634871L;
        };
        final Type type = token.getType();
        Map<String, Object> param = new HashMap<>();
        param.put("userType", userType);
        ParamRequest request = RequestParams.getRequestParams(param);

        RequestConfig.Builder<UnreadCountResp> builder = new RequestConfig.Builder<>();
        builder.setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/iris/conversation/v2/unreadMessageCount")
                .create(context, callback);
    }

    /**
     * Copies a server-side user record into the IMUserInfo model, field by field. syveRoIMUserInfo
     * must not be null, since its fields are read directly. When $flashChange is set, the patch's
     * return value is cast to IMUserInfo and returned instead.
     */
    public static IMUserInfo toImUserInfo(SyveRoIMUserInfo syveRoIMUserInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMUserInfo) change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/SyveRoIMUserInfo;)Lcom/syvero/messagemodule/im/model/IMUserInfo;", syveRoIMUserInfo
            );
        }
        IMUserInfo userInfo = new IMUserInfo();
        userInfo.SaleChannel = syveRoIMUserInfo.saleChannel;
        userInfo.Avatar = syveRoIMUserInfo.avatar;
        userInfo.NickName = syveRoIMUserInfo.nickName;
        // userId is stored as ChatUserId; the field names of the two classes differ, so a new
        // field must be mapped here by hand.
        userInfo.ChatUserId = syveRoIMUserInfo.userId;
        userInfo.HotelId = syveRoIMUserInfo.hotelId;
        userInfo.IsMerchant = syveRoIMUserInfo.isMerchant;
        userInfo.PhoneNum = syveRoIMUserInfo.phoneNum;
        userInfo.IsOversea = syveRoIMUserInfo.isOversea;
        userInfo.PhoneType = syveRoIMUserInfo.phoneType;
        userInfo.Gender = syveRoIMUserInfo.gender;
        // The target field is spelled converstionId while the source is conversationId; the copy
        // must use these exact names to compile.
        userInfo.converstionId = syveRoIMUserInfo.conversationId;
        userInfo.isV4Landlord = syveRoIMUserInfo.isV4Landlord;
        return userInfo;
    }
}
