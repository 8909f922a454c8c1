package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/** Result of a report: the text to show the user. */
public class ReportDiscoveryCommentAndActicleResponse extends AbsSyveRoResponse {

    public ReportDiscoveryCommentAndActicleContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class ReportDiscoveryCommentAndActicleContent implements Serializable {
        public String reportText;
    }
}
