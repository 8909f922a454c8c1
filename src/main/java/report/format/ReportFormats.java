/*
 * Builds a lookup from each tab type's integer code to its format model once at class load, and
 * formats fractional values as percentage strings. Public calls are first offered to the
 * $flashChange hook, which, when set, handles them and supplies the result instead.
 */
package report.format;

import android.util.SparseArray;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.report.m.en.EnumTabType;
import com.syvero.merchantcenter.report.m.model.ReportFormatModel;

import java.util.Locale;

/**
 * 各种类型报告统一格式化
 */
public class ReportFormats {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 6503461404066884551L;
    private static SparseArray<ReportFormatModel> formatModels;

    static {
        // Keyed by getType(); if two enum constants share a code, the later one in values()
        // overwrites the earlier.
        formatModels = new SparseArray<>();
        for (EnumTabType type : EnumTabType.values()) {
            formatModels.put(type.getType(), ReportFormatModel.createFromEnum(type));
        }
    }

    /**
     * Treats the input as a fraction: 0.1234f becomes "12.34%", and -0.05f becomes "5.00%" because
     * Math.abs drops the sign.
     */
    public static String formatPercent(float percent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(F)Ljava/lang/String;", new Float(percent));
        } else if (percent == 0.0f) {
            return "0%";
        } else {
            return String.format(Locale.getDefault(), "%.2f%%", Float.valueOf(Math.abs(percent * 100.0f)));
        }
    }

}
