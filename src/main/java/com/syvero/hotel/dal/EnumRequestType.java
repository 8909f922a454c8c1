/*
 * Names each server call the app makes and ties it to a host key and a path; getUrl joins the base
 * that HostConfig returns for the key with the path. Constants given two strings use them as
 * written, while bare constants fall back to the CLIENT key and "/tmsv4/" followed by the
 * constant's own name, so renaming a bare constant changes its endpoint. Several PASSPORT paths
 * compare the running app's AppIDEnum with APP_SYVERO inside the constant initializers. That runs
 * once, when the enum class is first initialized, so the app ID reported at that moment fixes
 * those paths for the rest of the process.
 */
package com.syvero.hotel.dal;

import com.syvero.project.AppIDEnum;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.modle.AppInsntance;

public enum EnumRequestType {

	/**
	 * Bare like the others, so its path is "/tmsv4/None" on the CLIENT key.
	 */
	None, 
	/** The visitor id of a device that has not logged in (TempVisitorIdParams). */
	TempVisitorId, 
	ClientRegister, 
	ClientLogin, 
	Feedback, 
	GetUpgradeInfo, 
	/**
	 * The ternary is evaluated while the constants are being created; if AppInsntance does not
	 * report APP_SYVERO at that point, this constant keeps "/app/Logout" even if the app ID
	 * changes later.
	 */
	UserLogout("PASSPORT",
			(AppIDEnum.APP_SYVERO == AppInsntance.getInstance()
					.getAppIDEnum()) ? "/syvero/app/Logout" : "/app/Logout"), 
	ActiveOneClickLogin(
			"PASSPORT",
			(AppIDEnum.APP_SYVERO == AppInsntance.getInstance()
					.getAppIDEnum()) ? "/syvero/app/ActiveOneClickLogin"
					: "/app/ActiveOneClickLogin"), 
	/**
	 * DALManager's RequestUserInfo and GetUserInfo both pass this constant to
	 * ApiHelper.getFunctionUrl; as a bare constant, its own getPath gives "/tmsv4/GetUserInfo".
	 */
	GetUserInfo, 
	SearchUnitFull, 
	GetNotice, 
	searchnotice("CLIENT","/bingo/app/messagecenter/searchnotice"),
	searchpromotion("CLIENT","/bingo/app/messagecenter/searchpromotion"),
	ReadNotice("CLIENT","/bingo/app/messagecenter/readnotice"),
	DeleteNotice("CLIENT","/bingo/app/messagecenter/deletenotice"),
	getwxacode("CLIENT","/bingo/app/appwxshare/getwxacode"),

	PayTogether, 
	ChangePassword, 
	CancelOrder, 
	SaveAvatar,
	
	/**
	 * GetUpgradeInfoNew and GetUpgradeInfo are separate constants: the bare one resolves to
	 * "/tmsv4/GetUpgradeInfo", and this one to the v2 path under the same CLIENT key.
	 */
	GetUpgradeInfoNew("CLIENT","/bingo/app/client/getupgradeinfov2"),
	
	savefeedback,
	getintegrationrecords("CLIENT","/bingo/app/integration/getintegrationrecords"),
	/**
	 * This path sits under "/apporder" rather than "/bingo/app", so the host key alone does not
	 * settle the path prefix.
	 */
	getrefunddetail("CLIENT","/apporder/getrefunddetail"),
	
	BindPrepayCard, 
	GetPrepayCard, 
	GetPrepayCardRecord, 
	
	UpdateUserInfoNew, 
	/**
	 * UpdateUserInfo and UpdateUserInfoNew are distinct bare constants, reaching
	 * "/tmsv4/UpdateUserInfo" and "/tmsv4/UpdateUserInfoNew"; DALManager.UpdateUserInfo builds its
	 * ParamRequest with this one.
	 */
	UpdateUserInfo,
	GetAuthenticode,
	CheckAuthenticode,
	ResetPassword,
	saveCustomerInvoices, 
	getCustomerInvoices, 
	deleteCustomerInvoices,
	
	ShareSuccess,
	getredpackets("CLIENT","/bingo/app/promoactivity/getredpackets"),
	
	receiveredpacketsync("CLIENT","/bingo/app/promoactivity/receiveredpacketsync"),
	
