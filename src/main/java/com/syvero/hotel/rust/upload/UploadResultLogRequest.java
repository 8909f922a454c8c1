/*
 * Holds one upload result record that RustVideoUploadManager fills and FileUploaderLogNetwork
 * sends as request parameters. Each private field is read and written through a getter and setter
 * pair. Each accessor first checks the static $flashChange hook; when the hook is set, the
 * accessor forwards the call and leaves the field untouched. Fields never assigned keep Java
 * defaults, null for strings and 0 for numbers, and are sent that way. The class is Serializable
 * with a fixed serialVersionUID, and the static hook is not part of an instance's serialized
 * state.
 */
package com.syvero.hotel.rust.upload;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UploadResultLogRequest implements Serializable {

    public static transient volatile FlashChange $flashChange;
    /**
     * A fixed value keeps serialized instances compatible when the class's members change.
     */
    public static final long serialVersionUID = 4934749489236641506L;

    /**
     * Set on success to the url from the upload response.
     */
    private String fileUrl;
    /**
     * Set from the response errcode on success. On failure it is set only when the failure body
     * parsed.
     */
    private long rspCode;
    /**
     * On failure it gets the native completion message, and on success the model's errmsg.
     */
    private String rspMsg;
    /**
     * The manager writes either "success" or "fail" here.
     */
    private String state;
    private String account;

    private String errorMessage;
    private long fileSize;
    /**
     * Elapsed milliseconds from just before the native upload call to the completion callback. A
     * start at 200 and a completion at 1450 give 1250.
     */
    private long usedTime;

    private long houseId;

    /**
     * The manager sets this to the UPLOAD host followed by /segment/upload before starting. It
     * names the endpoint; the uploaded file's address goes in fileUrl.
     */
    private String url;
    private String pageName;

    private int connectDuration;
    private int dnsDuration;
    private int rust;

    private String code;

    /**
     * The hook's result is cast to Number and narrowed with longValue, so the hook may answer with
     * any numeric box. The int getters below do the same with intValue.
     */
    public long getRspCode() {
        return $flashChange != null ? ((Number)$flashChange._access$dispatch("getRspCode.()J", this)).longValue() : this.rspCode;
    }

    /**
     * Primitive arguments are boxed before dispatch because the hook takes Object arguments. Each
     * numeric setter below does the same.
     */
    public void setRspCode(long rspCode) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRspCode.(J)V", this, new Long(rspCode));
        } else {
            this.rspCode = rspCode;
        }
    }

    public String getRspMsg() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getRspMsg.()Ljava/lang/String;", this) : this.rspMsg;
    }

    public void setRspMsg(String rspMsg) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRspMsg.(Ljava/lang/String;)V", this, rspMsg);
        } else {
            this.rspMsg = rspMsg;
        }
    }

    public String getState() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getState.()Ljava/lang/String;", this) : this.state;
    }

    public void setState(String state) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setState.(Ljava/lang/String;)V", this, state);
        } else {
            this.state = state;
        }
    }

    public String getAccount() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getAccount.()Ljava/lang/String;", this) : this.account;
    }

    public void setAccount(String account) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setAccount.(Ljava/lang/String;)V", this, account);
        } else {
            this.account = account;
        }
    }

    public String getErrorMessage() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getErrorMessage.()Ljava/lang/String;", this) : this.errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setErrorMessage.(Ljava/lang/String;)V", this, errorMessage);
        } else {
            this.errorMessage = errorMessage;
        }
    }

    public long getFileSize() {
        return $flashChange != null ? ((Number)$flashChange._access$dispatch("getFileSize.()J", this)).longValue() : this.fileSize;
    }

    public void setFileSize(long fileSize) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setFileSize.(J)V", this, new Long(fileSize));
        } else {
            this.fileSize = fileSize;
        }
    }

    public long getUsedTime() {
        return $flashChange != null ? ((Number)$flashChange._access$dispatch("getUsedTime.()J", this)).longValue() : this.usedTime;
    }

    public void setUsedTime(long usedTime) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setUsedTime.(J)V", this, new Long(usedTime));
        } else {
            this.usedTime = usedTime;
        }
    }

    public long getHouseId() {
        return $flashChange != null ? ((Number)$flashChange._access$dispatch("getHouseId.()J", this)).longValue() : this.houseId;
    }

    public void setHouseId(long houseId) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setHouseId.(J)V", this, new Long(houseId));
        } else {
            this.houseId = houseId;
        }
    }

    public String getFileUrl() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getFileUrl.()Ljava/lang/String;", this) : this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setFileUrl.(Ljava/lang/String;)V", this, fileUrl);
        } else {
            this.fileUrl = fileUrl;
        }
    }

    public String getUrl() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getUrl.()Ljava/lang/String;", this) : this.url;
    }

    public void setUrl(String url) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setUrl.(Ljava/lang/String;)V", this, url);
        } else {
            this.url = url;
        }
    }

    public String getPageName() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getPageName.()Ljava/lang/String;", this) : this.pageName;
    }

    public void setPageName(String pageName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPageName.(Ljava/lang/String;)V", this, pageName);
        } else {
            this.pageName = pageName;
        }
    }

    public int getConnectDuration() {
        return $flashChange != null ? ((Number)$flashChange._access$dispatch("getConnectDuration.()I", this)).intValue() : this.connectDuration;
    }

    public void setConnectDuration(int connectDuration) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setConnectDuration.(I)V", this, new Integer(connectDuration));
        } else {
            this.connectDuration = connectDuration;
        }
    }

    public int getDnsDuration() {
        return $flashChange != null ? ((Number)$flashChange._access$dispatch("getDnsDuration.()I", this)).intValue() : this.dnsDuration;
    }

    public void setDnsDuration(int dnsDuration) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setDnsDuration.(I)V", this, new Integer(dnsDuration));
        } else {
            this.dnsDuration = dnsDuration;
        }
    }

    public int getRust() {
        return $flashChange != null ? ((Number)$flashChange._access$dispatch("getRust.()I", this)).intValue() : this.rust;
    }

    public void setRust(int rust) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRust.(I)V", this, new Integer(rust));
        } else {
            this.rust = rust;
        }
    }

    public String getCode() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getCode.()Ljava/lang/String;", this) : this.code;
    }

    public void setCode(String code) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCode.(Ljava/lang/String;)V", this, code);
        } else {
            this.code = code;
        }
    }
}
