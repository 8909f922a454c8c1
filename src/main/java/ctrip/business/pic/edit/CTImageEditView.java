/*
 * imageMatrix maps picture pixels to view pixels, and inverseMatrix maps touches back. This lets
 * strokes and the crop frame be stored in picture space and drawn through the matrix. A touch
 * gesture either builds a path, which is committed on release only if the finger moved, or drags a
 * crop corner or the whole frame. Stickers are child views positioned in view pixels and are
 * mapped into picture space only when saveBitmap draws them. Edits, undos and new stickers are
 * reported through CaptureLister.doAction so the host can refresh its controls.
 */
package ctrip.business.pic.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas of the single-image editor. It shows the picture fitted in the view and, by mode,
 * takes doodle strokes, mosaic strokes, a crop frame or text stickers (child views that can be
 * dragged and tapped to edit). Strokes and the frame are kept in picture pixels; saveBitmap bakes
 * everything into a new picture. A new picture (setImageBitmap) starts with no edits.
 */
public class CTImageEditView extends FrameLayout {

    /**
     * (Lister is the name as declared.) The host gets doAction after stroke commits, undos,
     * sticker additions and text edits.
     */
    public interface CaptureLister {
        /** An edit was made or undone. */
        void doAction();

        /** The picture was tapped outside any edit mode. */
        void onTouchDown();

        /** A text sticker was put on the picture. */
        void onStickerShow();
    }

    /**
     * The picture is shrunk by this factor and scaled back up without filtering, so each mosaic
     * cell is about 24 by 24 picture pixels.
     */
    private static final int MOSAIC_BLOCK = 24;

    private Bitmap image;
    /**
     * A pixelated copy of the picture, built lazily by mosaicPaint(). It is reset to null with
     * each new picture so that it is rebuilt from that picture.
     */
    private Bitmap mosaicImage;
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private CTImageEditMode mode = CTImageEditMode.NONE;
    private final List<Path> doodlePaths = new ArrayList<>();
    private final List<Path> mosaicPaths = new ArrayList<>();
    private final List<TextView> stickers = new ArrayList<>();
    /**
     * Non-null only between a down and an up event in doodle or mosaic mode.
     */
    private Path currentPath;
    /**
     * Kept in picture pixels; the full picture bounds when reset.
     */
    private final RectF clipRect = new RectF();
    /**
     * Holds -1 for none, 0 to 3 for a corner, or 4 for a drag of the whole frame, as returned by
     * findClipHandle.
     */
    private int clipHandle = -1;
    private float lastX;
    private float lastY;
    /**
     * Set once the finger goes more than 4 dp on screen from its reference point; this separates
     * taps from strokes.
     */
    private boolean moved;
    private final Paint doodlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private CaptureLister captureLister;

    public CTImageEditView(Context context) {
        this(context, null);
    }

    public CTImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so this is needed for the picture and edits to be
        // drawn.
        setWillNotDraw(false);
        doodlePaint.setStyle(Paint.Style.STROKE);
        doodlePaint.setStrokeCap(Paint.Cap.ROUND);
        doodlePaint.setStrokeJoin(Paint.Join.ROUND);
        doodlePaint.setColor(Color.RED);
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // Only an initial value; onDraw rescales it by the picture scale on every draw in crop
        // mode.
        framePaint.setStrokeWidth(dp(2));
        dimPaint.setColor(0x99000000);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCaptureLister(CaptureLister lister) {
        this.captureLister = lister;
    }

