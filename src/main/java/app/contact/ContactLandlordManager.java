/*
 * Fetches a landlord's contact data for a unit and order from the server, then sends the user to
 * one of two channels: a service hotline (a dedicated screen or a dial dialog) or an IM chat (a
 * routed chat URL or the message screen). requestContactInfo is the only public entry; its success
 * callback passes the response to handleContactInfo, which picks the channel by preferHotline and
 * falls back to the other one when the preferred summary is null. Both network callbacks return
 * early unless the context is an Activity that is still alive, so no screen or toast is started
 * from a finished one.
 */
package app.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.nav.ChatSession;
import app.promotion.net.PromotionApi;
import app.toast2.ToastHelper;
import unnamed.StringUtils;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.product.Ant170Activity;
import com.syvero.hotel.common.net.response.GetContactLandlordInfoResponse;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.project.router.UrlRouter;

/**
 * Handles landlord contact workflow: requesting contact info, showing hotline options,
 * and opening IM chat.
 */
public class ContactLandlordManager {
    /**
     * Created on the first getInstance call; the class has no other fields, so the instance
     * carries no per-request state.
     */
    private static ContactLandlordManager instance;

    private ContactLandlordManager() {}

    public static ContactLandlordManager getInstance() {
        if (instance == null) {
            instance = new ContactLandlordManager();
        }
        return instance;
    }

    /**
     * Request contact landlord information from server.
     *
     * @param context   Android context
     * @param houseId   unit ID
     * @param orderId   order ID
     * @param preferHotline true to prioritize direct hotline, false to prioritize IM
     */
    public void requestContactInfo(Context context, long houseId, int orderId, boolean preferHotline) {
        PromotionApi.requestContactLandlordInfo(context, houseId, orderId, new NetCallback() {
            @Override
            public void onNetSuccess(Object o, Object o2) {
                // The response can arrive after the screen is gone; a non-Activity context, or one
                // finishing or destroyed, drops the result silently.
                if (!(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    return;
                }
                // Any other payload type, including null, is ignored without feedback to the user.
                if (o != null && o instanceof GetContactLandlordInfoResponse.ContactLandlordData) {
                    GetContactLandlordInfoResponse.ContactLandlordData data = (GetContactLandlordInfoResponse.ContactLandlordData) o;
                    handleContactInfo(context, data, houseId, preferHotline);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                if (!(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    return;
                }
                // Shows a fixed message; the details in tjError are not shown.
                ToastHelper.showToast(context, "\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
            }
        });
    }

    /**
     * Example: with preferHotline true and both summaries present, only callServiceHotline runs;
     * with serviceHotlineSummary null it falls back to openChat. When both summaries are null
     * nothing happens.
     */
    private void handleContactInfo(Context context, GetContactLandlordInfoResponse.ContactLandlordData data, long houseId, boolean preferHotline) {
        if (data == null) return;
        if (preferHotline) {
            if (data.serviceHotlineSummary != null) {
                callServiceHotline(context, data.serviceHotlineSummary);
            } else if (data.imSummary != null) {
                openChat(context, data.imSummary, houseId);
            }
        } else {
            if (data.imSummary != null) {
                openChat(context, data.imSummary, houseId);
            } else if (data.serviceHotlineSummary != null) {
                callServiceHotline(context, data.serviceHotlineSummary);
            }
        }
    }

    private void callServiceHotline(Context context, GetContactLandlordInfoResponse.ServiceHotlineSummaryVo vo) {
        // An Activity is required because the hotline screen is started for a result.
        if (!(context instanceof Activity) || vo == null) return;
        // Three-way choice: a non-empty realTimeServiceHotlinePattern opens the hotline screen;
        // otherwise the 400 tip and number must both be non-empty for the dial dialog; otherwise
        // only a toast is shown.
        if (StringUtils.isNotEmpty((CharSequence) vo.realTimeServiceHotlinePattern)) {
            // Started with request code 111 so the calling Activity can tell this result apart in
            // onActivityResult.
            Intent intent = new Intent(context, Ant170Activity.class);
            intent.putExtra("realTimeServiceHotlinePattern", vo.realTimeServiceHotlinePattern);
            intent.putExtra("serviceHotlineTip", vo.servicehotlinetip);
            ((Activity) context).startActivityForResult(intent, 111);
            ((Activity) context).overridePendingTransition(2130771997, 2130771980);
        } else if (StringUtils.isNotEmpty((CharSequence) vo.phone400Tip) && StringUtils.isNotEmpty((CharSequence) vo.phone400)) {
            DialogUtils.showDialPhoneDialog(context, vo.phone400Tip, vo.phone400, (search.HomeSearchBase.PresenterCallback) null);
        } else {
            ToastHelper.showToast(context, "\u53f7\u7801\u4e3a\u7a7a");
        }
    }

    private void openChat(Context context, GetContactLandlordInfoResponse.IMSummaryVo vo, long houseId) {
        // houseSummary is required even on the URL route, which does not read it, so a response
        // without it opens no chat; a houseId of 0 still passes.
        if (houseId < 0 || vo == null || vo.houseSummary == null) return;
        // The flag chooses between routing a chat URL that carries account, newChatId and houseId
        // as query parameters, and starting MessageActivity directly with a bundle of unit
        // details.
        if (ChatSession.isEnabled()) {
            UrlRouter.openUrl(context, Uri.parse("syvero://chat")
                    .buildUpon()
                    .appendQueryParameter("account", String.valueOf(vo.chatID))
                    .appendQueryParameter("newChatId", vo.newChatId)
                    .appendQueryParameter("houseId", String.valueOf(houseId))
                    .build().toString());
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("EXTRA_UNIT_ID", houseId);
            bundle.putString("EXTRA_UNIT_NAME", vo.houseSummary.houseName);
            bundle.putString("EXTRA_UNIT_LINK", vo.houseSummary.unitDetailURL);
            bundle.putString("EXTRA_UNIT_PIC", vo.houseSummary.defaultPictureURL);
            // The description is the type name plus a space when the name is non-empty, followed
            // by the guest phrase only when recommendedGuests > 0; an empty type name with 0
            // guests gives an empty string.
            bundle.putString("EXTRA_UNIT_DESC",
                    (StringUtils.isNotEmpty((CharSequence) vo.houseSummary.houseTypeName) ? vo.houseSummary.houseTypeName + " " : "") +
                            (vo.houseSummary.recommendedGuests > 0 ? "\u5b9c\u4f4f" + vo.houseSummary.recommendedGuests + "\u4eba" : ""));
            // chatID is sent as a string here, the same form used in the URL route.
            bundle.putString("EXTRA_ACCOUNT", String.valueOf(vo.chatID));
            bundle.putString("EXTRA_SYVERO_ACCOUNT", vo.newChatId);
            Intent intent = new Intent(context, MessageActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
