package unnamed;

import com.syvero.hotel.model.ProductRateChargeItemVo;

/** One night's room price of a fee breakdown (Date, Amount), as {@link ProductRateChargeItemVo}. */
public class DailyPrice extends ProductRateChargeItemVo {
}
