/*
 * Shows a checkable list of house service options, lets the user tick them, and returns the ticked
 * ids to the caller. onCreate reads the incoming id list from the "data" extra, builds the header
 * and list from base data, then attaches the row click handler, and each tap flips the adapter's
 * checkedStates entry for that row. The header listener copies the adapter's selection into
 * selectedIds and finishes with it under the "result" extra. A back press instead calls
 * hasUnsavedChanges and stays open with a toast when a ticked row is not yet in selectedIds. Apart
 * from the super$ methods, each method first hands its call to $flashChange when that field is set
 * and skips its own body.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.FacilityAdapter;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.base.widget.ToastMaker;

@NBSInstrumented
public class HouseServiceFacilityActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7492375678555149864L;
    /**
     * 返回与保存按钮监听
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7172140240162776060L;

        // initViews gives this listener to both the back icon and the save title, so either one
        // saves and finishes. Clearing before addAll means the returned list holds only what
        // adapter.getSelectedIds returns, with no leftover entries from the incoming list.
        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            selectedIds.clear();
            selectedIds.addAll(adapter.getSelectedIds());
            setResultAndFinish();
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * Filled by the base-data callback in initViews, and still null if that callback has not run
     * when the adapter is built.
     */
    private List<FieldOption> facilities;
    /**
     * 选中的公共设施的id
     */
    private ArrayList<Integer> selectedIds;
    private FacilityAdapter adapter;
    /*
     * Section : Widget
     */
    private TJCommonHeader header;
    private ListView listView;
    /*
     * Section : Variable
     */
    private Bundle extras;
    private String title;

    /**
     * 是否有已勾选但未保存的设施
     */
    private boolean hasUnsavedChanges() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.()Z", this);
        }

        // Only ticked rows are checked, and a row counts as unsaved when its option value, as an
        // Integer, matches no entry in selectedIds. Unticking a row that was already in
        // selectedIds is not reported. Example: selectedIds [3] with ticked values 3 and 5 gives
        // no match for 5, so the result is true.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (adapter.checkedStates[i]) {
                boolean contains = false;
                // Linear scan of selectedIds for each ticked row, stopping at the first match.
                for (int j = 0, size = selectedIds.size(); j < size; j++) {
                    if (Integer.valueOf(adapter.getFacilities().get(i).value).equals(selectedIds.get(j))) {
                        contains = true;
                        break;
                    }
                }
                if (!contains)
                    return true;
            }
        }
        return false;
    }

    private void setResultAndFinish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // The list goes back as one Serializable under "result", the same shape initData reads
        // from "data", with RESULT_OK so the caller's onActivityResult can read it.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", selectedIds);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views. initData must run first
        // because initViews reads title and selectedIds. bindListeners needs the listView that
        // initViews found.
        setContentView(R.layout.activity_service_facility);
        mNeedLogin = false;
        initData();
        initViews();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 读取数据
     */
    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        title = getString(R.string.house_services);
        extras = getIntent().getExtras();
        // A missing extras bundle and a null "data" entry both fall back to an empty list, so
        // selectedIds is non-null from here on.
        if (extras != null && extras.getSerializable("data") != null) {
            selectedIds = (ArrayList<Integer>) extras.getSerializable("data");
        } else {
            selectedIds = new ArrayList<>();
        }
    }

    /**
     * 设置控件
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }

        header = (TJCommonHeader) findViewById(R.id.sf_commonheader);
        listView = (ListView) findViewById(R.id.lv_supporting_facility);
        // Both header buttons get headerClickListener, so the back icon saves and finishes rather
        // than going through onBackPressed.
        header.setButtonsWithRightTitle(R.drawable.selector_btn_back, headerClickListener, getString(R.string.btn_save), headerClickListener, title);
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2661557673450785880L;

            @Override
            public void onBaseDataLoaded(BaseDataManager l) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Ldvd;)V", this, l);
                    return;
                }

                // The callback looks up the service-provision enum options by the path joined from
                // "houseExplanation" and "enumServiceProvisions" and stores them in facilities.
                String result = BaseDataManager.joinPath(new String[]{"houseExplanation", "enumServiceProvisions"});
                facilities = l.getEnumOptions(result);
            }

        });
        // The adapter is built right after loadData returns and gets whatever facilities holds at
        // that moment, so rows appear only if the callback has already run.
        adapter = new FacilityAdapter(this);
        adapter.setFacilities(facilities);
        // Pre-selection is passed only for a non-empty list. With an empty list the adapter keeps
        // its own initial ticks.
        if (selectedIds != null && selectedIds.size() > 0) {
            adapter.setSelectedIds(selectedIds);
        }
        listView.setAdapter(adapter);
    }

    /**
     * 注册监听器
     */
    private void bindListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6738079439074663565L;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",
                            this, parent, view, new Integer(position), new Long(id));
                    return;
                }
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Tapping a row flips its checkedStates entry, indexed by list position, and
                // notifyDataSetChanged redraws the rows so each tick matches. The change stays
                // local until the header listener copies it into selectedIds.
                adapter.checkedStates[position] = !adapter.checkedStates[position];
                adapter.notifyDataSetChanged();
                NBSActionInstrumentation.onItemClickExit();
            }

        });
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }

        // Back stays on the screen with a toast while a ticked row is unsaved. Otherwise it closes
        // through the base class without calling setResult here.
        if (hasUnsavedChanges()) {
            ToastMaker.makeText(this.getContext(), (CharSequence) "未保存", 0).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // Reports the key code to instrumentation, then leaves all key handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Restart, resume and start are bracketed by instrumentation begin and end calls around
        // the base implementation, and onStop reports the stop before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods call the BaseActivity implementations directly, with no $flashChange
     * check or instrumentation, giving callers a way to run the parent version of each overridden
     * method.
     */
    public void super$onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

}
