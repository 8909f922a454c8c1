package com.syvero.novasdk.net;

/** Request body of the IM log upload: one log line. */
public class SaveLogParam {
    public String msg;

    public SaveLogParam(String msg) {
        this.msg = msg;
    }
}
