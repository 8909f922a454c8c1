package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.library.share.ShareDialog;
import com.library.share.ShareInfo;
import com.syvero.hotel.model.orderInfo;
import com.syvero.hotel.model.orderInfoWW;

/**
 * Shares a booked order (the house's name and picture and the stay date) through the share sheet,
 * and hands the host's new intents and activity results (Weibo, QQ replies) on to the open sheet.
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    private ShareDialog dialog;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** Nothing happens for a null order. */
    public void share(FragmentActivity activity, orderInfo order) {
        if (order != null) {
            show(activity, order.unitName, order.checkInDate, order.unitDefaultPicture);
        }
    }

    public void share(FragmentActivity activity, orderInfoWW order) {
        if (order != null) {
            show(activity, order.unitName, order.checkInDate == null ? null
                    : com.syvero.hotel.SyveRoApplication.dateFormat.format(order.checkInDate), order.unitDefaultPicture);
        }
    }

    private void show(FragmentActivity activity, String houseName, String checkInDate, String picture) {
        ShareInfo info = new ShareInfo();
        info.setShareTitle(houseName);
        info.setShareDescription(checkInDate == null ? houseName : "入住日期 " + checkInDate);
        info.setShareImageUrl(picture);
        dialog = ShareDialog.newInstance(info);
        dialog.show(activity.getSupportFragmentManager(), "share");
    }

    public void handleIntent(Intent intent) {
        if (dialog != null) {
            dialog.handleNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (dialog != null) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
