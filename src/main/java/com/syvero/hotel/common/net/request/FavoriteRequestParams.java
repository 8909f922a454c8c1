/*
 * Request parameters for the favourites list, tagged GetFavorite; parameter carries the paging
 * fields and an appFavorites list.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class FavoriteRequestParams extends AbsSyveRoRequestParams {

  public FavoriterParams parameter = new FavoriterParams();
  @Override
  public EnumRequestType getEnumType() {
    return EnumRequestType.GetFavorite;
  }

  public class FavoriterParams {
    public List<Integer> appFavorites;
    public int pageIndex; //起始页0开始
    public int pageSize;//每页数据量
  }
}
