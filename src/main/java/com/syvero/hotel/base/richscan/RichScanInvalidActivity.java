/*
 * One screen used for both the invalid-code and the upgrade message, filled only from intent
 * extras. initData copies the extras into fields, and initView then binds them, so initData must
 * run first. The content text appears only when it is non-empty. The button either starts a
 * download of the given URL or goes back, depending on the type and on whether that URL is
 * present.
 */
package com.syvero.hotel.base.richscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.MapUtils;
import unnamed.WebPageChecker;

/**
 * 无效码 扫描页面
 */
public class RichScanInvalidActivity extends BaseActivity {

    static final long serialVersionUID = 6227107311515180674L;

    /**
     * Only this value turns the button into a download action; any other type, including the
     * default 0 when the extra is absent, makes the button go back.
     */
    public static final int TYPE_UPGRADE = 22;

    private Button mButton;
    private ImageView mImageView;
    private TextView mText;
    private TextView mContentTv;

    private String mTextStr;
    private String mContentStr;
    private String mTitleStr;
    private String mButtonStr;
    private int mImageRes;

    private int type;
    private String downloadUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.richscan_invalid_activity);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        mTextStr = intent.getStringExtra("text");
        mContentStr = intent.getStringExtra("content");
        mTitleStr = intent.getStringExtra("title");
        mButtonStr = intent.getStringExtra("btnStr");
        // A missing image extra gives 0, which is passed to setImageResource unchanged.
        mImageRes = intent.getIntExtra("image", 0);
        type = intent.getIntExtra("type", 0);
        downloadUrl = intent.getStringExtra("download");
    }

    private void initView() {
        mButton = (Button) findViewById(R.id.btn_invalid);
        mText = (TextView) findViewById(R.id.tv_invalid);
        mImageView = (ImageView) findViewById(R.id.iv_invalid);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        header.setButtons(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        },
                0, null, mTitleStr);
        mButton.setText(mButtonStr);
        mText.setText(mTextStr);
        mImageView.setImageResource(mImageRes);

        // The scanner's invalid-code branch sends content text, so the view shows it; its upgrade
        // branch sends none, so the view is hidden.
        if (MapUtils.isNotEmpty(mContentStr)) {
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mContentStr);
        } else {
            mContentTv.setVisibility(View.GONE);
        }


        // Both conditions are needed, so an upgrade request with an empty URL falls back to the
        // back button. For example, the scanner's upgrade branch sends type 22 plus the config's
        // app URL, and a non-empty URL gives the download button.
        if (type == TYPE_UPGRADE && MapUtils.isNotEmpty(downloadUrl)) {
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The screen stays open after the download starts, and only the toast confirms
                    // it.
                    WebPageChecker.download(RichScanInvalidActivity.this, downloadUrl);
                    Toast.makeText(RichScanInvalidActivity.this, "正在下载...", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    onBackPressed();
                }
            });
        }

    }
}
