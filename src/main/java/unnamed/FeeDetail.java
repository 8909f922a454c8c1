package unnamed;

import com.syvero.hotel.model.ProductRateChargeItemVo;

import java.io.Serializable;

/** One night's charge (Date, Amount) under another name: see {@link ProductRateChargeItemVo}; serializable so lists go through intents. */
public class FeeDetail extends ProductRateChargeItemVo implements Serializable {
}
