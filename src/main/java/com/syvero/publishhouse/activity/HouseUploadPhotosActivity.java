/*
 * Runs the screen where a house unit's photos are picked, uploaded, reordered, deleted and saved.
 * The presenter loads the saved photos and their limits, and reports back through onPhotosLoaded
 * and onContentLoaded. Each picked image becomes a model marked as uploading, and
 * startPendingUploads keeps up to five of them in flight: each is passed through ImageLoader and
 * then posted as a multipart request on a worker thread. The result returns through uploadHandler
 * on the main thread, which updates the model and starts the next upload. Saving checks the
 * qualified count and the min/max limits before presenter.savePhotos, and onSubmitSuccess closes
 * the screen.
 */
package com.syvero.publishhouse.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.house.publish.post.v.fragment.HouseListFragment;
import com.syvero.house.publish.view.widget.ImageUploadProgressView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.response.UploadResponse;
import com.syvero.publishhouse.adapter.UploadPhotoAdapter;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.view.RecyclerViewItemTouchHelper;
import com.syvero.publishhouse.view.RecyclerViewItemTouchHelper.TouchGridLayoutManager;
import com.syvero.publishhouse.view.UploadTipsDialog;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import java.util.Collections;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.R;
import unnamed.CollectionUtils;
import unnamed.ConfirmDialogHelper;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import com.syvero.project.config.HostConfig2;
import unnamed.HouseUploadPresenter;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.PicUrlUtil;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import unnamed.UploadRecord;
import unnamed.StatsHelper;
import unnamed.ClickTracker;

/**
 * Serves as the presenter's view, receiving load, content, save and error callbacks. It is also
 * the drag-start listener handed to the adapter in initViews, which forwards drags to the
 * ItemTouchHelper.
 */
@NBSInstrumented
public class HouseUploadPhotosActivity extends PostNavBaseActivity<HouseImageContent> implements HouseUploadPresenter.UploadView, RecyclerViewItemTouchHelper.OnStartDragListener {

    /**
     * Kept in a field so that both buttons of the retry dialog can dismiss the same instance after
     * they act.
     */
    private AlertDialog alertDialog;

    private Button uploadButton;
    private ImageView uploadIcon;
    private Button tipsPhotoButton;

    private TextView toastTextView;
    private ViewGroup tipsLayout;
    private ViewGroup bottomLayout;
    /**
     * Whenever this error header is visible, the count toast and the hint label are hidden, so the
     * two never compete for the top of the screen.
     */
    private LinearLayout headerErrorLayout;
    private TextView hintLabel;

    private TJCommonHeader commonHeader;
    private LoadingView loadingView;
    private TextView explainText;
    private ViewGroup tipsRootLayout;
    private Button editButton;
    private Button removeButton;
    private RecyclerView photoRecyclerView;
    private UploadPhotoAdapter photoAdapter;

    private HouseUploadPresenter presenter;

    private ItemTouchHelper itemTouchHelper;
    private TextView ruleContentText;
    private RecyclerViewItemTouchHelper touchCallback;
    /**
     * The working list behind the grid. It is replaced wholesale by picking, loading, editing and
     * the retry dialog's cancel path, so no other code should keep a reference to it. The adapter
     * is usually handed a copy.
     */
    private List<HouseImageModel> photoList;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set as soon as any upload starts. It is cleared only when the handler finds nothing left in
     * flight, and confirmExit reads it to warn before saving mid-upload.
     */
    private boolean uploadInProgress;

    /**
     * These defaults hold only until onContentLoaded replaces both limits with the values from the
     * loaded content.
     */
    private int maxImageCount = 50;
    private int minImageCount = 6;
    private boolean draftMode;
    /**
     * The number of photos flagged as qualified when the list was loaded. submitPhotos compares
     * the current count against this baseline.
     */
    private int qualifiedCount;

    /**
     * The time of the last progress redraw, used to throttle UI refreshes from upload chunks to
     * one per 800 ms.
     */
    private long lastProgressTime;

    /**
     * Filled by the remove button with the models it takes out of photoList.
     */
    public List<HouseImageModel> removedPhotos = new ArrayList();
    /**
     * The models ticked in edit mode. The remove button and the removeButton label both read it.
     */
    public List<HouseImageModel> selectedPhotos = new ArrayList();

    private UploadRecord uploadRecord = new UploadRecord();

