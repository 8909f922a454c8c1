/*
 * Shows a swipeable, full-width picture browser: the pager holds one zoomable PhotoView per url
 * passed to setContent, loaded with a placeholder, while a "current/total" label follows the page.
 * The pager's adapter and page listener are anonymous members. They read the gallery's state
 * through the static accessors at the end and forward taps, zoom changes, page changes and scroll
 * starts and ends to two optional callback interfaces. Both constructors run initViews, which
 * inflates the layout and wires the pager; no page appears until setContent supplies urls. Almost
 * every method first hands its call to the static hook when that hook is set, and then skips its
 * own body.
 */
package com.syvero.hotel.common.widget.PhotoView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.GalleryPoint;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览相册控件
 */

public class PhotoGallery extends RelativeLayout
{
  public static transient volatile FlashChange $flashChange;
  
  public static final long serialVersionUID = 8384897217114156123L;
  /**
   * 主页面
   */
  private RelativeLayout rootLayout;
  /**
   * View加载器
   */
  private LayoutInflater inflater;
  /**
   * ViewPager适配器
   */
  private PagerAdapter pagerAdapter = new PagerAdapter() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 8813866000584761205L;

      // Each page view is built fresh on request with no reuse; destroyItem removes it again, and
      // isViewFromObject can compare by identity because the view itself is the key object.
      @Override
      public Object instantiateItem(ViewGroup container, int position) {
          FlashChange flashChange = $flashChange;
          if (flashChange != null) {
              return flashChange._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this, container,
                  new Integer(position));
          }

