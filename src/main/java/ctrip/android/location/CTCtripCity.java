/*
 * Holds one located-city result: country, province and destination fields, a list of city entries,
 * time-zone and district details, and three lists of recommended positions. The static createV2
 * builds it from a lowercase-keyed response object plus two optional current-city objects, and
 * leaves every list non-null. toJSONObject writes it back out under capitalized keys, using
 * private paired parse helpers that convert each nested type both ways. clone rebuilds every list
 * and nested object, so a copy can be edited without touching the original. Any failure while
 * building or writing is logged, and the method returns null.
 */
package ctrip.android.location;

import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ProguardKeep
public class CTCtripCity implements Cloneable {
    // 定位城市查询来源
    public String source;
    /**
     * Starts as CTLBSTypeUnknown from the constructor; createV2 changes it only for the lbsType
     * codes 1 and 2.
     */
    public CTLBSType LBSType;// 定位类型
    /**
     * Neither this field nor timestampFromUpdate is read by createV2 or written by toJSONObject;
     * only the setters and clone carry them.
     */
    public long timeFromUpdate;// 距离更新的时间
    public long timestampFromUpdate;// 距离更新的时间戳

    public String CountryName;// 国家名称
    public String CountryEName;// 国家英文名称
    public String CountryLocalName;// 国家当地语言名称
    public String CountryId;//目的地所在国家ID
    public String ProvinceName;// 省份名称
    public String ProvinceEName;// 省份英文名称
    public String ProvinceLocalName;// 省份当地语言名称
    public String ProvinceId;//目的地所在省份ID

    /**
     * createV2 fills this from the response's "districtID" key and DestinationName from
     * "districtName", not from a destination-named key.
     */
    public String DestinationID;// 目的地id
    public String DestinationName;// 目的地

    /**
     * createV2 always assigns a list here, empty when the response has no usable entries; a list
     * assigned through the setter may still be null.
     */
    public ArrayList<CityEntity> CityEntities;// 城市信息列表

    /**
     * After createV2 this is never null: a missing "timeZoneInfo" still yields an object with zero
     * and empty values.
     */
    public TimeZoneInfo TimeZoneInfo;// 时区信息

    /**
     * createV2 fills this and the two map lists below in array order, skipping any array element
     * that is not a JSON object.
     */
    public List<RecommendPosition> RecommendList;// 当前推荐列表

    /**
     * Like TimeZoneInfo, createV2 always sets an object here, even when "districtPosition" is
     * absent.
     */
    public DistrictPosition DistrictPosition;

    public List<RecommendPosition> PositionMapList;

    public List<RecommendPosition> RecommendMapList;

    /**
     * 返回当前酒店城市
     */
    public RecommendPosition HtlCurrentCity;
    /**
     * 返回当前参团游城市
     */
    public RecommendPosition GsCurrentCity;

    /**
     * Defaults that createV2 relies on: the type stays Unknown unless the response gives code 1 or
     * 2, and the source label stays "sdk" because createV2 never sets it.
     */
    public CTCtripCity() {
        LBSType = CTLBSType.CTLBSTypeUnknown;
        source = "sdk";
    }

    /**
     * createV2 maps the response's integer lbsType onto these constants: 1 to Hotel, 2 to
     * Destination, and any other value, including a missing key read as 0, to Unknown.
     */
    public enum CTLBSType {
        CTLBSTypeUnknown,//LBS为空
        CTLBSTypeHotel,//在酒店页
        CTLBSTypeDestination,//在目的目的页
    }

    /**
     * One entry of the city list. createV2 fills its fields from a "cityIDList" element with the
     * lowercase keys "cityID", "cityName" and so on.
     */
    public static class CityEntity implements Cloneable {
        public String CityName;// 城市名称
        public String CityID;// 城市id
        public String CityCode;//城市code
        public String CityEName;//城市英文名
        public String CityLocalName;//城市当地语言名称
        public String DistrictID;//区域id
        public String DistrictName;//区域名称

