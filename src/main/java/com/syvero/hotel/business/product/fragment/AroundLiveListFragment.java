/*
 * Shows one category of nearby listings in a ListView and asks the host AroundLiveActivity to
 * fetch that category's data, then takes the results in through setArguments as a JSON string.
 * newInstance records the category. onCreateView builds the view tree once and caches it in
 * convertView. initData either shows the loading view and requests data, or, if rows are already
 * held, scrolls back to the top. setArguments parses the "response" string, refills mList and
 * hides the loading view. Each method with a $flashChange check hands its call and arguments to
 * that object when it is set, and skips its own body.
 */
package com.syvero.hotel.business.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.AroundLiveActivity;
import com.syvero.hotel.business.product.model.AroundLiveItem;
import com.syvero.hotel.business.product.model.EnumAroundLiveType;
import com.syvero.hotel.common.net.response.AroundLiveResponse;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AroundLiveAdapter;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.StringUtils2;

@NBSInstrumented
public class AroundLiveListFragment extends BaseFragment {
    /**
     * When non-null, the methods below forward their call to this object instead of running their
     * own code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5199786643295930986L;
    public NBSTraceUnit _nbs_trace;
    private View convertView;
    private ListView listView;
    private View loadingView;
    private AroundLiveAdapter mAdapter;
    private Context mContext;
    /**
     * Passed to AroundLiveAdapter in initLayout. After that it is only cleared and refilled in
     * place, never reassigned, so the object handed to the adapter is the one that changes.
     */
    private List<AroundLiveItem> mList = new ArrayList<>();
    /**
     * Set through newInstance or setType. It is read when the layout is built and when data is
     * requested, so a later setType does not reach an adapter that was already created.
     */
    private EnumAroundLiveType type;

    public static AroundLiveListFragment newInstance(EnumAroundLiveType enumAroundLiveType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AroundLiveListFragment) change._access$dispatch("newInstance.(Lcom/syvero/hotel/business/product/model/EnumAroundLiveType;)Lcom/syvero/hotel/business/product/fragment/AroundLiveListFragment;", enumAroundLiveType);
        }
        AroundLiveListFragment aroundLiveListFragment = new AroundLiveListFragment();
        aroundLiveListFragment.setType(enumAroundLiveType);
        return aroundLiveListFragment;
    }

    /**
     * Runs on every onCreateView. An empty mList means no results have arrived yet, so the loading
     * view is shown and the host activity is asked for this type's data. The cast requires the
     * fragment to be attached to an AroundLiveActivity.
     */
    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
        }
        else if (ListUtils.isEmpty(this.mList)) {
            showLoadingView(true);
            ((AroundLiveActivity)this.getActivity()).fetchData(this.type);
        }
        else {
            // Position 0 is the header added in initLayout, so this scrolls the list to its top.
            this.listView.setSelection(0);
        }
    }

    /**
     * Runs once for the cached convertView. The extra inflated layout becomes a non-selectable
     * header (the false flag), the adapter wraps mList with the current type, and the list
     * switches to the empty view whenever the adapter has no rows.
     */
    private void initLayout(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initLayout.(Landroid/view/View;)V", this, view);
            return;
        }
        View view2 = LayoutInflater.from(this.mContext).inflate(2131493026, null);
        this.listView = view.findViewById(R.id.listView);
        this.listView.addHeaderView(view2, null, false);
        this.mAdapter = new AroundLiveAdapter(this.mContext, this.mList);
        this.mAdapter.setType(this.type);
        this.listView.setAdapter(this.mAdapter);
        this.listView.setEmptyView(view.findViewById(2131299146));
        // Must be looked up here, before initData or setArguments toggle its visibility.
        this.loadingView = view.findViewById(2131298954);
    }

    public void setType(EnumAroundLiveType enumAroundLiveType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setType.(Lcom/syvero/hotel/business/product/model/EnumAroundLiveType;)V", this, enumAroundLiveType);
        }
        else {
            this.type = enumAroundLiveType;
        }
    }

    /**
     * VISIBLE (0) when show is true, GONE (8) otherwise. It requires initLayout to have assigned
     * loadingView.
     */
    private void showLoadingView(boolean show) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingView.(Z)V", this, new Boolean(show));
        }
        else if (show) {
            this.loadingView.setVisibility(0);
        }
        else {
            this.loadingView.setVisibility(8);
        }
    }

    /**
     * The lifecycle overrides wrap their super call between NBS tracing calls keyed by this class
     * name.
     */
    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
        } else {
            NBSTraceEngine.startTracingInFragment(this.getClass().getName());
            super.onCreate(bundle);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        }
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
        } else {
            NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.AroundLiveListFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.AroundLiveListFragment");
        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
        } else {
            NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.AroundLiveListFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.AroundLiveListFragment");
        }
    }

    /**
     * Also serves as the entry point for fetched results. Only bundles that contain a "response"
     * key are acted on. Others are ignored, and none are passed to super.setArguments, so
     * getArguments() does not return them. The list is cleared first, so an empty string, a parse
     * failure, or a response with no data all leave it empty and the empty view appears. mAdapter
     * and loadingView are used without checks, so onCreateView must already have run, and bundle
     * must be non-null.
     */
    @Override
    public void setArguments(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setArguments.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        if (bundle.containsKey("response")) {
            String string = bundle.getString("response", null);
            this.mList.clear();
            if (!TextUtils.isEmpty(string)) {
                AroundLiveResponse aroundLiveResponse;
                try {
                    // The anonymous TypeToken subclass carries the full generic type to the JSON
                    // parser. Any exception is printed and treated as having no response.
                    aroundLiveResponse = (AroundLiveResponse) StringUtils2.fromJson(string, new TypeToken<AroundLiveResponse>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 3500301363120226252L;
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    aroundLiveResponse = null;
                }
                if (aroundLiveResponse != null) {
                    if (ListUtils.isNotEmpty(aroundLiveResponse.getData())) {
                        this.mList.addAll(aroundLiveResponse.getData());
                    }
                    // The message is logged whether or not the response carried data.
                    LogUtils.log(TAG, aroundLiveResponse.getMessage());
                }
            }
            this.mAdapter.notifyDataSetChanged();
            showLoadingView(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
        } else {
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * The super$ methods reach the BaseFragment implementation directly, without the tracing or
     * $flashChange check of the overrides above.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    public void super$setUserVisibleHint(boolean bl) {
        super.setUserVisibleHint(bl);
    }

    /**
     * convertView outlives the fragment's view, so later calls reuse the same tree and only rerun
     * initData. mContext is reread from getContext() on every call, before initLayout uses it for
     * inflation and the adapter.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.AroundLiveListFragment", viewGroup);
        this.mContext = this.getContext();
        if (this.convertView == null) {
            this.convertView = layoutInflater.inflate(2131493349, null);
            this.initLayout(this.convertView);
        }
        this.initData();
        View view = this.convertView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.AroundLiveListFragment");
        return view;
    }
}
