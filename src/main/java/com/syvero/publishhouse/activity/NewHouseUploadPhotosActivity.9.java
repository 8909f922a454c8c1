package com.syvero.publishhouse.activity;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import ctrip.foundation.util.StringUtil;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.view.component.gallery.m.model.ComponentBusinessLog;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.upload.UploadCallback;
import com.syvero.project.utils.JsonUtils2;
import unnamed.StringUtils2;
import com.syvero.publishhouse.draghelper.DragActionListener;
import com.syvero.publishhouse.draghelper.DragStrategy;
import com.syvero.publishhouse.draghelper.VerticalRecyclerAdapter;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.response.UploadResponse;
import com.syvero.publishhouse.utils.HouseNavigator;
import com.syvero.tav.uelog.TAVOpenApi;
import gallery.GalleryListener;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import calendar.presenter.PhotoPresenter;
import app.statistics.PhotoStatsTracker;
import threading.UiThreadRunner;

public class NewHouseUploadPhotosActivity extends BaseActivity implements DragActionListener, GalleryListener, PhotoPresenter.PhotoView2 {

    public VerticalRecyclerAdapter mAdapter;

    private Context mContext;
    private RelativeLayout mHeader;

    private String houseGuid;
    private int requestTag;
    private int processCode;
    private int clickPos;
    private HouseImageContent mHouseImageContent;
    private String mHouseGuid;
    private String mLowQualityReplaceUrl;
    // 业务流程打点变量
    private boolean mComponentBusinessLogSaved;
    private List<ComponentBusinessLog> mComponentBusinessLogList;
    private long mComponentBusinessLogTimeMills;
    private String mComponentBusinessLogModuleName;

    @Override
    public boolean onGalleryImageUnSelected() {
        // Clearing the replacement url means a later selection is not treated as replacing a
        // low-quality image.
        mLowQualityReplaceUrl = "";
        return dismissGalleryListFragment();
    }

