/*
 * Shows the app's pickers and dialogs from one shared instance: a one-column wheel, a list dialog,
 * and a date picker built on TimePickerView. Wheel and list dialogs are shown through the given
 * activity's support fragment manager under a tag. The time picker shows itself and reports the
 * chosen Date back through DateSelectListener. showDatePicker is a narrower entry into the static
 * showTimePicker that fixes the year range to 1900 through the current year. Most methods first
 * check the hot-patch hook and hand the call and its arguments to it, but the second
 * showWheelDialog overload and the constructor run their bodies directly.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.DatePicker;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.merchant.dialog.ListDialog;
import com.syvero.messagemodule.R;
import com.syvero.project.BaseActivity;
import com.syvero.widget.OneWheelDialog;
import com.syvero.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogHelper {
    // Hot-patch hook: when set, every method call is routed through it instead of the local body.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3344602964927852080L;
    /**
     * Created eagerly when the class loads. getInstance returns it unless the hook answers
     * instead, and the private constructor keeps other code from making more.
     */
    private static DialogHelper instance = new DialogHelper();
    /**
     * Keeps a DatePicker from resting on a future day. After each change it asks isAfterToday
     * through the static bridge, because that method is private, and if the answer is true it
     * re-initialises the picker to today's date.
     */
    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4184336322920528736L;

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onDateChanged.(Landroid/widget/DatePicker;III)V", this, view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth));
            } else if (DialogHelper.accessIsAfterToday(DialogHelper.this, view)) {
                // A future date was picked: reset the picker to today.
                Calendar c = Calendar.getInstance();
                // Calendar fields 1, 2 and 5 are year, month and day of month. Passing this
                // listener to init again keeps later changes checked, because init replaces the
                // picker's change listener.
                view.init(c.get(1), c.get(2), c.get(5), this);
            }
        }
    };

    /**
     * Static bridge that lets the anonymous listener reach the private isAfterToday; it also goes
     * through the hook first when one is set.
     */
    public static boolean accessIsAfterToday(DialogHelper dialogHelper, DatePicker datePicker) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("a.(Lbp/a;Landroid/widget/DatePicker;)Z", dialogHelper, datePicker)).booleanValue() : dialogHelper.isAfterToday(datePicker);
    }

    /**
     * Callback for the time pickers, receiving the Date the user picked.
     */
    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (DialogHelper) flashChange._access$dispatch("a.()Lbp/a;", new Object[0]) : instance;
    }

    public void showWheelDialog(BaseActivity activity, List<String> list, int selected, OneWheelDialog.OnSureClickListener sureClickListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/util/List;ILcom/syvero/widget/OneWheelDialog$a;)V", this, activity, list, new Integer(selected), sureClickListener);
            return;
        }
        // The subtitle comes from the gender string resource and the confirm label from the shared
        // complete resource.
        Resources resources = activity.getResources();
        OneWheelDialog dialog = new OneWheelDialog();
        String title = resources.getString(2131755008);
        String subTitle = resources.getString(R.string.gender);
        String confirm = resources.getString(com.syvero.tav.R.string.complete);
        // A selected index of -1 means nothing is chosen yet and is shown as the first option; for
        // example, selected -1 with list [a, b] opens on a.
        if (selected == -1) {
            selected = 0;
        }
        dialog.init(activity, title, subTitle, confirm, list, selected, true, sureClickListener);
        // The fragment tag is the activity's class description, so each activity shows this dialog
        // under one fixed tag.
        dialog.show(activity.getSupportFragmentManager(), activity.getClass().toString());
    }

    /** A wheel of the given options under the given title; the tag names the dialog in the activity's fragment manager. */
    public void showWheelDialog(BaseActivity activity, List<String> list, int selected, String title, String tag,
                                OneWheelDialog.OnSureClickListener sureClickListener) {
        Resources resources = activity.getResources();
        OneWheelDialog dialog = new OneWheelDialog();
        // Unlike the overload above, the subtitle is the caller's title, selected is passed
        // through as given, and the caller chooses the tag.
        dialog.init(activity, resources.getString(2131755008), title, resources.getString(com.syvero.tav.R.string.complete),
                list, selected, true, sureClickListener);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    private boolean isAfterToday(DatePicker datePicker) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Landroid/widget/DatePicker;)Z", this, datePicker)).booleanValue();
        }
        Calendar today = Calendar.getInstance();
        Calendar pickDate = Calendar.getInstance();
        // The picked day is set to midnight, with milliseconds kept from now, and compared with
        // the current moment. Picking today gives today at 00:00:00, which is before now, so the
        // result is false. Picking tomorrow gives tomorrow at 00:00:00, which is after now, so the
        // result is true.
        pickDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        return pickDate.after(today);
    }

    public void showDatePicker(Activity activity, Date curDate, final DateSelectListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/app/Activity;Ljava/util/Date;Lbp/a$a;)V", this, activity, curDate, listener);
            return;
        }
        // Field 1 is the year, so the picker spans 1900 through the current year with an empty
        // title, and curDate is the initial selection.
        int currYear = Calendar.getInstance().get(1);
        showTimePicker(activity, TimePickerView.Type.YEAR_MONTH_DAY, "", 1900, currYear, curDate, listener);
    }

    public void showListDialog(List<String> infoList, String title, String selectContent, com.syvero.base.core.BaseActivity context, ListDialog.BankSelectListener bankSelectListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/base/core/BaseActivity;Lcom/syvero/hotel/business/merchant/dialog/ListDialog$a;)V", this, infoList, title, selectContent, context, bankSelectListener);
            return;
        }
        ListDialog listDialog = new ListDialog();
        listDialog.setData(infoList, title, selectContent, bankSelectListener);
        // The tag is the ListDialog class name, so every list dialog opened here shares one tag.
        listDialog.show(context.getSupportFragmentManager(), listDialog.getClass().getName());
    }

    /**
     * Builds and shows a non-cyclic, cancelable TimePickerView of the given type. It is limited to
     * the years start to end, starts at selectedDate and uses labels as its title.
     */
    public static void showTimePicker(Context ctx, TimePickerView.Type type, String labels, int start, int end, Date selectedDate, final DateSelectListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/widget/pickerview/TimePickerView$Type;Ljava/lang/String;IILjava/util/Date;Lbp/a$a;)V", ctx, type, labels, new Integer(start), new Integer(end), selectedDate, listener);
            return;
        }
        TimePickerView timePickerView = new TimePickerView(ctx, type);
        timePickerView.setRange(start, end);
        timePickerView.setTime(selectedDate);
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle(labels);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8444127655660358550L;

            @Override
            public void onTimeSelect(Date date) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onTimeSelect.(Ljava/util/Date;)V", this, date);
                } else {
                    // Forwards the picked Date unchanged to the caller's listener, captured as
                    // final from showTimePicker.
                    listener.onDateSelected(date);
                }
            }
        });
        timePickerView.show();
    }
}
