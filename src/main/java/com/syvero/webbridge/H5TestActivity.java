/*
 * Test screen that opens a typed URL through the router's pmsweb path, with a fixed title.
 * onCreate sets the layout, wires the header's back button to finish the screen and wires the Go
 * button to onClick.
 */
package com.syvero.webbridge;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.R;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

public class H5TestActivity extends BaseActivity implements View.OnClickListener {

    private EditText mUrlEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_test);
        initHeader();
        findView();
    }
    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        // Only the left back button is set; the right slot gets 0 and no listener.
        header.setButtons(R.drawable.selector_btn_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, 0, null, getString(R.string.txt_h5_test));
    }
    private void findView() {
        mUrlEditor = (EditText) findViewById(R.id.webUrl);
        findViewById(R.id.btnGo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnGo) {
            String url = mUrlEditor.getText().toString();
            // The URL is passed exactly as typed, so an empty field sends an empty string.
            UrlRouter.openModel(this, new RouterModel.Builder().path("pmsweb")
                    .param("title", getString(R.string.txt_h5_test)).param("url", url).build());
        }
    }
}
