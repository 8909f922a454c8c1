/*
 * Base fragment that hosts a browser view: subclasses name the layout and the browser's view id,
 * and this class inflates the layout, finds the browser and forwards pause, resume and destroy to
 * it. browserReady is true between onCreateView and onDestroyView, and getBrowser returns null
 * outside that window even though the browser object is kept until onDestroy. Each lifecycle
 * method wraps the base call with the tracing agent's session calls. When $flashChange is set,
 * each method with a body hands its call to it and skips its own code.
 */
package com.syvero.youzan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseFragment;
import com.youzan.androidsdk.basic.YouzanBrowser;

@NBSInstrumented
public abstract class WebViewFragment extends BaseFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8658037531007360293L;
    /**
     * Set by onCreateView and cleared by onDestroyView; getBrowser checks it.
     */
    private boolean browserReady;
    private YouzanBrowser browser;

    public abstract int getBrowserViewId();

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.youzan.WebViewFragment", container);
        if (this.browser != null) {
            this.browser.destroy();
        }
        // Any browser from an earlier view is destroyed above before this view's browser replaces
        // it, so one fragment never keeps two.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // If the layout has no view with this id, browser ends up null and the later onPause and
        // onResume calls on it throw.
        this.browser = (YouzanBrowser) rootView.findViewById(getBrowserViewId());
        this.browserReady = true;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.youzan.WebViewFragment");
        return rootView;
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.youzan.WebViewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.youzan.WebViewFragment");
    }

    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // The browser is paused after the fragment's own pause; onResume below resumes it before
        // the fragment's resume.
        this.browser.onPause();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.youzan.WebViewFragment");
        this.browser.onResume();
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.youzan.WebViewFragment");
    }

    @Override
    public void onDestroyView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroyView.()V", this);
            return;
        }
        this.browserReady = false;
        super.onDestroyView();
    }

    /**
     * The browser is destroyed and dropped before the base onDestroy runs, and the base call
     * happens whether or not a browser exists.
     */
    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
        } else if (this.browser != null) {
            this.browser.destroy();
            this.browser = null;
            super.onDestroy();
        } else {
            super.onDestroy();
        }
    }

    // returns true when the back press has been consumed
    public boolean handleBackPressed() {
        FlashChange flashChange = $flashChange;
        // Without $flashChange this always returns false, so the caller falls back to its default
        // back handling.
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("c.()Z", this)).booleanValue() : false;
    }

    public YouzanBrowser getBrowser() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (YouzanBrowser) flashChange._access$dispatch("d.()Lcom/youzan/androidsdk/basic/YouzanBrowser;", this);
        }
        // Returns null while no view exists, such as before onCreateView or after onDestroyView.
        return this.browserReady ? this.browser : null;
    }
}
