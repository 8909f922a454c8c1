package ctrip.android.basebusiness.activity;

/**
 * A page with a code unique to this instance, under which work started for it is kept.
 */
public interface ActivityIdentifyInterface {
    String getActivityIdentifyCode();
}
