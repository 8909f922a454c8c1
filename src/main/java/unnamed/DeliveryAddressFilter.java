package unnamed;

import android.text.TextUtils;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

import java.util.List;

/**
 * Which saved addresses can take which invoice: a paper (or special) invoice is posted, so it needs
 * a receiver, a mobile and a street address; an electronic one is e-mailed, so it needs an e-mail.
 * Invoice types: 1 paper, 2 electronic, 3 special.
 */
public class DeliveryAddressFilter {
    public static final int TYPE_PAPER = 1;
    public static final int TYPE_ELECTRONIC = 2;
    public static final int TYPE_SPECIAL = 3;

    public static boolean supportsPaperInvoice(DeliveryAddress address) {
        return address != null && !TextUtils.isEmpty(address.receiver) && !TextUtils.isEmpty(address.mobile)
                && !TextUtils.isEmpty(address.address);
    }

    public static boolean supportsElectronicInvoice(DeliveryAddress address) {
        return address != null && !TextUtils.isEmpty(address.email);
    }

    /**
     * The invoice type a title and an address already chosen make up: a special title gives
     * special; otherwise an address that can be posted to gives paper and one with only an e-mail
     * gives electronic; neither gives defaultType.
     */
    public static int checkInvoiceType(int defaultType, InvoiceTitleModel title, DeliveryAddress address) {
        if (title != null && title.isSpecialTitleStyle()) {
            return TYPE_SPECIAL;
        }
        if (supportsPaperInvoice(address)) {
            return TYPE_PAPER;
        }
        if (supportsElectronicInvoice(address)) {
            return TYPE_ELECTRONIC;
        }
        return defaultType;
    }

    /** The first address that can take an invoice of the type; null when none can. */
    public static DeliveryAddress selectAddress(int invoiceType, List<DeliveryAddress> addresses) {
        if (addresses == null) {
            return null;
        }
        for (DeliveryAddress address : addresses) {
            boolean fits = invoiceType == TYPE_ELECTRONIC ? supportsElectronicInvoice(address) : supportsPaperInvoice(address);
            if (fits) {
                return address;
            }
        }
        return null;
    }

    /** The name of an invoice type shown on the booking screens; empty for none. */
    public static String getInvoiceTypeText(int invoiceType) {
        switch (invoiceType) {
            case TYPE_PAPER:
                return "纸质发票";
            case TYPE_ELECTRONIC:
                return "电子发票";
            case TYPE_SPECIAL:
                return "专用发票";
            default:
                return "";
        }
    }
}
