/*
 * Starts merchant-center pages by explicit intent, copying any extras the caller passes. Most
 * routes go through one helper. Only the ignored-order route adds its own tab extra and task
 * flags, so it returns to an existing home screen instead of stacking a new one. From a
 * non-Activity context every route adds FLAG_ACTIVITY_NEW_TASK.
 */
package merchantlink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.app.Activity;

import com.syvero.merchantcenter.comment.activity.CommentListActivity;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;
import com.syvero.merchantcenter.payment.activity.ReceivableStyleSelectActivity;
import com.syvero.merchantcenter.payment.activity.SettlementTypeActivity;
import com.syvero.merchantcenter.payment.activity.WalletReceiptActivity;
import com.syvero.merchantcenter.payment.activity.WithdrawAmountActivity;
import com.syvero.merchantcenter.payment.activity.WithdrawSelectTypeActivity;
import com.syvero.merchantcenter.report.v.activity.MoneyBalancesActivity;
import com.syvero.merchantcenter.store.activity.NewMsgNoticeActivity;

/** Pages of the merchant center that are opened from more than one place. */
public class MerchantCenterRoutes {
    /** The order tab (fragment index 0) of the merchant home, where ignored orders are listed. */
    private static final int ORDER_TAB = 0;

    public static void openIgnoredOrderPage(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainMenuActivity.class);
        // A null Bundle is allowed and just adds nothing.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Set after the caller's extras, so it replaces any tab_index they carry; the home always
        // opens on the order tab.
        intent.putExtra("tab_index", ORDER_TAB);
        // With CLEAR_TOP and SINGLE_TOP, a MainMenuActivity already in the task is brought back
        // and the pages above it are closed. That instance receives the intent in onNewIntent
        // instead of a second copy being made.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android refuses to start an activity from a non-Activity context without NEW_TASK, so
        // only non-Activity callers get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openNewMsgNotification(Context context, Bundle extras) {
        open(context, NewMsgNoticeActivity.class, extras);
    }

    /** The money box home (balance, withdraw and settings) is MoneyBalancesActivity. */
    public static void openMoneyBoxHomeInfo(Context context, Bundle extras) {
        open(context, MoneyBalancesActivity.class, extras);
    }

    public static void openSettlementTypePage(Context context, Bundle extras) {
        open(context, SettlementTypeActivity.class, extras);
    }

    /** The settlement settings page the money box opens once a receipt account is set. */
    public static void openSettlementSet(Context context, Bundle extras) {
        open(context, WalletReceiptActivity.class, extras);
    }

    public static void openReceivableStyleSelect(Context context, Bundle extras) {
        open(context, ReceivableStyleSelectActivity.class, extras);
    }

    public static void openWithdrawAmountPage(Context context, Bundle extras) {
        open(context, WithdrawAmountActivity.class, extras);
    }

    public static void openWithdrawSelectTypePage(Context context, Bundle extras) {
        open(context, WithdrawSelectTypeActivity.class, extras);
    }

    public static void openMerchantCommentList(Context context, Bundle extras) {
        open(context, CommentListActivity.class, extras);
    }

    /**
     * Example: from an Activity with null extras, the intent carries no extras and no flags; from
     * the application context it gets NEW_TASK.
     */
    private static void open(Context context, Class<?> page, Bundle extras) {
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
