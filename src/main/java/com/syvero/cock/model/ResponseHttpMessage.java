/*
 * HTTP response message that carries a type code, a status code and body text beside the inherited
 * id.
 */
package com.syvero.cock.model;

public class ResponseHttpMessage extends BaseHttpMessage {

    public int type;

    /**
     * 状态码
     */
    public int status;


    /**
     * body
     */
    public String body;
}
