package unnamed;

import android.content.Context;
import android.view.View;

import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.product.model.BriefIntroductionModel;
import com.syvero.hotel.business.product.model.UnitCheckInIntroModel;
import com.syvero.hotel.business.sale.model.SalesBadge;
import com.syvero.hotel.business.product.model.UnitCheckinSpecialIntroAndFeeGroupModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;

import java.util.List;

/**
 * Dialogs the older screens open: a message with two buttons, each with its own action (null just
 * closes), and a titled explanation.
 */
public class FacilityNavigator {

    public static void showDialog(Context context, String message, String firstButton, View.OnClickListener firstListener,
                                  String secondButton, View.OnClickListener secondListener) {
        DialogUtils.showTwoButtonDialog(context, message, firstButton, firstListener, secondButton, secondListener);
    }

    public static void showInfoDialog(Context context, String title, String content) {
        DialogUtils.showTitledAlertDialog(context, title, content);
    }

    /** The house's other check-in information, as a titled explanation; the tap is logged. */
    public static void showCheckinInfo(Context context, String info, int unitId, int unitStatus) {
        ClickTracker.track(context, "unit_detail_checkin_info", unitId, unitStatus == 3);
        DialogUtils.showTitledAlertDialog(context, "其他入住信息", info);
    }
    /** The places around the house, group by group, as a titled explanation. */
    public static void showGeoPositions(Context context, List<UnitGeoPositionModel> groups) {
        StringBuilder text = new StringBuilder();
        for (UnitGeoPositionModel group : groups) {
            text.append(group.groupName).append('\n');
            if (group.geoPositionList != null) {
                appendIntroductions(text, group.geoPositionList);
            }
        }
        DialogUtils.showTitledAlertDialog(context, "周边位置", text.toString().trim());
    }

    /** The ways to reach the house, as a titled explanation. */
    public static void showTrafficInfos(Context context, List<BriefIntroductionModel> infos) {
        StringBuilder text = new StringBuilder();
        appendIntroductions(text, infos);
        DialogUtils.showTitledAlertDialog(context, "交通信息", text.toString().trim());
    }

    /** All check-in intro and fee groups of the house: each group's title, then its entries ("name:intro"). */
    public static void showCheckInIntroductions(Context context, List<UnitCheckinSpecialIntroAndFeeGroupModel> groups) {
        StringBuilder text = new StringBuilder();
        if (groups != null) {
            for (UnitCheckinSpecialIntroAndFeeGroupModel group : groups) {
                text.append(group.getTitle()).append('\n');
                if (group.getUnitCheckInSpecialIntroAndFees() != null) {
                    for (UnitCheckInIntroModel item : group.getUnitCheckInSpecialIntroAndFees()) {
                        if (item.getName() != null) {
                            text.append(item.getName()).append(':');
                        }
                        text.append(item.getIntroduction()).append('\n');
                    }
                }
            }
        }
        DialogUtils.showTitledAlertDialog(context, "入住须知", text.toString().trim());
    }

    /** The house's tags, each with its explanation. */
    public static void showTags(Context context, List<SalesBadge> tags) {
        StringBuilder text = new StringBuilder();
        for (SalesBadge tag : tags) {
            text.append(tag.text);
            if (tag.introducion != null) {
                text.append(' ').append(tag.introducion);
            }
            text.append('\n');
        }
        DialogUtils.showTitledAlertDialog(context, "房屋标签", text.toString().trim());
    }

    private static void appendIntroductions(StringBuilder text, List<BriefIntroductionModel> items) {
        for (BriefIntroductionModel item : items) {
            text.append(item.title);
            if (item.description != null) {
                text.append(' ').append(item.description);
            }
            text.append('\n');
        }
    }
}
