/*
 * Builds the paint selection bar. It finds its child views by resource name on first access and
 * caches them. It wires the list so that a tapped item is reported to the delegate before the base
 * class records the selection. It shows the current brush size as a label and an icon. The cell
 * layout id and cell width are passed to the list when getTableView creates its cached reference,
 * and viewDidLoad passes the layout id again later. Taps on the size icon go through a safe-click
 * listener to dispatcherViewClick and then to the delegate.
 */
package org.lasque.tusdkpulse.impl.components.widget.paintdraw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.view.TuSdkImageView;
import org.lasque.tusdkpulse.core.view.TuSdkViewHelper;
import org.lasque.tusdkpulse.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdkpulse.modules.view.widget.paintdraw.PaintBarViewBase;
import org.lasque.tusdkpulse.modules.view.widget.paintdraw.PaintData;
import org.lasque.tusdkpulse.modules.view.widget.paintdraw.PaintDrawBarItemCellBase;
import org.lasque.tusdkpulse.modules.view.widget.paintdraw.PaintTableViewInterface;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize;

public class PaintBarView extends PaintBarViewBase
{
    /**
     * Container view, looked up by getConfigWrap on first call and cached after that.
     */
    private RelativeLayout configWrap;

    /**
     * 笔刷大小
     * */
    private TuSdkImageView paintSizeImage;
    private TextView paintSizeLabel;
    /**
     * Cached list view. It is set only when the found view implements PaintTableViewInterface;
     * otherwise it stays null and getTableView repeats the lookup on every call.
     */
    private PaintTableViewInterface tableView;
    private PaintBarViewDelegate delegate;
    /**
     * Cell width in pixels. A value of zero or less leaves the list's cell width untouched (see
     * getTableView).
     */
    private int paintBarCellWidth;
    /**
     * Layout id for the list's cells, read by both getTableView and viewDidLoad.
     */
    private int paintBarCellLayoutId;

    /**
     * View 点击事件处理
     */
    protected OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener() {
        @Override
        public void onSafeClick(View v)
        {
            dispatcherViewClick(v);
        }
    };

    /**
     * 通知子类控件被点击
     */
    protected void dispatcherViewClick(View v)
    {
        // Views are compared by id, so only the size icon reaches the delegate, and nothing
        // happens while no delegate is set.
        if (equalViewIds(v, getPaintSizeImage()) && getDelegate() != null)
        {
            getDelegate().onPaintSizeButtonClick();
        }
    }

    /**
     * 笔刷委托
     */
    public interface PaintBarViewDelegate
    {
        /**
         * Receives the tapped paint data; notifySelectedPaint never calls this with null data.
         */
        void onPaintBarViewSelected(PaintBarView barView, PaintData data);
        void onPaintSizeButtonClick();
    }

    public PaintBarView(Context context)
    {
        super(context);
    }

    public PaintBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PaintBarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private int getPaintBarCellWidth()
    {
        return paintBarCellWidth;
    }

    private void onPaintItemClicked(PaintData data, PaintDrawBarItemCellBase cell, int position)
    {
        // The delegate hears of the selection first, and then the base class records it with its
        // cell and position.
        notifySelectedPaint(data);
        super.selectPaint(data, cell, position);
    }

    public static int getLayoutId()
    {
        return TuSdkContext.getLayoutResId("lorvinia_impl_component_widget_paint_bar_view");
    }

    public RelativeLayout getConfigWrap()
    {
        if (configWrap == null)
            configWrap = (RelativeLayout) this.getViewById("lsq_configWrap");
        return configWrap;
    }

    public PaintBarViewDelegate getDelegate()
    {
        return delegate;
    }

    public TuSdkImageView getPaintSizeImage()
    {
        if (paintSizeImage == null)
        {
            paintSizeImage = (TuSdkImageView) this.getViewById("lsq_size_image");
            // The listener is attached only on the lookup that fills the cache, so it is set once
            // per cached view.
            paintSizeImage.setOnClickListener(mButtonClickListener);
        }
        return paintSizeImage;
    }

