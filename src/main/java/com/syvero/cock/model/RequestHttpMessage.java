/*
 * HTTP request message that adds path, query string and body text to the inherited id.
 */
package com.syvero.cock.model;

public class RequestHttpMessage extends BaseHttpMessage {

    public String path;

    public String query;

    public String body;


}
