package com.ctrip.ubt.mobilev2.common;

/**
 * An SDK error to report: where it happened, what happened, the cause, and the server IP
 * involved; an optional code and message for the report.
 */
public class Error {

    private final String category;
    private final String message;
    private final Throwable cause;
    private final String ip;
    /**
     * Both start as "", so toString and report maps show no "null" unless null is set explicitly.
     */
    private String code = "";
    private String customerMessage = "";

    public Error(String category, String message, Throwable cause, String ip) {
        this.category = category;
        this.message = message;
        this.cause = cause;
        this.ip = ip;
    }

    public String getCategory() {
        return category;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    public String getIp() {
        return ip;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCustomerMessage() {
        return customerMessage;
    }

    public void setCustomerMessage(String customerMessage) {
        this.customerMessage = customerMessage;
    }

    @Override
    public String toString() {
        return category + ":" + code + ":" + message + (ip == null ? "" : "@" + ip)
                + (customerMessage == null || customerMessage.isEmpty() ? "" : " " + customerMessage);
    }
}
