/*
 * Upload result built on TJResponse. It holds an error string and a nested UpResMsg carrying the
 * URL, local name, id, capture time and original image size, plus picture-beautify and cover flags
 * and a local URL. Every accessor first reads the static $flashChange hook. When the hook is set,
 * the accessor forwards to _access$dispatch with a signature string naming the method and returns
 * that result instead of running its own body. Without a hook, isResponseRightByBase reports
 * success when err is empty and msg carries a non-empty URL, and getErrorCode converts err to an
 * int.
 */
package com.syvero.publishhouse.model.response;

import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.TJResponse;

public class UploadResponse extends TJResponse {

    /**
     * One hook is shared by all instances, and null means the normal bodies run. volatile makes a
     * newly set hook visible to other threads.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -490026970601485192L;
    /**
     * Equals the value getErrorCode returns when err holds "416".
     */
    public static final int ERROR_FOR_WATER = 416;
    private String err;
    private UpResMsg msg;
    public boolean operateBeautifyPic;
    public boolean operateBeautifyPicChooseCover;
    public boolean operateLowQualityPicReplaceCover;
    public String localUrl;


    @Override
    public int getErrorCode() {
        // The hook is copied to a local so that the null check and the dispatch use the same
        // object, even if the field changes in between.
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatched result comes back boxed, so it is cast to Number and unboxed.
            return ((Number) change._access$dispatch("getErrorCode.()I", this)).intValue();
        }
        try {
            // Example: err "416" parses to 416.
            return Integer.parseInt(err);
        } catch (Exception e) {
            // Non-numeric text such as "fail" gives 1. A null or empty err fails to parse and
            // gives 0.
            return err != null && !"".equals(err) ? 1 : 0;
        }
    }

    @Override
    public String getErrorMessage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getErrorMessage.()Ljava/lang/String;", this);
        }
        // Returns the raw err text, including when it is purely numeric.
        return err;
    }

    public String getErr() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getErr.()Ljava/lang/String;", this);
        }
        return err;
    }

    public void setErr(String err) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setErr.(Ljava/lang/String;)V", this, err);
            return;
        }
        this.err = err;
    }

    public UpResMsg getMsg() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UpResMsg) change._access$dispatch("getMsg.()Lcom/syvero/publishhouse/model/response/UploadResponse$UpResMsg;", this);
        }
        return msg;
    }

    public void setMsg(UpResMsg msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMsg.(Lcom/syvero/publishhouse/model/response/UploadResponse$UpResMsg;)V", this, msg);
            return;
        }
        this.msg = msg;
    }

    @Override
    public boolean isResponseRightByBase() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isResponseRightByBase.()Z", this);
        }
        // All three conditions must hold. For example, an empty err with a null msg still gives
        // false.
        return StringUtils2.isEmpty(err) && msg != null && StringUtils2.isNotEmpty(msg.getUrl());
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UploadResponse.
     */
    public class UpResMsg {

        /**
         * A separate hook from the outer class's, so setting one does not affect the other.
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -731694297977454058L;

        private String url;
        private String localname;
        private String id;
        private long captureTime;
        private int originalImageWidth;
        private int originalImageHeight;

        public String getUrl() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getUrl.()Ljava/lang/String;", this);
            }
            return url;
        }

        public void setUrl(String url) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUrl.(Ljava/lang/String;)V", this, url);
                return;
            }
            this.url = url;
        }

        public String getLocalname() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getLocalname.()Ljava/lang/String;", this);
            }
            return localname;
        }

        public void setLocalname(String localname) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setLocalname.(Ljava/lang/String;)V", this, localname);
                return;
            }
            this.localname = localname;
        }

        public String getId() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getId.()Ljava/lang/String;", this);
            }
            return id;
        }

        public void setId(String id) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setId.(Ljava/lang/String;)V", this, id);
                return;
            }
            this.id = id;
        }

        public void setCaptureTime(long captureTime) {
            FlashChange change = $flashChange;
            if (change != null) {
                // The primitive is boxed because dispatch arguments are passed as objects.
                change._access$dispatch("setCaptureTime.(J)V", this, new Long(captureTime));
                return;
            }
            this.captureTime = captureTime;
        }

        public long getCaptureTime() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCaptureTime.()J", this)).longValue();
            }
            return captureTime;
        }

        public void setOriginalImageWidth(int originalImageWidth) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setOriginalImageWidth.(I)V", this, new Integer(originalImageWidth));
                return;
            }
            this.originalImageWidth = originalImageWidth;
        }

        /**
         * The int field is widened to long on return, and the dispatch path reads its result
         * through Number.longValue.
         */
        public long getOriginalImageWidth() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getOriginalImageWidth.()J", this)).longValue();
            }
            return originalImageWidth;
        }

        public void setOriginalImageHeight(int originalImageHeight) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setOriginalImageHeight.(I)V", this, new Integer(originalImageHeight));
                return;
            }
            this.originalImageHeight = originalImageHeight;
        }

        public long getOriginalImageHeight() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getOriginalImageHeight.()J", this)).longValue();
            }
            return originalImageHeight;
        }
    }

}
