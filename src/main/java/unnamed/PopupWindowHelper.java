package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip shown in a small popup under the view it is about (the booking screen's notice icons).
 * A touch outside closes it; showing another tip closes the one before.
 */
public class PopupWindowHelper {
    private Activity activity;
    private PopupWindow popupWindow;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showPopup(View anchor, String tip) {
        if (activity == null || anchor == null || TextUtils.isEmpty(tip) || activity.isFinishing()) {
            return;
        }
        dismiss();
        TextView text = new TextView(activity);
        int pad = DensityUtils.dp2px(activity, 10);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.parseColor("#CC000000"));
        text.setText(tip);
        popupWindow = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
