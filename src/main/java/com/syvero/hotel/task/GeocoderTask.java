/*
 * Turns a latitude/longitude pair into a GeocoderModel through a network request and then applies
 * the result. geocode() sends the request. Both network callbacks record the outcome in this
 * task's fields and submit the task to the TaskScheduler singleton with the listener given at
 * construction. execute() then branches on the success flag. On success the model is saved and a
 * GetedGpsMessage is posted through EventBusHelper from the main thread. On failure, a
 * login-expired error clears the current user. The methods that read the static $flashChange hand
 * their call to it through _access$dispatch when it is set, and skip their own body.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.EventBusHelper;
import app.util.GeocoderHelper;
import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.stats.StatsReporter;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import unnamed.GsonProvider;
import com.syvero.hotel.common.net.request.GeocoderRequestParams;
import com.syvero.hotel.common.net.response.GeocoderResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.hotel.model.GetedGpsMessage;

import java.lang.reflect.Type;

import task.Task2;
import task.TaskScheduler;

public class GeocoderTask extends Task2 {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2745197366014825061L;
    private Context context;
    private TaskScheduler.TaskCallback listener;
    private Handler handler;
    private GeocoderModel geocoderModel;
    /**
     * Defaults to false, so execute() before any response takes the failure branch, where the
     * still-null error makes it do nothing.
     */
    private boolean success = false;
    /**
     * Set only by onNetError and read only by handleLoginExpired(); a later success leaves it in
     * place but unused.
     */
    private TJError error;
    /**
     * Message code shared by publishGeocoderResult() and the main-thread handler; that handler
     * ignores messages with any other code.
     */
    final private int requestWhat = 7;

    /**
     * Static accessors let the anonymous callbacks below reach the private fields; each setter
     * returns the value it stored.
     */
    public static TJError setError(GeocoderTask task, TJError error) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TJError) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/u;Lcom/syvero/base/net/TJError;)Lcom/syvero/base/net/TJError;",
                    task, error);
        }
        task.error = error;
        return error;
    }

    public static GeocoderModel getGeocoderModel(GeocoderTask task) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GeocoderModel) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/u;)Lcom/syvero/hotel/model/GeocoderModel;",
                    task);
        }
        return task.geocoderModel;
    }

    public static GeocoderModel setGeocoderModel(GeocoderTask task, GeocoderModel geocoderModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GeocoderModel) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/u;Lcom/syvero/hotel/model/GeocoderModel;)Lcom/syvero/hotel/model/GeocoderModel;",
                    task, geocoderModel);
        }
        task.geocoderModel = geocoderModel;
        return geocoderModel;
    }

    public static boolean setSuccess(GeocoderTask task, boolean success) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("a.(Lcom/syvero/hotel/task/u;Z)Z", task, new Boolean(success));
        }
        task.success = success;
        return success;
    }

    public static TaskScheduler.TaskCallback getListener(GeocoderTask task) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TaskScheduler.TaskCallback) flashChange._access$dispatch("b.(Lcom/syvero/hotel/task/u;)Lhr/b$a;", task);
        }
        return task.listener;
    }

    public GeocoderTask(Context context, TaskScheduler.TaskCallback listener) {
        this.context = context;
        this.listener = listener;
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // publishGeocoderResult() sends from.
        this.handler = new Handler(Looper.getMainLooper()) {

            public static final long serialVersionUID = -2243126199770100720L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void handleMessage(Message msg) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                    return;
                }
                super.handleMessage(msg);
                // Only messages carrying requestWhat lead to the event post, and a fresh
                // GetedGpsMessage is obtained for each one.
                if (msg.what == requestWhat) {
                    EventBusHelper.post(GetedGpsMessage.obtain());
                }
            }

            // Calls the base Handler.handleMessage directly, skipping the override above.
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
        // Both network callbacks write success before submitting this task, so the branch follows
        // the most recent response.
        if (success) {
            publishGeocoderResult();
        } else {
            handleLoginExpired();
        }
        return this;
    }

    public void geocode(final double latitude, final double longitude) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(DD)V", this, new Double(latitude), new Double(longitude));
            return;
        }
        // Coordinates are sent as strings from String.valueOf(double): 31.2304 becomes "31.2304",
        // while magnitudes below 0.001 use scientific notation, so 0.0001 becomes "1.0E-4".
        GeocoderRequestParams params = new GeocoderRequestParams();
        params.parameter.latitude = String.valueOf(latitude);
        params.parameter.longitude = String.valueOf(longitude);

        // The anonymous TypeToken subclass keeps GeocoderResponse as a run-time Type for parsing
        // the response.
        Type responseType = new TypeToken<GeocoderResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6934529129487497401L;
        }.getType();

        // Headers come from RequestHeaderBuilder for this context, and the URL comes from
        // ApiHelper for the geocoder request type; create() is given the callback below.
        new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(context)).setParams(params).setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.geocoder)).create(context, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 2556347002759931689L;

                    @Override
                    public void onNetSuccess(Object request, Object tag) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, request, tag);
                            return;
                        }
                        // The success payload is cast to GeocoderModel; a payload of another type
                        // throws ClassCastException here, before success is set or the task is
                        // submitted.
                        setGeocoderModel(GeocoderTask.this, (GeocoderModel) request);
                        setSuccess(GeocoderTask.this, true);
                        // The model is stored first, so the getter returns this response's model
                        // when it is serialized with the shared Gson instance for StatsReporter.
                        StatsReporter.report(GsonProvider.getGson().toJson(getGeocoderModel(GeocoderTask.this)));
                        // Model and flag are both written before submit, so execute() reads this
                        // response's outcome.
                        TaskScheduler.getInstance().submit(GeocoderTask.this, getListener(GeocoderTask.this));
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }
                        // Any earlier model stays in the field, but execute() ignores it because
                        // success is set to false next.
                        setError(GeocoderTask.this, error);
                        setSuccess(GeocoderTask.this, false);
                        TaskScheduler.getInstance().submit(GeocoderTask.this, getListener(GeocoderTask.this));
                    }
                });

    }

    private void publishGeocoderResult() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // The model is saved before the message is sent, so the main-thread event post always
        // comes after the save call has returned.
        GeocoderHelper.save(geocoderModel);
        Message message = new Message();
        message.what = requestWhat;
        handler.sendMessage(message);
    }

    private void handleLoginExpired() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        // 登录过期时在主线程清除当前用户
        if (error != null
                && (error.errorCode == EnumAPIErrorCode.LoginExpired
                .getValue() || error.errorCode == EnumAPIErrorCode.LoginExpired1
                .getValue())) {
            // Reached only when error carries one of the two LoginExpired codes; any other error,
            // or a null one, leaves the current user in place.
            mainHandler.post(new Runnable() {
                public static final long serialVersionUID = 3077898843379010069L;
                public static transient volatile FlashChange $flashChange;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    SyveRoApplication.getInstance().setUser(null);
                }
            });
        }

    }

}
