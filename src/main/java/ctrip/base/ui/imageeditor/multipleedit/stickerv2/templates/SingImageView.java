package ctrip.base.ui.imageeditor.multipleedit.stickerv2.templates;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerImageModeModel;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.imageloader.CtripImageLoader;

/** One picture of a sticker, shown from its downloaded file when there is one, else from its address. */
public class SingImageView extends AppCompatImageView {

    public SingImageView(Context context) {
        this(context, null);
    }

    public SingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageStyleModel(StickerImageModeModel model) {
        if (model != null) {
            showImage(this, model.getUrl());
        }
    }

    /** Shows the picture at the address in the view, from the resource download when it is on disk. */
    public static void showImage(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String local = FileDownloader.getInstance().isDone(url) ? FileDownloader.getInstance().getFilePath(url) : null;
        CtripImageLoader.getInstance().displayImage(local != null ? "file://" + local : url, imageView, null);
    }
}
