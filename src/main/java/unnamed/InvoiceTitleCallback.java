package unnamed;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

/**
 * What the invoice form views hand back to their screen: the entered invoice title, special
 * invoice title or delivery address, with whether every required field of it is filled in.
 */
public interface InvoiceTitleCallback {

    void onInvoiceTitleBack(InvoiceTitleModel model, boolean isComplete);

    void onSpecialInvoiceTitleBack(InvoiceTitleModel model, boolean isComplete);

    void onDeliveryReceiptAddressBack(DeliveryAddress address, boolean isComplete);
}
