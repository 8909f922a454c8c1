/*
 * Shows up to four comment thumbnails in a GridView and opens a dialog gallery of the large images
 * when one is tapped. setImageUrls needs two non-empty lists of equal length, because a grid
 * position is used directly as the index into the large-image list. Grid height and cell size both
 * come from getImageHeight, which is a quarter of the screen width left after subtracting
 * gridPadding.
 */
package com.syvero.order.merchantorder.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syvero.order.merchantorder.R;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.util.List;

import com.syvero.hotel.common.widget.PhotoView.PhotoGallery;

import unnamed.CommentPictureAdapter;
import unnamed.DensityUtils;
import unnamed.ListUtils;

public class CommentListPictureView extends LinearLayout {
    private GridView gridView;
    private Context context;
    private int gridPadding;

    public CommentListPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pms_order_detail_comment_list_image_view, this, true);

        gridView = findViewById(R.id.pms_center_list_pic_grid);

        // This pixel amount is subtracted from the screen width before it is split into four
        // cells.
        gridPadding = context.getResources().getDimensionPixelSize(R.dimen.pms_order_size_70dp);

    }

    public void setImageUrls(List<String> urls, final List<String> picBigUrls) {
        // If either list is empty or their sizes differ, the method returns early and the grid
        // keeps whatever it showed before.
        if (!ListUtils.isNotEmpty(urls) || !ListUtils.isNotEmpty(picBigUrls) || urls.size() != picBigUrls.size()) {
            return;
        }
        List<String> temp = urls;
        // Only the first four thumbnails are shown, but the adapter still receives the full
        // large-image count.
        if (urls.size() > 4) {
            temp = urls.subList(0, 4);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = getImageHeight();
        gridView.setLayoutParams(params);
        CommentPictureAdapter adapter = new CommentPictureAdapter(context, temp, gridView, picBigUrls.size(), getImageHeight());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is at most 3, so the gallery opens on one of the first four large
                // images and can still page through all of them.
                showPhotoGallery(context, picBigUrls, position);
            }
        });
    }

    /**
     * The dialog is shown before its content view is set. The gallery is sized to the screen width
     * minus 40 px, with height five eighths of that, so a 1080 px screen gives 1040 by 650. The
     * returned dialog is already showing.
     */
    public static Dialog showPhotoGallery(Context context, List<String> picUrls, int initPos) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View galleryView = inflater.inflate(R.layout.pms_order_comment_dlg_gallery, null);
        TAVAlertDialogBuilder builder = new TAVAlertDialogBuilder(context);
        Dialog dlg = builder.create();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();

        PhotoGallery gallery = galleryView.findViewById(R.id.pms_order_gallery);
        final int pictureCount = picUrls.size();
        gallery.setContent(picUrls, 1);
        gallery.setCurrentPosition(initPos);

        dlg.setContentView(galleryView);
        new DensityUtils(context);
        ViewGroup.LayoutParams param = gallery.getLayoutParams();
        param.width = DensityUtils.getScreenWidth() - 40;
        param.height = param.width * 5 / 8;
        gallery.setLayoutParams(param);

        return dlg;
    }

    /**
     * For example, a 1080 px screen with a gridPadding of 200 px gives cells of 220 px.
     */
    public int getImageHeight() {
        return (DensityUtils.getScreenWidth() - gridPadding) / 4;
    }


}