	GetHotelComments,
	searchhouse("CLIENT","/bingo/app/search/searchhouse"),
	gethousesprice("CLIENT","/bingo/app/product/gethousesprice "),
	getpopups("CLIENT","/bingo/app/promotion/popup/getpopupups"),
	searchactivitybyactivityidlistV2("CLIENT","/bingo/app/promotion/redpacket/searchactivitybyactivityidlist/v2"),
	sendcouponbatch("CLIENT","/bingo/app/promotion/redpacket/sendcouponbatch"),
	getorderforpay("CLIENT","/apporder/getorderforpay"),
	getcashier("CLIENT","/bingo/app/payment/getcashier"),
	getappusercenterconfig("CLIENT","/bingo/app/usercenter/getappusercenterconfig"),
	/** The login screens' calls: register, logins, codes, OAuth, bind and change of mobile, password. */
	UserRegister("PASSPORT", (AppIDEnum.APP_SYVERO == AppInsntance.getInstance().getAppIDEnum()) ? "/syvero/app/UserRegister" : "/app/UserRegister"),
	SendValidateCode("PASSPORT", "/app/SendValidateCode"),
	CheckValidateCode("PASSPORT", "/app/CheckValidateCode"),
	/**
	 * The constant name is not the endpoint: CodeLogin resolves to CodeLoginV2, and UserLogin and
	 * getAreaCode below resolve to LoginV2 and GetCountryCodeList. Each gets the /syvero prefix
	 * only when the app ID matched at initialization.
	 */
	CodeLogin("PASSPORT", (AppIDEnum.APP_SYVERO == AppInsntance.getInstance().getAppIDEnum()) ? "/syvero/app/CodeLoginV2" : "/app/CodeLoginV2"),
	UserResetPassword("PASSPORT", "/app/UserResetPasswordV2"),
	OAuthLogin("PASSPORT", (AppIDEnum.APP_SYVERO == AppInsntance.getInstance().getAppIDEnum()) ? "/syvero/app/OAuthLogin" : "/app/OAuthLogin"),
	OneClickLogin("PASSPORT", (AppIDEnum.APP_SYVERO == AppInsntance.getInstance().getAppIDEnum()) ? "/syvero/app/OneClickLogin" : "/app/OneClickLogin"),
	BindAccountMobile("PASSPORT", (AppIDEnum.APP_SYVERO == AppInsntance.getInstance().getAppIDEnum()) ? "/syvero/app/BindAccountMobile" : "/app/BindAccountMobile"),
	/**
	 * The mobile-change captcha calls sit among the PASSPORT entries but use the CLIENT host key
	 * and a /bingo path.
	 */
	applysmscaptchafornewmobile("CLIENT", "/bingo/app/captcha/applysmscaptchafornewmobile"),
	UserLogin("PASSPORT", (AppIDEnum.APP_SYVERO == AppInsntance.getInstance().getAppIDEnum()) ? "/syvero/app/LoginV2" : "/app/LoginV2"),
	GetImageVerifyCode("PASSPORT", (AppIDEnum.APP_SYVERO == AppInsntance.getInstance().getAppIDEnum()) ? "/syvero/app/GetImageVerifyCode" : "/app/GetImageVerifyCode"),
	getAreaCode("PASSPORT", (AppIDEnum.APP_SYVERO == AppInsntance.getInstance().getAppIDEnum()) ? "/syvero/app/GetCountryCodeList" : "/app/GetCountryCodeList"),
	applysmscaptchaforcurrentmobile("CLIENT", "/bingo/app/captcha/applysmscaptchaforcurrentmobile"),
	checksmscaptchaformobilechange("CLIENT", "/bingo/app/captcha/checksmscaptchaformobilechange"),
	updatemobile("CLIENT", "/bingo/app/member/updatemobile"),
	getOrderSummaryInfo,
	GetUserSummaryInfo, 
	
	agreechargebacks("CLIENT","/apporder/agreechargebacks"),
	
	GetServiceHotline("CLIENT", "/AppHotel/GetServiceHotline"),
	/**
	 * The plain name points at the v2 endpoint. The older endpoint is reached only through
	 * KeywordSearchSuggestold, and the BNB variant goes to a separate service path under the same
	 * CLIENT key.
	 */
	KeywordSearchSuggest(
			"CLIENT",
			"/AppKeyword/KeywordSearchSuggestv2"), 
	KeywordSearchSuggest_BNB(
			"CLIENT",
			"/bnbapp-node/app/keyword/keywordsearchsuggest/bnb"),
	KeywordSearchSuggestold(
			"CLIENT",
			"/AppKeyword/KeywordSearchSuggest"),

