/*
 * Shows a one-button error dialog from one shared instance. Callers set title, content, confirm
 * text, cancel-on-touch-outside and a listener through chained setters, then call show with an
 * Activity context. buildDialog inflates the layout, reads three pixel sizes and binds views,
 * text, button style and the click handler, then shows the Dialog unless the Activity is
 * finishing. Settings stay on the shared instance between shows, so a value one caller sets
 * carries into the next show unless it is set again. Every method except the constructor first
 * forwards its call to $flashChange when that is non-null.
 */
package com.syvero.hy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.R;

public class ErrorDialog {

    /**
     * When non-null, each method passes its call and arguments to this object, returns what it
     * gives and skips its own body; being static, one assignment affects every instance.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6801823556337801544L;

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static ErrorDialog instance;

    /**
     * False by default, so a tap outside does not close the dialog unless the setter turns it on.
     */
    private boolean cancelOnTouchOutside = false;
    /**
     * Set by show and used later for resources and colours; buildDialog casts it to Activity, so
     * any other Context type fails there.
     */
    private Context context;
    private ConfirmListener listener;
    private String title;
    private String content;
    private String confirmText;

    private Dialog dialog;
    private ImageView topDivider;
    private TextView titleView;
    private TextView contentView;
    private RelativeLayout confirmButtonContainer;
    private TextView confirmButton;

    /**
     * Read from the dimens named 30dp, 20dp and 10dp in buildDialog before bindData, because
     * applyButtonStyle uses them as the button height and margins.
     */
    private int marginLarge;
    private int marginMedium;
    private int marginSmall;

    private ErrorDialog() {
    }

    public static ErrorDialog getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ErrorDialog) change._access$dispatch("a.()Lcom/syvero/hy/view/a;");
        }
        if (instance == null)
            instance = new ErrorDialog();
        return instance;
    }

    /**
     * The setters only store values; bindData reads them during the next show, so a dialog already
     * on screen does not change.
     */
    public ErrorDialog setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ErrorDialog) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/hy/view/a;", this, title);
        }
        this.title = title;
        return this;
    }

    public ErrorDialog setContent(String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ErrorDialog) change._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/hy/view/a;", this, content);
        }
        this.content = content;
        return this;
    }

    public ErrorDialog setConfirmText(String confirmText) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ErrorDialog) change._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/hy/view/a;", this, confirmText);
        }
        this.confirmText = confirmText;
        return this;
    }

    public ErrorDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ErrorDialog) change._access$dispatch("a.(Z)Lcom/syvero/hy/view/a;", this, new Boolean(cancelOnTouchOutside));
        }
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    /**
     * May be null, in which case a confirm click only dismisses the dialog.
     */
    public ErrorDialog setListener(ConfirmListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ErrorDialog) change._access$dispatch("a.(Lcom/syvero/hy/view/a$a;)Lcom/syvero/hy/view/a;", this, listener);
        }
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /** 消除dialog */
    public void dismiss() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // If the dialog exists but is no longer showing, its reference is kept until buildDialog
        // replaces it.
        if (isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The context must be an Activity, because buildDialog casts it to check isFinishing.
     */
    public void show(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        buildDialog();
    }

    private void buildDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Each show builds a new Dialog; a previous one still showing is dismissed first, then
        // its reference is replaced.
        dismiss();
        dialog = new Dialog(context, R.Style.ErrorDialog);
        View view = LayoutInflater.from(context).inflate(R.Layout.hy_view_error_dialog_layout, null);
        marginSmall = context.getResources().getDimensionPixelSize(R.Dimen.hy_view_size_10dp);
        marginMedium = context.getResources().getDimensionPixelSize(R.Dimen.hy_view_size_20dp);
        marginLarge = context.getResources().getDimensionPixelSize(R.Dimen.hy_view_size_30dp);
        // The order matters: bindViews fills the view fields that bindData and bindClickListener
        // use.
        bindViews(view);
        bindData();
        bindClickListener();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setContentView(view);
        // No window is shown for a finishing Activity, but the built dialog stays assigned.
        if (!((Activity) context).isFinishing())
            dialog.show();
    }

    private void bindViews(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        titleView = (TextView) view.findViewById(R.Id.hy_view_error_dialog_tv_title);
        contentView = (TextView) view.findViewById(R.Id.hy_view_error_dialog_tv_content);
        topDivider = (ImageView) view.findViewById(R.Id.hy_view_error_dialog_iv_top_divider);
        confirmButtonContainer = (RelativeLayout) view.findViewById(R.Id.hy_view_error_dialog_confirm_button_container);
        confirmButton = (TextView) view.findViewById(R.Id.hy_view_error_dialog_tv_confirm_button);
    }

    private void bindData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        titleView.setText(title);
        contentView.setText(content);
        confirmButton.setText(confirmText);

        // The button area gets a transparent background and blue text.
        applyButtonStyle(0, R.Colors.hy_transparent, R.Colors.hy_blue_color_0076ff);
    }

    private void bindClickListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -94287320780829172L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Dismissing before the listener runs means a listener that shows this shared
                // dialog again is not closed straight afterwards.
                ErrorDialog.this.dismiss();

                if (ErrorDialog.getListener(ErrorDialog.this) == null) {
                    return;
                }

                ErrorDialog.getListener(ErrorDialog.this).onConfirm();
            }
        });

    }

    private void applyButtonStyle(int marginTop, int backgroundRes, int textColorRes) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(III)V", this, new Integer(marginTop), new Integer(backgroundRes), new Integer(textColorRes));
            return;
        }
        // The container fills the width and is marginLarge tall, with marginSmall above and below
        // and marginMedium left and right; at a density of 2 that is 60px tall, 20px vertical and
        // 40px side margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginLarge);
        params.topMargin = marginSmall;
        params.bottomMargin = marginSmall;
        params.leftMargin = marginMedium;
        params.rightMargin = marginMedium;
        confirmButtonContainer.setLayoutParams(params);
        confirmButtonContainer.setBackgroundResource(backgroundRes);
        // Needs the context stored by show, so this works only during a build.
        confirmButton.setTextColor(context.getResources().getColor(textColorRes));
    }

    private boolean isShowing() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("f.()Z", this);
        }
        return dialog != null && dialog.isShowing();
    }

    /**
     * Used by the click handler to read the listener at click time, so a listener set after show
     * still receives the click.
     */
    public static ConfirmListener getListener(ErrorDialog errorDialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ConfirmListener) change._access$dispatch("a.(Lcom/syvero/hy/view/a;)Lcom/syvero/hy/view/a$a;", errorDialog);
        }
        return errorDialog.listener;
    }
}
