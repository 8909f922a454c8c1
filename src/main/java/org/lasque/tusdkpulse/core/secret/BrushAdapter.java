/*
 * Keeps an in-memory catalogue of brush groups and brushes for a download adapter. The catalogue
 * is filled from JSON strings that native methods return. The constructor sets the brush download
 * type and then calls tryLoadTaskDataWithCache. loadConfig rebuilds both maps from the native info
 * and registers a built-in eraser before the groups. appendDownload and removeDownloadData add or
 * drop one group at a time. groupMap and brushMap share the same parsed BrushData objects, and
 * codes is a list filled lazily from native. loadBrushData reads a full brush image synchronously.
 * loadThumbWithBrush tries a drawable resource first, otherwise it queues a task whose background
 * step, asyncTaskLoadImage, reads the thumbnail natively.
 */
package org.lasque.tusdkpulse.core.secret;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.network.TuSdkDownloadAdapter;
import org.lasque.tusdkpulse.core.network.TuSdkDownloadItem;
import org.lasque.tusdkpulse.core.network.TuSdkDownloadTask;
import org.lasque.tusdkpulse.core.task.ImageViewTaskWare;
import org.lasque.tusdkpulse.core.utils.StringHelper;
import org.lasque.tusdkpulse.core.utils.TLog;
import org.lasque.tusdkpulse.core.utils.image.BitmapHelper;
import org.lasque.tusdkpulse.core.utils.json.JsonHelper;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushData;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushGroup;

/**
 *
 * 画笔素材库
 *
 */
public class BrushAdapter extends TuSdkDownloadAdapter<BrushAdapter.BrushThumbTaskImageWare>
{
    /**
     * 橡皮画笔编码
     */
    public static final String EraserBrushCode = "Eraser";
    private static final boolean sdkInit = SdkValid.isInit;
    /**
     * Groups keyed by group id. Only groups with at least one brush are stored here, because
     * parseGroup returns before this map for empty ones.
     */
    private final HashMap<Long, BrushGroup> groupMap = new HashMap<>();
    /**
     * Brushes keyed by code. A later brush with the same code replaces the earlier entry, and the
     * eraser from loadConfig lives here too.
     */
    private final HashMap<String, BrushData> brushMap = new HashMap<>();

    /**
     * Null until getCodes first gets a non-empty array from native. After that the same list is
     * cached and trimmed by removeDownloadData.
     */
    private List<String> codes;

    public BrushAdapter()
    {
        this.setDownloadTaskType(TuSdkDownloadTask.DownloadTaskType.TypeBrush);
        this.tryLoadTaskDataWithCache();
    }

    private native String jniLoadInfo();
    private native String jniAppend(String path, String key, boolean reload);
    private native void jniRemove(long groupId);
    private native Bitmap jniReadThumb(long groupId, long brushId);
    private native Bitmap jniReadBrush(long groupId, long brushId);
    private native String[] jniGetCodes();

    /**
     * 解析分组信息
     *
     * @param json
     * @return
     */
    private BrushGroup parseGroup(JSONObject json)
    {
        if (json == null) return null;
        BrushGroup group = new BrushGroup(json);
        // A group without brushes is still returned, so appendDownload reports success, but it is
        // not put into groupMap and containsGroupId stays false for it.
        if (group.brushes == null || group.brushes.size() < 1) return group;

        for (BrushData brush : group.brushes)
        {
            // Brushes with an empty code stay in group.brushes but cannot be found through
            // getBrushWithCode.
            if(StringHelper.isEmpty(brush.code)) continue;
            brushMap.put(brush.code, brush);
        }
        groupMap.put(group.groupId, group);
        return group;
    }

    @Override
    public boolean appendDownload(TuSdkDownloadItem item)
    {
        // The base class must accept the item first; if it refuses, the native append is never
        // called.
        if (!super.appendDownload(item)) return false;
        String json = jniAppend(item.localDownloadPath().getAbsolutePath(),
                item.key, false);
        BrushGroup group = this.parseGroup(JsonHelper.json(json));
        // parseGroup returns null only when the parsed JSON object is null.
        if (group == null) return false;
        group.isDownload = true;
        return true;
    }

    @Override
    public void removeDownloadData(long groupId)
    {
        // The group is read before removal so its brushes can be dropped from brushMap and codes.
        BrushGroup group = this.groupMap.get(groupId);
        groupMap.remove(groupId);
        if (group != null && group.brushes != null)
        {
            for (BrushData brush : group.brushes)
            {
                brushMap.remove(brush.code);
                if(codes != null)
                {
                    // codes is a resizable copy of the native list, so a removed group's codes
                    // drop out of it here.
                    codes.remove(brush.code);
                }
            }
        }
        // The native removal runs even when no group was registered under this id.
        jniRemove(groupId);
        TLog.d("remove download brushes [%s]: %s", groupId, brushMap.size());
    }

    @Override
    public boolean containsGroupId(long groupId)
    {
        return this.findGroupByID(groupId) != null;
    }

    @Override
    public Collection<?> getAllGroupID()
    {
        // A live view of groupMap's keys, so it changes as groups are appended or removed.
        return groupMap.keySet();
    }

    /**
     * 通过分组ID获取分组
     *
     * @param groupId
     * @return
     */
    public BrushGroup findGroupByID(long groupId)
    {
        return groupMap.get(groupId);
    }

    /**
     * 通过编码获取笔刷
     *
     * @return
     */
    public BrushData getBrushWithCode(String code)
    {
        return brushMap.get(code);
    }

