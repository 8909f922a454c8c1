/*
 * Page holder that lays out a header bar above a status-managed content area. onInit sets the
 * status activity layout, attaches a HeaderBar to the header container and applies the stored
 * title. It then builds a PageStatusView whose content comes from getCustomView and adds it to
 * baseContainer at full size. bindData hands the host context and the holder's data to that status
 * view. onInit must run before bindData, setProgressShown and setHeaderView, because those
 * dereference fields that onInit creates.
 */
package app.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;
import app.presenter.PageContract;
import app.ui.header.BaseViewHolder2;
import app.ui.header.HeaderBar;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.view.R;

public abstract class HeaderPage<TP extends PageStatusView.StatusErrorListener> extends BaseViewHolder2<TP, NetEnumPageStatus> {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5288340492417403322L;
    /**
     * Null until onInit creates it. Methods that check it first can be called earlier;
     * setProgressShown and setHeaderView cannot.
     */
    private HeaderBar<TP> contentManager;

    /**
     * Written only by setTitle. The constructor does not store its title argument here, so onInit
     * applies whatever setTitle last set.
     */
    private String title;

    private RelativeLayout headerLayout;

    /**
     * Created in onInit; it owns the content area and the status display.
     */
    private PageStatusView pageManager;

    /**
     * Applies the title only if contentManager already exists at this point.
     */
    public HeaderPage(TP context, String title) {
        super(context);
        if (contentManager != null) {
            contentManager.setTitle(title);
        }
    }

    @Override
    public void onInit() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.()V", this);
            return;
        }

        // Must come first, because the following findView lookups search this layout.
        setContentLayout(R.layout.base_lib_status_activity);
        headerLayout = (RelativeLayout) findView(R.id.base_layout_header_tail);
        contentManager = new HeaderBar<TP>(context);
        contentManager.attachView(findView(R.id.llProHeaderLayout));
        contentManager.setTitle(title);
        pageManager = createPageManager();
        ((ViewGroup) findView(R.id.baseContainer)).addView(pageManager.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Throws IllegalArgumentException unless the context implements PageContract.PageView. The
     * returned status view pulls its content from getCustomView, so a subclass supplies its body
     * by overriding that method.
     */
    public PageStatusView createPageManager() {
        if (this.$flashChange != null) {
            return (PageStatusView) this.$flashChange._access$dispatch("d.()Lfj/a;", this);
        }

        if (!(context instanceof PageContract.PageView)) {
            throw new IllegalArgumentException("View 管理器只能托管activity，或者 androidx.fragment.app.Fragment");
        }
        final PageContract.PageView contextView = (PageContract.PageView) context;
        PageStatusView ans = new PageStatusView(contextView) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7626500607786566116L;

            @Override
            public View createContentView() {
                if (this.$flashChange != null) {
                    return (View) this.$flashChange._access$dispatch("d.()Landroid/view/View;", this);
                }

                // Delegates to the enclosing page's getCustomView, which returns null unless it is
                // overridden.
                return HeaderPage.this.getCustomView();
            }
        };
        return ans;
    }

    public void setProgressShown(boolean shown) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.(Z)V", this, new Boolean(shown));
            return;
        }

        // Requires onInit to have run, since contentManager is used without a null check.
        contentManager.setContentVisible(shown);
    }

    /**
     * Despite its name, this performs no check: it returns the header bar, which is null before
     * onInit.
     */
    public HeaderBar checkContextDestroyed() {
        if (this.$flashChange != null) {
            return (HeaderBar) this.$flashChange._access$dispatch("e.()Lfi/a;", this);
        }

        return contentManager;
    }

    @Override
    public void bindData() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("c.()V", this);
            return;
        }

        // Needs onInit first; pageManager shows the status and hands error clicks to the host.
        pageManager.setStatusListener(context);
        // The data passed on is the status value held by the holder.
        pageManager.setData(data);

    }

    public void setTitle(String title) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, title);
            return;
        }

        // Stored so that a later onInit applies it; if the bar already exists, it is updated
        // immediately as well.
        this.title = title;
        if (contentManager != null) {
            contentManager.setTitle(title);
        }
    }

    public void setHeaderView(View view) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }

        // Requires onInit to have run, since contentManager is used without a null check.
        contentManager.addContentView(view);
    }

    @Override
    public void onRelease() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("q.()V", this);
            return;
        }

        // The parent is released first. The null checks let release work even if onInit never ran.
        super.onRelease();
        if (contentManager != null) {
            contentManager.onRelease();
        }
        if (pageManager != null) {
            pageManager.onRelease();
        }
    }

    public View getCustomView() {
        if (this.$flashChange != null) {
            return (View) this.$flashChange._access$dispatch("f.()Landroid/view/View;", this);
        }

        // Default body is null; subclasses override this to provide the page's content view.
        return null;
    }
}
