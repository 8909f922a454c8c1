/*
 * Carries a server response whose payload is a list of community models, returned by the
 * overridden getContent unless the static hook is set.
 */
package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.model.response.HouseCommunityModel;

import java.io.Serializable;
import java.util.List;

public class CommunityListResponse extends BaseResponse implements Serializable {

  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -3387815296842645219L;
  public List<HouseCommunityModel> content;

  @Override
  public List<HouseCommunityModel> getContent() {
    // The static hook is read once into a local, so the null check and the dispatch use the same
    // instance even if another thread replaces it in between.
    FlashChange change = $flashChange;
    if (change != null) {
      return (List) change._access$dispatch("getContent.()Ljava/util/List;", this);
    }

    return content;
  }

}
