/*
 * Builds the app's AlertDialog, DatePickerDialog and ProgressDialog instances from plain
 * arguments. The show methods display the dialog at once, while the create methods return it for
 * the caller to show. Custom button listeners are attached by bind, which needs the dialog's
 * Button views, so it runs only after show(), either right after it or in an OnShowListener. A
 * bound button closes the dialog first and then calls its listener with the button view. Many
 * public methods only forward to another one under a different name, and some first build their
 * message from gift card, order or house data.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.model.Content;

/**
 * The app's plain dialogs: a message with one button, a message with two buttons, a call prompt
 * and the loading spinners. Button listeners receive the button view; the dialog closes after a
 * button is tapped.
 */
public class DialogHelper {

    /** A message with one button; {@code gravity} aligns the message text. */
    public static Dialog showMessage(Context context, String message, int gravity, String buttonText,
                                     View.OnClickListener listener) {
        // The button gets no listener here; bind takes over its click handling after show.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .create();
        // Shown before bind and findViewById because the buttons and the message view exist only
        // once the dialog is shown; before that getButton gives null and bind does nothing.
        dialog.show();
        bind(dialog, AlertDialog.BUTTON_POSITIVE, listener);
        // android.R.id.message is the TextView that holds the message; if it cannot be found, the
        // gravity is not applied.
        TextView text = dialog.findViewById(android.R.id.message);
        if (text != null) {
            text.setGravity(gravity);
        }
        return dialog;
    }

    /**
     * Forwards unchanged to showMessage, as do showAlertDialog, showDialog, showTipDialog and
     * showMessageDialog with this parameter list.
     */
    public static Dialog showAlert(Context context, String message, int gravity, String buttonText,
                                   View.OnClickListener listener) {
        return showMessage(context, message, gravity, buttonText, listener);
    }

    public static Dialog showAlertDialog(Context context, String message, int gravity, String buttonText,
                                         View.OnClickListener listener) {
        return showMessage(context, message, gravity, buttonText, listener);
    }

    public static Dialog showDialog(Context context, String message, int gravity, String buttonText,
                                    View.OnClickListener listener) {
        return showMessage(context, message, gravity, buttonText, listener);
    }

    public static Dialog showTipDialog(Context context, String message, int gravity, String buttonText,
                                       View.OnClickListener listener) {
        return showMessage(context, message, gravity, buttonText, listener);
    }

    public static Dialog showMessageDialog(Context context, String message, int gravity, String buttonText,
                                           View.OnClickListener listener) {
        return showMessage(context, message, gravity, buttonText, listener);
    }

