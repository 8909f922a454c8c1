/*
 * A location client that reports a preset coordinate instead of querying a real provider.
 * startLocating posts a task to the base class handler, and after 200 ms that task caches the
 * coordinate and notifies success. It only acts when the provider is internal_mock or sys_mock,
 * and onReceiveLocation callbacks are ignored.
 */
package ctrip.android.location;

import android.content.Context;

import com.baidu.location.BDLocation;

class CTMockLocationClient extends CTBaseLocationClient {
    private CTCoordinate2D mMockCoordinate;

    /**
     * coor must be non-null, because its provider is read before the coordinate is stored.
     */
    public CTMockLocationClient(Context context, CTCoordinate2D coor) {
        super(context, coor.provider);
        mMockCoordinate = coor;
    }

    @Override
    public void startLocating() {
        if (mMockCoordinate != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocationLogUtil.d("CTMockLocationClient startLocating provider:" + mProvider);
                    if ("internal_mock".equals(mProvider) || "sys_mock".equals(mProvider)) {
                        processGpsLocation(mMockCoordinate);
                    }
                }
            }, 200);

        }
    }

    protected void processGpsLocation(CTCoordinate2D coordinate2D) {
        LocationLogUtil.d("BaseLocationClient processGpsLocation coor:" + coordinate2D);
        CTLocationUtil.setCachedCoordinate(coordinate2D);
        notifyCoordinateSuccess(coordinate2D, false);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
    }
}
