/*
 * Favorites response holding a count, a list of unitBrief entries and a separate list of unit ids.
 * The base class is used raw, so getContent returns Object and callers must cast to
 * FavoriteUnitsContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.unitBrief;

import java.util.List;

/**
 * <strong>收藏请求返回类</strong><br>
 *
 */
public class FavoriteResponse extends AbsSyveRoResponse
{

    public static final long serialVersionUID = -5356537669741890633L;

    /**
     * Created eagerly, so getContent is non-null unless this public field is reassigned.
     */
    public FavoriteUnitsContent content = new FavoriteUnitsContent();

    public Object getContent()
    {
        return content;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing FavoriteResponse.
     */
    public class FavoriteUnitsContent
    {
        public static final long serialVersionUID = -6594013243753474649L;
        private int count;
        private List<unitBrief> list;
        private List<Long> totalUnitIdList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<unitBrief> getList() {
            return list;
        }

        public void setList(List<unitBrief> list) {
            this.list = list;
        }

        public List<Long> getTotalUnitIdList() {
            return totalUnitIdList;
        }

        public void setTotalUnitIdList(List<Long> totalUnitIdList) {
            this.totalUnitIdList = totalUnitIdList;
        }
    }
}
