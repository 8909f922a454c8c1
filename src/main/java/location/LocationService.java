/*
 * Runs one location request at a time through a single shared service. requestLocation makes the
 * caller's Handler the current result handler, then either answers from a stored location that is
 * recent enough or starts LocationHelper and schedules a timeout message. New locations arrive in
 * LocationReceiver, which stores them in shared preferences and sends a LOCATION_WHAT message to
 * the current handler after removing its pending TIMEOUT_WHAT message. The handler, helper,
 * receiver and preferences are static fields, and getInstance must create the helper and
 * preferences before the other methods use them.
 */
package location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.HybridManager;
import com.syvero.hy.utils.ImageUtils;
import com.syvero.mapsdk.location.entity.TjLocation;

import location.LocationHelper;
import app.map.location.LocationListener2;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationService
{
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 103049674206152999L;

    /**
     * Created on the first getInstance call, which also creates preferences and helper; until then
     * both are null.
     */
    private volatile static LocationService instance;

    private static LocationHelper helper;

    /**
     * Result handler of the latest request; each requestLocation replaces it, and sendLocation and
     * cancelRequest act only on this one.
     */
    private static Handler handler;

    private static LocationReceiver receiver = new LocationReceiver();

    private static SharedPreferences preferences;

    /**
     * Both message codes come from ImageUtils.nextRequestCode when the class loads, in declaration
     * order.
     */
    public final static int TIMEOUT_WHAT = ImageUtils.nextRequestCode();

    public final static int LOCATION_WHAT = ImageUtils.nextRequestCode();

    /**
     * Positive coordinates below this value count as no location; zero and negative values are not
     * filtered.
     */
    private static double threshold = 1E-30;

    /**
     * 设置自定义的监听器
     */
    public static LocationReceiver setLocationReceiver(LocationReceiver l)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (LocationReceiver) change._access$dispatch("a.(Ldu/a$a;)Ldu/a$a;", l);
        }
        // Only the static field changes; the helper keeps the listener it was given in
        // getInstance.
        receiver = l;
        return receiver;
    }

    public static void persistLocation(TjLocation loc)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("a.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", loc);
            return;
        }
        saveLocation(loc);
    }

    public static void notifyLocation(TjLocation loc)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("b.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", loc);
            return;
        }
        sendLocation(loc);
    }

    public static LocationHelper getHelper()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (LocationHelper) change._access$dispatch("c.()Lfm/a;");
        }
        return helper;
    }

    public static Handler getHandler()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (Handler) change._access$dispatch("d.()Landroid/os/Handler;");
        }
        return handler;
    }

    public static double getThreshold()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return ((Number) change._access$dispatch("e.()D")).doubleValue();
        }
        return threshold;
    }

    public static class LocationReceiver implements LocationListener2
    {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -2236428723499853358L;

        /**
         * Private, so new receivers are created only inside LocationService.
         */
        private LocationReceiver()
        {
        }

        @Override
        public void onReceiveLocation(TjLocation location)
        {
            FlashChange change = $flashChange;
            if (change != null)
            {
                change._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this,
                        location);
                return;
            }
            if (location == null)
            {
                return;
            }
            // Ignore coordinates that are positive but practically zero.
            if (location.getLatitude() < getThreshold() && location.getLatitude() > 0 || location.getLongitude() < getThreshold() && location.getLongitude() > 0)
            {
                return;
            }
            // The provider's time is replaced by the time of receipt, which is what
            // requestLocation later compares maximumAge against.
            location.setTime(System.currentTimeMillis());

            // Saving before notifying means the cache already holds this location when the handler
            // reacts.
            persistLocation(location);
            notifyLocation(location);
        }
    }

    private LocationService()
    {
    }

    public static LocationService getInstance()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (LocationService) change._access$dispatch("a.()Ldu/a;");
        }
        if (instance == null)
        {
            instance = new LocationService();
            HybridManager m = HybridManager.getInstance();
            // This private preferences file holds a single JSON string under the key location.
            preferences = m.getContext().getSharedPreferences("hy_sp_location_key", Context.MODE_PRIVATE);
            helper = new LocationHelper(m.getContext());
            // The helper is wired to whichever receiver exists at this moment.
            helper.setListener(receiver);
        }
        return instance;
    }

    public void requestLocation(Handler resultHandler, final long timeout, long maximumAge)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("a.(Landroid/os/Handler;JJ)V", this, resultHandler, new Long(timeout), new Long(maximumAge));
            return;
        }
        // Clears everything queued on the previous handler, including its timeout and any
        // undelivered location, so an earlier request gets no reply once a new one starts.
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }

        handler = resultHandler;

        TjLocation loc = getStoredLocation();
        // A stored location is used only when maximumAge is positive and the location is at most
        // that many milliseconds old; for example, maximumAge 60000 with a location stored 30000
        // ms ago answers at once without starting the helper.
        if (loc != null && maximumAge > 0)
        {
            try
            {
                long time = Long.valueOf(loc.getTime());
                if (System.currentTimeMillis() - time <= maximumAge)
                {
                    notifyLocation(loc);
                    return;
                }
            }
            catch (Exception e)
            {
            }
        }

        // The start is posted to the result handler's thread, and the timeout message goes to that
        // same handler; a timeout of 0 or less schedules none, so such a request waits until a
        // location arrives.
        handler.post(new Runnable()
        {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 2917932492944341028L;

            @Override
            public void run()
            {
                FlashChange change = $flashChange;
                if (change != null)
                {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                LocationService.setLocationReceiver(new LocationReceiver());
                LocationService.getHelper().startLocation();
                if (timeout > 0)
                {
                    LocationService.getHandler().sendEmptyMessageDelayed(TIMEOUT_WHAT, timeout);
                }
            }
        });

    }

    public void cancelRequest()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("b.()V", this);
            return;
        }

        // Needs an instance, and only getInstance creates one, setting helper at the same time.
        helper.stopLocation();
        if (handler != null)
        {
            handler.removeMessages(TIMEOUT_WHAT);
        }
    }

    private TjLocation getStoredLocation()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (TjLocation) change._access$dispatch("f.()Lcom/syvero/mapsdk/location/entity/TjLocation;", this);
        }
        // The key spelled longtitude must match what saveLocation writes; a missing number reads
        // as NaN from optDouble, and a missing timestamp reads as 0, which is too old for any
        // positive maximumAge.
        String json = preferences.getString("location", "");
        if (!TextUtils.isEmpty(json))
        {
            try
            {
                JSONObject geoJson = new JSONObject(json);
                double latitude = geoJson.optDouble("latitude");
                double longtitude = geoJson.optDouble("longtitude");
                TjLocation loc = new TjLocation(latitude, longtitude);
                loc.setTime(geoJson.optLong("timestamp"));
                return loc;
            }
            catch (JSONException e)
            {
                // Stored text that fails to parse is treated as no stored location.
                return null;
            }
        }
        return null;
    }

    private static void saveLocation(TjLocation loc)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("c.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", loc);
            return;
        }
        JSONObject json = new JSONObject();
        try
        {
            json.put("latitude", loc.getLatitude());
            json.put("longtitude", loc.getLongitude());
            json.put("timestamp", loc.getTime());
        }
        catch (JSONException e)
        {
        }

        // commit writes synchronously on the calling thread; after a JSONException above, whatever
        // keys were already put are still saved.
        preferences.edit().putString("location", json.toString()).commit();
    }

    private static void sendLocation(TjLocation loc)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("d.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", loc);
            return;
        }
        // With no handler yet, the location is only saved and nothing is queued; removing the
        // timeout first keeps it from firing after this location on the same handler.
        if (handler != null)
        {
            handler.removeMessages(LocationService.TIMEOUT_WHAT);
            Message locMsg = Message.obtain();
            locMsg.what = LOCATION_WHAT;
            locMsg.obj = loc;
            handler.sendMessage(locMsg);
        }

    }
}
