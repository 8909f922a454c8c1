/*
 * Shows a non-cancelable dialog in which the user picks one reason from a list and, when the last
 * entry is picked, must also type text before confirming. newInstance puts the list in the
 * fragment arguments and keeps both listeners in static fields; onCreate reads the list back, and
 * onCreateView builds the list, the text box and the two buttons. Picking a reason in the adapter,
 * or typing in the box, updates the shared selectedReason and canConfirm fields, and
 * setConfirmEnabled reflects them on the confirm button. Either button dismisses the dialog and
 * then calls its static listener.
 */
package com.syvero.order.merchantorder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.adapter.PullBlackReasonAdapter;
import com.syvero.order.merchantorder.model.response.DefriendCustomer;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.Serializable;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import unnamed.StringUtils;

public class PullBlackReasonDialog extends BaseDialogFragment {
    /**
     * When this static field is non-null, each method in this class hands its call and arguments
     * to it and skips its own body; the anonymous listener classes carry their own field of the
     * same kind.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2522038886435886235L;
    /**
     * Static, so these listeners outlive the instance and are shared by every instance; onDestroy
     * clears them.
     */
    private static View.OnClickListener cancelListener;
    private static ReasonSelectListener callback;

    private RelativeLayout messageArea;
    private TextView messageView;
    private TextView titleView;
    private EditText otherReasonInput;
    private TextView indicatorView;
    private RecyclerView reasonRecycler;
    private List<DefriendCustomer.ReasonMapBean> reasonList;
    private String TAG = PullBlackReasonDialog.class.getSimpleName();
    private Button confirmButton;
    private boolean otherReasonVisiblity;
    /**
     * Set only by the adapter callback; the confirm button passes it to callback, and the text
     * watcher writes typed text into it.
     */
    private DefriendCustomer.ReasonMapBean selectedReason;
    private LinearLayout otherReasonLayout;
    private PullBlackReasonAdapter reasonAdapter;
    /**
     * True when a reason is chosen and, for the last reason, the box holds non-empty text.
     */
    private boolean canConfirm;
    /**
     * Kept from onAttach for the list's layout manager and for hiding the keyboard.
     */
    private Context hostContext;

    /**
     * Called by the adapter when a row is tapped; it records the choice, shows or hides the text
     * box, redraws the rows and sets the confirm button.
     */
    private PullBlackReasonAdapter.ReasonSelectListener reasonClickListener = new PullBlackReasonAdapter.ReasonSelectListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3847860873615037678L;

