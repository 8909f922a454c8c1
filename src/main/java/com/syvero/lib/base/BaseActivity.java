/*
 * Adds two phone dialogs to the project's base activity. Both build a two-button dialog through
 * AlertDialogHelper, let a tap outside dismiss it, and show it at once. The positive button of
 * either ends in dialPhone, which opens the system dialer on a tel: URI instead of placing the
 * call. showConfirmDialog reaches it through setPhoneNumber, which also stores the number, while
 * showCallDialog goes through the static dialFrom. Each method and listener first reads its own
 * class's $flashChange and, when set, returns after forwarding its arguments, skipping the code
 * below.
 */
package com.syvero.lib.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.project.modle.TelPhoneListener;
import com.syvero.base.core.AlertDialogHelper;

public abstract class BaseActivity extends com.syvero.project.BaseActivity {
    // Hot-patch hook: when set, each method hands its call over to the patch instead
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4610788772803163977L;

    /**
     * Holds the number from the latest setPhoneNumber call; it is read back only once, right after
     * being set, to dial it.
     */
    private String phoneNumber;

    /**
     * The confirm button stores and dials phone, then calls listener.onConfirm; the other button
     * only calls listener.onCancel. A null listener still allows dialing. diff is passed through
     * to AlertDialogHelper between the two listeners.
     */
    public void showConfirmDialog(String title, final String phone, String message, String diff, final TelPhoneListener listener) {
        // The volatile field is read once into a local so the null check and the dispatch use the
        // same value even if another thread changes it meanwhile.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lbsb;)V",
                    this, title, phone, message, diff, listener);
            return;
        }
        AlertDialog dialog;
        // phone and listener are final so these anonymous listeners can capture them.
        dialog = AlertDialogHelper.createTwoButtonDialog(this, title, message, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4866865172172670153L;

            @Override public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Runs before the click's own steps, given the listener, the clicked view and a
                // string naming the OnClickListener.onClick signature.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The dial intent is started before onConfirm is called.
                setPhoneNumber(phone);
                if (null != listener) {
                    listener.onConfirm();
                }
            }
        }, diff, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1667478044891998068L;

            @Override public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The cancel path never dials and leaves phoneNumber unchanged.
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same dialog shape but with no callback: null is passed for the second listener, and the
     * first only dials phone, bypassing setPhoneNumber so phoneNumber is not updated.
     */
    public void showCallDialog(String title, final String phone, String message, String diff) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    this, title, phone, message, diff);
            return;
        }
        AlertDialog dialog;
        dialog = AlertDialogHelper.createTwoButtonDialog(this, title, message, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4243533607942648251L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // BaseActivity.this names the enclosing activity, since this here is the listener.
                dialFrom(BaseActivity.this, phone);
            }
        }, diff, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void setPhoneNumber(String num) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, num);
            return;
        }
        phoneNumber = num;
        dialPhone(phoneNumber);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. For "12345" the URI is
     * tel:12345; a null number becomes tel:null. Any exception from startActivity, such as
     * ActivityNotFoundException, is printed and dropped, so callers get no failure signal.
     */
    private void dialPhone(final String number) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, number);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials on behalf of the given activity; act must be non-null or this throws
     * NullPointerException.
     */
    public static void dialFrom(BaseActivity act, String phoneNum) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/lib/base/BaseActivity;Ljava/lang/String;)V", act, phoneNum);
            return;
        }
        act.dialPhone(phoneNum);
    }

}
