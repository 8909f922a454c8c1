package com.dallanex.paysdk.meituan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;

/**
 * Dialog utility class for managing alerts and progress indicators.
 */
public final class DialogHelper {
  private AlertDialog alertDialog;
  private ProgressDialog progressDialog;
  protected Activity activity;

  public DialogHelper(Activity ctx) {
    activity = ctx;
  }

  /**
   * Dismisses all visible dialogs if the activity is still active.
   */
  public final void dismissDialogs() {
    // Does nothing while the activity is finishing; otherwise each dialog is dismissed only if it
    // exists and is showing.
    if (activity.isFinishing()) {
      return;
    }
    if (progressDialog != null && progressDialog.isShowing()
        && !activity.isFinishing()) {
      progressDialog.dismiss();
    }
    if (alertDialog != null && alertDialog.isShowing()
        && !activity.isFinishing()) {
      alertDialog.dismiss();
    }
  }

  /**
   * Displays a custom view in an uncancellable alert dialog.
   */
  public final void showView(View customView) {
    // Each call creates a new dialog and replaces the stored reference, so dismissDialogs only
    // reaches the latest one.
    alertDialog = new AlertDialog.Builder(activity).create();
    alertDialog.show();

    // The content view is set after show(), when the dialog's window has been set up.
    Window window = alertDialog.getWindow();
    window.setContentView(customView);

    alertDialog.setCancelable(false);
  }

  /**
   * Shows a progress dialog with the given message.
   */
  public final void showProgress(String message) {
    try {
      // The same ProgressDialog is reused, so a call made while it is showing keeps the earlier
      // message.
      if (progressDialog == null) {
        progressDialog = new ProgressDialog(activity);
      }
      if (progressDialog.isShowing() || activity.isFinishing()) {
        // Already showing or activity finishing
      } else {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
      }
    } catch (Exception ex) {
      // Failures are only logged, so a spinner that cannot be shown never stops the caller.
      ex.printStackTrace();
    }
  }
}
