/*
 * Loads the choices for the offline-order forms in a single request and hands them to a Listener.
 * request sends the getorderbaseinfo call to the host configured under "PMS", using the
 * application context. The body is read as OrderOptions inside a SimpleResponse, which fills the
 * three lists. A success carrying any other content, and any network error, go to onError instead.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.pms.model.BudgetType;
import com.syvero.pms.model.Channel;
import com.syvero.pms.model.PaymentType;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.io.Serializable;
import com.syvero.base.core.BaseApplication;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The choices of the offline-order forms (PMS getorderbaseinfo): budget items and payment types of an account,
 * and the sales channels of an order. Each request asks the server again.
 */
public class OrderOptions implements Serializable {

    public interface Listener {
        void onLoaded(OrderOptions options);

        void onError(String message);
    }

    /**
     * Filled only from the response; a list the server leaves out stays null.
     */
    private List<BudgetType> budgetTypes;
    private List<PaymentType> paymentTypes;
    private List<Channel> channels;

    public List<BudgetType> getBudgetTypes() {
        return budgetTypes;
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * Nothing is cached: each call sends a new request. A null listener makes both outcomes do
     * nothing.
     */
    public static void request(final Listener listener) {
        Type type = new TypeToken<SimpleResponse<OrderOptions>>() {
        }.getType();
        NetAgentBuilder.init()
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.getorderbaseinfo)
                .setResponseType(type)
                .setContext(BaseApplication.getContext())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object extraData) {
                        if (listener == null) {
                            return;
                        }
                        // A body that did not parse to OrderOptions is reported as an error, not
                        // passed on as empty options.
                        if (content instanceof OrderOptions) {
                            listener.onLoaded((OrderOptions) content);
                        } else {
                            listener.onError("no order options");
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extraData) {
                        if (listener != null) {
                            // A missing error object gives onError a null message.
                            listener.onError(error == null ? null : error.errorMessage);
                        }
                    }
                })
                .sendW();
    }
}
