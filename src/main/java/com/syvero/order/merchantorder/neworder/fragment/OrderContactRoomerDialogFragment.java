/*
 * Shows a full-screen dialog with a title and two buttons for contacting the guest of a new order.
 * newInstance packs the three texts into the fragment arguments, onCreate reads them back, and
 * onCreateView inflates the layout, writes the texts over its defaults and wires the buttons.
 * Cancel only closes the dialog, while submit first calls the listener set through setListener, if
 * there is one, and then closes it. Each overriding or private method first reads the static
 * $flashChange field and, when it holds an object, hands the call and its arguments to that object
 * and skips its own body.
 */
package com.syvero.order.merchantorder.neworder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.StringUtils;

/**
 * 此类描述的是：新订单联系房客的弹框
 */
public class OrderContactRoomerDialogFragment extends BaseDialogFragment {
    /**
     * When this holds an object, every method that reads it forwards to it instead of running its
     * own code; volatile makes a value set on one thread visible to the UI thread.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5582989903538307899L;
    private View rootView;
    private Context context;

    private OnSubmitListener listener;


    private String title;
    private String cancelButtonText;
    private String submitButtonText;

    private TextView titleView;
    private TextView cancelButton;
    private TextView submitButton;

    /**
     * Build the dialog through this factory rather than the constructor, because onCreate reads
     * the three texts from the arguments bundle set here, under the same three keys.
     */
    public static OrderContactRoomerDialogFragment newInstance(String title, String cancelText, String submitText) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The first string names the forwarded method in JVM descriptor form, giving its
            // parameter and return types.
            return (OrderContactRoomerDialogFragment) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/order/merchantorder/neworder/fragment/OrderContactRoomerDialogFragment;",
                    title, cancelText, submitText);
        }
        OrderContactRoomerDialogFragment paymentTypeNameInputDialogFragment = new OrderContactRoomerDialogFragment();


        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("cancel_button", cancelText);
        bundle.putString("submit_button", submitText);
        paymentTypeNameInputDialogFragment.setArguments(bundle);
        return paymentTypeNameInputDialogFragment;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments getArguments returns
        // null and the reads below would throw.
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        cancelButtonText = bundle.getString("cancel_button");
        submitButtonText = bundle.getString("submit_button");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.mc_order_contact_roomer_dlg, container, false);
        titleView = ((TextView) rootView.findViewById(R.id.tv_title));
        cancelButton = ((TextView) rootView.findViewById(R.id.tv_cancel));
        submitButton = ((TextView) rootView.findViewById(R.id.tv_submit));
        // Both calls use the three view fields, so the lookups above must come first.
        updateViews();
        setClickListeners();
        return rootView;
    }

    private void updateViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Any text that StringUtils.isNotEmpty rejects leaves the text from the layout in place,
        // so each label keeps its default unless a caller supplies one.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        if (StringUtils.isNotEmpty(cancelButtonText)) {
            cancelButton.setText(cancelButtonText);
        }
        if (StringUtils.isNotEmpty(submitButtonText)) {
            submitButton.setText(submitButtonText);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The window is styled in two steps, one before and one after the super call.
        Window win = null;
        if (getDialog() != null && getDialog().getWindow() != null) {
            win = getDialog().getWindow();
            // requestFeature must run before the dialog gets its content, which DialogFragment
            // sets inside super.onActivityCreated, so it has to come first.
            win.requestFeature(Window.FEATURE_NO_TITLE);
        }

        super.onActivityCreated(savedInstanceState);

        if (win != null) {
            // The transparent background lets the layout draw its own frame, and -1 is
            // MATCH_PARENT, so the window fills the screen in both directions.
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            win.setLayout(-1, -1);
        }
    }

    public void setListener(OnSubmitListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderContactRoomerDialogFragment$a;)V",
                    this, listener);
            return;
        }
        this.listener = listener;
    }

    /**
     * Static accessor that the submit click handler uses to read the listener of the enclosing
     * dialog.
     */
    public static OnSubmitListener getListener(OrderContactRoomerDialogFragment dialogFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OnSubmitListener) change._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderContactRoomerDialogFragment;)Lcom/syvero/order/merchantorder/neworder/fragment/OrderContactRoomerDialogFragment$a;",
                    dialogFragment);
        }
        return dialogFragment.listener;
    }

    private void setClickListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Cancel closes the dialog without calling the listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4704356854397753155L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // TASMDispatcher receives this click listener, the clicked view and the signature
                // of onClick before the dialog closes.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2638458300057141558L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // A null listener is allowed and the dialog still closes; onSubmit receives an
                // empty string, not any text taken from the dialog.
                if (OrderContactRoomerDialogFragment.getListener(OrderContactRoomerDialogFragment.this) != null) {
                    OrderContactRoomerDialogFragment.getListener(OrderContactRoomerDialogFragment.this).onSubmit("");
                }
                dismiss();
            }
        });
    }

    /**
     * These call the base class versions directly, bypassing this class's overrides and their
     * forwarding check.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Callback for the submit button; content is whatever string the click handler passes.
     */
    public interface OnSubmitListener {
        void onSubmit(String content);
    }


}
