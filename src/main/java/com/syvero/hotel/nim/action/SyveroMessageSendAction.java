/*
 * Intercepts text typed into a chat. Text judged sensitive triggers a long toast and null is
 * returned; otherwise the text is wrapped in a TextAttachment tagged with the container's unit id
 * and built into a custom message whose content is that text.
 */
package com.syvero.hotel.nim.action;

import android.widget.Toast;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.syvero.hotel.R;
import com.syvero.hotel.nim.extension.TextAttachment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppCache;
import unnamed.StringUtils;

public class SyveroMessageSendAction implements SessionCustomization.MessageSendAction {

    @Override
    public IMMessage shouldOverrideMessage(Container container, String text) {

        IMMessage iMMessage;

        if (checkSensitiveContent(text)) {
            Toast.makeText(container.activity, R.string.tj_im_msg_strongly_sensitive_prompt, Toast.LENGTH_LONG).show();
            iMMessage = null;
        } else {
            TextAttachment attachment = new TextAttachment();
            attachment.setText(text);
            attachment.setUnitId(container.getUnitId());
            iMMessage = MessageBuilder.createCustomMessage(container.account,
                    container.sessionType, attachment.getText(), attachment);
        }
        return iMMessage;
    }

    private boolean checkSensitiveContent(String sendContent) {
        boolean isSensitive = false;
        // Lower-casing and stripping all whitespace first means "W o R d" is checked as "word";
        // only the local copy changes, so the text sent is untouched.
        sendContent = sendContent.toLowerCase().replaceAll("\\s*", "");
        if (StringUtils.isNotEmpty(AppCache.sensitiveWords)) {
            // The cached word list becomes the body of a regex, so its content is read as regex
            // syntax, for example a|b matches either word.
            String sensitive = "(" + AppCache.sensitiveWords + ")";
            Pattern p = Pattern.compile(sensitive);
            isSensitive = p.matcher(sendContent).find();
        }
        if (!isSensitive) {
            Pattern p = Pattern.compile("(https?://)?([a-z0-9\\-]+\\.)+(com|net|cn)");
            Matcher m = p.matcher(sendContent);
            while (m.find()) {
                // Every domain-like match is checked, and the first one lacking the allow-listed
                // host string marks the text sensitive.
                if (!m.group().contains("hotel.example")) {
                    isSensitive = true;
                    break;
                }
            }
        }
        if (!isSensitive) {
            // Ten or more digits in a row, in ASCII, full-width or Chinese numeral forms, with
            // hyphens allowed between them; e.g. "138 0000 0000" becomes eleven digits once
            // whitespace is stripped and is caught.
            Pattern p = Pattern.compile("([0-9一二三四五六七八九十零壹贰叁肆伍陆柒捌玖拾１２３４５６７８９０][\\-]*){10,}");
            isSensitive = p.matcher(sendContent).find();
            // This exemption covers the whole text: any long number passes if the host string
            // appears anywhere in it.
            if (isSensitive && sendContent.contains("hotel.example")) {
                isSensitive = false;
            }
        }
        return isSensitive;
    }
}
