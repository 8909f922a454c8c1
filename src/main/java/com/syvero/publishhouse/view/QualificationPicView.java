/*
 * Shows and replaces one document photo through a QualificationInfoPresenter whose view is the
 * inner Host. A tap opens the photo picker, and the picked file is decoded and Base64-encoded on a
 * TaskExecutor task. The result is then uploaded with the current id. The presenter reports the
 * stored id to Host, which calls setImage. That call loads the picture back into this ImageView
 * through onLoadMerchantPhotoSucceed. imageId is the state these steps share: it names the
 * document last stored or set.
 */
package com.syvero.publishhouse.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvero.base.util.TaskExecutor;
import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.project.utils.BitmapUtils;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.QualificationContract;
import unnamed.QualificationInfoPresenter;

/**
 * One qualification document slot: keeps the id of the uploaded document (0 while empty) and takes taps only while
 * editable. A tap picks one photo and uploads it in place of the slot's document, which it then shows; setImage shows
 * the stored document.
 */
public class QualificationPicView extends ImageView implements View.OnClickListener {

    /**
     * 0 until setImage runs; upload sends it along, so a later upload replaces the document it
     * names.
     */
    private long imageId;
    /**
     * Built during field initialization, after the ImageView constructor has run, so getContext()
     * already returns the view's context for the Host to wrap.
     */
    private final QualificationInfoPresenter presenter = new QualificationInfoPresenter(new Host(getContext()), null);

    public QualificationPicView(Context context) {
        super(context);
    }

    public QualificationPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setOnClickListener makes a view clickable again, so setClickable must come after it for
     * false to hold when editing is off.
     */
    public void setEditable(boolean editable) {
        setEnabled(editable);
        setOnClickListener(editable ? this : null);
        setClickable(editable);
    }

    /**
     * The id is stored before the load starts; the picture arrives later through
     * Host.onLoadMerchantPhotoSucceed.
     */
    public void setImage(long imageId) {
        this.imageId = imageId;
        presenter.loadMerchantPhoto(imageId, 0, 0);
    }

    public long getImageId() {
        return imageId;
    }

    @Override
    public void onClick(View v) {
        PhotoPickerDialog photoPickerDialog = PhotoPickerDialog.newInstance(1, new ArrayList<String>(), true);
        photoPickerDialog.setPhotoPickedListener(new PhotoPickerDialog.PhotoPickedListener() {
            @Override
            public void onPhotoPicked(List<Uri> result) {
                // Only the first picked photo is used, and a null entry starts no upload.
                if (result.get(0) != null) {
                    upload(result.get(0));
                }
            }
        });
        // The view's context must be an Activity; any other context fails this cast.
        photoPickerDialog.show(((Activity) getContext()).getFragmentManager(), "QualificationPicView");
    }

    /** The picked file, encoded off the main thread, is stored in place of the slot's document (a new one while 0). */
    private void upload(final Uri uri) {
        TaskExecutor.getInstance().execute(new Callable<String>() {
            @Override
            public String call() {
                // Runs as the background Callable: the picked Uri is turned into a file path,
                // decoded to a bitmap and encoded to a string for the upload.
                return BitmapUtils.toBase64(BitmapFactory.decodeFile(UriFileUtil.getFilePathFromUri(getContext(), uri)), 30);
            }
        }, new TaskExecutor.TaskCallback<String>() {
            @Override
            public void onTaskSuccess(String base64, Bundle bundle, Object tag) {
                // imageId is read when encoding finishes rather than at the tap, so a setImage in
                // between changes which document is replaced.
                presenter.uploadMerchantPhoto(base64, imageId);
            }
        }, this);
    }

    /** The presenter's view: the slot's screen as its context; the stored id and the loaded picture land on the slot. */
    private class Host extends ContextWrapper implements QualificationContract.InfoView {
        Host(Context base) {
            super(base);
        }

        @Override
        public void onMerchantPhotoUploadSucceed(long docId) {
            // The stored id becomes the slot's id and its picture is loaded back, closing the
            // upload round trip.
            setImage(docId);
        }

        @Override
        public void onLoadMerchantPhotoSucceed(Bitmap bitmap, long documentId) {
            // documentId is not compared with imageId, so whichever load finishes last sets the
            // picture.
            setImageBitmap(bitmap);
        }

        @Override
        public void onNetError(String text) {
            // The toast uses the screen context the Host wraps.
            Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void runOnUiThread(Runnable runnable) {
            // View.post queues the runnable on this view's UI thread, where results can touch the
            // ImageView.
            post(runnable);
        }

        @Override
        public boolean isContextDestroyed() {
            // Reports the host as alive at every call.
            return false;
        }

        // The new qualification screen's other answers: none reaches a slot.
        @Override public void onBindQualificationInfo(HouseQualificationInfoModel info) { }
        @Override public void onSaveQualificationSucceed(boolean submit, Object result) { }
        @Override public void refreshQualificationPhotoAdapter() { }
        @Override public void onQueryLanvoNixTokenSucceed(String zimId, String zimIdDoc, String token) { }
        @Override public void onQueryLanvoNixTokenFailed(String msg) { }
        @Override public void onAuthRealNameSucceed(String zimId, String zimIdDoc, String bizId, String idCardNumber, String idCardName) { }
        @Override public void onAuthRealNameFailed(String msg) { }
        @Override public void onAuthRealNameCancel(String msg) { }
        @Override public void onLiveDetectSucceed(String bizId) { }
        @Override public void onLiveDetectFailed(String msg) { }
        @Override public void onLiveDetectCancel(String msg) { }
        @Override public void onSaveNameAndCertificateNumberSucceed() { }
        @Override public void onSaveNameAndCertificateNumberFailed(String msg) { }
        @Override public void showPresenterLoadingDialog(IRequest request) { }
        @Override public void dismissPresenterLoadingDialog() { }
        @Override public void showPresenterToast(String str) { }
        @Override public void showPresenterToast(int holderResId) { }
        @Override public void showPresenterDialog(String msg) { }
    }
}
