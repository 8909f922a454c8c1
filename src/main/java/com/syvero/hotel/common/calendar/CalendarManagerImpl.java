/*
 * Maps each CalendarManager operation directly onto a CalendarRepository created from the given
 * Context. addOrUpdate first looks up the event ID for the syncId and then routes the event to
 * either update or insert.
 */
package com.syvero.hotel.common.calendar;

import android.content.Context;

/**
 * {@link CalendarManager} 的实现类，日历读写委托给 {@link CalendarRepository}。
 */
public class CalendarManagerImpl implements CalendarManager {

    public static final long serialVersionUID = 4760253687423518529L;
    private final CalendarRepository repo;

    public CalendarManagerImpl(Context context) {
        this.repo = new CalendarRepository(context);
    }

    /**
     * 添加或更新日历事件。
     * 已存在则自动更新，不存在则插入。
     * 业务侧无需调用 {@link #exists(String)} 预先判断。
     */
    @Override
    public boolean addOrUpdate(CalendarEvent event) {
        long existingId = repo.findEventId(event.syncId);
        // Only IDs above zero count as found; -1 means no match. For an existing event, true is
        // returned once update has been issued, without checking how many rows it changed.
        if (existingId > 0) {
            repo.update(existingId, event);
            return true;
        }
        return repo.insert(event) > 0;
    }

    /**
     * 判断日历事件是否已存在。
     */
    @Override
    public boolean exists(String syncId) {
        return repo.findEventId(syncId) > 0;
    }

    @Override
    public boolean isExpired(String syncId) {
        return repo.isExpiredBySyncId(syncId);
    }


    /**
     * 删除日历事件。
     */
    @Override
    public boolean delete(String syncId) {
        return repo.delete(syncId);
    }
}
