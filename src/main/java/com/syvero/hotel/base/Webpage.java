/*
 * Shows a web page in a bridge-enabled WebView inside an activity whose header offers home,
 * message and feedback actions, plus share when sharing is configured. startMe packs the URL, a
 * source tag and an optional ShareSetting into the intent. initView then binds the views and
 * builds share data through internalInitData, and only afterwards builds the header menu, which
 * reads that data. refreshHeaderMenu rebuilds the menu later, and go loads further URLs with the
 * network headers attached.
 */
package com.syvero.hotel.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.project.network.NetworkUtils;
import com.syvero.webbridge.BridgeWebView;
import com.syvero.webbridge.base.BaseCommonServiceActivity;

import com.syvero.hotel.common.widget.menu.MenuPopup;
import unnamed.ShareModel;
import unnamed.StringUtil;
import unnamed.TraceLogger;

public class Webpage  extends BaseCommonServiceActivity {

    @Override
    protected int getLayoutId() {
        return 2130970081;
    }

    @Override
    protected void initView() {
        mWebView = (BridgeWebView) findViewById(R.id.bfv);
        mHeader = (TJCommonHeaderWithMenu) findViewById(R.id.view_header);
        ((TJCommonHeaderWithMenu) mHeader).setHeader(2130837588, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, mBaseManager.getTitle());
        // Data must be set up first, since internalInitHeaderView decides whether to offer sharing
        // from the share info created here.
        internalInitData();
        internalInitHeaderView();
    }


    private void internalInitHeaderView() {
        if (!mBaseManager.isHideMenuPop()) {//显示分享等菜单操作
            // The share entry appears only when share info exists and its app channel is above
            // zero; otherwise the menu omits it, and a hidden menu overrides both cases.
            if (mBaseManager.getShareInfo() != null && mBaseManager.getShareInfo().getEnumAppShareChannel() > 0) {
                ((TJCommonHeaderWithMenu) mHeader).getMenuPop().withHome().withMessage().withShare().withFeedback();
                ((TJCommonHeaderWithMenu) mHeader)
                        .getMenuPop()
                        .setOnShareClickListener(new MenuPopup.OnShareClickListener() {
                            @Override
                            public void onShareClick() {
                                toShare(mBaseManager.getShareInfo());
                            }
                        });
            } else {
                ((TJCommonHeaderWithMenu) mHeader).getMenuPop().withHome().withMessage().withFeedback();
            }
        } else {//隐藏所有菜单
            ((TJCommonHeaderWithMenu) mHeader).hideMenu();
        }

    }

    private void internalInitData() {
        // A ShareSetting passed by the first startMe overload becomes the share info and takes
        // precedence over the URL-based data built below.
        ShareSetting shareSetting = (ShareSetting) getIntent().getExtras().getSerializable("shareSetting");
        if (null != shareSetting) {
            mBaseManager.setShareInfo(shareSetting.cloneShareInfo());
        }

        //支持直接携带url来进行分享的一个web页，这里拼分享参数
        if ((null == mBaseManager.getShareInfo()) &&
                StringUtil.isNotEmpty((CharSequence) mBaseManager.getShareUrl())) {

            // Reached only when there is no share info from the intent but mBaseManager has a
            // share URL; every value is taken from mBaseManager's share fields.
            ShareModel shareInfo = new ShareModel();

            shareInfo.setEnumAppShareChannel(mBaseManager.getShareChannel());
            shareInfo.setAppendShareUser(mBaseManager.isIsAppendUser());
            shareInfo.setReturnShareResult(mBaseManager.isIsReturnSuccess());

            // With user appending on, the shared link gets the uid parameter, but the message
            // below embeds the share URL as given, without uid.
            shareInfo.setShareUrl((mBaseManager.isIsAppendUser())
                    ? appendUserId(mBaseManager.getShareUrl())
                    : mBaseManager.getShareUrl());

            // 分享主题默认为固定文案，分享描述为该文案加上网页标题和链接
            shareInfo.setShareTitle(TextUtils.isEmpty(mBaseManager.getShareTitle()) ? "我在示例旅行网发现了一个活动" : mBaseManager.getShareTitle());
            shareInfo.setShareMessage("我在示例旅行网发现了一个活动," + mBaseManager.getTitle() + "," + mBaseManager.getShareUrl());


            shareInfo.setShareDescription(TextUtils.isEmpty(mBaseManager.getShareDescription()) ? "" : mBaseManager.getShareDescription());
            shareInfo.setShareImageUrl((TextUtils.isEmpty(mBaseManager.getShareImageUrl())
                    ? mBaseManager.getPic()
                    : mBaseManager.getShareImageUrl())); //分享的默认图片

            // Example: with no share title and page title "Sale", the title becomes the fixed
            // text, a comma, then "Sale".
            if (StringUtil.isNotEmpty((CharSequence) mBaseManager.getTitle()) && TextUtils.isEmpty(mBaseManager.getShareTitle())) {//未设置分享标题时追加网页标题
                shareInfo.setShareTitle((shareInfo.getShareTitle() + "," + mBaseManager.getTitle()));
            }

            mBaseManager.setShareInfo(shareInfo);
        }
    }

    /**
     * Adds uid only for a logged-in user and picks the joiner from where "?" sits: "a" becomes
     * "a?uid=7", "a?" becomes "a?uid=7", and "a?b=1" becomes "a?b=1&uid=7". When the user is not
     * logged in, the URL comes back unchanged.
     */
    private String appendUserId(String url) {
        if (SyveRoApplication.getInstance().isLogin()) {
            if (url.contains("?")) {
                if (url.lastIndexOf("?") == (url.length() - 1)) {
                    url += "uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
                } else {
                    url += "&uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
                }
            } else {
                url += "?uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
            }
        }
        return url;
    }

    @Override
    protected void refreshHeaderMenu() {
        super.refreshHeaderMenu();
        // Rebuilds only when the header exists, the menu is shown and share info is present;
        // resetMenu runs before the rebuild so the menu starts again from its reset state.
        if (null != mHeader && !mBaseManager.isHideMenuPop() && mBaseManager.getShareInfo() != null) {
            ((TJCommonHeaderWithMenu) mHeader).resetMenu();
            internalInitHeaderView();
        }
    }

    @Override
    public boolean go(String url) {
        boolean result = false;
        try {
            // Halts any current load and pauses the WebView timers, which in Android apply to
            // every WebView in the process, around the new load, then resumes them.
            mWebView.stopLoading();
            mWebView.pauseTimers();
            TraceLogger.log(TAG, "LOADING:" + url);
            mWebView.loadUrl(url, NetworkUtils.getHeaders());
            mWebView.resumeTimers();
            result = true;
        } catch (Exception e) {
            TraceLogger.logError(TAG, e.getMessage());
        }
        // True once loadUrl returns without throwing; any exception is logged and yields false.
        return result;
    }

    /**
     * An empty URL launches nothing; the share setting is attached only when it is present and its
     * app channel differs from EnumAppShareChannel.None.
     */
    public static void startMe(Context activity, String url, ShareSetting shareSetting, String from) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(activity, Webpage.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        if (null != shareSetting && shareSetting.enumAppShareChannel != EnumAppShareChannel.None.getValue())
            intent.putExtra("shareSetting", shareSetting);
        activity.startActivity(intent);
    }

    /**
     * Same launch without a share setting, so internalInitData finds no shareSetting extra.
     */
    public static void startMe(Context activity, String url, String from) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(activity, Webpage.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

}
