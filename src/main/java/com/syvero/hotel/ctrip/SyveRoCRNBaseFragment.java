/*
 * Hosts a CRN page inside a fragment. onCreateView inflates the layout and calls onPageCreate.
 * onViewCreated then builds a CRNURL from the subclass's initPageUrl, sets up the loading overlay,
 * and adds a child CRNBaseFragmentV2 carrying that URL to hotel_crn_content. The overlay stays up
 * until the child reports reactViewDisplayed, or switches to a failure text with the error code
 * when the child reports an error. Resume, pause and hide/show changes are forwarded to the
 * onPage* hooks, and hide/show also emits appear or disappear device events to the child's React
 * instance.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.ReactInstanceManager;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;

import ctrip.android.reactnative.preloadv2.CRNBaseFragmentV2;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.views.CtripLoadingLayout;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * crn对应的fragment
 */
public abstract class SyveRoCRNBaseFragment extends BaseFragment
        implements CRNBaseFragmentV2.OnLoadRNErrorListener, CRNBaseFragmentV2.OnReactViewDisplayListener {
    private CtripLoadingLayout mCtripLoadingLayout = null;
    // 页面URL对象
    private CRNURL mCRNURL;
    private Fragment crnHomeFragment = null;
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved state, and onSaveInstanceState writes nothing, so no
        // earlier state reaches the base class.
        super.onCreate(null);
    }

    /**
     * 添加Fragment布局
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view to the container
        // afterwards.
        rootView = inflater.inflate(R.layout.fragment_syvero_crn_layout, null);
        onPageCreate();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so rootView is already set when initCRNLoading looks up the
        // loading view.
        initViews();
    }

    public void initViews() {
        // mCRNURL must exist before getCRNFragment reads its URL and before startLoadFragment asks
        // whether the default loading is hidden, so this order matters.
        mCRNURL = new CRNURL(initPageUrl());
        initCRNLoading();
        crnHomeFragment = getCRNFragment(getArguments());
        startLoadFragment();
    }

    /**
     * 页面URL
     *
     * @return
     */
    public abstract String initPageUrl();

    private CRNBaseFragmentV2 crnFragment;

    /**
     * 获取ReactFragment实例
     *
     * @param bundle
     * @return
     */
    public CRNBaseFragmentV2 getCRNFragment(final Bundle bundle) {
        // Each call creates a new child and replaces the field; getReactInstanceManager,
        // onHiddenChanged and onDestroy all use this field.
        crnFragment = new CRNBaseFragmentV2();
        // load react view error callback
        crnFragment.setLoadRNErrorListener(this);
        // reactview render finish
        crnFragment.setReactViewDisplayListener(this);

        try {
            Bundle mBundle = new Bundle();
            // The child receives only the page URL, under the key CRNURLKey.
            mBundle.putString("CRNURLKey", mCRNURL.getUrl());
            crnFragment.setArguments(mBundle);
        } catch (Exception e) {
        }
        return crnFragment;
    }

    /**
     * 启动FragmentManager，真正加载fragment
     */
    private void startLoadFragment() {
        // When the URL asks to hide the default loading, the overlay is gone before the child is
        // even added.
        if (mCRNURL.needHideDefaultLoading()) {
            hideLoadingView();
        }
        renderCRNBaseFragment();
    }

    /**
     * 渲染，添加fragment
     */
    private void renderCRNBaseFragment() {
        // Nothing is rendered when no child fragment was created.
        if (null == crnHomeFragment) return;
        // 先同步提交一个空事务
        getChildFragmentManager().beginTransaction().commitNowAllowingStateLoss();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A child that is already added is only shown again; otherwise it is added with the tag
        // crn_fragment_tag.
        if (crnHomeFragment.isAdded()) {
            transaction.show(crnHomeFragment);
        } else {
            transaction.add(R.id.hotel_crn_content, crnHomeFragment, "crn_fragment_tag");
        }
        // Allowing state loss keeps the commit from throwing if it happens after the host's state
        // was saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化自定义CRN Loading
     */
    public void initCRNLoading() {
        // If this lookup returns null, the config texts are skipped and the showLoading call
        // throws; the catch below prints that exception.
        mCtripLoadingLayout = (CtripLoadingLayout) rootView.findViewById(R.id.crn_loading);
        try {
            if (CRNConfig.getUiConfig() != null && mCtripLoadingLayout != null) {
                // Each configured text replaces the layout's default only when it is non-empty.
                if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getLoadingText())) {
                    mCtripLoadingLayout.setLoadingText(CRNConfig.getUiConfig().getLoadingText());
                }
                if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getRetryText())) {
                    mCtripLoadingLayout.setRefreashBtnText(CRNConfig.getUiConfig().getRetryText());
                }
                if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getLoadingFailedText())) {
                    mCtripLoadingLayout.setLoadingFailedText(CRNConfig.getUiConfig().getLoadingFailedText());
                }
            }
            // isLoading is false here, so the top margin ends up 0 and the 0 passed as topMargin
            // has no effect.
            showLoading("精彩即将呈现", false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        // Called when the child has rendered, and when the URL asks for no default loading.
        mCtripLoadingLayout.hideLoading();
        mCtripLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * show default loading layout
     */
    public void showLoading(boolean showCloseBtn) {
        mCtripLoadingLayout.setVisibility(View.VISIBLE);
        mCtripLoadingLayout.showLoading(showCloseBtn);
    }

    /**
     * show default loading layout
     */
    public void showLoading(String loadingText, boolean isLoading, boolean showCloseButton, float topMargin) {
        // An empty text keeps whatever tip the layout already shows.
        if (!StringUtil.isEmpty(loadingText)) {
            mCtripLoadingLayout.setTipsDescript(loadingText);
        }
        ViewGroup.LayoutParams layoutParams = mCtripLoadingLayout.getLayoutParams();
        // The margin changes only under a RelativeLayout parent. Example: showLoading("x", true,
        // false, 0) sets a 50 dip margin converted to pixels, while isLoading false always sets 0.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            if (topMargin <= 0) {
                topMargin = 50;
            }
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = isLoading ? DeviceUtil.getPixelFromDip(topMargin) : 0;
        }
        showLoading(showCloseButton);
    }

    public View getRootView() {
        return rootView;
    }

    public void showLoadingView(String loadingText) {
        showLoading(false);
    }

    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * show default error info page
     */
    public void showLoadFailViewWithCode(int errorCode) {
        LogUtil.e("Package-CRN: show error code:" + errorCode);
        if (mCtripLoadingLayout != null) {
            mCtripLoadingLayout.setVisibility(View.VISIBLE);
            // The configured failure text gets the code appended, for example "(3)" for code 3.
            // When no UI config is set, only the code is shown.
            String failedText = CRNConfig.getUiConfig() != null ? CRNConfig.getUiConfig().getLoadingFailedText() : "";
            mCtripLoadingLayout.showErrorInfo(failedText + "(" + errorCode + ")");
        }
    }

    @Override
    public void onErrorBrokeCallback(int errorType, String errorString) {
        // Error callback from the child; the error type is the code shown in the failure text.
        showLoadFailViewWithCode(errorType);
    }

    @Override
    public void reactViewDisplayed() {
        // The child finished rendering, so the overlay is removed.
        hideLoading();
    }


    public ReactInstanceManager getReactInstanceManager() {
        // Null until getCRNFragment has run.
        return crnFragment != null ? crnFragment.getReactInstanceManager() : null;
    }

    public boolean isJSLoaded() {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        // True only when instance info exists and reports isRendered; false before the child
        // exists or before its first render.
        if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null
                && reactInstanceManager.getCRNInstanceInfo().isRendered) {
            return true;
        }
        return false;
    }

    /**
     * Result of the last containerViewDidAppear emit; it is set only in onHiddenChanged.
     */
    private boolean mResumeSendAppearSuc;

    @Override
    public void onResume() {
        super.onResume();
        onPageResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPagePause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown: emit appear, then onPageResume. Hidden: emit disappear, end the UBT page view,
        // then onPagePause. Plain onResume and onPause run only the hooks, without events.
        if (!hidden) {
            if (crnFragment != null) {
                mResumeSendAppearSuc = CRNInstanceManager.emitDeviceEventMessage(crnFragment.getReactInstanceManager(), "containerViewDidAppear", null);
            }
            onPageResume();
        } else {
            if (crnFragment != null) {
                CRNInstanceManager.emitDeviceEventMessage(crnFragment.getReactInstanceManager(), "containerViewDidDisappear", null);
            }
            UBTMobileAgent.getInstance().endPageView();
            onPagePause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listeners are cleared so the child no longer calls back into this destroyed
        // fragment.
        if (crnFragment != null) {
            crnFragment.setReactViewDisplayListener(null);
            crnFragment.setLoadRNErrorListener(null);
        }
        onPageDestory();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    // 页面生命周期回调，子类按需重写
    public void onPageCreate() {
    }

    public void onPageDestory() {
    }

    public void onPagePause() {
    }

    public void onPageResume() {
    }

    /**
     * super is not called, so outState stays empty, matching onCreate passing null.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存状态
    }

}
