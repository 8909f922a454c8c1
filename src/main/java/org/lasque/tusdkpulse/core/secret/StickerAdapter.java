/*
 * Keeps an in-memory index of sticker categories, groups and stickers, built from JSON strings
 * returned by native calls, and hands callers copies rather than the stored objects. loadConfig
 * reads the whole local configuration, rebuilding the category list and then refilling the group
 * and sticker maps through addGroup. appendDownload and addStickerGroupFile each register one more
 * group from a file through the native append call. groupsById, groups and stickersById are kept
 * in step: addGroup fills all three, and removeDownloadData empties them for one group before the
 * native side is told to drop it.
 */
package org.lasque.tusdkpulse.core.secret;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lasque.tusdkpulse.core.network.TuSdkDownloadAdapter;
import org.lasque.tusdkpulse.core.network.TuSdkDownloadItem;
import org.lasque.tusdkpulse.core.network.TuSdkDownloadTask;
import org.lasque.tusdkpulse.core.task.ImageViewTaskWare;
import org.lasque.tusdkpulse.core.utils.TLog;
import org.lasque.tusdkpulse.core.utils.json.JsonHelper;
import org.lasque.tusdkpulse.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdkpulse.modules.view.widget.sticker.StickerData;
import org.lasque.tusdkpulse.modules.view.widget.sticker.StickerGroup;

/**
 * 贴纸资源适配器
 * 
 */
public class StickerAdapter extends TuSdkDownloadAdapter<ImageViewTaskWare>
{
    /** 是否加载SDK成功 */
    private static final boolean sdkInit = SdkValid.isInit;

    /** 贴纸分类列表 */
    private List<StickerCategory> categories;
    /** 贴纸组集合(Key:贴纸组ID) */
    private final Hashtable<Long, StickerGroup> groupsById = new Hashtable<Long, StickerGroup>();
    /**
     * Groups in the order they were added, parallel to groupsById; used to filter groups by
     * category.
     */
    private final List<StickerGroup> groups = new ArrayList<>();
    /** 贴纸集合(Key:贴纸ID) */
    private final Hashtable<Long, StickerData> stickersById = new Hashtable<Long, StickerData>();

    /**
     * 贴纸资源适配器
     */
    public StickerAdapter()
    {
        // The task type is set before the cached task data is loaded, so that load runs with the
        // sticker type already in place.
        this.setDownloadTaskType(TuSdkDownloadTask.DownloadTaskType.TypeSticker);

        this.tryLoadTaskDataWithCache();
    }

    /**
     * 获取智能贴纸列表
     * 
     * @return
     */
    private List<StickerGroup> getSmartGroups()
    {
        // Collects copies, not the stored groups, whose category ID equals the smart category's
        // value.
        List<StickerGroup> smartGroups = new ArrayList<StickerGroup>();
        for (StickerGroup group : groups) {
            if (group.categoryId == StickerCategory.StickerCategoryType.StickerCategorySmart.getValue()) {
                smartGroups.add(group.copy());
            }
        }
        return smartGroups;
    }

    /**
     * 添加贴纸组
     * 
     * @param info
     * @return
     */
    private StickerGroup addGroup(JSONObject info)
    {
        // A null info gives null; any other input returns the group built from it, even when that
        // group is not stored.
        if (info == null) return null;
        StickerGroup group = new StickerGroup(info);
        // A group is stored only if it has at least one sticker and its ID is new, e.g. a second
        // group with ID 5 is built and returned but leaves the maps unchanged.
        if (group.stickers != null && !group.stickers.isEmpty() && groupsById.get(group.groupId) == null) {
            for (StickerData data : group.stickers) {
                stickersById.put(data.stickerId, data);
            }

            // Before categories are parsed the group joins no category; otherwise only the first
            // category with a matching ID receives it.
            if (categories != null) {
                for (StickerCategory category : categories) {
                    if (category.id != group.categoryId) continue;
                    category.append(group);
                    break;
                }
            }
            groupsById.put(group.groupId, group);
            groups.add(group);
        }
        return group;
    }

