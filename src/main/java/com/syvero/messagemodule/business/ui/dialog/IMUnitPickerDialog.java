/*
 * Shows a full-screen list of units loaded by a network request and lets the user pick either one
 * unit or several. In mode 1, created by newUnitPicker, a tap hands that unit to a listener and
 * closes the dialog. In mode 2, created by newMultiPicker, the units passed in start out selected
 * and a select-all box follows the adapter's selection. Tapping submit then hands the selected
 * units to a listener. Mode and starting units travel in the fragment arguments, read in onCreate,
 * while the listeners sit in static fields. onCreateDialog builds the views and starts the
 * request; onNetSuccess fills the adapter and onNetError shows the server's message.
 */
package com.syvero.messagemodule.business.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.model.IMUnitDetail;
import com.syvero.messagemodule.business.ui.model.IMUnitListResponse;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.PullableListView.XListView;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.CustomDialog;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.messagemodule.business.ui.adapter.UnitListAdapter;

public class IMUnitPickerDialog extends BaseDialogFragment implements NetCallback {
    /**
     * When set, each method below hands its call to this object and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1703487191178218001L;

    private String dialogTag = IMUnitPickerDialog.class.getName();
    private XListView listView;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateDialog; initContent passes
     * it to the adapter and requestHouses passes it to the request.
     */
    private Context context;
    /**
     * Both listeners are static and never cleared in this class, so each factory call replaces the
     * listener for every instance.
     */
    private static UnitSelectListener unitSelectListener;
    private static MultiSelectListener multiSelectListener;
    // 1: single pick, 2: multiple pick
    private int mode = 1;
    private UnitListAdapter adapter;
    private View multiArea;
    private CheckBox selectAllBox;
    private TextView submitView;
    /**
     * Starting selection for multiple pick, read from the arguments in onCreate; in mode 1 it
     * stays an empty list.
     */
    private List<IMUnitDetail> units = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The dialog must be built through one of the factories, since both set the arguments
        // Bundle read here.
        Bundle bundle = getArguments();
        // Both factories always put "mode", so the default of 1 applies only to a Bundle set some
        // other way.
        if (bundle.containsKey("mode")) {
            this.mode = bundle.getInt("mode");
        }
        if (mode == 2) {
            this.units = (List<IMUnitDetail>) bundle.getSerializable("units");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        super.onAttach(activity);
        this.context = activity;
    }

