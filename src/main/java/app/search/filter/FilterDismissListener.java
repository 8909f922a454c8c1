package app.search.filter;

/**
 * 用于通知过滤容器需要隐藏
 */
public interface FilterDismissListener {

    /**
     * 使当前的过滤窗口消失
     */
    void onDismissFilterContainer();
}
