/*
 * Holds one weather entry as strings (weather, temperature, wind, date and an image) and splits
 * the temperature string into a first and a second value on demand. getFirstTemp and getSecondTemp
 * call the private setTempArr, which fills the cached mFirstTemp and mSecondTemp from getTemp().
 * The halves therefore depend on temp having been set before the first read. Each method passes
 * the call to the static $flashChange's _access$dispatch when that field is set, and otherwise
 * runs its own body.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

import unnamed.StringUtils2;

public class WeatherInfo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8321943740169074978L;
    // 天气情况
    private String weather;
    // 温度
    private String temp;
    // 风向
    private String wind;
    // 日期
    private String date;
    // 图片
    private String img;

    /**
     * The cached halves of temp. They are not transient, so they are serialized with the other
     * fields, and a deserialized object keeps whatever was cached.
     */
    private String mFirstTemp;
    private String mSecondTemp;

    public String getWeather() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getWeather.()Ljava/lang/String;", this);
        }
        return weather;
    }

    public void setWeather(String weather) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setWeather.(Ljava/lang/String;)V", this, weather);
        } else {
            this.weather = weather;
        }
    }

    public String getTemp() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getTemp.()Ljava/lang/String;", this);
        }
        return temp;
    }

    public void setTemp(String temp) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTemp.(Ljava/lang/String;)V", this, temp);
        } else {
            this.temp = temp;
        }
    }

    private void setTempArr() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTempArr.()V", this);
            return;
        }
        //不考虑字符串里出现多个"~"
        if (!StringUtils2.isBlank(mFirstTemp) && !StringUtils2.isBlank(mSecondTemp)) {
            return;
        }
        if (StringUtils2.isEmpty(getTemp())) {
            mFirstTemp = "";
            mSecondTemp = "";
        } else {
            // Splitting "25℃~30℃" on "~" gives ["25℃", "30℃"], and removing ℃ yields mFirstTemp
            // "25" and mSecondTemp "30". String.split drops trailing empty parts, so a temp with
            // no "~", or one ending in "~", gives a one-element array and tempArr[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] tempArr = getTemp().split("~");
            mFirstTemp = tempArr[0].replaceAll("℃", "");
            mSecondTemp = tempArr[1].replaceAll("℃", "");
        }
    }

    public String getDate() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getDate.()Ljava/lang/String;", this);
        }
        return date;
    }

    /**
     * There is no matching setter; the value comes only from splitting temp.
     */
    public String getFirstTemp() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getFirstTemp.()Ljava/lang/String;", this);
        }
        // The halves are computed once and then cached, so later changes to temp are not
        // reflected.
        setTempArr();
        return mFirstTemp;
    }

    public String getSecondTemp() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getSecondTemp.()Ljava/lang/String;", this);
        }
        setTempArr();
        return mSecondTemp;
    }

    public void setDate(String date) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDate.(Ljava/lang/String;)V", this, date);
            return;
        }
        this.date = date;
    }

    public String getWind() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getWind.()Ljava/lang/String;", this);
        }
        return wind;
    }

    public void setWind(String wind) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setWind.(Ljava/lang/String;)V", this, wind);
        } else {
            this.wind = wind;
        }
    }

    public String getImg() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getImg.()Ljava/lang/String;", this);
        }
        return img;
    }

    public void setImg(String img) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setImg.(Ljava/lang/String;)V", this, img);
        } else {
            this.img = img;
        }
    }
}
