/*
 * Shows a two-button pop-up dialog whose title, message, button labels and callback are collected
 * on Builder and applied when Builder.build creates it. The private constructor first inflates the
 * layout and looks up the views, then copies the builder's values, then fills the views and wires
 * both buttons. Each button click calls the matching ActionListener method, if a listener is set,
 * and then dismisses the dialog. When a class's static $flashChange is non-null, each method that
 * checks it hands its arguments to that object and returns its result instead of running its own
 * body.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.tav.asm.dialog.TAVDialog;

public class PublishPopBaseDialog  extends TAVDialog {

    /**
     * Starts null; while it stays null every method below runs its own code rather than forwarding
     * through _access$dispatch.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4777429698931019453L;


    private String title;
    private String message;
    private String cancelText;
    private String saveText;
    /**
     * May be null, since Builder.setListener is optional; the click handlers check for null before
     * calling it.
     */
    private ActionListener listener;

    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView saveView;
    private View divideView;

    /**
     * Static accessor that the anonymous click handlers use to read the listener; it is read at
     * click time, not captured when the handler is created.
     */
    public static ActionListener getListener(PublishPopBaseDialog dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ActionListener) change._access$dispatch("a.(Lcom/syvero/publishhouse/view/e;)Lcom/syvero/publishhouse/view/e$b;",
                    dialog);
        }
        return dialog.listener;
    }

    private PublishPopBaseDialog(Builder builder,  Context context) {
        // Runs the public constructor, so the content view and all five view fields exist before
        // refreshViews below reads them; reversing the order would leave them null.
        this(context,0);

        this.title = builder.getTitle(builder);
        this.message = builder.getMessage(builder);
        this.cancelText = builder.getCancelText(builder);
        this.saveText = builder.getSaveText(builder);
        this.listener = builder.getListener(builder);
        refreshViews();
        // Lets the layout's own background show instead of the window's default frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Pushes the stored strings into the views and attaches the click handlers; this runs only
     * from the builder path, so a dialog made with the public constructor has no handlers from
     * this class.
     */
    private void refreshViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V",this);
            return;
        }
        titleView.setText(title);
        messageView.setText(message);
        // TextUtils.isEmpty is true for null or "", so a missing title hides the title view and
        // enlarges the message from 14 to 16 sp to fill the space.
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
            messageView.setTextSize(16);
        }else {
            messageView.setTextSize(14);
        }
        // With no cancel label, both the cancel button and the divider beside it are hidden,
        // leaving only the save button.
        if (!StringUtils2.isEmpty(cancelText)){
            cancelView.setText(cancelText);
        }else {
           cancelView.setVisibility(View.GONE);
           divideView.setVisibility(View.GONE);
        }
        // The handler is attached even when the button was just hidden, so it has effect only if
        // the view is shown again later.
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4099906944486298184L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // click tracking hook
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // getListener is called twice per click, once for the null check and once for the
                // call; a null listener means the click only dismisses.
                if (PublishPopBaseDialog.getListener(PublishPopBaseDialog.this) != null) {
                    PublishPopBaseDialog.getListener(PublishPopBaseDialog.this).onCancel();
                }
                dismiss();
            }
        });

        // No else branch: an empty save label leaves whatever text the layout gives that view, and
        // the save button always stays visible.
        if (!StringUtils2.isEmpty(saveText)){
            saveView.setText(saveText);
        }
        // Same order as the cancel handler: the tracking dispatch runs first, then onSave, then
        // dismiss, so the listener runs while the dialog is still showing.
        saveView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7907337448452641328L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // click tracking hook
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (PublishPopBaseDialog.getListener(PublishPopBaseDialog.this) != null) {
                    PublishPopBaseDialog.getListener(PublishPopBaseDialog.this).onSave();
                }
                dismiss();
            }
        });
    }

    /**
     * Builds the views but sets no text, listener or click handler; the theme id is passed
     * straight to the superclass.
     */
    public PublishPopBaseDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V",this);
            return;
        }
        // Must run before any findViewById here, because the ids are looked up in this inflated
        // layout.
        setContentView(R.layout.publish_pop_base_dialog_layout);
        titleView= (TextView) findViewById(R.id.publish_pop_base_dialog_title);
        messageView= (TextView) findViewById(R.id.publish_pop_base_dialog_edit_layout);
        cancelView= (TextView) findViewById(R.id.publish_pop_base_dialog_cancel);
        saveView= (TextView) findViewById(R.id.publish_pop_base_dialog_save);
        divideView= findViewById(R.id.publish_pop_base_dialog_divide);
    }
    /**
     * Mutable collector of the dialog settings; setters do no checks, accept null, and the last
     * value set wins.
     */
    public static final class Builder  {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2907065405676811477L;

        private String title;
        private String message;
        private String cancelText;
        private String saveText;
        private ActionListener listener;

        public Builder() {
        }
        /**
         * Static getters take the builder as an argument and are what the dialog constructor uses
         * to copy each value.
         */
        public static String getTitle(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("a.(Lcom/syvero/publishhouse/view/e$a;)Ljava/lang/String;",builder);
            }
            return builder.title;
        }

        public static String getMessage(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("b.(Lcom/syvero/publishhouse/view/e$a;)Ljava/lang/String;",builder);
            }
            return builder.message;
        }

        public static String getCancelText(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("c.(Lcom/syvero/publishhouse/view/e$a;)Ljava/lang/String;",builder);
            }
            return builder.cancelText;
        }

        public static String getSaveText(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("d.(Lcom/syvero/publishhouse/view/e$a;)Ljava/lang/String;",builder);
            }
            return builder.saveText;
        }

        public static ActionListener getListener(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (ActionListener) change._access$dispatch("e.(Lcom/syvero/publishhouse/view/e$a;)Lcom/syvero/publishhouse/view/e$b;",builder);
            }
            return builder.listener;
        }

        /**
         * Each setter returns this, so calls chain, for example new
         * Builder().setTitle(t).setListener(l).build(ctx).
         */
        public Builder setTitle(String title) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/publishhouse/view/e$a;",this,title);
            }
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/publishhouse/view/e$a;",this,message);
            }
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/publishhouse/view/e$a;",this,cancelText);
            }
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSaveText(String saveText) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("d.(Ljava/lang/String;)Lcom/syvero/publishhouse/view/e$a;",this,saveText);
            }
            this.saveText = saveText;
            return this;
        }

        public Builder setListener(ActionListener listener) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lcom/syvero/publishhouse/view/e$b;)Lcom/syvero/publishhouse/view/e$a;",this,listener);
            }
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values; the builder can be
         * reused or changed afterwards without altering dialogs already built.
         */
        public  PublishPopBaseDialog build(Context context) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (PublishPopBaseDialog) change._access$dispatch("a.(Landroid/content/Context;)Lcom/syvero/publishhouse/view/e;",this,context);
            }
            return new PublishPopBaseDialog(this, context);
        }
    }

    /**
     * Only one of the two methods runs per click, and the dialog is dismissed right after either
     * one returns.
     */
    public interface ActionListener{
        void onCancel();
        void onSave();
    }
}
