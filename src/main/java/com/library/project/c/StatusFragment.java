/*
 * Wraps the fragment's content in a `StatusLayout` that shows loading, error, empty and success
 * states. `createView` builds the wrapper, shows loading and calls `loadData`. Results come back
 * through `onData` and `onState`: they switch the layout to success and pass data to the
 * presenter. After a network error with no presenter, a connectivity receiver reloads once the
 * network returns. A retry from the layout also reloads.
 */
package com.library.project.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FragmentPresenter;
import unnamed.NetworkUtils;
import unnamed.PageState;
import unnamed.StatusLayout;
import com.syvero.project.utils.TextUtil;

/**
 * Status Fragment
 */
public abstract class StatusFragment<TH extends FragmentPresenter<? extends StatusFragment, TI>, TI>
        extends
            BaseFragment<TH, TI>
        implements
            StatusLayout.OnRetryListener {

    /**
     * Package-private so `StatusFragmentWithHeader` can assign the layout taken from its header
     * helper.
     */
    StatusLayout statusLayout;

    private BroadcastReceiver networkReceiver;

    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public View createView(LayoutInflater layoutinflater, ViewGroup viewgroup,
                           Bundle bundle) {
        // The wrapper must exist before `setState` and `loadData`, since both use `statusLayout`.
        View view = createContentView(layoutinflater, viewgroup, bundle);
        onStatusViewCreated();
        statusLayout.setState(PageState.loading);
        loadData();
        return view;
    }

    protected View createContentView(final LayoutInflater inflater,
                                     final ViewGroup container, final Bundle savedInstanceState) {
        statusLayout = new StatusLayout(context) {

            @Override
            protected View onCreateContentView() {
                View view = createContent(inflater, container,
                        savedInstanceState);
                // `initViews` runs here, once the content exists, which is why
                // `BaseFragment.onCreateView` skips it for this class.
                initViews();
                return view;
            }
        };
        return statusLayout.getView();
    }

    // Hook called before the loading state is shown and data is requested.
    public void onStatusViewCreated() {
    }

    public abstract View createContent(LayoutInflater layoutinflater,
                                       ViewGroup viewgroup, Bundle bundle);

    public abstract void loadData();

    @Override
    public void onState(PageState state) {
        // Once content is showing, later states are ignored except `success_empty`. For example,
        // while in success, `error_net` changes nothing, but `success_empty` switches to the empty
        // view.
        if (statusLayout.getState() != PageState.success || state == PageState.success_empty) {
            showStatus(state);
        }
        // The reconnect receiver is used only when there is no presenter.
        if (state == PageState.error_net && presenter == null) {
            registerNetworkReceiver();
        }
    }

    @Override
    public void onState(PageState state, String s) {
        onState(state);
        // The message is applied after the state change, and only if it is not empty.
        if (TextUtil.isNotEmpty(s)) {
            statusLayout.setMessage(s);
        }
    }

    protected void showStatus(PageState state) {
        statusLayout.setState(state);
        if (presenter != null && data != null) {
            presenter.bindData(data);
        }
    }

    @Override
    public void onData(TI data, int position) {
        if (statusLayout.getState() != PageState.success) {
            // The first data after loading or an error switches to success; later pages skip this.
            onState(PageState.success);
        }
        // Only position 0 is kept for rebinding; other positions go only to the presenter.
        if (position == 0) {
            this.data = data;
        }
        if (presenter != null) {
            presenter.onDataLoaded(data, position);
        }
    }

    // Reloads once connectivity comes back after a network error.
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // The connectivity broadcast also fires when the network is lost, so reload
                    // only when it is available again.
                    if (NetworkUtils.isNetworkAvailable(StatusFragment.this.context)) {
                        loadData();
                        // Unregistering straight after the reload makes recovery happen once per
                        // registration.
                        unregisterNetworkReceiver();
                    }
                }
            };
        }
        IntentFilter intentfilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkReceiver, intentfilter);
    }

    @Override
    public void onRetry(PageState state) {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusLayout != null) {
            statusLayout.destroy();
        }
        // Does nothing if no receiver is registered.
        unregisterNetworkReceiver();
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            // Clearing the field makes a later call skip unregistering and lets a new error build
            // a fresh receiver.
            networkReceiver = null;
        }
    }

}
