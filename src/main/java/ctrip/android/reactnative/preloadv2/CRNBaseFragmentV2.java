/*
 * Builds a CRNRootView in onCreateView, attaches the page named by the "CRNURLKey" argument to it,
 * and passes start, resume, pause, stop, activity results and view destruction on to that view.
 * The root view's process listener turns render, display and fatal events into calls on three
 * optional listeners set by the host, and a failed attach also goes to the error listener. The
 * root view, URL and page info made in onCreateView are the state the other methods use. Before
 * that view exists, reload returns early and getReactInstanceManager gives null.
 */
package ctrip.android.reactnative.preloadv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.CRNCoreProcessListener;
import ctrip.android.reactnative.CRNProcessErrResult;
import ctrip.android.reactnative.CRNRootView;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.crn.instance.CRNPageInfo;

/**
 * Hosts one CRN page (argument "CRNURLKey": its URL) in a CRNRootView, passes the host's
 * lifecycle on to it and tells the listeners when the page shows, fails or has its React instance.
 */
public class CRNBaseFragmentV2 extends Fragment {

    /**
     * Called both when attachReactInstance returns a non-zero status, with that status as the
     * code, and when the root view reports a fatal process error.
     */
    public interface OnLoadRNErrorListener {
        void onErrorBrokeCallback(int code, String msg);
    }

    public interface OnReactViewDisplayListener {
        void reactViewDisplayed();
    }

    /**
     * onGetReactInstanceManager fires on the root view's render event, with the instance the root
     * view holds at that moment.
     */
    public interface GetReactInstanceManagerCallback {
        void onGetReactInstanceManager(ReactInstanceManager reactInstanceManager);

        void onPopBack(String pageName, JSONObject errorJson);
    }

    private OnLoadRNErrorListener loadRNErrorListener;
    private OnReactViewDisplayListener reactViewDisplayListener;
    private GetReactInstanceManagerCallback getReactInstanceManagerCallback;
    private boolean restoredBySystem;
    /**
     * False by default, so goBack finishes the host until enableJSHandleBackEvent(true) is called.
     */
    private boolean jsHandleBackEvent;
    private CRNRootView rootView;
    private CRNURL crnURL;
    private CRNPageInfo crnPageInfo;
    /**
     * Only appended to: duplicates are kept and the list is never cleared.
     */
    private final List<String> crnPageNames = new ArrayList<>();

