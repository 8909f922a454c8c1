package ctrip.android.map.baidu;

/** Told when a marker's move animation starts and when it finishes. */
public interface MarkerAnimationExecuteListener {

    void onAnimationStart();

    void onAnimationFinish();
}
