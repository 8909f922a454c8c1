/*
 * Carries no content: the type argument is Void and getContent always returns null.
 */
package com.syvero.hotel.common.net.response;

public class IntentionCancelResponse extends AbsSyveRoResponse<Void> {
    @Override
    public Object getContent() {
        return null;
    }
}
