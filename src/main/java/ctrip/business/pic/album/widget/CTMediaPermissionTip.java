package ctrip.business.pic.album.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ctrip.base.commoncomponent.util.CTComponentPermissionsUtil;
import ctrip.business.pic.album.utils.DensityUtils;
import ctrip.foundation.util.UBTLogUtil;

/**
 * The note over the picker's grid when the user let the app see only some photos or videos
 * (Android 14 partial access): a tap opens the app's settings to allow all. It shows only for
 * partial access; on coming back (onResume) it tells whether the access changed, so the list can
 * be loaded again.
 */
public class CTMediaPermissionTip extends TextView {

    public enum MediaType {
        IMAGE,
        VIDEO,
        ALL
    }

    /** Whether the system's media permission dialog has appeared in this process. */
    public static boolean hasShowSystemPermissionDialog = false;

    private MediaType mediaType;
    private CTComponentPermissionsUtil.PermissionStatus status;
    private Map<String, Object> logMap;

    public CTMediaPermissionTip(Context context) {
        this(context, null);
    }

    public CTMediaPermissionTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setBackgroundColor(Color.parseColor("#FFF7E6"));
        setTextColor(Color.parseColor("#FF7700"));
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(context, 10);
        setPadding(pad, pad, pad, pad);
        setText("仅可访问部分照片和视频，点击前往设置允许访问全部");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UBTLogUtil.logAction("c_album_permission_tip", logMap == null ? new HashMap<String, Object>() : logMap);
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getContext().getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static CTComponentPermissionsUtil.PickerType pickerType(MediaType type) {
        if (type == MediaType.IMAGE) {
            return CTComponentPermissionsUtil.PickerType.IMAGE;
        }
        if (type == MediaType.VIDEO) {
            return CTComponentPermissionsUtil.PickerType.VIDEO;
        }
        return CTComponentPermissionsUtil.PickerType.ALL;
    }

    private CTComponentPermissionsUtil.PermissionStatus readStatus() {
        return CTComponentPermissionsUtil.checkMediaPermissionStatus(
                CTComponentPermissionsUtil.getOpenMediaPickerImagePermissions(pickerType(mediaType)));
    }

    /** Reads the access to this media type and shows the note when it is partial. */
    public void checkPermissionsStatus(MediaType type, Map<String, Object> logMap) {
        this.mediaType = type == null ? MediaType.ALL : type;
        this.logMap = logMap;
        status = readStatus();
        setVisibility(status == CTComponentPermissionsUtil.PermissionStatus.PART_AGREE ? VISIBLE : GONE);
    }

    /** Reads the access again; true when it changed since the last check (the note is updated). */
    public boolean onResume() {
        if (mediaType == null) {
            return false;
        }
        CTComponentPermissionsUtil.PermissionStatus old = status;
        checkPermissionsStatus(mediaType, logMap);
        return old != status;
    }
}