	Guessulike("CLIENT", "/AppSuggest/Guessulikev2"),
	Guessulike_BNB("CLIENT", "/bnbapp-node/app/suggest/guessulike/bnb"),
	/**
	 * Enum names are case-sensitive, so getRedPacketList (bare, "/tmsv4/getRedPacketList") and
	 * getredpacketlist (explicit bingo path) are two constants with two endpoints; picking the
	 * wrong one silently changes the URL.
	 */
	getRedPacketList, 
	getredpacketlist("CLIENT", "/bingo/app/redpacket/getredpacketlist"),
	bindRedPacket("CLIENT", "/AppRedPacket/bindRedPacket"),
	canceltyinggoodsorder("CLIENT", "/apporder/canceltyinggoodsorder"),
	queryRedPacketUseLogByCustomerId, 
	
	GetHaveRedPacketInfo("CLIENT", "/AppRedPacket/GetHaveRedPacketInfo"),
	GetReceiveRedPacket("CLIENT", "/AppRedPacket/GetReceiveRedPacket"),

	//dal request bodies: default host and path from the name
	BindGiftCard, CaculateAdditionFee, GetCMSContent, GetCustomerAccount, GetGiftCardDetail, GetGiftCard,
	/**
	 * GetNoticeAndPromotionNotification, GetSaleProduct, and the next line's GetSearchConditionNew
	 * and GetProductInventory are the types DALManager's older-way senders pass to
	 * ApiHelper.getFunctionUrl.
	 */
	GetNoticeAndPromotionNotification, GetOrderTips, GetHomeChoice, GetPromotionNotification, GetSaleProduct,
	GetSearchConditionNew, GetSearchFilter, GetProductInventory, SearchLocation, SearchOrderNew, SearchOrder,
	SearchOrderWW, SendSMSCode, UpdatePushToken, GetVillaChannelThemeList, GetIntegration, GetOnlineBankList,

	//PMS
	CheckFirstHouse("PMS", "/v1/checkfirsthouse"),
	
	//TMS
	SaveUserMaterial("CLIENT", "/tmsv4/saveUserMaterial"), 
	/**
	 * This explicit path equals what the bare constructor would build from the name, as do
	 * DeleteOrder and GetOrderDetail below. SaveUserMaterial above differs only in the case of its
	 * last segment, so dropping its two strings would change its path to
	 * "/tmsv4/SaveUserMaterial".
	 */
	searchordernew("CLIENT", "/tmsv4/searchordernew"),
	DeleteOrder("CLIENT", "/tmsv4/DeleteOrder"),
	GetOrderDetail("CLIENT", "/tmsv4/GetOrderDetail"),
	
	//routingpath
	gethousewaynodebywayid("CLIENT", "/apphouseway/gethousewaynodebywayid"),
	gethousewaysbyunitid("CLIENT", "/apphouseway/gethousewaysbyunitid"),

	//获取版本标识
	getVersionBuckets("AB_TEST", "/abtest/versionbucket"),
	
	searchListOrder("CLIENT", "/apporder/searchorderlist"), 
	
	searchusercenterorder("CLIENT", "/apporder/searchusercenterorder"), 
	
	//余额
	getbalance("CLIENT","/bingo/app/balance/getbalance"),
	getintegration("CLIENT","/bingo/app/integration/getintegration"),
	getcardpacket("CLIENT","/bingo/app/cardpacket/getcardpacket"),
	getleftintegrations("CLIENT","/bingo/app/integration/getleftintegrations"),
	getredpacketcount("CLIENT","/bingo/app/redpacket/getredpacketcount"),
	
	/**
	 * This path ends in '/', so getUrl returns a base ending in a slash. The same holds for
	 * discovery, the article detail, like and comment entries, and the two feed streams below.
	 */
	getCityList("CLIENT","/bingo/app/city/"),
	getContactLandlordInfo("CLIENT","/bingo/app/hotel/getcontactlandlordinfo"),
	querycontactlist("CLIENT","/bingo/app/contact/querycontactlist"),
	deletecontact("CLIENT","/bingo/app/contact/deletecontact"),
	savecontact("CLIENT","/bingo/app/contact/savecontact"),
	