    /**
     * Created on the main thread, so workers can report upload results here without touching
     * views. A message with what 1 is a failure; any other value is a success carrying an
     * UploadResponse.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String currentLocalUrl = null;
                int errorCode = 0;
                // A bare String path arrives when the reply was empty or failed to parse. An
                // UploadResponse arrives when the server answered with an error, and it also
                // carries the error code.
                if (msg.obj instanceof String) {
                    currentLocalUrl = (String) msg.obj;
                } else if (msg.obj instanceof UploadResponse) {
                    currentLocalUrl = ((UploadResponse) msg.obj).localUrl;
                    errorCode = ((UploadResponse) msg.obj).getErrorCode();
                }
                // Finds the model by its local path. Only a model still marked uploading counts,
                // and the loop stops at the first match, so two photos with the same path are
                // settled one message at a time.
                for (int i = 0; i < photoList.size(); i++) {
                    HouseImageModel imageModel = photoList.get(i);
                    if (!TextUtils.isEmpty(imageModel.pictureLocalUrl) && imageModel.pictureLocalUrl.equals(currentLocalUrl)) {
                        if (imageModel.isUploading) {
                            imageModel.isUploading = false;
                            imageModel.isError = true;
                            imageModel.localErrorCode = errorCode;
                            // Taking the model out of the in-flight list frees a slot for
                            // startPendingUploads.
                            pendingUploads.remove(imageModel);
                            break;
                        }
                    }
                }
                // The adapter gets a copy, so later changes to photoList's membership do not reach
                // it until the next setDatas. The model objects themselves are shared.
                photoAdapter.setDatas(new ArrayList<>(photoList));

                // The refill starts the next waiting photos. A false return means no upload is in
                // flight any more, so the batch is finished and errors are summarised.
                if (!startPendingUploads()) {
                    uploadInProgress = false;
                    checkUploadErrors();
                    editButton.setEnabled(true);
                    uploadButton.setEnabled(true);
                }
            } else {
                // Success path. Here uploadImage guarantees that the response has no error text
                // and a non-empty URL.
                UploadResponse response = (UploadResponse) msg.obj;
                for (int i = 0; i < photoList.size(); i++) {
                    HouseImageModel imageModel = photoList.get(i);
                    if (!TextUtils.isEmpty(imageModel.pictureLocalUrl) && imageModel.pictureLocalUrl.equals(response.localUrl)) {
                        if (imageModel.isUploading) {
                            imageModel.pictureURL = response.getMsg().getUrl();
                            // The large and small URLs are derived from the single returned URL by
                            // PicUrlUtil rather than sent by the server.
                            imageModel.largePicURL = PicUrlUtil.getLargeUrl(response.getMsg().getUrl());
                            imageModel.smallPicURL = PicUrlUtil.getSmallUrl(response.getMsg().getUrl());
                            imageModel.isUploading = false;
                            imageModel.isError = false;
                            pendingUploads.remove(imageModel);
                            break;
                        }
                    }
                }
                photoAdapter.setDatas(new ArrayList<>(photoList));
                if (!startPendingUploads()) {
                    uploadInProgress = false;
                    checkUploadErrors();
                    editButton.setEnabled(true);
                    uploadButton.setEnabled(true);
                }
            }
        }
    };

    /**
     * Receives the adapter's check and click events. Positions are used as indexes into photoList,
     * so the adapter's order must match it.
     */
    private UploadPhotoAdapter.OnItemChangeListener adapterListener = new UploadPhotoAdapter.OnItemChangeListener() {
        @Override
        public void onItemCheckChanged(boolean selected, int position) {
            HouseImageModel model = photoList.get(position);
            if (selected) {
                selectedPhotos.add(model);
            } else {
                if (selectedPhotos.contains(model)) {
                    selectedPhotos.remove(model);
                }
            }
            updateRemoveButton();
        }


        @Override
        public void onItemClick(int position) {
            StatsHelper.trackClick(HouseUploadPhotosActivity.this, "3", "照片编辑");
            // The photos go to the editor as one cell; it hands the edited cell back.
            HouseCellModel cell = new HouseCellModel();
            cell.imageVos = new ArrayList<>(photoList);
            // Request code 8 is the one onActivityResult checks before taking back the edited
            // cell's photo list.
            HouseUploadPhotoEditActivity.startMeForResult(HouseUploadPhotosActivity.this, 8, cell, position, Collections.singletonList(cell), presenter.getPhotoConfig(), null, null, 0);
        }
    };

    /**
     * Separates failed photos into watermark rejections and other failures. Other failures raise
     * the retry dialog. Watermark rejections raise a notice and are then removed from the list.
     */
    private void checkUploadErrors() {
        boolean hasError = false;
        boolean hasWaterMarkError = false;

        int errorCount = 0;
        List<HouseImageModel> errorWaterMarkList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            HouseImageModel imageModel = photoList.get(i);
            if (imageModel.isError) {
                if (imageModel.isImageError4Water()) {
                    hasWaterMarkError = true;
                    errorWaterMarkList.add(photoList.get(i));
                } else {
                    hasError = true;
                    errorCount += 1;
                }
            }
        }
        //判断是否有错误图片
        if (hasError) {
            // For example, three failures with one watermark rejection give errorCount 2, so the
            // dialog says two photos failed and notes that watermarked photos cannot be uploaded.
            if (hasWaterMarkError) {
                String message = String.format(Locale.getDefault(), "有%d张照片上传失败，是否重试\n注：水印照片无法上传", errorCount);
                showRetryDialog(message);
            } else {
                showRetryDialog("存在上传失败图片，是否重新上传");
            }
        } else if (hasWaterMarkError) {
            ConfirmDialog.newInstance("无法上传带水印的照片，请重新上传", "确认").show(getSupportFragmentManager());
        }

