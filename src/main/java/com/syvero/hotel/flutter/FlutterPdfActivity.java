/*
 * Lets the user pick a PDF through the system content picker and passes its name and URI to the
 * rest of the app as an event-bus message with a bundle. onCreate reads limits from the launching
 * intent and then checks storage or media permission. Once permission is granted, selectPDF
 * launches the picker, and its result returns in onActivityResult under the same request code. A
 * picked file is rejected if its display name lacks a pdf extension or its size exceeds the
 * configured megabyte limit.
 */
package com.syvero.hotel.flutter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.WindowManager;

import app.toast2.ToastHelper;
import unnamed.EventBusHelper;

import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.core.EasyPermissions;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.tav.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterPdfActivity extends BaseActivity {
    /**
     * Key under which the result map is stored in the posted bundle.
     */
    public static final String RESULT_DATA_EXTRA_PDF_KEY = "pdf";

    private final String permissionStr = "";
    /**
     * One request code serves both the permission request and the picker launch, so the permission
     * callbacks and onActivityResult all match on it.
     */
    private static final int REQUEST_CODE_PERMISSION_PDF = 300;

    /**
     * Size limit in megabytes, converted to bytes in onActivityResult; parseIntent replaces it
     * only with a positive extra.
     */
    private double imageMaxMegabytes = 10;//控制图片大小，默认最大10M
    private int selectCount = 1;//控制图片选择数量，默认1张

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Limits are read before the permission check, because that check may open the picker at
        // once.
        parseIntent();
        checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Forward results to EasyPermissions
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PDF) {
            selectPDF();
        }
        // The picker is launched before the call is passed on to the superclass.
        super.onPermissionsGranted(requestCode, perms);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PDF) {
            // A permanent denial can no longer be requested again, so a dialog offers the settings
            // screen instead; either button finishes the activity.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                AlertDialog dialog = AlertDialogHelper.createConfirmDialog(this, "", getString(R.string.btn_setting), v -> {
                            openAppSetting();
                            dismissPdf();
                        }, getString(android.R.string.cancel),
                        v -> dismissPdf());
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                dismissPdf();
            }
        }
    }

    private void checkPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // On API 33 and above, the two storage permissions are replaced by the single media-images
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES};
        }
        // When this check is true the picker opens directly; otherwise the request result arrives
        // in onPermissionsGranted or onPermissionsDenied.
        boolean fileManagerPermission = EasyPermissions.a(this, perms);
        if (fileManagerPermission) {
            selectPDF();
        } else {
            EasyPermissions.requestPermissions(this, "", REQUEST_CODE_PERMISSION_PDF, perms);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            dismissPdf();
            return;
        }

        int selectCount = intent.getIntExtra("selectCount", 0);//能选择的最大图片数量
        double maxImageMegabytes = intent.getDoubleExtra("maxImageMegabytes", 0);//单张图片最大大小，单位M


        // Zero or negative values keep the field defaults, and so do absent extras, which read as
        // 0; for example, maxImageMegabytes 0 leaves the 10 MB limit.
        if (selectCount > 0) {
            this.selectCount = selectCount;
        }
        if (maxImageMegabytes > 0) {
            this.imageMaxMegabytes = maxImageMegabytes;
        }
    }

    private void selectPDF() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for content that can be opened as a
        // stream, filtered to the PDF MIME type.
        startActivityForResult(intent, REQUEST_CODE_PERMISSION_PDF);
    }

    @SuppressLint("Recycle")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a PDF is picked
        if (requestCode == REQUEST_CODE_PERMISSION_PDF && resultCode == RESULT_OK) {
            try {
                // Get the PDF uri from data
                Uri uri = data.getData();
                // The query is used only to read the display name, from which the name and
                // extension are split.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    cursor.moveToFirst();
                    String nameAndExtension = cursor.getString(nameIndex);
                    cursor.close();

                    String name = getFileNameNoExtension(nameAndExtension);
                    String extension = getFileExtension(nameAndExtension);
                    // The comparison is case sensitive, so a name ending in ".PDF" is rejected
                    // here.
                    if (!extension.equals("pdf")) {
                        ToastHelper.showToast(getContext(), "");
                        finish();
                        return;
                    }

                    String path = UriFileUtil.getFilePathFromUri(getContext(), uri);
                    File file = new File(path);

                    // Example: the default 10 MB limit gives 10 * 1024 * 1024 = 10485760 bytes, so
                    // a file of 10485761 bytes is rejected.
                    double maxAllowedSize = imageMaxMegabytes * 1024.0 * 1024.0;
                    if (file.length() > maxAllowedSize) {
                        ToastHelper.showToast(getContext(), "" + imageMaxMegabytes + "");
                        finish();
                        return;
                    }
                    // The map carries the name without its extension and the original URI, not the
                    // resolved file path.
                    Map<String, Object> param = new HashMap<>(2);
                    param.put("pdfName", name);
                    param.put("uri", uri);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(RESULT_DATA_EXTRA_PDF_KEY, (HashMap<String, Object>) param);
                    EventBusHelper.postMessageWithBundle(190, bundle);
                    dismissPdf();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissPdf();
            }
        } else {
            finish();
        }
    }

    /**
     * Always finishes the activity and returns false.
     */
    private boolean dismissPdf() {
        finish();
        return false;
    }

    /**
     * Strips the directory part and the last extension: "a/report.v2.pdf" gives "report.v2", a
     * name without a dot is returned whole, and "a.b/c" gives "c" because that dot lies before the
     * separator.
     */
    private String getFileNameNoExtension(String nameAndExtension) {
        if (nameAndExtension.isEmpty()) {
            return "";
        }

        int extensionIndex = nameAndExtension.lastIndexOf('.');
        int fileNameStartIndex = nameAndExtension.lastIndexOf(File.separator);

        if (fileNameStartIndex == -1) {
            return extensionIndex != -1 ? nameAndExtension.substring(0, extensionIndex) : nameAndExtension;
        }

        if (extensionIndex != -1 && fileNameStartIndex <= extensionIndex) {
            return nameAndExtension.substring(fileNameStartIndex + 1, extensionIndex);
        }

        return nameAndExtension.substring(fileNameStartIndex + 1);
    }

    /**
     * Returns the text after the last dot only when that dot follows the last separator: "doc.pdf"
     * gives "pdf", while "a.b/c" and "readme" give "".
     */
    private static String getFileExtension(String nameAndExtension) {
        if (nameAndExtension.isEmpty()) {
            return "";
        }

        int extensionIndex = nameAndExtension.lastIndexOf('.');
        int fileNameStartIndex = nameAndExtension.lastIndexOf(File.separator);

        return (extensionIndex != -1 && fileNameStartIndex < extensionIndex) ? nameAndExtension.substring(extensionIndex + 1) : "";
    }
}
