/*
 * Requests the service hotline over Volley and passes the outcome to an attached HotlineView.
 * requestHotline fills the request parameters, builds a config with the two listener fields and
 * queues it on the shared network manager. The response arrives later in responseListener or
 * errorListener. Both listeners drop the result when the inherited view is null, so no callback is
 * made on a missing view.
 */
package search;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BasePresenter;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.Ant170RequestParams;
import com.syvero.hotel.common.net.response.Ant170Response;
import com.syvero.hotel.dal.DALManager;

public class HotlinePresenter extends BasePresenter<HotlinePresenter.HotlineView> {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -808495130501748632L;

    /**
     * 获取客服电话接口返回监听
     */
    private Response.Listener<Ant170Response.Ant170ResponseContent> responseListener = new Response.Listener<Ant170Response.Ant170ResponseContent>() {
        // A null content counts as a failure, the same as a network error, so the view only ever
        // sees two outcomes: the phone and its description, or a failure call.
        @Override
        public void onResponse(Ant170Response.Ant170ResponseContent content) {
            if (view == null) {
                return;
            }
            if (content != null) {
                view.successObtionPhone(content.serviceHotline, content.serviceHotlineDescription);
            } else {
                view.failueObtionPhone();
            }
        }
    };

    /**
     * 获取客服电话接口返回错误监听
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (view == null) {
                return;
            }
            view.failueObtionPhone();
        }
    };

    public HotlinePresenter(Context context) {
        super(context);
    }

    /**
     * When the static $flashChange is set, the call and its arguments go to it and the request
     * below is skipped. Otherwise the request is queued asynchronously, and this method returns
     * before either listener runs.
     */
    public void requestHotline(String customerPhoneNumber, String realTimeServiceHotlinePattern) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, customerPhoneNumber, realTimeServiceHotlinePattern });
            return;
        }
        Ant170RequestParams ant170RequestParams = new Ant170RequestParams();
        ant170RequestParams.parameter.customerPhoneNumber = customerPhoneNumber;

        ant170RequestParams.parameter.realTimeServiceHotlinePattern = realTimeServiceHotlinePattern;
        SyveRoRequestConfig<Ant170Response.Ant170ResponseContent> config = DALManager.getAnt170Phone(ant170RequestParams, responseListener,
                errorListener);
        TJNetworkManager.getInstence().add(config);
    }

    public interface HotlineView extends PresenterView {
        void failueObtionPhone();

        void successObtionPhone(String serviceHotline, String serviceHotlineDescription);
    }

}
