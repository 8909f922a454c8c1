/*
 * Moves one marker along a path of points by chaining one animation task per segment. buildTasks
 * sums the segment lengths and gives each segment a share of the total duration in proportion to
 * its length. It also brings negative angles into the 0 to 360 range and links each task to the
 * next. startTasks runs only the first task, and the outer listener hears only the last segment's
 * finish.
 */
package ctrip.android.map.baidu;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class CBaiduMarkerAnimationManager {

    private CBaiduMapView mMapView;
    private CBaiduMarker mMarker;
    private MarkerAnimationExecuteListener mAnimationListener;
    private List<LatLng> mLatLngList;
    private List<Integer> mAngleList;
    private int mDuration;
    /**
     * Tasks in path order: task i runs from point i to point i+1, so n points give n-1 tasks.
     */
    private List<CBaiduMarkerAnimationTask> mTasks = new ArrayList<>();


    public CBaiduMarkerAnimationManager(CBaiduMapView mapView, CBaiduMarker marker, MarkerAnimationExecuteListener animationListener, List<LatLng> latLngList, List<Integer> angleList, int duration) {
        mMapView = mapView;
        mMarker = marker;
        mAnimationListener = animationListener;
        mLatLngList = latLngList;
        mAngleList = angleList;
        mDuration = duration;
    }

    /**
     * Nothing runs when buildTasks produced no tasks.
     */
    public void startAnimation() {
        buildTasks();
        startTasks();
    }

    private void buildTasks() {
        // Null or empty inputs produce no tasks, and so does a single point, so the listener is
        // never called. The angle list needs at least as many entries as the point list, because
        // index i+1 is read.
        if (null == mMarker || null == mLatLngList || mLatLngList.size() == 0
                || null == mAngleList || mAngleList.size() == 0) {
            return;
        }

        // Sum of the straight-line distances from DistanceUtil over all consecutive point pairs.
        double totalDistance = 0;
        for (int i = 0; i < mLatLngList.size() - 1; i++) {
            double distance = DistanceUtil.getDistance(mLatLngList.get(i), mLatLngList.get(i + 1));
            totalDistance += distance;
        }

        for (int i = 0; i < mLatLngList.size() - 1; i++) {
            // For example, segments of 100 m and 300 m with mDuration 2000 get 500 ms and 1500 ms,
            // and the int cast truncates fractions. If every point is the same, totalDistance is
            // 0, each share is NaN, and the cast makes each duration 0.
            double distance = DistanceUtil.getDistance(mLatLngList.get(i), mLatLngList.get(i + 1));
            // each segment gets a share of the total duration proportional to its length
            double duration = ((distance / totalDistance) * mDuration);
            // The last segment starts at index size-2.
            final boolean isLastSegment = i == mLatLngList.size() - 2;

            // The angle adjustment below maps a negative angle into range, for example -90 becomes
            // 270.
            CBaiduMarkerAnimationTask task = new CBaiduMarkerAnimationTask.Builder()
                    .setTargetMarker(mMarker.getMarker())
                    .setStartCoordinate(mLatLngList.get(i))
                    .setEndCoordinate(mLatLngList.get(i + 1))
                    .setDuration((int) duration)
                    .setStartAngle(mAngleList.get(i) < 0 ? mAngleList.get(i) + 360 : mAngleList.get(i))  // 百度地图大圆下，计算角度计算为负值，需要进行调整
                    .setEndAngle(mAngleList.get(i + 1) < 0 ? mAngleList.get(i + 1) + 360 : mAngleList.get(i + 1))
                    .setmListener(new MarkerAnimationExecuteListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationFinish() {
                            // Only the last segment forwards its finish, so the listener fires
                            // once per path.
                            if (isLastSegment && mAnimationListener != null) {
                                mAnimationListener.onAnimationFinish();
                            }
                        }
                    })
                    .build();

            // Links the previous task to this one; startTasks only starts the head, so the rest
            // depend on these links.
            if (i > 0 && mTasks.get(i - 1) != null) {
                mTasks.get(i - 1).setNextTask(task);
            }
            mTasks.add(task);
        }
    }

    private void startTasks() {
        if (null == mTasks || mTasks.size() <= 0) {
            return;
        }
        // Only the head is executed here.
        mTasks.get(0).execute();
    }

    /**
     * Passes each collected value unchanged to the manager's constructor; unset lists stay null,
     * so no tasks are built.
     */
    static class Builder {

        private CBaiduMapView mMapView;
        private CBaiduMarker mMarker;
        private MarkerAnimationExecuteListener mAnimationListener;
        private List<LatLng> mLatLngList;
        private List<Integer> mAngleList;
        private int mDuration;

        public Builder setMapView(CBaiduMapView mapView) {
            this.mMapView = mapView;
            return this;
        }

        public Builder setMarker(CBaiduMarker marker) {
            this.mMarker = marker;
            return this;
        }

        public Builder setAnimationListener(MarkerAnimationExecuteListener listener) {
            this.mAnimationListener = listener;
            return this;
        }

        public Builder setLatLngList (List<LatLng> list) {
            this.mLatLngList = list;
            return this;
        }

        public Builder setAngleList (List<Integer> list) {
            this.mAngleList = list;
            return this;
        }

        public Builder setDuration (int duration) {
            this.mDuration = duration;
            return this;
        }

        public CBaiduMarkerAnimationManager build () {
            return new CBaiduMarkerAnimationManager(mMapView, mMarker, mAnimationListener, mLatLngList, mAngleList, mDuration);
        }
    }
}