        /**
         * Every field is a String, so the field-by-field copy from Object.clone already gives an
         * independent entry. The catch branch builds the same copy by hand.
         */
        @Override
        protected CityEntity clone() {
            CityEntity obj;
            try {
                obj = (CityEntity) super.clone();
            } catch (CloneNotSupportedException e) {
                obj = new CityEntity();
                obj.CityID = this.CityID;
                obj.CityName = this.CityName;
                obj.CityCode = this.CityCode;
                obj.CityEName = this.CityEName;
                obj.CityLocalName = this.CityLocalName;
                obj.DistrictID = this.DistrictID;
                obj.DistrictName = this.DistrictName;
            }
            return obj;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String c) {
            CityName = c;
        }

        public String getCityID() {
            return CityID;
        }

        public void setCityID(String c) {
            CityID = c;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String c) {
            CityCode = c;
        }

        public String getCityEName() {
            return CityEName;
        }

        public void setCityEName(String c) {
            CityEName = c;
        }

        public String getCityLocalName() {
            return CityLocalName;
        }

        public void setCityLocalName(String c) {
            CityLocalName = c;
        }

        public String getDistrictID() {
            return DistrictID;
        }

        public void setDistrictID(String c) {
            DistrictID = c;
        }

        public String getDistrictName() {
            return DistrictName;
        }

        public void setDistrictName(String c) {
            DistrictName = c;
        }

    }

    /**
     * A named geographic position used for the three position lists and the two current-city
     * fields; the same parse helpers read and write all five.
     */
    public static class RecommendPosition implements Cloneable {
        /**
         * Read with optInt, so a missing or non-numeric "geoID" becomes 0 and is indistinguishable
         * from a real zero.
         */
        public int geoID;
        public int geoCategoryID;
        public String geoCName;// 推荐列表名称
        public String geoEName;
        public String geoLocalName;
        public String key;// 推荐列表KEY

        /**
         * All fields are ints or Strings, so the copy from super.clone shares nothing that can be
         * changed; the catch branch copies the six fields by hand.
         */
        @Override
        protected RecommendPosition clone() {
            RecommendPosition obj;
            try {
                obj = (RecommendPosition) super.clone();
            } catch (CloneNotSupportedException e) {
                obj = new RecommendPosition();
                obj.geoID = this.geoID;
                obj.geoCategoryID = this.geoCategoryID;
                obj.geoCName = this.geoCName;
                obj.geoEName = this.geoEName;
                obj.geoLocalName = this.geoLocalName;
                obj.key = this.key;
            }
            return obj;
        }

        public int getGeoID() {
            return geoID;
        }

        public void setGeoID(int geoID) {
            this.geoID = geoID;
        }

        public int getGeoCategoryID() {
            return geoCategoryID;
        }

        public void setGeoCategoryID(int geoCategoryID) {
            this.geoCategoryID = geoCategoryID;
        }

        public String getGeoCName() {
            return geoCName;
        }

        public void setGeoCName(String c) {
            geoCName = c;
        }

        public String getGeoEName() {
            return geoEName;
        }

        public void setGeoEName(String c) {
            geoEName = c;
        }

        public String getGeoLocalName() {
            return geoLocalName;
        }

        public void setGeoLocalName(String c) {
            geoLocalName = c;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String k) {
            key = k;
        }
    }

    /**
     * Time-zone details copied as read from the response's "timeZoneInfo" object; no conversion is
     * done on the offsets.
     */
    public static class TimeZoneInfo implements Cloneable {
        public int timeZoneID;
        public String timeZoneName;
        public String timeZoneCName;
        public int utcOffSet;
        public int utcOffSetWithDst;