          return createItemView(container, position);
      }

      @Override
      public int getCount() {
          FlashChange flashChange = $flashChange;
          if (flashChange != null) {
              return ((Number)flashChange._access$dispatch("getCount.()I", this)).intValue();
          }

          // Before setContent the url list is null and the count is 0, so the pager shows no
          // pages.
          return PhotoGallery.getPicUrls(PhotoGallery.this) != null ? PhotoGallery.getPicUrls(PhotoGallery.this).size() : 0;
      }

      public View createItemView(ViewGroup container, final int position) {
          FlashChange flashChange = $flashChange;
          if (flashChange != null) {
              return (View)flashChange._access$dispatch("a.(Landroid/view/ViewGroup;I)Landroid/view/View;", this,
                  container, new Integer(position));
          }

          // Records the container the page is added to, so that getViewGroup can return it later.
          PhotoGallery.setViewGroup(PhotoGallery.this, container);
          PhotoView view = new PhotoView(container.getContext());
          view.setAdjustViewBounds(true);
          view.setScaleType(ImageView.ScaleType.CENTER_CROP);
          view.setBackgroundResource(android.R.color.transparent);
          // Zooming is allowed only when canZoomable is set, which comes from the layout attribute
          // and is true by default.
          view.setCanZoomable(PhotoGallery.canZoomable(PhotoGallery.this));
          //load images
          ImageLoader.load((String)PhotoGallery.getPicUrls(PhotoGallery.this).get(position)).setPlaceholder(R.drawable.default_unit_big).build().into(view);
          // Both tap listeners do the same thing. A tap on the picture, or on the view around it,
          // calls onTap on the business callback and then onPictureClick on the gallery callback,
          // each only when that callback is set.
          view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
              public static transient volatile FlashChange $flashChange;
              public static final long serialVersionUID = 7346760031461380329L;

              @Override
              public void onPhotoTap(View view, float x, float y) {
                  FlashChange flashChange = $flashChange;
                  if (flashChange != null) {
                      flashChange._access$dispatch("a.(Landroid/view/View;FF)V", this, view, new Float(x), new Float(y));
                      return;
                  }

                  if (PhotoGallery.getCallBack(PhotoGallery.this) != null) {
                      PhotoGallery.getCallBack(PhotoGallery.this).onTap();

                  }
                  if (galleryCallback != null) {
                      galleryCallback.onPictureClick();
                  }
              }
          });
          view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
              public static transient volatile FlashChange $flashChange;
              public static final long serialVersionUID = 8794471910838135977L;

              @Override
              public void onViewTap(View view, float x, float y) {
                  FlashChange flashChange = $flashChange;
                  if (flashChange != null) {
                      flashChange._access$dispatch("a.(Landroid/view/View;FF)V", this, view, new Float(x), new Float(y));
                      return;
                  }

                  if (PhotoGallery.getCallBack(PhotoGallery.this) != null) {
                      PhotoGallery.getCallBack(PhotoGallery.this).onTap();

                  }
                  if (galleryCallback != null) {
                      galleryCallback.onPictureClick();
                  }
              }
          });

          // Each zoom or pan of this page reports onMatrixChanged to the business callback only;
          // the gallery callback is not told.
          view.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
              public static transient volatile FlashChange $flashChange;
              public static final long serialVersionUID = 7421263632786138351L;

              @Override
              public void onMatrixChanged(RectF rect) {
                  FlashChange flashChange = $flashChange;
                  if (flashChange != null) {
                      flashChange._access$dispatch("a.(Landroid/graphics/RectF;)V", this, rect);
                      return;
                  }

                  if (PhotoGallery.getCallBack(PhotoGallery.this) != null) {
                      PhotoGallery.getCallBack(PhotoGallery.this).onMatrixChanged();
                  }
              }
          });
          // A width and height of -1 are MATCH_PARENT, so each picture fills its page.
          container.addView(view, -1, -1);

          return view;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
          FlashChange flashChange = $flashChange;
          if (flashChange != null) {
              flashChange._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, container, new Integer(position), object);
              return;
          }

          container.removeView((View)object);
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
          FlashChange flashChange = $flashChange;
          if (flashChange != null) {
              return (Boolean)flashChange._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z",
                  this, view, object);
          }

          return view == object;
      }
  };
  /**
   * ViewPager滚动监听器
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -7863724382272884244L;
      // Index of the page last seen. onPageSelected and onPageScrolled share it to detect that the
      // view has moved to another page.
      private int lastPosition = 0;

      @Override
      public void onPageSelected(int position) {
          FlashChange flashChange = $flashChange;
          if (flashChange != null) {
              flashChange._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
              return;
          }
          // The instrumentation enter and exit calls wrap the handler body.
          NBSActionInstrumentation.onPageSelectedEnter(position, this);
          pointIndicator.setPoint(position);
          // The label counts from 1: selecting position 2 with 5 urls shows "3/5".
          PhotoGallery.getNumberView(PhotoGallery.this).setText((position + 1) + "/" + PhotoGallery.getPicUrls(PhotoGallery.this).size());

          if (PhotoGallery.getCallBack(PhotoGallery.this) != null) {
              PhotoGallery.getCallBack(PhotoGallery.this).onPageSelected();

          }

          lastPosition = position;
          NBSActionInstrumentation.onPageSelectedExit();
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          FlashChange flashChange = $flashChange;
          if (flashChange != null) {
              flashChange._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position), new Float(positionOffset),
                  new Integer(positionOffsetPixels));
              return;
          }
          // reset the zoom of the page that was left
          if (lastPosition != position) {
              // When the scrolled page differs from the last one, looks up a view tagged with the
              // last page's url and, if one is found, sets its scale back to 1. lastPosition is
              // then updated so that this happens once per change.
              PhotoView last = (PhotoView)PhotoGallery.getViewPager(PhotoGallery.this)
                  .findViewWithTag(PhotoGallery.getPicUrls(PhotoGallery.this).get(lastPosition));
              if (last != null) {
                  last.setScale(1.0F, 0, 0);
              }
              lastPosition = position;
          }

      }

      @Override
      public void onPageScrollStateChanged(int state) {
          FlashChange flashChange = $flashChange;
          if (flashChange != null) {
              flashChange._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
              return;
          }
          if (galleryCallback != null) {
              // Only dragging and idle are reported; settling sends nothing. A scroll started by
              // setCurrentPosition goes through settling to idle, so it can send onScrollEnd with
              // no onScrollStart.
              if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                  galleryCallback.onScrollStart();
              } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                  galleryCallback.onScrollEnd();
              }
          }
      }
  };
  /**
   * 上下文
   */
  public Context context;
  /**
   * 页面View集合
   */
  private ArrayList<View> pageViews;
  /**
   * 用圆点方式显示
   */
  public GalleryPoint pointIndicator;
  /**
   * 数字显示当前位置
   */
  private TextView numberView;
  /**
   * 业务回调接口
   */
  private PhotoGalleryCallback callBack;
  /**
   * Second optional callback, for scrolls, picture taps and taps on the count label; it is set
   * through the setCallBack overload that takes a GalleryCallback.
   */
  private GalleryCallback galleryCallback;
  /**
   * 是否可以缩放
   */
  private boolean canZoomable = true;
  /**
   * 子viewpager
   */
  private TJViewPager viewPager;
  /**
   * viewGroup
   */
  private ViewGroup viewGroup;
  /**
   * 图片路径集合
   */
  private ArrayList<String> picUrls;
  /**
   * 位置
   */
  private int numberPosition;

  public PhotoGallery(Context context)
  {
    super(context);
    this.context = context;
    initViews();
  }

  public PhotoGallery(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PhotoGallery);
    // Index 0 of the PhotoGallery styleable sets canZoomable, which stays true when the attribute
    // is absent; the array is recycled right after it is read.
    canZoomable = ta.getBoolean(0, true);
    ta.recycle();
    initViews();
  }

  public ViewGroup getViewGroup()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      return (ViewGroup)flashChange._access$dispatch("getViewGroup.()Landroid/view/ViewGroup;", this);
    }

    return viewGroup;
  }

  public TJViewPager getViewPager()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      return (TJViewPager)flashChange._access$dispatch("getViewPager.()Lcom/syvero/hotel/common/widget/PhotoView/TJViewPager;", this);
    }

    return viewPager;
  }

  /**
   * 初始化View对象
   */
  public void initViews()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("a.()V", this);
      return;
    }

        pageViews = new ArrayList<>();

        inflater = LayoutInflater.from(context);

        // With attachToRoot set to true, inflate returns this gallery itself, so the findViewById
        // calls below search the inflated children.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.photo_gallery, this, true);

        pointIndicator = (GalleryPoint) rootLayout.findViewById(R.id.point_indicator_point);

        // A label already held is kept; otherwise the one in the layout is used.
        if (numberView == null) {
            numberView = (TextView) rootLayout.findViewById(R.id.indexNumber);

        }
        viewPager = (TJViewPager) rootLayout.findViewById(R.id.viewpager);

        // The adapter is attached before any urls exist, so the pager starts with zero pages.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // The dot indicator and the number label both start hidden; setContent later shows only
        // the label.
        pointIndicator.setVisibility(GONE);
        numberView.setVisibility(GONE);
    }

    /**
     * 设置照片URL
     */
    public void setContent(List< String > urls) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setContent.(Ljava/util/List;)V", this, urls);
            return;
        }

        // The list is cast, not copied, so it must be an ArrayList. The gallery then reads the
        // caller's own list.
        picUrls = (ArrayList< String >)urls;
        // The notification comes first so that getCount reads the new list's size before the
        // indicator and label are updated.
        pagerAdapter.notifyDataSetChanged();
        pointIndicator.setPointCount(picUrls.size());
        // The label starts at page 1; for five urls it reads "1/5".
        numberView.setText("1/" + picUrls.size());

        numberView.setVisibility(VISIBLE);
        // numberPosition is 0 unless the two-argument overload set it. In that case the label is
        // pinned to the bottom centre, 9 dp above the edge; any other value keeps the layout's own
        // placement.
        if (numberPosition == 0) {
            LayoutParams params = (LayoutParams)numberView.getLayoutParams();
            params.bottomMargin = DensityUtils.dipToPx(context, 9.0F);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            numberView.setLayoutParams(params);
        }
    }

    public void setContent(List< String > urls, int numberPosition) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setContent.(Ljava/util/List;I)V", this, urls, new Integer(numberPosition));
            return;
        }
        // Stored before delegating so the one-argument setContent can see it; the value also stays
        // in effect for later calls.
        this.numberPosition = numberPosition;
        this.setContent(urls);
    }

    /**
     * 设置照片显示位置TextView
     */
    public void setNumberIndexView(TextView view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setNumberIndexView.(Landroid/widget/TextView;)V", this, view);
            return;
        }

        // Replaces the label without adding a click listener and without showing or placing it,
        // unlike setNumberView.
        numberView = view;

    }

    /**
     * 设置回调
     */
    public void setCallBack(PhotoGalleryCallback callBack) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCallBack.(Lcom/syvero/hotel/common/widget/PhotoView/PhotoGallery$a;)V", this, callBack);
            return;
        }

        this.callBack = callBack;
    }

    public PhotoGalleryCallback getCallBack() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (PhotoGalleryCallback)flashChange._access$dispatch("getCallBack.()Lcom/syvero/hotel/common/widget/PhotoView/PhotoGallery$a;", this);
        }

        return callBack;
    }

    /**
     * 获取当前位置图片名字
     */
    private String getCurrentPicName() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String)flashChange._access$dispatch("getCurrentPicName.()Ljava/lang/String;", this);
        }

        // Returns the last path segment of the current page's url; a url whose path ends in
        // /a/b.jpg gives "b.jpg".
        return Uri.parse(picUrls.get(viewPager.getCurrentItem())).getLastPathSegment();
    }

    /**
     * 设置当前位置
     */
    public void setCurrentPosition(int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCurrentPosition.(I)V", this, new Integer(position));
            return;
        }

        // Scrolls with animation. If the position changes, the page listener updates the label and
        // the callbacks just as it does for a swipe.
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 设置图片总数
     */
    public void setNumber(int number) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setNumber.(I)V", this, new Integer(number));
            return;
        }

        // Only the label text changes; the adapter's page count still comes from picUrls.
        numberView.setText("1/" + number);
    }



    public interface PhotoGalleryCallback
    {
        void onTap();

        void onMatrixChanged();

        void onPageSelected();

        /** A tap on the header gallery while it is opened up (RootLayout); by default a plain tap. */
        default void onTapExpanded() {
            onTap();
        }

        /** A tap on the header gallery at its normal height (RootLayout); by default a plain tap. */
        default void onTapCollapsed() {
            onTap();
        }
    }

    public void setNumberView(TextView numberView)
    {
      FlashChange flashChange = $flashChange;
      if (flashChange != null)
      {
        flashChange._access$dispatch("setNumberView.(Landroid/widget/TextView;)V", this, numberView);
        return;
      }

      // Besides replacing the label, this makes it clickable: a click calls onMoreClick when a
      // gallery callback is set.
      this.numberView = numberView;
      // The picture count tag opens the whole list of pictures.
      numberView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (galleryCallback != null) {
                  galleryCallback.onMoreClick();
              }
          }
      });
    }

    /** Page scrolls, taps on a picture and taps on the picture count tag. */
    public interface GalleryCallback {
        void onScrollStart();

        void onPictureClick();

        void onScrollEnd();

        void onMoreClick();
    }

    public void setCallBack(GalleryCallback callBack) {
        // This is kept apart from the business callback; both can be set, and each is told about
        // its own events independently.
        this.galleryCallback = callBack;
    }

    /** Saves the picture on show into the device's album, off the main thread, and tells the result. */
    public void savePicture(final android.app.Activity activity) {
        // There is nothing to save before setContent, or when the list is empty.
        if (picUrls == null || picUrls.isEmpty()) {
            return;
        }
        final com.syvero.webbridge.jsHandler.SaveImageToAlbumModel model = new com.syvero.webbridge.jsHandler.SaveImageToAlbumModel();
        // The url is read on the calling thread before the new thread starts, so a later page
        // change does not alter which picture is saved.
        model.url = picUrls.get(getCurrentPosition());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The save runs on a new thread, and its result is only examined on the UI thread.
                // Anything other than a successful response object, null included, counts as a
                // failure in the toast.
                final Object result = app.device2.ImageAlbumSaver.saveImageToAlbum(activity, model);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean saved = result instanceof com.syvero.hy.browser.oldplugin.general.SaveImageToAlbumPlugin.SaveImageToAlbumResponse
                                && ((com.syvero.hy.browser.oldplugin.general.SaveImageToAlbumPlugin.SaveImageToAlbumResponse) result).success;
                        android.widget.Toast.makeText(activity, saved ? "图片已保存到相册" : "图片保存失败",
                                android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    public int getCurrentPosition()
    {
      FlashChange flashChange = $flashChange;
      if (flashChange != null)
      {
        return ((Number)flashChange._access$dispatch("getCurrentPosition.()I", this)).intValue();
      }

      // The pager's current item is also the index into picUrls, since each page maps to exactly
      // one url.
      return this.viewPager.getCurrentItem();
    }
  
  /**
   * These static accessors let the anonymous adapter and listeners read and set the gallery's
   * fields; like the instance methods, each one defers to the hook when it is set.
   */
  public static ViewGroup setViewGroup(PhotoGallery photoGallery, ViewGroup viewGroup)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      return (ViewGroup)flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/widget/PhotoView/PhotoGallery;Landroid/view/ViewGroup;)Landroid/view/ViewGroup;", photoGallery, viewGroup);
    }

      photoGallery.viewGroup = viewGroup;
      return viewGroup;
  }

  public static ArrayList getPicUrls(PhotoGallery photoGallery)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      return (ArrayList)flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/widget/PhotoView/PhotoGallery;)Ljava/util/ArrayList;", photoGallery);
    }

    return photoGallery.picUrls;
  }

  public static TextView getNumberView(PhotoGallery photoGallery)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      return (TextView)flashChange._access$dispatch("b.(Lcom/syvero/hotel/common/widget/PhotoView/PhotoGallery;)Landroid/widget/TextView;", photoGallery);
    }

    return photoGallery.numberView;
  }

  public static PhotoGalleryCallback getCallBack(PhotoGallery photoGallery)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      return (PhotoGalleryCallback)flashChange._access$dispatch("c.(Lcom/syvero/hotel/common/widget/PhotoView/PhotoGallery;)Lcom/syvero/hotel/common/widget/PhotoView/PhotoGallery$a;", photoGallery);
    }

    return photoGallery.callBack;
  }

  public static TJViewPager getViewPager(PhotoGallery photoGallery)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      return (TJViewPager)flashChange._access$dispatch("d.(Lcom/syvero/hotel/common/widget/PhotoView/PhotoGallery;)Lcom/syvero/hotel/common/widget/PhotoView/TJViewPager;", photoGallery);
    }

    return photoGallery.viewPager;
  }

  public static boolean canZoomable(PhotoGallery photoGallery)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      return (Boolean)flashChange._access$dispatch("e.(Lcom/syvero/hotel/common/widget/PhotoView/PhotoGallery;)Z", photoGallery);
    }

    return photoGallery.canZoomable;
  }
}
