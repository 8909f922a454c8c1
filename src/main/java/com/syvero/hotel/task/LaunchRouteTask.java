/*
 * Picks the first route after launch from the cached user info and hands that choice to the main
 * thread. execute reads UserInfo from FavoriteConfig while holding the TaskScheduler instance's
 * lock. It picks message 4 when shiftUser equals 1, and 14 otherwise, including when no user info
 * is cached. A Handler on the main looper then either starts CheckFirstHouseTask with the stored
 * context and callback, or posts event 35 through EventBusHelper. A non-null $flashChange takes
 * over each method.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.EventBusHelper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;

import task.Task2;
import task.TaskScheduler;

/**
 * App 启动导航逻辑
 */
public class LaunchRouteTask extends Task2 {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6633812569547024350L;


    private Context context;
    private TaskScheduler.TaskCallback callback;

    /**
     * Final with constant initializers, so both can serve as case labels in handleMessage.
     */
    private final int shiftUserWhat = 4;
    private final int loginWhat = 14;

    public LaunchRouteTask(Context context, TaskScheduler.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Task2 execute() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (Task2) change._access$dispatch("a.()Lhr/a;", this);
        }

        routeByUserInfo();
        return this;
    }

    private void routeByUserInfo() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // Locked on the TaskScheduler singleton, so this read-and-post does not overlap other code
        // holding the same lock.
        synchronized (TaskScheduler.getInstance()) {
            UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);

            Message message = new Message();
            if (userInfo != null && userInfo.shiftUser == 1) {
                message.what = shiftUserWhat;
            } else {
                message.what = loginWhat;
            }
            handler.sendMessage(message);
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whatever thread execute
     * runs on; the field is set when the task is constructed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8817721189879122435L;

        @Override
        public void handleMessage(Message msg) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                return;
            }

            super.handleMessage(msg);

            switch (msg.what) {
                case shiftUserWhat:
                    new CheckFirstHouseTask(context, callback).fetchQualification();
                    break;
                case loginWhat:
                    EventBusHelper.postMessage(35);
                    break;
                default:
                    return;
            }
        }
    };

}
