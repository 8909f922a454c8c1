/*
 * Holds the result of an upload: an error string and a nested message with id, local name and URL.
 * Every field is private and reached only through a getter and setter pair. Each accessor first
 * reads the static $flashChange of its own class. If that is null, it reads or writes the field
 * directly. Otherwise it hands the call to that object, keyed by method name and JVM descriptor,
 * and passes the instance and any argument along.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class UploadResponse {
    /**
     * Static, so it is shared by all UploadResponse instances; it is separate from the field of
     * the same name in UpResMsg.
     */
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 3684980985135159712L;
    private String err;
    private UpResMsg msg;

    /**
     * Inner class, so each message instance belongs to an enclosing UploadResponse. Inside it,
     * $flashChange resolves to its own static field and not to the outer one.
     */
    public class UpResMsg {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 1357130474609623710L;
        private String id;
        private String localname;
        private String url;

        public UpResMsg() {
        }

        public String getUrl() {
            // Reading the volatile field once into a local keeps the null check and the dispatch
            // working on the same value, even if another thread changes it in between.
            FlashChange change = $flashChange;
            if (change == null) {
                return this.url;
            }
            return (String) change._access$dispatch("getUrl.()Ljava/lang/String;", this);
        }

        public void setUrl(String url) {
            FlashChange change = $flashChange;
            if (change == null) {
                this.url = url;
            } else {
                // When dispatched, the new value is passed after the instance and is not stored
                // here, so the url field changes only if the installed object writes it.
                change._access$dispatch("setUrl.(Ljava/lang/String;)V", this, url);
            }
        }

        public String getLocalname() {
            FlashChange change = $flashChange;
            if (change == null) {
                return this.localname;
            }
            return (String) change._access$dispatch("getLocalname.()Ljava/lang/String;", this);
        }

        public void setLocalname(String localname) {
            FlashChange change = $flashChange;
            if (change == null) {
                this.localname = localname;
            } else {
                // Same rule as setUrl: with a change object installed, the field itself is left
                // untouched by this method.
                change._access$dispatch("setLocalname.(Ljava/lang/String;)V", this, localname);
            }
        }

        public String getId() {
            FlashChange change = $flashChange;
            if (change == null) {
                return this.id;
            }
            return (String) change._access$dispatch("getId.()Ljava/lang/String;", this);
        }

        public void setId(String id) {
            FlashChange change = $flashChange;
            if (change == null) {
                this.id = id;
            } else {
                change._access$dispatch("setId.(Ljava/lang/String;)V", this, id);
            }
        }
    }

    /**
     * Reads the outer class's own $flashChange and not the one in UpResMsg.
     */
    public String getErr() {
        FlashChange change = $flashChange;
        if (change == null) {
            return this.err;
        }
        return (String) change._access$dispatch("getErr.()Ljava/lang/String;", this);
    }

    public void setErr(String err) {
        FlashChange change = $flashChange;
        if (change == null) {
            this.err = err;
        } else {
            change._access$dispatch("setErr.(Ljava/lang/String;)V", this, err);
        }
    }

    public UpResMsg getMsg() {
        FlashChange change = $flashChange;
        if (change == null) {
            return this.msg;
        }
        // The nested type shows up in the descriptor with a dollar sign between outer and inner
        // names, as the JVM writes nested class names.
        return (UpResMsg) change._access$dispatch("getMsg.()Lcom/syvero/hotel/model/UploadResponse$UpResMsg;", this);
    }

    public void setMsg(UpResMsg msg) {
        FlashChange change = $flashChange;
        if (change == null) {
            this.msg = msg;
        } else {
            // A dispatched call passes msg through without assigning this.msg.
            change._access$dispatch("setMsg.(Lcom/syvero/hotel/model/UploadResponse$UpResMsg;)V", this, msg);
        }
    }
}
