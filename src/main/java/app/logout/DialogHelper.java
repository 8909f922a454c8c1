/*
 * Holds helpers used around login screens. It builds a fixed-style confirm dialog, sizes and
 * dismisses dialogs, checks the network behind a no-network dialog, and cancels pending requests
 * by tag when a dialog is cancelled. It also reads a cached config title, checks and masks mobile
 * numbers, checks whether an activity is alive and supplies default area codes. showHelpDialog
 * passes fixed text to showConfirmDialog, which shows the dialog, sets its content and then sizes
 * it through setDialogSize. The class keeps no state of its own.
 */
package app.logout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.NetworkUtils2;
import app.util.ScreenUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.model.Content;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.tav.R;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class DialogHelper {

    public static void requestUserCenterConfig(Context context) {
        // The config is fetched by a background service task selected by the enum value; this call
        // returns at once and yields no result.
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
    }

    /**
     * 显示确认提示弹窗（统一样式）
     *
     * @param context       上下文
     * @param title         标题
     * @param content       提示内容
     * @param okText        确认按钮文字
     * @param heightDp      弹窗高度（dp）
     * @param onClickListener 点击事件监听器
     * @return 显示的Dialog实例
     */
    public static Dialog showConfirmDialog(Context context, String title, String content,
                                          String okText, int heightDp,
                                          View.OnClickListener onClickListener) {
        // confirm dialog layout
        View view = LayoutInflater.from(context).inflate(2131493843, null);
        TextView titleTv = (TextView) view.findViewById(R.id.dlg_title);
        TextView contentTvView = (TextView) view.findViewById(R.id.dlg_content);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);

        titleTv.setText(title);
        contentTvView.setText(content);
        tvOk.setText(okText);

        Dialog dialog = new TAVAlertDialogBuilder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be closed by back press or an outside touch, so the OK button is its
        // only exit; the content view and size are applied after show().
        dialog.show();
        // 确定按钮点击私有化处理：先执行外部传入的OnClickListener，再关闭弹窗
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1. 执行外部传入的点击事件
                if (onClickListener != null) {
                    // The caller's listener runs before the dismiss below; with a null listener
                    // the button only closes the dialog.
                    onClickListener.onClick(v);
                }

                // 2. 私有化处理：关闭弹窗
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        dialog.setContentView(view);

        ScreenUtils screenUtils = new ScreenUtils(context);
        // Multiplying before dividing keeps the integer math exact enough: a 1080 px wide screen
        // gives 1080*74/100 = 799, while 74/100 alone would be 0.
        int w = screenUtils.getScreenWidth() * 74 / 100;
        // The height comes from the caller in dp and is converted to px, because window layout
        // params are in px.
        int h = ScreenUtils.dpToPx(heightDp);
        setDialogSize(dialog, w, h);
        return dialog;
    }

    /**
     * 设置弹窗大小
     *
     * @param dialog 弹窗
     * @param width  宽度（px）
     * @param height 高度（px）
     */
    public static void setDialogSize(Dialog dialog, int width, int height) {
        Window window = dialog.getWindow();
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both values are in px and replace the window's current size; setAttributes makes them
        // take effect.
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    public static boolean checkNetwork(Context context) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            // The empty cancel listener means cancelling the no-network dialog does nothing
            // further; returning false tells the caller not to continue.
            DialogUtils.createNoNetworkDialog(context, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            return false;
        }
        return true;
    }

    /**
     * A showing dialog is reused and only gains the cancel listener. A null or hidden one is
     * replaced by a new progress dialog. Either way, cancelling calls cancelAll with requestTag,
     * dropping the requests sent under that tag, so callers must keep the returned dialog.
     */
    public static Dialog attachCancelListener(Dialog dialog, Context context, final Object requestTag) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    TJNetworkManager.getInstence().cancelAll(requestTag);
                }
            });
        } else {
            dialog = DialogUtils.createProgressDialog(context, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    TJNetworkManager.getInstence().cancelAll(requestTag);
                }
            });
        }
        return dialog;
    }
    /**
     * Safe to call with null or an already dismissed dialog.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /** The register-gift title of the cached common config ("common_config"/"homepage"), or null. */
    public static String getDefaultTitle() {
        // The JSON is read from preference file "common_config" under key "homepage"; an empty
        // value gives null.
        String json = PreferenceUtils.getString3("common_config", "homepage");
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        // A parse failure or a JSON that parses to null also gives null instead of throwing.
        try {
            Content content = (Content) StringUtils2.fromJson(json, new TypeToken<Content>() {
            }.getType());
            return content == null ? null : content.registerGiftTitle;
        } catch (Exception e) {
            return null;
        }
    }

    /** A mainland mobile number (11 digits, 13 to 19). */
    public static boolean isValidMobile(String mobile) {
        return StringUtils2.isMobilePhone(mobile);
    }

    /** 13812345678 -> 138****5678. */
    public static String maskMobile(String mobile) {
        return StringUtils2.formatMobile(mobile);
    }

    public static boolean isAlive(Activity activity) {
        // Returns false for null, finishing or destroyed activities.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The user info is fetched only for a live screen with a logged-in user. */
    public static boolean shouldRequestUserInfo(Activity activity) {
        return isAlive(activity) && AppInsntance.getInstance().isLogin();
    }

    /** Hides the screen's own loading dialog. */
    public static void dismissLoading(Activity activity) {
        // Only BaseActivity screens own a loading dialog; other activities and null fall through
        // the instanceof check untouched.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    /** Shown after the third resend of an SMS code. */
    public static Dialog showHelpDialog(Context context) {
        // The null listener makes the OK button only close the dialog, at a height of 165 dp.
        return showConfirmDialog(context, "收不到验证码？",
                "请确认手机号码正确、手机信号良好，且短信未被拦截；仍收不到可稍后重新获取。", "知道了", 165, null);
    }

    /** The area codes listed before the server's list arrives. */
    public static List<AreaCodeResponse.AreaCodeBean> getDefaultAreaCodes() {
        // A new list is built on each call, so one caller's changes do not reach another.
        List<AreaCodeResponse.AreaCodeBean> list = new ArrayList<>();
        list.add(areaCode("中国大陆", "China", "86", "CN"));
        list.add(areaCode("中国香港", "Hong Kong", "852", "HK"));
        list.add(areaCode("中国澳门", "Macao", "853", "MO"));
        list.add(areaCode("中国台湾", "Taiwan", "886", "TW"));
        list.add(areaCode("日本", "Japan", "81", "JP"));
        return list;
    }

    /**
     * Each bean is marked active; codes are stored as bare digits, without a plus sign.
     */
    private static AreaCodeResponse.AreaCodeBean areaCode(String cName, String eName, String code, String isoCode) {
        AreaCodeResponse.AreaCodeBean bean = new AreaCodeResponse.AreaCodeBean();
        bean.IsActive = true;
        bean.CName = cName;
        bean.EName = eName;
        bean.Code = code;
        bean.ISOCode = isoCode;
        return bean;
    }
}
