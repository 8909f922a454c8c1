package unnamed;

import com.syvero.hotel.business.product.model.HouseCancelRulesModel;
import com.syvero.hotel.model.ProductModel;

import java.io.Serializable;
import java.util.List;

/** One price type (product) of a house as the price-type list shows it: name, prices and cancel rules. */
public class PriceTypeItem implements Serializable {
    public int productId;
    public String productName;
    public String productNumber;
    public float finalPrice;
    public float productPrice;
    public boolean markLine;
    public List<HouseCancelRulesModel> cancelRules;
    public ProductModel.TitleIntroductionVo cancelText;
}