    private boolean dismissGalleryListFragment() {
        // Dismissal is posted to the UI thread because gallery callbacks may arrive on another
        // thread; the null check covers a fragment that was never shown.
        UiThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                if (mGalleryListFragment != null) {
                    mGalleryListFragment.dismiss();
                }
            }
        });
        // Always returns false, whether or not a fragment was dismissed.
        return false;
    }

    // clickPos 为 2 时保存类型为 1, 否则为 2
    private int getSaveType() {
        if (clickPos == 2) {
            return 1;
        }
        return 2;
    }

    private int hasSubmit() {
        // With no content loaded this reports 0, the same as not submitted.
        if (mHouseImageContent == null) {
            return 0;
        }
        return mHouseImageContent.hasSubmit ? 1 : 0;
    }

    // 有驳回原因时返回 1
    private int isReject() {
        // A null or empty reject reason counts as not rejected.
        if (mHouseImageContent == null) {
            return 0;
        }
        return StringUtils2.isNotEmpty(mHouseImageContent.getRejectReason()) ? 1 : 0;
    }

    private void topRightSave(Context context) {
        HouseNavigator.handleNavResult(context, this, requestTag, houseGuid, processCode);
    }

    private void showCenterToast(String msg) {
        final ToastMaker toast = new ToastMaker(mContext);
        toast.setGravity2(Gravity.CENTER, 0, 0);
        toast.setText2(msg);
        toast.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置业务流程打点数据
        if (mComponentBusinessLogSaved) {
            if (mComponentBusinessLogList != null) {
                mComponentBusinessLogList.clear();
            }
            mComponentBusinessLogTimeMills = System.currentTimeMillis();
            mComponentBusinessLogModuleName = "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Every pause opens the "releaseVideos" route, including pauses caused by opening another
        // screen.
        RouterModel videoBack = new RouterModel.RouterModelBuilder()
                .path("releaseVideos")
                .build();
        UrlRouter.openModel(getContext(),videoBack);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The "videoBack" route is opened for every key, not only Back, before the default
        // handling runs.
        RouterModel videoBack = new RouterModel.RouterModelBuilder()
                .path("videoBack")
                .build();
        UrlRouter.openModel(getContext(),videoBack);

        return super.onKeyDown(keyCode, event);
    }

    private void typeHouseUploadPhotoStats(HouseCellModel view, boolean onPauseIsSaveClick, String saveClickUploadType, String Entry) {
        PhotoStatsTracker.logPhotoCategory(mHeader, view, onPauseIsSaveClick, saveClickUploadType, Entry);
    }

    private void houseUploadPhotoStats(View view, boolean isActive, String key, String type, String createFrom, String model) {
        PhotoStatsTracker.logPhotoEvent(view, isActive, key, type, createFrom, model);
    }

    private void rejectReasonDlgExposure(View view, String sourse) {
        // Any JSON error skips the whole exposure event rather than sending partial parameters.
        try {
            JSONObject params = new JSONObject();
            params.put("key", "c_bb_house_reject_appeal_app");
            params.put("house_guid", mHouseGuid);
            params.put("hotel_id", String.valueOf(AppConfig.getInstance().hotelId));
            if (mHouseImageContent != null) {
                params.put("isActive", mHouseImageContent.isActive);
                // firstHouse is sent as "1" only when it equals 1; every other value becomes "0".
                params.put("firstHouse", mHouseImageContent.firstHouse ==1 ? "1" : "0");
            }
            // is_oversea is always 0 here.
            params.put("is_oversea",0);
            params.put("page_from","照片页");
            TAVOpenApi.manualStatistics(view, "click", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface BooleanCallback {
        void onResult(Boolean result);
    }

    public class PhotoUploadCallback implements UploadCallback {

        private HouseImageModel imageModel;
        private String localUrl;
        public PhotoUploadCallback(HouseImageModel imageModel ,String localUrl){
            this.imageModel = imageModel;
            this.localUrl = localUrl;
        }

        @Override
        public void onProgressUpdate(long progress, long total, boolean isCompleted) {
            // Progress and total are stored on the model before the redraw so the view reads the
            // latest values; isCompleted is not used here.
            imageModel.localProgress = progress;
            imageModel.localTotal = total;
            NewHouseUploadPhotosActivity.this.updateUploadProgress();
        }

        @Override
        public void onFailure(Call okHttpCall, IOException e) {
            // The failure message carries only localUrl; the handler has no server fields to read
            // for this case.
            UploadResponse uploadResponse = new UploadResponse();
            uploadResponse.localUrl = localUrl;
            // Message.obtain reuses pooled messages; what = 0 marks success and what = 1 failure
            // for the handler.
            Message mes = Message.obtain();
            mes.obj = uploadResponse;
            mes.what = 1;
            // The message is dropped when mHandler is null, so no failure is delivered after the
            // handler is gone.
            if (NewHouseUploadPhotosActivity.this.mHandler != null) NewHouseUploadPhotosActivity.this.mHandler.sendMessage(mes);
        }

        @Override
        public void onResponse(Call okHttpCall, String body) {
            try {
                // localUrl and the beautify/cover flags are copied from the request side onto the
                // response so the handler can match the result to the local image and the cover
                // choice made before upload.
                UploadResponse response = JsonUtils2.fromJson(body, UploadResponse.class);
                response.localUrl = localUrl;
                response.operateBeautifyPic = imageModel.beautificationPicNeedUpload;
                response.operateBeautifyPicChooseCover = imageModel.chooseCoverBeautificationPic;
                response.operateLowQualityPicReplaceCover = imageModel.cover;


                Message mes = Message.obtain();
                mes.obj = response;
                // Success needs all three: no error text, a non-null msg and a non-empty url.
                // Anything else, including an empty url with no error, is posted as failure (what
                // = 1).
                if (StringUtils2.isEmpty(response.getErr()) && response.getMsg() != null && StringUtil.isNotEmpty(response.getMsg().getUrl())) {
                    // 成功

                    mes.what = 0;


                    if (NewHouseUploadPhotosActivity.this.mHandler != null) NewHouseUploadPhotosActivity.this.mHandler.sendMessage(mes);
                } else {

                    mes.what = 1;

                    // 失败
                    if (NewHouseUploadPhotosActivity.this.mHandler != null) NewHouseUploadPhotosActivity.this.mHandler.sendMessage(mes);
                }
            }catch (Exception e){
                try {
                    // A parse failure sends no message to mHandler, so the upload stays in its
                    // current state rather than being reported as failed; only the raw body is
                    // logged here.
                    org.acra.a_2.b().b("Photo JsonSyntaxException: ", "Exception Type: " + e.getMessage() + "Server Json: "
                            + body);
                }catch (Exception e1){
                    //ignore
                }
            }

        }
    }

    public class DragCallback extends DragStrategy{

        /**
         * The private constructor means only this activity can create the drag callback.
         */
        private DragCallback() {
        }

        @Override
        public void onItemMoved(RecyclerView recyclerView, int srcPos, int desPos) {
            super.onItemMoved(recyclerView, srcPos, desPos);

            // The full list is redrawn after the move, then the new order is written back with
            // updateData before startUpload runs, so uploads follow the dragged order.
            NewHouseUploadPhotosActivity.this.mAdapter.notifyDataSetChanged();
            NewHouseUploadPhotosActivity.this.updateData(NewHouseUploadPhotosActivity.this.getRVImageList());
            NewHouseUploadPhotosActivity.this.startUpload();
        }

    }

    @Override
    public void onItemCheck(boolean isChecked, HouseImageModel model) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onSaveOrUpdateSuccess(Object data) {

    }

}
