/*
 * Reply envelope for house guide data: its content holds a page number, a finished flag and the
 * houses, and each HouseEntity carries its own page and a list of RoomEntity. HouseEntity is also
 * reused as the whole content of RoomListResponse.
 */
package com.syvero.messagemodule.im.net.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Reply of the house guide list: a page of houses, each with its first rooms. */
public class HouseGuideResponse extends IMBaseResp {
    public HouseGuideContent content;

    @Override
    public HouseGuideContent getContent() {
        return content;
    }

    public static class HouseGuideContent implements Serializable {
        public int page;
        public boolean finished;
        public List<HouseEntity> houses;
    }

    public static class HouseEntity implements Serializable {
        public Long houseId;
        public String houseName;
        public String houseAddress;
        public String housePictureUrl;
        /**
         * Page of this house's rooms, kept apart from the page of the house list in
         * HouseGuideContent.
         */
        public int page;
        public String buttonMoreTitle;
        public ArrayList<RoomEntity> rooms;
        public String houseGuid;
        public long houseUnitEditId;
    }

    public static class RoomEntity implements Serializable {
        public String roomName;
        public boolean perfect;
        public String previewUrl;
        public String imContent;
        public String h5JumpUrl;
        public String webUrl;
    }
}
