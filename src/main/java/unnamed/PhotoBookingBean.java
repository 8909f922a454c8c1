package unnamed;

import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.model.ProductModel;

import java.io.Serializable;
import java.util.Date;

/**
 * What the photo screens of a house need to show its pictures and book it: the house, its
 * product, the stay dates, the booking link, whether it comes from a promotion, and the picture
 * shown first.
 */
public class PhotoBookingBean implements Serializable {
    public HouseDetailModel houseDetailModel;
    public ProductModel productModel;
    public Date checkInDate;
    public Date checkOutDate;
    public String bookingUrl;
    public boolean isPromotion;
    public int position;
}
