/*
 * Enumerates twenty-two search result sort orders, each carrying an int id that GetValue returns.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumSearchUnitSorting {
   None(0),
   BySyveroRecommendedDescending(1),
   BySyveroRatingDescending(2),
   ByPriceAscending(3),
   ByPriceDescending(4),
   BySyveroRatingAscending(5),
   ByGrossAreaAscending(6),
   ByGrossAreaDescending(7),
   ByActiveDateDescending(8),
   ByCommentTotalCountAscending(9),
   ByCommentTotalCountDescending(10),
   ByFavoriteTotalCountAscending(11),
   ByFavoriteTotalCountDescending(12),
   ByHotValueAscending(13),
   ByHotValueDescending(14),
   ByDistanceAscending(15),
   ByDuanzuDescending(16),
   ByCommentUnitOverallScoreAsc(17),
   ByCommentUnitOverallScoreDesc(18),
   ByDistanceDescending(19),
   ByChangZuOrderAsc(20),
   ByOrderCountDesc(21);

   public static transient volatile FlashChange $flashChange;
   /**
    * The ids run from 0 to 21 and currently match declaration order, but they are stored
    * explicitly. Moving a constant or inserting one leaves the existing ids unchanged while
    * ordinal() shifts, and a new constant needs its own unused id, e.g. 22.
    */
   private int typeId;

   private EnumSearchUnitSorting(int typeId) {
      this.typeId = typeId;
   }

   public int GetValue() {
      FlashChange localFlashChange = $flashChange;
      return localFlashChange != null ? ((Number)localFlashChange._access$dispatch("GetValue.()I", new Object[]{this})).intValue() : this.typeId;
   }
}
