/*
 * Carries a list of city entries as the content of a response derived from AbsSyveRoResponse; each
 * entry has an int id, a name and a list of long ids. getContent and the accessors of the inner
 * entry class follow the same rule. While the class's static $flashChange is set, the call goes to
 * its _access$dispatch with a name-and-descriptor string; otherwise the field is used directly.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class CollectCityResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5144729566973770808L;

    /**
     * Public, so code may assign it directly. No constructor sets it, so getContent returns null
     * until something does.
     */
    public List<CollectCityContent> content;

    @Override
    public Object getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }

    /**
     * Non-static inner class: creating one needs an enclosing instance, as in response.new
     * CollectCityContent(1, name, ids).
     */
    public class CollectCityContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8301784337087687419L;

        private int cityId;
        private String cityName;
        private List<Long> houseIdList;

        /**
         * Assigns the fields directly without checking $flashChange, so the routing applies only
         * to the getters and setters.
         */
        public CollectCityContent(int cityId, String cityName, List<Long> houseIdList) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.houseIdList = houseIdList;
        }

        public int getCityId() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getCityId.()I", this)).intValue();
            }
            return cityId;
        }

        public void setCityId(int cityId) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setCityId.(I)V", this, new Integer(cityId));
            } else {
                this.cityId = cityId;
            }
        }

        public String getCityName() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (String) flashChange._access$dispatch("getCityName.()Ljava/lang/String;", this);
            }
            return cityName;
        }

        public void setCityName(String cityName) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setCityName.(Ljava/lang/String;)V", this, cityName);
            } else {
                this.cityName = cityName;
            }
        }

        public List<Long> getHouseIdList() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (List<Long>) flashChange._access$dispatch("getHouseIdList.()Ljava/util/List;", this);
            }
            return houseIdList;
        }

        public void setHouseIdList(List<Long> houseIdList) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setHouseIdList.(Ljava/util/List;)V", this, houseIdList);
            } else {
                this.houseIdList = houseIdList;
            }
        }
    }
}