    /**
     * 载入贴纸分类列表
     * 
     * @param infos
     */
    private void parseCategories(JSONArray infos)
    {
        if (infos == null) return;
        // Each call builds a fresh list, so groups appended to earlier category objects are not
        // carried into the new ones.
        categories = new ArrayList<StickerCategory>();
        for (int i = 0, len = infos.length(); i < len; i++) {
            StickerCategory category = new StickerCategory(infos.optJSONObject(i));
            categories.add(category);
        }
    }

    /**
     * 追加安装贴纸文件
     * 
     * @param file
     * @return
     */
    public boolean addStickerGroupFile(File file)
    {
        // Missing files and directories are rejected and logged before any native call.
        if (file == null || !file.exists() || file.isDirectory()) {
            TLog.e("sticker file does not exist");
            return false;
        }
        // The native call takes the file path, a null key and true, and returns JSON describing
        // the group.
        String jsonString = jniAppend(file.getAbsolutePath(), null, true);
        StickerGroup group = addGroup(JsonHelper.json(jsonString));
        if (group == null) return false;
        // When the group was stored, this sets the flag on the stored instance, so later copies
        // carry it.
        group.isDownload = true;
        return true;
    }

    /**
     * 追加一个新的贴纸组
     * 
     * @param info
     * @return
     */
    @Override
    public boolean appendDownload(TuSdkDownloadItem info)
    {
        // The base class must accept the item first; its downloaded file and key are then passed
        // natively with false.
        if (!super.appendDownload(info)) return false;
        String jsonString = jniAppend(info.localDownloadPath().getAbsolutePath(), info.key, false);
        StickerGroup group = addGroup(JsonHelper.json(jsonString));
        if (group == null) return false;
        group.isDownload = true;
        return true;
    }

    /**
     * 在异步线程载入图片
     *
     * @param ware
     * @return
     */
    @Override
    public Bitmap asyncTaskLoadImage(ImageViewTaskWare ware)
    {
        Bitmap img = null;
        // The ware's type picks the thumbnail: group wares use the group path, and every other
        // ware is cast to a sticker thumbnail ware.
        if (ware instanceof StickerGroupThumbTaskImageWare) {
            StickerGroupThumbTaskImageWare groupWare = (StickerGroupThumbTaskImageWare) ware;
            // A group thumbnail is requested with sticker ID 0.
            if (groupWare != null) img = jniReadThumb(groupWare.data.groupId, 0);
        } else {
            StickerThumbTaskImageWare stickerWare = (StickerThumbTaskImageWare) ware;
            if (stickerWare != null) img = jniReadThumb(stickerWare.data.groupId, stickerWare.data.stickerId);
        }
        return img;
    }

    /**
     * 判断数据是否存在
     * 
     * @param mediaId
     * @return
     */
    @Override
    public boolean containsGroupId(long mediaId)
    {
        // Existence is checked through getStickerGroup, which builds a copy just to test for null.
        return getStickerGroup(mediaId) != null;
    }

    /**
     * 获取所有Key
     * 
     * @return
     */
    @Override
    public Collection<?> getAllGroupID()
    {
        // Returns the Hashtable's live key view, which reflects later additions and removals.
        return groupsById.keySet();
    }

    /**
     * 获取贴纸分类列表
     * 
     * @return
     */
    public List<StickerCategory> getCategories()
    {
        // Null when no categories have been parsed yet; otherwise each category is copied.
        if (categories == null) return null;
        List<StickerCategory> result = new ArrayList<StickerCategory>(categories.size());
        for (StickerCategory group : categories) {
            result.add(group.copy());
        }
        return result;
    }

    /**
     * 获取贴纸分类列表
     * 
     * @param wantCates
     * @return
     */
    public List<StickerCategory> getCategories(List<StickerCategory> wantCates)
    {
        // A null or empty filter returns all categories; otherwise the wanted IDs are looked up in
        // request order and unknown IDs dropped, e.g. wanting IDs 2, 9, 1 where 9 is unknown
        // yields copies of 2 and 1.
        if (wantCates == null || wantCates.isEmpty()) return getCategories();
        List<StickerCategory> result = new ArrayList<StickerCategory>(wantCates.size());
        for (StickerCategory data : wantCates) {
            StickerCategory category = getCategory(data.id);
            if (category != null) result.add(category);
        }
        return result;
    }

