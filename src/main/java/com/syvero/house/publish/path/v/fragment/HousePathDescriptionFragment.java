/*
 * Shows one path image with a text description and an arrow overlay. loadPageData fetches the
 * image for the shared HousePathEditActivity.pathImageModel, guarded by a 30-second timeout task,
 * and hands the bitmap to the view holder. The header's right button runs captureView. It draws
 * the holder's arrow bitmap over the image, saves the result as a JPEG in the cache and uploads it
 * through the presenter. onImageUploadSuccess keeps the returned URL and local path, then calls
 * HousePathEditActivity.startLocation with 12, the request code onActivityResult waits for. Only a
 * RESULT_OK reply with that code writes the URL, path and description to the model and finishes
 * the screen.
 */
package com.syvero.house.publish.path.v.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.FileUtils;
import unnamed.StringUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.house.publish.path.v.holder.HousePathDescriptionViewHolder;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.project.utils.TextUtil;
import com.syvero.publishhouse.R;

import house.contract.HouseImageContract;
import app.imageload.DownloadListener2;
import app.utils.ServiceInjector;
import house.way.presenter.HouseImagePresenter;
import app.statistics.UserActionLogger;

import java.io.File;
import java.io.FileOutputStream;

public class HousePathDescriptionFragment extends StatusFragmentWithHeader<HousePathDescriptionViewHolder, HouseWayNode> implements HouseImageContract.ImageUploadView {
    /**
     * When non-null, each method of this class hands its call and arguments to this object and
     * skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6104417228824621711L;
    /**
     * Full URL of the image request now in flight. It is null or empty when no load was started or
     * the last one completed or failed, and that is how the timeout task and loadPageData tell
     * whether a request needs pausing.
     */
    private String mImageTaget;
    /**
     * Position of this image in the path, read from the in_data_image_index extra with 0 as
     * default. Index 0 is the only one that requires a start name before moving on.
     */
    private int mIndex;
    /**
     * Presenter that uploads the merged image, set once in onCreate.
     */
    private HouseImageContract.ImageUploadActions mPresenter;
    /**
     * Result of the last upload, held here until the location step returns RESULT_OK and only then
     * copied into the model.
     */
    private String mTempLocalPath;
    private String mTempUrl;
    /**
     * Timeout task currently pending, or null when none is. The task clears it itself, and both
     * download callbacks clear it too.
     */
    private ImageLoadTimeoutTask picassoCancelRun;

    public static HousePathDescriptionFragment newInstance() {
        return $flashChange != null ? (HousePathDescriptionFragment) $flashChange._access$dispatch("newInstance.()Lcom/syvero/house/publish/path/v/fragment/HousePathDescriptionFragment;", new Object[0]) : new HousePathDescriptionFragment();
    }

