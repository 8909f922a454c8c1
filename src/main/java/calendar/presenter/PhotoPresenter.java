/*
 * Connects a photo-editing screen to HouseImageApi: each public method starts one network request
 * and its callback reports the outcome to the attached PhotoView2. loadContent stores the fetched
 * HouseImageContent in imageContent, and saveImages later fills that same object (or a new one)
 * with the edited list and the processCode, examine and saveType values before saving or updating,
 * depending on editMode. The view and context are read through the static getView and getContext
 * at callback time, so destroy, which clears both, silences any request that finishes later.
 * setView must be called before results can reach a screen.
 */
package calendar.presenter;

import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseDuplicatesResult;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HousePicScoreModel;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import houseimage.HouseImageApi;
import unnamed.ToastUtils;

public class PhotoPresenter {
    // Hotfix hook: when set, calls are redirected to the patch
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8769875569740151251L;
    /**
     * Fixed at construction: all four go to queryHouseImages, houseUnitId also to save/update and
     * to a freshly created HouseImageContent, and houseId to calcPictureScore.
     */
    private final String houseUnitId;
    private final int productType;
    private final String houseId;
    private final int sourceType;
    /**
     * Not final because destroy sets it to null; callbacks that show a toast check it first.
     */
    private Context context;
    /**
     * Replaced on every successful load, even by null, and created on demand in saveImages; the
     * same object is then reused by later saves.
     */
    private HouseImageContent imageContent;
    /**
     * Chooses updateHouseImage over saveHouseImage in saveImages; false until setEditMode is
     * called.
     */
    private boolean editMode;
    /**
     * Null until setView and again after destroy; every callback checks it before calling the
     * screen.
     */
    private PhotoView2 view;

    /**
     * Both stay 0 until their setters run and are copied into imageContent only when saveImages is
     * called.
     */
    private int processCode;
    private int examine;


    /**
     * Screen-side receiver of results; each network callback in the presenter calls one or more of
     * these methods.
     */
    public interface PhotoView2 {
        void refreshPhotos(List<HouseCellModel> imageCategoryList);

        void refreshPhotoEmpty();

        void refreshError();

        void submitPictureUrlsCallBack();

        void duplicatesPhotos(TreeMap<String, List<String>> duplicate);

        void duplicatesPhotosEmpty();

        void saveSuccess();

        void onSaveOrUpdateSuccess(Object data);

        void refreshPictureScore(Map<String, String> map);

        void initPhotoPrompt(HouseImageContent houseImageContent);

        void initDraftProcess(HouseImageContent houseImageContent);
    }

    /**
     * The view is not passed here, so results are dropped until setView supplies one.
     */
    public PhotoPresenter(Context context, String houseUnitId, int productType, String houseId, int sourceType) {
        this.context = context;
        this.houseUnitId = houseUnitId;
        this.productType = productType;
        this.houseId = houseId;
        this.sourceType = sourceType;
    }

