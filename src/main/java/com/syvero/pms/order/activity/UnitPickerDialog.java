/*
 * Shows a dialog for picking a room type and a room, and reports the choice to a listener.
 * newInstance stores the options and the current selection in the fragment arguments and the
 * listener in a static field. onCreateDialog inflates the layout, loads the options from those
 * arguments into RoomPickerView and preselects the given type and room. Confirm passes the
 * picker's selected type and room to the listener and dismisses, while cancel only dismisses.
 * Because the listener is static, it is shared by every instance, while the arguments are restored
 * with the fragment.
 */
package com.syvero.pms.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.model.RoomTypeOption;
import com.syvero.pms.order.view.RoomPickerView;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;

import unnamed.R;
import unnamed.CustomDialog;

@NBSInstrumented
public class UnitPickerDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Patch hook: when it is set, every method that checks it forwards its call to the patch and
     * skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7926026856729643019L;
    private View cancelView;
    private View confirmView;
    private TextView titleView;
    private View progressView;
    /**
     * Copies of the arguments, filled in onCreateDialog when arguments exist.
     */
    private ArrayList<RoomTypeOption> roomTypes;
    private String roomTypeId;
    private String roomId;
    private static final String TAG = "UnitPickerDialog";
    private RoomPickerView roomPickerView;
    /**
     * Static, so a dialog rebuilt by the framework through the no-argument constructor can still
     * reach it; each newInstance call overwrites it for all instances.
     */
    private static OnConfirmListener confirmListener;
    private Context context;

    /**
     * The listener is stored at once, before the dialog is shown: for example, newInstance(types,
     * "t1", "r5", l) sets confirmListener to l and puts types, "t1" and "r5" into the arguments.
     */
    public static UnitPickerDialog newInstance(ArrayList<RoomTypeOption> roomTypes, String roomTypeId, String roomId,
                                               OnConfirmListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UnitPickerDialog) change._access$dispatch("a.(Ljava/util/ArrayList;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/pms/order/activity/UnitPickerDialog$a;)Lcom/syvero/pms/order/activity/UnitPickerDialog;",
                    roomTypes, roomTypeId, roomId, listener);
        }
        Bundle args = new Bundle();
        confirmListener = listener;
        // The room type list travels under "start_date", and onCreateDialog reads it back with the
        // same key, so both must change together.
        args.putSerializable("start_date", roomTypes);
        args.putString("room_type_id", roomTypeId);
        args.putString("room_id", roomId);
        UnitPickerDialog _pickerDialog = new UnitPickerDialog();
        _pickerDialog.setArguments(args);
        return _pickerDialog;
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", this,
                    savedInstanceState);
        }
        // The view fields are assigned only here, so onClick depends on this method having run
        // first.
        CustomDialog dialog = new CustomDialog(getActivity());
        View mRootView = getActivity().getLayoutInflater().inflate(R.layout.pms_uc_room_picker_layout, null);
        dialog.setContentView(mRootView);
        cancelView = mRootView.findViewById(R.id.txt_picker_cancle);
        confirmView = mRootView.findViewById(R.id.txt_picker_confirm);
        titleView = (TextView) mRootView.findViewById(R.id.tv_title);
        progressView = mRootView.findViewById(R.id.pms_picker_progress);
        roomPickerView = (RoomPickerView) mRootView.findViewById(R.id.roomPickerView);

        Bundle bundle = getArguments();
        // With no arguments the picker gets neither options nor a preselection, and roomTypes,
        // roomId and roomTypeId stay null.
        if (bundle != null) {
            roomTypes = (ArrayList<RoomTypeOption>) bundle.getSerializable("start_date");
            roomId = bundle.getString("room_id");
            roomTypeId = bundle.getString("room_type_id");
            roomPickerView.setOptions(roomPickerView.buildOptions(roomTypes));
            // The preselection is applied after the options are in place.
            roomPickerView.setRoom(roomTypeId, roomId);

        }
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return dialog;
    }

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
        if (v.getId() == R.id.txt_picker_confirm) {
            // the static listener is cleared in onDestroyView unless the activity is being recreated
            if (confirmListener != null) {
                confirmListener.onConfirm(roomPickerView.getSelectedRoomType(), roomPickerView.getSelectedRoom());
            }
            // The dialog is dismissed whether or not a listener was notified.
            dismiss();
        } else if (v.getId() == R.id.txt_picker_cancle) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        super.onDestroyView();
        // This clears the shared static listener unless the activity is only being recreated. It
        // also affects any other instance still showing.
        if (!isRecreating()) {
            confirmListener = null;
        }
    }

    /**
     * These call the parent lifecycle methods directly, skipping the patch check.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public interface OnConfirmListener {
        /**
         * 选择房间回调
         *
         * @param curRoomInfo 当前选中的房间类型
         * @param curRoom   当前选中的房间
         */
        void onConfirm(RoomPickerView.OptionItem curRoomInfo, RoomPickerView.OptionItem curRoom);

    }


}
