/*
 * Holds one response as status, code, message and a list of AroundLiveItem, with plain getters and
 * setters and no checks. When the static $flashChange hook is set, each accessor passes its call
 * and arguments to the hook, with primitives boxed, and returns the hook's answer instead of
 * touching the field.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.AroundLiveItem;

import java.io.Serializable;
import java.util.List;

/**
 * Standalone response, not an AbsSyveRoResponse; status, code and message sit beside the data list.
 */
public class AroundLiveResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5646339900802573282L;

    /**
     * status and code are separate ints with no rule between them here; both stay 0 until set.
     */
    private int status;

    private int code;

    private String message;

    /**
     * Null until setData is called. setData stores the given list itself, so later edits through
     * either reference show in both.
     */
    private List<AroundLiveItem> data;

    public int getStatus() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's answer is read as a Number and narrowed with intValue, so any numeric box
            // it returns is accepted.
            return ((Number) change._access$dispatch("getStatus.()I", new Object[]{this})).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed so it fits the Object array the hook takes.
            change._access$dispatch("setStatus.(I)V", new Object[]{this, new Integer(status)});
            return;
        }
        this.status = status;
    }

    public int getCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCode.()I", new Object[]{this})).intValue();
        }
        return code;
    }

    public void setCode(int code) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCode.(I)V", new Object[]{this, new Integer(code)});
            return;
        }
        this.code = code;
    }

    public String getMessage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getMessage.()Ljava/lang/String;", new Object[]{this});
        }
        return message;
    }

    public void setMessage(String message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMessage.(Ljava/lang/String;)V", new Object[]{this, message});
            return;
        }
        this.message = message;
    }

    public List<AroundLiveItem> getData() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getData.()Ljava/util/List;", new Object[]{this});
        }
        return data;
    }

    public void setData(List<AroundLiveItem> data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

}
