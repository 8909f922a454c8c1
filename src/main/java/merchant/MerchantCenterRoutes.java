package merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.merchantcenter.main.activity.MainMenuActivity;

/** Pages of the merchant center that are opened from more than one place. */
public class MerchantCenterRoutes {
    /** The order tab (fragment index 0) of the merchant home, where ignored orders are listed. */
    private static final int ORDER_TAB = 0;

    public static void openIgnoredOrderPage(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainMenuActivity.class);
        intent.putExtras(extras);
        intent.putExtra("tab_index", ORDER_TAB);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
