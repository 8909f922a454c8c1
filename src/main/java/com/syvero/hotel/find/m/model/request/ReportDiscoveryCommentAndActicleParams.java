/*
 * Parameters of the reportDiscoveryActicle request, which serves both kinds of report. articleId
 * names the article and reportId names the comment, and both sit in one Params object.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Reports an article, or a comment (reportId) of an article. */
public class ReportDiscoveryCommentAndActicleParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int reportId;
        public int articleId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.reportDiscoveryActicle;
    }
}
