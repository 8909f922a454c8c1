package unnamed;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/** User-action logging of the cashier screen: more pay types shown, a pay type paid with, a failure, leaving unpaid. */
public class PayOnlineStats {

    private final BaseActivity activity;

    public PayOnlineStats(BaseActivity activity) {
        this.activity = activity;
    }

    public void onExpandAll() {
        track("更多支付方式", "1", null);
    }

    public void onPay(int paymentType, String payTypeName, String unitId) {
        track(payTypeName, "2-" + paymentType, unitId);
    }

    public void onPayFailed(String message) {
        track("支付失败", "3", message);
    }

    /** Leaving the cashier unpaid; confirmed tells whether the user confirmed the leave dialog. */
    public void onGiveUpPay(boolean confirmed) {
        track(confirmed ? "放弃支付" : "继续支付", "4", null);
    }

    private void track(String text, String pos, String link) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(text).buildActPos(pos).buildActItemLink(link).build());
    }
}