    public TextView getPaintSizeLabel()
    {
        if (paintSizeLabel == null)
        {
            paintSizeLabel = (TextView) this.getViewById("lsq_size_title");
        }

        return paintSizeLabel;
    }

    private int getPaintBarCellLayoutId()
    {
        return paintBarCellLayoutId;
    }

    @Override
    public <T extends View & PaintTableViewInterface> T getTableView()
    {
        if (tableView == null)
        {
            View v = this.getViewById("lsq_paint_list_view");
            if (v != null && v instanceof PaintTableViewInterface)
            {
                tableView = (PaintTableViewInterface) v;
                if (tableView != null)
                {
                    // Item taps are routed to onPaintItemClicked, which notifies the delegate and
                    // updates the selection.
                    tableView.setItemClickDelegate(new TuSdkTableView.LorviNiaTableViewItemClickDelegate<PaintData, PaintDrawBarItemCellBase>() {
                        @Override
                        public void onTableViewItemClick(PaintData itemData, PaintDrawBarItemCellBase itemView, int position) {
                            onPaintItemClicked(itemData, itemView, position);
                        }
                    });
                    tableView.setCellLayoutId(getPaintBarCellLayoutId());
                    // The width is passed on only when it is positive, so the default field value
                    // of zero keeps the list's own cell width.
                    if (getPaintBarCellWidth() > 0)
                        tableView.setCellWidth(getPaintBarCellWidth());
                    // Reloads only after the layout id and width are set, so the cells are built
                    // with them.
                    tableView.reloadData();
                }
            }
        }

        // Unchecked cast to the type the caller asks for. The result is null when the view is
        // absent or does not implement the interface.
        return (T) tableView;
    }

    @Override
    public void loadPaints()
    {
        super.loadPaints();

    }

    @Override
    public void loadView()
    {
        super.loadView();
        // Calling each getter here does the lookups and wiring eagerly. The list delegate and the
        // size icon's click listener are in place once loading is done.
        getTableView();
        getConfigWrap();
        getPaintSizeLabel();
        getPaintSizeImage();
    }

    @Override
    public void notifySelectedPaint(PaintData data)
    {
        if (data != null && getDelegate() != null)
            getDelegate().onPaintBarViewSelected(this, data);
    }

    @Override
    public void refreshPaintDatas()
    {
        PaintTableViewInterface tabV = getTableView();
        if (tabV == null) return;
    }

    public void setBrushGroup(List<String> brushGroup) {
        addBrushGroup(brushGroup);
    }

    public void setBrushSize(BrushSize.SizeType size) {
        // One size name builds both resource names. For a name s, the label text comes from string
        // lsq_brush_size_s and the icon from drawable lsq_style_default_edit_brush_s.
        String sizeName = BrushSize.nameForSize(size);
        String text = String.format("lsq_brush_size_%s", sizeName);
        getPaintSizeLabel().setText(TuSdkContext.getString(text));
        String image = String.format("lsq_style_default_edit_brush_%s", sizeName);
        getPaintSizeImage().setImageResource(TuSdkContext.getDrawableResId(image));
    }


    public void setDelegate(PaintBarViewDelegate delegate)
    {
        this.delegate = delegate;
    }

    public void setPaintBarCellLayoutId(int paintBarCellLayoutId)
    {
        this.paintBarCellLayoutId = paintBarCellLayoutId;
    }

    public void setPaintBarCellWidth(int paintBarCellWidth)
    {
        this.paintBarCellWidth = paintBarCellWidth;
    }

    public void setPaintBarCellWidthWithDP(int dp)
    {
        // Converts dp to pixels using the screen density, e.g. 60 dp on a density-2 screen gives
        // about 120 px.
        this.setPaintBarCellWidth(TuSdkContext.dip2px(dp));
    }

    @Override
    public void viewDidLoad()
    {
        super.viewDidLoad();
        // Passes the cell layout id again, so a value set after the list was first fetched still
        // reaches it.
        if(getTableView() != null)
            tableView.setCellLayoutId(getPaintBarCellLayoutId());
    }
}
