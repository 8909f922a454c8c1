/*
 * Builds analytics events for user actions and sends them through two channels: trackQrCode,
 * trackHouseChangePic and trackMyClick fill a JSONObject and pass it with a view to
 * TAVOpenApi.manualStatistics, while the nested classes build a UserActionModel from an activity
 * or fragment and hand it to StatsReporter.report. Nothing keeps state; the only shared fields are
 * the static $flashChange hooks, one per class, and each method hands its call to its own class's
 * hook when that is set. The JSON-based methods catch and print any Exception, so failures never
 * reach the caller; the builder-based ones catch nothing.
 */
package tracking;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.syvero.base.stats.StatsReporter;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.useraction.model.UserActionModel;
import unnamed.StringUtils2;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONObject;

/**
 * Tracking util
 */
public final class TrackingUtils {
    /**
     * When non-null, the three methods of the outer class pass their arguments to this hook and
     * return without running their bodies; each nested class checks its own hook instead.
     */
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -2433083538296571541L;

    /**
     * Tracking exposure and click event of qrcode
     *
     * @param view          view
     * @param houseId       房间Id
     * @param houseName     房间名称
     * @param moduleName    模块名称
     * @param isClickAction 是否为点击动作
     */
    public static void trackQrCode(View view, String houseId, String houseName, String moduleName, boolean isClickAction) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", view, houseId, houseName, moduleName, new Boolean(isClickAction));
            return;
        }
        try {
            // Only a visible view is tracked; INVISIBLE or GONE sends nothing, and a null view
            // throws inside the try and is only printed.
            if (view.getVisibility() == View.VISIBLE) {
                JSONObject jsonObject = new JSONObject();
                // The action flag picks both key and event type: true gives key c_bb_qrcode_app
                // with type click, false gives o_bb_qrcode_app with type exposure.
                jsonObject.put("key", isClickAction ? "c_bb_qrcode_app" : "o_bb_qrcode_app");
                // JSONObject.put with a null value removes the mapping, so a null id, name or
                // module is simply left out of the event.
                jsonObject.put("house_id", houseId);
                jsonObject.put("house_name", houseName);
                jsonObject.put("module_name", moduleName);
                TAVOpenApi.manualStatistics(view, isClickAction ? "click" : "exposure", jsonObject);
            }
        } catch (Exception e) {
            // JSONException from put and any failure inside manualStatistics end here; the caller
            // never sees them.
            e.printStackTrace();
        }
    }

    /**
     * Tracking 房间图片编辑: Exposure
     *
     * @param view      view
     * @param houseGuid 房间guid
     * @param url       图片url
     */
    public static void trackHouseChangePic(View view, String houseGuid, String url) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", view, houseGuid, url);
            return;
        }
        // Tracking 房间图片编辑: Exposure
        try {
            // Unlike trackQrCode, this sends regardless of the view's visibility, always as an
            // exposure event.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "o_bb_house_changepic_app");
            jsonObject.put("house_guid", houseGuid);
            jsonObject.put("url", url);
            TAVOpenApi.manualStatistics(view, "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracking 我的页面: Click
     *
     * @param view       view
     * @param moduleName 点击模块名
     * @param eventName  点击事件名
     * @param pos        点击位置
     */
    public static void trackMyClick(View view, String moduleName, String eventName, String pos) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", view, moduleName, eventName, pos);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_my_app");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("event_name", eventName);
            // position is added only when StringUtils2.isNotEmpty accepts pos; otherwise the event
            // carries no position key at all.
            if (StringUtils2.isNotEmpty(pos)) {
                jsonObject.put("position", pos);
            }
            // Always reported as a click under key c_bb_my_app, with module and event names as
            // given.
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 会员中心埋点
     */
    public final static class VipCentreTracking {
        /**
         * Covers only the two methods of this class; the outer class's hook does not apply here.
         */
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 5705703216521715509L;

        /**
         * Tracking 会员中心
         *
         * @param actPos  点击位置
         * @param desc    点击内容,可为空
         * @param linkUrl 点击链接,可为空
         */
        public static void trackVipCentreClick(String actPos, String desc, String linkUrl) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", actPos, desc, linkUrl);
                return;
            }
            // Page is fixed to landlord_vipcentre; desc becomes item text, linkUrl is stored as
            // other-info rather than as item link, and actPos is the position.
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildActPage("landlord_vipcentre")
                    .buildActItemText(desc)
                    .buildActItemOtherInfo(linkUrl)
                    .buildActPos(actPos)
                    .build());
        }

        /**
         * 会员中心埋点
         *
         * @param actPos      点击位置
         * @param desc        点击内容,可为空
         * @param otherInfo1  其他信息1 , 可为空
         * @param actItemLink 链接,可为空
         */
        public static void trackVipCentreClickWithLink(String actPos, String desc, String otherInfo1, String actItemLink) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", actPos, desc, otherInfo1, actItemLink);
                return;
            }
            // Same page as trackVipCentreClick, but otherInfo1 goes to other-info and actItemLink
            // is set as the item link, so both fields can be filled.
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildActPage("landlord_vipcentre")
                    .buildActItemText(desc)
                    .buildActItemOtherInfo(otherInfo1)
                    .buildActPos(actPos)
                    .buildActItemLink(actItemLink)
                    .build());
        }
    }

    /**
     * Reports a click against an activity's referrer info, with item text and position only.
     */
    public final static class ActivityClickTracking {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = -6520264944287639290L;

        /**
         * Track Activity 单击事件
         *
         * @param baseActivity activity
         * @param actPos       点击位置
         * @param desc         单击内容
         */
        public static void trackActivityClick(BaseActivity baseActivity, String actPos, String desc) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;)V", baseActivity, actPos, desc);
                return;
            }
            // No page is set here; the builder takes referrer details from the activity.
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity(baseActivity)
                    .buildActItemText(desc)
                    .buildActPos(actPos)
                    .build());
        }
    }

    /**
     * Activity events with referrer info, in a plain form and one that also carries an item link.
     */
    public final static class ActivityEventTracking {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 8208779938304925436L;

        /**
         * Track Activity 单击事件
         *
         * @param baseActivity activity
         * @param actPos       点击位置
         * @param desc         单击内容
         */
        public static void trackActivityEvent(BaseActivity baseActivity, String actPos, String desc) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;)V", baseActivity, actPos, desc);
                return;
            }
            // Builds the same event as ActivityClickTracking.trackActivityClick; the two differ
            // only in which hook can take the call.
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity(baseActivity)
                    .buildActItemText(desc)
                    .buildActPos(actPos)
                    .build());
        }

        /**
         * Track Activity 单击事件(包含 element 外链信息)
         *
         * @param baseActivity activity
         * @param actPos       点击位置
         * @param desc         单击内容
         */
        public static void trackActivityEventWithLink(BaseActivity baseActivity, String actPos, String desc, String link) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", baseActivity, actPos, desc, link);
                return;
            }
            // Same event as trackActivityEvent with the link added as the item link.
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity(baseActivity)
                    .buildActItemText(desc)
                    .buildActPos(actPos)
                    .buildActItemLink(link)
                    .build());
        }
    }

    /**
     * Activity clicks whose position is either an int index or an exact string.
     */
    public final static class ActivityIndexTracking {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 4280797477738359355L;

        /**
         * Track Activity 单击事件
         *
         * @param baseActivity         activity
         * @param moduleIndexInUnitElm in unit element index
         * @param desc                 desc
         */
        public static void trackActivityIndexClick(BaseActivity baseActivity, int moduleIndexInUnitElm, String desc) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/project/BaseActivity;ILjava/lang/String;)V", baseActivity, new Integer(moduleIndexInUnitElm), desc);
                return;
            }
            // Turns the index into its decimal string, so 3 becomes position "3", then delegates;
            // both methods check this class's hook, so a hook set here takes the call before the
            // delegate runs.
            trackActivityPosClick(baseActivity, moduleIndexInUnitElm + "", desc);
        }

        /**
         * Track Activity 单击事件,直接传pos 内部不做处理
         *
         * @param baseActivity activity
         * @param posExact     pos exact
         * @param desc         desc
         */
        public static void trackActivityPosClick(BaseActivity baseActivity, String posExact, String desc) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;)V", baseActivity, posExact, desc);
                return;
            }
            // posExact reaches buildActPos unchanged, with referrer info from the activity and
            // desc as item text.
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity(baseActivity)
                    .buildActItemText(desc)
                    .buildActPos(posExact)
                    .build());
        }
    }

    /**
     * Click events for fragments and activities whose position is either fixed or composed from
     * tab indices.
     */
    public final static class FragmentEventTracking {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 8122087441919251209L;

        /**
         * track fragment tabs
         *
         * @param currentFragment   user action record fragment
         * @param currentTabIndex   index of tab in fragment
         * @param fragmentTabsConfc tab文字描述
         */
        public static void trackFragmentTab(Fragment currentFragment, int currentTabIndex, String fragmentTabsConfc) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Landroidx/fragment/app/Fragment;ILjava/lang/String;)V", currentFragment, new Integer(currentTabIndex), fragmentTabsConfc);
                return;
            }
            // Only instances of the project BaseFragment are reported; anything else, including
            // null, sends nothing.
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                // Position is "1-" plus the tab index, so index 2 gives "1-2".
                StatsReporter.report(new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseFragment((BaseFragment) currentFragment)
                        .buildActItemText(fragmentTabsConfc)
                        .buildActPos(String.format("1-%d", currentTabIndex))
                        .build());
            }
        }

        /**
         * track fragment tabs
         *
         * @param currentFragment currentFragmentTrack
         * @param currentTabIndex currentTabIndexTrack
         * @param currentSubTab   子tab位置
         * @param fragmentTabText tab文字描述
         * @param otherInfo       其他信息
         */
        public static void trackFragmentTabPair(Fragment currentFragment, int currentTabIndex, int currentSubTab, String fragmentTabText, String otherInfo) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Landroidx/fragment/app/Fragment;IILjava/lang/String;Ljava/lang/String;)V", currentFragment, new Integer(currentTabIndex), new Integer(currentSubTab), fragmentTabText, otherInfo);
                return;
            }
            // Same fragment check as trackFragmentTab; other fragments and null are skipped.
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                // Position joins tab and sub-tab under prefix 5, so tab 1 with sub-tab 3 gives
                // "5-1-3"; otherInfo goes to other-info.
                StatsReporter.report(new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseFragment((BaseFragment) currentFragment)
                        .buildActItemText(fragmentTabText)
                        .buildActItemOtherInfo(otherInfo)
                        .buildActPos(String.format("5-%d-%d", currentTabIndex, currentSubTab))
                        .build());
            }
        }

        /**
         * track 模块入口点击
         *
         * @param currentActivity 模块父Activity
         * @param entryName       模块入口名称
         */
        public static void trackActivityEntry(BaseActivity currentActivity, String entryName) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;)V", currentActivity, entryName);
                return;
            }
            // Fixed position "4" marks an entry click; no type or null check is made, so the
            // activity goes to the builder as given.
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity(currentActivity)
                    .buildActItemText(entryName)
                    .buildActPos("4")
                    .build());
        }

        /**
         * track 设置按钮点击
         *
         * @param currentFragment user action record fragment
         */
        public static void trackSettingsClick(Fragment currentFragment) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Landroidx/fragment/app/Fragment;)V", currentFragment);
                return;
            }
            // Non-BaseFragment or null fragments send nothing.
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                // Fixed item text and position "6", with referrer info from the fragment.
                StatsReporter.report(new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseFragment((BaseFragment) currentFragment)
                        .buildActItemText("设置")
                        .buildActPos("6")
                        .build());
            }
        }

        /**
         * track switch store
         *
         * @param currentFragment user action record fragment
         */
        public static void trackSwitchStore(Fragment currentFragment) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("b.(Landroidx/fragment/app/Fragment;)V", currentFragment);
                return;
            }
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                // Same shape as trackSettingsClick, with its own fixed text and position "8".
                StatsReporter.report(new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseFragment((BaseFragment) currentFragment)
                        .buildActItemText("切换门店")
                        .buildActPos("8")
                        .build());
            }
        }

        /**
         * track app start exposure
         *
         * @param baseActivity activity
         * @param fromType     启动来源
         * @param openType     跳转方式
         * @param schemeName   scheme名
         */
        public static void trackAppStart(BaseActivity baseActivity, String fromType, String openType, String schemeName) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", baseActivity, fromType, openType, schemeName);
                return;
            }
            // Fields are mapped by role, not by name: openType becomes item text, fromType the
            // position and schemeName the item link, under page landlord_app_start.
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity(baseActivity)
                    .buildActPage("landlord_app_start")
                    .buildActItemText(openType)
                    .buildActPos(fromType)
                    .buildActItemLink(schemeName)
                    .build());
        }

        /**
         * track fragment click
         *
         * @param currentFragment user action record fragment
         * @param eventName       events name or desc
         * @param currentPage     page name
         * @param actPos          事件在页面中的顺序
         * @param otherInfo       其他额外信息
         */
        public static void trackFragmentClick(Fragment currentFragment, String actPos, String eventName, String currentPage, String otherInfo) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Landroidx/fragment/app/Fragment;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", currentFragment, actPos, eventName, currentPage, otherInfo);
                return;
            }
            // Parameters arrive as actPos, eventName, currentPage, otherInfo; eventName becomes
            // item text, currentPage is stored as the item link and otherInfo as other-info.
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                StatsReporter.report(new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseFragment((BaseFragment) currentFragment)
                        .buildActItemText(eventName)
                        .buildActItemLink(currentPage)
                        .buildActItemOtherInfo(otherInfo)
                        .buildActPos(actPos)
                        .build());
            }

        }
    }
}