	getfavorite("CLIENT", "/bingo/app/favorite/getfavorite"),
	addFavorite("CLIENT", "/bingo/app/favorite/addfavorite"),
	deletefavorite("CLIENT", "/bingo/app/favorite/deletefavorite"),
	addlike("CLIENT", "/bingo/app/like/addlike"),
	unlike("CLIENT", "/bingo/app/like/unlike"),
	discovery("CLIENT", "/bingo/app/discovery/"),
	homeDiscovery("CLIENT", "/bingo/app/discovery/gethomepagediscovery"),
	getFindSpecialArticleDetail("CLIENT", "/bingo/app/discovery/getspecial/"),
	getFindArticleDetail("CLIENT", "/bingo/app/discovery/getarticle/"),
	/**
	 * Unlike its neighbours, it uses the PMS host key with a /bingo/b path, like the PmsDiscover
	 * entries further down.
	 */
	getFindUserArticleDetail("PMS", "/bingo/b/app/bpromotion/discovery/getuserarticle"),
	articleLike("CLIENT", "/bingo/app/discovery/likearticle/"),
	articleDislike("CLIENT", "/bingo/app/discovery/dislikearticle/"),
	articleHouseSearch("CLIENT", "/bingo/app/search/searchhousebyjsoncondition/"),
	getArticleComment("CLIENT", "/bingo/app/discovery/searcharticlecomment/"),
	articleComment("CLIENT", "/bingo/app/discovery/postarticlecomment/"),
	deleteArticleComment("CLIENT", "/bingo/app/discovery/deletearticlecomment"),
	reportDiscoveryActicle("CLIENT","/bingo/app/discovery/reportdiscoveryacticle"),
	reportDiscoveryComment("CLIENT","/bingo/app/discovery/reportdiscoverycomment"),
	cityfeedstream("CLIENT","/bingo/app/discovery/cityfeedstream/"),
	tagfeedstream("CLIENT","/bingo/app/discovery/tagfeedstream/"),
	articleDelete("CLIENT","/bingo/app/discovery/manage/deletearticle"),
	getShareInfo("CLIENT","/apporder/getordershareinfo"),
	/** The urgency label of an order (OrderGetUrgencyDescParams). */
	getUrgencyDesc("CLIENT","/apporder/geturgencydesc"),
	paymentInfoSdk("CLIENT", "/bingo/app/payment/paymentinfosdk"),
	
	getfollowerorfollowees("CLIENT","/bingo/app/discovery/getfollowerorfollowees"),
	getuserdiscoveryinfo("CLIENT","/bingo/app/discovery/getuserdiscoveryinfo"),
	follow("CLIENT","/bingo/app/discovery/follow"),
	unfollow("CLIENT","/bingo/app/discovery/unfollow"),
	acknowledgenewfollowers("CLIENT","/bingo/app/discovery/acknowledgenewfollowers"),
	getrecentstatus("CLIENT","/bingo/app/discovery/getrecentstatus"),
	getLableInfo("CLIENT","/bingo/app/discovery/getLableInfo"),
	geocoder("CLIENT","/bingo/app/city/geocoder"),
	gethotfixinfo("CLIENT","/bingo/app/client/gethotfixinfo"),
	getcommentaction("CLIENT","/bingo/app/comment/getcommentaction"),
	getrealnameidentifyinfo("CLIENT","/bingo/app/contact/getrealnameidentifyinfo"),
	saverealnameidentifyinfo("CLIENT","/bingo/app/contact/saverealnameidentifyinfo"),
	getcommonconfig4bc("CLIENT","/bingo/app/config/getcommonconfig4bc"),
	getarticlerecommend("CLIENT","/bingo/app/discovery/getarticlerecommend"),
	getpublisharticlecontent("CLIENT","/bingo/app/discovery/getpublisharticlecontent"),
	getarticlefavoritecount("CLIENT","/bingo/app/discovery/getarticlefavoritecount"),
	articleillegalreport("CLIENT","/bingo/app/discovery/articleillegalreport"),
	getsurprisestatus("CLIENT","/bingo/app/favorite/getsurprisestatus"),
	getcaptchacofigforwaf("CLIENT","/bingo/app/captcha/getcaptchacofigforwaf"),
	checkcaptchaforwaf("CLIENT","/bingo/app/captcha/checkcaptchaforwaf"),
	getHousePosition("CLIENT","/bingo/app/house/gethouseposition/bnb"),
	getStartPictureAdvertising("CLIENT","/bnbapp-node/app/portal/getStartPictureAdvertising"),
	chackFlutterVersion("CLIENT","/flutter/dyc"),



	//collect
	appHelperCollect("CLIENT", "/flutter/appHelper/collect"),
	appCommonLogReporter("CLIENT","/bnbapp-node/app/logs/feLogs"),

