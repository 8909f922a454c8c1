/*
 * Defines the reply to the portal menu configuration request and a builder of sample data for it.
 * The response holds one PortalMenuConfigContent, which pairs a version string with a
 * MobilePortalConfigViewModel of navigation, story and unit modules, and getContent hands that
 * object back. getMocked assembles a complete response in memory from fixed sample values. Each
 * class keeps its own static $flashChange; when it is set, a guarded method passes its call to
 * that object instead of running its own body.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.HomeMenuModel;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.MobileStoryModuleModel;
import com.syvero.hotel.model.MobileUnitCard;
import com.syvero.hotel.model.MobileUnitModuleModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PortalMenuConfigResponse extends AbsSyveRoResponse<PortalMenuConfigResponse.PortalMenuConfigContent> {
    /**
     * Read at the start of getMocked and getContent only; each nested class declares its own field
     * of this name, so setting this one reroutes just these two methods.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5074737099967129525L;
    /**
     * Private with no setter; in this class only getMocked assigns it, so a plainly constructed
     * response returns null from getContent.
     */
    private PortalMenuConfigContent content;

    /**
     * Carries banner and menus on top of the modules found in MobilePortalConfigViewModel; every
     * field is public and starts null.
     */
    public static class MobilePortalConfig
            implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4744275818945061860L;
        public MobileNavigationModuleModel banner;
        public MobileNavigationModuleModel brandModule;
        public List<HomeMenuModel> menus;
        public MobileNavigationModuleModel middleBanner;
        public MobileNavigationModuleModel photowallModule;
        public MobileNavigationModuleModel sceneModule;
        public MobileStoryModuleModel storyModule;
        public MobileNavigationModuleModel topBanner;
        public MobileUnitModuleModel unitModule;

        public MobilePortalConfig() {
        }
    }

    /**
     * The type PortalMenuConfigContent actually holds: the same modules as MobilePortalConfig
     * minus banner and menus.
     */
    public static class MobilePortalConfigViewModel
            implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5853059371870285664L;
        public MobileNavigationModuleModel brandModule;
        public MobileNavigationModuleModel middleBanner;
        public MobileNavigationModuleModel photowallModule;
        public MobileNavigationModuleModel sceneModule;
        public MobileStoryModuleModel storyModule;
        public MobileNavigationModuleModel topBanner;
        public MobileUnitModuleModel unitModule;

        public MobilePortalConfigViewModel() {
        }
    }

    public static class PortalMenuConfigContent
            implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -488783295321428946L;
        public MobilePortalConfigViewModel portalConfig;
        public String version;

        public PortalMenuConfigContent() {
        }
    }

    public PortalMenuConfigResponse() {
    }

    public static PortalMenuConfigResponse getMocked() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // With $flashChange set, nothing below runs and the dispatched result, cast to this
            // class, is returned.
            return (PortalMenuConfigResponse) flashChange._access$dispatch("getMocked.()Lcom/syvero/hotel/common/net/response/PortalMenuConfigResponse;");
        }
        PortalMenuConfigResponse mocked = new PortalMenuConfigResponse();
        mocked.content = new PortalMenuConfigContent();
        // Only sceneModule, photowallModule and unitModule get filled; brandModule, middleBanner,
        // storyModule, topBanner and content.version stay null, so users of the mock must tolerate
        // those nulls.
        mocked.content.portalConfig = new MobilePortalConfigViewModel();
        mocked.content.portalConfig.sceneModule = new MobileNavigationModuleModel();
        List<MobileNavigationModel> naviModels = new ArrayList<MobileNavigationModel>();
        MobileNavigationModel singleModel = new MobileNavigationModel();
        singleModel.setName("轰趴聚会");
        singleModel.setPictureUrl("https://pic1.media.example/upload/landlordunit/day_160513/thumb/201605131626498058_390_390.jpg");
        singleModel.setSubTitle("小兔子白又白");
        naviModels.add(singleModel);
        MobileNavigationModel singleModel2 = new MobileNavigationModel();
        singleModel2.setName("家庭出游");
        singleModel2.setPictureUrl("https://pic.media.example/upload/qualifiedpics/day_170527/thumb/201705272359276434_580_358.jpg");
        singleModel2.setSubTitle("小兔子白又白2");
        naviModels.add(singleModel2);
        // singleModel goes in four more times, giving six entries: indexes 0 and 2 to 5 are one
        // object and index 1 is singleModel2, so editing any of those five edits them all.
        naviModels.add(singleModel);
        naviModels.add(singleModel);
        naviModels.add(singleModel);
        naviModels.add(singleModel);
        mocked.content.portalConfig.sceneModule.setNavigations(naviModels);
        // Shares the sceneModule object rather than a copy, so both modules show the same six
        // navigations and a change to one shows in the other.
        mocked.content.portalConfig.photowallModule = mocked.content.portalConfig.sceneModule;
        mocked.content.portalConfig.unitModule = new MobileUnitModuleModel();
        // The two cards added below differ only in unitName.
        mocked.content.portalConfig.unitModule.cards = new ArrayList();
        MobileUnitCard unit1 = new MobileUnitCard();
        unit1.unitName = "广州天河CBD文艺两居";
        unit1.unitPictureUrl = "https://pic.media.example/upload/qualifiedpics/day_170527/thumb/201705272359276434_580_358.jpg";
        unit1.author = "小兔子白又白";
        unit1.avatorUrl = "https://tfsimg.alipay.com/images/partner/T1xRxdXbBYXXXXXXXX";
        unit1.introduction = "旅途中的家";
        mocked.content.portalConfig.unitModule.cards.add(unit1);
        MobileUnitCard unit2 = new MobileUnitCard();
        unit2.unitName = "广州天河CBD文艺两居222";
        unit2.unitPictureUrl = "https://pic.media.example/upload/qualifiedpics/day_170527/thumb/201705272359276434_580_358.jpg";
        unit2.author = "小兔子白又白";
        unit2.avatorUrl = "https://tfsimg.alipay.com/images/partner/T1xRxdXbBYXXXXXXXX";
        unit2.introduction = "旅途中的家";
        mocked.content.portalConfig.unitModule.cards.add(unit2);
        return mocked;
    }

    @Override
    public PortalMenuConfigContent getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // When $flashChange is set, the stored content is ignored and the dispatched result is
            // returned instead.
            return (PortalMenuConfigContent) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/PortalMenuConfigResponse$PortalMenuConfigContent;", this);
        }
        return this.content;
    }
}
