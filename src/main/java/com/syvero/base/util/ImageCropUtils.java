package com.syvero.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;

/** Intents for the camera, the contact picker and the app's system settings page. */
public class ImageCropUtils {

    /** Picks a phone number from the contacts. */
    public static Intent getContactsIntent() {
        return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    }

    /** Takes a picture into output. */
    public static Intent getCameraIntent(Context context, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }

    /** This app's page in the system settings (to grant a refused permission). */
    public static Intent getAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /** The system crop screen over a content:// image, writing an aspectX:aspectY crop of outputX x outputY to output. */
    public static Intent createCropIntent(Context context, String contentUri, File output, int aspectX, int aspectY, int outputX, int outputY) {
        return cropIntent(Uri.parse(contentUri), output, aspectX, aspectY, outputX, outputY);
    }

    /** The same over an image file. */
    public static Intent createCropIntent(Context context, File source, File output, int aspectX, int aspectY, int outputX, int outputY) {
        return cropIntent(Uri.fromFile(source), output, aspectX, aspectY, outputX, outputY);
    }

    private static Intent cropIntent(Uri source, File output, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }
}
