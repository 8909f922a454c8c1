// Stand-in for the NetEase NIM UIKit (not served by any registry; no IM server here): the app's hooks into the conversation screens.
package com.netease.nim.uikit.session;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class SessionCustomization {
    public interface HeadPanelAction {
        void onInit(TextView title, View rightButton, String id);
    }

    public interface RecentContactItemInitListener {
        String getAvatarByAccount(String account, RecyclerView.Adapter adapter);

        String getNicknameByAccount(String account, RecyclerView.Adapter adapter);
    }

    public interface MessageSendAction {
        /** The message to send instead of plain text, or null to send nothing. */
        IMMessage shouldOverrideMessage(Container container, String text);
    }

    public interface TranslationCallback {
        void onCallback(String messageId, String text, boolean success);
    }

    public interface TranslationHelper {
        void languageDetect(String textId, String text, TranslationCallback callback);

        void textTranslate(String messageId, String originText, String origin, String target, TranslationCallback callback);
    }

    public HeadPanelAction headPanelAction;
    public RecentContactItemInitListener recentContactItemInitListener;
    public MessageSendAction messageSendAction;
    public TranslationHelper translationHelper;
}