        /**
         * Like the other nested types, a copy of these int and String fields is enough for an
         * independent clone.
         */
        @Override
        protected TimeZoneInfo clone() {
            TimeZoneInfo obj;
            try {
                obj = (TimeZoneInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                obj = new TimeZoneInfo();
                obj.timeZoneID = this.timeZoneID;
                obj.timeZoneName = this.timeZoneName;
                obj.timeZoneCName = this.timeZoneCName;
                obj.utcOffSet = this.utcOffSet;
                obj.utcOffSetWithDst = this.utcOffSetWithDst;
            }
            return obj;
        }

        public int getTimeZoneID() {
            return timeZoneID;
        }

        public void setTimeZoneID(int timeZoneID) {
            this.timeZoneID = timeZoneID;
        }

        public String getTimeZoneName() {
            return timeZoneName;
        }

        public void setTimeZoneName(String timeZoneName) {
            this.timeZoneName = timeZoneName;
        }

        public String getTimeZoneCName() {
            return timeZoneCName;
        }

        public void setTimeZoneCName(String timeZoneCName) {
            this.timeZoneCName = timeZoneCName;
        }

        public int getUtcOffSet() {
            return utcOffSet;
        }

        public void setUtcOffSet(int utcOffSet) {
            this.utcOffSet = utcOffSet;
        }

        public int getUtcOffSetWithDst() {
            return utcOffSetWithDst;
        }

        public void setUtcOffSetWithDst(int utcOffSetWithDst) {
            this.utcOffSetWithDst = utcOffSetWithDst;
        }
    }

    /**
     * District details. The id is a boxed Integer, so a caller can set it to null, but parsing
     * from JSON always stores a number.
     */
    public static class DistrictPosition implements Cloneable {
        public Integer districtID; // 区ID
        public String districtCName; // 区名称
        public String districtEName; // 区英文名称

        /**
         * Integer and String are immutable, so sharing them between original and copy is harmless.
         */
        @Override
        protected DistrictPosition clone() {
            DistrictPosition obj;
            try {
                obj = (DistrictPosition) super.clone();
            } catch (CloneNotSupportedException e) {
                obj = new DistrictPosition();
                obj.districtID = this.districtID;
                obj.districtCName = this.districtCName;
                obj.districtEName = this.districtEName;
            }
            return obj;
        }

        public Integer getDistrictID() {
            return districtID;
        }

        public void setDistrictID(Integer districtID) {
            this.districtID = districtID;
        }

        public String getDistrictCName() {
            return districtCName;
        }

        public void setDistrictCName(String districtCName) {
            this.districtCName = districtCName;
        }

        public String getDistrictEName() {
            return districtEName;
        }

        public void setDistrictEName(String districtEName) {
            this.districtEName = districtEName;
        }
    }

    /**
     * Builds a city from a response object and two optional current-city objects. Each missing
     * string key becomes "" through optString, and each missing number becomes 0 through optInt.
     * On success every list field is non-null, and TimeZoneInfo and DistrictPosition are always
     * set. HtlCurrentCity and GsCurrentCity are null when their argument is null. Any exception
     * during parsing is logged and gives null, as does a null response.
     */
    public static CTCtripCity createV2(JSONObject response, JSONObject htlCurrentCity, JSONObject gsCurrentCity) {
        if (response == null) return null;
        try {
            CTCtripCity result = new CTCtripCity();
            // Example: {"lbsType":2} gives CTLBSTypeDestination; {"lbsType":3} or no key at all
            // falls through both branches and keeps the constructor's Unknown.
            int type = response.optInt("lbsType");
            if (type == 1) {
                result.LBSType = CTLBSType.CTLBSTypeHotel;
            } else if (type == 2) {
                result.LBSType = CTLBSType.CTLBSTypeDestination;
            }
            // optString returns "" for an absent key, so these fields end up empty strings rather
            // than null when the response lacks them.
            result.CountryName = response.optString("country");
            result.CountryEName = response.optString("countryEName");
            result.CountryLocalName = response.optString("countryLocalName");
            result.CountryId = response.optString("countryId");
            result.ProvinceName = response.optString("province");
            result.ProvinceEName = response.optString("provinceEName");
            result.ProvinceLocalName = response.optString("provinceLocalName");
            result.ProvinceId = response.optString("provinceId");
            result.DestinationID = response.optString("districtID");
            result.DestinationName = response.optString("districtName");
            JSONArray jsonArray = response.optJSONArray("cityIDList");
            // The list is created before the array is checked, so an absent or empty "cityIDList"
            // still leaves an empty list rather than null.
            result.CityEntities = new ArrayList<CityEntity>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    // Non-object array elements come back from optJSONObject as null and are
                    // skipped, so the list can be shorter than the JSON array.
                    if (obj != null) {
                        CityEntity city = new CityEntity();
                        city.CityID = obj.optString("cityID");
                        city.CityName = obj.optString("cityName");
                        city.CityCode = obj.optString("cityCode");
                        city.CityEName = obj.optString("cityEName");
                        city.CityLocalName = obj.optString("cityLocalName");
                        city.DistrictID = obj.optString("districtID");
                        city.DistrictName = obj.optString("districtName");
                        result.CityEntities.add(city);
                    }
                }
            }
            JSONObject tzInfoObj = response.optJSONObject("timeZoneInfo");
            // parseTimeZone never returns null, even for a null tzInfoObj, so callers can read
            // TimeZoneInfo after createV2 without a null check.
            result.TimeZoneInfo = parseTimeZone(tzInfoObj);
            JSONObject districObj = response.optJSONObject("districtPosition");
            result.DistrictPosition = parseDisPosition(districObj);
            // These two objects come from the caller, not from response; a null argument leaves
            // the matching field null.
            result.HtlCurrentCity = parseRecPosition(htlCurrentCity);
            result.GsCurrentCity = parseRecPosition(gsCurrentCity);