	//同步至发现
	setSyncArticle("CLIENT", "/bingo/app/discovery/manage/qunar/setsyncarticle"),
	syncArticle("CLIENT", "/bingo/app/discovery/manage/qunar/syncarticle"),
	articleFindUserExist("CLIENT", "/bingo/app/discovery/manage/qunar/userExist"),
	discoverSearchUserArticle("CLIENT","/bingo/app/discovery/manage/searchuserarticle"),
	discoverReadArticle("CLIENT","/bingo/app/discovery/manage/readarticle"),
	discoverDeleteArticle("CLIENT","/bingo/app/discovery/manage/deletearticle"),
	discoverSearchHybridHouse("CLIENT","/bingo/app/discovery/manage/searchhybridhouse"),
	discoverGetHybrid("CLIENT","/bingo/app/discovery/manage/getdiscoveryhybrid"),
	discoverGetUserTag("CLIENT","/bingo/app/discovery/manage/getusertags"),
	discoverSaveArticle("CLIENT","/bingo/app/discovery/manage/savearticle/v2"),
	discoverGetUserArticle("CLIENT","/bingo/app/discovery/manage/getuserarticle/v2"),
	/**
	 * Each Pms entry mirrors a discover entry above, with the PMS host key and the
	 * /bingo/b/app/bpromotion prefix in place of /bingo/app.
	 */
	PmsDiscoverGetUserArticle("PMS","/bingo/b/app/bpromotion/discovery/getuserarticle/v2"),
	PmsDiscoverSearchHybridHouse("PMS","/bingo/b/app/bpromotion/discovery/searchhybridhouse"),
	PmsDiscoverGetHybrid("PMS","/bingo/b/app/bpromotion/discovery/getdiscoveryhybrid"),
	PmsDiscoverGetUserTag("PMS","/bingo/b/app/bpromotion/discovery/getusertags"),
	PmsDiscoverSaveArticle("PMS","/bingo/b/app/bpromotion/discovery/savearticle/v2"),
	//获取编码的key
	codecKey("CLIENT","/api/cipher/get"),

	//测试编码
	codecTest("CLIENT","/getEncryptPath/test"),

	basicDataReport("CLIENT","/app/device/basicdata/reporting"),

	//转发代理
	transmissionProxy("CLIENT","/bnbapp-node/app/transmission/httpproxy"),

	//common.net.request params: default host and path from the name
	AddFavorite, AddLike, AddReminder, CancelIntantionOrder, CancelOrderWW, CheckVoiceCode, Create,
	/**
	 * DALManager.CreateConsumptionVoucherForShare uses this bare constant. CreateOrder here and
	 * createorder further down differ only by case and resolve to "/tmsv4/CreateOrder" and
	 * "/tmsv4/createorder".
	 */
	CreateConsumptionVoucherForShare, CreateOrder, CreateOrderFBWW, CreateOrderWW, DeleteFavorite, DeleteLike, DeleteReminder, GetBrandChannelConfig,
	GetCitySelect, GetConfigInfo, GetDiscoveryChannelConfig, GetDiscoveryChannelStories, GetFavorite, GetGeoFilter, GetGlobalSale,
	GetImageCode, GetInstalments, GetIntentionOrder, GetIntentionOrderGeofilter, GetIntentionOrders,
	GetIntentionSummary, GetInviteRewardRecord, GetLeaderboardByAddr, GetLeaderboardDetail, GetLikes,
	GetMyUnitPath, GetOrderComment, GetOrderInfo, GetOrderInfoWW, GetPhotoWall, GetPortalConfig,
	GetPortalInnerPage, GetPrepayCardForPay, GetProducts, GetRecommendVilla, GetSaleProductInventory,
	GetSaleTheme, GetSceneCardDetail, GetThemeContent, GetSearchFilterWW, GetSimilarUnitIdList, GetSpecialSaleChannel,
	GetStaticUnitDetailInfoWW, GetSurroundingTips, GetTasteVoucher, GetUnitCards, GetUnitComment,
	GetUnitDetailInfoWW, GetUnitInventoryWW, GetUnitNavigation, GetUnitPrice, GetUnitPriceRangeWW,
	GetUnitPriceWW, GetVillaChannelArticle, GetVillaChannelConfig, GetVillaChannelSeveralUnit, GetVillaChannelSingleUnit,
	GetWorldUnitCommentWW, GetWorldWideChannelCityDiscoveryModule, GetWorldWideChannelConfig, GetWorldWideChannelNavigationModules,
	GetWorldWideChannelTravelStoryModule, HaveReminder, KeywordSearch, KeywordSearchOnGroup, NewGetUnitPriceWW,
	PayTogetherWW, ReadHotelReply, RecordFalconInfo, RefreshIntentionOrders, SearchOrderNewWW,
	SearchUnit, SearchUnitWW, SendVoiceCode, SubmitOrderComment, UnitDetailAspectWW, UploadUserFoot,
	UserBindKA, UserSwitchKA, applyimagecaptchaforwaf, bindTicketactivity, calcvirtalpay, checkimagecaptchaforwaf,
	deletecommoncontactforapp, flightforcarservice, getCustomerCardInfo, getHouseCalendar, getNewProducts,
	getRedPackets, getServiceHotlineV2, getSimilarHouses, getUnit, getcarserviceprice, getchinaunionpayremark,
	getfriendbargainactivityinfo, gethouse, gethousegeoposition, getpaymenttype, getproductdeposit,
	getrecommendlandmark, getthirdpaymenttype, languagedetect, popupCallback, querycommoncontact,
	receiveRedPacket, saveCustomerInvoicesHead, savecommoncontactforapp, searchHouseByHotel, searchhousebyhouseidlists,
	searchhousebyunitproductfilters, texttranslate, updatecontactlasttime, CheckBlackList, GetCebBankPayRemarkConfig,
	
