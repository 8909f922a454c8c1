/*
 * Holds the answer to an illegal-content report. getContent returns an
 * ArticleIllegalReportContent, whose reportText is the message the server sends back.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/** Result of reporting an article as illegal. */
public class ArticleIllegalReportResponse extends AbsSyveRoResponse {

    public ArticleIllegalReportContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class ArticleIllegalReportContent implements Serializable {
        public String reportText;
    }
}