    /**
     * 获取笔刷列表
     *
     * @param codes
     * @return
     */
    public List<BrushData> getBrushWithCodes(List<String> codes)
    {
        // Null in gives null out. Unknown codes are skipped and order is kept, so ["Eraser",
        // "missing"] yields just the eraser, and no matches yield an empty list.
        if (codes == null) return null;
        List<BrushData> brushes = new ArrayList<>();
        for (String code : codes)
        {
            BrushData brush = this.getBrushWithCode(code);
            if (brush == null) continue;
            brushes.add(brush);
        }
        return brushes;
    }

    /**
     * @return 获取所有特效编码
     */
    public List<String> getCodes()
    {
        // The cached list itself is returned, so a caller's edits change what later calls see.
        if (codes != null)
        {
            return codes;
        }
        String [] codes = jniGetCodes();
        // An empty native result leaves codes null, so the next call asks native again.
        if (codes == null || codes.length < 1) return null;
        // Arrays.asList alone is fixed-size, and remove on it would throw
        // UnsupportedOperationException.
        this.codes = new ArrayList<>(Arrays.asList(codes));
        return this.codes;
    }

    /**
     * 获取橡皮画笔
     *
     * @return
     */
    public BrushData getEraserBrush()
    {
        // The eraser entry exists only after loadConfig has found at least one group in the native
        // info.
        return this.getBrushWithCode(BrushAdapter.EraserBrushCode);
    }

    /**
     * 读取画笔素材
     *
     * @param brush
     * @return
     */
    public boolean loadBrushData(BrushData brush)
    {
        if (brush == null) return false;
        // The image is cleared first, so a failed native read leaves the brush with no image.
        brush.setImage(null);
        Bitmap image;
        if (brush.getType() == BrushData.BrushType.TypeEraser)
        {
            // The eraser gets a generated 200x200 black oval instead of a native read, and it is
            // not counted in statistics.
            image = BitmapHelper.createOvalImage(200, 200, Color.BLACK);
            brush.setImage(image);
            return true;
        }
        image = jniReadBrush(brush.groupId, brush.brushId);
         if (image == null) return false;
        brush.setImage(image);
        // Statistics are recorded only after a successful native read.
        StatisticsManger.appendBrush(brush);
        return true;
    }

    /**
     * 从已下载的压缩包中读取画笔配置
     */
    public void loadConfig()
    {
        String json = jniLoadInfo();
        JSONObject data = JsonHelper.json(json);
        JSONArray groups = JsonHelper.getJSONArray(data,"groups");
        // A missing or empty groups array returns before the maps are cleared, so the previous
        // catalogue stays in place.
        if (groups == null || groups.length() < 1) return;
        this.groupMap.clear();
        this.brushMap.clear();
        // 添加橡皮
        BrushData eraser = new BrushData();
        eraser.code = BrushAdapter.EraserBrushCode;
        eraser.brushType = 1;
        eraser.isInternal = true;
        brushMap.put(eraser.code, eraser);
        //添加笔刷
        int count = groups.length();
        for (int i = 0; i < count; i++)
        {
            parseGroup(groups.optJSONObject(i));
        }
    }

    /**
     * 设置加载笔刷组预览图
     *
     * @param target     目标视图
     * @param brush      笔刷
     */
    public void loadThumbWithBrush(BrushData brush, ImageView target)
    {
        if (brush == null || target == null) return;
        // The registered instance is looked up by code, so the thumbnail comes from stored data.
        // An unknown code leaves the target untouched.
        BrushData selectedBrush = this.getBrushWithCode(brush.code);
        if (selectedBrush != null)
        {
            if (!setThumbResource(target, selectedBrush.thumb))
            {
                loadImage(new BrushThumbTaskImageWare(target, selectedBrush));
            }
        }
    }

    /**
     * <b>注意: 异步任务中不能更新UI</b>
     *
     * @return
     */
    @Override
    protected Bitmap asyncTaskLoadImage(BrushThumbTaskImageWare p)
    {
        // Runs off the UI thread. It returns null when the task carries no brush.
        Bitmap image = null;
        if (p.data != null)
            image = jniReadThumb(p.data.groupId, p.data.brushId);
        return image;
    }

    /**
     * 设置本地资源缩略图
     *
     * @param target
     * @param thumb
     * @return
     */
    private boolean setThumbResource(ImageView target, String thumb)
    {
        if (thumb == null) return false;
        // A resource id of 0 is treated as no drawable found, and the caller then falls back to
        // the asynchronous load.
        int resId = TuSdkContext.getDrawableResId(thumb);
        if (resId != 0)
        {
            target.setImageResource(resId);
            return true;
        }
        return false;
    }

    /**
     * 验证笔刷组
     *
     * @param src
     * @return
     */
    public List<String> verifyCodes(List<String> src)
    {
        // This may trigger the native code read on first use. A null code list makes the whole
        // result null.
        List<String> codes = this.getCodes();
        if (src == null || codes == null) return null;
        List<String> result = new ArrayList<>(src.size());
        for (String code : src)
        {
            // indexOf is a linear scan. Duplicates in src are kept, so ["A", "A", "Z"] with only A
            // registered gives ["A", "A"].
            if (codes.indexOf(code) == -1) continue;
            result.add(code);
        }
        return result;
    }

    /**
     * 笔刷预览图加载任务
     */
    public static class BrushThumbTaskImageWare extends ImageViewTaskWare
    {
        public BrushThumbTaskImageWare(ImageView target, BrushData data)
        {
            this.setImageView(target);
            // The cache key depends only on the ids; for example, group 12 and brush 3 give
            // "brush_12_3_option_thumb".
            this.setCacheKey(String.format("brush_%s_%s_option_thumb", data.groupId, data.brushId));
            this.data = data;
        }
        public BrushData data;
    }
}