    public static IMUnitPickerDialog newUnitPicker(UnitSelectListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMUnitPickerDialog) change._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/dialog/IMUnitPickerDialog$b;)Lcom/syvero/messagemodule/business/ui/dialog/IMUnitPickerDialog;",
                    listener);
        }
        IMUnitPickerDialog dialog = new IMUnitPickerDialog();
        unitSelectListener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static IMUnitPickerDialog newMultiPicker(MultiSelectListener listener, List<IMUnitDetail> units) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMUnitPickerDialog) change._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/dialog/IMUnitPickerDialog$a;Ljava/util/List;)Lcom/syvero/messagemodule/business/ui/dialog/IMUnitPickerDialog;",
                    listener, units);
        }
        IMUnitPickerDialog dialog = new IMUnitPickerDialog();
        multiSelectListener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 2);
        // Stores a new ArrayList, so later changes to the caller's list do not reach the
        // arguments.
        bundle.putSerializable("units", new ArrayList<>(units));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", this,
                    savedInstanceState);
        }
        CustomDialog dialog = new CustomDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.im_dialog_multiple_unit_picker, null);
        dialog.setContentView(view);
        initHeader(view);
        initContent(view);
        // The request starts only after initContent, so listView, adapter and selectAllBox exist
        // when onNetSuccess or onNetError runs.
        requestHouses();
        return dialog;
    }

    private void initHeader(View headerView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, headerView);
            return;
        }
        TJCommonHeader tjCommonHeader = headerView.findViewById(R.id.top_header);
        // The back arrow closes the dialog without calling either listener.
        tjCommonHeader.setButtonsWithRightTitle(R.drawable.im_arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7297346230349938276L;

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
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, null, null, "选择适用房源");
    }

    private void initContent(View contentView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View;)V", this, contentView);
            return;
        }
        listView = contentView.findViewById(R.id.xlist_units);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Both the dialog and the adapter branch on mode.
        adapter = new UnitListAdapter(context, mode);
        listView.setAdapter(adapter);
        multiArea = contentView.findViewById(R.id.lly_multiple_area);
        selectAllBox = contentView.findViewById(R.id.ckb_select_all);
        submitView = contentView.findViewById(R.id.tv_submit);
        // Any value other than 1 takes the multiple-pick branch, but onCreate loads preselected
        // units only when mode is exactly 2.
        if (mode == 1) {
            multiArea.setVisibility(View.GONE);
            adapter.setOnCheckListener(new UnitListAdapter.OnUnitCheckListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6258190200707295213L;

                @Override
                public void onUnitChecked(IMUnitDetail unit, boolean checked) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/model/IMUnitDetail;Z)V", this,
                                unit, new Boolean(checked));
                        return;
                    }
                    // The checked flag is ignored, so every check callback counts as a pick; with
                    // no listener set the dialog stays open.
                    if (unitSelectListener != null) {
                        unitSelectListener.onUnitSelect(unit);
                        dismiss();
                    }
                }
            });
        } else {
            multiArea.setVisibility(View.VISIBLE);
            selectAllBox.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8013628260045434613L;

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
                    // The box has already toggled when the click arrives, so its new state decides
                    // between selecting and clearing all rows.
                    if (selectAllBox.isChecked()) {
                        adapter.selectAll();
                    } else {
                        adapter.unselectAll();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            submitView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4119434505047257758L;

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
                    // Without a listener, a submit tap neither reports nor closes.
                    if (multiSelectListener != null) {
                        multiSelectListener.onMultiSelect(adapter.getSelectedUnits());
                        dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            adapter.setOnCheckListener(new UnitListAdapter.OnUnitCheckListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4710801319056562949L;

                @Override
                public void onUnitChecked(IMUnitDetail unit, boolean checked) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/model/IMUnitDetail;Z)V", this,
                                unit, new Boolean(checked));
                        return;
                    }
                    // Compares the number of selected units with the row count. Example: with 5
                    // rows the box becomes checked when the fifth is selected and unchecked as
                    // soon as one is deselected. With no rows and nothing selected, 0 equals 0 and
                    // the box shows checked.
                    boolean allChecked = false;
                    if (adapter.getSelectedUnits().size() == adapter.getCount()) {
                        allChecked = true;
                    }
                    selectAllBox.setChecked(allChecked);
                }
            });
            // The preselection is applied before any rows arrive; onNetSuccess later clears and
            // refills the rows and recomputes the box from what the adapter then reports as
            // selected.
            adapter.setSelectedUnits(units);
        }
    }

    private void
    requestHouses() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // A single request with queryAll set; pull refresh and load-more are disabled in
        // initContent, and this method is called only from onCreateDialog, so this is the only
        // load.
        Map<String, Object> params = new HashMap<>();
        params.put("queryAll", true);
        // The anonymous TypeToken subclass keeps the full generic type
        // SimpleResponse<IMUnitListResponse>, which a plain class literal would lose.
        final Type responseType = new TypeToken<SimpleResponse<IMUnitListResponse>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4090555546582728638L;
        }.getType();
        // The tag is this fragment's hash code; both callbacks receive it as requestTag but do not
        // check it.
        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.getchathouses)
                .setResponseType(responseType)
                .setTag(hashCode())
                .setCallBack(this)
                .setContext(context)
                .sendW();
    }

    @Override
    public void show(FragmentManager manager) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.(Lfx;)V", this, manager);
            return;
        }
        // Same fallback as elsewhere: when show throws, the fragment is added with
        // commitAllowingStateLoss so it still appears.
        try {
            show(manager, dialogTag);
        } catch (Exception e) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, dialogTag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onNetSuccess(Object response, Object requestTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, requestTag);
            return;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        // A response of any other type leaves the rows and the box unchanged.
        if (response instanceof IMUnitListResponse) {
            IMUnitListResponse listResponse = (IMUnitListResponse) response;
            // Clearing first means a repeated response replaces the rows instead of appending to
            // them.
            adapter.clear();
            adapter.addUnits(listResponse.list);

            boolean checked = false;
            // Runs in mode 1 as well, where the box lives inside the multiple-pick area that
            // initContent hid.
            if (adapter.getSelectedUnits().size() == adapter.getCount())
                checked = true;
            selectAllBox.setChecked(checked);
        }
    }

    @Override
    public void onNetError(TJError error, Object requestTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestTag);
            return;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        // With an empty message no toast is shown, and either way the rows stay as they were.
        if (!StringUtils2.isNotEmpty(error.errorMessage))
            return;
        ToastMaker.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    // Give patched code access to the superclass implementations.
    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Set by newUnitPicker; called with the tapped unit just before the dialog closes.
     */
    public interface UnitSelectListener {
        void onUnitSelect(IMUnitDetail unit);
    }

    /**
     * Set by newMultiPicker; called from the submit button with the adapter's selected units.
     */
    public interface MultiSelectListener {
        void onMultiSelect(List<IMUnitDetail> units);
    }
}
