// Stand-in for the Baidu map SDK's native log switch (there is no native engine here).
package com.baidu.mapapi;

public class OpenLogUtil {
    public static void setNativeLogAnalysisEnable(boolean enable) {
    }
}
