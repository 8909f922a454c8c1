package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

/**
 * Shows a picture full-screen over the current screen (the order fee detail's package picture):
 * {@link #bindContext(Context)} names the screen, {@link #show(ImageView, String)} opens the picture at the url;
 * a tap closes it.
 */
public class ImageViewerManager {

    private static final ImageViewerManager INSTANCE = new ImageViewerManager();

    private WeakReference<Context> contextRef;

    public static ImageViewerManager getInstance() {
        return INSTANCE;
    }

    /** The screen the viewer opens over. */
    public void bindContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /** Opens the picture at the url; the tapped view's context is used when no screen was named. */
    public void show(ImageView from, String url) {
        Context ctx = contextRef != null ? contextRef.get() : null;
        if (ctx == null) ctx = from != null ? from.getContext() : null;
        if (ctx == null || TextUtils.isEmpty(url)) {
            return;
        }
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(ctx);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Glide.with(ctx).load(url).into(image);
        dialog.show();
        contextRef = null;
    }
}
