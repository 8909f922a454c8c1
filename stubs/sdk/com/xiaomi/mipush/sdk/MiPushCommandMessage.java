// Stand-in for the Xiaomi push SDK's command result (no Xiaomi push service here): "register" with the
// registration id as its first argument, result code 0 on success.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private String command;
    private ArrayList<String> commandArguments = new ArrayList<>();
    private long resultCode;
    private String reason;

    public MiPushCommandMessage() {}

    public MiPushCommandMessage(String command, List<String> arguments, long resultCode, String reason) {
        this.command = command;
        if (arguments != null) this.commandArguments.addAll(arguments);
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public String getCommand() { return command; }
    public List<String> getCommandArguments() { return commandArguments; }
    public long getResultCode() { return resultCode; }
    public String getReason() { return reason; }
}
