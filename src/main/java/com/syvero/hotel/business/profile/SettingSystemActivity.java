/*
 * Shows a system settings screen with a back header and one switch, whose state is kept as a
 * boolean in the "read_clipboard_type" preference under "read_clipboard_key". onCreate sets the
 * layout, wires the back button to finish, then loads the stored value into the switch before
 * attaching its listener, so loading does not write back and only real toggles save. Apart from
 * super$onCreate, each method first hands the call to a non-null static $flashChange and returns.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.util.PrefUtils;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.R;
import com.syvero.widget.switchbutton.SwitchButton;

public class SettingSystemActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7288463735264100650L;

    private TJCommonHeader commonHeader;
    private SwitchButton switchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_system);
        commonHeader = (TJCommonHeader) this.findViewById(R.id.top_header);
        // The back button reports the click to TASMDispatcher and then finishes this activity; the
        // other header arguments are passed empty.
        commonHeader.setButtons(
                R.drawable.arrow_back,
                new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8186918464872549645L;

                    @Override
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                        finish();
                    }
                },
                0,
                null,
                "");

        switchButton = (SwitchButton) findViewById(R.id.sw_read_clipboard);
        // Defaults to true, so the switch starts on until the user turns it off, unlike the debug
        // switches, which default to off.
        boolean readClipboard = PrefUtils.getBoolean2("read_clipboard_type", "read_clipboard_key", true);
        switchButton.setChecked(readClipboard);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4238211675994470078L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");

                // Each toggle overwrites the stored value straight away; nothing else in this
                // listener applies it.
                PrefUtils.putBoolean("read_clipboard_type", "read_clipboard_key", isChecked);
            }
        });
    }

    /**
     * Calls the superclass onCreate directly, with no forwarding check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
