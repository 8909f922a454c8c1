/*
 * Shows a frameless, full-screen dialog whose content view comes from the subclass, then binds a
 * stored model to a stored holder once that view exists. Lifecycle callbacks go to an optional
 * presenter listener set through setPresenter. onDestroyView releases the holder and marks the
 * dialog destroyed, so async callers can check isContextDestroyed. Page-request and stats queries,
 * toasts and presenter dialogs are passed to mFragment when it is set; without it the queries
 * return null and the UI calls do nothing.
 */
package com.syvero.libs.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IRequest;

import app.pagestats.PageRequestProvider;
import app.pagestats.PageStatsInfo;

import app.ui.header.BaseViewHolder2;

import app.presenter.PresenterContract;

import app.utils.AndroidUtils2;

import java.util.Map;

/*
 * 全屏dialog。
 * 预留方法：
 * 1、onSuccessHolderCreated，需要holder时调用兼子类内部holder引用
 * 2、onSuccessDataFilled，model设置好后的index可用
 * */
public abstract class FullScreenDialog<TH extends BaseViewHolder2<? extends FullScreenDialog, TI>, TI> extends DialogFragmentZhao implements
        PageRequestProvider, PageStatsInfo, PresenterContract.PresenterViewHost {
    public static final long serialVersionUID = -6631253474025215021L;
    /**
     * True from onDestroyView until the next onCreate; isContextDestroyed reads it so late async
     * callbacks can tell the view is gone.
     */
    private boolean mIsDestroyed;

    /**
     * Model bound to mHolderSuccess in onCreateView; it must be assigned before the view is
     * created, or binding is skipped.
     */
    public TI mModelSuccess;
    /**
     * Holder a subclass can assign in onSuccessHolderCreated; onDestroyView calls its onRelease
     * when it is non-null.
     */
    public TH mHolderSuccess;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // No frame plus this theme, together with the MATCH_PARENT window layout set in
        // onActivityCreated, makes the dialog fill the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        mIsDestroyed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is optional, so every lifecycle forward checks it for null first.
        if (null != mBasePresenter) {
            mBasePresenter.onShow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mBasePresenter) {
            mBasePresenter.onRelease();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before the presenter and holder are notified, so anything they trigger
        // already sees isContextDestroyed return true.
        mIsDestroyed = true;
        if (null != mBasePresenter) {
            // The presenter gets two onFail calls here, first with the host activity's class name
            // and then with this dialog's class name.
            mBasePresenter.onFail(getActivity().getClass().getName());
        }
        if (null != mBasePresenter) {
            mBasePresenter.onFail(getClass().getName());
        }
        if (null != mHolderSuccess)
            mHolderSuccess.onRelease();
    }

    /**
     * 判断某个context是否不存在，包括自身context是否已经不存在了。主要用于异步回调处理
     */
    @Override
    public boolean isContextDestroyed() {
        // A destroyed view counts as gone even while the activity is still running.
        if (mIsDestroyed)
            return true;

        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    public void finish() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = createContentView(inflater, container, savedInstanceState);
        if (null != mBasePresenter) {
            mBasePresenter.onHide();
        }
        // Both subclass hooks run only after createContentView has returned, and they are skipped
        // for FullScreenStatusDialog instances.
        if (!(this instanceof FullScreenStatusDialog)) {
            onSuccessHolderCreated();
        }
        if (!(this instanceof FullScreenStatusDialog)) {
            // Binding needs both holder and model, for example a holder created in
            // onSuccessHolderCreated and a model assigned before showing. The data-filled hook
            // always gets position 0 here.
            if (null != mHolderSuccess && null != mModelSuccess) {
                mHolderSuccess.setData(mModelSuccess);
                onSuccessDataFilled(mModelSuccess, 0);
            }
        }
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);//must be called first
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // super runs after requestFeature because DialogFragment attaches the content view to the
        // dialog in onActivityCreated, and Android throws if a window feature is requested after
        // content is added.
        super.onActivityCreated(savedInstanceState);
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Empty hook called right after the holder has been bound with the model.
     */
    public void onSuccessDataFilled(TI o, int position) {

    }

    /**
     * Empty hook where subclasses create and assign mHolderSuccess before the binding step.
     */
    public void onSuccessHolderCreated() {

    }

    @Override
    public Map createPageRequestHeaders() {
        // Each stats and page-request query returns the value from mFragment, or null when
        // mFragment is not set.
        if (mFragment != null) {
            return mFragment.createPageRequestHeaders();
        }
        return null;
    }

    @Override
    public String getStatsSource() {
        if (mFragment != null) {
            return mFragment.getStatsSource();
        }
        return null;
    }

    @Override
    public String getStatsRefId() {
        if (mFragment != null) {
            return mFragment.getStatsRefId();
        }
        return null;
    }

    @Override
    public String getStatsRefPage() {
        if (mFragment != null) {
            return mFragment.getStatsRefPage();
        }
        return null;
    }

    @Override
    public String getStatsActiveId() {
        if (mFragment != null) {
            return mFragment.getStatsActiveId();
        }
        return null;
    }

    @Override
    public String getStatsActivePage() {
        if (mFragment != null) {
            return mFragment.getStatsActivePage();
        }
        return null;
    }

    @Override
    public String createPageRequestTag() {
        if (mFragment != null) {
            return mFragment.createPageRequestTag();
        }
        return null;
    }

    /**
     * The listener must be set before the lifecycle callbacks for them to be forwarded; replacing
     * it sends later callbacks to the new one.
     */
    public void setPresenter(@NonNull PresenterContract.PresenterListener basePresenter) {
        mBasePresenter = basePresenter;
    }

    @Override
    public void showPresenterToast(String msg) {
        // Toast and dialog requests are silently dropped when mFragment is null.
        if (mFragment != null) {
            mFragment.showPresenterToast(msg);
        }
    }

    @Override
    public void showPresenterToast(int resId) {
        if (mFragment != null) {
            mFragment.showPresenterToast(resId);
        }
    }

    public void showPresenterToast(int resId, Object... args) {
        if (mFragment != null) {
            mFragment.showPresenterToast(resId, args);
        }
    }

    public void showPresenterToast(String fmt, Object... args) {
        if (mFragment != null) {
            mFragment.showPresenterToast(fmt, args);
        }
    }

    public void showPresenterToastCenter(String msg) {
        if (mFragment != null) {
            mFragment.showPresenterToastCenter(msg);
        }
    }

    @Override
    public void showPresenterLoadingDialog(IRequest request) {
        if (mFragment != null) {
            mFragment.showPresenterLoadingDialog(request);
        }
    }

    @Override
    public void dismissPresenterLoadingDialog() {
        if (mFragment != null) {
            mFragment.dismissPresenterLoadingDialog();
        }
    }

    @Override
    public void showPresenterDialog(String message) {
        if (mFragment != null) {
            mFragment.showPresenterDialog(message);
        }
    }

    public void showPresenterDialog(String message, boolean shouldFinish) {
        if (mFragment != null) {
            mFragment.showPresenterDialog(message, shouldFinish);
        }
    }

    public void showPresenterDialog(final String message, final String host, final boolean isPositiveDialog) {
        if (mFragment != null) {
            mFragment.showPresenterDialog(message, host, isPositiveDialog);
        }
    }

    public String getPresenterString(int id) {
        // The lookup goes through AndroidUtils2 rather than mFragment, so it works whether or not
        // mFragment is set.
        return AndroidUtils2.getString4(id);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns; otherwise
        // it is posted and runs later.
        if (AndroidUtils2.isMainThread()) {
            runnable.run();
        } else {
            AndroidUtils2.postToMainThread(runnable);
        }
    }

    /**
     * Null until setPresenter is called; every lifecycle forward above reads it.
     */
    private PresenterContract.PresenterListener mBasePresenter;
}
