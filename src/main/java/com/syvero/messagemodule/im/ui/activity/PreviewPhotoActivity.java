/*
 * Shows one image full screen over a background that fades in, taking a path from the launching
 * intent and an Info value that the photo view animates from when opening and back to when
 * closing. A path starting with "http" goes to ImageEngine, and any other path is decoded from
 * disk into the bitmap field, which later drives both saving and recycling. Tapping the photo or
 * pressing back runs finishPreview, which fades the background out and finishes the activity only
 * once the photo's return animation ends. A long press opens a bottom sheet whose save button
 * writes the image to the gallery, loading it first when no local bitmap exists. Whenever a
 * class's static $flashChange field is non-null, every method except the two super$ methods passes
 * its arguments to it and skips its own body.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.messagemodule.im.ui.widget.photo.PhotoView;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.ImageSaver;

import app.imageload.ProgressListener;

public class PreviewPhotoActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    public static transient volatile FlashChange $flashChange;
    /**
     * 序列版本号
     */
    public static final long serialVersionUID = -8812663678275543096L;
    /**
     * Intent extra keys: the image path is required, while the Info parcelable is read as given
     * and passed to animaFrom and animaTo.
     */
    public static final String extra_image_path = "extra_image_path";
    public static final String extra_image_info = "extra_image_info";

    private PhotoView photoView;
    private String imagePath;
    /**
     * Set only for local paths, and may still be null if decoding fails; a null value here is what
     * makes the save button load the image remotely.
     */
    private Bitmap bitmap;
    private Info info;
    private ImageView bg;

    /**
     * Background fades: in runs on open and out on close, both at 300 ms as set in onCreate.
     */
    public AlphaAnimation in = new AlphaAnimation(0, 1.0f);
    public AlphaAnimation out = new AlphaAnimation(1.0f, 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        bg = (ImageView) findViewById(R.id.bg);
        in.setDuration(300);
        out.setDuration(300);
        // Keeps the background at zero alpha after the fade ends, so it does not flash back during
        // the photo's return animation.
        out.setFillAfter(true);
        bg.startAnimation(in);
        photoView = (PhotoView) findViewById(R.id.photoview);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.enable();
        photoView.enableRotate();
        imagePath = getIntent().getStringExtra(extra_image_path);
        // Without a path there is nothing to show, so the activity closes before the Info extra is
        // read or any listener is attached.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        info = getIntent().getParcelableExtra(extra_image_info);
        // The prefix check also matches https URLs; on this branch bitmap stays null and no
        // opening animation from info is run.
        if (imagePath.startsWith("http")) {
            ImageEngine.load(imagePath).placeholder(R.drawable.default_unit_big).into(photoView);
        } else {
            bitmap = BitmapFactory.decodeFile(imagePath);
            photoView.setImageBitmap(bitmap);
            photoView.animaFrom(info);
        }
        photoView.setOnClickListener(this);
        photoView.setOnLongClickListener(this);
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        finishPreview();
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // Called with the clicked view and a descriptor string before the activity's own click
        // handling.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the photo view is registered with this listener, so a tap on the image closes the
        // preview.
        if (v.getId() == R.id.photoview) {
            finishPreview();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onLongClick.(Landroid/view/View;)Z", this, v);
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");
        // The dialog and its two buttons are created anew on every long press; the inner listeners
        // capture this dialog so each can dismiss it.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_save_image, null);
        TextView btnSave = dialogView.findViewById(R.id.btn_save);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancle);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            /**
             * 序列版本号
             */
            public static final long serialVersionUID = 8609700436739358206L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The outer bitmap field, since the anonymous class has no field of that name; for
                // remote images it is null and the image is fetched again through ImageEngine.
                if (bitmap == null) {
                    // No local bitmap (remote image): load it first, then save
                    ImageEngine.loadWithCallback(PreviewPhotoActivity.this, imagePath, new ProgressListener() {
                        public static transient volatile FlashChange $flashChange;
                        /**
                         * 序列版本号
                         */
                        public static final long serialVersionUID = -1738170573629218768L;

                        @Override
                        public void onSuccess(Object context, Bitmap bitmap, long timeStamp) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("a.(Ljava/lang/Object;Landroid/graphics/Bitmap;J)V", this, context, bitmap, new Long(timeStamp));
                                return;
                            }
                            // This bitmap is the callback parameter, which shadows the activity's
                            // field, so the freshly loaded image is saved while the field stays
                            // null.
                            saveImage(bitmap);
                            dialog.dismiss();
                            finishPreview();
                        }

                        @Override
                        public void onStart(Object context, long timeStamp) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("a.(Ljava/lang/Object;J)V", this, context, new Long(timeStamp));
                                return;
                            }
                        }

                        @Override
                        public void onFailure(Object context, long timeStamp) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("b.(Ljava/lang/Object;J)V", this, context, new Long(timeStamp));
                                return;
                            }
                            // On a failed load the dialog stays open and the preview stays up, so
                            // the user can retry or cancel.
                            ToastMaker.makeText(PreviewPhotoActivity.this, "保存图片失败！", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // A local image is saved directly, then the sheet closes and the preview exits
                    // just as on the remote path.
                    saveImage(bitmap);
                    dialog.dismiss();
                    finishPreview();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            /**
             * 序列版本号
             */
            public static final long serialVersionUID = 2108408600059685181L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        // Makes the sheet's container transparent so only the inflated layout's own background is
        // drawn.
        dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(R.color.transparent));
        dialog.show();
        // Returning true consumes the long press, so the photo's click listener does not also fire
        // and close the preview.
        return true;
    }

    private void saveImage(Bitmap bitmap) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveImage.(Landroid/graphics/Bitmap;)V", this, bitmap);
            return;
        }
        try {
            // The file name is the current time in milliseconds followed by ".jpg", so repeated
            // saves get distinct names unless made within the same millisecond.
            ImageSaver.saveBitmapToGallery(this, bitmap, System.currentTimeMillis() + ".jpg");
            ToastMaker.makeText(this, "保存到相册成功!", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            ToastMaker.makeText(this, "保存到相册失败!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared exit path for back press, tapping the photo and a successful save.
     */
    private void finishPreview() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finishPreview.()V", this);
            return;
        }
        bg.startAnimation(out);
        // The activity is finished inside the animation callback, not right away, so the photo can
        // shrink back toward info first.
        photoView.animaTo(info, new Runnable() {
            public static transient volatile FlashChange $flashChange;
            /**
             * 序列版本号
             */
            public static final long serialVersionUID = 3472078049406454850L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                bg.setVisibility(View.GONE);
                finish();
                // Passing zero for both animations suppresses the default window transition,
                // leaving the custom animation as the only visible exit.
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Only a bitmap decoded from a local file is recycled here; images loaded through
        // ImageEngine are never stored in this field.
        if (bitmap != null) bitmap.recycle();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
