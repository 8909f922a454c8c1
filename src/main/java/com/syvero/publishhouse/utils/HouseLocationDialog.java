/*
 * Builds a confirm/cancel dialog fragment. The static factory methods put the message, title,
 * button texts and an optional single-button flag into an argument bundle, and set the click
 * listeners directly on the new instance. onCreate copies the bundle into fields. onCreateView
 * then inflates the layout, hides an empty title or message, wires the buttons, and sets a key
 * listener that lets only the back key through. Every button dismisses the dialog before calling
 * its listener, and onDestroy drops the listeners. Whenever the static $flashChange is set, each
 * method passes its arguments to _access$dispatch and returns that result instead of running its
 * body.
 */
package com.syvero.publishhouse.utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.R;
import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * Confirm/cancel dialog whose button texts travel in the argument bundle, while the click and
 * back-key listeners are held in each instance's own fields.
 */
public class HouseLocationDialog extends BaseDialogFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7935153833745087000L;

    private String TAG = ConfirmDialog.class.getName();
    /**
     * Public, and also returned by getTitleView; both are null until onCreateView has run.
     */
    public TextView mTxtTitle;
    private TextView mTxtMessage;
    private Button mConfirmBtn;
    private Button mCancelBtn;
    private Button mSingleBtn;
    /**
     * Filled from the arguments by unpackBundle; each text is null when a factory passed null or
     * stored no value under that key.
     */
    private String mMessage;
    private String mTitle;
    private String mConfirmTxt;
    private String mCancelTxt;
    /**
     * Only the single-button factory sets this; every other path reads the default false.
     */
    private boolean singleBtn;
    /**
     * Kept per dialog instance; the listeners are not kept across recreation from the bundle.
     */
    private View.OnClickListener mConfirmCallback;
    /**
     * Left null by factories that do not take it, so the cancel button then only dismisses.
     */
    private View.OnClickListener mCancelCallback;
    /**
     * Set only by the seven-argument and single-button factories; it is called with a null view
     * when the back key closes the dialog.
     */
    private View.OnClickListener mKeyBackCallback;

    /**
     * Two-button form; it sets no keyBack listener.
     */
    public static HouseLocationDialog newInstance(String message, String title, String confirm, View.OnClickListener confirmCallback, String cancel, View.OnClickListener cancelCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseLocationDialog) change._access$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Lcom/syvero/publishhouse/utils/HouseLocationDialog;", message, title, confirm, confirmCallback, cancel, cancelCallback);
        }
        HouseLocationDialog houseLocationDialog = new HouseLocationDialog();
        // Set right after construction, because listeners cannot travel in the Bundle that carries
        // the texts.
        houseLocationDialog.mConfirmCallback = confirmCallback;
        houseLocationDialog.mCancelCallback = cancelCallback;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("title", title);
        bundle.putString("confirm", confirm);
        // The cancel text picks the layout: "" hides the cancel button and its divider in
        // onCreateView, while null keeps the button with the layout's own label.
        bundle.putString("cancel", cancel);
        // setArguments must be called before the fragment is attached, so it happens here, when
        // the fragment is built.
        houseLocationDialog.setArguments(bundle);
        return houseLocationDialog;
    }

    /**
     * Same as the six-argument form, but also stores a listener for the back key.
     */
    public static HouseLocationDialog newInstance(String message, String title, String confirm, View.OnClickListener confirmCallback, String cancel, View.OnClickListener cancelCallback, View.OnClickListener keyBackCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseLocationDialog) change._access$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/view/View$OnClickListener;)Lcom/syvero/publishhouse/utils/HouseLocationDialog;", message, title, confirm, confirmCallback, cancel, cancelCallback, keyBackCallback);
        }
        HouseLocationDialog houseLocationDialog = new HouseLocationDialog();
        houseLocationDialog.mConfirmCallback = confirmCallback;
        houseLocationDialog.mCancelCallback = cancelCallback;
        houseLocationDialog.mKeyBackCallback = keyBackCallback;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("title", title);
        bundle.putString("confirm", confirm);
        bundle.putString("cancel", cancel);
        houseLocationDialog.setArguments(bundle);
        return houseLocationDialog;
    }

    /**
     * Single-button form: the "single" flag swaps both normal buttons for the single confirm
     * button; no cancel text or cancel callback is stored.
     */
    public static HouseLocationDialog newInstance(String message, String title, String confirm, View.OnClickListener confirmCallback, View.OnClickListener keyBackCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseLocationDialog) change._access$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/view/View$OnClickListener;)Lcom/syvero/publishhouse/utils/HouseLocationDialog;", message, title, confirm, confirmCallback, keyBackCallback);
        }
        HouseLocationDialog houseLocationDialog = new HouseLocationDialog();
        houseLocationDialog.mConfirmCallback = confirmCallback;
        houseLocationDialog.mKeyBackCallback = keyBackCallback;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("title", title);
        bundle.putString("confirm", confirm);
        // This form stores no "cancel" key, so mCancelTxt reads null and the cancel-hiding branch
        // in onCreateView is skipped; the single flag hides the cancel button instead.
        bundle.putBoolean("single", true);
        houseLocationDialog.setArguments(bundle);
        return houseLocationDialog;
    }

    /**
     * Delegates with "" as the title, which hides the title view.
     */
    public static HouseLocationDialog newInstance(String message, String confirm, View.OnClickListener confirmCallback, String cancel, View.OnClickListener cancelCallback) {
        FlashChange change = $flashChange;
        return change != null ? (HouseLocationDialog) change._access$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Lcom/syvero/publishhouse/utils/HouseLocationDialog;", message, confirm, confirmCallback, cancel, cancelCallback) : newInstance(message, "", confirm, confirmCallback, cancel, cancelCallback);
    }

    /**
     * Confirm-only dialog with a title: the "" cancel text hides the cancel button, and both
     * listeners are null, so the confirm button only dismisses.
     */
    public static HouseLocationDialog newTitleInstance(String message, String title, String confirm) {
        FlashChange change = $flashChange;
        return change != null ? (HouseLocationDialog) change._access$dispatch("newTitleInstance.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/publishhouse/utils/HouseLocationDialog;", message, title, confirm) : newInstance(message, title, confirm, (View.OnClickListener) null, "", (View.OnClickListener) null);
    }

    /**
     * Example: newInstance("Saved", "OK") becomes title "", confirm "OK", cancel "" and no
     * listeners, so only the message and an OK button show.
     */
    public static HouseLocationDialog newInstance(String message, String confirm) {
        FlashChange change = $flashChange;
        return change != null ? (HouseLocationDialog) change._access$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/publishhouse/utils/HouseLocationDialog;", message, confirm) : newInstance(message, "", confirm, (View.OnClickListener) null, "", (View.OnClickListener) null);
    }

    /**
     * Passes null, not "", as the cancel text, so the cancel button stays visible with its layout
     * label and, having no listener, only dismisses.
     */
    public static HouseLocationDialog newInstance(String message, String confirm, View.OnClickListener confirmCallback) {
        FlashChange change = $flashChange;
        return change != null ? (HouseLocationDialog) change._access$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;)Lcom/syvero/publishhouse/utils/HouseLocationDialog;", message, confirm, confirmCallback) : newInstance(message, "", confirm, confirmCallback, (String) null, (View.OnClickListener) null);
    }

    /**
     * A null confirm text leaves the confirm button with its layout label; the cancel button also
     * stays, as in the three-argument form.
     */
    public static HouseLocationDialog newInstance(String message, View.OnClickListener confirmCallback) {
        FlashChange change = $flashChange;
        return change != null ? (HouseLocationDialog) change._access$dispatch("newInstance.(Ljava/lang/String;Landroid/view/View$OnClickListener;)Lcom/syvero/publishhouse/utils/HouseLocationDialog;", message, confirmCallback) : newInstance(message, (String) null, confirmCallback);
    }

    /**
     * This chains to newInstance(message, "", null, listener, null, null). The title hides, both
     * buttons keep their layout labels, and the confirm listener only calls
     * TASMDispatcher.dispatchVirtualMethod.
     */
    public static HouseLocationDialog newInstance(String message) {
        FlashChange change = $flashChange;
        return change != null ? (HouseLocationDialog) change._access$dispatch("newInstance.(Ljava/lang/String;)Lcom/syvero/publishhouse/utils/HouseLocationDialog;", message) : newInstance(message, "", (String) null, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1234967157306594638L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                } else {
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                }
            }
        }, (String) null, (View.OnClickListener) null);
    }

    /**
     * Needs arguments set by a factory; a key that was never stored reads as null, and "single"
     * reads as false.
     */
    private void unpackBundle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unpackBundle.()V", this);
            return;
        }
        Bundle arguments = getArguments();
        this.mMessage = arguments.getString("message");
        this.mConfirmTxt = arguments.getString("confirm");
        this.mCancelTxt = arguments.getString("cancel");
        this.mTitle = arguments.getString("title");
        this.singleBtn = arguments.getBoolean("single", false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        // Must run before onCreateView, which reads the fields filled here.
        unpackBundle();
        // Stops outside touches and the default back handling from cancelling the dialog; the key
        // listener set in onCreateView handles the back key instead.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        // Both calls act on the dialog window before the content is shown. Feature 1 is
        // Window.FEATURE_NO_TITLE, and the transparent background leaves the inflated layout to
        // draw the frame.
        getDialog().requestWindowFeature(1);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated with a null root, so no parent is used to apply the root view's layout
        // attributes.
        View view = layoutInflater.inflate(R.layout.dlg_house_location_comfirm, null);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.lly_message_area);
        this.mTxtMessage = (TextView) view.findViewById(R.id.tv_message);
        // A null or empty message hides the text view (8 is View.GONE) so its space collapses;
        // otherwise the view shows (0 is View.VISIBLE). The title below follows the same rule.
        if (StringUtils2.isEmpty(this.mMessage)) {
            this.mTxtMessage.setVisibility(8);
        } else {
            this.mTxtMessage.setText(this.mMessage);
            this.mTxtMessage.setVisibility(0);
        }
        this.mTxtTitle = (TextView) view.findViewById(R.id.tv_title);
        if (StringUtils2.isEmpty(this.mTitle)) {
            this.mTxtTitle.setVisibility(8);
        } else {
            this.mTxtTitle.setVisibility(0);
            this.mTxtTitle.setText(this.mTitle);
        }
        this.mConfirmBtn = (Button) view.findViewById(R.id.btn_confirm);
        // Replaces the layout label only when a non-empty confirm text was given.
        if (StringUtils2.isNotEmpty(this.mConfirmTxt)) {
            this.mConfirmBtn.setText(this.mConfirmTxt);
        }
        this.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5528655570611410056L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // The dispatcher call comes first. dismiss() is then requested before the caller's
                // listener runs, and the listener receives the clicked button.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                HouseLocationDialog.this.dismiss();
                if (HouseLocationDialog.this.mConfirmCallback != null) {
                    HouseLocationDialog.this.mConfirmCallback.onClick(view);
                }
            }
        });
        this.mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        // Three outcomes: non-empty text labels the button, null keeps the layout label, and ""
        // takes the hiding branch below.
        if (StringUtils2.isNotEmpty(this.mCancelTxt)) {
            this.mCancelBtn.setText(this.mCancelTxt);
        } else {
            String cancelTxt = this.mCancelTxt;
            // an empty (not null) cancel text hides the cancel button
            if (cancelTxt != null && cancelTxt.equals("")) {
                // 17 is Gravity.CENTER, which centers the remaining children of the message-area
                // RelativeLayout once the cancel button and the vertical divider are gone.
                relativeLayout.setGravity(17);
                this.mCancelBtn.setVisibility(8);
                view.findViewById(R.id.buttonVerticalDivider).setVisibility(8);
            }
        }
        this.mCancelBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3089518676544850289L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dismisses before calling the cancel listener, in the same order as the confirm
                // button.
                HouseLocationDialog.this.dismiss();
                if (HouseLocationDialog.this.mCancelCallback != null) {
                    HouseLocationDialog.this.mCancelCallback.onClick(view);
                }
            }
        });
        // Runs after both normal buttons are wired, then hides them; the single button takes the
        // confirm text and the same confirm listener.
        if (this.singleBtn) {
            this.mCancelBtn.setVisibility(8);
            this.mConfirmBtn.setVisibility(8);
            this.mSingleBtn = (Button) view.findViewById(R.id.btn_confirm_single);
            this.mSingleBtn.setVisibility(0);
            if (StringUtils2.isNotEmpty(this.mConfirmTxt)) {
                this.mSingleBtn.setText(this.mConfirmTxt);
            }
            this.mSingleBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4859978673312906326L;

                @Override
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationDialog.this.dismiss();
                    if (HouseLocationDialog.this.mConfirmCallback != null) {
                        HouseLocationDialog.this.mConfirmCallback.onClick(view);
                    }
                }
            });
        }
        // Set on the Dialog itself, so it receives key events even though setCancelable(false) was
        // called in onCreate.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6288421175572100979L;

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Boolean) change._access$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", this, dialogInterface, new Integer(keyCode), keyEvent)).booleanValue();
                }
                // only the back key is let through; it closes the dialog
                if (keyCode != 4) {
                    // Returning true consumes every non-back key, so none of them reaches the
                    // dialog's own handling.
                    return true;
                }
                HouseLocationDialog.this.dismiss();
                if (HouseLocationDialog.this.mKeyBackCallback == null) {
                    return false;
                }
                // Passes null rather than a View, so a listener shared with a button must not rely
                // on its argument here.
                HouseLocationDialog.this.mKeyBackCallback.onClick(null);
                return false;
            }
        });
        return view;
    }

    /**
     * Each getter returns the view found in onCreateView, so it returns null before then; the
     * single button has no getter.
     */
    public TextView getTitleView() {
        FlashChange change = $flashChange;
        return change != null ? (TextView) change._access$dispatch("getTitleView.()Landroid/widget/TextView;", this) : this.mTxtTitle;
    }

    public TextView getMessageView() {
        FlashChange change = $flashChange;
        return change != null ? (TextView) change._access$dispatch("getMessageView.()Landroid/widget/TextView;", this) : this.mTxtMessage;
    }

    public Button getConfirmBtn() {
        FlashChange change = $flashChange;
        return change != null ? (Button) change._access$dispatch("getConfirmBtn.()Landroid/widget/Button;", this) : this.mConfirmBtn;
    }

    public Button getCancelBtn() {
        FlashChange change = $flashChange;
        return change != null ? (Button) change._access$dispatch("getCancelBtn.()Landroid/widget/Button;", this) : this.mCancelBtn;
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Clears this dialog's callbacks.
        mConfirmCallback = null;
        mCancelCallback = null;
        mKeyBackCallback = null;
    }

    /**
     * Calls BaseDialogFragment.onCreate directly, skipping this class's unpackBundle and
     * setCancelable steps.
     */
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Runs only the superclass onDestroy, so the three listeners are not cleared on this path.
     */
    public void super$onDestroy() {
        super.onDestroy();
    }
}
