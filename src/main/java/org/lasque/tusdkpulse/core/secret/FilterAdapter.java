/*
 * Holds the filter catalogue: groups in load order, lookups by group id and by filter code, and a
 * flat code list. All of it is filled from JSON strings produced by native methods. loadConfig
 * clears everything, registers the built-in Normal option, then parses each group from the native
 * info. appendDownload and appendFilterGroup each add one group, and removeDownloadData drops one
 * from every structure and from native. Most getters for options and group lists return copy()
 * results, while getFilterGroup and getCodes return stored objects directly. Thumbnails first try
 * a drawable resource by name; otherwise an image task reads a bundled asset or falls back to a
 * native read.
 */
package org.lasque.tusdkpulse.core.secret;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lasque.tusdkpulse.core.TuSdkBundle;
import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.network.TuSdkDownloadAdapter;
import org.lasque.tusdkpulse.core.network.TuSdkDownloadItem;
import org.lasque.tusdkpulse.core.network.TuSdkDownloadTask;
import org.lasque.tusdkpulse.core.seles.tusdk.FilterGroup;
import org.lasque.tusdkpulse.core.seles.tusdk.FilterOption;
import org.lasque.tusdkpulse.core.task.ImageViewTaskWare;
import org.lasque.tusdkpulse.core.utils.StringHelper;
import org.lasque.tusdkpulse.core.utils.TLog;
import org.lasque.tusdkpulse.core.utils.json.JsonHelper;

/**
 *
 * 滤镜素材库
 *
 */
public class FilterAdapter extends TuSdkDownloadAdapter<ImageViewTaskWare>
{
    /**
     * 原片滤镜
     */
    public static final String NormalFilterCode = "Normal";
    private static final boolean sdkInit = SdkValid.isInit;
    /**
     * Keeps groups in registration order. getGroups and getLiveGroups walk this list, so their
     * output follows that order.
     */
    private final List<FilterGroup> groups = new ArrayList<>();
    /**
     * Hashtable rejects null keys and values, so every filter code parsed into optionByCode must
     * be non-null or the put throws NullPointerException.
     */
    private final Hashtable<Long, FilterGroup> groupById = new Hashtable<>();
    private final Hashtable<String, FilterOption> optionByCode = new Hashtable<>();
    /**
     * Codes in registration order, starting with Normal after loadConfig. A code shared by two
     * groups appears twice.
     */
    private final List<String> codes = new ArrayList<>();

    public FilterAdapter()
    {
        this.setDownloadTaskType(TuSdkDownloadTask.DownloadTaskType.TypeFilter);
        this.tryLoadTaskDataWithCache();
    }

    private native Bitmap jniReadThumb(long groupId, long filterId);
    private native String jniAppend(String path, String key, boolean reload);
    private native String jniLoadInfo();
    private native void jniRemove(long groupId);

    /**
     * 解析分组信息
     *
     * @param json
     * @return
     */
    private FilterGroup parseGroup(JSONObject json)
    {
        if (json == null) return null;
        FilterGroup group = new FilterGroup(json);
        // A group whose id is already registered is returned without touching any structure, so
        // re-appending it does not duplicate codes. A group with no filters is likewise left out.
        if (group.filters == null || group.filters.isEmpty() ||
                groupById.get(group.groupId) != null)
        {
            return group;
        }
        for (FilterOption option : group.filters)
        {
            // An existing entry for the same code is overwritten here, while codes still gains
            // another copy.
            optionByCode.put(option.code, option);
            codes.add(option.code);
        }
        groupById.put(group.groupId, group);
        groups.add(group);
        return group;
    }

    /**
     * 原片滤镜配置
     *
     * @return
     */
    private FilterOption getNormalOption()
    {
        // Present only after loadConfig has run, because that is the only place Normal is
        // registered.
        return optionByCode.get(FilterAdapter.NormalFilterCode);
    }

    /***
     * 查找滤镜配置
     *
     * @param code 滤镜编码
     */
    private FilterOption findOption(String code)
    {
        if (code == null) return null;
        return optionByCode.get(code);
    }

