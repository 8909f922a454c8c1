/*
 * Lets the user pick up to a caller-set number of device images for a comment and returns their
 * paths to the caller. startMeForResult packs the limit, optional size bounds and preselected
 * paths into the intent; onCreate reads them, sets up views, then loads every external image's
 * path, width and height from MediaStore on a background thread and hands the list through
 * mHandler to handleMsg, which builds the grid adapter. Grid taps toggle paths in
 * selectedDataList, which both the adapter and the OK button count read. OK returns the list under
 * "dataList", while cancel, back and the header arrow finish without a result.
 */
package com.syvero.hotel.business.profile.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.adapter.AlbumGridAdapter;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 评论图片选择
 */

public class Album4CommentActivity extends BaseActivity {
    private final static String PIC_LIST = "pic_list";
    private final static String SIZE = "size";
    private final static String MAX_HEIGHT = "maxHeight";
    private final static String MAX_WIDTH = "maxWidth";
    private static final String HIDE_INTEGRAL = "hide_integral";
    private static final long serialVersionUID = 1L;

    /**
     * Replaced by the caller's list in getIntentData, then passed to the adapter at creation and
     * after every tap, so edits here are what the grid and the returned result see.
     */
    private ArrayList<String> selectedDataList = new ArrayList<String>();
    private ArrayList<ImageItem2> allPicList;
    private TextView okButton, integralTextView;
    private GridView gridView;
    private AlbumGridAdapter gridImageAdapter;
    /**
     * Selection limit; stays 10 when the caller sends no size extra.
     */
    private int size = 10;
    /**
     * Both bounds default to 0, which turns off the size filter in the click handler.
     */
    private int maxHeight;
    private int maxWidth;
    private TJCommonHeader commonHeader;

