package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.product.model.BriefIntroductionModel;
import com.syvero.hotel.business.product.model.CheckInRuleModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitFacilityGroupModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.model.UnitFacility;

import java.util.List;

/** The app's standard alert dialogs (see {@link DialogUtils}) under the names the booking and house screens use. */
public class AlertDialogs extends DialogUtils {

    /** A message with one button; gravity places the message text. */
    public static Dialog showAlert(Context context, CharSequence message, int gravity, String buttonText, View.OnClickListener listener) {
        return showSingleButtonDialog(context, message == null ? null : message.toString(), gravity, buttonText, listener);
    }

    public static Dialog showDialog(Context context, CharSequence message, int gravity, String buttonText, View.OnClickListener listener) {
        return showAlert(context, message, gravity, buttonText, listener);
    }

    /** The same dialog; closeListener is told when it is closed without the button (back or a touch outside). */
    public static Dialog showDialog(Context context, CharSequence message, int gravity, String buttonText, View.OnClickListener listener,
                                    final View.OnClickListener closeListener) {
        Dialog dialog = showAlert(context, message, gravity, buttonText, listener);
        if (dialog != null && closeListener != null) {
            dialog.setOnCancelListener(d -> closeListener.onClick(null));
        }
        return dialog;
    }

    public static Dialog showMessage(Context context, CharSequence message, int gravity, String buttonText, View.OnClickListener listener) {
        return showAlert(context, message, gravity, buttonText, listener);
    }

    /** A message with two buttons, each with its own listener (null just closes the dialog). */
    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence firstText, View.OnClickListener firstListener,
                                           CharSequence secondText, View.OnClickListener secondListener) {
        return showTwoButtonDialog(context, message, firstText == null ? null : firstText.toString(), firstListener,
                secondText == null ? null : secondText.toString(), secondListener);
    }

    public static Dialog createDialog(Context context, CharSequence message, CharSequence firstText, View.OnClickListener firstListener,
                                      CharSequence secondText, View.OnClickListener secondListener) {
        return showConfirmDialog(context, message, firstText, firstListener, secondText, secondListener);
    }

    /** Sizes a shown dialog to its content, centred on the screen. */
    public static void adjustDialog(Dialog dialog) {
        fitDialogToContent(dialog);
    }

    public static void applyDialogStyle(Dialog dialog) {
        fitDialogToContent(dialog);
    }

    /** All facility groups of a house: each group's name, then its facilities. */
    public static Dialog showFacilityGroups(Context context, UnitDetailModel unitDetail) {
        StringBuilder text = new StringBuilder();
        List<UnitFacilityGroupModel> groups = unitDetail != null ? unitDetail.getUnitFacilityGroups() : null;
        if (groups != null) {
            for (UnitFacilityGroupModel group : groups) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(group.getGroupName());
                List<UnitFacility> facilities = group.getUnitFacilities();
                if (facilities != null) {
                    for (UnitFacility facility : facilities) {
                        text.append("\n").append(facility.getName());
                    }
                }
            }
        }
        return showTitledAlertDialog(context, "房屋设施", text.toString());
    }

    /** The places around a house, by group: each group's name, then each place's title and description. */
    public static Dialog showGeoPositionDialog(Context context, List<UnitGeoPositionModel> groups) {
        StringBuilder text = new StringBuilder();
        if (groups != null) {
            for (UnitGeoPositionModel group : groups) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(group.groupName);
                if (group.geoPositionList != null) {
                    for (BriefIntroductionModel place : group.geoPositionList) {
                        text.append("\n").append(place.title);
                        if (place.description != null && !place.description.isEmpty()) {
                            text.append("  ").append(place.description);
                        }
                    }
                }
            }
        }
        return showTitledAlertDialog(context, "周边", text.toString());
    }

    /** A house's other check-in information: each rule's title, then its items; the tap is logged. */
    public static Dialog showCheckinOtherInfo(Context context, List<CheckInRuleModel> rules, long houseId, int unitStatus) {
        ClickTracker.track(context, "unit_detail_checkin_info", houseId, unitStatus == 3);
        StringBuilder text = new StringBuilder();
        if (rules != null) {
            for (CheckInRuleModel rule : rules) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(rule.getTitle());
                if (rule.getItems() != null) {
                    for (CheckInRuleModel.CheckRuleItemModel item : rule.getItems()) {
                        text.append("\n").append(item.getIntroduction());
                    }
                }
            }
        }
        return showTitledAlertDialog(context, "其他入住信息", text.toString());
    }
}
