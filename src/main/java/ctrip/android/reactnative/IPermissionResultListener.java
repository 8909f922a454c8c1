package ctrip.android.reactnative;

/** Takes the permission results a CRN container activity receives. */
public interface IPermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
