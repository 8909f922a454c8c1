// Stand-in for the customer-service chat SDK's chat screen (the tree holds one file of that SDK,
// com.m7.imkfsdk.view.VoiceAnimImageView; the rest is here). The vendor's chat service is not
// here: the screen shows an empty page.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
