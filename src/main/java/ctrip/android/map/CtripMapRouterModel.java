package ctrip.android.map;

import java.io.Serializable;
import java.util.List;

/**
 * A route request: its ends, pass-by points, type and how to draw it; the router writes back the
 * distance (metres) and duration (seconds) it found.
 */
public class CtripMapRouterModel implements Serializable {

    public enum RouterType {
        DRIVING("driving"),
        WALKING("walking"),
        MASSTRANSIT("transit");

        /** The name the RN and web maps use for the type. */
        public final String mName;

        RouterType(String name) {
            mName = name;
        }
    }

    public CtripMapLatLng mStartLatLng;
    public CtripMapLatLng mEndLatLng;
    public List<CtripMapLatLng> mPassByPoints;
    /** Null searches driving and mass transit. */
    public RouterType mRouterType;
    /** Zero draws the default width / colour. */
    public int width;
    public int color;
    public boolean isShowDirection;
    public boolean isDestinationForward;
    public boolean supportTraffic;
    public boolean needSpan;
    public boolean clearPreRoute;
    public boolean isFromCRN;
    public int mAnimateDuration;
    public int mDistance;
    public int mDuration;
    public int mExtraDistance;
    public int mExtraDuration;
}