    public void setPresenter(HouseImageContract.ImageUploadActions presenter) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPresenter.(Ldf/b$a;)V", this, presenter);
            return;
        }
        super.setPresenter(presenter);
        this.mPresenter = presenter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        // The presenter gets this fragment as its view, so upload results come back through
        // onImageUploadSuccess.
        setPresenter(new HouseImagePresenter(this, ServiceInjector.getService(this, HousePostService.class)));
        setTitle("标记图片");
        this.mIndex = getIntExtra("in_data_image_index", 0);
        // The model is static state shared with HousePathEditActivity rather than an argument, so
        // the edits made in onActivityResult land directly on that shared object.
        this.mModelSuccess = HousePathEditActivity.pathImageModel;
    }

    @Override
    public void onStatusHolderCreated() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStatusHolderCreated.()V", this);
            return;
        }
        super.onStatusHolderCreated();
        // A color state list lets the button text follow the enabled state set below and in
        // onImageNameChanged.
        getHolderHeader().getRightTitleView().setTextColor(getResources().getColorStateList(R.color.publish_house_text_orange_gray_selector));
        getHolderHeader().setRightButton("下一步", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1301653224017749381L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                UserActionLogger.logFragmentAction(HousePathDescriptionFragment.this, "2-下一步");
                HousePathDescriptionFragment.this.captureView();
            }
        });
        // The first image needs a start name before the next step is allowed
        if (this.mIndex == 0) {
            // For later images the button keeps its default enabled state.
            getHolderHeader().getRightTitleView().setEnabled(StringUtils.isNotEmpty(HousePathEditActivity.pathStartName));
        }
    }

    /**
     * Does nothing until the holder exists. At index 0 with no start name it focuses the name
     * field and shows a toast instead of proceeding. Otherwise, if both bitmaps are present, the
     * merged image is saved and uploaded, and the location step starts only after the upload
     * succeeds. If either bitmap is missing, the location step starts at once with no upload,
     * leaving mTempUrl and mTempLocalPath as they were.
     */
    private void captureView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("captureView.()V", this);
            return;
        }
        if (this.mHolderSuccess != null) {
            if (this.mIndex != 0 || !StringUtils.isEmpty(HousePathEditActivity.pathStartName)) {
                Bitmap image = this.mHolderSuccess.getImageBitmap();
                Bitmap arrow = this.mHolderSuccess.getArrowBitmap();
                if (!(image == null || arrow == null)) {
                    Bitmap mergeBitmap = mergeBitmap(image, arrow);
                    try {
                        // The file name is fixed, so each capture overwrites the previous
                        // arrow.jpg in that cache directory.
                        File file = new File(FileUtils.getCacheDir(getActivity(), "arrow"), "arrow.jpg");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // Quality 100 is the highest JPEG setting, so the overlay loses as little
                        // detail as possible before upload.
                        mergeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        // Only the merged copy is recycled. The holder's own bitmaps are not
                        // touched by mergeBitmap.
                        mergeBitmap.recycle();
                        uploadArrowImage(file);
                        return;
                    } catch (Exception e) {
                        // A failure while writing is only logged: no upload happens, and the user
                        // stays on this screen.
                        e.printStackTrace();
                        return;
                    }
                }
                HousePathEditActivity.startLocation(this, (byte) 12);
                return;
            }
            this.mHolderSuccess.focusStartName();
            showPresenterToast("请输入起点名称");
        }
    }

    private void uploadArrowImage(File file) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("uploadArrowImage.(Ljava/io/File;)V", this, file);
        } else {
            // The upload runs through the presenter, and its result arrives later in
            // onImageUploadSuccess rather than as a return value.
            this.mPresenter.uploadHouseImage(file);
        }
    }

    @Override
    public void onImageUploadSuccess(String url, String localPath) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onImageUploadSuccess.(Ljava/lang/String;Ljava/lang/String;)V", this, url, localPath);
            return;
        }
        this.mTempLocalPath = localPath;
        this.mTempUrl = url;
        HousePathEditActivity.startLocation(this, (byte) 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Any other result leaves the model unchanged and the screen
        // open, so pressing the button again repeats the capture and upload.
        if (requestCode == 12 && -1 == resultCode) {
            this.mModelSuccess.localImagePath = this.mTempLocalPath;
            this.mModelSuccess.setPictureUrl(this.mTempUrl);
            // The description is read from the holder at this moment, so text typed after the
            // upload is still saved.
            this.mModelSuccess.setDescription(this.mHolderSuccess.getDescription());
            finish();
        }
    }

    @Override
    public void loadPageData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("loadPageData.()V", this);
        } else if (this.mModelSuccess == null) {
            setPageStatus(NetEnumPageStatus.error);
        } else {
            // A request still running from an earlier call is paused before a new one starts.
            if (StringUtils.isNotEmpty(this.mImageTaget)) {
                ImageEngine.pauseRequests(this.mImageTaget, true);
            }
            // Any task not yet fired is reused rather than replaced.
            if (this.picassoCancelRun == null) {
                this.picassoCancelRun = new ImageLoadTimeoutTask();
            }
            // Give up on the image after 30 seconds
            postDelay(this.picassoCancelRun, 30000);
            String pictureUrl = this.mModelSuccess.getPictureUrl();
            // Falls back to the original picture URL when no edited URL is set.
            if (TextUtil.isEmpty(pictureUrl)) {
                pictureUrl = this.mModelSuccess.getOriginalPictureUrl();
            }
            // The host and the picture URL are joined with no separator added, so the stored URL
            // has to be relative to imageHostUrl.
            this.mImageTaget = HousePathEditActivity.imageHostUrl + pictureUrl;
            ImageEngine.loadWithCallback(this.mContext, this.mImageTaget, new DownloadListener2() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5027178529525015653L;

                @Override
                public void onDownloadStart(String url, long time) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, Long.valueOf(time));
                    }
                }

                @Override
                public void onDownloadFailure(String url, long time) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, Long.valueOf(time));
                        return;
                    }
                    // Clearing the target and removing the timeout stop the task from pausing the
                    // request or showing the error again after this failure.
                    HousePathDescriptionFragment.this.setPageStatus(NetEnumPageStatus.error);
                    HousePathDescriptionFragment.this.mImageTaget = null;
                    if (HousePathDescriptionFragment.this.picassoCancelRun != null) {
                        HousePathDescriptionFragment.this.removeCallbackOfHandler(HousePathDescriptionFragment.this.picassoCancelRun);
                    }
                    HousePathDescriptionFragment.this.picassoCancelRun = null;
                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long time) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, bitmap, Long.valueOf(time));
                        return;
                    }
                    // A null or zero-byte bitmap is treated the same as a failed download.
                    if (bitmap == null || bitmap.getByteCount() <= 0) {
                        HousePathDescriptionFragment.this.setPageStatus(NetEnumPageStatus.error);
                    } else {
                        HousePathDescriptionFragment.this.setSuccessContent(HousePathDescriptionFragment.this.mModelSuccess);
                        // The holder is checked after setSuccessContent because it is only created
                        // in createSuccessView.
                        if (HousePathDescriptionFragment.this.mHolderSuccess != null) {
                            HousePathDescriptionFragment.this.mHolderSuccess.setImage(HousePathDescriptionFragment.this.mIndex, bitmap);
                        }
                    }
                    // The same cleanup runs for both outcomes, so a late timeout finds an empty
                    // target and only clears itself.
                    HousePathDescriptionFragment.this.mImageTaget = null;
                    if (HousePathDescriptionFragment.this.picassoCancelRun != null) {
                        HousePathDescriptionFragment.this.removeCallbackOfHandler(HousePathDescriptionFragment.this.picassoCancelRun);
                    }
                    HousePathDescriptionFragment.this.picassoCancelRun = null;
                }
            });
        }
    }

    /**
     * Stores the start name in the activity's shared state, where captureView and
     * onStatusHolderCreated read it. The next button is enabled only when the name is non-empty,
     * whatever the image index.
     */
    public void onImageNameChanged(String pathStartName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onImageNameChanged.(Ljava/lang/String;)V", this, pathStartName);
            return;
        }
        HousePathEditActivity.pathStartName = pathStartName;
        getHolderHeader().getRightTitleView().setEnabled(StringUtils.isNotEmpty(pathStartName));
    }

    @Override
    public void onDestroy() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // The posted copy is dropped so it cannot fire after destruction, then running the task
        // pauses any load still in flight.
        if (this.picassoCancelRun != null) {
            removeCallbackOfHandler(this.picassoCancelRun);
            // After removal, running the task pauses mImageTaget if it is still set and nulls the
            // field.
            this.picassoCancelRun.run();
        }
    }

    @Override
    public View createSuccessView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("createSuccessView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        // The holder is kept in mHolderSuccess, which captureView, onActivityResult and the
        // download callback read.
        this.mHolderSuccess = new HousePathDescriptionViewHolder(this);
        return this.mHolderSuccess.getContentView();
    }

    /** Draws the overlay on a mutable copy of the base bitmap, scaled to its size. */
    private Bitmap mergeBitmap(Bitmap base, Bitmap overlay) {
        if ($flashChange != null) {
            return (Bitmap) $flashChange._access$dispatch("mergeBitmap.(Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", this, base, overlay);
        } else if (base == null || base.isRecycled() || overlay == null || overlay.isRecycled()) {
            return null;
        } else {
            // The copy is mutable because a Canvas can only draw into a mutable bitmap. ARGB_8888
            // uses 4 bytes per pixel whatever the source format.
            Bitmap copy = base.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copy);
            Rect rect = new Rect(0, 0, base.getWidth(), base.getHeight());
            // The overlay is stretched to cover the whole base. For example, a 100x50 arrow on a
            // 400x300 image is drawn at 400x300, starting at 0,0.
            canvas.drawBitmap(overlay, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), rect, null);
            return copy;
        }
    }

    /** Cancels a pending image request and shows the error page. */
    public class ImageLoadTimeoutTask implements Runnable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4083255336227429857L;

        /**
         * Private, so only the enclosing fragment creates instances.
         */
        private ImageLoadTimeoutTask() {
        }

        @Override
        public void run() {
            if ($flashChange != null) {
                $flashChange._access$dispatch("run.()V", this);
                return;
            }
            // An empty target means the load has already ended, so the task only clears its own
            // reference.
            if (StringUtils.isNotEmpty(HousePathDescriptionFragment.this.mImageTaget)) {
                ImageEngine.pauseRequests(HousePathDescriptionFragment.this.mImageTaget, true);
                HousePathDescriptionFragment.this.setPageStatus(NetEnumPageStatus.error);
            }
            HousePathDescriptionFragment.this.picassoCancelRun = null;
        }
    }
}
