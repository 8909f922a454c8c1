/*
 * Shows up to four comment thumbnails in a grid and opens a full-size gallery dialog when one is
 * tapped. The constructor inflates the layout and reads a padding dimension. setImageUrls then
 * sizes the grid from the screen width and that padding, installs a CommentPictureAdapter and
 * registers the tap handler. A tap passes the full list of original images and the tapped position
 * to showGalleryDialog, which builds, shows and returns a dialog sized to the screen. Every method
 * except the constructor forwards its call to the static $flashChange hook when that hook is set.
 */
package com.syvero.merchantcenter.comment.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.hotel.common.widget.PhotoView.PhotoGallery;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ListUtils;
import unnamed.CommentPictureAdapter;

public class CommentListPictureView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5767236076626959552L;
    private GridView gridView;
    /**
     * Kept so that the static getViewContext can hand it to the gallery dialog from inside the
     * click listener.
     */
    private Context context;
    /**
     * Pixel size of the 70dp dimension; getImageHeight subtracts it from the screen width before
     * dividing by four.
     */
    private int gridPadding;

    public CommentListPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(
                R.layout.pms_center_comment_list_image_view, this, true);

        gridView = (GridView) findViewById(R.id.pms_center_list_pic_grid);
        gridPadding = context.getResources().getDimensionPixelSize(
                R.dimen.pms_center_size_70dp);
    }

    public void setImageUrls(
            List<String> thumbs, final List<String> orginalImages) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageUrls.(Ljava/util/List;Ljava/util/List;)V", this, thumbs, orginalImages);
            return;
        }
        // Returns without touching the grid when ListUtils reports either list empty or the sizes
        // differ, so every thumbnail needs an original at the same index; any earlier adapter and
        // listener stay in place.
        if (!ListUtils.isNotEmpty(thumbs) || !ListUtils.isNotEmpty(orginalImages) ||
                thumbs.size() != orginalImages.size()
                ) {
            return;
        }

        List<String> thumbsData = thumbs;
        // Caps the grid at four thumbnails: with six images, thumbsData is a view of indices 0 to
        // 3 of thumbs, while the total of six is still passed to the adapter.
        if (thumbs.size() > 4) {
            thumbsData = thumbs.subList(0, 4);
        }


        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The grid height is set to one image height, the same value the adapter receives.
        layoutParams.height = getImageHeight();
        gridView.setLayoutParams(layoutParams);
        CommentPictureAdapter adapter = new CommentPictureAdapter(
                this.context, thumbsData, gridView,
                orginalImages.size(), getImageHeight());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static final long serialVersionUID = 6255521668729078709L;

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, final int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // position indexes orginalImages directly; it matches the tapped thumbnail because
                // both lists have equal size and thumbsData is a prefix of thumbs.
                showGalleryDialog(getViewContext(CommentListPictureView.this), orginalImages, position);
            }
        });
    }

    //提供访问context的方法
    public static Context getViewContext(CommentListPictureView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/merchantcenter/comment/view/CommentListPictureView;)Landroid/content/Context;", view);
        } else {
            return view.context;
        }
    }

    /**
     * Builds and shows a PhotoGallery of imageUrlList opened at defaultSelect, then returns the
     * already-showing dialog so the caller can dismiss it.
     */
    public static Dialog showGalleryDialog(
            Context context, List<String> imageUrlList, int defaultSelect) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("a.(Landroid/content/Context;Ljava/util/List;I)Landroid/app/Dialog;", context, imageUrlList, new Integer(defaultSelect));
        } else {
            LayoutInflater inflate = LayoutInflater.from(context);
            View view = inflate.inflate(R.layout.pms_center_comment_dlg_gallery, null);

            final Dialog dialog = new TAVAlertDialogBuilder(context).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            PhotoGallery photoGallery = (PhotoGallery) view.findViewById(R.id.pms_center_gallery);
            imageUrlList.size();

            photoGallery.setContent(imageUrlList, 1);
            photoGallery.setCurrentPosition(defaultSelect);
            dialog.setContentView(view);
            DensityUtils densityUtils = new DensityUtils(context);
            ViewGroup.LayoutParams params = photoGallery.getLayoutParams();
            // Width is the screen width minus 40 pixels, and the height keeps an 8:5 ratio; on a
            // 1080-pixel-wide screen this gives 1040 by 650.
            params.width = densityUtils.getScreenWidth() - 40;
            params.height = params.width * 5 / 8;
            photoGallery.setLayoutParams(params);

            return dialog;
        }
    }

    public int getImageHeight() {
        FlashChange change = $flashChange;
        // For example, with a 1080-pixel screen and a gridPadding of 210 pixels, each image is
        // (1080 - 210) / 4 = 217 pixels after integer division.
        return change != null ? ((Number) change._access$dispatch("getImageHeight.()I", this)).intValue() : (DensityUtils.getScreenWidth() - gridPadding) / 4;
    }
}