        // Watermark photos are dropped whichever dialog was shown, because retrying them cannot
        // succeed.
        if (hasWaterMarkError) {
            photoList.removeAll(errorWaterMarkList);
            photoAdapter.setDatas(new ArrayList<>(photoList));

            // Removing the last photo switches the screen back to the empty tips layout.
            if (CollectionUtils.isEmpty(photoList)) {
                tipsRootLayout.setVisibility(View.VISIBLE);
                ruleContentText.setVisibility(View.VISIBLE);
                photoRecyclerView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Confirming resets every failed photo to uploading and restarts the queue. Cancelling
     * discards every failed photo.
     */
    private void showRetryDialog(String message) {
        alertDialog = ConfirmDialogHelper.createDialog(this, message, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < photoList.size(); i++) {
                    HouseImageModel imageModel = photoList.get(i);
                    if (imageModel.isError) {
                        // Clearing isError matters because startPendingUploads skips errored
                        // models. Their pictureURL is still empty, so they qualify for upload
                        // again.
                        imageModel.isError = false;
                        imageModel.isUploading = true;
                    }
                }

                photoAdapter.notifyDataSetChanged();
                startPendingUploads();
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<HouseImageModel> newList = new ArrayList<>();
                for (int i = 0; i < photoList.size(); i++) {
                    HouseImageModel imageModel = photoList.get(i);
                    if (!imageModel.isError) {
                        newList.add(imageModel);
                    }
                }

                // From here the adapter and photoList hold the same list instance, not a copy.
                photoList = newList;
                photoAdapter.setDatas(photoList);

                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                if (CollectionUtils.isEmpty(photoList)) {
                    tipsRootLayout.setVisibility(View.VISIBLE);
                    ruleContentText.setVisibility(View.VISIBLE);
                    photoRecyclerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });

        alertDialog.show();
    }

    /**
     * The label shows the selection size, for example "删除(3)" when three photos are ticked.
     */
    private void updateRemoveButton() {
        if (ListUtils.isNotEmpty(selectedPhotos)) {
            removeButton.setEnabled(true);
            removeButton.setText("删除" + "(" + selectedPhotos.size() + ")");
        } else {
            removeButton.setEnabled(false);
            removeButton.setText("删除");
        }
    }

    /**
     * initViews must run before the presenter is created, because presenter callbacks write to the
     * views. readIntentExtras must run first of all, because initViews reads draftMode to choose
     * the header title.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_activity_upload_photos);
        // Page number 9 is the same value onSubmitSuccess passes to postCloseEvent.
        mBaseCurrentPage = 9;

        readIntentExtras();
        initViews();
        bindClickListeners();

        presenter = new HouseUploadPresenter(this, mHouseUnitID);
        presenter.attachView(this);
        presenter.loadPhotos();
        // Draft mode is passed to the presenter only after loadPhotos has been requested.
        presenter.setDraftMode(draftMode);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        mHouseUnitID = intent.getStringExtra("houseUnitId");
        // A missing "draft" extra is treated as draft mode.
        draftMode = intent.getBooleanExtra("draft", true);
    }

    private void bindClickListeners() {
        explainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UploadTipsDialog(HouseUploadPhotosActivity.this).show();

            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsHelper.trackClick(HouseUploadPhotosActivity.this, "4", "编辑按钮");

                // Enters edit mode. The right header title becomes "完成", and the edit and upload
                // buttons give way to the remove button.
                photoAdapter.setEditMode(!photoAdapter.isEditMode());
                commonHeader.setRightTitle("完成");
                editButton.setVisibility(View.GONE);
                uploadButton.setVisibility(View.GONE);
                removeButton.setVisibility(View.VISIBLE);

                updateRemoveButton();

            }
        });

        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's limit is the remaining capacity, maxImageCount minus the photos
                // already in the list.
                PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(maxImageCount - photoList.size(), new ArrayList<String>(), true);
                dialog.setPhotoPickedListener(new PhotoPickerDialog.PhotoPickedListener() {
                    @Override
                    public void onPhotoPicked(List<Uri> imageUri) {
                        if (imageUri != null && imageUri.size() > 0) {
                            addSelectedPhotos(imageUri);
                            startPendingUploads();

                            // Both buttons stay disabled until uploadHandler finds nothing left in
                            // flight and enables them again.
                            editButton.setEnabled(false);
                            uploadButton.setEnabled(false);
                        }
                    }
                });

                dialog.show(getFragmentManager(), TAG);
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, with a limit of 50 and 48 photos, the picker allows 2 more. At 50
                // photos only the limit toast is shown.
                int availableCount = maxImageCount - photoList.size();
                if (availableCount > 0) {
                    PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(availableCount, new ArrayList<String>(), true);
                    dialog.setPhotoPickedListener(new PhotoPickerDialog.PhotoPickedListener() {
                        @Override
                        public void onPhotoPicked(List<Uri> imageUri) {
                            if (imageUri != null && imageUri.size() > 0) {
                                addSelectedPhotos(imageUri);
                                startPendingUploads();

                                editButton.setEnabled(false);
                                uploadButton.setEnabled(false);
                            }
                        }
                    });

                    dialog.show(getFragmentManager(), TAG);

                } else {
                    ToastMaker.makeText(HouseUploadPhotosActivity.this, "所选照片最多" + maxImageCount + "张", 0).show();
                }
                StatsHelper.trackClick(HouseUploadPhotosActivity.this, "5", "上传照片");
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each ticked model still in the list is moved into removedPhotos. The selection
                // is then cleared and edit mode ends.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    HouseImageModel model = selectedPhotos.get(i);
                    if (photoList.contains(model)) {
                        photoList.remove(model);
                        removedPhotos.add(model);
                    }
                }
                selectedPhotos.clear();

                photoAdapter.setEditMode(false);
                commonHeader.setRightTitle("保存");
                removeButton.setText("删除");
                editButton.setVisibility(View.VISIBLE);
                uploadButton.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.GONE);

                // The adapter gets photoList itself here, not a copy.
                photoAdapter.setDatas(photoList);

                if (ListUtils.isEmpty(photoList)) {
                    showEmptyState();
                }
            }
        });

        tipsPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(maxImageCount - photoList.size(), new ArrayList<String>(), true);
                dialog.setPhotoPickedListener(new PhotoPickerDialog.PhotoPickedListener() {
                    @Override
                    public void onPhotoPicked(List<Uri> imageUri) {
                        if (imageUri != null && imageUri.size() > 0) {
                            addSelectedPhotos(imageUri);
                            startPendingUploads();

                            editButton.setEnabled(false);
                            uploadButton.setEnabled(false);
                        }
                    }
                });

                dialog.show(getFragmentManager(), TAG);
            }
        });
    }

    /**
     * Appends one model per picked Uri to a copy of the list. Each model is marked uploading and
     * carries the Uri's path as its local URL, which startPendingUploads uses to find work.
     */
    private void addSelectedPhotos(List<Uri> imageUri) {
        List<HouseImageModel> imageList = new ArrayList<>(photoList);
        for (int i = 0; i < imageUri.size(); i++) {
            HouseImageModel imageModel = new HouseImageModel();
            imageModel.isUploading = true;
            imageModel.pictureLocalUrl = imageUri.get(i).getPath();
            imageList.add(imageModel);
        }
        photoList = new ArrayList<>(imageList);
        if (ListUtils.isNotEmpty(photoList)) {
            tipsRootLayout.setVisibility(View.GONE);
            ruleContentText.setVisibility(View.GONE);
            photoRecyclerView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            // The threshold here is a literal 6, not minImageCount, so the count toast hides at
            // six photos even if the loaded minimum differs.
            if (photoList.size() >= 6) {
                toastTextView.setVisibility(View.GONE);

                hintLabel.setVisibility(headerErrorLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }
        photoAdapter.setDatas(imageList);
    }

    /**
     * Binds the views, configures the header, and sets up the two-column grid, its spacing, span
     * sizes and drag support.
     */
    private void initViews() {
        bottomLayout = (ViewGroup) findViewById(R.id.upload_photo_bottom_layout);
        uploadIcon = (ImageView) findViewById(R.id.upload_photo_icon);
        commonHeader = (TJCommonHeader) findViewById(R.id.upload_photos_header);
        toastTextView = (TextView) findViewById(R.id.upload_photo_toast_tv);
        headerErrorLayout = (LinearLayout) findViewById(R.id.linear_layout_header_error_view);
        hintLabel = (TextView) findViewById(R.id.upload_photo_hint_label);
        tipsRootLayout = (ViewGroup) findViewById(R.id.upload_tips_root_layout);
        explainText = (TextView) findViewById(R.id.upload_explain_tv);
        ruleContentText = (TextView) findViewById(R.id.upload_rule_content);
        tipsPhotoButton = (Button) findViewById(R.id.upload_tips_photo_btn);
        photoRecyclerView = (RecyclerView) findViewById(R.id.upload_photo_recyclerView);

        editButton = (Button) findViewById(R.id.upload_edit_photo_btn);
        uploadButton = (Button) findViewById(R.id.upload_photo_btn);
        removeButton = (Button) findViewById(R.id.upload_edit_remove_photo_btn);
        loadingView = (LoadingView) findViewById(R.id.upload_loading_view);

        tipsLayout = (ViewGroup) findViewById(R.id.upload_photo_tips_layout);

        // The spinner runs until onPhotosLoaded, hideLoading or the empty state hides it.
        loadingView.start();

        // header
        commonHeader.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed(view);
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the right header button works as "done": it leaves edit mode and
                // clears the selection. Outside edit mode it saves through confirmExit.
                if (photoAdapter.isEditMode()) {
                    photoAdapter.setEditMode(false);
                    uploadButton.setVisibility(View.VISIBLE);
                    removeButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);

                    commonHeader.setRightTitle("保存");
                    selectedPhotos.clear();
                    removeButton.setText("删除");
                } else {
                    confirmExit();
                }
            }
        }, "请为每个房屋提供美照");
        commonHeader.invalidate();
        commonHeader.setRightTitleStyle(R.style.txt_pure_black_14);

