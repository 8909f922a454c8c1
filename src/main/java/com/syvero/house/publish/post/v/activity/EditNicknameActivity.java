package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseActivity;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import app.presenter.PageContract;
import unnamed.SuccessContent;

/**
 * 跳转 flutter 页面
 */
public class EditNicknameActivity extends BaseActivity implements PageContract.PageView {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 7503513285844637311L;
    private String houseGuid;
    private int requestTag;

    @Override
    public void setSuccessContent(Object content) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setSuccessContent.(Ljava/lang/Object;)V", this, content);
            return;
        }
        handleSuccess((SuccessContent) content);
    }

    @Override
    public void setSuccessContent(Object content, int tag) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setSuccessContent.(Ljava/lang/Object;I)V", this, content, new Integer(tag));
            return;
        }
        handleSuccessWithTag((SuccessContent) content, tag);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // With no intent, houseGuid stays null and requestTag 0, and the route is still opened
        // with "houseGuid=null".
        Intent intent = getIntent();
        if (intent != null) {
            houseGuid = intent.getStringExtra("houseGuid");
            requestTag = intent.getIntExtra("requestTag", 0);
        }

        // Parameters are appended unencoded; requestTag defaults to 0 when the extra is absent.
        String url = "https://app.syvero.com/go/tjflutter?container=flutter/house_upload_avatar"
                + "&houseGuid=" + houseGuid + "&requestTag=" + requestTag;

        BrowserOpener.from(this).openUrl(url);

        // Finished right after routing, so the PageView callbacks below do nothing once the
        // Flutter page takes over.
        finish();
    }

    /**
     * Empty unless a FlashChange is installed; success results are not handled here.
     */
    public void handleSuccess(SuccessContent response) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Lbih;)V", this, response);
            return;
        }
    }

    public void handleSuccessWithTag(SuccessContent response, int tag) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Lbih;I)V", this, response, new Integer(tag));
            return;
        }

    }

    /**
     * Page status changes are ignored; the activity never shows its own UI.
     */
    @Override
    public void setPageStatus(NetEnumPageStatus status) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setPageStatus.(Lbtm;)V", this, status);
            return;
        }
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status, String errorMessage) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setPageStatus.(Lbtm;Ljava/lang/String;)V", this, status, errorMessage);
            return;
        }
    }
}
