/*
 * Shows a non-cancelable dialog in which the user picks one reason from a list passed through
 * fragment arguments. Picking the list's last entry reveals a text field whose text is stored on
 * that entry's otherResaon; any other entry hides the field. Confirm starts disabled and turns on
 * for any entry but the last; for the last entry it is on only while the field holds text. Confirm
 * dismisses the dialog and hands the chosen entry to the reason listener, while cancel dismisses
 * it and forwards its click. Listeners from newInstance go into per-dialog fields and into static
 * fields, which onCreate falls back to and onDestroy clears.
 */
package com.syvero.merchantcenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.comment.adapter.PullBlackReasonAdapter;
import com.syvero.merchantcenter.comment.model.response.DefriendCustomer;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.Serializable;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import unnamed.SimpleTextWatcher;
import unnamed.StringUtils;

public class PullBlackReasonDialog extends BaseDialogFragment {

    /**
     * Same hook pattern as elsewhere: a static field checked at the top of each non-bridge method,
     * including those of the anonymous listener classes, which each have their own field. When it
     * is non-null, the call goes to _access$dispatch and the body is skipped.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7380022767127284646L;

    private Button confirmButton;
    /**
     * Last value handed to setConfirmEnabled, written by the list callback and the text watcher.
     */
    private boolean canConfirm;
    /**
     * Set in onAttach; used by the list's layout manager and to hide the soft keyboard.
     */
    private Context context;
    private String tag = PullBlackReasonDialog.class.getSimpleName();
    private RelativeLayout messageArea;
    private TextView messageView;
    private TextView titleView;
    private LinearLayout otherReasonLayout;
    private EditText assessmentInput;
    private TextView indicatorView;
    private RecyclerView reasonList;
    private PullBlackReasonAdapter adapter;

    private boolean otherReasonVisible;

    /**
     * Loaded from the arguments in onCreate and given to the adapter; its last element, matched by
     * identity, is the free-text reason.
     */
    private List<DefriendCustomer.ReasonMapBean> reasons;//常用原因


    /**
     * Entry picked most recently, null until the first pick. Confirm passes it to the reason
     * listener, and the text watcher writes into its otherResaon.
     */
    private DefriendCustomer.ReasonMapBean selectedReason;

    /**
     * Adapter callback run each time the user picks an entry.
     */
    private PullBlackReasonAdapter.OnReasonSelectListener reasonSelectListener = new PullBlackReasonAdapter.OnReasonSelectListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -50922216290923197L;

