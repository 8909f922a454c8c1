/*
 * Animates a Baidu map marker from one coordinate and angle to another, moving and rotating it in
 * a single animation set, and chains tasks so that the end of one task's animation starts the
 * next. Tasks form a singly linked list through nextTask, and the chain is run by calling execute
 * on its first task. Only a task with no next task reports completion to its listener, so the
 * listener of the last task signals the end of the whole chain. Builder collects the same eight
 * values and hands them to the constructor without validation.
 */
package ctrip.android.map.baidu;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.AnimationSet;
import com.baidu.mapapi.animation.RotateAnimation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * 百度地图Marker动画迭代任务
 *
 */
public class CBaiduMarkerAnimationTask {
    private Marker targetMarker;
    private LatLng startCoordinate;
    private LatLng endCoordinate;
    /**
     * Start and end angles are passed unchanged to RotateAnimation, so the marker turns from
     * startAngle to endAngle.
     */
    private float startAngle;
    private float endAngle;
    /**
     * The same duration is set on the move, the rotation and the set, so both motions start and
     * end together.
     */
    private int duration;
    /**
     * Called only by a task whose nextTask is null, so listeners on earlier tasks in a chain are
     * never called.
     */
    private MarkerAnimationExecuteListener mListener;
    /**
     * Null marks this task as the last in its chain.
     */
    private CBaiduMarkerAnimationTask nextTask;

    /**
     * The marker and coordinates can't be set afterwards (setNextTask is the only setter), so a
     * task made this way returns from execute without animating.
     */
    public CBaiduMarkerAnimationTask() {
    }

    public CBaiduMarkerAnimationTask(Marker targetMarker,
                                     LatLng startCoordinate,
                                     LatLng endCoordinate,
                                     float startAngle, float endAngle,
                                     int duration,
                                     CBaiduMarkerAnimationTask nextTask,
                                     MarkerAnimationExecuteListener mListener_) {
        this.targetMarker = targetMarker;
        this.startCoordinate = startCoordinate;
        this.endCoordinate = endCoordinate;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.duration = duration;
        this.nextTask = nextTask;
        this.mListener = mListener_;
    }

    /**
     * The field is read when this task's animation ends, so a next task set before that moment is
     * still picked up.
     */
    public void setNextTask(CBaiduMarkerAnimationTask nextTask) {
        this.nextTask = nextTask;
    }

    public void execute() {
        // Returning here skips the animation, the next task and the listener, so a chain stops
        // silently at the first task missing any of these three values.
        if (targetMarker == null || startCoordinate == null || endCoordinate == null) {
            return;
        }
        AnimationSet animSet = new AnimationSet();
        // Moves the marker in a straight interpolation from startCoordinate to endCoordinate.
        Transformation transform = new Transformation(startCoordinate, endCoordinate);
        transform.setDuration(duration);
        RotateAnimation rotateAnim = new RotateAnimation(startAngle, endAngle);
        rotateAnim.setDuration(duration);
        // mode 0: move and rotate together
        animSet.setAnimatorSetMode(0);
        animSet.setDuration(duration);
        animSet.addAnimation(transform);
        animSet.addAnimation(rotateAnim);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // For a chain A -> B -> C, A's end runs B, B's end runs C, and C has no next task,
                // so only C's listener fires.
                if (nextTask != null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nextTask.execute();
                        }
                    });
                } else if (mListener != null) {
                    mListener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationCancel() {

            }
        });
        // The set is attached to the marker first, and startAnimation then plays it.
        targetMarker.setAnimation(animSet);
        targetMarker.startAnimation();
    }


    /**
     * Fields left unset stay null or 0, and build does not check them, so a builder missing the
     * marker or either coordinate yields a task that never animates.
     */
    static public class Builder {
        private Marker targetMarker;
        private LatLng startCoordinate;
        private LatLng endCoordinate;
        private float startAngle;
        private float endAngle;
        private int duration;
        private MarkerAnimationExecuteListener mListener;
        private CBaiduMarkerAnimationTask nextTask;

        public Builder setTargetMarker(Marker targetMarker) {
            this.targetMarker = targetMarker;
            return this;
        }

        public Builder setmListener(MarkerAnimationExecuteListener listener_) {
            this.mListener = listener_;
            return this;
        }

        public Builder setStartCoordinate(LatLng startCoordinate) {
            this.startCoordinate = startCoordinate;
            return this;
        }

        public Builder setEndCoordinate(LatLng endCoordinate) {
            this.endCoordinate = endCoordinate;
            return this;
        }

        public Builder setStartAngle(float startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(float endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setNextTask(CBaiduMarkerAnimationTask nextTask) {
            this.nextTask = nextTask;
            return this;
        }

        public CBaiduMarkerAnimationTask build() {
            return new CBaiduMarkerAnimationTask(
                    targetMarker,
                    startCoordinate,
                    endCoordinate,
                    startAngle,
                    endAngle,
                    duration,
                    nextTask,
                    mListener);
        }


    }
}
