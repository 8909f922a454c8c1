/*
 * Keeps an id and a creation time read from one database Cursor row, with getters and setters
 * around the two private fields. Each method first reads $flashChange. When it is non-null, the
 * method passes its signature string and arguments to _access$dispatch and returns that result
 * instead of running its own body.
 */
package com.syvero.hotel.model;

import android.database.Cursor;

import com.syvero.flash.core.runtime.FlashChange;

public class DialModel {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7885792078031360705L;
    private String unidId;
    private String createTime;

    public String getUnidId() {
        FlashChange change = $flashChange;
        if(change != null){
            return (String) change._access$dispatch("getUnidId.()Ljava/lang/String;", this);
        }
        return unidId;
    }

    public void setUnidId(String unidId) {
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("setUnidId.(Ljava/lang/String;)V", this, unidId);
            return;
        }
        this.unidId = unidId;
    }

    public String getCreateTime() {
        FlashChange change = $flashChange;
        if(change != null){
            return (String) change._access$dispatch("getCreateTime.()Ljava/lang/String;", this);
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("setCreateTime.(Ljava/lang/String;)V", this, createTime);
            return;
        }
        this.createTime = createTime;
    }

    /**
     * Reads column indexes 1 and 2 and skips column 0, so the cursor must already be positioned on
     * a row with at least three columns. A null cursor throws NullPointerException.
     */
    public void fromCursor(Cursor cursor) {
        FlashChange change = $flashChange;
        if(change != null){
            change._access$dispatch("fromCursor.(Landroid/database/Cursor;)V", this, cursor);
            return;
        }
        this.unidId = cursor.getString(1);
        this.createTime = cursor.getString(2);
    }
}
