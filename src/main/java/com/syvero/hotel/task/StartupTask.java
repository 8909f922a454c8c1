/*
 * Queues the startup jobs as messages on the Handler passed in, and that handler decides what each
 * one does. execute first posts ClientLogin and UpdatePushToken, then RefreshUserInfo and
 * Getfavorite only when the user is logged in. It then posts StartAdvertising, RequestGPSInfo,
 * GetCityList, DeleteHouseHisData, HotfixData and HolidayName, each keyed by its EnumTaskValueType
 * value. Each message goes to the back of the handler's queue, so its looper receives them in this
 * order.
 */
package com.syvero.hotel.task;

import android.os.Handler;
import android.os.Message;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;

import task.Task2;

public class StartupTask extends Task2 {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7909538547116520074L;


    private Handler handler;

    /**
     * The handler must be non-null, because Message.sendToTarget dispatches through it.
     */
    public StartupTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Task2 execute() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (Task2) change._access$dispatch("a.()Lhr/a;", this);
        }

        sendStartupMessages();
        return this;
    }

    private void sendStartupMessages() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // 登陆用户
        Message.obtain(handler, SyveRoService.EnumTaskValueType.ClientLogin.getValue()).sendToTarget();

        // 上传推送token
        Message.obtain(handler, SyveRoService.EnumTaskValueType.UpdatePushToken.getValue()).sendToTarget();

        // Login state is read once here; a user who logs in afterwards does not get the two user
        // messages from this run.
        if (SyveRoApplication.getInstance().isLogin())
            // 用户未登录的时候不执行这些
        {
            Message.obtain(handler, SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue()).sendToTarget();
            Message.obtain(handler, SyveRoService.EnumTaskValueType.Getfavorite.getValue()).sendToTarget();
        }

        // 启动广告
        Message.obtain(handler, SyveRoService.EnumTaskValueType.StartAdvertising.getValue()).sendToTarget();

        // 请求GPS信息
        Message.obtain(handler, SyveRoService.EnumTaskValueType.RequestGPSInfo.getValue()).sendToTarget();

        // 获取城市列表
        Message.obtain(handler, SyveRoService.EnumTaskValueType.GetCityList.getValue()).sendToTarget();

        // 删除房源历史纪录
        Message.obtain(handler, SyveRoService.EnumTaskValueType.DeleteHouseHisData.getValue()).sendToTarget();

        //热修复
        Message.obtain(handler, SyveRoService.EnumTaskValueType.HotfixData.getValue()).sendToTarget();

        //节假日名称
        Message.obtain(handler, SyveRoService.EnumTaskValueType.HolidayName.getValue()).sendToTarget();

    }
}
