package unnamed;

import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSaveBackModel;
import com.syvero.hotel.business.receipt.request.SaveInvoiceTitleParams;
import com.syvero.hotel.business.receipt.request.SearchInvoiceTitleParams;
import com.syvero.hotel.business.receipt.response.SearchInvoiceTitleResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.GetCustomerInvoicesParams;
import com.syvero.hotel.common.net.response.GetCustomerInvoicesResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.lang.reflect.Type;

import app.util.RequestHeaderBuilder;

/**
 * The invoice screens' requests: saving an invoice title, and the look-ups of a page of the user's saved invoice titles (an
 * InvoiceTitleListModel) and the saved delivery addresses (a GetCustomerInvoicesContent). The
 * request type is the tag handed back with the reply.
 */
public class InvoiceAddressRequest {

    public static void request(Context context, int pageIndex, int pageSize, NetCallback callback) {
        SearchInvoiceTitleParams params = new SearchInvoiceTitleParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        post(context, params, new TypeToken<SearchInvoiceTitleResponse>() {
        }.getType(), callback);
    }

    /** The saved special (VAT) invoice titles, a page at a time. */
    public static void searchSpecialInvoiceTitle(Context context, int pageIndex, int pageSize, NetCallback callback) {
        SearchInvoiceTitleParams params = new SearchInvoiceTitleParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.invoiceType = InvoiceTitleListModel.INVOICE_TYPE_SPECIAL;
        post(context, params, new TypeToken<SearchInvoiceTitleResponse>() {
        }.getType(), callback);
    }

    /** Saves an invoice title (new when it has no titleId); the reply is an InvoiceTitleSaveBackModel. */
    public static void saveInvoiceTitle(Context context, InvoiceTitleModel model, NetCallback callback) {
        SaveInvoiceTitleParams params = new SaveInvoiceTitleParams();
        params.parameter.titleId = model.getTitleId();
        params.parameter.title = model.getTitle();
        params.parameter.invoiceType = model.getInvoiceType();
        params.parameter.entityType = model.getEntityType();
        params.parameter.taxNo = model.getTaxNo();
        params.parameter.companyAdd = model.getCompanyAdd();
        params.parameter.companyPhone = model.getCompanyPhone();
        params.parameter.bank = model.getBank();
        params.parameter.bankAccount = model.getBankAccount();
        post(context, params, new TypeToken<SyveRoResponse<InvoiceTitleSaveBackModel>>() {
        }.getType(), callback);
    }

    public static void request(Context context, InvoiceTitleModel model, NetCallback callback) {
        saveInvoiceTitle(context, model, callback);
    }

    public static void requestCustomerInvoices(Context context, NetCallback callback) {
        post(context, new GetCustomerInvoicesParams(), new TypeToken<GetCustomerInvoicesResponse>() {
        }.getType(), callback);
    }

    /**
     * The invoice terms of booking a unit's product (an InvoiceCheckForBookingDataModel: whether an
     * invoice can be had, its price rule); tiedSale tells whether extra-package items are booked too.
     */
    public static void checkInvoice(Context context, String activityInfo, int productId, boolean tiedSale, long unitId,
                                    NetCallback callback) {
        com.syvero.hotel.business.receipt.request.InvoiceCheckForBookingParams params =
                new com.syvero.hotel.business.receipt.request.InvoiceCheckForBookingParams();
        params.parameter.activityInfo = activityInfo;
        params.parameter.productId = productId;
        params.parameter.tiedSale = tiedSale;
        params.parameter.unitId = unitId;
        post(context, params, new TypeToken<SyveRoResponse<com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel>>() {
        }.getType(), callback);
    }

    private static void post(Context context, AbsSyveRoRequestParams params, Type responseType, NetCallback callback) {
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params)
                .setResponseType(responseType).setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(context, callback);
    }
}
