/*
 * Lets the user pick up to a limit of local JPEG and PNG photos from a four-column grid and
 * returns the chosen file paths to the caller. openPhotoAlbum is the entry point called with a web
 * view. It checks the read-images permission, asks for it when needed and waits for the answer
 * through a page status listener, and then startPhotoAlbum launches this screen for a result on
 * the web view's activity. onCreate scans the media store for image paths and builds
 * PhotoChooserAdapter around them and the already-selected list; the adapter reports count changes
 * back through onCountChange. The confirm button returns the selection with RESULT_OK.
 */
package com.syvero.hy.plugin.photo.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.HybridManager;
import com.syvero.hy.R;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.plugin.photo.view.PhotoChooserAdapter.CountChangeListener;
import unnamed.DensityUtils;
import com.syvero.hy.utils.ImageUtils;
import com.syvero.hy.utils.PermissionUtils2;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.hy.webview.HyWebView2;

import java.io.File;
import java.util.ArrayList;

public class MultiPhotoChooserActivity extends FragmentActivity implements View.OnClickListener, CountChangeListener {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -931152886188262298L;

	private GridView gridview;
	private PhotoChooserAdapter mAdapter;
	private ImageView backBtn;
	private Button sureBtn;

	private TextView countTextView;
	private TextView tvSelectCount;
	private ArrayList<String> imageUrls;
	private ArrayList<String> selectedList;

	private View empty;

	/**
	 * Default limit; onCreate replaces it with the "maxImageNum" extra, which also defaults to 9.
	 */
	private int maxImageNum = 9;

	/**
	 * The same code is used for the permission request and for matching its answer in the listener
	 * below.
	 */
	private static final int PERMISSION_REQUEST_CODE_EXTERNAL_STORAGE = ImageUtils.getPermissionRequestCode();

