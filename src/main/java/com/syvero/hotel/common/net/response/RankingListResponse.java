/*
 * Reply type for a ranking list request: the content holds a title and a list of RankingListModel
 * entries behind getters and setters. getContent returns the stored RenkingListResponseContent.
 * Each method first reads a static $flashChange and, when it is set, hands the call with its
 * signature string to _access$dispatch instead of touching the fields.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.RankingListModel;

import java.util.List;

public class RankingListResponse extends AbsSyveRoResponse<RankingListResponse.RenkingListResponseContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5252495426157913377L;
    private RenkingListResponseContent content;

    public RankingListResponse() {
    }

    @Override
    public RenkingListResponseContent getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RenkingListResponseContent) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/RankingListResponse$RenkingListResponseContent;", this);
        }
        return this.content;
    }

    /**
     * Its methods read this class's own $flashChange, which shadows the outer one, so setting the
     * outer field does not reroute the title or list accessors.
     */
    public class RenkingListResponseContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1461666078696808145L;
        /**
         * Stored by reference exactly as passed to the setter, with no sorting or copying here; it
         * stays null until set.
         */
        private List<RankingListModel> leaderboardByDescList;
        private String title;

        public RenkingListResponseContent() {
        }

        public String getTitle() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getTitle.()Ljava/lang/String;", this);
            }
            return this.title;
        }

        public void setTitle(String title) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
                // Returns right after dispatch, so the title field is left unchanged on that path;
                // the list setter below behaves the same.
                return;
            }
            this.title = title;
        }

        public List<RankingListModel> getLeaderboardByDescList() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (List) flashChange._access$dispatch("getLeaderboardByDescList.()Ljava/util/List;", this);
            }
            return this.leaderboardByDescList;
        }

        public void setLeaderboardByDescList(List<RankingListModel> leaderboardByDescList) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setLeaderboardByDescList.(Ljava/util/List;)V", this, leaderboardByDescList);
                return;
            }
            this.leaderboardByDescList = leaderboardByDescList;
        }
    }
}
