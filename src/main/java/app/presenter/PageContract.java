package app.presenter;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

/**
 * 该接口基于状态值的请求进行了抽象视图View的操作
 */
public interface PageContract extends PresenterContract {

    /**
     * 界面,view
     */
    interface PageView<TI> extends PresenterViewHost {


        /**
         * 设置页面状态
         *
         * @param status 页面状态
         */
        void setPageStatus(NetEnumPageStatus status);

        /**
         * Same as the one-argument form, with a message to show alongside the status.
         */
        void setPageStatus(NetEnumPageStatus status, String msg);

        /**
         * 设置成功内容
         *
         * @param content response内容
         */
        void setSuccessContent(TI content);

        /**
         * 设置成功内容
         *
         * @param content response内容
         * @param eid     额外数据
         */
        void setSuccessContent(TI content, int eid);

    }
}
