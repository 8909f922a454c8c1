/*
 * Collects the media for one article (an image list or a video), plus its tags, its house order or
 * location, and any selected houses, in a FindImageEditContent model, then hands that model back
 * to the calling screen. onCreate fills the model (mModelSuccess) and the tag list from the launch
 * extras. createContentView builds the holder and reports a page exposure. The click handlers open
 * picker screens, and onActivityResultOk writes each picker's result into both the holder and the
 * model. toNextStep returns the whole model with result -1 and finishes; every method first checks
 * $flashChange and forwards the call to it when it is set.
 */
package com.syvero.hotel.find.v.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syvero.base.util.CollectionUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.FindPublishSourceEnum;
import com.syvero.hotel.find.m.content.FindImageEditContent;
import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.m.model.HouseOrderModel;
import com.syvero.hotel.find.presenter.FindDetailPresenter;
import com.syvero.hotel.find.v.activity.FindHouseLocActivity;
import com.syvero.hotel.find.v.activity.FindTagEditActivity;
import com.syvero.hotel.find.view.holder.FindImageEditHolder;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.component.photo.v.activity.GalleryBrowserActivity;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.tav.uelog.TAVOpenApi;

import app.find.callback.FindCommonContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FindImageEditFragment
        extends BaseFragment<FindImageEditHolder, FindImageEditContent>
        implements FindImageEditHolder.HouseSelectListener,
        FindCommonContract.FindCommonLoadCallback {

    /**
     * When non-null, each method passes its own name, a type descriptor and its arguments to this
     * object and returns right away, so the rest of the body does not run.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7131804517686946345L;
    /**
     * Read from the "article_type" extra and passed unchanged to the holder and to both location
     * picker launches.
     */
    private String mArticleType;
    private static final int REQ_ARTICLE_TAG = 3001;
    /**
     * Evaluates to 3002; onLocationSelectClick uses it, so a result under this code may carry
     * either a house order or a location.
     */
    private static final int REQ_ARTICLE_ORDER = REQ_ARTICLE_TAG + 1;
    private static final int REQ_LOCATION_SELECTED_CODE = 3030;
    /**
     * Kept apart from the model so the tag editor can be opened with the current selection; null
     * while no tag is chosen.
     */
    private ArrayList<ArticleTag> mArticleTags;
    /**
     * Fixed in onCreate; it decides whether the untagged serializable extra is read as a video or
     * as an image list.
     */
    private boolean isVideo;
    private LocalVideoModel videoModel;
    /**
     * 入口来源
     */
    private int fromType;

    public static FindImageEditFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FindImageEditFragment) change._access$dispatch("newInstance.()Lcom/syvero/hotel/find/v/fragment/FindImageEditFragment;");
        }
        return new FindImageEditFragment();
    }

    public void setPresenter(FindCommonContract.FindCommonActions presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPresenter.(Lcp/d$a;)V", this, presenter);
            return;
        }
        super.setPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        mArticleType = getStringExtra("article_type");
        // Falls back to -1 when the launch did not supply "fromType".
        fromType = getIntExtra("fromType", -1);
        isVideo = getBooleanExtra("isVideo", false);
        setPresenter(new FindDetailPresenter(this));
        // Created before the view, so the holder callbacks and result handling find a model
        // already in place.
        mModelSuccess = new FindImageEditContent();
        Serializable serializable = getSerializableExtra();
        if (isVideo) {
            // In video mode, an extra of any other type is ignored and the model keeps no media.
            if (serializable != null && serializable instanceof LocalVideoModel) {
                videoModel = (LocalVideoModel) serializable;
                mModelSuccess.setVideoData(videoModel);
            }
        } else {
            if (serializable != null && serializable instanceof ArrayList) {
                // The list is passed raw, so its element types are not checked here.
                ArrayList imageModels = (ArrayList) serializable;
                mModelSuccess.setImages(imageModels);
            }
        }
        // Preselected tags arrive as a String[], and each string becomes one ArticleTag, e.g.
        // {"a","b"} gives two tags; an empty array leaves mArticleTags null.
        serializable = getSerializableExtra("IN_TAGS_SELECT");
        if (serializable != null && serializable instanceof String[]) {
            List<String> tags = Arrays.asList((String[]) serializable);
            if (CollectionUtils.isNotEmpty(tags)) {
                mArticleTags = new ArrayList<>();
                for (String tag : tags) {
                    mArticleTags.add(new ArticleTag(tag));
                }
                mModelSuccess.setTags(mArticleTags);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("createContentView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // This fragment is passed twice, once as the host and once as the HouseSelectListener that
        // receives onHouseSelected.
        mHolderSuccess = new FindImageEditHolder(this, fromType, isVideo, mArticleType, this);
        // Shows the tags read in onCreate, which may be null.
        mHolderSuccess.showTags(mArticleTags);
        // The exposure event is sent each time the content view is built.
        pageExposureStats(mHolderSuccess.getContentView());
        return mHolderSuccess.getContentView();
    }

    public void onLocationSelectClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLocationSelectClick.()V", this);
            return;
        }
        // The two false flags open the picker in its primary mode, and the result comes back under
        // REQ_ARTICLE_ORDER.
        FindHouseLocActivity.startMe(this, mArticleType, REQ_ARTICLE_ORDER, false, false, fromType);
    }

    public void onTagSelectClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTagSelectClick.()V", this);
            return;
        }
        // Passes the current tags so the editor starts from the existing selection.
        FindTagEditActivity.startMe(this, mArticleTags, REQ_ARTICLE_TAG, false, fromType);
    }

    public void onImageItemClick(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onImageItemClick.(I)V", this, new Integer(index));
            return;
        }
        // The tapped index is passed through unchanged as the gallery's starting position in the
        // model's image list.
        GalleryBrowserActivity.startMe(this, mModelSuccess.getImages(), index);
    }

    @Override
    public void onActivityResultOk(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResultOk.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResultOk(requestCode, resultCode, data);
        // Every picker returns its selection under "base_in_data"; a null intent yields null here.
        Serializable serializable = data == null ? null : data.getSerializableExtra("base_in_data");
        if (requestCode == REQ_ARTICLE_TAG) {
            // The tag result replaces the list outright, so a null result clears the tags in both
            // the holder and the model.
            mArticleTags = null;
            if (serializable != null) {
                mArticleTags = (ArrayList<ArticleTag>) serializable;
            }
            mHolderSuccess.showTags(mArticleTags);
            mModelSuccess.setTags(mArticleTags);
        } else if (requestCode == REQ_ARTICLE_ORDER) {
            // A house order and a location exclude each other: setting one clears the other, and
            // only a location also stores a city id, which defaults to 0.
            if (serializable != null) {
                if (serializable instanceof HouseOrderModel) {
                    mHolderSuccess.showHouseOrder((HouseOrderModel) serializable);
                    mModelSuccess.setHouseOrder((HouseOrderModel) serializable);
                    mModelSuccess.setLocation(null);
                } else if (serializable instanceof HouseLocationModel) {
                    mHolderSuccess.showLocation((HouseLocationModel) serializable);
                    mModelSuccess.setLocation((HouseLocationModel) serializable);
                    mModelSuccess.setHouseOrder(null);
                    mModelSuccess.setCityId(data.getIntExtra("IN_KEY_CITY_ID", 0));
                }
            }
        } else if (requestCode == REQ_LOCATION_SELECTED_CODE) {
            // Unlike the tag case, a null result keeps the current location.
            if (serializable == null) {
                return;
            }
            if (serializable instanceof HouseLocationModel) {
                // Only the display differs from the primary location case; the model is updated
                // the same way, clearing any house order.
                mHolderSuccess.showSecondaryLocation((HouseLocationModel) serializable);
                mModelSuccess.setLocation((HouseLocationModel) serializable);
                mModelSuccess.setHouseOrder(null);
                mModelSuccess.setCityId(data.getIntExtra("IN_KEY_CITY_ID", 0));
            }
        }
    }

    public void toNextStep() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toNextStep.()V", this);
            return;
        }
        // -1 equals Activity.RESULT_OK; the full model goes back under the same "base_in_data" key
        // the pickers use.
        setResult(-1, new Intent().putExtra("base_in_data", mModelSuccess));
        finish();
    }

    public void jumpToSelectLocationList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("jumpToSelectLocationList.()V", this);
            return;
        }
        // The true flag opens the picker in its secondary mode, and the result comes back under
        // REQ_LOCATION_SELECTED_CODE.
        FindHouseLocActivity.startMe(this, mArticleType, REQ_LOCATION_SELECTED_CODE, true, false, fromType);
    }

    @Override
    public void onHouseSelected(ArrayList<HouseListModel.HouseItemModel> houseList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHouseSelected.(Ljava/util/ArrayList;)V", this, houseList);
            return;
        }
        if (mModelSuccess != null) {
            mModelSuccess.setSelectedHouseLists(houseList);
        }
    }

    private void pageExposureStats(View contentView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("pageExposureStats.(Landroid/view/View;)V", this, contentView);
            return;
        }
        // Any exception while building or sending the event is printed and swallowed, so tracking
        // never stops the view from being created.
        try {
            StoreHomeInfo handle = AppConfig.getStoreHomeInfo();
            JSONObject trackParams = new JSONObject();
            trackParams.put("key", "o_bnb_inn_article_app");
            // The hotel id is added only when store info exists and its id is positive.
            if (handle != null && handle.hotelId > 0) trackParams.put("hotelid", handle.hotelId);
            // service is 3 for the merchantManager source, 2 for any app other than APP_SYVERO, and
            // 1 otherwise.
            if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
                trackParams.put("service", 3);
            } else
                trackParams.put("service", AppInsntance.getInstance().getAppIDEnum() != AppIDEnum.APP_SYVERO ? 2 : 1);
            // Sends the parameters as an "exposure" event tied to the content view.
            TAVOpenApi.manualStatistics(contentView, "exposure", trackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