	/**
	 * Does nothing without a web view. The web view's context must be an Activity, since it is
	 * cast to one both for the permission request and for launching the screen.
	 */
	public static void openPhotoAlbum(final HyWebView2 hyWebView, final ArrayList<String> selectedList, final int maxImageNum, final int requestCode,
			final PluginCallContext cxt) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openPhotoAlbum.(Lcom/syvero/hy/webview/h;Ljava/util/ArrayList;IILcom/syvero/hy/plugin/b;)V", hyWebView, selectedList, maxImageNum, requestCode, cxt);
        } else {
            if (hyWebView == null) {
                return;
            }

            final Activity activity = (Activity)hyWebView.getContext();
            String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            /**
             * permission.READ_MEDIA_IMAGES 仅适用于 Android 13（API 级别 33）或更高版本
             */
            if (Build.VERSION.SDK_INT >= 33) {
                // The permission checked here, requested below and matched in the listener is
                // chosen once by API level.
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            }

            if (PermissionUtils2.hasPermission(permission)) {
                startPhotoAlbum(hyWebView, selectedList, maxImageNum, requestCode);
            } else {
                // When the system says a rationale should be shown, a long toast explains the need
                // before the same request is made; otherwise the request goes out directly.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE_EXTERNAL_STORAGE);
                } else {
                    Toast toast = Toast.makeText(activity, "读取相册需要读取SD卡的权限", Toast.LENGTH_LONG);
                    toast.show();
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE_EXTERNAL_STORAGE);
                }

                // The permission answer arrives later, so a listener is attached to the web view
                // to continue then; it captures this call's arguments and reuses them to open the
                // album.
                hyWebView.addHyPageStatus(new HyPageStatusAdapter() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6304807869102242276L;

                    @Override
                    public void onPermissionsResult(int requestCode1, String[] permission1, int[] grantResults) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(I[Ljava/lang/String;[I)V", this, requestCode1, permission1, grantResults);
                        } else {
                            // Results for other request codes are ignored and leave this listener
                            // attached.
                            if (requestCode1 == MultiPhotoChooserActivity.PERMISSION_REQUEST_CODE_EXTERNAL_STORAGE) {
                                // grantResults[0] == 0 means PERMISSION_GRANTED; an empty array,
                                // as after a cancelled request, counts as denied.
                                if (grantResults.length > 0 && grantResults[0] == 0) {
                                    startPhotoAlbum(hyWebView, selectedList, maxImageNum, requestCode);
                                } else {
                                    Toast toastx = Toast.makeText(activity, "请您开启读取SD卡的权限，否则无法查看相册。", Toast.LENGTH_LONG);
                                    toastx.show();
                                    // On denial the web page's callback gets a failure with code
                                    // 10006, unless no call context was given.
                                    if (cxt != null) {
                                        cxt.bridge.sendResponse(cxt.webView, cxt.callbackId, false, 10006, "请您开启读取SD卡的权限，否则无法查看相册", null);
                                    }
                                }

                                // Removing itself after the matching result makes the listener
                                // one-shot, so a later permission answer does not reopen the
                                // album.
                                hyWebView.removePageStatus(this);
                            }
                        }
                    }
                });
            }

        }
	}

	/**
	 * The result comes back to the web view's activity under requestCode; with a null web view
	 * nothing is launched.
	 */
	private static void startPhotoAlbum(HyWebView2 hyWebView, ArrayList<String> selectedList, int maxImageNum, int requestCode) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startPhotoAlbum.(Lcom/syvero/hy/webview/h;Ljava/util/ArrayList;II)V", new Object[]{hyWebView, selectedList, maxImageNum, requestCode});
        } else {
            Bundle bundle = new Bundle();
            // These keys are the ones onCreate reads back.
            bundle.putStringArrayList("selectedList", selectedList);
            bundle.putInt("maxImageNum", maxImageNum);
            if (hyWebView != null) {
                Intent intent = new Intent(hyWebView.getContext(), MultiPhotoChooserActivity.class);
                intent.putExtras(bundle);
                ((Activity)hyWebView.getContext()).startActivityForResult(intent, requestCode);
            }

        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.Layout.hy_multi_photo_chooser_page);
            gridview = (GridView)findViewById(R.Id.atom_browser_gridview);
            countTextView = (TextView)findViewById(R.Id.atom_browser_textView);
            tvSelectCount = (TextView)findViewById(R.Id.atom_browser_tvSelectCount);
            sureBtn = (Button)findViewById(R.Id.atom_browser_btn_sure);
            empty = findViewById(android.R.id.empty);
            backBtn = (ImageView)findViewById(R.Id.atom_browser_btnBack);
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }

            // The selected list may be null when the caller passed none; the count then starts at
            // 0 and the adapter creates the list on the first selection.
            selectedList = bundle.getStringArrayList("selectedList");
            int countSelectedPhoto = selectedList == null ? 0 : selectedList.size();
            maxImageNum = bundle.getInt("maxImageNum", 9);
            backBtn.setOnClickListener(this);
            sureBtn.setOnClickListener(this);
            // The label beside the live count shows the limit, formatted from a string resource.
            tvSelectCount.setText("/" + this.getString(R.Strings.hy_count_of_selected_photo, Integer.valueOf(maxImageNum)));
            onCountChange(countSelectedPhoto);
            // Only the _data column, the file path, is read.
            String[] projection = new String[]{"_data", "_id"};
            imageUrls = new ArrayList();
            getImageUrls(projection, "datetaken");
            int paddingLeft = gridview.getPaddingLeft();
            int paddingRight = gridview.getPaddingRight();
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            int horSpace = DensityUtils.dpToPx(HybridManager.getInstance().getContext(), 2.0F);
            // Four columns share the width left after padding and three gaps of horSpace (2 dp in
            // pixels), with integer division dropping any remainder; for example 1080 px wide, no
            // padding and horSpace 6 px gives (1080 - 18) / 4 = 265 px per column.
            int width = (outMetrics.widthPixels - paddingLeft - paddingRight - horSpace * 3) / 4;
            gridview.setColumnWidth(width);
            gridview.setEmptyView(empty);
            // The same width is passed as the square thumbnail size, and the activity itself
            // receives count changes.
            mAdapter = new PhotoChooserAdapter(this, imageUrls, width, selectedList, maxImageNum, this);
            gridview.setAdapter(mAdapter);
            // This listener's methods only forward when $flashChange is set and otherwise do
            // nothing.
            gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1741413457220658245L;

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, view, scrollState);
                    }
                }
            });
        }
	}

	private void getImageUrls(String[] projection, String sortOrder) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getImageUrls.([Ljava/lang/String;Ljava/lang/String;)V", this, projection, sortOrder);
        } else {
            // managedQuery leaves the cursor to the activity to manage, and sorting by datetaken
            // descending lists the newest photos first.
            Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder + " DESC");
            if (cursor != null) {
                int count = cursor.getCount();

                // Each row is read inside its own try block, so a failing row is logged and
                // skipped without ending the scan.
                for(int i = 0; i < count; ++i) {
                    try {
                        cursor.moveToPosition(i);
                        String url = cursor.getString(cursor.getColumnIndex("_data"));
                        // Paths containing "com." are skipped unless they also contain
                        // "com.syvero".
                        if (!TextUtils.isEmpty(url) && (!url.contains("com.") || url.contains("com.syvero"))) {
                            File file = new File(url);
                            // Only existing regular files whose extension is all lower or all
                            // upper case jpg, jpeg or png are kept; a mixed-case name such as .Jpg
                            // is left out.
                            if (file.exists() && file.isFile() && (url.endsWith(".jpg") || url.endsWith(".JPG") || url.endsWith(".jpeg") || url.endsWith(".JPEG") || url.endsWith(".png") || url.endsWith(".PNG"))) {
                                imageUrls.add(url);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

        }
	}

	@Override
	public void onClick(View v) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
        } else if (v != null) {
            if (v.equals(sureBtn)) {
                // The list is read back from the adapter because the adapter creates a new one
                // when it started as null; it can still be null when nothing was passed in and
                // nothing was chosen.
                selectedList = mAdapter.getSelectedList();
                Bundle mBundle = new Bundle();
                mBundle.putStringArrayList("selectedList", selectedList);
                Intent intent = new Intent();
                intent.putExtras(mBundle);
                // -1 is RESULT_OK; any other clicked view, such as the back button, finishes
                // without setting a result, which the caller sees as cancelled.
                setResult(-1, intent);
                finish();
            } else {
                finish();
            }

        }
	}

	@Override
	public void onCountChange(int count) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCountChange.(I)V", this, count);
        } else {
            // Called once from onCreate with the starting count, then by the adapter after each
            // change.
            countTextView.setText(String.valueOf(count));
        }
	}

	// Gives the hot-fix runtime access to the superclass implementation.
	public void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