        @Override
        public void onReasonSelected(DefriendCustomer.ReasonMapBean selectedReason) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/merchantcenter/comment/model/response/DefriendCustomer$ReasonMapBean;)V",
                        this, selectedReason);
                return;
            }


            // Stored first so that both branches and the adapter see the same entry. With four
            // reasons, picking the fourth opens the text field, while picking any of the first
            // three hides it.
            PullBlackReasonDialog.this.selectedReason = selectedReason;

            //选择的是其他原因项
            if (ListUtils.isNotEmpty(reasons) && selectedReason == reasons.get(reasons.size() - 1)) {
                otherReasonVisible = true;
                otherReasonLayout.setVisibility(View.VISIBLE);
                // Text left in the field from an earlier pick is reused: with "late" typed, the
                // cursor moves to position 4, otherResaon becomes "late" and confirm turns on.
                if (StringUtils.isNotEmpty(assessmentInput.getText().toString().trim())) {//用户手动填写了其他原因
                    assessmentInput.setSelection(assessmentInput.getText().toString().trim().length());
                    PullBlackReasonDialog.this.selectedReason.otherResaon = assessmentInput.getText().toString().trim();
                    canConfirm = true;
                } else {
                    // An empty field clears otherResaon and keeps confirm off until text is typed.
                    PullBlackReasonDialog.this.selectedReason.otherResaon = "";
                    canConfirm = false;
                }
            } else {
                // Other entries turn confirm on directly; the field is hidden but its text stays.
                otherReasonVisible = false;
                canConfirm = true;
                otherReasonLayout.setVisibility(View.GONE);
            }
            // The adapter gets the new selection and the whole list is redrawn before the button
            // state is applied.
            adapter.setSelectedReason(PullBlackReasonDialog.this.selectedReason);
            adapter.notifyDataSetChanged();
            setConfirmEnabled(canConfirm);
        }
    };
    /**
     * These are static so a dialog recreated on rotation can pick them up again; each dialog also
     * keeps its own copy, so a newer newInstance call does not take over an open dialog. Only the
     * list goes through arguments.
     */
    private static OnReasonSelectedListener reasonListener;
    private static View.OnClickListener cancelListener;
    private OnReasonSelectedListener ownReasonListener;
    private View.OnClickListener ownCancelListener;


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
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }


        super.onCreate(savedInstanceState);
        readArguments();
        // Both own fields are null when the fragment was created without newInstance, as after
        // being restored; the dialog then takes the listeners last stored in the static fields.
        if (ownReasonListener == null && ownCancelListener == null) {
            ownReasonListener = reasonListener;
            ownCancelListener = cancelListener;
        }
        // Back presses and outside touches do not close the dialog, which leaves the two buttons
        // as the way out.
        setCancelable(false);
    }

    public static PullBlackReasonDialog newInstance(List<DefriendCustomer.ReasonMapBean> list, OnReasonSelectedListener reasonSelectedListener, View.OnClickListener cancelClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PullBlackReasonDialog) change._access$dispatch("a.(Ljava/util/List;Lcom/syvero/merchantcenter/widget/PullBlackReasonDialog$a;Landroid/view/View$OnClickListener;)Lcom/syvero/merchantcenter/widget/PullBlackReasonDialog;",
                    list, reasonSelectedListener, cancelClickListener);
        }


        // Each call replaces the static listeners that a recreated dialog picks up.
        reasonListener = reasonSelectedListener;
        cancelListener = cancelClickListener;
        PullBlackReasonDialog dialog = new PullBlackReasonDialog();
        dialog.ownReasonListener = reasonSelectedListener;
        dialog.ownCancelListener = cancelClickListener;
        Bundle bundle = new Bundle();
        // The list must be Serializable at runtime, or this cast throws ClassCastException.
        bundle.putSerializable("list", (Serializable) list);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void readArguments() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        // Reads back the list that newInstance stored under "list".
        reasons = (List<DefriendCustomer.ReasonMapBean>) getArguments().getSerializable("list");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }


        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout is drawn.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View view = inflater.inflate(R.layout.dlg_pull_black_reason, container, false);
        messageArea = (RelativeLayout) view.findViewById(R.id.lly_message_area);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        otherReasonLayout = (LinearLayout) view.findViewById(R.id.ll_other_reason);
        assessmentInput = (EditText) view.findViewById(R.id.et_assessment);
        indicatorView = (TextView) view.findViewById(R.id.text_indicator_view);

        assessmentInput.addTextChangedListener(new SimpleTextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9156316311164994924L;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s,
                            new Integer(start), new Integer(before), new Integer(count));
                    return;
                }


                super.onTextChanged(s, start, before, count);

            }

            @Override
            public void afterTextChanged(Editable s) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                    return;
                }


                super.afterTextChanged(s);
                // Each edit copies the untrimmed text into otherResaon, and confirm follows
                // whether that text is non-empty, so a lone space enables it.
                selectedReason.otherResaon = s.toString();
                canConfirm = StringUtils.isNotEmpty(s.toString());
                setConfirmEnabled(canConfirm);
            }

            public void super$afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }

            public void super$onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });

        assessmentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3054466976466079767L;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, v, new Boolean(hasFocus));
                    return;
                }


                // Hides the keyboard once the field loses focus; gaining focus does nothing here.
                if (!hasFocus) {
                    KeyboardUtils.hideSoftInput(context, assessmentInput);
                }
            }
        });

        reasonList = (RecyclerView) view.findViewById(R.id.rlv_reason);
        reasonList.setLayoutManager(new LinearLayoutManager(context));
        reasonList.setFocusableInTouchMode(false);
        reasonList.setFocusable(false);
        adapter = new PullBlackReasonAdapter(reasonSelectListener);
        reasonList.setAdapter(adapter);

        // The adapter is emptied before the reasons are added, so it holds only this dialog's
        // list.
        adapter.clearReasons();
        adapter.addReasons(reasons);
        adapter.notifyDataSetChanged();

        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4848491983393183016L;

            @Override
            public void onClick(View v) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Passes the listener, the view and a method signature to TASMDispatcher before
                // the click is handled.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");


                // The dialog is dismissed before the listener runs, and the listener gets
                // selectedReason, including any otherResaon text.
                dismiss();
                if (ownReasonListener != null) {
                    ownReasonListener.onReasonSelected(selectedReason);
                }
            }
        });


        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1884789490432100182L;

            @Override
            public void onClick(View v) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");


                // Dismisses the dialog, then forwards the same clicked view to the cancel listener
                // if one is set.
                dismiss();
                if (ownCancelListener != null) {
                    ownCancelListener.onClick(v);
                }
            }
        });


        // Confirm stays off until an entry is picked.
        setConfirmEnabled(false);
        return view;
    }

    /**
     * Applies one text color for enabled and another for disabled, then sets the enabled state, so
     * color and clickability always change together.
     */
    private void setConfirmEnabled(boolean canConfirm) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(canConfirm));
            return;
        }


        if (canConfirm) {
            confirmButton.setTextColor(Color.parseColor("#FF0076FF"));
        } else {
            confirmButton.setTextColor(Color.parseColor("#FF999999"));
        }
        confirmButton.setEnabled(canConfirm);
    }


    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }


        super.onDestroy();
        // The static listeners are cleared only when isRecreating() reports false, and only if
        // they are still this dialog's, so a newer dialog's listeners survive this one closing.
        if (!isRecreating()) {
            if (cancelListener == ownCancelListener) {
                cancelListener = null;
            }
            if (reasonListener == ownReasonListener) {
                reasonListener = null;
            }
        }
    }

    /**
     * Bridge that calls the base onAttach directly, skipping this class's override and hook check.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback through which confirm delivers the chosen entry.
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(DefriendCustomer.ReasonMapBean map);
    }


}
