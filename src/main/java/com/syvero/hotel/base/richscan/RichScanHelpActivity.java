/*
 * Static help screen for the scanner. It inflates its layout, gives the shared header a back icon
 * and the title "帮助", and sets both the header icon and the close view to call onBackPressed.
 * Either control simply leaves the page.
 */
package com.syvero.hotel.base.richscan;

import android.os.Bundle;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

/**
 * 帮助页面
 */
public class RichScanHelpActivity extends BaseActivity {

    static final long serialVersionUID = -3955044531223385315L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.richscan_helpacitivity);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        header.setButtons(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        },
                0, null, "帮助");

        // Close does exactly what the header's back icon does; neither one sends anything back to
        // the scanner.
        View closeBtn = findViewById(R.id.tv_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        });
    }
}