            JSONArray recArray = response.optJSONArray("recommendList");
            // parseRecPosition returns null only for a null object, which is what optJSONObject
            // yields for a non-object element; that case is dropped. The same holds for the two
            // lists below.
            result.RecommendList = new ArrayList<RecommendPosition>();
            if (recArray != null && recArray.length() > 0) {
                for (int i = 0; i < recArray.length(); i++) {
                    JSONObject obj = recArray.optJSONObject(i);
                    RecommendPosition temp = parseRecPosition(obj);
                    if (temp != null) {
                        result.RecommendList.add(temp);
                    }
                }
            }

            JSONArray positionListArray = response.optJSONArray("positionMapList");
            result.PositionMapList = new ArrayList<RecommendPosition>();
            if (positionListArray != null && positionListArray.length() > 0) {
                for (int i = 0; i < positionListArray.length(); i++) {
                    JSONObject obj = positionListArray.optJSONObject(i);
                    RecommendPosition temp = parseRecPosition(obj);
                    if (temp != null) {
                        result.PositionMapList.add(temp);
                    }
                }
            }

            JSONArray recListArray = response.optJSONArray("recommendMapList");
            result.RecommendMapList = new ArrayList<RecommendPosition>();
            if (recListArray != null && recListArray.length() > 0) {
                for (int i = 0; i < recListArray.length(); i++) {
                    JSONObject obj = recListArray.optJSONObject(i);
                    RecommendPosition temp = parseRecPosition(obj);
                    if (temp != null) {
                        result.RecommendMapList.add(temp);
                    }
                }
            }
            // Reached only if no step above threw; the catch below turns any parsing failure into
            // a null result.
            return result;
        } catch (Exception e) {
            // The exception text is logged and swallowed, so callers see only the null return at
            // the end.
            LocationLogUtil.e(e.toString());
        }
        return null;
    }

    /**
     * Gives the same object as toJSONObject, with the same keys and the same null on failure.
     */
    public JSONObject toJSONObjectForHybrid() {
        return toJSONObject();
    }

    /**
     * Writes the city under capitalized keys such as "CountryName" and "GeoID". These differ from
     * the lowercase keys createV2 reads, so this output cannot be passed back into createV2.
     * source and the two update times are not written. Returns null if any put throws.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The enum constant itself is stored as the value, not its ordinal or the response's
            // integer code.
            jsonObject.put("LBSType", LBSType);
            jsonObject.put("CountryName", CountryName);
            jsonObject.put("CountryEName", CountryEName);
            jsonObject.put("CountryLocalName", CountryLocalName);
            jsonObject.put("CountryId", CountryId);
            jsonObject.put("ProvinceName", ProvinceName);
            jsonObject.put("ProvinceEName", ProvinceEName);
            jsonObject.put("ProvinceLocalName", ProvinceLocalName);
            jsonObject.put("ProvinceId", ProvinceId);
            jsonObject.put("DestinationID", DestinationID);
            jsonObject.put("DestinationName", DestinationName);
            // An empty or null city list leaves the "CityEntities" key out entirely rather than
            // writing an empty array; the three position lists below follow the same rule.
            if (CityEntities != null && CityEntities.size() > 0) {
                JSONArray message = new JSONArray();
                for (CityEntity city : CityEntities) {
                    JSONObject tmp = new JSONObject();
                    tmp.put("CityID", city.CityID);
                    tmp.put("CityName", city.CityName);
                    tmp.put("CityCode", city.CityCode);
                    tmp.put("CityEName", city.CityEName);
                    tmp.put("CityLocalName", city.CityLocalName);
                    tmp.put("DistrictID", city.DistrictID);
                    tmp.put("DistrictName", city.DistrictName);
                    message.put(tmp);
                }
                jsonObject.put("CityEntities", message);
            }
            // The helper returns null for a null field, so an unset current city is left out of
            // the output instead of being written as an empty object.
            JSONObject recommendCurrentHtlObj = parseRecPosition(HtlCurrentCity);
            if (recommendCurrentHtlObj != null) {
                jsonObject.put("HtlCurrentCity", recommendCurrentHtlObj);
            }
            JSONObject recommendCurrentGsObj = parseRecPosition(GsCurrentCity);
            if (recommendCurrentGsObj != null) {
                jsonObject.put("GsCurrentCity", recommendCurrentGsObj);
            }

            // A null TimeZoneInfo or DistrictPosition, possible after a setter call, is skipped
            // here the same way.
            JSONObject timeZoneObj = parseTimeZone(TimeZoneInfo);
            if (timeZoneObj != null) {
                jsonObject.put("TimeZoneInfo", timeZoneObj);
            }
            JSONObject disPositionObj = parseDisPosition(DistrictPosition);
            if (disPositionObj != null) {
                jsonObject.put("DistrictPosition", disPositionObj);
            }

            // Elements that are null are skipped, so the written array can be shorter than the
            // list; a list holding only nulls still writes an empty array.
            if (RecommendList != null && RecommendList.size() > 0) {
                JSONArray message = new JSONArray();
                for (RecommendPosition temp : RecommendList) {
                    JSONObject tmp = parseRecPosition(temp);
                    if (tmp != null) {
                        message.put(tmp);
                    }
                }
                jsonObject.put("RecommendList", message);
            }
            if (PositionMapList != null && PositionMapList.size() > 0) {
                JSONArray message = new JSONArray();
                for (RecommendPosition temp : PositionMapList) {
                    JSONObject tmp = parseRecPosition(temp);
                    if (tmp != null) {
                        message.put(tmp);
                    }
                }
                jsonObject.put("PositionMapList", message);
            }
            if (RecommendMapList != null && RecommendMapList.size() > 0) {
                JSONArray message = new JSONArray();
                for (RecommendPosition temp : RecommendMapList) {
                    JSONObject tmp = parseRecPosition(temp);
                    if (tmp != null) {
                        message.put(tmp);
                    }
                }
                jsonObject.put("RecommendMapList", message);
            }
        } catch (Exception e) {
            // Any failure discards the partly built object and returns null, so callers never get
            // a half-filled result.
            LocationLogUtil.e(e.toString());
            return null;
        }

        return jsonObject;
    }

    /**
     * Deep copy: after the field copy, every list is rebuilt with cloned elements and every nested
     * object is cloned. Changing the copy's lists or nested objects never affects this object.
     * Null list elements are dropped, and a null list becomes an empty list in the copy.
     */
    @Override
    protected CTCtripCity clone() {
        CTCtripCity obj;
        try {
            // Object.clone copies every field, including the two update times, but the copy still
            // shares lists and nested objects with this object until the steps below replace them.
            obj = (CTCtripCity) super.clone();
        } catch (CloneNotSupportedException e) {
            // The hand-built fallback copies the names, ids, type and source. It does not copy
            // timeFromUpdate or timestampFromUpdate, which stay 0.
            obj = new CTCtripCity();
            obj.CountryName = this.CountryName;
            obj.CountryEName = this.CountryEName;
            obj.CountryLocalName = this.CountryLocalName;
            obj.CountryId = this.CountryId;
            obj.ProvinceName = this.ProvinceName;
            obj.ProvinceEName = this.ProvinceEName;
            obj.ProvinceLocalName = this.ProvinceLocalName;
            obj.ProvinceId = this.ProvinceId;
            obj.DestinationID = this.DestinationID;
            obj.DestinationName = this.DestinationName;
            obj.LBSType = this.LBSType;
            obj.source = this.source;
        }
        // Runs for both branches above, replacing the shared or unset references with new copies.
        if (obj != null) {
            ArrayList<CityEntity> tempEntitys = new ArrayList<CityEntity>();
            // Example: a list [a, null, b] becomes a new list [a', b'] of two clones; a null list
            // becomes an empty ArrayList.
            if (CityEntities != null && CityEntities.size() > 0) {
                for (int i = 0; i < CityEntities.size(); i++) {
                    CityEntity item = CityEntities.get(i);
                    if (item != null) {
                        CityEntity tempItem = item.clone();
                        tempEntitys.add(tempItem);
                    }
                }
            }
            // Assigned even when empty, so a clone never has a null CityEntities, unlike an object
            // whose list was set to null.
            obj.CityEntities = tempEntitys;

            // When the source field is null nothing is assigned. The copy keeps the null carried
            // over by super.clone, or the fallback's default null.
            if (TimeZoneInfo != null) {
                obj.TimeZoneInfo = TimeZoneInfo.clone();
            }
            if (HtlCurrentCity != null) {
                obj.HtlCurrentCity = HtlCurrentCity.clone();
            }
            if (GsCurrentCity != null) {
                obj.GsCurrentCity = GsCurrentCity.clone();
            }
            if (DistrictPosition != null) {
                obj.DistrictPosition = DistrictPosition.clone();
            }

            // Each list gets a new ArrayList, even when the source list is null, so the copy's
            // three position lists are never null.
            List<RecommendPosition> tempRecommendList = new ArrayList<RecommendPosition>();
            if (RecommendList != null && RecommendList.size() > 0) {
                for (RecommendPosition item : RecommendList) {
                    if (item != null) {
                        tempRecommendList.add(item.clone());
                    }
                }
            }
            obj.RecommendList = tempRecommendList;

            List<RecommendPosition> tempPositionMapList = new ArrayList<RecommendPosition>();
            if (PositionMapList != null && PositionMapList.size() > 0) {
                for (RecommendPosition item : PositionMapList) {
                    if (item != null) {
                        tempPositionMapList.add(item.clone());
                    }
                }
            }
            obj.PositionMapList = tempPositionMapList;

            List<RecommendPosition> tempRecommendMapList = new ArrayList<RecommendPosition>();
            if (RecommendMapList != null && RecommendMapList.size() > 0) {
                for (RecommendPosition item : RecommendMapList) {
                    if (item != null) {
                        tempRecommendMapList.add(item.clone());
                    }
                }
            }
            obj.RecommendMapList = tempRecommendMapList;
        }

        return obj;
    }

    /**
     * 解析推荐城市信息
     */
    private static RecommendPosition parseRecPosition(JSONObject obj) {
        // JSON-to-object direction: returns null only for a null input, otherwise an object whose
        // missing keys default to 0 or "".
        RecommendPosition recObj = null;
        if (obj != null) {
            recObj = new RecommendPosition();
            // Keys read here are lowercase ("geoID", "key"), matching the response format createV2
            // consumes.
            recObj.geoID = obj.optInt("geoID");
            recObj.geoCategoryID = obj.optInt("geoCategoryID");
            recObj.geoCName = obj.optString("geoCName");
            recObj.geoEName = obj.optString("geoEName");
            recObj.geoLocalName = obj.optString("geoLocalName");
            recObj.key = obj.optString("key");
        }
        return recObj;
    }

    /**
     * Object-to-JSON overload with the same name: writes capitalized keys such as "GeoID" and
     * "Key", and returns null for a null input or a put failure.
     */
    private static JSONObject parseRecPosition(RecommendPosition obj) {
        if (obj != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("GeoID", obj.geoID);
                jsonObject.put("GeoCategoryID", obj.geoCategoryID);
                jsonObject.put("GeoCName", obj.geoCName);
                jsonObject.put("GeoEName", obj.geoEName);
                jsonObject.put("GeoLocalName", obj.geoLocalName);
                jsonObject.put("Key", obj.key);
                return jsonObject;
            } catch (JSONException e) {
                // The failure is printed rather than logged through LocationLogUtil, and the
                // caller then omits the value because null comes back.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike parseRecPosition, this always allocates a result, so a null input gives an object
     * with zero ids and offsets and null names.
     */
    private static TimeZoneInfo parseTimeZone(JSONObject obj) {
        // Created before the null check, which is why createV2's TimeZoneInfo is never null.
        TimeZoneInfo tfObj = new TimeZoneInfo();
        if (obj != null) {
            tfObj.timeZoneID = obj.optInt("timeZoneID");
            tfObj.timeZoneName = obj.optString("timeZoneName");
            tfObj.timeZoneCName = obj.optString("timeZoneCName");
            tfObj.utcOffSet = obj.optInt("utcOffSet");
            tfObj.utcOffSetWithDst = obj.optInt("utcOffSetWithDst");
        }
        return tfObj;
    }

    /**
     * Returns null only for a null input or a put failure; toJSONObject then leaves the
     * "TimeZoneInfo" key out.
     */
    private static JSONObject parseTimeZone(TimeZoneInfo obj) {
        if (obj != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("TimeZoneID", obj.timeZoneID);
                jsonObject.put("TimeZoneName", obj.timeZoneName);
                jsonObject.put("TimeZoneCName", obj.timeZoneCName);
                jsonObject.put("UtcOffSet", obj.utcOffSet);
                jsonObject.put("UtcOffSetWithDst", obj.utcOffSetWithDst);
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Also always returns a new object; for a null input its districtID stays null, since the
     * boxed field is only set inside the branch.
     */
    private static DistrictPosition parseDisPosition(JSONObject obj) {
        DistrictPosition tfObj = new DistrictPosition();
        if (obj != null) {
            // optInt yields a primitive that is boxed into the Integer field, so a present object
            // with no "districtID" key stores 0, not null.
            tfObj.districtID = obj.optInt("districtID");
            tfObj.districtCName = obj.optString("districtCName");
            tfObj.districtEName = obj.optString("districtEName");
        }
        return tfObj;
    }

    /**
     * Writes "DistrictID" from the boxed field, which may be null when the object was filled
     * through setDistrictID or parsed from a null input.
     */
    private static JSONObject parseDisPosition(DistrictPosition obj) {
        if (obj != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("DistrictID", obj.districtID);
                jsonObject.put("DistrictCName", obj.districtCName);
                jsonObject.put("DistrictEName", obj.districtEName);
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * A short summary for logs: source, type, country, province and destination, plus the first
     * city entry only.
     */
    @Override
    public String toString() {
        String result = "Source:" + source;
        result += "LBSType:" + LBSType;
        result += "\nCountryName:" + CountryName;
        result += ", ProvinceName:" + ProvinceName;
        result += "\nDestinationName:" + DestinationName;
        result += ", DestinationID" + DestinationID;
        // Only index 0 is shown; the size check keeps get(0) from running on an empty list, and a
        // null list is skipped.
        if (CityEntities != null && CityEntities.size() > 0) {
            result += "\nCityName:" + CityEntities.get(0).CityName;
            result += ", CityID:" + CityEntities.get(0).CityID;
        }

        return result;
    }

    /**
     * Not touched by createV2 or toJSONObject; the value is whatever a caller last set, or what
     * clone copied.
     */
    public long getTimeFromUpdate() {
        return timeFromUpdate;
    }

    public void setTimeFromUpdate(long timeFromUpdate) {
        this.timeFromUpdate = timeFromUpdate;
    }

    public long getTimestampFromUpdate() {
        return timestampFromUpdate;
    }

    public void setTimestampFromUpdate(long timestampFromUpdate) {
        this.timestampFromUpdate = timestampFromUpdate;
    }

    /**
     * May return CTLBSTypeUnknown, the constructor default, but is null only if a caller set it
     * so.
     */
    public CTLBSType getLBSType() {
        return LBSType;
    }

    public void setLBSType(CTLBSType type) {
        LBSType = type;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String c) {
        CountryName = c;
    }

    public String getCountryEName() {
        return CountryEName;
    }

    public void setCountryEName(String c) {
        CountryEName = c;
    }

    public String getCountryLocalName() {
        return CountryLocalName;
    }

    public void setCountryLocalName(String c) {
        CountryLocalName = c;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String c) {
        CountryId = c;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String p) {
        ProvinceName = p;
    }

    public String getProvinceEName() {
        return ProvinceEName;
    }

    public void setProvinceEName(String p) {
        ProvinceEName = p;
    }

    public String getProvinceLocalName() {
        return ProvinceLocalName;
    }

    public void setProvinceLocalName(String p) {
        ProvinceLocalName = p;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String p) {
        ProvinceId = p;
    }

    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String destinationID) {
        DestinationID = destinationID;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }

    /**
     * Returns the live list, not a copy, so changes through it alter this object; use clone for an
     * independent copy.
     */
    public ArrayList<CityEntity> getCityEntities() {
        return CityEntities;
    }

    /**
     * Accepts null; toJSONObject and clone then treat the list as empty.
     */
    public void setCityEntities(ArrayList<CityEntity> c) {
        CityEntities = c;
    }

    public TimeZoneInfo getTimeZoneInfo() {
        return TimeZoneInfo;
    }

    public void setTimeZoneInfo(TimeZoneInfo t) {
        TimeZoneInfo = t;
    }

    /**
     * Live list, as with getCityEntities; the same holds for the other position-list getters
     * below.
     */
    public List<RecommendPosition> getRecommendList() {
        return RecommendList;
    }

    public void setRecommendList(List<RecommendPosition> r) {
        RecommendList = r;
    }

    public DistrictPosition getDistrictPosition() {
        return DistrictPosition;
    }

    public void setDistrictPosition(DistrictPosition r) {
        DistrictPosition = r;
    }

    public List<RecommendPosition> getPositionMapList() {
        return PositionMapList;
    }

    public void setPositionMapList(List<RecommendPosition> p) {
        PositionMapList = p;
    }

    public List<RecommendPosition> getRecommendMapList() {
        return RecommendMapList;
    }

    public void setRecommendMapList(List<RecommendPosition> r) {
        RecommendMapList = r;
    }

    /**
     * Null when createV2 received no hotel current-city object; GsCurrentCity behaves the same for
     * its argument.
     */
    public RecommendPosition getHtlCurrentCity() {
        return HtlCurrentCity;
    }

    public void setHtlCurrentCity(RecommendPosition c) {
        HtlCurrentCity = c;
    }

    public RecommendPosition getGsCurrentCity() {
        return GsCurrentCity;
    }

    public void setGsCurrentCity(RecommendPosition c) {
        GsCurrentCity = c;
    }

    /**
     * "sdk" unless changed through setSource, because createV2 never sets it and toJSONObject does
     * not write it.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String s) {
        source = s;
    }
}
