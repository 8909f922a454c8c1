/*
 * Picks images from the device gallery, copies them into app storage and filters them by pixel
 * size and file size. startPicker chooses among three picker intents by platform level and by
 * which one can be started. When the result returns, getPickedPaths turns its URIs into local file
 * paths, and validateImages or validateImageList keep the paths that pass checkImageQuality and
 * collect the first rejection text. createPickerIntent and getResultPaths are the two ends of the
 * round trip through SystemGalleryProxyActivity. Every method first reads the static $flashChange
 * field; when it is non-null, the call and its arguments go to _access$dispatch, and that result
 * is returned instead of running the body below.
 */
package com.syvero.hotel.common.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GalleryHelper {
    public static volatile transient FlashChange $flashChange;
    public static final long serialVersionUID = -4910113421462935895L;


    /**
     * Builds the intent that opens SystemGalleryProxyActivity, whose onCreate reads back these two
     * extra keys. maxCount is raised to at least 1, so 0 or -5 becomes 1. eventId is the code the
     * result bundle is later posted under.
     */
    @NonNull
    public static Intent createPickerIntent(@NonNull Context context, int maxCount, int eventId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Intent) change._access$dispatch("a.(Landroid/content/Context;II)Landroid/content/Intent;", context, maxCount, eventId);
        }

        Intent intent = new Intent(context, SystemGalleryProxyActivity.class);
        intent.putExtra("extra_max_count", Math.max(1, maxCount));
        intent.putExtra("extra_event_id", eventId);
        return intent;
    }

    /**
     * The result arrives in activity.onActivityResult with requestCode. On API 33 and above the
     * system photo picker is tried first. If starting it throws, the code falls back to
     * ACTION_PICK on external images. If that also throws, it uses ACTION_GET_CONTENT with the
     * openable category, and an exception from this last attempt is not caught here. Multiple
     * selection is requested only when the clamped count is above 1.
     */
    public static void startPicker(@NonNull Activity activity, int maxCount, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;II)V", activity, maxCount, requestCode);
            return;
        }

        int safeMaxCount = Math.max(1, maxCount);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent photoPicker = new Intent(MediaStore.ACTION_PICK_IMAGES);
            photoPicker.setType("image/*");
            photoPicker.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            // Without the max extra the photo picker selects a single image; it accepts only values above 1.
            if (safeMaxCount > 1) {
                photoPicker.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, safeMaxCount);
            }
            try {
                activity.startActivityForResult(photoPicker, requestCode);
                return;
            } catch (Exception ignored) {
                // Fall back to the legacy pick intent below.
            }
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, safeMaxCount > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, safeMaxCount > 1);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * True only for a single-image request on API 33 or newer, the level after S_V2. maxCount is
     * not clamped here, so 0 and 2 both give false on any version.
     */
    public static boolean supportsPhotoPicker(int maxCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.(I)Z", maxCount);
        }

        return maxCount == 1
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2;
    }

    /**
     * URIs come from extractUris, capped at maxCount (at least 1). Each URI is copied by
     * copyUriToCache with its list position as the index. Copies that return null or empty are
     * dropped, so the array can be shorter than the selection, and it is empty when data is null.
     */
    @NonNull
    public static String[] getPickedPaths(@NonNull Context context, @Nullable Intent data, int maxCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String[]) change._access$dispatch("a.(Landroid/content/Context;Landroid/content/Intent;I)[Ljava/lang/String;", context, data, maxCount);
        }

        int safeMaxCount = Math.max(1, maxCount);
        List<Uri> uriList = extractUris(data, safeMaxCount);
        List<String> resultPaths = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            String copiedPath = copyUriToCache(context, uriList.get(i), i);
            if (copiedPath != null && copiedPath.length() > 0) {
                resultPaths.add(copiedPath);
            }
        }
        return resultPaths.toArray(new String[0]);
    }

    /**
     * A null or empty array returns an empty list with no message. Otherwise the array is wrapped
     * as a fixed-size list view and handed to validateImageList.
     */
    @NonNull
    public static SelectionResult validateImages(@Nullable String[] paths, int maxCount, int minWidth, int minHeight, double maxMegaByte, int rule) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SelectionResult) change._access$dispatch("a.([Ljava/lang/String;IIIDI)Lcom/syvero/hotel/common/gallery/a$a;", paths, maxCount, minWidth, minHeight, maxMegaByte, rule);
        }

        if (paths == null || paths.length == 0) {
            return new SelectionResult(new ArrayList<>(), null);
        }
        return validateImageList(Arrays.asList(paths), maxCount, minWidth, minHeight, maxMegaByte, rule);
    }

    /**
     * Walks the paths in order and keeps each one that checkImageQuality accepts, stopping once
     * safeMaxCount paths are kept; later paths are never checked. For example, maxCount 0 becomes
     * 1, so with paths [bad, good, good] the result is [good] with bad's message, and the third
     * path is never read.
     */
    @NonNull
    public static SelectionResult validateImageList(@Nullable List<String> paths, int maxCount, int minWidth, int minHeight, double maxMegaByte, int rule) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SelectionResult) change._access$dispatch("a.(Ljava/util/List;IIIDI)Lcom/syvero/hotel/common/gallery/a$a;", paths, maxCount, minWidth, minHeight, maxMegaByte, rule);
        }

        List<String> validPaths = new ArrayList<>();
        String firstMessage = null;
        if (paths == null || paths.isEmpty()) {
            return new SelectionResult(validPaths, null);
        }

        int safeMaxCount = Math.max(1, maxCount);
        for (String path : paths) {
            if (validPaths.size() >= safeMaxCount) {
                break;
            }
            int checkResult = checkImageQuality(path, minWidth, minHeight, maxMegaByte, rule);
            if (checkResult == 0) {
                validPaths.add(path);
            } else if (firstMessage == null) {
                // buildQualityMessage returns null for codes it does not know, in which case a
                // later rejection can still supply the message.
                firstMessage = buildQualityMessage(checkResult, minWidth, minHeight, maxMegaByte);
            }
        }
        return new SelectionResult(validPaths, firstMessage);
    }

    /**
     * Reads the result_paths list that SystemGalleryProxyActivity.finishWithResult puts in its
     * posted bundle. A null bundle, a missing key or an empty list all give an empty array, never
     * null.
     */
    @NonNull
    public static String[] getResultPaths(@Nullable Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String[]) change._access$dispatch("a.(Landroid/os/Bundle;)[Ljava/lang/String;", bundle);
        }

        if (bundle == null) {
            return new String[0];
        }
        java.util.ArrayList<String> list = bundle.getStringArrayList("result_paths");
        if (list == null || list.isEmpty()) {
            return new String[0];
        }
        return list.toArray(new String[0]);
    }

    /**
     * Multi-select results carry ClipData, which takes precedence over getData when both are
     * present. The cap is applied before video URIs are skipped. For example, three items with
     * maxCount 2 and a video as the second item yield only one URI.
     */
    @NonNull
    private static List<Uri> extractUris(@Nullable Intent data, int maxCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<Uri>) change._access$dispatch("a.(Landroid/content/Intent;I)Ljava/util/List;", data, maxCount);
        }

        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;

        if (data.getClipData() != null) {
            int count = Math.min(data.getClipData().getItemCount(), maxCount);
            for (int i = 0; i < count; i++) {
                Uri uri = data.getClipData().getItemAt(i).getUri();
                if (uri != null && isNotVideoUri(uri)) {
                    uris.add(uri);
                }
            }
            return uris;
        }
        Uri uri = data.getData();
        if (uri != null && isNotVideoUri(uri)) {
            uris.add(uri);
        }
        return uris;
    }

    /**
     * Returns the absolute path of the copy inside system_gallery under the app's external
     * Pictures directory. It returns null when the type check fails, when that directory is
     * unavailable or cannot be created, when the stream cannot be opened, or when any exception
     * occurs while copying.
     */
    @Nullable
    private static String copyUriToCache(@NonNull Context context, @NonNull Uri sourceUri, int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;I)Ljava/lang/String;", context, sourceUri, index);
        }

        if (!isImageUri(context, sourceUri)) {
            return null;
        }

        File cacheFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (cacheFolder == null) return null;

        File galleryFolder = new File(cacheFolder, "system_gallery");
        if (!galleryFolder.exists() && !galleryFolder.mkdirs()) return null;

        // Several copies in one getPickedPaths call can share a millisecond, so the caller's index
        // keeps their names distinct. The .jpg suffix is fixed whatever the source format.
        String fileName = "gallery_" + System.currentTimeMillis() + "_" + index + ".jpg";
        File outputFile = new File(galleryFolder, fileName);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(sourceUri);
            if (inputStream == null) return null;
            outputStream = new FileOutputStream(outputFile);

            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            return outputFile.getAbsolutePath();
        } catch (Exception ignored) {
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Null-safe close that swallows IOException, so cleanup in a finally block cannot replace the
     * method's return value.
     */
    private static void closeQuietly(@Nullable InputStream inputStream) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/io/InputStream;)V", inputStream);
            return;
        }

        if (inputStream == null) return;
        try {
            inputStream.close();
        } catch (IOException ignored) {
            // ignore
        }
    }

    /**
     * Same as the InputStream overload, used for the copy target.
     */
    private static void closeQuietly(@Nullable FileOutputStream outputStream) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/io/FileOutputStream;)V", outputStream);
            return;
        }

        if (outputStream == null) return;
        try {
            outputStream.close();
        } catch (IOException ignored) {
            // ignore
        }
    }

    /**
     * Judges by the URI text alone and ignores case. It rejects any URI containing /video/ or
     * starting with the external video prefix, and an empty string also returns false. A URI
     * without these markers passes even when its content is not an image.
     */
    private static boolean isNotVideoUri(@NonNull Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.(Landroid/net/Uri;)Z", uri);
        }

        String uriText = uri.toString();
        if (TextUtils.isEmpty(uriText)) {
            return false;
        }
        String lowerCaseUri = uriText.toLowerCase();
        return !lowerCaseUri.contains("/video/") && !lowerCaseUri.startsWith("content://media/external/video");
    }

    /**
     * When the content resolver reports a MIME type, that type decides the answer, so video/mp4
     * fails and image/png passes. When the type is null or empty, the code falls back to the text
     * test in isNotVideoUri.
     */
    private static boolean isImageUri(@NonNull Context context, @NonNull Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;)Z", context, uri);
        }

        String mimeType = context.getContentResolver().getType(uri);
        if (!TextUtils.isEmpty(mimeType)) {
            return mimeType.startsWith("image/");
        }
        return isNotVideoUri(uri);
    }

    // Returns 0 when the image is accepted, otherwise an error code understood by buildQualityMessage.
    private static int checkImageQuality(@Nullable String imagePath, int minWidth, int minHeight, double maxMegaByte, int rule) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Ljava/lang/String;IIDI)I", imagePath, minWidth, minHeight, maxMegaByte, rule)).intValue();
        }

        // A missing path or file is reported with code 2, the same code as a size failure.
        if (TextUtils.isEmpty(imagePath)) {
            return 2;
        }
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            return 2;
        }

        long fileSize = imageFile.length();
        int[] imageSize = readImageSize(imagePath);
        int imageWidth = imageSize[0];
        int imageHeight = imageSize[1];

        boolean fileTooLarge = isFileTooLarge(fileSize, maxMegaByte);
        boolean normalSizeOk = imageWidth >= minWidth && imageHeight >= minHeight;

        // When rule is above 0, the first check accepts either orientation. Failing both
        // orientations or exceeding the byte limit gives 1; otherwise the unrotated dimensions
        // must still pass, or the result is 2. For example, an image of 800x600 under the limit,
        // checked against a minimum of 600x800, gives 2. With rule 0 or below, any failure gives
        // 2.
        if (rule > 0) {
            if (!isSizeTooSmall(imageWidth, imageHeight, minWidth, minHeight) && !fileTooLarge) {
                return normalSizeOk ? 0 : 2;
            }
            return 1;
        }
        return normalSizeOk && !fileTooLarge ? 0 : 2;
    }

    /**
     * Decodes only the header, so no pixel memory is allocated. When the file cannot be decoded,
     * BitmapFactory sets outWidth to -1, which fails any non-negative minimum.
     */
    private static int[] readImageSize(@NonNull String imagePath) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (int[]) change._access$dispatch("a.(Ljava/lang/String;)[I", imagePath);
        }

        int[] imageSize = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        imageSize[0] = options.outWidth;
        imageSize[1] = options.outHeight;
        return imageSize;
    }

    /**
     * Codes 2 and 1 each have a text with and without the size-limit part. The choice follows
     * whether maxMegaByte is positive, matching isFileTooLarge, which treats a non-positive limit
     * as no limit. Code 2 joins the dimensions with * and code 1 with x. Any other code, including
     * 0, returns null.
     */
    @Nullable
    private static String buildQualityMessage(int errorCode, int minWidth, int minHeight, double maxMegaByte) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(IIID)Ljava/lang/String;", errorCode, minWidth, minHeight, maxMegaByte);
        }

        switch (errorCode) {
            case 2:
                if (maxMegaByte > 0.0) {
                    return String.format(Locale.getDefault(), "照片质量不合规，需大于%s像素，且大小不超过%sM", minWidth + "*" + minHeight, formatSize(maxMegaByte));
                }
                return String.format(Locale.getDefault(), "照片质量不合规，需大于%s像素", minWidth + "*" + minHeight);

            case 1:
                if (maxMegaByte > 0.0) {
                    return String.format(Locale.getDefault(), "照片质量不合规。请确保图片分辨率至少为%s像素，且小于%sMB。", minWidth + "x" + minHeight, formatSize(maxMegaByte));
                }
                return String.format(Locale.getDefault(), "照片质量不合规。请确保图片分辨率至少为%s像素。", minWidth + "x" + minHeight);

            default:
                return null;
        }
    }

    /**
     * Whole values print without a decimal point, so 2.0 gives 2 while 1.5 stays 1.5.
     */
    @NonNull
    private static String formatSize(double megaByte) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(D)Ljava/lang/String;", megaByte);
        }

        if (Math.rint(megaByte) == megaByte) {
            return String.valueOf((long) megaByte);
        }
        return String.valueOf(megaByte);
    }

    /**
     * True only when the image fails the minimum in both orientations. For example, 600x800
     * against a minimum of 800x600 passes when swapped and returns false.
     */
    private static boolean isSizeTooSmall(int imageWidth, int imageHeight, int minWidth, int minHeight) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.(IIII)Z", imageWidth, imageHeight, minWidth, minHeight);
        }

        boolean normalSizeOk = imageWidth >= minWidth && imageHeight >= minHeight;
        boolean normalSizeOkSwapped = imageWidth >= minHeight && imageHeight >= minWidth;
        return !(normalSizeOk || normalSizeOkSwapped);
    }

    /**
     * A non-positive limit disables the check. Megabytes are converted with 1024*1024, so a limit
     * of 2.0 allows up to 2097152 bytes and a file of 2097153 bytes is too large.
     */
    private static boolean isFileTooLarge(long fileSizeInBytes, double maxMegaByte) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.(JD)Z", fileSizeInBytes, maxMegaByte);
        }

        return maxMegaByte > 0.0 && fileSizeInBytes > maxMegaByte * 1024.0 * 1024.0;
    }

    /**
     * Holds the kept paths and the first rejection message. The message is null when nothing was
     * rejected or the error code had no text. The constructor stores the given list itself.
     */
    public static final class SelectionResult {

        public static volatile transient FlashChange $flashChange;
        public static final long serialVersionUID = 4559683661268249612L;
        @NonNull
        public final List<String> paths;
        @Nullable
        public final String message;

        public SelectionResult(@NonNull List<String> paths, @Nullable String message) {
            this.paths = paths;
            this.message = message;
        }
    }

}
