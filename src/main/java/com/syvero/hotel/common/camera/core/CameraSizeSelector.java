/*
 * Picks a camera output resolution that fits within the screen, capped at 1920 by 1080, and
 * converts dp to pixels. chooseOptimalSize reads the real display size, clamps it to maxSize,
 * fetches the camera's supported sizes for a class or an image format, sorts them by area and
 * returns the largest one whose two sides both fit. SizeInfo compares sizes by longer and shorter
 * side, so a portrait screen can be matched against landscape camera sizes.
 */
package com.syvero.hotel.common.camera.core;

import android.content.Context;
import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.util.TypedValue;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机尺寸选择工具类
 */
public class CameraSizeSelector {

    public static final long serialVersionUID = 5177948825857509206L;
    public static SizeInfo maxSize = new SizeInfo(1920,1080);

    public static SizeInfo getDisplaySize(Display display) {
        Point point = new Point();
        // getRealSize includes the system bars, so the full physical screen is measured.
        display.getRealSize(point);
        return new SizeInfo(point.x, point.y);
    }

    /**
     * 从尺寸列表取一个合适尺寸
     *
     * @param display     屏幕尺寸
     * @param manager     相机特征
     * @param outputClass 输出类
     * @param format      格式
     * @return 返回合适的尺寸
     */
    public static <T> Size chooseOptimalSize(Display display, CameraCharacteristics manager,
                                             Class<T> outputClass, int format) {
        SizeInfo displaySize = getDisplaySize(display);
        // If either side reaches the cap, the whole cap is used: a 1080x2400 screen has longer
        // side 2400 >= 1920, so displaySize becomes 1920x1080.
        if (displaySize.longerSide >= maxSize.longerSide || displaySize.shorterSide >= maxSize.shorterSide) {
            displaySize = maxSize;
        }
        StreamConfigurationMap map = manager.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] output;
        // A format of 0 selects sizes by output class; any other value is treated as an image
        // format constant.
        if (format == 0) {
            output = map.getOutputSizes(outputClass);
        } else {
            output = map.getOutputSizes(format);
        }
        // 按面积从小到大冒泡排序
        for (int outer = 0; outer < output.length; outer++) {
            for (int inner = (output.length - 1); inner > outer; inner--) {
                int size1 = output[inner].getWidth() * output[inner].getHeight();
                int size2 = output[inner - 1].getWidth() * output[inner - 1].getHeight();
                if (size1 < size2) {
                    Size temp = output[inner - 1];
                    output[inner - 1] = output[inner];
                    output[inner] = temp;
                }
            }
        }

        List<SizeInfo> list = new ArrayList<>();
        for (Size s : output) {
            list.add(new SizeInfo(s.getWidth(), s.getHeight()));
        }
        Size chosenSize = null;
        // Later, larger entries overwrite earlier fits, so the result is the largest-area size
        // that fits on both sides: for 640x480, 1280x720, 1920x1080 and 4032x3024 against
        // 1920x1080, the size 1920x1080 wins. If nothing fits, null is returned.
        for (SizeInfo sizeInfo : list) {
            if (sizeInfo.longerSide <= displaySize.longerSide &&
                    sizeInfo.shorterSide <= displaySize.shorterSide) {
                chosenSize = sizeInfo.size;
            }
        }
        return chosenSize;
    }

    public static class SizeInfo {


        public static final long serialVersionUID = -3291759558006343104L;
        public Size size;
        public int longerSide;
        public int shorterSide;

        public SizeInfo(int width, int height) {
            this.size = new Size(width, height);
            this.longerSide = Math.max(size.getWidth(), size.getHeight());
            this.shorterSide = Math.min(size.getWidth(), size.getHeight());
        }
    }
    public static int dpToPx(Context context, float dp) {
        // The float pixel value is truncated toward zero by the cast, so 1.5 px becomes 1.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

}