    /**
     * 获取贴纸分类
     * 
     * @param categoryId
     * @return
     */
    public StickerCategory getCategory(long categoryId)
    {
        // Linear search that copies the first category whose ID matches.
        if (categories == null) return null;
        for (StickerCategory category : categories) {
            if (category.id != categoryId) continue;
            return category.copy();
        }
        return null;
    }

    /**
     * 获取智能贴纸分组列表
     *
     * @return
     */
    public List<StickerGroup> getGroupListByType(StickerCategory.StickerCategoryType categoryType)
    {
        // Only the smart type is served; any other type gives null, not an empty list.
        if (categoryType != StickerCategory.StickerCategoryType.StickerCategorySmart) {
            return null;
        }
        return getSmartGroups();
    }

    /**
     * 获取贴纸数据
     *
     * @param stickerId
     * @return
     */
    public StickerData getSticker(long stickerId)
    {
        // A copy is returned so callers cannot alter the indexed sticker.
        StickerData stickerData = stickersById.get(stickerId);
        return stickerData == null ? null : stickerData.copy();
    }

    /**
     * 获取贴纸组
     * 
     * @param groupId
     * @return
     */
    public StickerGroup getStickerGroup(long groupId)
    {
        // A copy is returned so callers cannot alter the indexed group.
        StickerGroup group = groupsById.get(groupId);
        return group == null ? null : group.copy();
    }

    /**
     * 加载配置信息
     */
    public void loadConfig()
    {
        // The native call returns the local configuration as JSON holding "categories" and
        // "groups" arrays.
        String jsonString = jniLoadInfo();
        JSONObject jsonObject = JsonHelper.json(jsonString);
        parseCategories(JsonHelper.getJSONArray(jsonObject, "categories"));
        JSONArray groupInfos = JsonHelper.getJSONArray(jsonObject, "groups");
        // With no groups the method returns before clearing, so groups loaded earlier stay indexed
        // while the categories have already been replaced.
        if (groupInfos == null || groupInfos.length() < 1) return;

        // All three collections are cleared together; categories were parsed first so addGroup can
        // attach each group to the new category objects.
        groupsById.clear();
        stickersById.clear();
        groups.clear();

        for (int i = 0, len = groupInfos.length(); i < len; i++) {
            JSONObject info = groupInfos.optJSONObject(i);
            addGroup(info);
        }
    }

    /**
     * 异步载入贴纸组缩略图
     * 
     * @param group
     * @param view
     */
    public void loadGroupThumb(StickerGroup group, ImageView view)
    {
        if (group == null || view == null) return;

        // The stored group is looked up by ID, so the argument, possibly a copy, only identifies
        // it; unknown IDs are ignored.
        StickerGroup storeGroup = groupsById.get(group.groupId);
        if (storeGroup == null) return;

        StickerGroupThumbTaskImageWare ware = new StickerGroupThumbTaskImageWare(view, storeGroup);
        loadImage(ware);
    }

    /**
     * 载入智能贴纸数据
     *
     * @param stickerData
     * @param key
     * @return
     */
    public Bitmap loadSmartStickerItem(StickerData stickerData, String key)
    {
        // A null sticker or key returns null without reaching native code; otherwise the key and
        // the sticker's group ID select the frame.
        if (stickerData == null || key == null) {
            return null;
        }
        return jniReadAnimation(stickerData.groupId, key);
    }

    /**
     * 载入贴纸数据
     *
     * @param sticker
     * @return
     */
    public boolean loadStickerItem(StickerData sticker)
    {
        if (sticker == null) return false;
        // The image is cleared first so a failed read leaves no earlier image on the sticker.
        sticker.setImage(null);
        Bitmap jpeg = jniReadSticker(sticker.groupId, sticker.stickerId);
        if (jpeg == null) {
            return false;
        }
        sticker.setImage(jpeg);
        // Usage is recorded only after a successful read.
        StatisticsManger.appendSticker(sticker);
        return true;
    }

