/*
 * Holds the deserialized house list of the calendar tab as nested objects: HouseCalendarInfo wraps
 * the count and the HouseListInfo entries, each entry carries its ButtonVo buttons and
 * IconInfoData icons, and each icon may carry SubOption menu entries. In HouseListInfo, select is
 * the only field with a setter, so it is the one piece of entry state the app changes after
 * parsing.
 */
package com.syvero.publishhouse.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The house list of the calendar tab: each house with its inventory count, header buttons and
 * option icons, and the batch-manage page address.
 */
public class HouseCalendarInfo implements Serializable {

    /**
     * Kept apart from the list, so nothing here ties it to the size of houseInventoryDetailVos.
     */
    private int count;
    private ArrayList<HouseListInfo> houseInventoryDetailVos;
    public String batchManageUrl;

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, not a copy, so setSelect calls on its entries are seen by
     * every holder of this object.
     */
    public ArrayList<HouseListInfo> getHouseInventoryDetailVos() {
        return houseInventoryDetailVos;
    }

    /**
     * One house of the list.
     */
    public static class HouseListInfo implements Serializable {
        private long houseId;
        private String houseGuid;
        /**
         * Inventory count of the house; QueryCalendarParams.Param carries a field of the same name
         * for the inventory requests.
         */
        private int houseCount;
        private String houseName;
        private String picUrl;
        private String houseInfo;
        private String relatedDesc;
        private boolean active;
        private boolean openWeeHoursCheckIn;
        private int weeHours;
        private int cityId;
        /**
         * Whether the house is picked in the list; false unless set, and read through getSelect
         * rather than an isX getter like the other booleans.
         */
        private boolean select;
        private ArrayList<String> flagList;
        private List<ButtonVo> buttonVos;
        private List<IconInfoData> iconInfos;

        public long getHouseId() {
            return houseId;
        }

        public String getHouseGuid() {
            return houseGuid;
        }

        public int getHouseCount() {
            return houseCount;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getHouseInfo() {
            return houseInfo;
        }

        public String getRelatedDesc() {
            return relatedDesc;
        }

        public boolean isActive() {
            return active;
        }

        public boolean isOpenWeeHoursCheckIn() {
            return openWeeHoursCheckIn;
        }

        public int getWeeHours() {
            return weeHours;
        }

        public int getCityId() {
            return cityId;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public ArrayList<String> getFlagList() {
            return flagList;
        }

        public List<ButtonVo> getButtonVos() {
            return buttonVos;
        }

        public List<IconInfoData> getIconInfos() {
            return iconInfos;
        }
    }

    /**
     * An option icon of a house card: opens url, or a menu of subOptions that share remark.
     */
    public static class IconInfoData implements Serializable {
        public String iconUrl;
        public String url;
        public String remark;
        public List<SubOption> subOptions;
    }

    /**
     * One entry of an option icon's menu.
     */
    public static class SubOption implements Serializable {
        public String title;
        public String imgUrl;
        /**
         * Page opened when this menu entry is chosen.
         */
        public String url;
    }
}