    @Override
    public boolean appendDownload(TuSdkDownloadItem item)
    {
        // Downloaded packages go through the base class first. appendFilterGroup below skips that
        // step and passes parentPath where this method passes the item key.
        if (!super.appendDownload(item)) return false;
        String json = jniAppend(item.localDownloadPath().getAbsolutePath(),
                item.key, false);
        FilterGroup group = this.parseGroup(JsonHelper.json(json));
        if (group == null) return false;
        group.isDownload = true;
        return true;
    }
    /**
     * 注册内置滤镜
     *
     * @param path
     * @param parentPath
     * @param groupFiltersType 分组滤镜类型
     */
    public boolean appendFilterGroup(String path, String parentPath, int groupFiltersType)
    {
        if (path == null)
        {
            TLog.e("Filter file path does not exist.");
            return false;
        }
        String json = jniAppend(path, parentPath, false);
        FilterGroup group = this.parseGroup(JsonHelper.json(json));
        if (group == null) return false;
        group.isDownload = true;
        // The group filters type is set only for groups registered through this method.
        group.groupFiltersType = groupFiltersType;
        return true;
    }

    @Override
    public Bitmap asyncTaskLoadImage(ImageViewTaskWare p)
    {
        Bitmap image = null;
        // Group tasks read the native thumbnail with filter id 0. Any other task is cast to
        // FilterThumbTaskImageWare, so another subclass would throw ClassCastException.
        if(p instanceof FilterAdapter.FilterGroupThumbTaskImageWare)
        {
            FilterAdapter.FilterGroupThumbTaskImageWare data = (FilterAdapter.FilterGroupThumbTaskImageWare) p;
            // A bundled asset named by thumb takes priority over the native read.
            image = loadBundleBitmap(data.data.thumb);
            if (image != null) return image;
            if (data == null) return image;
            image = jniReadThumb(data.data.groupId, 0);
        }else
        {
            FilterAdapter.FilterThumbTaskImageWare data = (FilterAdapter.FilterThumbTaskImageWare) p;
            image = loadBundleBitmap(data.data.thumb);
            if (image != null) return image;
            if (data == null) return image;
            image = jniReadThumb(data.data.groupId, data.data.id);
        }
        return image;
    }

    /**
     * 从资源包获取图片
     *
     * @param thumb
     * @return
     */
    private Bitmap loadBundleBitmap(String thumb)
    {
        if (StringHelper.isEmpty(thumb)) return null;
        // The thumb name is turned into a texture path inside the SDK bundle, then read from the
        // app assets.
        String bundlePath = TuSdkBundle.sdkBundleTexture(thumb);
        return TuSdkContext.getAssetsBitmap(bundlePath);
    }

    @Override
    public void removeDownloadData(long groupId)
    {
        FilterGroup group = this.groupById.get(groupId);
        // An unknown id returns at once and skips the native removal, so nothing is removed twice.
        if (group == null) return;

        if (group.filters != null)
            for (FilterOption option : group.filters)
            {
                optionByCode.remove(option.code);
                // List.remove(Object) drops only the first occurrence of a code.
                codes.remove(option.code);
            }

        // The loop stops right after removing, so it never continues over the changed list and
        // never hits a ConcurrentModificationException.
        for(FilterGroup item : groups)
        {
            if(item.groupId == groupId)
            {
                groups.remove(item);
                break;
            }
        }

        groups.remove(group);
        groupById.remove(groupId);
        jniRemove(group.groupId);
        TLog.d("remove download filter [%s]: %s | %s", groupId, codes.size(), groups.size());
    }

    @Override
    public boolean containsGroupId(long groupId)
    {
        return this.getFilterGroup(groupId) != null;
    }

    @Override
    public Collection<?> getAllGroupID()
    {
        // A live view of the registered ids that follows later appends and removals.
        return groupById.keySet();
    }

    /**
     * @return 获取所有特效编码
     */
    public List<String> getCodes()
    {
        // The stored list itself. A caller that edits it changes what verifyCodes accepts.
        return codes;
    }

    /**
     * 通过分组ID获取分组
     *
     * @param groupId
     * @return
     */
    public FilterGroup getFilterGroup(long groupId)
    {
        return groupById.get(groupId);
    }

    /**
     * 获取指定编码配置列表
     *
     * @param codes
     * @return
     */
    public List<FilterOption> getFilters(List<String> codes)
    {
        if (codes == null) return null;
        // Null in gives null out. Unknown codes are skipped, and each match is returned as a copy
        // in request order.
        List<FilterOption> options = new ArrayList<>(codes.size());
        for (String code : codes)
        {
            FilterOption option = optionByCode.get(code);
            if (option == null) continue;
            options.add(option.copy());
        }
        return options;
    }

