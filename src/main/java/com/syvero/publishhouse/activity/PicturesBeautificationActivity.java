/*
 * Lists the non-video photos of all non-cover cells in a three-column grid, and tapping one makes
 * it the single selection. Each of the two buttons runs beautify with its own result code and
 * extra key. beautify fetches the large picture through Glide on a background thread, passes it
 * through enhance and writes a JPEG into the cache directory. Back on the UI thread, it returns a
 * copy of the photo that carries the file path. The working flag keeps a second tap from starting
 * another job while one runs.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ctrip.foundation.util.threadUtils.ThreadUtils;
import unnamed.R;

/**
 * Beautifies one uploaded photo: the picked photo is fetched, brightened, given more contrast and
 * colour, and written to a local JPEG. The photo comes back with pictureURL still naming the
 * original (so the caller finds it) and pictureLocalUrl naming the new file, under
 * "selectedHouseImageModel" with RESULT_OK, or under "chooseCoverBeautifyPicModel" with result
 * code 100 when it is also to be the cover.
 */
public class PicturesBeautificationActivity extends BaseActivity {
    /**
     * Result code of the cover button, kept apart from RESULT_OK (-1) so the caller knows the
     * photo should also become the cover.
     */
    public static final int RESULT_CHOOSE_COVER = 100;

    private String staticUrl;
    private final List<HouseImageModel> photos = new ArrayList<>();
    /**
     * Compared by reference in onBindViewHolder, so it is always one of the objects in photos.
     */
    private HouseImageModel selected;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Set in beautify and cleared in the UI-thread callback, so both happen on the main thread.
     */
    private boolean working;

    public static void startMeForResult(Activity activity, int requestCode, List<HouseCellModel> cellModelList, String staticUrl) {
        Intent intent = new Intent(activity, PicturesBeautificationActivity.class);
        intent.putExtra("cellModelList", new ArrayList<>(cellModelList));
        intent.putExtra("staticUrl", staticUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_activity_pictures_beautification);
        staticUrl = getIntent().getStringExtra("staticUrl");
        List<HouseCellModel> cells = (List<HouseCellModel>) getIntent().getSerializableExtra("cellModelList");
        if (cells != null) {
            for (HouseCellModel cell : cells) {
                // The cover cell only repeats a photo of another cell.
                if (cell == null || cell.showType == 1 || cell.imageVos == null) {
                    continue;
                }
                for (HouseImageModel image : cell.imageVos) {
                    // A photo needs a server pictureURL, since the full picture is fetched from
                    // the server; videos are left out.
                    if (image != null && !TextUtils.isEmpty(image.pictureURL) && TextUtils.isEmpty(image.videoUrl)) {
                        photos.add(image);
                    }
                }
            }
        }
        findViewById(R.id.beautify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.beautify_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautify(RESULT_OK, "selectedHouseImageModel");
            }
        });
        findViewById(R.id.beautify_as_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautify(RESULT_CHOOSE_COVER, "chooseCoverBeautifyPicModel");
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.beautify_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_item_pictures_beautification, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final HouseImageModel image = photos.get(position);
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.beautify_image);
                // The thumbnail falls back to pictureURL when there is no small picture: an image
                // with an empty smallPicURL loads staticUrl plus pictureURL.
                ImageEngine.load(staticUrl + (TextUtils.isEmpty(image.smallPicURL) ? image.pictureURL : image.smallPicURL)).centerCrop().into(imageView);
                holder.itemView.findViewById(R.id.beautify_checked).setVisibility(image == selected ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected = image;
                        // The whole list is redrawn so the check mark also leaves the row selected
                        // before.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void beautify(final int resultCode, final String key) {
        if (selected == null) {
            Toast.makeText(this, "请先选择一张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (working) {
            return;
        }
        working = true;
        // The selection is captured now, so tapping another photo during the job does not change
        // which photo is returned.
        final HouseImageModel source = selected;
        // Same fallback as the thumbnail, but using largePicURL, so the edit runs on the largest
        // picture available.
        final String url = staticUrl + (TextUtils.isEmpty(source.largePicURL) ? source.pictureURL : source.largePicURL);
        // The millisecond timestamp gives each run its own file name in the app cache directory.
        final File target = new File(getCacheDir(), "beautify_" + System.currentTimeMillis() + ".jpg");
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    // submit().get() blocks until Glide has the bitmap, which is why this runs off
                    // the UI thread; a failed load throws and leaves done false.
                    Bitmap original = Glide.with(getApplicationContext()).asBitmap().load(url).submit().get();
                    Bitmap result = enhance(original);
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        // done is true only when compress reports success; an exception from the
                        // download, enhance or the write also leaves it false, and the stream is
                        // closed either way.
                        done = result.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = done;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the outcome is checked, so after a failure the user can
                        // tap again.
                        working = false;
                        if (!ok) {
                            Toast.makeText(PicturesBeautificationActivity.this, "照片美化失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // pictureLocalUrl is set on the object returned by copy, not on source;
                        // pictureURL keeps the server path.
                        HouseImageModel model = HouseImageModel.copy(source);
                        model.pictureLocalUrl = target.getPath();
                        Intent data = new Intent();
                        data.putExtra(key, model);
                        setResult(resultCode, data);
                        finish();
                    }
                });
            }
        });
    }

    /** Raises brightness and contrast a little and the colour saturation by a fifth. */
    private static Bitmap enhance(Bitmap source) {
        // A new ARGB_8888 bitmap of the source's size, drawn at 0,0, so the filtered image covers
        // it exactly and the source is only read.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // The contrast matrix is post-concatenated after this, so contrast works on the already
        // saturated colour.
        matrix.setSaturation(1.2f);
        float contrast = 1.1f;
        // Each colour channel v becomes 1.1 × v + offset, where 128 × (1 − 1.1) + 10 = −2.8.
        // Mid-grey 128 becomes 140.8 − 2.8 = 138, ten levels brighter. 0 clamps to 0, and 255
        // gives 277.7, clamped to 255. The alpha row leaves alpha unchanged.
        float offset = 128f * (1f - contrast) + 10f;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
