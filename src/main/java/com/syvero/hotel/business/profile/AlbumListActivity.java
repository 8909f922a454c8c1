/*
 * Lists the device's image folders. onCreate reads "dataList" and "isOne" from the intent, then a
 * background thread queries MediaStore for all image paths, grouped by parent directory, and posts
 * the map to a main-thread Handler. The Handler builds one Album per folder from its name, first
 * image and count, then fills the list. Tapping a row opens Album4CommentActivity for a result
 * with a limit of 1 or 10. When that returns OK, its "dataList" is passed back as this activity's
 * result and the activity finishes.
 */
package com.syvero.hotel.business.profile;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.Album;
import com.syvero.hotel.business.profile.comment.activity.Album4CommentActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AlbumAdapter;

/**
 * 获取系统相册列表
 */
public class AlbumListActivity extends BaseActivity {
    private TextView cancle_button;
    private ListView albumList;
    private ArrayList<String> dataList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_list_layout);
        init();
        // The MediaStore query runs off the main thread; only list building and UI work happen in
        // the Handler.
        new Thread() {

            public void run() {
                HashMap<String, List<String>> photo_list = getAllPic();
                // With no images no message is sent and the list stays empty.
                if (!photo_list.isEmpty()) {
                    Message msg = handler.obtainMessage();
                    msg.obj = photo_list;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    private boolean isOne = false;

    private void init() {
        cancle_button = (TextView) findViewById(R.id.cancle_button);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        albumList = (ListView) findViewById(R.id.albumList);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras or getExtras is null and this throws; dataList is
        // replaced by whatever list the caller passed.
        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
        isOne = bundle.getBoolean("isOne", false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On any result other than RESULT_OK nothing happens and the folder list stays open.
        if (resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            ArrayList<String> dataList1 = (ArrayList<String>) b.getSerializable("dataList");
            Intent it = new Intent();
            Bundle b1 = new Bundle();
            b1.putStringArrayList("dataList", dataList1);
            it.putExtras(b1);
            setResult(RESULT_OK, it);
            finish();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            final List<Album> albums = new ArrayList<Album>();

            // The cast holds because getAllPic builds a LinkedHashMap, so folders appear in the
            // order the cursor first met them.
            final LinkedHashMap<String, List<String>> photo_list = (LinkedHashMap<String, List<String>>) msg.obj;
            Set<Map.Entry<String, List<String>>> set = photo_list.entrySet();
            for (Iterator<Map.Entry<String, List<String>>> itr = set.iterator(); itr.hasNext(); ) {
                Map.Entry<String, List<String>> entry = itr.next();

                // get(0) cannot fail because each folder's list is created with one path. Example:
                // /a/1.jpg, /b/2.jpg, /a/3.jpg gives Album("/a/", "/a/1.jpg", "2") and
                // Album("/b/", "/b/2.jpg", "1").
                Album album = new Album(entry.getKey(), entry.getValue().get(0), String.valueOf(entry.getValue().size()));
                albums.add(album);
            }

            AlbumAdapter albumAdapter = new AlbumAdapter(AlbumListActivity.this, albums);
            albumList.setAdapter(albumAdapter);
            albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The picture picker returns the chosen paths as "dataList", which onActivityResult hands on.
                    Album4CommentActivity.startMeForResult(AlbumListActivity.this, isOne ? 1 : 10, dataList, 123, 0, 0);

                }
            });
        }
    };

    private HashMap<String, List<String>> getAllPic() {

        LinkedHashMap<String, List<String>> LinkedHashMap = new LinkedHashMap<String, List<String>>();

        // Only the DATA column is projected, so getString(0) returns the file path.
        String[] projection = {MediaStore.Images.Media.DATA};
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        // No selection or sort order is given, so every external image is returned in the
        // provider's default order.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(0);
            // 获取该图片的父路径
            String dircyory = path.substring(0, path.lastIndexOf(File.separator) + 1);

            // The first path seen for a directory starts its list; later paths are appended to it.
            if (LinkedHashMap.get(dircyory) == null) {
                List<String> imgslist = new ArrayList<String>();
                imgslist.add(path);
                LinkedHashMap.put(dircyory, imgslist);
            } else {
                LinkedHashMap.get(dircyory).add(path);
            }
        }
        mCursor.close();

        return LinkedHashMap;

    }
}
