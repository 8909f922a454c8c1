/*
 * Holds the data for one ticket detail entry: counts, texts, links, product id, flags and a list
 * of daily prices, each exposed through a getter and setter pair. Every accessor first reads the
 * shared static $flashChange hook. When the hook is set, the call goes to its _access$dispatch
 * method, identified by name and JVM descriptor, and the field is not touched. When the hook is
 * null, the accessor reads or writes the field directly. No method checks a value or relates one
 * field to another, so minCount is never compared with maxCount.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class TicketDetailListResponse {
    public static final long serialVersionUID = 772786164166945043L;

    /**
     * Static and volatile, so one hook is shared by all instances and every thread sees a new
     * value on its next read; being static, it is never part of an instance's serialized state.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Every field keeps its Java default (0, false or null) until its setter runs on the direct
     * path.
     */
    private int bookableType;

    private int maxCount;

    private int minCount;

    private String name;

    private String navigationUrl;

    private int order;

    private String picUrl;

    private String productDes;

    private long productId;

    private boolean required;

    private String ticketUseTime;

    private int verifyType;

    private List<DailyPriceResponse> dailyPrice;

    public int getBookableType() {
        // The volatile field is copied into a local once, so the null check and the dispatch call
        // below use the same reference even if another thread replaces or clears the hook between
        // them.
        FlashChange change = $flashChange;
        if (change != null) {
            // The result is cast to Number rather than Integer, so any Number subtype is accepted
            // and narrowed by intValue; a null result from the hook throws NullPointerException
            // here.
            return ((Number) change._access$dispatch("getBookableType.()I", this)).intValue();
        }
        return bookableType;
    }

    public void setBookableType(int bookableType) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed because the dispatch call takes objects; "(I)V" is the JVM
            // descriptor for one int argument and a void return. In this branch the field is left
            // unchanged, so a later direct read will not see this value.
            change._access$dispatch("setBookableType.(I)V", this, new Integer(bookableType));
        } else {
            this.bookableType = bookableType;
        }
    }

    public int getMaxCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMaxCount.()I", this)).intValue();
        }
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMaxCount.(I)V", this, new Integer(maxCount));
        } else {
            this.maxCount = maxCount;
        }
    }

    public int getMinCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMinCount.()I", this)).intValue();
        }
        return minCount;
    }

    public void setMinCount(int minCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMinCount.(I)V", this, new Integer(minCount));
        } else {
            this.minCount = minCount;
        }
    }

    public String getName() {
        FlashChange change = $flashChange;
        if (change != null) {
            // A plain cast: if the hook returns something other than a String, this throws
            // ClassCastException, while null passes through as null.
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return name;
    }

    public void setName(String name) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
        } else {
            this.name = name;
        }
    }

    public String getNavigationUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getNavigationUrl.()Ljava/lang/String;", this);
        }
        return navigationUrl;
    }

    public void setNavigationUrl(String navigationUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNavigationUrl.(Ljava/lang/String;)V", this, navigationUrl);
        } else {
            this.navigationUrl = navigationUrl;
        }
    }

    public int getOrder() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getOrder.()I", this)).intValue();
        }
        return order;
    }

    public void setOrder(int order) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOrder.(I)V", this, new Integer(order));
        } else {
            this.order = order;
        }
    }

    public String getPicUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPicUrl.()Ljava/lang/String;", this);
        }
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPicUrl.(Ljava/lang/String;)V", this, picUrl);
        } else {
            this.picUrl = picUrl;
        }
    }

    public String getProductDes() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getProductDes.()Ljava/lang/String;", this);
        }
        return productDes;
    }

    public void setProductDes(String productDes) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProductDes.(Ljava/lang/String;)V", this, productDes);
        } else {
            this.productDes = productDes;
        }
    }

    public long getProductId() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Descriptor "J" is the JVM code for long. Going through Number lets an Integer result
            // of 7 still come back as 7L.
            return ((Number) change._access$dispatch("getProductId.()J", this)).longValue();
        }
        return productId;
    }

    public void setProductId(long productId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The long is boxed as a Long so it can travel through the Object arguments of the
            // dispatch call.
            change._access$dispatch("setProductId.(J)V", this, new Long(productId));
        } else {
            this.productId = productId;
        }
    }

    public boolean isRequired() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Cast to Boolean, not Number, because "Z" denotes boolean; a null result fails with
            // NullPointerException on unboxing.
            return ((Boolean) change._access$dispatch("isRequired.()Z", this)).booleanValue();
        }
        return required;
    }

    public void setRequired(boolean required) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRequired.(Z)V", this, new Boolean(required));
        } else {
            this.required = required;
        }
    }

    public String getTicketUseTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTicketUseTime.()Ljava/lang/String;", this);
        }
        return ticketUseTime;
    }

    public void setTicketUseTime(String ticketUseTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTicketUseTime.(Ljava/lang/String;)V", this, ticketUseTime);
        } else {
            this.ticketUseTime = ticketUseTime;
        }
    }

    public int getVerifyType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getVerifyType.()I", this)).intValue();
        }
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVerifyType.(I)V", this, new Integer(verifyType));
        } else {
            this.verifyType = verifyType;
        }
    }

    public List<DailyPriceResponse> getDailyPrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The generic cast is unchecked at runtime, so wrong element types only show up later,
            // when elements are read as DailyPriceResponse.
            return (List<DailyPriceResponse>) change._access$dispatch("getDailyPrice.()Ljava/util/List;", this);
        }
        // Returns the same list reference that setDailyPrice stored, so changes the caller makes
        // to it are seen by this object.
        return dailyPrice;
    }

    public void setDailyPrice(List<DailyPriceResponse> dailyPrice) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDailyPrice.(Ljava/util/List;)V", this, dailyPrice);
        } else {
            // Stores the reference as given, with no copy; null is accepted.
            this.dailyPrice = dailyPrice;
        }
    }

}
