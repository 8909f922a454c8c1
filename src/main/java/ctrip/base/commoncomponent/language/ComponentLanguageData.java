package ctrip.base.commoncomponent.language;

/** The picker and editor texts, in the Chinese shown without a translation; some are format patterns. */
public class ComponentLanguageData {

    /** Album name for all pictures. */
    public static String getAllPicData() {
        return "所有图片";
    }

    /** Album name for all videos. */
    public static String getAllVideoData() {
        return "所有视频";
    }

    /** Picture tab title. */
    public static String getPicTitleData() {
        return "图片";
    }

    /** Video tab title. */
    public static String getVideoTitleData() {
        return "视频";
    }

    /** Select box. */
    public static String getSelectTextData() {
        return "选择";
    }

    /** Original image box. */
    public static String getOriginImageTextData() {
        return "原图";
    }

    /** Edit button. */
    public static String getEditTextData() {
        return "编辑";
    }

    /** Confirm button. */
    public static String getSelectImageConfirmData() {
        return "完成";
    }

    /** Toast when nothing is chosen. */
    public static String getSelectImageToastData() {
        return "请选择图片";
    }

    /** The most images to choose (%d: count). */
    public static String getSpportMaxNumData() {
        return "最多只能选择%d张图片";
    }

    /** Toast for an unsupported image. */
    public static String getUnspportImageData() {
        return "暂不支持该图片格式";
    }

    /** Toast for an unsupported video. */
    public static String getUnspportVideoData() {
        return "暂不支持该视频格式";
    }

    /** Toast for a missing video file. */
    public static String getVideoNotFindData() {
        return "视频文件不存在";
    }

    /** The longest video (%d: seconds). */
    public static String getSelectedVideoMaxData() {
        return "请选择%d秒以内的视频";
    }

    /** The shortest video (%d: seconds). */
    public static String getSpportMinVideoTimeData() {
        return "请选择%d秒以上的视频";
    }

    /** The largest video (%s: megabytes). */
    public static String getLimitVideoSizeToastData() {
        return "请选择%sM以内的视频";
    }

    /** Toast when images cannot be read. */
    public static String getFetchImageFailData() {
        return "获取图片失败";
    }

    /** Toast when videos cannot be read. */
    public static String getFetchVideoFailData() {
        return "获取视频失败";
    }

    /** Toast when the camera does not open. */
    public static String getCameraLaunchFailData() {
        return "相机启动失败";
    }

    /** Editor cancel. */
    public static String getEditCancelData() {
        return "取消";
    }

    /** Editor undo. */
    public static String getEditLastStepData() {
        return "上一步";
    }

    /** Editor reset. */
    public static String getEditResetData() {
        return "重置";
    }

    /** Editor new text box. */
    public static String getEditNewwordsboxData() {
        return "添加文字";
    }

    /** Leave-editor dialog: stay. */
    public static String getContinueEditingData() {
        return "继续编辑";
    }

    /** Leave-editor dialog: leave. */
    public static String getGiveupData() {
        return "放弃";
    }

    /** Leave-editor dialog message. */
    public static String getEditGiveupAlertMessageData() {
        return "确定放弃本次编辑吗？";
    }
}