        // In draft mode the title shows a step counter. When HouseListFragment.hideQualification
        // is set, the step count drops by one.
        if (draftMode) {
            if (HouseListFragment.hideQualification) {
                commonHeader.setTitle("请为每个房屋提供美照(7/8)");
            } else {
                commonHeader.setTitle("请为每个房屋提供美照(7/9)");
            }

        }

        // The grid starts empty and is filled once onPhotosLoaded delivers the saved photos.
        photoList = new ArrayList<>();
        photoAdapter = new UploadPhotoAdapter(this, new ArrayList<>(photoList), this);

        // Two columns. TouchGridLayoutManager is given the RecyclerView so it can work with the
        // drag helper.
        gridLayoutManager = new TouchGridLayoutManager(this, 2, photoRecyclerView);
        photoRecyclerView.setHasFixedSize(false);
        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int adapterPosition = parent.getChildViewHolder(view).getAdapterPosition();
                if (adapterPosition != 0 || adapterPosition < photoAdapter.getItemCount() - 1) {
                    outRect.left = DensityUtils.dpToPx(6.0F);
                }
                // Every item gets a 6 dp gap below it, and most also get one on the left.
                outRect.bottom = DensityUtils.dpToPx(6.0F);
            }
        });
        // With five items, positions 0 and 4 take both columns while positions 1 to 3 take one
        // each. A single item takes both columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first and the last item span the full width
                if (position == 0 || position == photoAdapter.getItemCount() - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        // The touch callback reorders the adapter's data while an item is dragged. Drags begin
        // through onStartDrag.
        touchCallback = new RecyclerViewItemTouchHelper(photoAdapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);

        itemTouchHelper.attachToRecyclerView(photoRecyclerView);
        photoAdapter.setOnItemChangeListener(adapterListener);
    }

    /**
     * Replaces the default limits with the loaded ones and formats the count warning, for example
     * "6-50" for a minimum of 6 and a maximum of 50.
     */
    @Override
    public void onContentLoaded(HouseImageContent houseImageContent) {
        minImageCount = houseImageContent.minImageCount;
        maxImageCount = houseImageContent.maxImageCount;
        toastTextView.setText(String.format("照片数量需要在%d-%d之间，目前尚未达标哟", minImageCount, maxImageCount));
    }

    @Override
    public void onSave() {
        super.onSave();
        confirmExit();
    }

    /**
     * When uploads are still running, the user must confirm before saving. Photos that are still
     * uploading have no remote URL yet.
     */
    private void confirmExit() {
        if (uploadInProgress) {
            new TAVAlertDialogBuilder(this).setMessage(getString(R.string.upload_photo_tip)).setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    submitPhotos();
                }
            }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            submitPhotos();
        }
    }

    /**
     * Warns before saving when fewer photos are qualified than at load time. For example, 3
     * qualified at load and 2 now triggers the warning. It also warns when qualified photos
     * existed at load and the list is empty or holds any local photo. Otherwise it saves directly.
     */
    private void submitPhotos() {
        if (countQualified(photoList) < qualifiedCount) {
            showEditWarningDialog();
        } else if (qualifiedCount > 0 && hasLocalPhotos()) {
            showEditWarningDialog();
        } else {
            uploadPhotos();
        }
    }

    private void showEditWarningDialog() {
        ConfirmDialog.newInstance("实拍房屋不可修改照片，修改后当前房屋在游客端将不展示样例“实拍”标识，是否继续修改？", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadPhotos();
            }
        }, "放弃", null).show(getSupportFragmentManager());
    }

    /**
     * An empty list counts as true. Photos picked in this session keep their local path even after
     * a successful upload, so any of them makes this return true.
     */
    private boolean hasLocalPhotos() {
        if (photoList == null || photoList.size() == 0) {
            return true;
        }
        for (HouseImageModel model : photoList) {
            if (StringUtils.isNotEmpty(model.pictureLocalUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the presenter ignores the minimum, only the maximum is enforced. Otherwise the count
     * must lie between minImageCount and maxImageCount inclusive, for example 6 to 50.
     */
    private void uploadPhotos() {
        if (presenter.ignoresMinCount()) {
            if (photoList.size() > maxImageCount) {
                toastTextView.setVisibility(headerErrorLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                hintLabel.setVisibility(View.GONE);
                return;
            }
            loadingView.setVisibility(View.VISIBLE);
            presenter.savePhotos(photoList);
            saveUploadRecord();
            return;
        }
        // When the count is out of range, the warning text is both shown in place and toasted. The
        // save is skipped.
        if (photoList.size() < minImageCount || photoList.size() > maxImageCount) {
            toastTextView.setVisibility(headerErrorLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            showToast(toastTextView.getText().toString());
            hintLabel.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            presenter.savePhotos(photoList);
            saveUploadRecord();
        }
    }

    /**
     * Request code 8 comes from onItemClick, and -1 is Activity.RESULT_OK. The edited cell's list
     * replaces photoList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 8 && resultCode == -1) {
            photoList = ((HouseCellModel) intent.getExtras().getSerializable("cellModel")).imageVos;
            photoAdapter.setDatas(new ArrayList<>(photoList));

            boolean hasUpdate = false;
            for (HouseImageModel model : photoList) {
                // A rotated photo loses its remote URL and is marked uploading. This makes
                // startPendingUploads send the rotated file again. Its rotation is reset to 0 so
                // it is sent only once.
                if (model.localRotate > 0) {
                    model.pictureURL = null;
                    model.isUploading = true;
                    model.localRotate = 0;
                    hasUpdate = true;
                }
            }
            if (hasUpdate) {
                startPendingUploads();
                // The adapter holds a copy of the list but the same model objects, so notifying it
                // shows the uploading state.
                photoAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The models whose uploads have started and not yet been reported back. The handler removes
     * each model when its result arrives.
     */
    private List<HouseImageModel> pendingUploads = new ArrayList<>();

    /**
     * Scans photoList for models that are not in flight, not failed, and have a local path but no
     * remote URL, and starts an upload for each. The scan stops as soon as an addition brings the
     * in-flight list to five or more. For example, seven new photos start five; each completion
     * frees a slot for the next. Returns whether anything is still in flight, including uploads
     * started earlier.
     */
    private boolean startPendingUploads() {
        for (int i = 0; i < photoList.size(); i++) {
            final HouseImageModel model = photoList.get(i);
            // Failed models are skipped until the retry dialog clears their error flag.
            if (!pendingUploads.contains(model) && !model.isError) {
                if (StringUtils2.isNotEmpty(model.pictureLocalUrl) && TextUtils.isEmpty(model.pictureURL)) {
                    model.localProgress = 0;
                    final String localUrl = model.pictureLocalUrl;

                    // The image goes through ImageLoader first, and the file it produces is
                    // uploaded. If the loader fails, or returns no usable file, the original path
                    // is uploaded instead.
                    ImageLoader.with(HouseUploadPhotosActivity.this).load(localUrl).setListener(new ImageLoadListener() {
                        @Override
                        public void onSuccess(File imageFile) {
                            if (imageFile != null && imageFile.exists()) {
                                // The model's path is updated to the loaded file before uploading.
                                // The server reply is keyed by the uploaded path, and the handler
                                // matches on pictureLocalUrl, so the two must stay equal.
                                model.pictureLocalUrl = imageFile.toString();
                                uploadInBackground(model, imageFile.toString());
                            } else {
                                uploadInBackground(model, localUrl);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            uploadInBackground(model, localUrl);

                        }

                        @Override
                        public void onStart() {

                        }
                    });

                    // The model is added to pendingUploads right away, before the asynchronous
                    // load finishes. A second scan therefore cannot start it twice.
                    uploadInProgress = true;

                    pendingUploads.add(model);
                    if (pendingUploads.size() >= 5) {
                        break;
                    }
                }
            }
        }
        return pendingUploads.size() > 0;
    }

    /**
     * Each upload gets its own thread, which ends after uploadImage has posted its result to
     * uploadHandler.
     */
    private void uploadInBackground(final HouseImageModel model, final String localUrl) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                uploadImage(model, localUrl);
            }
        };
        thread.start();
    }

    /**
     * Runs on a worker thread, so it touches no views and reports only through uploadHandler. The
     * file name is stamped with the current milliseconds, for example house_img_1700000000000.jpg.
     * A blank reply, whether from a non-200 status or an exception, or one that does not parse, is
     * reported as a failure keyed by the local path.
     */
    private void uploadImage(HouseImageModel model, String localUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("Filename", "house_img_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        params.put("subfolder", "landlordunit");
        params.put("thumbs", "s,210,210,Cut|m,500,500,Cut");
        params.put("Upload", "Submit Query");
        params.put("nowatermark", "1");

        File imageFile = new File(localUrl);

        String host = HostConfig2.getHost("UPLOAD");
        String url = host + "/MobileFileUpload.ashx";
        // An empty string comes back for any non-200 status or exception, and the code below
        // treats it as a failure.
        String result = postMultipartFile(url, params, imageFile, model);
        UploadResponse v5Response = null;
        if (StringUtils2.isNotEmpty(result)) {
            try {
                v5Response = (UploadResponse) StringUtils2.fromJson(result, UploadResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (v5Response != null) {
            v5Response.localUrl = localUrl;
            Message msg = new Message();
            msg.obj = v5Response;
            // Success needs an empty error field, a message object and a non-empty URL. Any other
            // parsed reply is a failure that still carries the server's error code.
            if (StringUtils2.isEmpty(v5Response.getErr()) && v5Response.getMsg() != null && StringUtils.isNotEmpty(v5Response.getMsg().getUrl())) {
                msg.what = 0;
                if (uploadHandler != null) {
                    uploadHandler.sendMessage(msg);
                }
            } else {
                msg.what = 1;
                if (uploadHandler != null) {
                    uploadHandler.sendMessage(msg);
                }
            }
        } else {
            // When no response object exists, the handler is given only the local path. It then
            // records error code 0.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = localUrl;
            if (uploadHandler != null) {
                uploadHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds a multipart POST from the text parameters and the image file, and returns the
     * response body for a 200 status. It returns an empty string for any other status or
     * exception.
     */
    private String postMultipartFile(String url, Map<String, String> params, final File imageFile, final HouseImageModel model) {
        StringBuffer buffer = new StringBuffer();
        // 构建post请求
        HttpPost httpPost = new HttpPost(url);
        // 实例化客户端
        DefaultHttpClient httpClient = NBSInstrumentationHttpClient.initDefaultHttpClient();

        MultipartEntity multipartEntity = new MultipartEntity();
        try {

            // 添加普通参数
            if (params != null && !params.isEmpty()) {
                    for (Map.Entry<String, String> p : params.entrySet()) {
                        String key = p.getKey(), value = p.getValue();
                        multipartEntity.addPart(key, new StringBody(value));

                }
            }

            // 添加图片
            if (imageFile != null && imageFile.exists()) {
                // Overrides writeTo so the file is streamed in 4096-byte chunks. The cumulative
                // byte count is stored on the model as localProgress after each chunk.
                FileBody fileBody = new FileBody(imageFile) {
                    @Override
                    public void writeTo(OutputStream out) throws IOException {

                        if (out == null) {
                            throw new IllegalArgumentException("Output stream may not be null");
                        }
                        InputStream in = new FileInputStream(imageFile);
                        try {
                            byte[] tmp = new byte[4096];
                            int l;
                            long count = 0;
                            while ((l = in.read(tmp)) != -1) {
                                out.write(tmp, 0, l);
                                count += l;
                                model.localProgress = count;

                                // A runnable is posted for every chunk, but the 800 ms check
                                // inside it makes most of them return without redrawing.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (System.currentTimeMillis() - lastProgressTime > 800) {
                                            lastProgressTime = System.currentTimeMillis();

                                            // Only the rows currently on screen are updated. They
                                            // are found by their view tag, so rows scrolled out of
                                            // view catch up on their next bind.
                                            int count = photoRecyclerView.getChildCount();
                                            for (int i = 0; i < count; i++) {
                                                View view = photoRecyclerView.getChildAt(i);
                                                if (view != null) {
                                                    Object obj = view.getTag();
                                                    if (obj instanceof HouseImageModel) {
                                                        HouseImageModel model = (HouseImageModel) obj;
                                                        if (model.isUploading && model.localProgress < model.localTotal) {
                                                            // For example, 2,048,000 bytes sent of 4,096,000
                                                            // gives a rate of 0.5. A total of zero yields 0
                                                            // rather than a division.
                                                            float rate = model.localTotal == 0 ? 0f : (float) model.localProgress / model.localTotal;
                                                            ImageUploadProgressView progressView;
                                                            progressView = (ImageUploadProgressView) view.findViewById(R.id.upload_photo_larger_loading_view);
                                                            progressView.setProgressRate(rate);
                                                            progressView = (ImageUploadProgressView) view.findViewById(R.id.upload_photo_min_loading_view);
                                                            progressView.setProgressRate(rate);

                                                        }

                                                        Logger.debug("LogU", "progress：" + model.localProgress + " of " + model.localTotal);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            out.flush();
                        } finally {
                            in.close();
                        }
                    }
                };

                // localTotal is set from the file length before the request is sent. The progress
                // ratio uses it as its denominator.
                model.localTotal = fileBody.getContentLength();
                multipartEntity.addPart("Filedata", fileBody);
            }
            // 设置实体
            httpPost.setEntity(multipartEntity);
            // 请求服务器
            HttpResponse response;
            if (!(httpClient instanceof HttpClient)) {
                response = httpClient.execute(httpPost);
            } else {
                response = NBSInstrumentationHttpClient.execute((HttpClient) httpClient, httpPost);
            }
            // 获取响应
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                if (null != entity) {
                    InputStream in = entity.getContent();
                    InputStreamReader inReader = new InputStreamReader(in);
                    BufferedReader buffReader = new BufferedReader(
                            inReader);
                    String line = "";
                    while ((line = buffReader.readLine()) != null) {
                        buffer.append(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 释放资源
        httpPost.abort();
        // Returns the concatenated body lines with their line breaks dropped, or an empty string
        // on failure.
        return buffer.toString();
    }

    /**
     * Shows the grid, adopts the loaded list, records qualifiedCount, and stores a JSON snapshot
     * of the list. isModelEquals later compares against this snapshot to detect unsaved changes.
     */
    @Override
    public void onPhotosLoaded(List<HouseImageModel> imageList) {
        bottomLayout.setVisibility(View.VISIBLE);
        photoRecyclerView.setVisibility(View.VISIBLE);
        tipsRootLayout.setVisibility(View.GONE);
        ruleContentText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        photoList = imageList;
        photoAdapter.setStaticUrl(presenter.getPhotoConfig());
        photoAdapter.setDatas(photoList);
        ruleContentText.setText(presenter.getRuleContent());
        photoAdapter.setInfoStr(presenter.getRuleContent());
        // A literal 6 again decides between the count warning and the hint. Either is suppressed
        // while the error header is visible.
        if (imageList.size() < 6) {
            toastTextView.setVisibility(headerErrorLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            hintLabel.setVisibility(View.GONE);
        } else {
            toastTextView.setVisibility(View.GONE);
            hintLabel.setVisibility(headerErrorLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        // The qualified baseline is reset first, so an empty load leaves it at 0. With a baseline
        // of 0, submitPhotos never warns.
        qualifiedCount = 0;
        if (CollectionUtils.isNotEmpty(imageList)) {
            qualifiedCount = countQualified(imageList);
            // The snapshot is stored only for a non-empty list.
            setModelWhenEnter(new Gson().toJson(imageList));
        }

        // A reject reason, when present, is passed to initBaseInfo. The hint is then shown only if
        // the error header stayed hidden.
        HouseImageContent content = presenter.getImageContent();
        if (content != null) {
            initBaseInfo(content.getRejectReason());
            initBaseInfo(content.getRejectReason());

            hintLabel.setVisibility(headerErrorLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Counts the models flagged isQualified, for example 2 in a list of 5 where two carry the
     * flag.
     */
    private int countQualified(List<HouseImageModel> list) {
        int count = 0;
        for (HouseImageModel item : list) {
            if (item.isQualified) {
                count++;
            }
        }
        return count;
    }

    /**
     * An empty list counts as unchanged only when getModelWhenEnter returns null. Otherwise the
     * current list's JSON must equal the snapshot exactly, so reordering alone counts as a change.
     */
    @Override
    public boolean isModelEquals() {
        if (CollectionUtils.isEmpty(photoList)) {
            return getModelWhenEnter() == null;
        }
        return new Gson().toJson(photoList).equals(getModelWhenEnter());
    }

    private void showEmptyState() {
        showEmptyStateViews();
    }

    private void showEmptyStateViews() {
        tipsRootLayout.setVisibility(View.VISIBLE);
        ruleContentText.setVisibility(View.VISIBLE);
        ruleContentText.setText(presenter.getRuleContent());
        photoAdapter.setInfoStr(presenter.getRuleContent());

        photoRecyclerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        toastTextView.setVisibility(View.GONE);
        hintLabel.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * On a load failure the empty tips layout and the tips dialog are shown, and the presenter is
     * switched to draft mode.
     */
    @Override
    public void showLoadError() {
        showEmptyState();
        new UploadTipsDialog(this).show();
        presenter.setDraftMode(true);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * After a successful save, a refresh event is posted for the house view and the navigation
     * screen is opened. A close event for page 9 is sent before this screen finishes.
     */
    @Override
    public void onSubmitSuccess() {
        loadingView.setVisibility(View.GONE);

        EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
        HousePostNavActivity.start(this, mHouseUnitID);
        postCloseEvent(9);
        finish();

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);

    }

    /**
     * Logs each photo's local path and remote URL as JSON with the save click event. It runs right
     * after presenter.savePhotos is called.
     */
    private void saveUploadRecord() {
        if (uploadRecord != null) {
            uploadRecord.photos = new ArrayList<>();
            for (HouseImageModel imageModel : photoList) {
                UploadRecord.Photo photo = new UploadRecord.Photo(imageModel.pictureLocalUrl);
                photo.pictureUrl = imageModel.pictureURL;
                uploadRecord.photos.add(photo);
            }
            ClickTracker.trackEvent(this, "landlord_upload_photos", "2", "保存", StringUtils2.toJson(uploadRecord));
        }
    }

    /**
     * Queued results are dropped and the handler is nulled. Workers that finish later see the null
     * handler and skip posting, so no callback touches the destroyed views.
     */
    @Override
    public void onDestroy() {
        uploadHandler.removeCallbacksAndMessages(null);
        presenter.destroy();
        uploadHandler = null;
        super.onDestroy();
    }
}