	//booking and payment params of hotel.business.order / neworder: default host and path from the name
	getOrderForm, getNewOrderForm, calulateorderprice, createorder, gettyinggoodsform, updatecontactorder,
	CheckGiftcard, CheckPrepayCard, GetGiftCardForPay,
	/** Favourites, hotel, comment-draft, invoice and villa-search requests of the guest profile screens. */
	GetHotel, getSearchHouseCity, getSearchFavoriteHotelByHotelIdList, getSearchHouseByHouseIdListAndCityId,
	getSearchHouseByHouseIdList, getfavoritesurprise, getcommentscore, getcommenttext, savecommentscore, savecommenttext,
	createinvoice, deleteinvoicetitle, getinvoice, saveinvoicetitle, searchinvoicetitle, searchcusttaxnr, SearchVilla,
	SearchVillaByVillaChannelTheme, searchmansionhouse, getCustomerInvoicesHead, deleteCustomerInvoicesHead,
	SubmitGetOrderComment,
	getfavoritespecialdata,
	getfavoritearticles,
	getfavoritecmslist,
	favoritecontrast,
	getlandlordstory,
	/** The day-by-day booking status of one unit (CalendarRequestParams). */
	GetUnitCalendar,

	/**
	 * This is the only CRM entry, and its semicolon ends the constant list, so new constants go
	 * before it.
	 */
	checkMerchantLogOut("CRM","/merchant-web/v4/app/house/checkMerchantLogOut");


	/**
	 * A key handed to HostConfig.getHost in getUrl, not a host name itself; the keys used here are
	 * CLIENT, PASSPORT, PMS, AB_TEST and CRM. Like path, it is assigned only in the two
	 * constructors.
	 */
	private String host;

	/**
	 * Appended to the base with no separator added, which is why every path here starts with '/'.
	 */
	private String path;

	/**
	 * Enum constructors may read a static field only when it is a constant variable, so this must
	 * stay final and initialized by a compile-time constant such as this literal; otherwise the
	 * bare constructor stops compiling.
	 */
	public static final String DEFAULT_PATH = "/tmsv4";

	/**
	 * Keeps both strings exactly as given, with no slash or host normalisation.
	 */
	EnumRequestType(String host, String path) {
		this.path = path;
		this.host = host;
	}
	
	/**
	 * toString() here returns the constant's name, which Enum sets before this body runs; for
	 * GetSaleProduct, the path becomes "/tmsv4/GetSaleProduct". Overriding toString in this enum
	 * would change the path of every bare constant.
	 */
	EnumRequestType() {
		this.path = DEFAULT_PATH + "/" + this.toString();
		this.host = "CLIENT";
	}

	public String getPath() {
		return path;
	}
	
	/**
	 * Returns the key, not the resolved base; getUrl gives the full address.
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Joins HostConfig's base for the key with the path by plain concatenation, for example the
	 * CLIENT base followed by "/tmsv4/GetUserInfo". The base is looked up on each call, while the
	 * path was fixed when the constant was created.
	 */
	public String getUrl() {
		return HostConfig.getHost(host) + path;
	}
}
