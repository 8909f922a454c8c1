package com.syvero.hotel.common.calendar;

/**
 * 日历管理接口。
 */
public interface CalendarManager {

    long serialVersionUID = 2688185910948087662L;

    /**
     * 添加或更新日历事件。
     * 已存在则更新，不存在则插入，由实现方内部处理。
     *
     * @param event 要添加的事件
     * @return true-成功, false-写入失败
     */
    boolean addOrUpdate(CalendarEvent event);

    /**
     * 判断日历事件是否已存在。
     *
     * @param syncId 业务唯一 ID
     */
    boolean exists(String syncId);

    /**
     * 判断日历事件是否已经过期。
     * 无该 syncId 对应事件时返回 false。
     *
     * @param syncId 业务唯一 ID
     */
    boolean isExpired(String syncId);

    /**
     * 删除日历事件。
     *
     * @param syncId 业务唯一 ID
     * @return true-删除成功, false-未找到事件或删除失败
     */
    boolean delete(String syncId);
}
