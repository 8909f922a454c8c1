/*
 * Serializable data holder for a ranking detail: header text and a picture URL, plus a list of
 * card groups, each holding its own title, subtitle and list of item cards. Every accessor in the
 * three classes first reads its own class's static $flashChange hook once. When the hook is set,
 * the call goes to _access$dispatch with a method-name-and-descriptor string, and the field is
 * neither read nor written. Otherwise the plain field is used. The plain path neither validates,
 * copies nor defaults any value, so unset fields read as null or zero.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.UnitPriceModel;

import java.io.Serializable;
import java.util.List;

public class RankingDetailModel implements Serializable {
    /**
     * Static hook shared by every instance of the outer class only; the two nested classes have
     * their own hooks, so setting this one leaves their accessors on the plain field path. Static
     * fields are never part of an object's serialized form.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Fixed stream version: changing it makes instances serialized with the old value fail to
     * deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 4792328045714867513L;
    private String description;
    /**
     * Top level of the two-level list (groups, then items in each group); held exactly as set and
     * null until a setter runs.
     */
    private List<RenkingUnitCardListModel> leaderboardUnitCardList;
    private String pictureUrl;
    private String subTitle;
    private String title;

    /**
     * One item card inside a group; only its fields travel through serialization, and its
     * $flashChange hook is separate from the outer class's.
     */
    public static class RankingUnitCardItemListModel implements Serializable {
        /**
         * The type field is a plain int; nothing in this class compares it with HOUSE_TYPE or
         * TEXT_TYPE, so setType accepts any value.
         */
        public static final int HOUSE_TYPE = 4;
        public static transient volatile FlashChange $flashChange;
        public static final int TEXT_TYPE = 2;
        public static final long serialVersionUID = -3784176737974822615L;
        private String description;
        private String groupSubTitle;
        private String groupTitle;
        /**
         * Both index and parentIndex are stored as given, with no check against the position of
         * this item or its group in any list.
         */
        private int index;
        private int parentIndex;
        private String pictureUrl;
        private UnitPriceModel priceModel;
        private String promoPictureUrl;
        private String summary;
        private int type;
        /**
         * Defaults to 0 until setUnitID runs on the plain path.
         */
        private long unitID;

        public RankingUnitCardItemListModel() {
        }

        public int getParentIndex() {
            // Reading the volatile hook once into a local keeps the null check and the dispatch
            // call on the same value; reading the field twice could hit null if another thread
            // clears it in between.
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getParentIndex.()I", this)).intValue();
            }
            return this.parentIndex;
        }

        public void setParentIndex(int parentIndex) {
            FlashChange change = $flashChange;
            if (change != null) {
                // The primitive is boxed because dispatch takes Object arguments; on this branch
                // parentIndex keeps its previous value.
                change._access$dispatch("setParentIndex.(I)V", this, new Integer(parentIndex));
            } else {
                this.parentIndex = parentIndex;
            }
        }

        public int getIndex() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getIndex.()I", this)).intValue();
            }
            return this.index;
        }

        public void setIndex(int index) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setIndex.(I)V", this, new Integer(index));
            } else {
                this.index = index;
            }
        }

        public long getUnitID() {
            FlashChange change = $flashChange;
            if (change != null) {
                // Any Number is accepted here: an Integer 7 returned by dispatch becomes 7L
                // through longValue.
                return ((Number) change._access$dispatch("getUnitID.()J", this)).longValue();
            }
            return this.unitID;
        }

        public UnitPriceModel getPriceModel() {
            FlashChange change = $flashChange;
            if (change != null) {
                // After the dot is the JVM descriptor: no arguments, returning the slash-separated
                // UnitPriceModel class; the cast throws ClassCastException for any other non-null
                // type.
                return (UnitPriceModel) change._access$dispatch("getPriceModel.()Lcom/syvero/hotel/model/UnitPriceModel;", this);
            }
            return this.priceModel;
        }

        public void setPriceModel(UnitPriceModel priceModel) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setPriceModel.(Lcom/syvero/hotel/model/UnitPriceModel;)V", this, priceModel);
            } else {
                this.priceModel = priceModel;
            }
        }

        public void setUnitID(long unitID) {
            FlashChange change = $flashChange;
            if (change != null) {
                // Boxed as Long to match the J (long) parameter in the descriptor; unitID is not
                // touched on this branch.
                change._access$dispatch("setUnitID.(J)V", this, new Long(unitID));
            } else {
                this.unitID = unitID;
            }
        }

        public String getSummary() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getSummary.()Ljava/lang/String;", this);
            }
            return this.summary;
        }

        public void setSummary(String summary) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setSummary.(Ljava/lang/String;)V", this, summary);
            } else {
                this.summary = summary;
            }
        }

        public String getDescription() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getDescription.()Ljava/lang/String;", this);
            }
            return this.description;
        }

        public void setDescription(String description) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setDescription.(Ljava/lang/String;)V", this, description);
            } else {
                this.description = description;
            }
        }

        public String getPictureUrl() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getPictureUrl.()Ljava/lang/String;", this);
            }
            return this.pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setPictureUrl.(Ljava/lang/String;)V", this, pictureUrl);
            } else {
                this.pictureUrl = pictureUrl;
            }
        }

        public String getPromoPictureUrl() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getPromoPictureUrl.()Ljava/lang/String;", this);
            }
            return this.promoPictureUrl;
        }

        public void setPromoPictureUrl(String promoPictureUrl) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setPromoPictureUrl.(Ljava/lang/String;)V", this, promoPictureUrl);
            } else {
                this.promoPictureUrl = promoPictureUrl;
            }
        }

        public String getGroupTitle() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getGroupTitle.()Ljava/lang/String;", this);
            }
            return this.groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setGroupTitle.(Ljava/lang/String;)V", this, groupTitle);
            } else {
                this.groupTitle = groupTitle;
            }
        }

        public String getGroupSubTitle() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getGroupSubTitle.()Ljava/lang/String;", this);
            }
            return this.groupSubTitle;
        }

        public void setGroupSubTitle(String groupSubTitle) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setGroupSubTitle.(Ljava/lang/String;)V", this, groupSubTitle);
            } else {
                this.groupSubTitle = groupSubTitle;
            }
        }

        /**
         * Returns the raw int, which may be TEXT_TYPE, HOUSE_TYPE or any other value that was set.
         */
        public int getType() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getType.()I", this)).intValue();
            }
            return this.type;
        }

        public void setType(int type) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setType.(I)V", this, new Integer(type));
            } else {
                this.type = type;
            }
        }
    }

    /**
     * A titled group of item cards; a RankingDetailModel holds a list of these.
     */
    public static class RenkingUnitCardListModel implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7821800716997399879L;
        /**
         * Null until set; an empty list and null are stored and returned as different values.
         */
        private List<RankingUnitCardItemListModel> leaderboardUnitCardItemList;
        private String subTitle;
        private String title;

        public RenkingUnitCardListModel() {
        }

        public String getTitle() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
            }
            return this.title;
        }

        public void setTitle(String title) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
            } else {
                this.title = title;
            }
        }

        public String getSubTitle() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getSubTitle.()Ljava/lang/String;", this);
            }
            return this.subTitle;
        }

        public void setSubTitle(String subTitle) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setSubTitle.(Ljava/lang/String;)V", this, subTitle);
            } else {
                this.subTitle = subTitle;
            }
        }

        public List<RankingUnitCardItemListModel> getLeaderboardUnitCardItemList() {
            FlashChange change = $flashChange;
            if (change != null) {
                // The cast to raw List is unchecked, so element types are not verified here; a
                // wrong element only fails later, when read as RankingUnitCardItemListModel.
                return (List) change._access$dispatch("getLeaderboardUnitCardItemList.()Ljava/util/List;", this);
            }
            return this.leaderboardUnitCardItemList;
        }

        public void setLeaderboardUnitCardItemList(List<RankingUnitCardItemListModel> leaderboardUnitCardItemList) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setLeaderboardUnitCardItemList.(Ljava/util/List;)V", this, leaderboardUnitCardItemList);
            } else {
                // Stores the caller's reference, so later changes to that list show through the
                // getter on the plain path.
                this.leaderboardUnitCardItemList = leaderboardUnitCardItemList;
            }
        }
    }

    /**
     * Leaves every field null; the header and group list only get values through the setters.
     */
    public RankingDetailModel() {
    }

    public String getTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor string is identical to the nested group's getTitle; which object is
            // meant is carried by the this argument, not by the string.
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
        }
        return this.title;
    }

    public void setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSubTitle.()Ljava/lang/String;", this);
        }
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSubTitle.(Ljava/lang/String;)V", this, subTitle);
        } else {
            this.subTitle = subTitle;
        }
    }

    public String getDescription() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDescription.()Ljava/lang/String;", this);
        }
        return this.description;
    }

    public void setDescription(String description) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDescription.(Ljava/lang/String;)V", this, description);
        } else {
            this.description = description;
        }
    }

    public String getPictureUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPictureUrl.()Ljava/lang/String;", this);
        }
        return this.pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPictureUrl.(Ljava/lang/String;)V", this, pictureUrl);
        } else {
            this.pictureUrl = pictureUrl;
        }
    }

    public List<RenkingUnitCardListModel> getLeaderboardUnitCardList() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The unchecked raw List cast means elements are only type-checked when a caller reads
            // them as RenkingUnitCardListModel.
            return (List) change._access$dispatch("getLeaderboardUnitCardList.()Ljava/util/List;", this);
        }
        return this.leaderboardUnitCardList;
    }

    public void setLeaderboardUnitCardList(List<RenkingUnitCardListModel> leaderboardUnitCardList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLeaderboardUnitCardList.(Ljava/util/List;)V", this, leaderboardUnitCardList);
        } else {
            // Keeps the caller's list reference rather than a copy.
            this.leaderboardUnitCardList = leaderboardUnitCardList;
        }
    }
}
