package app.presenter;

/**
 * 需要实现UI线程运行方法的宿主
 */
public interface UiThreadHost {

    /**
     * 提供场所运行在UI线程
     *
     * @param runnable 要运行在UI线程的方法体
     */
    void runOnUiThread(Runnable runnable);
}
