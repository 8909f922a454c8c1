/*
 * Loads a house's calendar inventory from the PMS host and sends a close-activity payload there,
 * reporting results to the CalendarView given at construction. Each request fills the nested
 * parameter object of a QueryCalendarParams and wraps it through RequestParams. It then builds a
 * RequestConfig whose response type is a Gson TypeToken, and the reply arrives through an
 * anonymous NetCallback that calls the view.
 */
package calendar.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.model.request.QueryCalendarParams;
import com.syvero.publishhouse.model.response.CalendarResponse;

import java.lang.reflect.Type;

/**
 * <p>
 * CalendarPresenter
 * </p>
 */

public class CalendarPresenter {

    public static final long serialVersionUID = -5536128815148749722L;
    private BaseActivity activity;
    private CalendarView view;

    public CalendarPresenter(final BaseActivity activity, CalendarView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * requestType is not sent to the server; it is only passed back to onCalendarFail when the
     * request fails.
     */
    public void loadCalendar(final int requestType, long houseId, String houseGuid, final int houseCount, String showSet) {
        QueryCalendarParams para = new QueryCalendarParams();
        para.parameter.houseId = houseId;
        para.parameter.houseGuid = houseGuid;
        para.parameter.houseCount = houseCount;
        // A null or empty showSet sends 1 and any non-empty text sends 0, so "x" gives 0.
        para.parameter.showSet = TextUtils.isEmpty(showSet) ? 1 : 0;

        ParamRequest param = RequestParams.getRequestParams(para.parameter);
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the reply can
        // be parsed as SimpleResponse<CalendarResponse>.
        Type type = new TypeToken<SimpleResponse<CalendarResponse>>() {
        }.getType();

        new RequestConfig.Builder().setParams(param).setResponseType(type)
                .setTag(this).setUrl(HostConfig.getHost("PMS") + "/bingo/b/app/calendar/getcalendarinventorylist")
                .create(activity, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object object, Object flag) {
                        // A success payload that is not a CalendarResponse, including null, makes
                        // no view call.
                        if (object instanceof CalendarResponse) {
                            getView().refreshCalendar((CalendarResponse) object);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object flag) {
                        // onCalendarFail runs on every error, even a null one; onViewNetError
                        // follows only when an error object is present.
                        getView().onCalendarFail(requestType);
                        if (error != null) {
                            getView().onViewNetError(error.errorCode);
                        }
                    }
                });
    }

    public void closeCalendarActivity(String closeJson, final boolean refresh) {
        // A null or empty closeJson sends no request, and the view hears nothing.
        if (closeJson == null || TextUtils.isEmpty(closeJson)) {
            return;
        }
        QueryCalendarParams para = new QueryCalendarParams();
        para.parameter.closeJson = closeJson;

        ParamRequest param = RequestParams.getRequestParams(para.parameter);
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();

        new RequestConfig.Builder().setParams(param).setResponseType(type)
                .setTag(this).setUrl(HostConfig.getHost("PMS") + "/bingo/b/app/calendar/closeActivity")
                .create(activity, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object object, Object flag) {
                        // The refresh value captured at call time decides whether a successful
                        // close asks the view to reload.
                        if (refresh) {
                            getView().onCloseActivityRefresh();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object flag) {

                    }
                });
    }

    private CalendarView getView() {
        return view;
    }

    public interface CalendarView {

        void refreshCalendar(CalendarResponse resp);

        void onCalendarFail(int requestType);

        void onViewNetError(int errorCode);

        void onCloseActivityRefresh();
    }
}
