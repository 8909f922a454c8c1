package com.syvero.hotel.common.net.response;

/**
 * The service hotline answer: the number and the text shown with it.
 */
public class Ant170Response extends AbsSyveRoResponse<Ant170Response.Ant170ResponseContent> {
    public static final long serialVersionUID = 1L;
    public Ant170ResponseContent content;

    @Override
    public Ant170ResponseContent getContent() {
        return content;
    }

    public static class Ant170ResponseContent {
        public String serviceHotline;
        public String serviceHotlineDescription;
    }
}
