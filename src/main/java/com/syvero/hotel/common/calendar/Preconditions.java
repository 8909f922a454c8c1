package com.syvero.hotel.common.calendar;

import android.text.TextUtils;

/**
 * 前置条件校验工具。
 */
public final class Preconditions {

    public static final long serialVersionUID = 2943974027053037266L;

    private Preconditions() {
    }

    /**
     * 校验字符串不为空。
     *
     * @param s   待校验字符串
     * @param msg 校验失败时的错误消息
     * @throws IllegalArgumentException 字符串为空
     */
    public static void checkNotEmpty(String s, String msg) {
        // TextUtils.isEmpty treats both null and "" as empty; whitespace-only strings pass.
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * 校验条件是否成立。
     *
     * @param condition 需要成立的条件
     * @param msg       失败消息
     * @throws IllegalArgumentException 条件不成立
     */
    public static void check(boolean condition, String msg) {
        // The message is used as given, with no formatting of arguments.
        if (!condition) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * 校验对象非 null，返回非空引用。
     *
     * @param reference 待校验对象
     * @param msg       失败消息
     * @return 非空的 reference
     * @throws NullPointerException 对象为 null
     */
    public static <T> T checkNotNull(T reference, String msg) {
        // Returns the argument so it can be checked and assigned in one expression.
        if (reference == null) {
            throw new NullPointerException(msg);
        }
        return reference;
    }
}
