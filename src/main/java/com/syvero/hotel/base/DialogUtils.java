/*
 * Builds and shows the app's dialogs: progress spinners, prompts that open the network or location
 * settings, confirmation boxes with one or two buttons, a table of prepaid card consumption
 * records, a date picker, and phone prompts that are handed on to the host activity. Every method
 * first reads the static $flashChange field. When that field is non-null, the call and its boxed
 * arguments go to its _access$dispatch with a descriptor string, and the local body is skipped.
 * Each method that uses its own layout calls show before setContentView, so that layout replaces
 * the one the dialog installs when it is created. The record, alert and close dialogs are then
 * sized by the two fit methods, which measure the decor view against the screen.
 */
package com.syvero.hotel.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringUtils;
import app.util.DateUtils2;
import app.util.ListUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.view.MyTableLayout;
import com.syvero.hotel.model.PrepayCardConsumeRecord;
import com.syvero.tav.R;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 消息框类。
 */
@SuppressLint("SetJavaScriptEnabled")
public class DialogUtils extends AlertDialogHelper {

	/**
	 * When set, every static method of this class hands its call to this object's _access$dispatch
	 * instead of running, and that includes the private row builders. Each anonymous listener
	 * below has its own field of the same name, which does the same for its onClick. The field is
	 * volatile, so a value written on one thread is seen by the UI thread on the next call.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 6792069354397585060L;

	/**
	 * Returns a progress dialog that is already showing, built on the model_progress_dlg layout.
	 * isCanBack decides two things: whether the back key cancels the dialog, and whether the close
	 * button is shown. listener is called on any cancel, including one from that button.
	 */
	public static ProgressDialog createProgressDialog(final Context context, boolean isCanBack,
			DialogInterface.OnCancelListener listener) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (ProgressDialog) change._access$dispatch(
					"a.(Landroid/content/Context;ZLandroid/content/DialogInterface$OnCancelListener;)Landroid/app/ProgressDialog;",
					context, new Boolean(isCanBack), listener);
		} else {
			// Inflated with a null parent because this view becomes the dialog's whole content at
			// setContentView below; it is not a child of an existing layout.
			final View viewDlg = LayoutInflater.from(context).inflate(R.layout.model_progress_dlg,
					null);
			final ProgressDialog pd = new ProgressDialog(context, R.style.mydialogTheme);
			// Touching outside never cancels the dialog. So when isCanBack is false, neither back
			// nor touch closes it, and the caller must dismiss the returned dialog.
			pd.setCancelable(isCanBack);
			pd.setCanceledOnTouchOutside(false);
			pd.setIndeterminate(false);
			pd.setOnCancelListener(listener);
			// Shown before the content view is set. ProgressDialog builds its own layout when it
			// is first shown, and setting the custom view afterwards is what lets it replace that
			// layout.
			pd.show();
			if (isCanBack) {
				viewDlg.findViewById(R.id.progress_btn_close).setOnClickListener(new View.OnClickListener() {
					public static transient volatile FlashChange $flashChange;
					public static final long serialVersionUID = 7663263108619600298L;

					@Override
					public void onClick(View v) {
						FlashChange change1 = $flashChange;
						if (change1 != null) {
							change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
							return;
						}
						// TASMDispatcher is given the listener, the clicked view and a descriptor
						// of the overridden method before the local body runs. The same call opens
						// every listener in this class.
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						// Uses cancel rather than dismiss, so the caller's OnCancelListener fires
						// just as it would on a back press. The isShowing check means a second tap
						// after the cancel does nothing.
						if (pd != null && pd.isShowing()) {
							pd.cancel();
						}

					}
				});
			} else {
				// GONE takes the button out of the layout entirely, which leaves a spinner with no
				// close control.
				viewDlg.findViewById(R.id.progress_btn_close).setVisibility(View.GONE);
			}
			pd.setContentView(viewDlg);
			return pd;
		}

	}

	/**
	 * Variant of createProgressDialog that is always cancelable and always shows its close button.
	 * Instead of a cancel listener it takes a key listener, which gets each key event first and,
	 * by returning true, can keep the back key from cancelling the dialog.
	 */
	public static ProgressDialog createKeyableProgressDialog(final Context context, DialogInterface.OnKeyListener onKeyListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (ProgressDialog) change._access$dispatch(
					"a.(Landroid/content/Context;Landroid/content/DialogInterface$OnKeyListener;)Landroid/app/ProgressDialog;",
					context, onKeyListener);
		} else {
			final View viewDlg = LayoutInflater.from(context).inflate(R.layout.model_progress_dlg,
					null);
			final ProgressDialog pd = new ProgressDialog(context, R.style.mydialogTheme);
			pd.setCancelable(true);
			pd.setOnKeyListener(onKeyListener);
			pd.setCanceledOnTouchOutside(false);
			pd.setIndeterminate(false);
			pd.show();
			// No OnCancelListener is set in this method, so nothing here is told when this button
			// cancels the dialog. A caller that needs that can set a listener on the returned
			// dialog.
			viewDlg.findViewById(R.id.progress_btn_close).setOnClickListener(new View.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = -1550044165191108286L;

				@Override
				public void onClick(View v) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
						return;
					}
					TASMDispatcher.dispatchVirtualMethod(this, v,
							"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					if (pd != null && pd.isShowing()) {
						pd.cancel();
					}

				}
			});
			// Must follow show for the same reason as in createProgressDialog: it replaces the
			// layout that ProgressDialog installs on creation.
			pd.setContentView(viewDlg);

			return pd;
		}

	}

	/**
	 * 创建无网络框
	 */
	public static Dialog createNoNetworkDialog(final Context context, boolean canBack,
			DialogInterface.OnCancelListener listener) {
		// Returns a builder-based dialog that is already showing. Its positive button opens the
		// wireless settings screen, and its neutral button cancels the dialog. canBack controls
		// the back key, touching outside never closes it, and listener fires on any cancel.
		FlashChange change = $flashChange;
		if (change != null) {
			return (Dialog) change._access$dispatch(
					"b.(Landroid/content/Context;ZLandroid/content/DialogInterface$OnCancelListener;)Landroid/app/Dialog;",
					context, new Boolean(canBack), listener);
		} else {
			AlertDialog.Builder aboutDialog = new TAVAlertDialogBuilder(context);

			aboutDialog.setTitle("\u6ca1\u6709\u53ef\u7528\u7684\u7f51\u7edc");

			aboutDialog.setMessage("");

			Dialog dlg = aboutDialog.setPositiveButton("", new DialogInterface.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 8717118843995667738L;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V",
								this, dialog, new Integer(which));
						return;
					}
					TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
							"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");

					Intent intent = new Intent("/");
					// If no activity handles the wireless settings action, the
					// ActivityNotFoundException is caught and the click does nothing more.
					// AlertDialog still dismisses itself after a button click.
					try {
						intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						context.startActivity(intent);
					} catch (ActivityNotFoundException ex) {
					}
				}
			}).setNeutralButton("", new DialogInterface.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = -329835255062465863L;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V",
								this, dialog, new Integer(which));
						return;
					}
					TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
							"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
					// cancel, not dismiss, so the OnCancelListener set below runs for this button
					// as well.
					dialog.cancel();
				}
			}).create();
			// These flags belong to the built Dialog, so they are set after create and before
			// show.
			dlg.setCancelable(canBack);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setOnCancelListener(listener);
			dlg.show();
			return dlg;
		}

	}

	/**
	 * Returns a builder-based dialog that is already showing. Its positive button opens a settings
	 * screen: the location source settings when needToLocation is true, and this app's details
	 * page otherwise. The neutral button cancels the dialog, which fires listener. canBack
	 * controls the back key, and touching outside never closes it.
	 */
	@SuppressLint("NewApi")
	public static Dialog showGpsSettingsDialog(final Context context, boolean canBack,
			DialogInterface.OnCancelListener listener, final boolean needToLocation) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Dialog) change._access$dispatch(
					"a.(Landroid/content/Context;ZLandroid/content/DialogInterface$OnCancelListener;Z)Landroid/app/Dialog;",
					context, new Boolean(canBack), listener, new Boolean(needToLocation));
		} else {
			AlertDialog.Builder aboutDialog = new TAVAlertDialogBuilder(context);

			aboutDialog.setTitle("\u5b9a\u4f4d\u670d\u52a1\u5df2\u5173\u95ed"
			).setMessage("\u6253\u5f00GPS\u63d0\u9ad8\u5b9a\u4f4d\u7684\u51c6\u786e\u5ea6,\u65b9\u4fbf\u66f4\u51c6\u786e\u5730\u627e\u5230\u60a8\u9644\u8fd1\u7684\u623f\u5c4b\u3002\u73b0\u5728\u5c31\u8bbe\u7f6e\u60a8\u7684GPS?"
			).setPositiveButton("", new DialogInterface.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 2795599288294126119L;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V",
								this, dialog, new Integer(which));
						return;
					}
					TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
							"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
					Intent intent = new Intent();
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
					// Activity, such as an application context. SINGLE_TOP avoids stacking a
					// second copy if the target is already on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					if (needToLocation) {
						intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					} else {
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// The package: URI tells the app details screen which app to open, and
						// getPackageName supplies this app's own name.
						intent.setData(Uri.parse("package:" + context.getPackageName()));
					}

					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException ex) {

						// If the chosen screen has no handler, the same intent is retried with the
						// general settings action; its flags and any package data are kept. A
						// second failure of any kind is only printed.
						intent.setAction(Settings.ACTION_SETTINGS);
						try {
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).setNeutralButton("", new DialogInterface.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 7734592822765178015L;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V",
								this, dialog, new Integer(which));
						return;
					}
					TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
							"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
					dialog.cancel();
				}
			});
			// Created separately from the builder chain so that the Dialog flags below can be
			// applied before show.
			Dialog dlg = aboutDialog.create();
			dlg.setCancelable(canBack);

			dlg.setCanceledOnTouchOutside(false);
			dlg.setOnCancelListener(listener);
			dlg.show();
			return dlg;
		}

	}

	/**
	 * Returns a dialog that is already showing. Its positive button runs the caller's
	 * confirmListener, after which AlertDialog dismisses the dialog by itself, and its neutral
	 * button cancels it. Back closes the dialog and touching outside does not. No cancel listener
	 * is set, so a cancel is not reported to the caller.
	 */
	public static Dialog createNeutralConfirmDialog(final Context context, DialogInterface.OnClickListener confirmListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Dialog) change._access$dispatch(
					"a.(Landroid/content/Context;Landroid/content/DialogInterface$OnClickListener;)Landroid/app/Dialog;",
					context, confirmListener);
		} else {
			AlertDialog.Builder aboutDialog = new TAVAlertDialogBuilder(context);

			aboutDialog.setTitle("");

			aboutDialog.setMessage("");

			Dialog dlg = aboutDialog.setPositiveButton("", confirmListener).setNeutralButton("", new DialogInterface.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = -6587588137819818345L;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V",
								this, dialog, new Integer(which));
						return;
					}
					TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
							"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
					dialog.cancel();
				}
			}).create();
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(false);

			dlg.show();
			return dlg;
		}

	}

	/**
	 * Hands the request to the host activity and does nothing unless context is a BaseActivity.
	 * When tempPhoneNumber has text, openDialPhoneDialog receives both numbers and a null
	 * callback; otherwise openCallPhoneDialog receives them.
	 */
	public static void showCallPhoneDialog(final Context context, String phoneNumber,
			String tempPhoneNumber, String cookieKeyId,
			database.CityDatabaseService dataBaseStatisticsService) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lco/b;)V",
					context, phoneNumber, tempPhoneNumber, cookieKeyId, dataBaseStatisticsService);
			return;
		}

		if (context instanceof com.syvero.base.core.BaseActivity) {
			if (StringUtils.hasText(tempPhoneNumber)) {
				((BaseActivity) context).openDialPhoneDialog(phoneNumber, tempPhoneNumber, "", "",
						null);
			} else {
				((BaseActivity) context).openCallPhoneDialog(phoneNumber, tempPhoneNumber, "", "");
			}
		}
	}

	/**
	 * Same choice as showCallPhoneDialog, but it branches on recordId and forwards callback to
	 * whichever activity method is chosen. A context that is not a BaseActivity is ignored.
	 */
	public static void showDialPhoneDialog(final Context context, String phoneNumber,
			String recordId, final search.HomeSearchBase.PresenterCallback callback) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Lbx/e$a;)V",
					context, phoneNumber, recordId, callback);
			return;
		}

		if (context instanceof BaseActivity) {
			if (StringUtils.hasText(recordId)) {
				((BaseActivity) context).openDialPhoneDialog(phoneNumber, recordId, "", "", callback);
			} else {
				((BaseActivity) context).openCallPhoneDialog(phoneNumber, recordId, "", "", callback);
			}
		}
	}

	/**
	 * Unlike showCallPhoneDialog there is no branch on tempPhoneNumber: a BaseActivity context
	 * always gets openCallPhoneDialog with both numbers.
	 */
	public static void showCallPhoneDialogWithTitle(final Context context, String phoneNumber, String tempPhoneNumber, String title, String cookieKeyId, database.CityDatabaseService dataBaseStatisticsService) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lco/b;)V",
					context, phoneNumber, tempPhoneNumber, title, cookieKeyId, dataBaseStatisticsService);
		} else if (context instanceof com.syvero.base.core.BaseActivity) {
			((BaseActivity) context).openCallPhoneDialog(phoneNumber, tempPhoneNumber, "", "");
		}
	}

	/**
	 * Shows a one-button dialog from model_alert_one_btn_dialog and hides that layout's cancel
	 * button and divider. messageGravity is a Gravity constant applied to the message view; for
	 * example, Gravity.CENTER centers the text. Touching outside does not close the dialog, but
	 * back still does because cancelable keeps its default.
	 */
	public static Dialog showSingleButtonDialog(Context context, String message, int messageGravity, String confirmButtonText, View.OnClickListener confirmButtonClickListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Dialog) change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/String;ILjava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/Dialog;",
					context, message, new Integer(messageGravity), confirmButtonText, confirmButtonClickListener);
		} else {
			final AlertDialog dialog = new TAVAlertDialogBuilder(context).create();
			dialog.setCanceledOnTouchOutside(false);
			// A show that throws is only printed, and the method still goes on to set the content
			// and wire the button.
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			dialog.setContentView(R.layout.model_alert_one_btn_dialog);
			TextView messageTextView = (TextView) dialog.findViewById(R.id.message);
			messageTextView.setText(message);
			messageTextView.setGravity(messageGravity);
			Button confirmButton = (Button) dialog.findViewById(R.id.confirm);
			confirmButton.setText(confirmButtonText);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = -6259213457879696387L;

				@Override
				public void onClick(View v) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					} else {
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						// The dialog is dismissed before the caller's listener runs, so that
						// listener can open another dialog without this one left on screen. A null
						// listener just closes it.
						dialog.dismiss();
						if (confirmButtonClickListener != null) {
							confirmButtonClickListener.onClick(v);
						}
					}

				}
			});

			Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
			cancelButton.setVisibility(View.GONE);
			View btnDivider = dialog.findViewById(R.id.btnDivider);
			btnDivider.setVisibility(View.GONE);

			return dialog;
		}

	}

	/**
	 * Two-button dialog from model_alert_two_btn_dialog with a title and a message. Each button
	 * dismisses the dialog and then calls its own listener if that listener is non-null. Touching
	 * outside or pressing back closes it without calling either listener.
	 */
	public static Dialog showTitledTwoButtonDialog(Context context, CharSequence title, CharSequence message, String confirmButtonText, View.OnClickListener confirmButtonClickListener, String cancelButtonText, View.OnClickListener cancelButtonClickListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Dialog) change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/CharSequence;Ljava/lang/CharSequence;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/Dialog;",
					context, title, message, confirmButtonText, confirmButtonClickListener, cancelButtonText, cancelButtonClickListener);
		} else {
			final AlertDialog dialog = new TAVAlertDialogBuilder(context).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setContentView(R.layout.model_alert_two_btn_dialog);
			TextView messageTextView = (TextView) dialog.findViewById(R.id.message);
			TextView titleTextView = (TextView) dialog.findViewById(butterknife.R.id.title);
			messageTextView.setText(message);
			titleTextView.setText(title);
			Button confirmButton = (Button) dialog.findViewById(R.id.confirm);
			confirmButton.setText(confirmButtonText);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = -4301231287387398549L;

				@Override
				public void onClick(View v) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					} else {
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						dialog.dismiss();
						if (confirmButtonClickListener != null) {
							confirmButtonClickListener.onClick(v);
						}
					}

				}
			});

			Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
			cancelButton.setText(cancelButtonText);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 1302559488467064147L;

				@Override
				public void onClick(View v) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					} else {
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						// Same order as the confirm button: dismiss first, then the optional
						// listener.
						dialog.dismiss();
						if (cancelButtonClickListener != null) {
							cancelButtonClickListener.onClick(v);
						}
					}

				}
			});

			return dialog;
		}

	}

	/**
	 * Two-button dialog built on model_alert_one_btn_dialog, with the layout's cancel button left
	 * visible and labelled cancelButtonText. Each button dismisses the dialog and then calls its
	 * own listener if one is given. Touching outside closes it without calling either listener.
	 */
	public static Dialog showGravityTwoButtonDialog(Context context, CharSequence message, int messageGravity, String confirmButtonText, View.OnClickListener confirmButtonClickListener, String cancelButtonText, View.OnClickListener cancelButtonClickListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Dialog) change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/CharSequence;ILjava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/Dialog;",
					context, message, new Integer(messageGravity), confirmButtonText, confirmButtonClickListener, cancelButtonText, cancelButtonClickListener);
		} else {
			final AlertDialog dialog = new TAVAlertDialogBuilder(context).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setContentView(R.layout.model_alert_one_btn_dialog);
			TextView messageTextView = (TextView) dialog.findViewById(R.id.message);
			messageTextView.setText(message);
			Button confirmButton = (Button) dialog.findViewById(R.id.confirm);
			confirmButton.setText(confirmButtonText);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 3237735517083206745L;

				@Override
				public void onClick(View v) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					} else {
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						dialog.dismiss();
						if (confirmButtonClickListener != null) {
							confirmButtonClickListener.onClick(v);
						}
					}

				}
			});

			Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
			cancelButton.setText(cancelButtonText);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 687817617178623060L;

				@Override
				public void onClick(View v) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					} else {
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						dialog.dismiss();
						if (cancelButtonClickListener != null) {
							cancelButtonClickListener.onClick(v);
						}
					}

				}
			});

			return dialog;
		}

	}

	/**
	 * Passes everything on to showGravityTwoButtonDialog, with Gravity.LEFT as the gravity
	 * argument, and returns the dialog that method shows.
	 */
	public static Dialog showTwoButtonDialog(Context context, CharSequence message, String confirmButtonText, View.OnClickListener confirmButtonClickListener, String cancelButtonText, View.OnClickListener cancelButtonClickListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Dialog) change._access$dispatch(
					"b.(Landroid/content/Context;Ljava/lang/CharSequence;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/Dialog;",
					context, message, confirmButtonText, confirmButtonClickListener, cancelButtonText, cancelButtonClickListener);
		} else {
			return showGravityTwoButtonDialog(context, message, Gravity.LEFT, confirmButtonText, confirmButtonClickListener, cancelButtonText, cancelButtonClickListener);
		}

	}

	/**
	 * Shows a closable dialog that lists prepaid card consumption records as a table: one header
	 * row, then one row per record in list order. When ListUtils.isNotEmpty reports the list
	 * empty, the table gets no rows at all, not even the header.
	 */
	public static void showPrepayCardRecords(final Context context, List<PrepayCardConsumeRecord> records) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/content/Context;Ljava/util/List;)V", context, records);
			return;
		}

		final AlertDialog dialog = new TAVAlertDialogBuilder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setContentView(R.layout.model_prepay_card_records);
		dialog.findViewById(R.id.alert_btn_close).setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = 9169067574815274880L;

			@Override
			public void onClick(View v) {
				FlashChange change1 = $flashChange;
				if (change1 != null) {
					change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// The null and isShowing checks make a repeated tap on the close button harmless.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});

		TextView title = (TextView) dialog.findViewById(R.id.alert_title);
		title.setText(R.string.label_personalcenter_prepayRecord);

		MyTableLayout tableLayout = (MyTableLayout) dialog.findViewById(R.id.myTableLayout);
		if (ListUtils.isNotEmpty(records)) {
			tableLayout.addView(createRecordHeaderView(context));
			for (PrepayCardConsumeRecord record : records) {
				// Both amounts go through StringUtils2.formatTwoDecimals and are turned into
				// Strings by concatenation. The order number is passed as it is.
				tableLayout.addView(createRecordRowView(context, record.orderNumber, "" + StringUtils2.formatTwoDecimals(record.totalAmount), "" + StringUtils2.formatTwoDecimals(record.payAmount), String.valueOf(record.orderStatus)));
			}
		}

		// Sizing happens only after all rows are added, because the measure in
		// fitDialogWithMargins reads the decor view's current content. A long list is capped by
		// the height limit applied there.
		fitDialogWithMargins(dialog);
	}

	/**
	 * Inflates one layout_record_row and fills its three columns with header text in gray. It uses
	 * the same layout as createRecordRowView, so header and data columns line up.
	 */
	private static View createRecordHeaderView(Context context) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (View) change._access$dispatch("b.(Landroid/content/Context;)Landroid/view/View;", context);
		} else {
			View rowView = LayoutInflater.from(context).inflate(R.layout.layout_record_row, null);

			MyTableLayout tableLayout = (MyTableLayout) rowView.findViewById(2131300179);

			TextView orderNumberView = (TextView) rowView.findViewById(R.id.column_order_number);
			TextView totalAmountView = (TextView) rowView.findViewById(R.id.column_total_amount);
			TextView payAmountView = (TextView) rowView.findViewById(R.id.column_pay_amount);

			orderNumberView.setText("");
			orderNumberView.setTextColor(context.getResources().getColor(R.color.gray));

			totalAmountView.setText("");
			totalAmountView.setTextColor(context.getResources().getColor(R.color.gray));

			payAmountView.setText("");
			payAmountView.setTextColor(context.getResources().getColor(R.color.gray));

			return rowView;
		}

	}

	/**
	 * Builds one data row: the order number in gray and both amounts in dark, each in its own
	 * column of layout_record_row.
	 */
	private static View createRecordRowView(Context context, String orderNumber, String totalAmount, String payAmount, String recordStatus) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (View) change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/view/View;",
					context, orderNumber, totalAmount, payAmount, recordStatus);
		} else {
			View rowView = LayoutInflater.from(context).inflate(R.layout.layout_record_row, null);

			MyTableLayout tableLayout = (MyTableLayout) rowView.findViewById(2131300179);

			TextView orderNumberView = (TextView) rowView.findViewById(R.id.column_order_number);
			TextView totalAmountView = (TextView) rowView.findViewById(R.id.column_total_amount);
			TextView payAmountView = (TextView) rowView.findViewById(R.id.column_pay_amount);
			orderNumberView.setText(orderNumber);
			orderNumberView.setTextColor(context.getResources().getColor(R.color.gray));

			totalAmountView.setText(totalAmount);
			totalAmountView.setTextColor(context.getResources().getColor(R.color.dark));

			payAmountView.setText(payAmount);
			payAmountView.setTextColor(context.getResources().getColor(R.color.dark));

			return rowView;
		}

	}

	/**
	 * Returns a simple closable alert from model_alert_dlg with a title and message and the icon
	 * hidden. Back, touching outside and the close button all close it, and it is sized by
	 * fitDialogWithMargins before it is returned.
	 */
	public static Dialog showTitledAlertDialog(Context context, String title, String message) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Dialog) change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Landroid/app/Dialog;",
					context, title, message);
		} else {
			View mViewDlg = LayoutInflater.from(context).inflate(R.layout.model_alert_dlg, null);
			AlertDialog dlg = new TAVAlertDialogBuilder(context).create();
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
			((TextView) mViewDlg.findViewById(R.id.alert_title)).setText(title);
			((TextView) mViewDlg.findViewById(R.id.alert_msg)).setText(message);
			mViewDlg.findViewById(R.id.alert_icon).setVisibility(View.GONE);
			mViewDlg.findViewById(R.id.alert_btn_close).setOnClickListener(new View.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 8392002074665389225L;

				@Override
				public void onClick(View v) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
						return;
					}
					TASMDispatcher.dispatchVirtualMethod(this, v,
							"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					if (dlg != null && dlg.isShowing()) {
						dlg.dismiss();
					}

				}
			});
			// The view is filled before it is attached. Setting it after show replaces the
			// AlertDialog's built-in layout, and the click listener above reaches dlg because that
			// variable is never reassigned.
			dlg.setContentView(mViewDlg);

			fitDialogWithMargins(dlg);

			return dlg;
		}

	}

	/**
	 * A date for which StringUtils2.isEmpty is true opens the picker on the current day. Any other
	 * value is parsed by DateUtils2.parseDate; on a ParseException the stack trace is printed and
	 * no picker appears.
	 */
	public static void showDatePickerDialog(Context context, String date, DatePickerDialog.OnDateSetListener onDateSetListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/String;Landroid/app/DatePickerDialog$OnDateSetListener;)V",
					context, date, onDateSetListener);
			return;
		}

		try {
			if (StringUtils2.isEmpty(date)) {
				showDatePickerDialogForDate(context, new Date(), onDateSetListener);
			} else {
				showDatePickerDialogForDate(context, DateUtils2.parseDate(date), onDateSetListener);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public static void showDatePickerDialogForDate(Context context, Date date, DatePickerDialog.OnDateSetListener onDateSetListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/util/Date;Landroid/app/DatePickerDialog$OnDateSetListener;)V",
					context, date, onDateSetListener);
			return;
		}

		// The Calendar uses the default time zone and locale. Calendar.MONTH is zero-based, which
		// is the convention DatePickerDialog expects, so a March date passes 2 unchanged, and the
		// listener also receives a zero-based month.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// The picker is shown here and not returned, so only onDateSetListener and the user's own
		// actions end it.
		DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, onDateSetListener, year, month, day);
		datePickerDialog.show();
	}

	/**
	 * Resizes a dialog's window to fit its content and centers it. The decor view is measured at
	 * exactly the screen width and at most the screen height minus the status bar, and the
	 * measured size is written into the window attributes. Call it only after the content is set,
	 * or the measure sees the old layout.
	 */
	public static void fitDialogToContent(Dialog dialog) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/app/Dialog;)V", dialog);
			return;
		}

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = window.getAttributes();
		ScreenUtils sUtils = new ScreenUtils(dialog.getContext());
		View view = dialog.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(sUtils.getScreenWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(sUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(dialog.getContext()), View.MeasureSpec.AT_MOST));

		lp.height = view.getMeasuredHeight();
		lp.width = view.getMeasuredWidth();
		window.setAttributes(lp);
	}

	/**
	 * Same as fitDialogToContent, but the width is reduced by 20 dp and the height limit by a
	 * further 100 dp, which leaves margins around the dialog.
	 */
	public static void fitDialogWithMargins(Dialog dialog) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("b.(Landroid/app/Dialog;)V", dialog);
			return;
		}

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = window.getAttributes();
		ScreenUtils sUtils = new ScreenUtils(dialog.getContext());
		View view = dialog.getWindow().getDecorView();
		// For example, with a 1080 by 1920 screen, a 72 pixel status bar, and dpToPx returning 60
		// and 300, the width is fixed at 1020 and the height capped at 1548. A short dialog keeps
		// its smaller measured height.
		view.measure(View.MeasureSpec.makeMeasureSpec(sUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(sUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(dialog.getContext()) - ScreenUtils.dpToPx(100.0F), View.MeasureSpec.AT_MOST));

		lp.height = view.getMeasuredHeight();
		lp.width = view.getMeasuredWidth();
		window.setAttributes(lp);
	}

	/**
	 * Shows a dialog from dialog_alert_close with a close image and a second button. Both only
	 * dismiss it, and it is then sized by fitDialogToContent.
	 */
	public static void showCloseDialog(Context context) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/content/Context;)V", context);
			return;
		}

		final AlertDialog dialog = new TAVAlertDialogBuilder(context).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		// Window animations are set before show so the opening animation already uses
		// dialogWindowAnim.
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.show();
		dialog.setContentView(R.layout.dialog_alert_close);
		ImageView btnClose = (ImageView) dialog.findViewById(R.id.img_close);
		Button btnYes = (Button) dialog.findViewById(2131296689);
		btnYes.setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = 21594030091257088L;

			@Override
			public void onClick(View v) {
				FlashChange change1 = $flashChange;
				if (change1 != null) {
					change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = -160489044732058566L;

			@Override
			public void onClick(View v) {
				FlashChange change1 = $flashChange;
				if (change1 != null) {
					change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		// Sized last, after the content and listeners are in place, so the measure covers the
		// final layout.
		fitDialogToContent(dialog);
	}

	/**
	 * Yes/no dialog from dialog_close with a title and content text. The no button dismisses it;
	 * the yes button dismisses it and then calls the listener if that listener is non-null. Back
	 * closes it and touching outside does not. Nothing is returned, so the caller cannot close it
	 * from code.
	 */
	public static void showActionDialog(Context context, String title, String content, final View.OnClickListener confirmButtonClickListener) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;)V",
					context, title, content, confirmButtonClickListener);
			return;
		}

		final AlertDialog dialog = new TAVAlertDialogBuilder(context).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.show();
		dialog.setContentView(R.layout.dialog_close);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
		tvTitle.setText(title);
		tvContent.setText(content);

		dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = -5310945297870950718L;

			@Override
			public void onClick(View v) {
				FlashChange change1 = $flashChange;
				if (change1 != null) {
					change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = 4606591930746533600L;

			@Override
			public void onClick(View v) {
				FlashChange change1 = $flashChange;
				if (change1 != null) {
					change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Runs after the dismiss, so the caller's action sees this dialog already gone.
				if (confirmButtonClickListener != null) {
					confirmButtonClickListener.onClick(v);
				}
			}
		});

	}

}
