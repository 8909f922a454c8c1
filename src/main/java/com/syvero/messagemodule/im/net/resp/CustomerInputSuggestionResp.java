/*
 * Keeps the parsed suggestion model in content and returns that same field from getContent.
 */
package com.syvero.messagemodule.im.net.resp;

/** Reply of CustomerInputSuggestionParams. */
public class CustomerInputSuggestionResp extends IMBaseResp {
    public InputSuggestionRespModel content;

    @Override
    public InputSuggestionRespModel getContent() {
        return content;
    }
}
