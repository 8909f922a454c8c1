package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;

import java.util.Locale;

/** Small pieces of the merchant order rows and detail: review-audit state, count-down text. */
public class OrderButtonHelper {

    /** Shows the audit state of the landlord's reply ("审核中" ...) on {@code view}, hidden when there is none. */
    public static void showAuditState(TextView view, String audit) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(audit)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(audit);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Remaining seconds as "HH:mm:ss" (a negative count shows "00:00:00"). */
    public static String formatCountDown(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /** True when a rate figure is a number (its "%" sign is then shown); "无数据" and empty are not. */
    public static boolean hasRateValue(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return false;
        }
        try {
            Double.parseDouble(rate.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Opens the page behind an order button (a chat with the guest, the pay reminder ...); a button without a link does nothing. */
    public static void openButtonLink(Context context, ButtonsModel button) {
        if (button != null && !TextUtils.isEmpty(button.url)) {
            ChatLauncher.openUrl(context, button.url);
        }
    }

    /**
     * Sizes a tab's number badge by its digit count: 1 gives a 16dp circle, 2 a 22dp and 3 ("99+")
     * a 28dp pill; a missing badge is left alone.
     */
    public static void adjustBadgeSize(TextView badge, int type) {
        if (badge == null) {
            return;
        }
        int widthDp = type <= 1 ? 16 : (type == 2 ? 22 : 28);
        android.view.ViewGroup.LayoutParams params = badge.getLayoutParams();
        if (params != null) {
            params.width = DensityUtils.dip2px(widthDp);
            badge.setLayoutParams(params);
        }
    }
}
