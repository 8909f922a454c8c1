/*
 * Saves an invoice title through NetAgentBuilder, sending it to the URL for the request's type
 * with the project's headers. The callback gets the reply parsed as
 * SaveCustomerInvoicesHeadResponse, and the params object doubles as the request tag.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.common.net.request.SaveCustomerInvoicesHeadParams;
import com.syvero.hotel.common.net.response.SaveCustomerInvoicesHeadResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.NetAgentBuilder;

import app.util.RequestHeaderBuilder;

/**
 * The invoice-title requests of the profile screens: saving a title (new or edited) gives the
 * server's copy (an InvoiceTitle) to the callback.
 */
public class InvoiceTitleApi {

    public static void saveInvoiceTitle(Context context, InvoiceTitle title, NetCallback callback) {
        SaveCustomerInvoicesHeadParams params = new SaveCustomerInvoicesHeadParams();
        // The title object itself is the request's parameter, sent as it stands.
        params.parameter = title;
        new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(context))
                .setParams(params)
                .setResponseType(new TypeToken<SaveCustomerInvoicesHeadResponse>() {
                }.getType())
                .setTag(params).setContext(context).setCallBack(callback).send();
    }
}
