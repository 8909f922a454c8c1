/*
 * Handles the send-code button. It moves focus to the given EditText, hides the soft keyboard,
 * logs an event and reads the number from mobileInput. A valid number is stored in smsSentTo,
 * smsPending is set, a progress message is shown, and a POST carrying the trade number, business
 * type "1" and the number is sent, with the reply handled by SmsCallback. An invalid number is
 * passed to markError on the mobile field instead, and nothing is sent.
 */
package com.dallanex.paysdk.meituan;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dallanex.creditcard.android.ClassNameUtil;
import com.dallanex.creditcard.android.util.InputUtil;

final class SendSmsCodeClickListener implements View.OnClickListener {

    final CardElementsInputView inputView;
    final EditText editText;

    SendSmsCodeClickListener(CardElementsInputView inputView, EditText editText) {
        this.inputView = inputView;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        editText.requestFocus();
        InputUtil.hideSoftInput(inputView.activity);
        EventLogger.log(inputView.activity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.CardElementsInputView.class), "", true);
        String s = inputView.mobileInput.getText().toString();
        // The number must be non-empty, at least 11 characters long and accepted by
        // InputUtil.isMobileNumber. isEmpty also treats null as empty, and the checks stop at the
        // first failure.
        if (!TextUtils.isEmpty(s) && s.length() >= 11 && InputUtil.isMobileNumber(s)) {
            inputView.smsSentTo = s;
            inputView.smsPending = true;
            inputView.progress.showProgress("\u6B63\u5728\u8BF7\u6C42\u4E0B\u53D1\u77ED\u4FE1\u9A8C\u8BC1\u7801...");
            EventLogger.log(inputView.activity, ClassNameUtil.getName(com.dallanex.paysdk.meituan.DialogHelper.class), "", (new StringBuilder()).append("").append(s).toString(), false);
            String s1 = inputView.activity.tradeNo;
            String s2 = s;
            AsyncHttpClient.getInstance(inputView.activity).post(inputView.activity, "https://m.pay.example:8080/wirelessbusi/commenurl", new RequestParams("", new String[][] {
                    {
                            "tradeNo", s1
                    }, {
                            "busiType", "1"
                    }, {
                            "mobileId", s2
                    }
            }), new SmsCallback(inputView));
            return;
        } else {
            CardElementsInputView.markError(inputView, inputView.mobileInput);
            return;
        }
    }
}
