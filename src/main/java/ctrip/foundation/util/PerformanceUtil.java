package ctrip.foundation.util;

/** The id of the current performance transaction (a page or action being measured). */
public class PerformanceUtil {

    public static String thransactionID = "";
}
