package ctrip.android.pkg;

/**
 * What went wrong while getting or installing a package; None when nothing did. The code is
 * what logs and callbacks carry.
 */
public enum PackageError {
    None(0, "success"),
    Unknown(-1, "unknown error"),
    Download_File(-101, "download file failed"),
    Save_Download_File(-102, "save downloaded file failed"),
    Hybrid_Unzip_Asset_File(-201, "unzip package from assets failed"),
    PackageError_Hybrid_Unzip_Full_Pkg(-202, "unzip full package failed"),
    PackageError_Hybrid_Rename_Full_Bak_Dir(-203, "rename package backup folder failed"),
    DynamicSo_Mkdirs(-301, "create dynamic so folder failed"),
    DynamicSo_Copy(-302, "copy dynamic so failed"),
    DynamicSo_WriteHistory(-303, "write dynamic so history failed");

    public final int code;
    public final String description;

    PackageError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
