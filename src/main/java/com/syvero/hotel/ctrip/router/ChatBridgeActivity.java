package com.syvero.hotel.ctrip.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;
import unnamed.GsonProvider;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.project.router.UrlRouter;

import app.nav.ChatSession;

import java.io.Serializable;
import java.net.URLEncoder;

public class ChatBridgeActivity extends BaseActivity {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 837528247256975524L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the static $flashChange hook is set, the call is forwarded to it with this method's
        // signature and arguments. Nothing below then runs, not even super.onCreate.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            Bundle extras = new Bundle();
            String account = intent.getStringExtra("id");
            String chatUnit = intent.getStringExtra("chatUnit");
            String para_checkin = intent.getStringExtra("checkin");
            String para_checkout = intent.getStringExtra("checkout");
            String rnCommonParams = intent.getStringExtra("commonParameters");
            extras.putLong("EXTRA_UNIT_ID", intent.getLongExtra("houseId", 0));
            extras.putBoolean("EXTRA_IS_SHOW_QUESTION_CARD", true);
            // String.valueOf turns a missing id into the text "null" rather than null, both here
            // and in the URL below.
            extras.putString("EXTRA_ACCOUNT", String.valueOf(account));
            extras.putInt("EXTRA_HOTEL_ID", intent.getIntExtra("hotelId", 0));

            extras.putString("EXTRA_SYVERO_ACCOUNT", intent.getStringExtra("newChatId"));
            extras.putString("activityCode", intent.getStringExtra("activityCode"));
            extras.putString("taskCode", intent.getStringExtra("taskCode"));
            extras.putString("sendCode", intent.getStringExtra("sendCode"));
            // Only account, and later commonParameters, are URL-encoded; the other values are
            // concatenated as they are. A missing string extra appears literally, so no taskCode
            // gives "&taskCode=null", and a missing hotelId or houseId appears as 0. The checked
            // exception from encode is caught by the outer catch.
            String accountParameters = "syvero://chat?account=" + URLEncoder.encode(String.valueOf(account), "UTF-8")
                    + "&hotelId=" + intent.getIntExtra("hotelId", 0)
                    + "&newChatId=" + intent.getStringExtra("newChatId") + "&activityCode=" + intent.getStringExtra("activityCode")
                    + "&taskCode=" + intent.getStringExtra("taskCode") + "&sendCode=" + intent.getStringExtra("sendCode")
                    + "&houseId=" + intent.getLongExtra("houseId", 0);
            // commonParameters is appended only when non-empty, and only to the URL, never to the
            // Bundle.
            if (!TextUtils.isEmpty(rnCommonParams)) {
                accountParameters += "&commonParameters=" + URLEncoder.encode(rnCommonParams, "UTF-8");
            }

            // Dates are passed only when both check-in and check-out are non-empty; one of them
            // alone is dropped from both the Bundle and the URL.
            if (!TextUtils.isEmpty(para_checkin) && !TextUtils.isEmpty(para_checkout)) {
                extras.putString("extra_check_in_date", para_checkin);
                extras.putString("extra_check_out_date", para_checkout);
                accountParameters += "&checkin=" + para_checkin + "&checkout=" + para_checkout;
            }
            // 卡片信息
            if (!TextUtils.isEmpty(chatUnit)) {
                // Malformed chatUnit JSON is swallowed so the chat still opens without the card.
                // These fields reach only the Bundle, so the router path never receives them.
                try {
                    ChatUnitInfo chatUnitInfo = GsonProvider.fromJson(chatUnit, ChatUnitInfo.class);
                    if (chatUnitInfo != null) {
                        extras.putString("EXTRA_UNIT_NAME", chatUnitInfo.unitName);
                        extras.putString("EXTRA_UNIT_LINK", chatUnitInfo.unitLink);
                        extras.putString("EXTRA_UNIT_PIC", chatUnitInfo.unitImage);
                        extras.putString("EXTRA_UNIT_DESC", chatUnitInfo.summary);
                    }
                } catch (Exception e) {
                }
            }
            // The branch decides which data is used. The router gets only the URL, while
            // MessageActivity gets the Bundle, including the card fields and the question-card
            // flag that the URL lacks.
            if (ChatSession.isEnabled()) {
                UrlRouter.openUrl(this, accountParameters);
            } else {
                Intent chatIntent = new Intent(this, MessageActivity.class);
                chatIntent.putExtras(extras);
                startActivity(chatIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success and after any caught exception, so this bridge never remains as a
        // screen of its own.
        finish();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Gson target for the chatUnit JSON; values are filled only where the JSON keys match these
     * field names.
     */
    public class ChatUnitInfo implements Serializable {
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5393208872228716595L;
        public long unitId;
        public String unitName;
        public String unitImage;
        public String summary;
        public String unitLink;
    }
}