    /**
     * @param fgActivity 上下文
     * @param size       可以选择的数量
     * @param data       已经选择了的数据
     */
    public static void startMeForResult(Activity fgActivity, int size, ArrayList<String> data, int requestCode
            , int maxHeight, int maxWidth) {
        Intent intent = new Intent(fgActivity, Album4CommentActivity.class);
        intent.putExtra(SIZE, size);
        intent.putExtra(MAX_HEIGHT, maxHeight);
        intent.putExtra(MAX_WIDTH, maxWidth);
        intent.putStringArrayListExtra(PIC_LIST, data);
        fgActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param fgActivity 上下文
     * @param size       可以选择的数量
     * @param data       已经选择了的数据
     */
    public static void startMeForResult(Activity fgActivity, int size, ArrayList<String> data, int requestCode, boolean hideIntegral
            , int maxHeight, int maxWidth) {
        Intent intent = new Intent(fgActivity, Album4CommentActivity.class);
        intent.putExtra(SIZE, size);
        intent.putExtra(MAX_HEIGHT, maxHeight);
        intent.putExtra(MAX_WIDTH, maxWidth);
        // Only this overload sets the flag that hides the integral text in init; the other leaves
        // it absent, which reads as false.
        intent.putExtra(HIDE_INTEGRAL, hideIntegral);
        intent.putStringArrayListExtra(PIC_LIST, data);
        fgActivity.startActivityForResult(intent, requestCode);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        size = intent.getIntExtra(SIZE, 10);
        maxHeight = intent.getIntExtra(MAX_HEIGHT, 0);
        maxWidth = intent.getIntExtra(MAX_WIDTH, 0);
        // An empty list is used when the caller passed no list.
        selectedDataList = intent.getStringArrayListExtra(PIC_LIST);
        if (selectedDataList == null) {
            selectedDataList = new ArrayList<String>();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492894);
        getIntentData();
        init();
        initHeader();
        // MediaStore is queried off the main thread; views are touched only after the result comes
        // back through mHandler.
        new Thread() {
            public void run() {
                ArrayList<ImageItem2> allPicList = getAllPic();
                // An empty gallery sends no message, so no adapter is ever set and the grid stays
                // empty.
                if (!allPicList.isEmpty()) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = allPicList;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
        initListener();
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setButtonsWithRightTitle(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "所有图片");
    }

    private void init() {
        gridView = (GridView) findViewById(R.id.myGrid);
        okButton = (TextView) findViewById(R.id.ok_button);
        integralTextView = (TextView) findViewById(R.id.integral_textview);
        if (getIntent() != null && getIntent().getBooleanExtra(HIDE_INTEGRAL, false)) {
            integralTextView.setVisibility(View.GONE);
        }

        initSelectImage();
    }

    public void handleMsg(Message msg) {
        allPicList = (ArrayList<ImageItem2>) msg.obj;
        // The list is reversed in place before the adapter gets it, so click positions index this
        // reversed order, the same list the adapter shows.
        Collections.reverse(allPicList);
        gridImageAdapter = new AlbumGridAdapter(Album4CommentActivity.this, allPicList, selectedDataList, maxWidth, maxHeight);
        gridView.setAdapter(gridImageAdapter);
        gridImageAdapter.notifyDataSetChanged();
    }

    private void initSelectImage() {
        if (selectedDataList == null) {
            return;
        }
        // Sets the OK label for any paths the caller preselected, before the user taps anything.
        setCount();
    }

    private void setCount() {
        if (selectedDataList.size() == 0) {
            okButton.setText("确定");
        } else {
            // With 3 of 9 chosen the button reads 确定(3/9).
            okButton.setText("确定(" + selectedDataList.size() + "/" + size + ")");
        }
    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ImageItem2 imageItem = allPicList.get(position);
                String path = imageItem.path;
                // Size filtering applies only when both bounds are positive; an image wider or
                // taller than either bound is ignored without feedback.
                if (maxWidth > 0 && maxHeight > 0) {
                    if (imageItem.width > maxWidth || imageItem.height > maxHeight) {
                        return;
                    }
                }
                BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
                bitmapOption.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(path, bitmapOption);
                // A tap on a selected image deselects it; a new image is added only below the
                // limit, so with size 9 and 9 chosen a tenth tap shows 最多可上传9张 and changes
                // nothing.
                if (!selectedDataList.contains(path)) {
                    if (selectedDataList.size() < size) {
                        selectedDataList.add(path);
                    } else {
                        ToastMaker.makeText(Album4CommentActivity.this, String.format("最多可上传%d张", size), Toast.LENGTH_LONG).show();
                    }
                } else {
                    selectedDataList.remove(path);
                }
                setCount();
                // The adapter gets the updated selection after every tap so its display follows
                // the list.
                gridImageAdapter.updateData(allPicList, selectedDataList);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                Intent data = new Intent();
                Bundle bundles = new Bundle();
                // The caller reads the chosen paths from the "dataList" key in the result intent.
                bundles.putStringArrayList("dataList", selectedDataList);
                data.putExtras(bundles);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, dropping any selection made
     * here.
     */
    public void onBackPressed() {
        finish();
    }

    private ArrayList<ImageItem2> getAllPic() {
        ArrayList<ImageItem2> dataList = new ArrayList<>();
        // Column order here fixes the indexes 0, 1 and 2 read below.
        String[] projImage = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projImage, null, null, null);
        // A null cursor yields an empty list, which onCreate's thread treats as nothing to show.
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                // 获取图片的路径
                String path = mCursor.getString(0);
                int width = mCursor.getInt(1);
                int height = mCursor.getInt(2);

                ImageItem2 item = new ImageItem2();
                item.width = width;
                item.path = path;
                item.height = height;
                dataList.add(item);
            }
        }
        return dataList;
    }

    /**
     * One gallery image as read from a MediaStore row: file path plus the width and height the
     * store reports.
     */
    public static class ImageItem2 {
        public String path;
        public int width;
        public int height;
    }
}
