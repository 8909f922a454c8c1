/*
 * Applies a text shadow from a marker model's title shadow fields to a TextView, converting radius
 * and offsets from dp to pixels and merging the hex colour string with an opacity into one ARGB
 * value. A null model or view, a radius of zero or less, or an empty colour leaves the view
 * unchanged.
 */
package ctrip.android.map;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import ctrip.foundation.util.DeviceUtil;

class CtripMapCardTextStyleUtil {

    static void setTextViewShadow(TextView textView, CtripMapMarkerModel markerModel) {
        if (markerModel != null) {
            setTextViewShadow(textView,
                    markerModel.titleShadowColor,
                    markerModel.titleShadowOpacity,
                    markerModel.titleShadowRadius,
                    markerModel.titleShadowX,
                    markerModel.titleShadowY);
        }
    }

    /**
     * 设置文字阴影
     *
     * @param shadowColor   阴影色值，十六进制字符串
     * @param shadowOpacity 阴影透明度
     * @param shadowRadius  阴影展开范围
     * @param shadowX       阴影在x方向偏移量，大于0向右偏移，小于0向左偏移
     * @param shadowY       阴影在y方向偏移量，大于0向下偏移，小于0向上偏移
     */
    private static void setTextViewShadow(TextView textView,
                                          String shadowColor, float shadowOpacity, float shadowRadius, float shadowX, float shadowY) {
        if (textView == null) {
            return;
        }
        // With a radius of zero or less, or no colour, the view's existing shadow is left as it
        // was rather than cleared.
        if (shadowRadius <= 0 || TextUtils.isEmpty(shadowColor))
            return;

        textView.setShadowLayer(DeviceUtil.getPixelFromDip(shadowRadius),
                DeviceUtil.getPixelFromDip(shadowX),
                DeviceUtil.getPixelFromDip(shadowY),
                getColorInt(shadowColor, shadowOpacity));
    }

    private static int getColorInt(String shadowColor, float opacity) {

        if (TextUtils.isEmpty(shadowColor)) {
            return 0;
        }

        try {
            // Opacity in [0, 1) becomes a two-digit alpha prefix: 0.5 gives (int) 127.5 = 127 =
            // 7F, turning "#FF0000" into "#7FFF0000", and 0.02 gives 5, padded to "05"; opacity of
            // 1 or more, or below 0, uses the colour string as given.
            if (opacity >= 0 && opacity < 1.0f) {
                String opacityStr = Integer.toHexString((int) (opacity * 255f)).toUpperCase();
                // 透明度需补齐为两位十六进制
                if (opacityStr.length() < 2) {
                    opacityStr = "0" + opacityStr;
                }
                return Color.parseColor("#" + opacityStr + shadowColor.replace("#", ""));
            } else {
                return Color.parseColor(shadowColor);
            }
        } catch (Exception e) {
            // A colour that Color.parseColor rejects yields 0, a fully transparent shadow, instead
            // of an exception.
            return 0;
        }

    }
}