    /**
     * 获取滤镜组默认特效编码
     *
     * @param group
     * @return
     */
    public String getGroupDefaultFilterCode(FilterGroup group)
    {
        if (group == null) return null;
        // Only the passed group's groupId is used; the stored group supplies the data.
        FilterGroup filterGroup = this.getFilterGroup(group.groupId);
        if(filterGroup == null) return null;
        FilterOption filterOption = filterGroup.getDefaultFilter();
        if(filterOption == null) return null;
        return filterOption.code;
    }

    /**
     *
     * 获取滤镜组中所有滤镜
     *
     * @param group 分组
     * @return
     */
    public List<FilterOption> getGroupFilters(FilterGroup group)
    {
        if(group == null) return null;
        FilterGroup filterGroup = this.getFilterGroup(group.groupId);
        if(filterGroup == null || filterGroup.filters == null) return null;

        List<FilterOption> options = new ArrayList<FilterOption>(filterGroup.filters.size());

        for (FilterOption option : filterGroup.filters)
        {
           options.add(option.copy());
        }

        return options;
    }

    /**
     * 获取分组类型
     *
     * @param groupId
     * @return
     */
    public int getGroupType(long groupId)
    {
        FilterGroup group = this.getFilterGroup(groupId);
        // Unknown ids give 0, which cannot be told apart from a stored category of 0.
        if (group == null) return 0;
        return group.getCategoryId();
    }

    /**
     * 获取分组滤镜类型
     *
     * @param groupId
     * @return
     */
    public int getGroupFiltersType(long groupId)
    {
        FilterGroup group = this.getFilterGroup(groupId);
        if (group == null) return 0;
        return group.getGroupFiltersType();
    }

    /**
     * @param groupId
     * @return 获取国际化引用
     */
    public String getGroupNameKey(long groupId)
    {
        FilterGroup group = this.getFilterGroup(groupId);
        if (group == null) return null;
        return group.getNameKey();
    }

    public List<FilterGroup> getGroups()
    {
        List<FilterGroup> groups = new ArrayList<>(this.groups.size());
        for (FilterGroup group : this.groups)
        {
            // getGroups keeps groups with categoryId 0 or below, and getLiveGroups keeps the rest.
            // For example, categoryId 0 goes to getGroups and categoryId 2 to getLiveGroups.
            if (group.categoryId > 0) continue;
            FilterGroup cloneGroup = group.copy();
            // A fresh list of copied options replaces the clone's filters, so editing the clone's
            // list leaves the stored group alone. Registered groups always have a non-null filters
            // list, so the loop below is reached safely.
            cloneGroup.filters = new ArrayList<>();
            for (FilterOption filter : group.filters)
                cloneGroup.filters.add(filter.copy());
            groups.add(cloneGroup);
        }
        return groups;
    }

    /**
     * 获取某个特定场景下的滤镜组
     * @param actionScene
     * @return
     */
    public List<FilterGroup> getGroupsByAtionScen(int actionScene)
    {
        List<FilterGroup> groups = new ArrayList<FilterGroup>(this.groups.size());

        // Only the groups that getGroups returns, those with categoryId 0 or below, are
        // considered. Each passing group is copied again.
        for (FilterGroup group : getGroups())
        {
            if(!group.canUseForAtionScenType(actionScene)) continue;
            groups.add(group.copy());
        }

        return groups;
    }

    public List<FilterGroup> getLiveGroups()
    {
        List<FilterGroup> groups = new ArrayList<>(this.groups.size());
        for (FilterGroup group : this.groups)
        {
            if (group.categoryId <= 0) continue;
            FilterGroup cloneGroup = group.copy();
            cloneGroup.filters = new ArrayList<>();
            for (FilterOption filter : group.filters)
                cloneGroup.filters.add(filter.copy());
            groups.add(cloneGroup);
        }
        return groups;
    }

    /**
     * 从已下载的压缩包中读取滤镜配置
     */
    public void loadConfig()
    {
        // Everything is cleared before the native read, so an empty native result still leaves the
        // Normal option registered.
        groups.clear();
        groupById.clear();
        optionByCode.clear();
        codes.clear();

        // 注册原片滤镜配置
        FilterOption option = new FilterOption();
        option.code = NormalFilterCode;
        // For the Normal code this gives the name "lsq_filter_Normal".
        option.name = "lsq_filter_" + option.code;
        option.encryptType = 1;
        option.isInternal = true;
        optionByCode.put(option.code, option);
        codes.add(option.code);

        String json = jniLoadInfo();
        JSONObject data = JsonHelper.json(json);
        JSONArray groups = JsonHelper.getJSONArray(data,"groups");
        if (groups == null || groups.length() < 1) return;

        int count = groups.length();
        for (int i = 0; i < count; i++)
            parseGroup(groups.optJSONObject(i));
    }