    /** Shows a new picture; strokes, crop frame and stickers of the old one are dropped. */
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        mosaicImage = null;
        doodlePaths.clear();
        mosaicPaths.clear();
        // The old stickers are removed so they do not float over a picture they were not placed
        // on.
        removeStickers();
        resetClipRect();
        // Refits the matrix to the new picture's size and recomputes the scaled stroke widths.
        updateMatrix();
        invalidate();
    }

    public CTImageEditMode getMode() {
        return mode;
    }

    public void setMode(CTImageEditMode mode) {
        this.mode = mode == null ? CTImageEditMode.NONE : mode;
        if (this.mode == CTImageEditMode.CLIP) {
            // Entering crop mode always starts the frame at the whole picture; a frame left from
            // an earlier crop session is not kept.
            resetClipRect();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        imageMatrix.reset();
        if (image != null && getWidth() > 0 && getHeight() > 0) {
            // CENTER scales uniformly and centres the picture. For example, a 2000 by 1000 picture
            // in a 1000 by 1000 view gets scale 0.5 and is drawn between y 250 and 750.
            imageMatrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        imageMatrix.invert(inverseMatrix);
        float scale = imageScale();
        // Paths are drawn in picture space, so the widths are divided by the scale to look 4 dp
        // and 24 dp on screen. At scale 0.5, 4 dp becomes 8 picture pixels. The saved bitmap keeps
        // these picture-pixel widths.
        doodlePaint.setStrokeWidth(dp(4) / scale);
        mosaicPaint.setStrokeWidth(dp(24) / scale);
    }

    private float imageScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // The X scale stands for the whole scale because CENTER keeps the aspect ratio. It falls
        // back to 1 when there is no picture or size yet, so the callers' divisions stay finite.
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    private void resetClipRect() {
        if (image != null) {
            clipRect.set(0, 0, image.getWidth(), image.getHeight());
        } else {
            // An empty frame makes doClip return without doing anything.
            clipRect.setEmpty();
        }
    }

    private Paint mosaicPaint() {
        if (mosaicImage == null && image != null) {
            int w = Math.max(1, image.getWidth() / MOSAIC_BLOCK);
            int h = Math.max(1, image.getHeight() / MOSAIC_BLOCK);
            // The unfiltered shrink and enlarge give hard-edged blocks. For example, a 1200 by 960
            // picture becomes 50 by 40 and then 1200 by 960 again.
            Bitmap small = Bitmap.createScaledBitmap(image, w, h, false);
            mosaicImage = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), false);
            // mosaicImage is the same size as the picture and is drawn in picture coordinates, so
            // the shader pixels line up with the picture. Each mosaic stroke therefore reveals the
            // pixelated copy under it.
            mosaicPaint.setShader(new BitmapShader(mosaicImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        return mosaicPaint;
    }

    private float[] toImage(float x, float y) {
        float[] point = {x, y};
        inverseMatrix.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        canvas.save();
        // From here on, drawing uses picture coordinates.
        canvas.concat(imageMatrix);
        drawEdits(canvas);
        if (mode == CTImageEditMode.CLIP) {
            // These four bands (above, below, left of and right of the frame) dim everything
            // outside the crop frame.
            canvas.drawRect(0, 0, image.getWidth(), clipRect.top, dimPaint);
            canvas.drawRect(0, clipRect.bottom, image.getWidth(), image.getHeight(), dimPaint);
            canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, dimPaint);
            canvas.drawRect(clipRect.right, clipRect.top, image.getWidth(), clipRect.bottom, dimPaint);
            framePaint.setStrokeWidth(dp(2) / imageScale());
            canvas.drawRect(clipRect, framePaint);
        }
        canvas.restore();
    }

    private void drawEdits(Canvas canvas) {
        canvas.drawBitmap(image, 0, 0, null);
        // The pixelated copy is built only once a mosaic stroke exists or is being drawn.
        if (!mosaicPaths.isEmpty() || (mode == CTImageEditMode.MOSAIC && currentPath != null)) {
            Paint paint = mosaicPaint();
            for (Path path : mosaicPaths) {
                canvas.drawPath(path, paint);
            }
            if (mode == CTImageEditMode.MOSAIC && currentPath != null) {
                canvas.drawPath(currentPath, paint);
            }
        }
        // Doodles are drawn after the mosaic so they stay on top of it.
        for (Path path : doodlePaths) {
            canvas.drawPath(path, doodlePaint);
        }
        if (mode == CTImageEditMode.DOODLE && currentPath != null) {
            canvas.drawPath(currentPath, doodlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture, touches are not consumed and pass to views behind.
        if (image == null) {
            return false;
        }
        // Converts the touch to picture pixels so it matches the stored paths and the frame.
        float[] p = toImage(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastX = p[0];
                lastY = p[1];
                if (mode == CTImageEditMode.DOODLE || mode == CTImageEditMode.MOSAIC) {
                    currentPath = new Path();
                    currentPath.moveTo(p[0], p[1]);
                } else if (mode == CTImageEditMode.CLIP) {
                    clipHandle = findClipHandle(p[0], p[1]);
                }
                // The down event is consumed in every mode so that the move and up events of the
                // gesture arrive here; this is what lets a tap in NONE mode reach onTouchDown.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The distance is in picture pixels, so multiplying by the scale turns it into
                // view pixels before comparing with 4 dp. In stroke modes lastX and lastY stay at
                // the down point, so this is the distance from where the stroke started.
                moved = moved || Math.hypot(p[0] - lastX, p[1] - lastY) * imageScale() > dp(4);
                if (currentPath != null) {
                    currentPath.lineTo(p[0], p[1]);
                } else if (mode == CTImageEditMode.CLIP && clipHandle >= 0) {
                    // Corners follow the absolute point, while an inside drag uses the step since
                    // the last event; lastX and lastY are then advanced so the next step is
                    // incremental.
                    moveClip(p[0] - lastX, p[1] - lastY, p[0], p[1]);
                    lastX = p[0];
                    lastY = p[1];
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    // A tap that did not move adds no stroke.
                    if (moved) {
                        (mode == CTImageEditMode.MOSAIC ? mosaicPaths : doodlePaths).add(currentPath);
                    }
                    currentPath = null;
                    invalidate();
                    if (moved && captureLister != null) {
                        captureLister.doAction();
                    }
                } else if (mode == CTImageEditMode.NONE && !moved && captureLister != null) {
                    captureLister.onTouchDown();
                }
                // The handle is cleared at the end of every gesture so the next gesture starts
                // fresh.
                clipHandle = -1;
                return true;
            default:
                return true;
        }
    }

    /** 0..3 for the corners (left-top, right-top, right-bottom, left-bottom), 4 for inside, -1 for none. */
    private int findClipHandle(float x, float y) {
        // The 24 dp touch reach is converted into picture pixels. Corners are tested before the
        // inside, so a touch near a corner resizes rather than moves the frame.
        float reach = dp(24) / imageScale();
        float[][] corners = {{clipRect.left, clipRect.top}, {clipRect.right, clipRect.top},
                {clipRect.right, clipRect.bottom}, {clipRect.left, clipRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) < reach && Math.abs(y - corners[i][1]) < reach) {
                return i;
            }
        }
        return clipRect.contains(x, y) ? 4 : -1;
    }

    private void moveClip(float dx, float dy, float x, float y) {
        // The frame can't shrink below 48 dp on screen in either direction.
        float min = dp(48) / imageScale();
        float w = image.getWidth();
        float h = image.getHeight();
        switch (clipHandle) {
            case 0:
                // Each moved edge stays inside the picture and at least min away from the opposite
                // edge. For example, with right at 500 and min at 60, left can't pass 440.
                clipRect.left = clamp(x, 0, clipRect.right - min);
                clipRect.top = clamp(y, 0, clipRect.bottom - min);
                break;
            case 1:
                clipRect.right = clamp(x, clipRect.left + min, w);
                clipRect.top = clamp(y, 0, clipRect.bottom - min);
                break;
            case 2:
                clipRect.right = clamp(x, clipRect.left + min, w);
                clipRect.bottom = clamp(y, clipRect.top + min, h);
                break;
            case 3:
                clipRect.left = clamp(x, 0, clipRect.right - min);
                clipRect.bottom = clamp(y, clipRect.top + min, h);
                break;
            case 4:
                // The step is clamped so the whole frame stays inside the picture. For example,
                // with left at 10 and dx at -30, the frame moves only -10.
                float ox = clamp(dx, -clipRect.left, w - clipRect.right);
                float oy = clamp(dy, -clipRect.top, h - clipRect.bottom);
                clipRect.offset(ox, oy);
                break;
            default:
                break;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * doAction is called whether or not a stroke was removed.
     */
    public void undoDoodle() {
        if (!doodlePaths.isEmpty()) {
            doodlePaths.remove(doodlePaths.size() - 1);
            invalidate();
        }
        if (captureLister != null) {
            captureLister.doAction();
        }
    }

    public void undoMosaic() {
        if (!mosaicPaths.isEmpty()) {
            mosaicPaths.remove(mosaicPaths.size() - 1);
            invalidate();
        }
        if (captureLister != null) {
            captureLister.doAction();
        }
    }

    /**
     * Clears every doodle stroke without calling the listener, unlike undoDoodle.
     */
    public void cancelDoodle() {
        doodlePaths.clear();
        invalidate();
    }

    public void cancelMosaic() {
        mosaicPaths.clear();
        invalidate();
    }

    public boolean isDoodleEmpty() {
        return doodlePaths.isEmpty();
    }

    public boolean isMosaicEmpty() {
        return mosaicPaths.isEmpty();
    }

    /** Cuts the picture to the crop frame. */
    public void doClip() {
        if (image == null || clipRect.isEmpty()) {
            return;
        }
        // The crop is first done only to test whether the frame differs from the whole picture,
        // and this probe bitmap is recycled. When the frame covers the whole picture, cropToFrame
        // returns the picture itself and nothing happens.
        Bitmap cropped = cropToFrame(image);
        if (cropped != image) {
            cropped.recycle();
            // saveBitmap bakes in every edit and already crops in CLIP mode, so the crop is
            // applied here only in other modes. setImageBitmap then clears the strokes and
            // stickers, which are now pixels of the new picture, and resets the frame to its size.
            Bitmap baked = saveBitmap();
            setImageBitmap(mode == CTImageEditMode.CLIP ? baked : cropToFrame(baked));
        }
    }

    public void resetClip() {
        resetClipRect();
        invalidate();
    }

    public void cancelClip() {
        resetClipRect();
        invalidate();
    }

    private Bitmap cropToFrame(Bitmap source) {
        // The float frame is rounded and clamped so that createBitmap gets a region inside the
        // source. Left and top stay within the last pixel, and width and height are at least 1 and
        // do not pass the right or bottom edge.
        int left = Math.round(clamp(clipRect.left, 0, source.getWidth() - 1));
        int top = Math.round(clamp(clipRect.top, 0, source.getHeight() - 1));
        int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(clipRect.width())));
        int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(clipRect.height())));
        // The source itself is returned when the frame covers it whole; doClip depends on this
        // identity check.
        if (left == 0 && top == 0 && width == source.getWidth() && height == source.getHeight()) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    /** Puts a text sticker in the middle of the picture; an empty one opens the text editor at once. */
    public void addStickerText(CTImageEditText text) {
        if (text == null) {
            return;
        }
        final TextView sticker = new TextView(getContext());
        // The tag holds the model; editSticker, checkSavedNullSticker and saveBitmap read it back.
        sticker.setTag(text);
        sticker.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        sticker.setHint("点击输入文字");
        sticker.setHintTextColor(0x99FFFFFF);
        int pad = (int) dp(6);
        sticker.setPadding(pad, pad, pad, pad);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) dp(1), Color.WHITE);
        sticker.setBackground(frame);
        bindSticker(sticker, text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(sticker, params);
        // The sticker's size is known only after layout, so centring is posted to run after the
        // next layout pass.
        sticker.post(new Runnable() {
            @Override
            public void run() {
                sticker.setX((getWidth() - sticker.getWidth()) / 2f);
                sticker.setY((getHeight() - sticker.getHeight()) / 2f);
            }
        });
        // Each sticker gets its own listener instance, so each keeps its own drag state.
        sticker.setOnTouchListener(new StickerTouch());
        stickers.add(sticker);
        if (captureLister != null) {
            captureLister.onStickerShow();
            captureLister.doAction();
        }
        // A sticker added with no text opens the dialog straight away.
        if (text.isEmpty()) {
            editSticker(sticker);
        }
    }

    private static void bindSticker(TextView sticker, CTImageEditText text) {
        sticker.setText(text.getText());
        sticker.setTextColor(text.getColor());
    }

    private void editSticker(final TextView sticker) {
        CTImageEditText text = (CTImageEditText) sticker.getTag();
        // The dialog edits this same model object in place; on confirm the sticker view is
        // refreshed from it.
        new CTImageEditTextEditDialog(getContext(), text, new CTImageEditTextEditDialog.OnTextEditedListener() {
            @Override
            public void onTextEdited(CTImageEditText edited) {
                bindSticker(sticker, edited);
                if (captureLister != null) {
                    captureLister.doAction();
                }
            }
        }).show();
    }

    /** Drags a sticker; a tap without a drag edits its text. */
    private class StickerTouch implements OnTouchListener {
        private float downX;
        private float downY;
        private boolean dragged;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the finger's offset from the sticker's origin in screen coordinates,
                    // so the sticker keeps its grip point instead of jumping under the finger.
                    downX = event.getRawX() - v.getX();
                    downY = event.getRawY() - v.getY();
                    dragged = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getRawX() - downX;
                    float y = event.getRawY() - downY;
                    // A single move of more than 4 dp from the sticker's current position marks
                    // the gesture as a drag, and the flag stays set until the next down event.
                    dragged = dragged || Math.hypot(x - v.getX(), y - v.getY()) > dp(4);
                    v.setX(x);
                    v.setY(y);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Tapping a sticker opens its editor only in TEXT mode.
                    if (!dragged && mode == CTImageEditMode.TEXT) {
                        editSticker((TextView) v);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    public void removeLastStickerView() {
        if (!stickers.isEmpty()) {
            // Stickers are removed newest first.
            removeView(stickers.remove(stickers.size() - 1));
        }
        if (captureLister != null) {
            captureLister.doAction();
        }
    }

    public void clearAllStickerView() {
        removeStickers();
    }

    private void removeStickers() {
        for (TextView sticker : stickers) {
            removeView(sticker);
        }
        stickers.clear();
    }

    public int getAllStickerViewSize() {
        return stickers.size();
    }

    /** Drops the stickers that hold no text. */
    public void checkSavedNullSticker() {
        // Walking backwards means a removal does not shift the indices still to be visited.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            TextView sticker = stickers.get(i);
            if (((CTImageEditText) sticker.getTag()).isEmpty()) {
                removeView(sticker);
                stickers.remove(i);
            }
        }
    }

    /** The picture with every edit baked in (strokes, stickers, and the crop frame in crop mode); null without a picture. */
    public Bitmap saveBitmap() {
        if (image == null) {
            return null;
        }
        // The result is drawn at the picture's own resolution, not the view's.
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawEdits(canvas);
        // Stickers are sized in view pixels, so they are scaled by 1 over the picture scale to
        // keep their on-screen size relative to the picture. At scale 0.5 they are drawn twice as
        // large in picture pixels.
        float scale = 1f / imageScale();
        for (TextView sticker : stickers) {
            if (((CTImageEditText) sticker.getTag()).isEmpty()) {
                continue;
            }
            // The sticker's top-left corner is stored in view pixels and mapped through the
            // inverse matrix into the picture.
            float[] origin = toImage(sticker.getX(), sticker.getY());
            Drawable background = sticker.getBackground();
            // The white frame is taken off while drawing so it is not baked into the picture, then
            // put back for display.
            sticker.setBackground(null);
            canvas.save();
            canvas.translate(origin[0], origin[1]);
            canvas.scale(scale, scale);
            sticker.draw(canvas);
            canvas.restore();
            sticker.setBackground(background);
        }
        if (mode == CTImageEditMode.CLIP) {
            // In crop mode the baked result is also cut to the frame.
            result = cropToFrame(result);
        }
        return result;
    }
}
