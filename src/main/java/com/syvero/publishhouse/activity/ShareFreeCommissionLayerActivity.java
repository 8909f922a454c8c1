/*
 * A layer activity that closes when the user taps its root view, while taps on its inner child
 * view do not close it. startMe launches it from any Context.
 */
package com.syvero.publishhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.R;

public class ShareFreeCommissionLayerActivity extends BaseActivity {

    public static final long serialVersionUID = 6307387411369013272L;
    public static transient volatile FlashChange $flashChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_free_commission_layer);

        ((RelativeLayout) findViewById(R.id.view_root)).setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8426270851111643329L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The click is passed with a signature string to TASMDispatcher before the
                // activity finishes.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });

        // In Android, setting a listener, even null, marks the view clickable. Taps on the child
        // are therefore consumed there and never reach the root's finish listener.
        findViewById(R.id.view_child).setOnClickListener(null);
    }

    public static void startMe(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("startMe.(Landroid/content/Context;)V", context);
            return;
        }
        Intent intent = new Intent(context, ShareFreeCommissionLayerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context that is
        // not an Activity, such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(intent);
    }

    /**
     * Runs only the superclass onCreate, without the layout and listener setup of this class's
     * override.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