    /**
     * 异步载入贴纸缩略图
     * 
     * @param sticker
     * @param view
     */
    public void loadThumb(StickerData sticker, ImageView view)
    {
        if (sticker == null || view == null) return;

        // As with groups, the stored sticker is used and unknown sticker IDs are ignored.
        StickerData storeSticker = stickersById.get(sticker.stickerId);
        if (storeSticker == null) return;

        StickerThumbTaskImageWare ware = new StickerThumbTaskImageWare(view, storeSticker);
        loadImage(ware);
    }

    /**
     * 移除下载的数据
     * 
     * @param mediaId
     */
    @Override
    public void removeDownloadData(long mediaId)
    {
        StickerGroup group = groupsById.get(mediaId);
        if (group == null) return;

        // Removal detaches the group from its category, the list and both maps before the native
        // side removes it.
        if (categories != null) {
            for (StickerCategory category : categories) {
                if (category.id != group.categoryId) continue;
                category.removeGroup(mediaId);
                break;
            }
        }

        // The loop breaks right after removing, so the for-each iterator is never advanced over
        // the modified list.
        for(StickerGroup item: groups){
            if(item.groupId == mediaId){
                groups.remove(item);
                break;
            }
        }

        if (group.stickers != null) {
            for (StickerData sticker : group.stickers) {
                // Keys are boxed to Long to match the Hashtable's key type.
                stickersById.remove(Long.valueOf(sticker.stickerId));
            }
        }
        groupsById.remove(Long.valueOf(mediaId));
        jniRemove(mediaId);

        // Logs the removed group ID and how many stickers remain indexed.
        TLog.d("remove download stickers [%s]: %s", mediaId, stickersById.size());
    }

    //============================= jni ================================
    /**
     * 追加一个新的贴纸配置
     */
    private native String jniAppend(String path, String group, boolean isTips);

    /**
     * 获取智能贴纸动画图片
     *
     * @param groupId 贴纸组ID
     */
    private native Bitmap jniReadAnimation(long groupId, String stickerId);

    /**
     * 获取贴纸图片数据
     * 
     * @param stickerId 贴纸ID
     */
    private native Bitmap jniReadSticker(long groupId, long stickerId);

    /**
     * 获取贴纸图标
     * 
     * @param groupId 贴纸组ID
     */
    private native Bitmap jniReadThumb(long groupId, long stickerId);

    /**
     * 载入本地配置
     * 
     * @return
     */
    private native String jniLoadInfo();

    /**
     * 移除一个贴纸组
     * 
     * @param groupId
     */
    private native void jniRemove(long groupId);

    /**
     * Ware for a group thumbnail, holding the stored group that asyncTaskLoadImage reads from.
     */
    public static class StickerGroupThumbTaskImageWare extends ImageViewTaskWare {
        /** 贴纸组数据 */
        public StickerGroup data;

        /**
         * 贴纸组缩略图异步图片处理
         *
         * @param view 图片容器
         * @param data 贴纸组数据
         */
        public StickerGroupThumbTaskImageWare(ImageView view, StickerGroup data) {
            super();
            super.setImageView(view);
            // E.g. category 3 and group 12 give "sticker_3_12_group_thumb"; the suffix keeps group
            // keys apart from sticker keys with the same numbers.
            super.setCacheKey(String.format("sticker_%s_%s_group_thumb", data.categoryId, data.groupId));
            this.data = data;
            this.setImageCompress(0);
        }
    }

    /**
     * Ware for one sticker's thumbnail, holding the stored sticker whose group and sticker IDs
     * select the image.
     */
    public static class StickerThumbTaskImageWare extends ImageViewTaskWare {
        /** 贴纸数据 */
        public StickerData data;

        /**
         * 贴纸缩略图异步图片处理
         *
         * @param view 图片容器
         * @param data 贴纸数据
         */
        public StickerThumbTaskImageWare(ImageView view, StickerData data) {
            super();
            super.setImageView(view);
            // E.g. group 12 and sticker 40 give "sticker_12_40_option_thumb".
            super.setCacheKey(String.format("sticker_%s_%s_option_thumb", data.groupId, data.stickerId));
            this.data = data;
        }
    }
}
