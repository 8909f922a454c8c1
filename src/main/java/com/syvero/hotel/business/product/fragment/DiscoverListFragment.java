/*
 * Shows a vertical list of theme cards from a list passed in through fragment arguments, with a
 * loading view while that list is empty. newInstance puts the themes into a Bundle, the overridden
 * setArguments fills mList from it, and onCreateView builds the layout once, then runs initData on
 * every view creation. A card click opens a web route or the theme detail screen and records the
 * click. Each method first checks the static $flashChange hook and, when it is set, hands the call
 * to it instead of running its own body; lifecycle overrides also wrap their superclass calls in
 * NBS timing calls.
 */
package com.syvero.hotel.business.product.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.ThemeDetailActivity;
import com.syvero.hotel.model.ThemeGroup;
import com.syvero.hotel.model.theme;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.CardInfo;
import unnamed.DiscoveryCardAdapter;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.router.RouterModel;
import unnamed.ClickTracker;

@NBSInstrumented
public class DiscoverListFragment extends BaseFragment {
    /**
     * When non-null, each method of this class passes its call to this object through
     * _access$dispatch, with a signature string and the arguments, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8444667139443339724L;
    /**
     * Inflated once per fragment instance and reused when onCreateView runs again, so initLayout
     * and the adapter setup happen only the first time.
     */
    private View convertView;
    private DiscoveryCardAdapter mAdapter;
    private Context mContext;
    /**
     * Holds the themes given to the adapter; setArguments either refills this list or, for the
     * "themes" key, replaces it with the list inside a ThemeGroup.
     */
    private List<theme> mList = new ArrayList<>();
    private View loadingView;
    private RecyclerView listView;
    public NBSTraceUnit _nbs_trace;

    public static DiscoverListFragment newInstance(List<theme> themeList) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (DiscoverListFragment) change._access$dispatch("newInstance.(Ljava/util/List;)Lcom/syvero/hotel/business/product/fragment/DiscoverListFragment;",
                themeList);
        }
        DiscoverListFragment fragment = new DiscoverListFragment();
        Bundle args = new Bundle();
        // The themes are copied into a new ArrayList, which is Serializable, before going into the
        // Bundle; a null themeList throws NullPointerException at addAll.
        ArrayList<theme> mThemes = new ArrayList<>();
        mThemes.addAll(themeList);
        // setArguments below copies this entry into mList.
        args.putSerializable("Themes", mThemes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                this, inflater, container, savedInstanceState);
        }
        // Timing begins before any view work and ends just before the view is returned, so
        // inflating and setup both fall inside the measured span.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
            "com.syvero.hotel.business.product.fragment.DiscoverListFragment", container);
        this.mContext = getContext();
        if (this.convertView == null) {
            // Inflated with a null parent, so the view is not attached here; the fragment
            // framework adds the returned view to its container.
            this.convertView = inflater.inflate(2131493410, null);
            initLayout(this.convertView);
        }
        // Runs on every view creation and after initLayout, so an empty list leaves the loading
        // view visible even though initLayout hid it, while a non-empty list is scrolled back to
        // the top.
        initData();
        View view = this.convertView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
            "com.syvero.hotel.business.product.fragment.DiscoverListFragment");
        return view;
    }

    private void initLayout(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initLayout.(Landroid/view/View;)V", this, view);
            return;
        }
        this.loadingView = view.findViewById(2131299342);
        this.listView = (RecyclerView) view.findViewById(R.id.listView);
        // Orientation 1 is vertical, and false keeps items in normal, non-reversed order.
        this.listView.setLayoutManager(new LinearLayoutManager(this.mContext, 1, false));
        this.mAdapter = new DiscoveryCardAdapter(this.mContext, DiscoveryCardAdapter.CardStyle.Card21);
        this.mAdapter.setOnCardClickListener(new DiscoveryCardAdapter.OnCardClickListener() {
            // The listener checks its own static hook, separate from the fragment's $flashChange.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7391025380835152573L;

            @Override
            public void onCardClick(CardInfo card, int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lbxq;I)V", this, card, new Integer(position));
                    return;
                }
                // A non-empty navigateUrl wins and is opened as a "web" route with the URL as its
                // "url" parameter; otherwise the theme detail screen opens with the card id.
                if (!TextUtils.isEmpty(card.navigateUrl)) {
                    RouterModel params = new RouterModel.RouterModelBuilder().setType("web").addParam("url", card.navigateUrl).build();
                    UrlRouter.navigate(DiscoverListFragment.this.mContext
                            , params);
                } else {
                    ThemeDetailActivity.startMe(DiscoverListFragment.this.mContext, card.id);
                }
                // Tracking runs after navigation in both branches; the label is "2-" plus the
                // one-based position, so the card at position 0 is recorded as "2-1". mContext is
                // cast to BaseActivity, so the host must be one.
                ClickTracker.trackClick((BaseActivity) DiscoverListFragment.this.mContext,
                        "2-" + (position + 1), card.title);
            }
        });
        this.listView.setAdapter(this.mAdapter);
        // For an instance built by newInstance, setArguments has already filled mList before this
        // runs.
        this.mAdapter.setData(this.mList);
        this.mAdapter.notifyDataSetChanged();
        // Hidden here; initData decides right afterwards whether to show it again.
        showLoadingView(false);
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
        } else if (CollectionUtils2.isEmpty(this.mList)) {
            showLoadingView(true);
        } else {
            // listView is always set by this point, because onCreateView runs initLayout before
            // initData.
            this.listView.scrollToPosition(0);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setArguments.(Landroid/os/Bundle;)V", this, args);
            return;
        }
        // The Bundle is stored by the superclass first; args must be non-null because containsKey
        // is called on it.
        super.setArguments(args);
        // The lowercase "themes" key is checked first, so when both keys are present only the
        // ThemeGroup is used.
        if (args.containsKey("themes")) {
            // The old list is emptied before any replacement; if the ThemeGroup is null, mList
            // stays as that emptied list.
            this.mList.clear();
            ThemeGroup group = (ThemeGroup) args.getSerializable("themes");
            if (group != null) {
                // mList now refers to group.list itself rather than a copy, so changes made
                // through either are shared.
                this.mList = group.list;
            }
        } else if (args.containsKey("Themes")) {
            this.mList.clear();
            // The serialized list is copied into the existing mList, so mList keeps the same list
            // object.
            this.mList.addAll((List<theme>) args.getSerializable("Themes"));
        }
    }

    private void showLoadingView(boolean show) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingView.(Z)V", this, new Boolean(show));
        } else if (show) {
            // 0 is View.VISIBLE.
            this.loadingView.setVisibility(0);
        } else {
            // 8 is View.GONE, so the hidden loading view takes no layout space.
            this.loadingView.setVisibility(8);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before the superclass onCreate, and the create span is closed after it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // The pause is reported with the current isVisible() value before the superclass pause
        // runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // Resume timing brackets super.onResume; onStart below uses the same begin and end
        // pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
            "com.syvero.hotel.business.product.fragment.DiscoverListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
            "com.syvero.hotel.business.product.fragment.DiscoverListFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
            "com.syvero.hotel.business.product.fragment.DiscoverListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
            "com.syvero.hotel.business.product.fragment.DiscoverListFragment");
    }

    /**
     * Calls BaseFragment.onCreate directly with no hook check or tracing; the three methods below
     * do the same for pause, resume and start.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
}