    /** A titled message that closes with the system "OK" button. */
    public static Dialog showTipDialog(Context context, String title, String message) {
        // The OK button has no listener; AlertDialog closes itself when a button is tapped, so
        // nothing else is bound.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Same as the titled showTipDialog; showGiftCardDetail shows its text through it.
     */
    public static Dialog showDialog(Context context, String title, String message) {
        return showTipDialog(context, title, message);
    }

    /** A message with a left (negative) and a right (positive) button. */
    /** A gift card's detail: number, amounts, expiry, source, its rules and where it was spent. */
    public static Dialog showGiftCardDetail(Context context, com.syvero.hotel.model.GiftCardDetail detail) {
        StringBuilder text = new StringBuilder();
        // Number, face value, balance, amount used and expiry are always written, each on its own
        // line, with amounts after the yuan sign.
        text.append("卡号: ").append(detail.cardNumber)
                .append("\n面额: ¥").append(detail.amount)
                .append("\n余额: ¥").append(detail.balance)
                .append("\n已使用: ¥").append(detail.getConsumedAmount())
                .append("\n有效期至: ").append(detail.expiredDate);
        if (detail.source != null) {
            text.append("\n来源: ").append(detail.source);
        }
        // Each rule and then each use record goes on its own line; a null list adds nothing.
        if (detail.rules != null) {
            for (String rule : detail.rules) {
                text.append("\n").append(rule);
            }
        }
        if (detail.records != null) {
            for (com.syvero.hotel.model.GiftCardUseRecord record : detail.records) {
                // A record reads as the house name, check-in and check-out joined by "~", then the
                // amount.
                text.append("\n").append(record.unitName).append(" ").append(record.checkInDate).append("~")
                        .append(record.checkOutDate).append(" ¥").append(record.amount);
            }
        }
        // Shown under a fixed title with the single OK button.
        return showDialog(context, "礼品卡详情", text.toString());
    }

    /** A list of choices; tapping one closes the dialog and hands its index to the listener. */
    public static Dialog showListDialog(Context context, String[] items, final android.widget.AdapterView.OnItemClickListener listener) {
        // Rows set with setItems close the dialog on their own after a tap.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // The chosen index is passed both as position and as id, with the
                            // dialog's ListView as parent and no row view.
                            listener.onItemClick(((AlertDialog) d).getListView(), null, which, which);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog createConfirmDialog(Context context, String message, String leftText,
                                             View.OnClickListener leftListener, String rightText,
                                             View.OnClickListener rightListener) {
        // Both buttons start with no listener; the real ones are attached by bind in the
        // OnShowListener.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(leftText, null)
                .setPositiveButton(rightText, null)
                .create();
        // The buttons exist only once the dialog is shown, so binding waits for onShow; the caller
        // must show the returned dialog, and binding repeats each time it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                bind(dialog, AlertDialog.BUTTON_NEGATIVE, leftListener);
                bind(dialog, AlertDialog.BUTTON_POSITIVE, rightListener);
            }
        });
        return dialog;
    }

    /** A titled message with a left (negative) and a right (positive) button, not yet shown. */
    public static Dialog createDialog(Context context, String title, String message, String leftText,
                                      View.OnClickListener leftListener, String rightText,
                                      View.OnClickListener rightListener) {
        Dialog dialog = createConfirmDialog(context, message, leftText, leftListener, rightText, rightListener);
        // The message and buttons come from createConfirmDialog; only the title is added here.
        dialog.setTitle(title);
        return dialog;
    }

    /** A title with a left (negative) and a right (positive) button, not yet shown. */
    public static Dialog createDialog(Context context, String title, String leftText,
                                      View.OnClickListener leftListener, String rightText,
                                      View.OnClickListener rightListener) {
        // A null message leaves only the title and the two buttons.
        Dialog dialog = createConfirmDialog(context, null, leftText, leftListener, rightText, rightListener);
        dialog.setTitle(title);
        return dialog;
    }

    /** Receives the stars chosen in a rating dialog when its right button is tapped. */
    public interface RatingListener {
        void onRate(float rating);
    }

    /**
     * A titled five-star rating starting at rating; the right button hands the chosen stars to
     * rateListener, the left one only closes. Not yet shown.
     */
    public static Dialog createDialog(Context context, String title, float rating, String leftText,
                                      View.OnClickListener leftListener, String rightText,
                                      final RatingListener rateListener, DialogInterface.OnDismissListener dismissListener) {
        // Built first so the right-button handler can read its rating at tap time; false keeps it
        // editable by the user.
        final RatingBar bar = ratingBar(context, rating, false);
        // bind wraps this handler, so the dialog is already dismissed when onRate runs; the bar
        // still holds the chosen rating.
        Dialog dialog = createConfirmDialog(context, null, leftText, leftListener, rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateListener != null) {
                    rateListener.onRate(bar.getRating());
                }
            }
        });
        ((AlertDialog) dialog).setView(bar);
        dialog.setTitle(title);
        // Runs whenever the dialog closes, including after either button.
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    /** A titled read-only five-star rating with one button. Not yet shown. */
    public static Dialog createDialog(Context context, String title, float rating, String buttonText,
                                      View.OnClickListener listener) {
        // The bar is an indicator here, so its stars cannot be changed.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(ratingBar(context, rating, true))
                .setPositiveButton(buttonText, null)
                .create();
        // As in createConfirmDialog, the button is bound only once it exists after show.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                bind(dialog, AlertDialog.BUTTON_POSITIVE, listener);
            }
        });
        return dialog;
    }

    /**
     * Five stars moving in whole-star steps; indicator true makes the bar read-only.
     */
    private static RatingBar ratingBar(Context context, float rating, boolean indicator) {
        RatingBar bar = new RatingBar(context);
        bar.setNumStars(5);
        bar.setStepSize(1f);
        bar.setRating(rating);
        bar.setIsIndicator(indicator);
        return bar;
    }

    public static Dialog showConfirmDialog(Context context, String message, String leftText,
                                           View.OnClickListener leftListener, String rightText,
                                           View.OnClickListener rightListener) {
        // Created and then shown, so the OnShowListener set by createConfirmDialog binds the
        // buttons.
        Dialog dialog = createConfirmDialog(context, message, leftText, leftListener, rightText, rightListener);
        dialog.show();
        return dialog;
    }

    /** Asks the guest to rate the app in the app market; the listener runs on "去评价", "以后再说" only closes. */
    public static Dialog showEvaluationDialog(Context context, View.OnClickListener evaluateListener) {
        // The left button passes a null listener, so bind only dismisses the dialog on it.
        return showConfirmDialog(context, "喜欢我们的应用吗？去应用市场给我们评个分吧", "以后再说", null, "去评价", evaluateListener);
    }

    /**
     * Forwards to showConfirmDialog, as does showMessageDialog below; createTipDialog forwards to
     * createConfirmDialog without showing.
     */
    public static Dialog showDialog(Context context, String message, String leftText,
                                    View.OnClickListener leftListener, String rightText,
                                    View.OnClickListener rightListener) {
        return showConfirmDialog(context, message, leftText, leftListener, rightText, rightListener);
    }

    /** A date picker opened on the y-M-d date given (today when it is empty or unreadable). */
    public static Dialog showDatePicker(Context context, String date, DatePickerDialog.OnDateSetListener listener) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // A null date gives no parts, and any text that does not split into exactly three parts on
        // "-" leaves the calendar at today.
        String[] parts = date == null ? new String[0] : date.trim().split("-");
        if (parts.length == 3) {
            try {
                // All three numbers are parsed before set runs, so a bad part throws before the
                // calendar changes. The month is lowered by one because Calendar months count from
                // 0. Out-of-range values roll over because Calendar is lenient by default.
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (NumberFormatException ignored) {
                calendar = java.util.Calendar.getInstance();
            }
        }
        // The picker opens on the calendar's year, month and day; the listener receives the date
        // picked.
        DatePickerDialog dialog = new DatePickerDialog(context, listener, calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }

    public static Dialog createTipDialog(Context context, String message, String leftText,
                                         View.OnClickListener leftListener, String rightText,
                                         View.OnClickListener rightListener) {
        return createConfirmDialog(context, message, leftText, leftListener, rightText, rightListener);
    }

    public static Dialog showMessageDialog(Context context, String message, String leftText,
                                           View.OnClickListener leftListener, String rightText,
                                           View.OnClickListener rightListener) {
        return showConfirmDialog(context, message, leftText, leftListener, rightText, rightListener);
    }

    /**
     * Asks whether to call {@code phone} (shown as {@code displayText}) and opens the dialer on yes.
     * The unit id and the last argument belong to the call record the caller keeps.
     */
    public static Dialog showCallDialog(final Context context, String displayText, final String phone,
                                        String unitId, Object record) {
        // Cancel and OK use the system labels; only OK leads to the dialer.
        return showConfirmDialog(context, displayText, context.getString(android.R.string.cancel), null,
                context.getString(android.R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call.
                        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // Needed when context is not an Activity, since starting an activity from
                        // such a context requires a new task.
                        dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(dial);
                    }
                });
    }

    /** A spinner dialog, not yet shown. */
    public static ProgressDialog createProgressDialog(Context context, boolean cancelable,
                                                      DialogInterface.OnCancelListener cancelListener) {
        // cancelable controls the back key, and touches outside never cancel; the cancel listener
        // runs on a cancel, not when the dialog is dismissed in code.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /**
     * Forwards to createProgressDialog; the dialog is not shown.
     */
    public static ProgressDialog createLoadingDialog(Context context, boolean cancelable,
                                                     DialogInterface.OnCancelListener cancelListener) {
        return createProgressDialog(context, cancelable, cancelListener);
    }

    public static ProgressDialog showProgressDialog(Context context, boolean cancelable,
                                                    DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = createProgressDialog(context, cancelable, cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Replaces the button's click handling, so the AlertDialog's own close-on-tap no longer runs
     * and the dismiss here takes its place.
     */
    private static void bind(final Dialog dialog, int which, final View.OnClickListener listener) {
        // Every dialog passed in from this class is an AlertDialog, so the cast holds for these
        // callers.
        Button button = ((AlertDialog) dialog).getButton(which);
        // getButton gives null before the dialog is shown, and then no listener is attached.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener sees a closed dialog and
                // may open another; a null listener makes the button only close the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * The taste voucher rules from the cached home page config, or the default rules when the
     * config holds none.
     */
    public static Dialog showTicketRuleDialog(Context context) {
        String rule = null;
        // The cached home page config, read through PreferenceUtils with "common_config" and
        // "homepage".
        String data = PreferenceUtils.getString("common_config", "homepage");
        if (StringUtils.isNotEmpty(data)) {
            // Parsed by StringUtils.fromJson into Content; when that yields null, the default rule
            // is used.
            Content content = StringUtils.fromJson(data, new TypeToken<Content>() {
            }.getType());
            if (content != null) {
                rule = content.tasteVoucherRule;
            }
        }
        // Missing or empty rules in the config fall back to the rule text in the app's string
        // resources.
        if (StringUtils.isEmpty(rule)) {
            rule = context.getString(com.syvero.hotel.R.string.taste_voucher_rules_default);
        }
        // Titled from resources, with the rule as the message and the single OK button.
        return showDialog(context, context.getString(com.syvero.hotel.R.string.taste_voucher_rules), rule);
    }

    /** What fast booking means (a fast-booking house is booked without waiting for the host). */
    public static Dialog showFastBookDialog(Context context) {
        // Both title and text come from string resources.
        return showTipDialog(context, context.getString(com.syvero.hotel.R.string.fast_book_title),
                context.getString(com.syvero.hotel.R.string.fast_book_tip));
    }

    /** The surroundings' introduction of a house. */
    public static Dialog showSurroundingDialog(Context context, com.syvero.hotel.model.unitDetail unit) {
        // Reads unit.surrounding.introduction directly, so both unit and its surrounding must be
        // set.
        return showTipDialog(context, "周边推荐", unit.surrounding.introduction);
    }

    /** A house's check-in rules: its prompt, then its remarks, each when present. */
    public static Dialog showRuleDialog(Context context, String title, com.syvero.hotel.model.unitDetail unit) {
        StringBuilder rules = new StringBuilder();
        if (StringUtils.isNotEmpty(unit.hotelPrompt)) {
            rules.append(unit.hotelPrompt);
        }
        if (StringUtils.isNotEmpty(unit.hotelRemarks)) {
            // The newline goes between the two parts only when both are present; with neither, the
            // dialog shows an empty message.
            rules.append(rules.length() > 0 ? "\n" : "").append(unit.hotelRemarks);
        }
        return showTipDialog(context, title, rules.toString());
    }

    /** The wifi name and password of an order's house. */
    public static Dialog showWifiDialog(Context context, String title, com.syvero.hotel.model.OrderTips tips) {
        // A missing wifi name or password shows as an empty value after its label.
        return showTipDialog(context, title, "WIFI：" + (tips.getWifi() == null ? "" : tips.getWifi())
                + "\n密码：" + (tips.getWifiPWD() == null ? "" : tips.getWifiPWD()));
    }

    /** Lets the user pick one of the orders (the current one checked); the pick goes to reSelectOrderTips. */
    public static Dialog showOrderSelectDialog(final com.syvero.hotel.business.profile.HouseKeeperActivity activity,
                                               String title, final java.util.List<com.syvero.hotel.model.OrderTips> orders,
                                               int position) {
        String[] items = new String[orders.size()];
        for (int i = 0; i < items.length; i++) {
            com.syvero.hotel.model.OrderTips tips = orders.get(i);
            // Each choice reads as the house name, two spaces, then the check-in date.
            items[i] = tips.getUnitName() + "  " + tips.getCheckInDate();
        }
        // position is the row checked at first; single-choice rows do not close the dialog, so it
        // stays open after a pick.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Each tap hands the chosen order straight back to the activity.
                        activity.reSelectOrderTips(orders.get(which));
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** Asks to confirm, then asks the server to cancel the overseas order; callback gets the answer. */
    public static Dialog showCancelOrderDialog(final Context context, final com.syvero.base.net.NetCallback callback,
                                               final long orderId) {
        // Runs only on "确定"; "取消" just closes the dialog through bind.
        return showConfirmDialog(context, "确定要取消这个订单吗？", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.syvero.hotel.common.net.request.CancelOrderWWRequestParams params =
                        new com.syvero.hotel.common.net.request.CancelOrderWWRequestParams();
                // The order id is the only parameter set on the request.
                params.parameter.orderID = orderId;
                // The headers from RequestHeaderBuilder, the response type and the URL for the
                // request's enum type are set before create. create takes the context and the
                // callback the caller gave.
                new com.syvero.base.net.RequestConfig.Builder<>().addHeader(app.util.RequestHeaderBuilder.build(context))
                        .setParams(params)
                        .setResponseType(new TypeToken<com.syvero.hotel.common.net.response.CancelOrderWWResponse>() {
                        }.getType())
                        .setUrl(com.syvero.hotel.dal.ApiHelper.getFunctionUrl(params.getEnumType()))
                        .create(context, callback);
            }
        });
    }
}
