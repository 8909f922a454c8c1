/*
 * Fetches one scene card by its id and hands it to the attached view. loadData builds a request
 * from the id, the request header and the URL of the param's function type, and tags it with this
 * presenter. A reply carrying a card goes to refreshData; an empty reply or an error goes to
 * showNotData. attachView must come before a reply arrives for the result to be seen. release
 * drops the view and cancels pending requests, and any reply that still arrives finds no view and
 * is ignored.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.SceneCardDetailParam;
import com.syvero.hotel.common.net.response.MobileSceneCardDetailContent;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.SimpleResponse;

import app.util.RequestHeaderBuilder;

/**
 * Loads a scene card (GetSceneCardDetail: its title, cover and units) for the scene card screen;
 * a reply without a card, or a failed request, is shown as no data.
 */
public class SceneCardDetailPresenter {

    public interface SceneCardView {
        void refreshData(MobileSceneCardDetailContent.MobileSceneCard card);

        void showNotData();
    }

    private final Context mContext;
    private final String mSceneId;
    /**
     * Null until attachView and again after release; both callbacks check it before use.
     */
    private SceneCardView mView;

    private SceneCardDetailPresenter(Context context, String sceneId) {
        this.mContext = context;
        this.mSceneId = sceneId;
    }

    /**
     * The only way to build one; the scene id is fixed for the presenter's life, so retry reloads
     * the same card.
     */
    public static SceneCardDetailPresenter create(Context context, String sceneId) {
        return new SceneCardDetailPresenter(context, sceneId);
    }

    public void attachView(SceneCardView view) {
        this.mView = view;
    }

    /** Drops the screen and the requests still pending for it. */
    public void release() {
        mView = null;
        RequestConfig.cancelAll(this);
    }

    public void retry() {
        loadData();
    }

    public void loadData() {
        SceneCardDetailParam params = new SceneCardDetailParam();
        params.parameter.id = mSceneId;
        // The tag set here is the same object release passes to cancelAll.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(new TypeToken<SimpleResponse<MobileSceneCardDetailContent>>() {
                }.getType())
                .setTag(this)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        // The cast relies on the content being the MobileSceneCardDetailContent
                        // named in the response type above.
                        MobileSceneCardDetailContent detail = (MobileSceneCardDetailContent) content;
                        if (mView != null) {
                            if (detail == null || detail.card == null) {
                                mView.showNotData();
                            } else {
                                mView.refreshData(detail.card);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Any failure shows the same empty state as a reply without a card; retry
                        // can load again.
                        if (mView != null) {
                            mView.showNotData();
                        }
                    }
                });
    }
}