        @Override
        public void onReasonSelected(DefriendCustomer.ReasonMapBean reason) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/order/merchantorder/model/response/DefriendCustomer$ReasonMapBean;)V", this, reason);
                return;
            }
            // Stored before the checks so the text watcher can write into the same object
            // afterwards.
            selectedReason = reason;

            // the last reason in the list is the free-text "other" option
            if (ListUtils.isNotEmpty(reasonList) &&
                    reason == reasonList.get(reasonList.size() - 1)) {
                otherReasonVisiblity = (true);
                otherReasonLayout.setVisibility(View.VISIBLE);
                // Text already typed is kept when the last reason is chosen again. For example,
                // with "late  " in the box the trimmed "late" becomes otherResaon, the cursor goes
                // to position 4 and confirm is enabled; an empty box resets otherResaon to "" and
                // disables it.
                if (StringUtils.isNotEmpty(otherReasonInput.getText().toString().trim())) {
                    otherReasonInput.setSelection(otherReasonInput.getText().toString().trim().length());
                    selectedReason.otherResaon = otherReasonInput.getText().toString().trim();
                    canConfirm = true;
                } else {
                    selectedReason.otherResaon = "";
                    canConfirm = false;
                }
            } else {
                // Any reason other than the last can be confirmed at once, and the text box is
                // hidden.
                otherReasonVisiblity = false;
                canConfirm = true;
                otherReasonLayout.setVisibility(View.GONE);
            }

            // The adapter is told which reason is chosen, and a full refresh lets it redraw every
            // row against that choice.
            reasonAdapter.setSelectedReason(selectedReason);
            reasonAdapter.notifyDataSetChanged();
            setConfirmEnabled(canConfirm);
        }
    };

    @Override
    public void onAttach(Context context) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
        }else {
            super.onAttach(context);
            // Only stored on the path that runs the body, so hostContext stays null when the call
            // is handed off.
            hostContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);

        }else {
            super.onCreate(savedInstanceState);

            // Runs after super.onCreate, so reasonList is filled before onCreateView uses it.
            readArguments();
            // The back key and touches outside do not close the dialog, so only the two buttons
            // end it.
            setCancelable(false);
        }
    }

    /**
     * Factory that creates the dialog; the list travels in the arguments bundle, while the two
     * listeners are written to static fields that any earlier instance shares.
     */
    public static PullBlackReasonDialog newInstance(List<DefriendCustomer.ReasonMapBean> reasonList,
                                                    ReasonSelectListener callback,
                                                    View.OnClickListener cancelListener) {

        FlashChange change = $flashChange;

        if (change != null) {
            return ((PullBlackReasonDialog) change._access$dispatch("a.(Ljava/util/List;Lcom/syvero/order/merchantorder/fragment/PullBlackReasonDialog$a;Landroid/view/View$OnClickListener;)Lcom/syvero/order/merchantorder/fragment/PullBlackReasonDialog;", reasonList, callback, cancelListener));
        }
        PullBlackReasonDialog.callback = callback;
        PullBlackReasonDialog.cancelListener = cancelListener;
        PullBlackReasonDialog fragment = new PullBlackReasonDialog();
        Bundle bundle = new Bundle();
        // The cast requires the passed list object to implement Serializable, or it throws
        // ClassCastException.
        bundle.putSerializable("list", (Serializable) reasonList);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Reads the list stored by newInstance under the same "list" key; getArguments() is null if
     * the fragment was created without newInstance.
     */
    private void readArguments() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
        }else {
            reasonList = (List<DefriendCustomer.ReasonMapBean>) getArguments().getSerializable("list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FlashChange change = $flashChange;
        if (change != null) {
            return ((View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState));
        }
        // The title bar is removed and the window background made transparent before the layout is
        // inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.order_comment_pull_black_reason, container, false);
        messageArea = root.findViewById(R.id.lly_message_area);
        messageView = root.findViewById(R.id.tv_message);
        titleView = root.findViewById(R.id.tv_title);
        otherReasonLayout = root.findViewById(R.id.ll_other_reason);
        otherReasonInput = root.findViewById(R.id.et_assessment);
        indicatorView = root.findViewById(R.id.text_indicator_view);
        // The first two callbacks do nothing of their own; only afterTextChanged updates state.
        otherReasonInput.addTextChangedListener(new TextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -471823575034522401L;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s,
                            new Integer(start), new Integer(count), new Integer(after));
                }
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s,
                            new Integer(start), new Integer(before), new Integer(count));
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                }else {
                    // Stores the raw, untrimmed text, unlike onReasonSelected, which trims; this
                    // writes into selectedReason, so it relies on a reason having been chosen
                    // first.
                    selectedReason.otherResaon = s.toString();
                    // Enables confirm from the current text alone, whatever was computed at
                    // selection time.
                    canConfirm = StringUtils.isNotEmpty(s.toString());
                    setConfirmEnabled(canConfirm);
                }
            }
        });
        otherReasonInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8624536853794804216L;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, v, new Boolean(hasFocus));
                }else {
                    // Hides the soft keyboard once the text box loses focus.
                    if (!hasFocus) {
                        KeyboardUtils.hideSoftInput(hostContext, otherReasonInput);
                    }
                }
            }
        });
        reasonRecycler = (RecyclerView) root.findViewById(R.id.rlv_reason);
        reasonRecycler.setLayoutManager(new LinearLayoutManager(hostContext));

        // The list itself does not take focus.
        reasonRecycler.setFocusableInTouchMode(false);
        reasonRecycler.setFocusable(false);
        reasonAdapter = new PullBlackReasonAdapter(reasonClickListener);
        reasonRecycler.setAdapter(reasonAdapter);
        // Clearing first leaves the adapter holding exactly reasonList, even if the view is
        // created again.
        reasonAdapter.clearReasons();
        reasonAdapter.addReasons(reasonList);
        reasonAdapter.notifyDataSetChanged();
        confirmButton = root.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2937310125650867433L;

            @Override
            public void onClick(View v) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                }else {
                    // Passes this listener and the clicked view to TASMDispatcher before the
                    // dialog is dismissed.
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The dialog is dismissed before the callback runs. Confirm is enabled only
                    // after a row tap, so selectedReason is set by the time this runs.
                    dismiss();
                    if (callback != null) {
                        callback.onReasonSelected(selectedReason);
                    }
                }
            }
        });
        Button cancelButton = root.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4896514618993152795L;

            @Override
            public void onClick(View v) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                }else {
                    // Passes this listener and the clicked view to TASMDispatcher, as the confirm
                    // button does.
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Cancel also dismisses first and then calls the static cancel listener with
                    // the clicked view.
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            }
        });
        // Confirm starts disabled because no reason has been chosen yet.
        setConfirmEnabled(false);
        return root;
    }


    /**
     * Sets the confirm button's text to one color when enabled and another when disabled, then
     * enables or disables it; both steps need confirmButton, which exists only after onCreateView.
     */
    private void setConfirmEnabled(boolean isEnable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(isEnable));
            return;
        }
        if (isEnable) {
            confirmButton.setTextColor(Color.parseColor("#FF0076FF"));
        } else {
            confirmButton.setTextColor(Color.parseColor("#FF999999"));
        }
        confirmButton.setEnabled(isEnable);
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;

        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
        }else {
            super.onDestroy();
            // Clearing the static listeners lets the host be garbage collected. It also removes
            // listeners that a newer instance may have set. They are kept across a configuration
            // change so that the recreated dialog can still report the choice.
            if (!isRecreating()) {
                cancelListener = null;
                callback = null;
            }
        }
    }

    /**
     * Calls the superclass onAttach directly, without going through this class's override.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Calls the superclass onCreate directly, without going through this class's override.
     */
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Calls the superclass onDestroy directly, without going through this class's override.
     */
    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the reason chosen when confirm is pressed; when the last reason was chosen, that
     * object's otherResaon holds the text typed in the box.
     */
    public interface ReasonSelectListener {
        void onReasonSelected(DefriendCustomer.ReasonMapBean track);
    }
}