    /**
     * 加载滤镜预览图
     *
     * @param target 目标视图
     * @param option 滤镜配置
     */
    public void loadFilterThumb(ImageView target, FilterOption option)
    {
        if (target == null || option == null) return;

        // The registered option is used rather than the caller's. An unknown code leaves the
        // target untouched.
        final FilterOption selectedOption = this.findOption(option.code);
        if (selectedOption == null) return;

        if (!setThumbResource(target, selectedOption.thumb))
            loadImage(new FilterThumbTaskImageWare(target, selectedOption));
    }

    /**
     * 加载滤镜组分组默认预览图
     *
     * @param target     目标视图
     * @param filterGroup      滤镜组分组
     */
    public void loadGroupDefaultFilterThumb(ImageView target, FilterGroup filterGroup)
    {
        if(target == null || filterGroup == null) return;

        FilterGroup group = this.getFilterGroup(filterGroup.groupId);
        if(group == null) return;
        // A group without a default filter passes null, and loadFilterThumb then returns without
        // loading anything.
        this.loadFilterThumb(target, group.getDefaultFilter());
    }

    /**
     * 加载滤镜组分组预览图
     *
     * @param target     目标视图
     * @param filterGroup      滤镜组分组
     */
    public void loadGroupThumb(ImageView target, FilterGroup filterGroup)
    {
        if (target == null || filterGroup == null) return;
        FilterGroup group = getFilterGroup(filterGroup.groupId);
        if (group == null) return;
        if (!setThumbResource(target, group.thumb))
        {
            loadImage(new FilterAdapter.FilterGroupThumbTaskImageWare(target, group));
        }
    }

    /**
     * 获取滤镜配置
     *
     * @param code 滤镜编码
     * @return
     */
    public FilterOption option(String code)
    {
        FilterOption option = this.findOption(code);
        if (option != null) return option.copy();
        // Unknown codes fall back to a copy of Normal. This needs loadConfig to have run first, or
        // getNormalOption returns null and the copy call throws NullPointerException.
        return this.getNormalOption().copy();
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
        int resId = TuSdkContext.getDrawableResId(thumb);
        if (resId != 0)
        {
            target.setImageResource(resId);
            return true;
        }
        return false;
    }

    /**
     * 验证滤镜编码，返回已注册的编码
     *
     * @param src
     * @return
     */
    public List<String> verifyCodes(List<String> src)
    {
        List<String> codes = this.getCodes();
        // getCodes never returns null here, so the result is null only when src is null.
        if (src == null || codes == null) return null;
        List<String> result = new ArrayList<>(src.size());
        for (String code : src)
        {
            if (codes.indexOf(code) == -1) continue;
            result.add(code);
        }
        return result;
    }

    /**
     * 解析着色器源码
     *
     * @param data
     * @param type
     * @param result
     * @return
     */
    public static String compileShader(String data, int type, int[] result)
    {
        // A null source or a null or empty result array returns null without calling native.
        // Otherwise the source is trimmed before it is passed on.
        if (data == null || result == null || result.length == 0)
        {
            return null;
        }
        return FilterAdapter.jniCompileShader(data.trim(), type, result);
    }

    /**
     * 解析着色器源码
     *
     * @param data
     * @param type
     * @param result
     * @return
     */
    private static native String jniCompileShader(String data, int type, int[] result);

    /**
     * 滤镜组预览图加载任务
     */
    public static class FilterGroupThumbTaskImageWare extends ImageViewTaskWare
    {
        public FilterGroupThumbTaskImageWare(ImageView target, FilterGroup data)
        {
            this.setImageView(target);
            // For example, category 0 and group 5 give the key "filter_0_5_group_thumb".
            this.setCacheKey(String.format("filter_%s_%s_group_thumb", data.categoryId, data.groupId));
            this.data = data;
            this.setImageCompress(0);
        }

        public FilterGroup data;
    }

    /**
     * 滤镜预览图加载任务
     */
    public static class FilterThumbTaskImageWare extends ImageViewTaskWare
    {
        public FilterThumbTaskImageWare(ImageView target, FilterOption data)
        {
            this.setImageView(target);
            // For example, group 5 and filter 2 give the key "filter_5_2_option_thumb".
            this.setCacheKey(String.format("filter_%s_%s_option_thumb", data.groupId, data.id));
            this.data = data;
        }
        public FilterOption data;
    }
}
