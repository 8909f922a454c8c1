package com.syvero.rbaManagement;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.hometablayout.HomeBottomTabLayout;

import app.state.MessageCounter;
import im.account.UserInfoLoader;

/**
 * Keeps a bottom tab bar and a TabNavigator in step. Tab indices 0 to 4 map to radio buttons 1 to
 * 5. Any other value is ignored when checking a button, but it is still stored as the current tab.
 */
public class HomeTabController {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 4624367744862148724L;
   public final String tag = getClass().getSimpleName();
   private int currentTab;
   private ViewGroup contentRoot;
   private TabNavigator navigator;
   private HomeBottomTabLayout tabLayout;
   private int pendingTab;
   private HomeBottomTabLayout.TabSelectListener tabSelectListener = new HomeBottomTabLayout.TabSelectListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -1854071557589100582L;

      @Override
      public void onTabSelected(RadioGroup radioGroup, @IdRes int id) {
         // When a FlashChange is installed, every method hands its whole call to it and skips its
         // own body. The same guard is repeated in each method below.
         FlashChange change = $flashChange;
         if (change != null) {
            change._access$dispatch("a.(Landroid/widget/RadioGroup;I)V", this, radioGroup, new Integer(id));
            return;
         }
         // Only the five known radio ids switch tabs. A click on any other id does nothing.
         if (id == com.syvero.merchantcenter.R.id.tj_widget_radio_1) {
            HomeTabController.getNavigator(HomeTabController.this).selectTab(0);
         } else if (id == com.syvero.merchantcenter.R.id.tj_widget_radio_2) {
            HomeTabController.getNavigator(HomeTabController.this).selectTab(1);
         } else if (id == com.syvero.merchantcenter.R.id.tj_widget_radio_3) {
            HomeTabController.getNavigator(HomeTabController.this).selectTab(2);
         } else if (id == com.syvero.merchantcenter.R.id.tj_widget_radio_4) {
            HomeTabController.getNavigator(HomeTabController.this).selectTab(3);
         } else if (id == com.syvero.merchantcenter.R.id.tj_widget_radio_5) {
            HomeTabController.getNavigator(HomeTabController.this).selectTab(4);
         }

      }
   };

   /**
    * These static accessors let the anonymous listeners reach private state through the same
    * dispatch guard as everything else.
    */
   public static ViewGroup getContentRoot(HomeTabController controller) {
      FlashChange change = $flashChange;
      if (change != null) {
         return (ViewGroup) change._access$dispatch("a.(Lcom/syvero/rbaManagement/b;)Landroid/view/ViewGroup;", controller);
      }
      return controller.contentRoot;
   }

   public static HomeBottomTabLayout.TabSelectListener getTabSelectListener(HomeTabController controller) {
      FlashChange change = $flashChange;
      if (change != null) {
         return (HomeBottomTabLayout.TabSelectListener) change._access$dispatch("b.(Lcom/syvero/rbaManagement/b;)Lcom/syvero/widget/hometablayout/HomeBottomTabLayout$a;",
               controller);
      }
      return controller.tabSelectListener;
   }

   public static HomeBottomTabLayout getTabLayout(HomeTabController controller) {
      FlashChange change = $flashChange;
      if (change != null) {
         return (HomeBottomTabLayout) change._access$dispatch("c.(Lcom/syvero/rbaManagement/b;)Lcom/syvero/widget/hometablayout/HomeBottomTabLayout;",
               controller);
      }
      return controller.tabLayout;
   }

   public static int getPendingTab(HomeTabController controller) {
      FlashChange change = $flashChange;
      if (change != null) {
         return ((Number) change._access$dispatch("d.(Lcom/syvero/rbaManagement/b;)I", controller)).intValue();
      }
      return controller.pendingTab;
   }

   public static TabNavigator getNavigator(HomeTabController controller) {
      FlashChange change = $flashChange;
      if (change != null) {
         return (TabNavigator) change._access$dispatch("e.(Lcom/syvero/rbaManagement/b;)Lcom/syvero/rbaManagement/a;", controller);
      }
      return controller.navigator;
   }

   /**
    * The click listener is not attached here. It is attached only after the container has a
    * measured height, so a button checked before layout cannot drive the navigator too early.
    */
   public HomeTabController(final FragmentActivity activity, HomeBottomTabLayout tabLayout, final int containerId) {
      this.tabLayout = tabLayout;
      this.navigator = new TabNavigator();
      // setup must run before any click arrives, because the listener calls selectTab on this
      // navigator.
      this.navigator.setup(activity, containerId);
      this.contentRoot = (ViewGroup)activity.findViewById(containerId);
      this.contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         public static transient volatile FlashChange $flashChange;
         public static final long serialVersionUID = 1405318897126500988L;

         @Override
         public void onGlobalLayout() {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("onGlobalLayout.()V", this);
               return;
            }
            // Global layout can fire several times. Until the container has a nonzero height, the
            // listener stays registered and does nothing.
            if (HomeTabController.getContentRoot(HomeTabController.this).getMeasuredHeight() > 0) {
               HomeTabController.getTabLayout(HomeTabController.this).setOnHomeBottomTabClickListener(HomeTabController.getTabSelectListener(HomeTabController.this));
               // The listener is attached first, so checking a button here also goes through
               // onTabClick and selects the matching fragment.
               if (HomeTabController.getPendingTab(HomeTabController.this) >= 0) {
                  if (HomeTabController.getPendingTab(HomeTabController.this) == 0) {
                     HomeTabController.getTabLayout(HomeTabController.this).check1();
                  } else if (1 == HomeTabController.getPendingTab(HomeTabController.this)) {
                     HomeTabController.getTabLayout(HomeTabController.this).check2();
                  } else if (3 == HomeTabController.getPendingTab(HomeTabController.this)) {
                     HomeTabController.getTabLayout(HomeTabController.this).check4();
                  } else if (2 == HomeTabController.getPendingTab(HomeTabController.this)) {
                     HomeTabController.getTabLayout(HomeTabController.this).check3();
                  } else if (4 == HomeTabController.getPendingTab(HomeTabController.this)) {
                     HomeTabController.getTabLayout(HomeTabController.this).check5();
                  }
               } else {
                  // A negative pending tab, -1 when no intent supplied one, falls back to the
                  // first tab. currentTab is still set to that negative value.
                  HomeTabController.getTabLayout(HomeTabController.this).check1();
               }

               HomeTabController.setCurrentTab(HomeTabController.this, HomeTabController.getPendingTab(HomeTabController.this));
               // Removing the listener makes this initial selection run only once.
               HomeTabController.getContentRoot(HomeTabController.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

         }
      });
   }

   public static int setCurrentTab(HomeTabController controller, int currentTab) {
      FlashChange change = $flashChange;
      if (change != null) {
         return ((Number) change._access$dispatch("a.(Lcom/syvero/rbaManagement/b;I)I", controller, new Integer(currentTab)))
               .intValue();
      }
      controller.currentTab = currentTab;
      return currentTab;
   }

   /**
    * Only records the requested tab in pendingTab and changes no views. That value is read only by
    * the first-layout listener set up in the constructor.
    */
   private void consumeTabIndex(Intent intent) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("c.(Landroid/content/Intent;)V", this, intent);
         return;
      }
      if (intent == null) {
         return;
      }

      this.pendingTab = intent.getIntExtra("tab_index", -1);
      // Reset so the same index is not applied again
      intent.putExtra("tab_index", -1);
   }

   /**
    * Checks the requested button at once. When the click listener is already attached, this also
    * switches the fragment. A missing extra leaves the buttons as they are but sets currentTab to
    * -1.
    */
   public void applyTabFromIntent(Intent intent) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("b.(Landroid/content/Intent;)V", this, intent);
         return;
      }
      if (intent == null) {
         return;
      }

      int tabIndex = intent.getIntExtra("tab_index", -1);
      if (tabIndex >= 0) {
         if (tabIndex == 0) {
            this.tabLayout.check1();
         } else if (1 == tabIndex) {
            this.tabLayout.check2();
         } else if (3 == tabIndex) {
            this.tabLayout.check4();
         } else if (2 == tabIndex) {
            this.tabLayout.check3();
         } else if (4 == tabIndex) {
            this.tabLayout.check5();
         }
      }

      this.currentTab = tabIndex;
   }

   public void onNewIntent(Intent intent) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.(Landroid/content/Intent;)V", this, intent);
         return;
      }
      this.consumeTabIndex(intent);
      UserInfoLoader.getInstance().setState(1);
   }

   public void onResume() {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.()V", this);
         return;
      }
   }

   /**
    * After release, tabLayout and navigator are null. Calling updateBadges or applyTabFromIntent
    * then throws a NullPointerException.
    */
   public void release() {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("b.()V", this);
         return;
      }
      this.tabLayout = null;
      this.navigator.destroy();
      this.navigator = null;
   }

   /**
    * The four parameters are not read. All counts come from MessageCounter.
    */
   public void updateBadges(int first, int second, int third, int fourth) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.(IIII)V", this, new Integer(first), new Integer(second), new Integer(third),
               new Integer(fourth));
         return;
      }
      MessageCounter counter = MessageCounter.getInstance();
      int couponCount = counter.getCouponCount();
      int visitCount = counter.getVisitCount();
      int baseWithOrders = counter.getBaseWithOrders();
      this.tabLayout.showDot2(visitCount > 0, String.valueOf(visitCount));
      this.tabLayout.showDot3(couponCount > 0, String.valueOf(couponCount));
      this.tabLayout.showDot5(baseWithOrders > 0, String.valueOf(baseWithOrders));
      // Tab 3 shows a plain notice dot only when it has no coupon count, so the dot never appears
      // next to the number. For example, coupons 0 and tips 2 gives a dot; coupons 1 gives the
      // number "1" only.
      int noticeCount = counter.getTipCount() + counter.getGiftCount() + counter.getRewardCount();
      if (couponCount == 0 && noticeCount > 0) {
         this.tabLayout.showNoticeDot3(true);
      } else {
         this.tabLayout.showNoticeDot3(false);
      }

      int favoriteCount = counter.getFavoriteCount();
      // The same rule applies to tab 2: the favorite dot shows only when there are no visits.
      if (visitCount == 0 && favoriteCount > 0) {
         this.tabLayout.showNoticeDot2(true);
      } else {
         this.tabLayout.showNoticeDot2(false);
      }
   }
}
