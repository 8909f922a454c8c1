package com.syvero.hotel.common.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 日历事件的数据仓库（Repository）。
 * <p>
 * 封装直接操作 {@link android.provider.CalendarContract} 的 CRUD 逻辑，
 * 包括查询事件是否存在、插入新事件、更新和删除已有事件。
 * <p>
 * 和上层 {@link CalendarManagerImpl#addOrUpdate(CalendarEvent)} 的关系：
 * <ul>
 *   <li>{@code addOrUpdate} 是业务入口，负责查询是否已存在并路由到 insert 或 update；</li>
 *   <li>本类是数据访问层，只管和 ContentResolver 对话，不做业务判断。</li>
 * </ul>
 */
public class CalendarRepository {

    public static final long serialVersionUID = 7224272495778420627L;
    private final Context context;

    public CalendarRepository(Context context) {
        this.context = context;
    }

    public boolean isExpiredBySyncId(String syncId) {
        return CalendarQuery.isExpiredBySyncId(context, syncId);
    }

    /**
     * 根据 syncId 查找已存在的日历事件 ID。
     * <p>
     * 内部调用 {@link CalendarQuery} 执行实际的 ContentResolver 查询。
     * 写入时 syncId 会以标记形式附加在 description 末尾，
     * 因此也能通过 description 匹配到已存在的事件。
     *
     * @param syncId 业务侧唯一标识
     * @return 事件 ID，-1 表示不存在
     */
    public long findEventId(String syncId) {
        return CalendarQuery.findEventIdBySyncId(context, syncId);
    }

    /**
     * 插入新的日历事件。
     * <p>
     * 流程：
     * <ol>
     *   <li>找到一个可写的日历账户（{@link CalendarQuery#findWritableCalendarId}）；</li>
     *   <li>用 ContentResolver 插入事件记录；</li>
     *   <li>如果设置了提醒（reminderMinutes>=0），再单独插入提醒记录。</li>
     * </ol>
     *
     * @param event 完整的日历事件对象
     * @return 新事件 ID，-1 表示插入失败（无可写日历或 URI 返回 null）
     */
    public long insert(CalendarEvent event) {
        // Looked up on every insert, so a calendar added or removed since the last insert is
        // picked up.
        long calId = CalendarQuery.findWritableCalendarId(context);
        if (calId <= 0) {
            return -1L;
        }

        ContentValues v = new ContentValues();
        v.put(CalendarContract.Events.CALENDAR_ID, calId);
        v.put(CalendarContract.Events.TITLE, event.title);
        // 描述末尾附加 syncId 标记
        v.put(CalendarContract.Events.DESCRIPTION,
                buildDescriptionWithSyncId(event.description, event.syncId));
        v.put(CalendarContract.Events.DTSTART, event.startTime);

        // 结束时间至少为开始时间后 30 分钟
        long fixedEnd = Math.max(event.endTime, event.startTime + 1_800_000L);
        v.put(CalendarContract.Events.DTEND, fixedEnd);
        // Stores the device's current time zone ID; later zone changes are not reflected on events
        // already written.
        v.put(CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().getID());
        // Events.HAS_ALARM 标记为 1，具体提醒时间写入 Reminders 表
        v.put(CalendarContract.Events.HAS_ALARM, 1);
        if (event.repeatRule != null) {
            v.put(CalendarContract.Events.RRULE, event.repeatRule.value());
        }

        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, v);
        if (uri == null) {
            return -1L;
        }
        // parseId reads the numeric last path segment of the returned URI.
        long eventId = ContentUris.parseId(uri);
        // 指定了提醒时间才插入 REMINDERS 记录
        if (event.reminderMinutes >= 0) {
            // The reminder insert result is ignored; the event id is returned even if no reminder
            // row is written.
            insertReminder(eventId, event.reminderMinutes);
        }
        return eventId;
    }

    /**
     * 更新已有日历事件。
     * <p>
     * 更新前先查询 {@link CalendarContract.Events#DURATION} 字段，
     * 如果有值则先将其清空，再写入 DTEND。
     * <p>
     * 更新字段包括：标题、描述（含 syncId 标记）、开始/结束时间、时区、重复规则。
     *
     * @param eventId 日历事件系统 ID
     * @param event   最新的事件数据
     */
    public void update(long eventId, CalendarEvent event) {
        String existingDuration = null;
        Cursor queryCursor = null;
        try {
            queryCursor = context.getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events.DURATION},
                    CalendarContract.Events._ID + "=?",
                    new String[]{String.valueOf(eventId)},
                    null);
            if (queryCursor != null && queryCursor.moveToFirst()) {
                existingDuration = queryCursor.getString(0);
            }
        } finally {
            if (queryCursor != null) queryCursor.close();
        }

        // Clears DURATION in a separate update before DTEND is written in the next one.
        if (existingDuration != null && !existingDuration.isEmpty()) {
            // DURATION 有值，先清空
            ContentValues clearDuration = new ContentValues();
            clearDuration.putNull(CalendarContract.Events.DURATION);
            context.getContentResolver().update(
                    CalendarContract.Events.CONTENT_URI, clearDuration,
                    CalendarContract.Events._ID + "=?",
                    new String[]{String.valueOf(eventId)});
        }

        ContentValues v = new ContentValues();
        v.put(CalendarContract.Events.TITLE, event.title);
        v.put(CalendarContract.Events.DESCRIPTION,
                buildDescriptionWithSyncId(event.description, event.syncId));
        v.put(CalendarContract.Events.DTSTART, event.startTime);
        // Unlike insert, the end time is written as given, with no 30-minute minimum.
        v.put(CalendarContract.Events.DTEND, event.endTime);
        v.put(CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().getID());
        // A null rule is written explicitly, so removing repetition on update clears any existing
        // RRULE.
        v.put(CalendarContract.Events.RRULE,
                event.repeatRule != null ? event.repeatRule.value() : null);
        context.getContentResolver().update(
                CalendarContract.Events.CONTENT_URI, v,
                CalendarContract.Events._ID + "=?",
                new String[]{String.valueOf(eventId)});
    }

    /**
     * 通过 syncId 删除日历事件。
     * <p>
     * 删除条件覆盖 3 种 syncId 匹配方式：
     * <ul>
     *   <li>{@code sync_data1 = syncId}</li>
     *   <li>{@code _sync_id = syncId}</li>
     *   <li>{@code description LIKE %<syncId 标记>%}</li>
     * </ul>
     *
     * @param syncId 业务侧唯一标识
     * @return true=删除成功，false=未找到匹配事件
     */
    public boolean delete(String syncId) {
        String sel =
                CalendarContract.Events.SYNC_DATA1 + "=? OR " +
                        CalendarContract.Events._SYNC_ID + "=? OR " +
                        CalendarContract.Events.DESCRIPTION + " LIKE ?";
        // Uses the same marker builder as the writes, so deletion matches what insert and update
        // stored.
        String[] args = {syncId, syncId, "%" + buildSyncIdMarker(syncId) + "%"};
        // Every matching event is deleted, not only the first one findEventId would return.
        int affected = context.getContentResolver().delete(
                CalendarContract.Events.CONTENT_URI, sel, args);
        return affected > 0;
    }

    /**
     * 在日历提醒表（Reminders）插入一条提醒记录。
     * <p>
     * 提醒在日历事件开始前 minutes 分钟触发。
     *
     * @param eventId  已存在的日历事件 ID
     * @param minutes  提前多少分钟提醒（0=事件开始时，10=提前 10 分钟）
     */
    private void insertReminder(long eventId, int minutes) {
        ContentValues v = new ContentValues();
        v.put(CalendarContract.Reminders.EVENT_ID, eventId);
        v.put(CalendarContract.Reminders.MINUTES, minutes);
        v.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, v);
    }

    /**
     * 把 syncId 标记追加到描述末尾，描述为 null 时按空字符串处理。
     */
    private static String buildDescriptionWithSyncId(String description, String syncId) {
        // A null description is stored as just the marker, so the marker is always present.
        String base = (description == null) ? "" : description;
        return base + buildSyncIdMarker(syncId);
    }

    /**
     * 构建 syncId 标记（不含描述正文）。
     * 用于 description 字段中的 LIKE 匹配，
     * 使 {@link #findEventId} 和 {@link #delete} 能通过描述匹配到已存在的事件。
     */
    private static String buildSyncIdMarker(String syncId) {
        // The leading space and the brackets let the LIKE patterns match only this marker, not a
        // bare syncId in the text.
        return " [晨星旅居:" + syncId + "]";
    }
}