    public void setEditMode(boolean editMode) {
        // Like every method in both classes, this reads the static hook once into a local so the
        // null check and the call use the same value; when it is set the call is handed over and
        // the body below does not run.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(editMode));
        } else {
            this.editMode = editMode;
        }
    }

    public void loadContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The context and sourceType are passed again after the callback as separate arguments to
        // queryHouseImages.
        HouseImageApi.queryHouseImages(this.context, this.houseUnitId, this.productType, this.houseId, new NetCallback() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1676971966381188888L;

            @Override
            public void onNetSuccess(Object houseImageContent, Object requestObj) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, houseImageContent, requestObj);
                } else {
                    handleContent((HouseImageContent) houseImageContent, requestObj);
                }
            }

            public void handleContent(HouseImageContent houseImageContent, Object requestObj) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/publishhouse/model/business/HouseImageContent;Ljava/lang/Object;)V", this, houseImageContent, requestObj);
                    return;
                }
                // The view check comes before storing the result, so a response that arrives after
                // destroy leaves imageContent unchanged.
                PhotoView2 photoView = getView(PhotoPresenter.this);
                if (photoView == null) {
                    return;
                }
                // Stored even when null, so a later saveImages after an empty response builds a
                // new HouseImageContent.
                PhotoPresenter.setImageContent(PhotoPresenter.this, houseImageContent);
                if (houseImageContent != null) {
                    // Order for non-null content: draft process first, photos only when the
                    // category list is non-empty, then the prompt. Content with an empty list gets
                    // neither refreshPhotos nor refreshPhotoEmpty.
                    photoView.initDraftProcess(houseImageContent);
                    if (CollectionUtils.isNotEmpty(houseImageContent.imageCategoryList)) {
                        photoView.refreshPhotos(houseImageContent.imageCategoryList);
                    }
                    photoView.initPhotoPrompt(houseImageContent);
                } else {
                    photoView.refreshPhotoEmpty();
                }
            }

            @Override
            public void onNetError(TJError error, Object requestObj) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestObj);
                    return;
                }
                // The toast is shown only while the context is still set; the view is then told
                // separately through refreshError.
                if (getContext(PhotoPresenter.this) != null) {
                    ToastMaker.makeText(getContext(PhotoPresenter.this), (CharSequence) error.getMessage(), 0).show();
                }
                PhotoView2 photoView = getView(PhotoPresenter.this);
                if (photoView == null) {
                    return;
                }
                photoView.refreshError();
            }
        }, this.context, this.sourceType);
    }

    public void setProcessCode(int processCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(processCode));
        } else {
            // Takes effect only at the next saveImages, which copies it into the content being
            // sent.
            this.processCode = processCode;
        }
    }

    public void setExamine(int examine) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, new Integer(examine));
        } else {
            this.examine = examine;
        }
    }

    /**
     * Example: with editMode true, categoryId 3 and saveType 1, the content's list is replaced by
     * the given list, saveType set to 1, and updateHouseImage is called with category 3; the reply
     * arrives in saveCallback.
     */
    public void saveImages(List<HouseCellModel> list, int categoryId, int saveType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;II)V", this, list, new Integer(categoryId), new Integer(saveType));
            return;
        }
        // Reusing loaded content keeps the fields the server returned; only when nothing was
        // loaded is a new object made, carrying just the houseUnitId.
        if (this.imageContent == null) {
            this.imageContent = new HouseImageContent();
            this.imageContent.setHouseUnitId(this.houseUnitId);
        }
        // These four fields are overwritten on every call, so each save sends the latest list and
        // flags.
        this.imageContent.imageCategoryList = list;
        this.imageContent.processCode = this.processCode;
        this.imageContent.isExamine = this.examine;
        this.imageContent.saveType = saveType;
        if (this.editMode) {
            HouseImageApi.updateHouseImage(this.context, categoryId, this.imageContent, this.saveCallback, this.houseUnitId);
        } else {
            HouseImageApi.saveHouseImage(this.context, categoryId, this.imageContent, this.saveCallback, this.houseUnitId);
        }
    }

    /**
     * Success and failure both end in submitPictureUrlsCallBack, so the view learns only that the
     * request has finished.
     */
    public void submitPictureUrls(List<String> list, String categoryIds) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;Ljava/lang/String;)V", this, list, categoryIds);
        } else {
            HouseImageApi.submitPictureUrls(this.context, list, categoryIds, new NetCallback<Object>() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5354556031859546607L;

                @Override
                public void onNetSuccess(Object data, Object tag) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
                        return;
                    }
                    PhotoView2 photoView = getView(PhotoPresenter.this);
                    if (photoView == null) {
                        return;
                    }
                    photoView.submitPictureUrlsCallBack();
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    } else {
                        PhotoView2 photoView = getView(PhotoPresenter.this);
                        if (photoView != null) {
                            photoView.submitPictureUrlsCallBack();
                        }
                    }
                }
            });
        }
    }

    /**
     * The view gets duplicatesPhotos only for a non-null result with a non-empty duplicate map; a
     * null result, an empty or null map, or a network error all lead to duplicatesPhotosEmpty.
     */
    public void checkDuplicates(List<String> list, String category) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;Ljava/lang/String;)V", this, list, category);
            return;
        }
        NetCallback netCallback = new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 798736352939491661L;

            @Override
            public void onNetSuccess(Object houseDuplicatesResult, Object requestObj) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, houseDuplicatesResult, requestObj);
                } else {
                    handleDuplicates((HouseDuplicatesResult) houseDuplicatesResult, requestObj);
                }
            }

            public void handleDuplicates(HouseDuplicatesResult houseDuplicatesResult, Object requestObj) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/publishhouse/model/business/HouseDuplicatesResult;Ljava/lang/Object;)V", this, houseDuplicatesResult, requestObj);
                    return;
                }
                PhotoView2 photoView = getView(PhotoPresenter.this);
                if (photoView == null) {
                    return;
                }
                if (houseDuplicatesResult != null) {
                    if (houseDuplicatesResult.duplicate != null && houseDuplicatesResult.duplicate.size() > 0) {
                        photoView.duplicatesPhotos(houseDuplicatesResult.duplicate);
                    } else {
                        photoView.duplicatesPhotosEmpty();
                    }
                } else {
                    photoView.duplicatesPhotosEmpty();
                }
            }

            @Override
            public void onNetError(TJError error, Object requestObj) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestObj);
                    return;
                }
                PhotoView2 photoView = getView(PhotoPresenter.this);
                if (photoView == null) {
                    return;
                }
                photoView.duplicatesPhotosEmpty();
            }
        };
        // The callback is built first and then passed as the last argument; the request carries no
        // tag here.
        HouseImageApi.submitPictureUrlsForDuplicates(this.context, list, category, netCallback);
    }

    /**
     * The request is tagged so destroy can cancel it. A successful reply with a null or empty
     * scoreMap triggers no view call at all, while an error calls refreshPictureScore with null.
     */
    public void loadPictureScore(List<String> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, list);
        } else {
            HouseImageApi.calcPictureScore(this.context, this.houseId, list, "request_picture_score_tag", new NetCallback() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5732941621950020620L;

                @Override
                public void onNetSuccess(Object housePicScoreModel, Object requestObj) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, housePicScoreModel, requestObj);
                    } else {
                        handlePictureScore((HousePicScoreModel) housePicScoreModel, requestObj);
                    }
                }

                public void handlePictureScore(HousePicScoreModel housePicScoreModel, Object requestObj) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/publishhouse/model/business/HousePicScoreModel;Ljava/lang/Object;)V", this, housePicScoreModel, requestObj);
                        return;
                    }
                    PhotoView2 photoView = getView(PhotoPresenter.this);
                    if (photoView == null) {
                        return;
                    }
                    if (housePicScoreModel != null && housePicScoreModel.scoreMap != null && !housePicScoreModel.scoreMap.isEmpty()) {
                        photoView.refreshPictureScore(housePicScoreModel.scoreMap);
                    }
                }

                @Override
                public void onNetError(TJError error, Object requestObj) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestObj);
                        return;
                    }
                    PhotoView2 photoView = getView(PhotoPresenter.this);
                    if (photoView != null) {
                        photoView.refreshPictureScore(null);
                    }
                }
            });
        }
    }

    /**
     * Shared by saveHouseImage and updateHouseImage. On success the view first receives the raw
     * reply through onSaveOrUpdateSuccess and then saveSuccess; on error a toast is shown, if a
     * context exists, followed by refreshError.
     */
    public NetCallback<Object> saveCallback = new NetCallback<Object>() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2934115460609481689L;

        @Override
        public void onNetSuccess(Object data, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
            } else if (getView(PhotoPresenter.this) != null) {
                // getView is called again for each use, so both calls read the view field as it
                // stands at that moment.
                getView(PhotoPresenter.this).onSaveOrUpdateSuccess(data);
                getView(PhotoPresenter.this).saveSuccess();
            }
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                return;
            }
            if (getContext(PhotoPresenter.this) != null) {
                ToastUtils.show(getContext(PhotoPresenter.this), error.getMessage(), 0);
            }
            if (getView(PhotoPresenter.this) != null) {
                getView(PhotoPresenter.this).refreshError();
            }
        }
    };

    /**
     * Static so the anonymous callbacks can read the current view through the outer instance at
     * the time they run, rather than a value captured when the request started.
     */
    public static PhotoView2 getView(PhotoPresenter presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PhotoView2) change._access$dispatch("a.(Lhd/b;)Lhd/b$a;", presenter);
        }
        return presenter.view;
    }

    public void setView(PhotoView2 view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lhd/b$a;)V", this, view);
        } else {
            this.view = view;
        }
    }

    public void destroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // The tag is the one loadPictureScore passes to calcPictureScore; RequestConfig.cancelAll
        // receives it.
        cancelRequests("request_picture_score_tag");
        // Clearing the view and context after cancelling means late callbacks find a null view and
        // do nothing. onNetError in loadContent and saveCallback skips its toast once the context
        // is null.
        this.view = null;
        this.context = null;
    }

    /**
     * Passes the tag straight to RequestConfig.cancelAll; public, so callers can cancel by other
     * tags too.
     */
    public void cancelRequests(Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Object;)V", this, tag);
        } else {
            RequestConfig.cancelAll(tag);
        }
    }

    /**
     * Returns the live field, which is null after destroy; the error callbacks rely on this to
     * skip their toast.
     */
    public static Context getContext(PhotoPresenter presenter) {
        FlashChange change = $flashChange;
        return change != null ? (Context) change._access$dispatch("b.(Lhd/b;)Landroid/content/Context;", presenter) : presenter.context;
    }

    /**
     * Returns the value it stores so the caller can use it in one expression.
     */
    public static HouseImageContent setImageContent(PhotoPresenter presenter, HouseImageContent imageContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseImageContent) change._access$dispatch("a.(Lhd/b;Lcom/syvero/publishhouse/model/business/HouseImageContent;)Lcom/syvero/publishhouse/model/business/HouseImageContent;", presenter, imageContent);
        }
        presenter.imageContent = imageContent;
        return imageContent;
    }
}
