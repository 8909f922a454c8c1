/*
 * Assigns each page an integer depth (its level) by tracking a stack of page models, and writes
 * that level into an event's info map under "__page_level_index". addPageLevelToInfo pulls the
 * "__page_hierarchy_id" value from the map and passes it to getTargetPageLevelByInfo, which hands
 * the pair to getPageLevel. getPageLevel either finds an equal model in pageStacks and drops every
 * entry above it, or pushes a new model one level deeper than the current top. The single
 * instance's pageStacks is the only state, so levels depend on the order in which pages are
 * reported.
 */
package ctrip.foundation.ubt.pagelevel;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.util.LimitedQueue;

import ctrip.foundation.util.LogUtil;

import java.util.Map;

public class PageLevelManager {
    private static int PageStacksLimitSize = 50;
    /**
     * Level returned whenever no level can be worked out: missing page id or hierarchy id, an
     * empty map, or an exception.
     */
    private static long DefaultPageLevel = -1;
    private static final String tag = "PageLevelManager";

    /**
     * 保持PageLevelManagerHolder类的唯一在于PageLevelManagerHolder类只被加载了一次这个条件
     */
    private static class PageLevelManagerHolder {
        private static final PageLevelManager INSTANCE = new PageLevelManager();
    }

    public static PageLevelManager getInstance() {
        return PageLevelManagerHolder.INSTANCE;
    }

    /**
     * Page stack, oldest page first; the last element is the deepest page and its level is the
     * base for the next new page.
     */
    private LimitedQueue<PageModel> pageStacks = new LimitedQueue<PageModel>(PageStacksLimitSize);

    /**
     * 往info中添加__page_level_index信息的key-value
     * @param pageId
     * @param info
     * @return
     */
    public Map<String, Object> addPageLevelToInfo(String pageId, Map<String, Object> info) {
        // The caller's map is changed in place and the same instance is returned; a null map comes
        // back as null, and an exception leaves the map without the key.
        try {
            if (info != null) {
                long pageLevel = getTargetPageLevelByInfo(pageId, info);
                info.put("__page_level_index", pageLevel);
            }
        } catch (Exception e) {
            LogUtil.e(tag, "addPageLevelToInfo exception", e);
        }
        return info;
    }

    /**
     * 根据格式化info查找或者新建匹配的pageLevel数据
     * @param info
     * @return
     */
    private long getTargetPageLevelByInfo(String pageId, Map<String, Object> info) {
        //保证健壮性，允许异常情况下的返回默认PageLevel
        long targetPageLevel = DefaultPageLevel;
        // A hierarchy key mapped to null becomes the text "null" through String.valueOf, which is
        // not empty, so it is still looked up as an id.
        try {
            if (!TextUtils.isEmpty(pageId) && info != null && !info.isEmpty()) {
                String hierarchyId = "";
                if (info.containsKey("__page_hierarchy_id")) {
                    hierarchyId = String.valueOf(info.get("__page_hierarchy_id"));
                }
                if (TextUtils.isEmpty(hierarchyId)) {
                    return DefaultPageLevel;
                }
                targetPageLevel = getPageLevel(pageId, hierarchyId);
            }
        } catch (Exception e) {
            LogUtil.e(tag, "getTargetPageLevelByInfo exception", e);
        }
        return targetPageLevel;
    }

    /**
     * 根据 CTPage的名字和 CTPage对应hierarchyView的char Sequence id 重新生成page Level
     * @param pageId
     * @param hierarchyId
     * @return
     */
    private long getPageLevel(String pageId, String hierarchyId) {
        long pageLevel = DefaultPageLevel;
        try {
            // Lookup relies on PageModel equality, so a model built from the same pageId and
            // hierarchyId must equal the stored one for a revisit to be recognised.
            PageModel currentPageModel = new PageModel(pageId, hierarchyId);

            int index = pageStacks.indexOf(currentPageModel);
            int size = pageStacks.size();
            if (index > -1) {
                // 元素已存在
                for (int i = size - 1; i >= 0; i--) {
                    PageModel targetPageModel = pageStacks.get(i);
                    if (targetPageModel == null) {
                        continue;
                    }
                    if (currentPageModel.equals(targetPageModel)) {
                        return targetPageModel.getPageLevel();
                    } else {
                        pageStacks.remove(i);// 清除不匹配的PageModel
                    }
                }

            } else {
                // 元素不存在，即当前页面为新打开页面
                if (pageStacks.isEmpty()) {
                    // First page seen, or the stack was emptied, starts at level 1.
                    pageLevel = 1;
                    currentPageModel.setPageLevel(1);
                } else {
                    // E.g. top is B at level 2, so a new page D gets level 3. If the top entry is
                    // null, pageLevel stays -1, yet the model is still pushed.
                    PageModel lastPageModel = pageStacks.getLast();
                    if (lastPageModel != null) {
                        pageLevel = lastPageModel.getPageLevel() + 1;
                        currentPageModel.setPageLevel(pageLevel);
                    }
                }
                // 当前页面入栈
                pageStacks.add(currentPageModel);
            }

        } catch (Throwable e) {
            LogUtil.e(tag, "getPageLevel exception,page:" + pageId, e);
        }

        return pageLevel;
    }

}
