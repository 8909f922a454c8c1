/*
 * Serializable bean for a landlord story article, holding author, city, title, summary, creation
 * time, picture and article URLs, an int experience id, a landlord-story flag and a ShareSetting.
 * All state lives in private fields, each reached through one getter and one setter. Every
 * accessor reads the static $flashChange first; when it is set, the call goes to its
 * _access$dispatch with the accessor's descriptor and arguments, and the local field access is
 * skipped.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;


public class LandlordStoryModel implements Serializable {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 7363818835600688115L;
   /**
    * Field names start with a capital letter while the accessors follow the usual bean form, e.g.
    * AuthorName is read by getAuthorName.
    */
   private String AbsoluteArticleUrl;
   private String AbsoluteAuthorAvatar;
   private String AbsoluteDefaultPicture;
   private String AuthorName;
   private String City;
   /**
    * Kept as a plain string; nothing in this class parses it or checks its format.
    */
   private String CreateTime;
   /**
    * Defaults to 0 until setExperienceID runs.
    */
   private int ExperienceID;
   /**
    * Defaults to false; its accessors are isLandlordStory and setLandlordStory, without the Is
    * prefix.
    */
   private boolean IsLandlordStory;
   private String Summary;
   private String Title;
   private ShareSetting shareSetting;

   public String getAbsoluteAuthorAvatar() {
      FlashChange localFlashChange = $flashChange;
      // The String getters return the field as stored, or null if it was never set.
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getAbsoluteAuthorAvatar.()Ljava/lang/String;", new Object[]{this}) : AbsoluteAuthorAvatar;
   }

   public int getExperienceID() {
      FlashChange localFlashChange = $flashChange;
      // The dispatch result arrives as an Object and is unboxed through Number.intValue(), so a
      // non-numeric or null result throws.
      return localFlashChange != null ? ((Number)localFlashChange._access$dispatch("getExperienceID.()I", new Object[]{this})).intValue() : ExperienceID;
   }

   public String getAuthorName() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getAuthorName.()Ljava/lang/String;", new Object[]{this}) : AuthorName;
   }

   public String getCreateTime() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getCreateTime.()Ljava/lang/String;", new Object[]{this}) : CreateTime;
   }

   public String getTitle() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : Title;
   }

   public String getSummary() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getSummary.()Ljava/lang/String;", new Object[]{this}) : Summary;
   }

   public boolean isLandlordStory() {
      FlashChange localFlashChange = $flashChange;
      // The cast to Boolean auto-unboxes to boolean, so a null dispatch result throws
      // NullPointerException.
      return localFlashChange != null ? (Boolean)localFlashChange._access$dispatch("isLandlordStory.()Z", new Object[]{this}) : IsLandlordStory;
   }

   public String getCity() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getCity.()Ljava/lang/String;", new Object[]{this}) : City;
   }

   public String getAbsoluteDefaultPicture() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getAbsoluteDefaultPicture.()Ljava/lang/String;", new Object[]{this}) : AbsoluteDefaultPicture;
   }

   public String getAbsoluteArticleUrl() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getAbsoluteArticleUrl.()Ljava/lang/String;", new Object[]{this}) : AbsoluteArticleUrl;
   }

   /**
    * Setters store the argument as given, null included, with no trimming or validation.
    */
   public void setAbsoluteAuthorAvatar(String absoluteAuthorAvatar) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         // When dispatching, the new value travels in the argument array after this, and this
         // method leaves the field untouched.
         localFlashChange._access$dispatch("setAbsoluteAuthorAvatar.(Ljava/lang/String;)V", new Object[]{this, absoluteAuthorAvatar});
      } else {
         AbsoluteAuthorAvatar = absoluteAuthorAvatar;
      }
   }

   public void setExperienceID(int experienceID) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         // The int is boxed into the argument array, e.g. setExperienceID(42) passes Integer 42
         // alongside this.
         localFlashChange._access$dispatch("setExperienceID.(I)V", new Object[]{this, experienceID});
      } else {
         // With no dispatch, a later getExperienceID() returns the value stored here, e.g. 42.
         ExperienceID = experienceID;
      }
   }

   public void setAuthorName(String authorName) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         localFlashChange._access$dispatch("setAuthorName.(Ljava/lang/String;)V", new Object[]{this, authorName});
      } else {
         AuthorName = authorName;
      }
   }

   public void setCreateTime(String createTime) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         localFlashChange._access$dispatch("setCreateTime.(Ljava/lang/String;)V", new Object[]{this, createTime});
      } else {
         CreateTime = createTime;
      }
   }

   public void setTitle(String title) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         localFlashChange._access$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
      } else {
         Title = title;
      }
   }

   public void setSummary(String summary) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         localFlashChange._access$dispatch("setSummary.(Ljava/lang/String;)V", new Object[]{this, summary});
      } else {
         Summary = summary;
      }
   }

   public void setLandlordStory(boolean landlordStory) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         localFlashChange._access$dispatch("setLandlordStory.(Z)V", new Object[]{this, landlordStory});
      } else {
         // Writes IsLandlordStory, the field that isLandlordStory() reads back.
         IsLandlordStory = landlordStory;
      }
   }

   public void setCity(String city) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         localFlashChange._access$dispatch("setCity.(Ljava/lang/String;)V", new Object[]{this, city});
      } else {
         City = city;
      }
   }

   public void setAbsoluteDefaultPicture(String absoluteDefaultPicture) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         localFlashChange._access$dispatch("setAbsoluteDefaultPicture.(Ljava/lang/String;)V", new Object[]{this, absoluteDefaultPicture});
      } else {
         AbsoluteDefaultPicture = absoluteDefaultPicture;
      }
   }

   public void setAbsoluteArticleUrl(String absoluteArticleUrl) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         localFlashChange._access$dispatch("setAbsoluteArticleUrl.(Ljava/lang/String;)V", new Object[]{this, absoluteArticleUrl});
      } else {
         AbsoluteArticleUrl = absoluteArticleUrl;
      }
   }

   public ShareSetting getShareSetting() {
      FlashChange localFlashChange = $flashChange;
      // Returns the stored ShareSetting reference itself, so changes made through it show up in
      // this model.
      return localFlashChange != null ? (ShareSetting)localFlashChange._access$dispatch("getShareSetting.()Lali;", new Object[]{this}) : this.shareSetting;
   }

   public void setShareSetting(ShareSetting shareSetting) {
      FlashChange localFlashChange = $flashChange;
      if (localFlashChange != null) {
         localFlashChange._access$dispatch("setShareSetting.(Lali;)V", new Object[]{this, shareSetting});
      } else {
         // Keeps the caller's object rather than a copy, so later changes to that object are seen
         // here.
         this.shareSetting = shareSetting;
      }
   }
}
