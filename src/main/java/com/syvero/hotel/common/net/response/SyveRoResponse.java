package com.syvero.hotel.common.net.response;

/**
 * A reply whose content is of the type the caller names in its TypeToken, e.g.
 * {@code SyveRoResponse<Void>} when only success matters.
 *
 * @param <T> type of the content
 */
public class SyveRoResponse<T> extends AbsSyveRoResponse<T> {
    public static final long serialVersionUID = 3309717384021559164L;

    public T content;

    @Override
    public T getContent() {
        return content;
    }
}
