package com.syvero.project.network;

import com.syvero.base.net.BaseResponse;

/**
 * A reply whose content is of the type the caller names, e.g. {@code SimpleResponse<StoreHomeInfo>}
 * through a TypeToken; raw or {@code <Object>} when only success matters.
 *
 * @param <T> type of the content
 */
public class SimpleResponse<T> extends BaseResponse {
    public static final long serialVersionUID = -1447602380951862213L;

    public T content;

    @Override
    public T getContent() {
        return content;
    }
}
