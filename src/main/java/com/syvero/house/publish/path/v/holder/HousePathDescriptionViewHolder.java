/*
 * Builds and reads the body of a route node's page. initViews wires the start-name field to the
 * page's onImageNameChanged and the three arrow buttons, each creating its arrow on first tap and
 * keeping it in a field for later taps. The page calls setImage with the node's index and loaded
 * picture, which sizes the arrow layer to the picture. getImageBitmap and getArrowBitmap then
 * render the picture and the arrow as separate bitmaps, and getDescription reads the typed text;
 * the start name is kept in HousePathEditActivity.pathStartName.
 */
package com.syvero.house.publish.path.v.holder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.base.util.ScreenUtils;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.house.publish.path.v.fragment.HousePathDescriptionFragment;
import com.syvero.house.publish.view.widget.ArrowLine;
import com.syvero.house.publish.view.widget.ArrowRectView;
import com.syvero.house.publish.view.widget.ArrowView;
import com.syvero.project.utils.BitmapUtils;
import com.syvero.publishhouse.R;

import app.listener.TextChangeWatcher;
import app.ui.header.BaseViewHolder2;

/**
 * Body of a route node's page: its picture at screen width with one arrow that the merchant can
 * lay over it (line, right or left), the node's description, and, on the route's first picture,
 * the name of the route's start.
 */
public class HousePathDescriptionViewHolder extends BaseViewHolder2<HousePathDescriptionFragment, HouseWayNode> {

    private ImageView imageView;
    private RelativeLayout arrowLayer;
    private EditText editDescription;
    private EditText editStartName;
    private View startNamePanel;
    private ArrowView currentArrow;
    private ArrowView arrowLine;
    private ArrowView arrowRight;
    private ArrowView arrowLeft;

    public HousePathDescriptionViewHolder(HousePathDescriptionFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setLayout(R.layout.house_fragment_path_description);
    }

    @Override
    public void initViews() {
        imageView = findView(R.id.image_path);
        arrowLayer = findView(R.id.relative_arrow);
        editDescription = findView(R.id.edit_description);
        editStartName = findView(R.id.edit_start_name);
        startNamePanel = findView(R.id.linear_start_name);
        editStartName.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each keystroke passes the whole current start name to the page.
                context.onImageNameChanged(s.toString());
            }
        });
        findView(R.id.image_arrow_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on first tap and kept, so tapping this kind again later re-adds the same
                // view.
                if (arrowLine == null)
                    arrowLine = new ArrowLine(v.getContext());
                showArrow(arrowLine);
            }
        });
        findView(R.id.image_arrow_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrowRight == null)
                    arrowRight = new ArrowRectView(v.getContext());
                showArrow(arrowRight);
            }
        });
        findView(R.id.image_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrowLeft == null)
                    arrowLeft = ArrowRectView.newLeftArrow(v.getContext());
                showArrow(arrowLeft);
            }
        });
    }

    @Override
    public void bindData() {
        // A null description leaves the field as it is rather than clearing it.
        if (data != null && data.getDescription() != null) {
            editDescription.setText(data.getDescription());
        }
    }

    /** One arrow at a time: another kind replaces the one shown. */
    private void showArrow(ArrowView arrow) {
        // Tapping the kind already shown does nothing.
        if (currentArrow == arrow)
            return;
        if (currentArrow != null)
            arrowLayer.removeView(currentArrow);
        currentArrow = arrow;
        // Both -1 values are MATCH_PARENT, so the arrow covers the layer, which setImage sizes to
        // the picture.
        arrowLayer.addView(currentArrow, -1, -1);
        currentArrow.setOnArrowListener(new ArrowView.ArrowListener() {
            @Override
            public void onRemove() {
                super.onRemove();
                arrowLayer.removeView(currentArrow);
                currentArrow = null;
            }
        });
    }

    /**
     * Shows the node's picture scaled to the screen width, the arrow layer sized to it. The start
     * name is asked for on the first picture only (index 0).
     */
    public void setImage(int index, Bitmap bitmap) {
        if (index == 0) {
            startNamePanel.setVisibility(View.VISIBLE);
            if (HousePathEditActivity.pathStartName != null)
                editStartName.setText(HousePathEditActivity.pathStartName);
        } else {
            startNamePanel.setVisibility(View.GONE);
        }
        // A null bitmap leaves the picture and layer as they were, though the start-name panel has
        // already been toggled.
        if (bitmap == null)
            return;
        int width = ScreenUtils.getScreenWidth();
        // The float cast keeps the aspect ratio from integer division: a 2000x1500 picture on a
        // 1080-wide screen gives 1080 * 1500 / 2000 = 810.
        int height = (int) (width * (float) bitmap.getHeight() / bitmap.getWidth());
        imageView.setImageBitmap(BitmapUtils.scaleBitmap(bitmap, width, height));
        // The layer is set to the picture's exact size so that an arrow's position is relative to
        // the picture.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrowLayer.getLayoutParams();
        params.width = width;
        params.height = height;
        arrowLayer.setLayoutParams(params);
    }

    /** The picture as shown, or null before it is laid out. */
    public Bitmap getImageBitmap() {
        // Before layout the size is zero, and createBitmap rejects a zero width or height.
        if (imageView == null || imageView.getWidth() <= 0 || imageView.getHeight() <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The arrow laid over the picture, drawn without its edit handles, or null when there is none. */
    public Bitmap getArrowBitmap() {
        if (currentArrow == null || currentArrow.getWidth() <= 0 || currentArrow.getHeight() <= 0)
            return null;
        // Edit mode is switched off only while drawing, so the handles are left out of the bitmap
        // and come back afterwards.
        currentArrow.setEditMode(false);
        // ARGB_8888 keeps the area around the arrow transparent, so the bitmap can be laid over
        // the picture.
        Bitmap bitmap = Bitmap.createBitmap(currentArrow.getWidth(), currentArrow.getHeight(), Bitmap.Config.ARGB_8888);
        currentArrow.layout(0, 0, currentArrow.getWidth(), currentArrow.getHeight());
        currentArrow.draw(new Canvas(bitmap));
        currentArrow.setEditMode(true);
        return bitmap;
    }

    public void focusStartName() {
        editStartName.requestFocus();
    }

    public String getDescription() {
        return editDescription.getText().toString();
    }
}
