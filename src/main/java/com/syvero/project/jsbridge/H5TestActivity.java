/*
 * Developer screen where a typed URL is opened in CommonServiceActivity under the test title.
 */
package com.syvero.project.jsbridge;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.R;

public class H5TestActivity extends BaseActivity implements View.OnClickListener{
    private EditText urlInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_h5_test);

        initHeader();
        initViews();
    }

    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtons(R.drawable.selector_btn_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, 0, null, getString(R.string.txt_h5_test));
    }

    private void initViews() {
        urlInput = (EditText) findViewById(R.id.webUrl);
        findViewById(R.id.btnGo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnGo){
            // The text is passed unchanged. CommonServiceActivity appends mref=client and loads
            // the URL only if isValidUrl accepts it; because start sets no show_title, the test
            // title itself is not displayed.
            String url = urlInput.getText().toString();
            CommonServiceActivity.start(getActivityContext(), getString(R.string.txt_h5_test), url);
        }
    }
}
