/*
 * Full-window dialog that lists committed houses page by page and, when one is tapped, loads that
 * house's detail, closes itself and opens the location step of HousePostStepActivity with it.
 * onCreateView finds the views, wires the list and requests page 0; the dialog itself is the
 * NetCallback for list pages, and the pageIndex field is shared by onRefresh, onLoadMore,
 * onNetSuccess and onNetError to decide whether to clear rows or roll back. Every method first
 * defers to the static $flashChange hook when set, and the lifecycle methods wrap their super
 * calls in NBSFragmentSession and NBSTraceEngine tracing.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.publishhouse.publishhouse.activity.houseguide.model.CommittedHouseModel;
import com.syvero.hotel.business.merchant.dialog.BaseFullWindowDialog;
import com.syvero.widget.PullableListView.XListView;

import java.util.ArrayList;

import unnamed.CopyHouseAdapter;
import unnamed.HouseCopyRequests;
import unnamed.ListUtils;
import unnamed.R;
import com.syvero.base.widget.ToastMaker;
import com.syvero.publishhouse.model.response.HouseViewContent;

@NBSInstrumented
public class CopyHouseFullDialog extends BaseFullWindowDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetCallback, XListView.IXListViewListener {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7142064589035498671L;
    /**
     * XListView that shows the pages and reports pull gestures to onRefresh and onLoadMore through
     * this dialog.
     */
    private XListView listView;

    private ImageView closeButton;

    private CopyHouseAdapter adapter;

    /**
     * Last list page received; replaced on each successful page load.
     */
    private CommittedHouseModel committedHouse;

    /**
     * Page requested most recently; 0 is the first page and clears the list when its result
     * arrives.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }

        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.publishhouse.publishhouse.activity.houseguide.CopyHouseFullDialog", container);
        View view = inflater.inflate(R.layout.publish_house_copy_house, container, false);
        // initViews must run before initListView, which attaches listeners to the views it finds;
        // reversing them dereferences null fields.
        initViews(view);
        initListView();
        // Requests page 0 directly; the pageIndex field is still its default 0, so onNetSuccess
        // clears the adapter before filling it.
        loadData(0);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.publishhouse.publishhouse.activity.houseguide.CopyHouseFullDialog");
        return view;
    }

    private void initViews(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }

        listView = (XListView) view.findViewById(R.id.lv_house);
        closeButton = (ImageView) view.findViewById(R.id.alert_btn_close);
    }

    private void initListView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }

        closeButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        // Pull-to-refresh and load-more start disabled; onNetSuccess later turns load-more on or
        // off from the size of each page.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new CopyHouseAdapter(getActivity(), new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, position, id);
            return;
        }

        // Instrumentation enter and exit calls bracket the handler; the exit call runs once the
        // detail request has been sent, not when it finishes.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // List positions include header rows while adapter positions do not; with one header, a
        // tap at position 3 reads adapter item 2.
        position = position - listView.getHeaderViewsCount();
        String unitGuid = adapter.getHouseItem(position).getUnitGuid();

        // The detail request uses its own callback, so its result never reaches the dialog's list
        // handlers and pageIndex is left untouched.
        HouseCopyRequests.loadHouseDetail(getActivity(), unitGuid, new NetCallback() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6061898079024747432L;

            @Override
            public void onNetSuccess(Object content, Object customTag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, customTag);
                    return;
                }

                // Once the fragment is detached a late result is dropped, since getActivity would
                // no longer give a host to start the next screen from.
                if (!isAdded()) return;
                if (content instanceof HouseViewContent) {
                    // Dismisses first, then starts the location step with the loaded content;
                    // content of any other type is ignored and the dialog stays open.
                    dismiss();
                    HousePostStepActivity.startLocationStep(getActivity(), (HouseViewContent) content);
                }
            }

            @Override
            public void onNetError(TJError error, Object customTag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, customTag);
                    return;
                }

                // Shows the request's error text only while a host activity exists.
                if (getActivity() != null) {
                    ToastMaker.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the close button is registered with this listener, and only it dismisses the
        // dialog; any other view is ignored.
        if (v == closeButton) dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onRefresh() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRefresh.()V", this);
            return;
        }

        // Resets to page 0 so the next success clears the adapter before setting data.
        pageIndex = 0;
        loadData(pageIndex);
    }

    @Override
    public void onLoadMore() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onLoadMore.()V", this);
        } else {
            // The page counter advances before the request, and onNetError rolls it back when the
            // request fails.
            pageIndex++;
            loadData(pageIndex);
        }
    }

    /**
     * The parameter shadows the pageIndex field and is what gets sent; callers keep the field in
     * step themselves, as onRefresh and onLoadMore do.
     */
    public void loadData(int pageIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(I)V", this, new Integer(pageIndex));
            return;
        }

        // The dialog passes itself as callback, so page results arrive at onNetSuccess and
        // onNetError.
        HouseCopyRequests.loadCommittedHouses(getActivity(), pageIndex, 1, this);
    }

    @Override
    public void onNetSuccess(Object content, Object customTag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, customTag);
            return;
        }

        // Content of any other type is ignored, leaving the list and its indicators as they were.
        if (content instanceof CommittedHouseModel) {
            committedHouse = (CommittedHouseModel) content;
            if (committedHouse != null) {
                // Only page 0 clears existing rows; later pages hand just their own rows to
                // setData.
                if (pageIndex == 0) adapter.clear();
                adapter.setData(committedHouse.getUnitListVoList(), committedHouse.getStaticUrl());
                // Both indicators are stopped, as the result does not record whether a refresh or
                // a load more started it.
                listView.stopLoadMore();
                listView.stopRefresh();

                // 是否有下一页
                if (ListUtils.isNotEmpty(committedHouse.getUnitListVoList()) && committedHouse.getUnitListVoList().size() < 10) {
                    // Reached only for a page that ListUtils reports non-empty with fewer than 10
                    // rows: 7 rows turn load-more off, while 10 rows or an empty page turn it on.
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // Tracing starts before super.onCreate runs and ends right after it, so the trace spans
        // the superclass creation.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * On an error the list request keeps its current rows, its loading indicators are stopped,
     * and a failed load more rolls back the page counter.
     */
    @Override
    public void onNetError(TJError error, Object customTag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, customTag);
            return;
        }

        // The floor at 0 keeps a failed first load or refresh from making the counter negative; a
        // failed load of page 2 sets it back to 1.
        if (pageIndex > 0) pageIndex--;
        listView.stopLoadMore();
        listView.stopRefresh();
        // Unlike the detail callback, this also checks error for null before reading its message.
        if (getActivity() != null && error != null) {
            ToastMaker.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT).show();
        }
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
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }

        // Resume and start are bracketed the same way, with begin and end calls around the super
        // call.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.publishhouse.publishhouse.activity.houseguide.CopyHouseFullDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.publishhouse.publishhouse.activity.houseguide.CopyHouseFullDialog");
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.publishhouse.publishhouse.activity.houseguide.CopyHouseFullDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.publishhouse.publishhouse.activity.houseguide.CopyHouseFullDialog");
    }

    /**
     * These super$ methods call the superclass lifecycle directly, skipping this class's hook
     * check and tracing.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

}
