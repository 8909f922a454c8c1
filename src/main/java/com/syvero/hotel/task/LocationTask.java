/*
 * Runs a two-stage location flow driven by the TaskScheduler. start() begins location updates, and
 * each fix delivered to the listener is stored before the task is submitted to the scheduler with
 * the constructor's listener. execute() copies the fix into SyveRoApplication. When the stored
 * coordinates are valid, it messages a main-looper handler, and that handler passes the
 * coordinates to a new GeocoderTask sharing this task's context and listener. The methods that
 * read the static $flashChange forward their call to it when it is set.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import location.LocationHelper;
import app.map.location.LocationListener2;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.mapsdk.location.entity.TjLocation;

import task.Task2;
import task.TaskScheduler;

/**
 * Gets one location fix, stores it in SyveRoApplication and then starts a GeocoderTask for it.
 */
public class LocationTask extends Task2 {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1836406022821040477L;
    private Context context;
    private TaskScheduler.TaskCallback listener;
    /**
     * Latest fix from the listener; each new fix overwrites it, including a null one.
     */
    private TjLocation location;
    /**
     * Created lazily by start() and reused by later start() calls.
     */
    private LocationHelper locationClient;
    private Handler handler;
    /**
     * Message code sent by applyLocation() and checked by the handler; messages with other codes
     * are ignored.
     */
    private final int resultWhat = 1;

    public LocationTask(Context context, TaskScheduler.TaskCallback listener) {
        this.context = context;
        this.listener = listener;
        // Bound to the main looper, so each GeocoderTask is created and started from the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper()) {
            public static final long serialVersionUID = -6437547332513640137L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void handleMessage(Message msg) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                    return;
                }
                super.handleMessage(msg);
                // The location field is read when the message is handled rather than when it was
                // sent, so a fix stored in between is the one geocoded; the null check guards that
                // read.
                if (msg.what == resultWhat && getLocation(LocationTask.this) != null) {
                    // A new GeocoderTask is built for each message and given this task's listener,
                    // so its result goes to the same scheduler callback.
                    new GeocoderTask(getContext(LocationTask.this), getListener(LocationTask.this)).geocode(getLocation(LocationTask.this).getLatitude(), getLocation(LocationTask.this).getLongitude());
                }
            }

            public void super$handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public Task2 execute() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Task2) flashChange._access$dispatch("a.()Lhr/a;", this);
        }
        // Only applies the stored fix here; geocoding follows later through the handler message.
        applyLocation();
        return this;
    }

    public void start() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // Repeated start() calls reuse one LocationHelper but replace its listener each time.
        if (locationClient == null) {
            locationClient = new LocationHelper(context);
        }

        // The listener is attached before startLocation() is called.
        locationClient.setListener(new LocationListener2() {
            public static final long serialVersionUID = 5769187828432264402L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onReceiveLocation(TjLocation location) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this,
                            location);
                    return;
                }
                // The fix is stored before submit so execute() can read it; a null fix is still
                // stored, and applyLocation() then skips it.
                setLocation(LocationTask.this, location);
                TaskScheduler.getInstance().submit(LocationTask.this, getListener(LocationTask.this));
            }
        });
        locationClient.startLocation();
    }

    private void applyLocation() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        // The handler is messaged only when the coordinates held by SyveRoApplication pass
        // isLatLonValid() after being updated. An invalid fix is still stored but does not trigger
        // geocoding.
        if (location != null) {
            SyveRoApplication.setLatLon(location.getLatitude(), location.getLongitude());
            if (SyveRoApplication.isLatLonValid()) {
                Message message = new Message();
                message.what = resultWhat;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Static accessors give the anonymous handler and listener access to private fields;
     * setLocation returns the value it stored.
     */
    public static TjLocation getLocation(LocationTask task) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TjLocation) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/t;)Lcom/syvero/mapsdk/location/entity/TjLocation;",
                    task);
        }
        return task.location;
    }

    public static TjLocation setLocation(LocationTask task, TjLocation location) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TjLocation) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/t;Lcom/syvero/mapsdk/location/entity/TjLocation;)Lcom/syvero/mapsdk/location/entity/TjLocation;",
                    task, location);
        }
        task.location = location;
        return location;
    }

    public static Context getContext(LocationTask task) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Context) flashChange._access$dispatch("b.(Lcom/syvero/hotel/task/t;)Landroid/content/Context;", task);
        }
        return task.context;
    }

    public static TaskScheduler.TaskCallback getListener(LocationTask task) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TaskScheduler.TaskCallback) flashChange._access$dispatch("c.(Lcom/syvero/hotel/task/t;)Lhr/b$a;", task);
        }
        return task.listener;
    }
}
