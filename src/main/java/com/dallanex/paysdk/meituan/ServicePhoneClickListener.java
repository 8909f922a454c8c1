/*
 * Click handler for a TextView holding a phone number. It trims the text and opens the dialer with
 * that number, doing nothing when the text is blank.
 */
package com.dallanex.paysdk.meituan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/** The service number under the pay button: opens the dialer with it. */
final class ServicePhoneClickListener implements View.OnClickListener {

    final CardElementsInputView inputView;

    ServicePhoneClickListener(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        String number = ((TextView) v).getText().toString().trim();
        if (number.length() == 0) {
            return;
        }
        // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
        // permission is needed.
        inputView.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
