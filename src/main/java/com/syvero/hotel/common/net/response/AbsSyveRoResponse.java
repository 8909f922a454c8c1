package com.syvero.hotel.common.net.response;

/**
 * The reply envelope of the hotel request types: the same as
 * {@link com.syvero.lib.common.net.response.AbsSyveRoResponse}, whose subclasses here name their
 * own {@code content}.
 *
 * @param <T> type of the content
 */
public abstract class AbsSyveRoResponse<T> extends com.syvero.lib.common.net.response.AbsSyveRoResponse<T> {
    public static final long serialVersionUID = -778364348604253566L;
}
