/*
 * Builds the request for recommended questions. The constructor wraps a house id and paging values
 * in a nested Params object and hands it to MPMSParams together with two empty strings.
 */
package com.syvero.messagemodule.im.net.req;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * 获取推荐问题
 */

public class RecommendQuestionParams extends MPMSParams {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9177859788239716360L;

    /**
     * The first two superclass arguments are always empty strings here; only Params varies with
     * the caller's input.
     */
    public RecommendQuestionParams(long houseId,int pageIndex,int pageSize) {
        super("", "", new Params(houseId, pageIndex, pageSize));
    }

    public static class Params {
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1380475262688927172L;
        public long houseId;
        public String startDate;
        public String endDate;
        public List<String> requiredTabs;
        public int pageIndex;
        public int pageSize;

        /**
         * Only houseId and the paging values are set; startDate, endDate and requiredTabs stay
         * null.
         */
        public Params(long houseId, int pageIndex, int pageSize) {
            this.houseId = houseId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }
}
