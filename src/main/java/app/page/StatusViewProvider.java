/*
 * Contract for objects that build a view for a network page status and then handle that view for
 * the same status.
 */
package app.page;

import android.view.View;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

public interface StatusViewProvider {

    /**
     * 创建当前状态的显示布局
     */
    public View createStatusView(NetEnumPageStatus status);

    /**
     * 处理当前状态的显示布局
     */
    public boolean handleStatus(View statusContentView, NetEnumPageStatus status);
}
