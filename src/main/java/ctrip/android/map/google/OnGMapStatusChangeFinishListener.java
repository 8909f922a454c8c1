/*
 * Package-private callback whose only method receives the CGoogleMapStatus once a status change is
 * done.
 */
package ctrip.android.map.google;

import ctrip.android.map.google.model.CGoogleMapStatus;

/**
 * 类似 <code>GoogleMap.OnCameraIdleListener</code>,
 * 地图状态改变完成时调用
 * 
 */
interface OnGMapStatusChangeFinishListener {
	void onGMapStatusChangeFinish(CGoogleMapStatus mapStatus);
}
