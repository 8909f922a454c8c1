/*
 * Shows a two-column grid of photos in a RecyclerView under a header whose back button closes the
 * screen. onCreate inflates the layout, attaches this view to a PhotoListWWPresenter, passes it
 * the launching Intent, builds the grid in initView and then asks the presenter to load photos.
 * refreshUI is the contract callback that redraws the grid and scrolls to a position. The
 * presenter holds the shared state: the adapter is built from its photo list and overseas flag,
 * and the span lookup reads that flag again on every layout pass. Each method that reads the
 * static $flashChange hook hands the call and its arguments to that hook when it is set, and skips
 * its own body.
 */
package com.syvero.hotel.business.worldwide;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.PhotoListWWAdapter;
import unnamed.PhotoListWWContract;
import unnamed.PhotoListWWPresenter;

@NBSInstrumented
public class PhotoListWWActivity extends BaseActivity implements PhotoListWWContract.PhotoListView {
    /**
     * Static hook shared by all instances; while it is null every method runs its own body, and
     * once it is set the methods that read it go through _access$dispatch with a signature string
     * naming the method.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4898841709974546223L;
    /**
     * Created together with the activity, so it exists before onCreate attaches the view; it stays
     * linked to this view from attachView in onCreate until detachView in onDestroy.
     */
    private PhotoListWWPresenter mPresenter = new PhotoListWWPresenter();
    /**
     * Set to this in onCreate before initView, which passes it to the adapter as its context.
     */
    private BaseActivity mContext;
    private TJCommonHeader mCommonHeader;
    private RecyclerView mRvPhotoList;
    private GridLayoutManager mGridLayoutManager;
    private PhotoListWWAdapter mAdapter;

    public PhotoListWWActivity() {
    }

    /**
     * Lets the anonymous span lookup read mPresenter, a private field of the enclosing activity;
     * when the hook is set, the hook supplies the presenter instead.
     */
    public static PhotoListWWPresenter access$000(PhotoListWWActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PhotoListWWPresenter) change._access$dispatch("access$000.(Lcom/syvero/hotel/business/worldwide/PhotoListWWActivity;)Lbro;", activity);
        }
        return activity.mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            // Tracing starts before super.onCreate and ends with activityCreateEndIns only after
            // loading has begun, so the measured span covers the whole setup.
            NBSTraceEngine.startTracing(this.getClass().getName());
            super.onCreate(savedInstanceState);
            // The layout must be inflated before initView, because its findViewById calls find no
            // views without it.
            this.setContentView(R.layout.activity_photo_list_ww);
            this.mContext = this;
            // attachView comes before initData and loadPhotos, and initView comes before
            // loadPhotos, because refreshUI dereferences mAdapter and mRvPhotoList, which only
            // initView assigns.
            this.mPresenter.attachView(this);
            // Runs before initView, which takes getPhotoList and isOverseas from the presenter to
            // build the adapter.
            this.mPresenter.initData(this.getIntent());
            this.initView();
            this.mPresenter.loadPhotos();
            NBSAppInstrumentation.activityCreateEndIns();
        }
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
        } else {
            this.mCommonHeader = (TJCommonHeader) this.findViewById(R.id.header);
            // The back button's listener finishes the activity, and the title comes from the
            // str_worldwide_photo_list string resource.
            this.mCommonHeader.setButtons(R.drawable.back_normal_selector, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7285505832133587579L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        // The TASM dispatch and finish() run between the NBS enter and exit calls,
                        // so both are recorded inside the click event.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        PhotoListWWActivity.this.finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
            }, 0, null, this.getResources().getString(R.string.str_worldwide_photo_list));
            this.mRvPhotoList = (RecyclerView) this.findViewById(R.id.rv_photo_list);
            // Arguments are the context, a span count of 2, orientation 1 (RecyclerView.VERTICAL)
            // and no reverse layout, which gives a vertical two-column grid.
            this.mGridLayoutManager = new GridLayoutManager(this, 2, 1, false);
            // The span is computed on every layout and reads isOverseas live from the presenter.
            // For a listing that is not overseas, position 0 returns 2 and fills its row alone,
            // while positions 1 and 2 return 1 and share the next row. For an overseas listing
            // every position returns 1, so items pair up from the first row.
            this.mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5870028499969707735L;

                @Override
                public int getSpanSize(int position) {
                    FlashChange change = $flashChange;
                    // The first cell spans the whole row unless the listing is overseas
                    return change != null ? ((Number) change._access$dispatch("getSpanSize.(I)I", this, new Integer(position))).intValue() : position == 0 && !PhotoListWWActivity.access$000(PhotoListWWActivity.this).isOverseas() ? 2 : 1;
                }
            });
            this.mRvPhotoList.setLayoutManager(this.mGridLayoutManager);
            // The overseas flag is passed here as a boolean value, so the adapter keeps the value
            // read at this moment while the span lookup reads it again each time.
            this.mAdapter = new PhotoListWWAdapter(this.mContext, this.mPresenter.getPhotoList(), this.mPresenter.isOverseas());
            this.mRvPhotoList.setAdapter(this.mAdapter);
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
        } else {
            super.onDestroy();
            // detachView runs after super.onDestroy and ends the presenter's link to this view.
            this.mPresenter.detachView();
        }
    }

    @Override
    public void refreshUI(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshUI.(I)V", this, new Integer(position));
        } else {
            // Rebinds every item rather than a range, then scrolls so that position is visible;
            // both fields are assigned in initView, so this must not run before it.
            this.mAdapter.notifyDataSetChanged();
            this.mRvPhotoList.scrollToPosition(position);
        }
    }

    /**
     * Does nothing unless the $flashChange hook is set, in which case the hook receives the tip
     * text.
     */
    public void showErrorPage(String errorTip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showErrorPage.(Ljava/lang/String;)V", this, errorTip);
        }
    }

    /**
     * Likewise has no effect without the hook.
     */
    public void hideErrorPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideErrorPage.()V", this);
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        // Records the key code against this activity's class name, then returns the superclass
        // result unchanged.
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
        } else {
            // Restart, and resume below, are bracketed by begin and end instrumentation calls
            // around the superclass work.
            NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
        } else {
            // The state monitor is told of the start before super.onStart, and of the stop before
            // super.onStop.
            NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
        }
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
        } else {
            NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
            super.onStop();
        }
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