    /** The CRN page fragment the activity shows (a visible one first); null when it has none. */
    public static CRNBaseFragmentV2 getCRNBaseFragment(Activity activity) {
        // A CRNBaseActivityV2 names its own fragment, and that answer wins over any search of the
        // fragment manager.
        if (activity instanceof CRNBaseActivityV2 && ((CRNBaseActivityV2) activity).getCRNBaseFragment() != null) {
            return ((CRNBaseActivityV2) activity).getCRNBaseFragment();
        }
        CRNBaseFragmentV2 found = null;
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // The first CRN fragment found is kept and any later visible one replaces it. With
                // A hidden then B visible, B is returned; with two visible fragments, the last one
                // wins.
                if (fragment instanceof CRNBaseFragmentV2 && (found == null || fragment.isVisible())) {
                    found = (CRNBaseFragmentV2) fragment;
                }
            }
        }
        return found;
    }

    public void setLoadRNErrorListener(OnLoadRNErrorListener listener) {
        loadRNErrorListener = listener;
    }

    public void setReactViewDisplayListener(OnReactViewDisplayListener listener) {
        reactViewDisplayListener = listener;
    }

    public void setGetReactInstanceManagerCallback(GetReactInstanceManagerCallback callback) {
        getReactInstanceManagerCallback = callback;
    }

    /** Whether the system recreated the host (the page then starts anew from its URL). */
    public void setRestoredBySystem(boolean restored) {
        restoredBySystem = restored;
    }

    public boolean isRestoredBySystem() {
        return restoredBySystem;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        rootView = new CRNRootView(activity);
        // Start and stop events are ignored. The other three forward only if their listener is
        // already set, so a listener set after an event misses it.
        rootView.setCRNCoreProcessListener(new CRNCoreProcessListener() {
            @Override
            public void onCRNProcessStart(CRNURL url) {
            }

            @Override
            public void onCRNProcessStop(CRNURL url) {
            }

            @Override
            public void onCRNProcessRender(CRNURL url) {
                if (getReactInstanceManagerCallback != null) {
                    getReactInstanceManagerCallback.onGetReactInstanceManager(getReactInstanceManager());
                }
            }

            @Override
            public void onCRNProcessDisplay(CRNURL url) {
                if (reactViewDisplayListener != null) {
                    reactViewDisplayListener.reactViewDisplayed();
                }
            }

            @Override
            public void onCRNProcessFatal(CRNProcessErrResult result, CRNURL url) {
                if (loadRNErrorListener != null) {
                    loadRNErrorListener.onErrorBrokeCallback(result.getCode(), result.getMessage());
                }
            }
        });
        // A missing argument bundle or key leaves both url and crnURL null. The null url is still
        // handed to attachReactInstance, and its status decides whether the error listener hears
        // of it.
        String url = getArguments() == null ? null : getArguments().getString("CRNURLKey");
        crnURL = url == null ? null : new CRNURL(url);
        // Created once per view and reused by reloadReactInstanceWhenError, so a reload attaches
        // with the same CRNPageInfo object.
        crnPageInfo = CRNPageInfo.create("CRNBaseFragment");
        // Hosts that are not a CtripBaseActivity pass null as the activity. Any non-zero status is
        // treated as a failure.
        int status = rootView.attachReactInstance(activity instanceof CtripBaseActivity ? (CtripBaseActivity) activity : null, url, crnPageInfo);
        if (status != 0 && loadRNErrorListener != null) {
            loadRNErrorListener.onErrorBrokeCallback(status, "CRN page could not be attached: " + url);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (rootView != null) {
            rootView.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView != null) {
            rootView.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rootView != null) {
            rootView.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (rootView != null) {
            rootView.onActivityStop();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching here pairs with the attach in onCreateView, so each created view releases its
        // instance before the superclass tears the view down.
        if (rootView != null) {
            rootView.detachReactInstance();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (rootView != null) {
            rootView.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    /** Loads the page again in its root view after a failure; with invalidateInstance the URL's cached instance is dropped first. */
    public void reloadReactInstanceWhenError(boolean invalidateInstance) {
        // Without a view, or without a URL from the arguments, there is nothing to reattach, so
        // the call is ignored and no listener is told.
        if (rootView == null || crnURL == null) {
            return;
        }
        if (invalidateInstance) {
            // Done before the detach and reattach, so the attach below runs only after this URL's
            // cached instance has been invalidated.
            CRNInstanceManager.invalidateDirtyBridgeForURL(crnURL);
        }
        rootView.detachReactInstance();
        Activity activity = getActivity();
        // Reattaches with the stored URL string and the same page info as onCreateView; a non-zero
        // status is reported to the error listener as it is there.
        int status = rootView.attachReactInstance(activity instanceof CtripBaseActivity ? (CtripBaseActivity) activity : null, crnURL.urlStr, crnPageInfo);
        if (status != 0 && loadRNErrorListener != null) {
            loadRNErrorListener.onErrorBrokeCallback(status, "CRN page could not be attached: " + crnURL.urlStr);
        }
    }

    public ReactInstanceManager getReactInstanceManager() {
        return rootView != null ? rootView.getReactInstanceManager() : null;
    }

    /** Back: to the page's JS when it asked to handle back itself, else the host closes. */
    public void goBack() {
        ReactInstanceManager manager = getReactInstanceManager();
        // Both the flag and a live instance are needed. If JS asked to handle back but no instance
        // exists yet, the host is finished instead.
        if (jsHandleBackEvent && manager != null) {
            // Sent as React Native's "hardwareBackPress" device event with an empty map, so the
            // page's own back handling decides and the host stays open.
            CRNInstanceManager.emitDeviceEventMessage(manager, "hardwareBackPress", new WritableNativeMap());
        } else if (getActivity() != null) {
            // getActivity is null once the fragment is detached, and back then does nothing.
            getActivity().finish();
        }
    }

    public void enableJSHandleBackEvent(boolean enable) {
        jsHandleBackEvent = enable;
    }

    /** Records a page the CRN page navigated to. */
    public void addCRNPageName(String pageName) {
        crnPageNames.add(pageName);
    }

    public CRNPageInfo getCRNPageInfo() {
        return crnPageInfo;
    }

    public CRNURL getCRNURL() {
        return crnURL;
    }

    /** The view the page is drawn in; null before the view is made. */
    public View getAttachedContainer() {
        // Returns the CRNRootView typed as a plain View; callers that need its React instance use
        // getReactInstanceManager.
        return rootView;
    }
}
