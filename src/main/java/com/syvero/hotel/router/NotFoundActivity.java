/*
 * Fallback screen that shows "404" and the requested url full-screen in a centered TextView. It
 * then builds a label from the url and passes the label and the url to org.acra.a_2.b().b.
 */
package com.syvero.hotel.router;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

public class NotFoundActivity extends BaseActivity {

    public static transient volatile FlashChange $flashChange;

    /**
     * Constant field serialVersionUID.
     */
    public static final long serialVersionUID = 1576181395283206702L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("url");
        TextView textView = new TextView(this);
        textView.setText("404\n" + url);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            org.acra.a_2.b().b("Scheme Error 404 " + url.split("\\?")[0], url);
        } else {
            org.acra.a_2.b().b("Scheme Error 404 " + url, url);
        }
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
