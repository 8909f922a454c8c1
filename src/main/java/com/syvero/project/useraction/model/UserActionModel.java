/*
 * Holds one user-action tracking record and builds it through a nested fluent builder. Callers set
 * fields directly or copy page context from an activity, fragment or PageStatsInfo, then call
 * build. Build fills an empty source, time or place from routing params, the clock and the app's
 * stored coordinates, then copies every field into a new model. The model's constructor also
 * stamps the current user's id. The header-side fields can then be rendered as one
 * semicolon-joined string by toHttpHeaderStatesString.
 */
package com.syvero.project.useraction.model;

import com.syvero.base.util.DateUtils;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamUser;
import com.syvero.project.router.RouterHistory;
import unnamed.StringUtils2;

import app.pagestats.PageStatsInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户点击事件上报的数据的model<br/>
 */
public class UserActionModel implements Serializable {
	/**
	 * 用户id
	 */
	public String userID;

	/**
	 * http request header参数  埋点标识
	 */
	public String logid;

	/**
	 * http request header参数  来源id
	 */
	public String refer;

	/**
	 * http request header参数  来源页面
	 */
	public String refPage;

	/**
	 * http request header参数  活动响应页面id
	 */
	public String actPage;

	/**
	 * http request body 参数 事件触发时间   eg:20200119111108921
	 */
	public String actTime;

	/**
	 * http request body 参数 事件触发位置 坐标
	 */
	public String actPlace;

	/**
	 * http request body 参数 触发事件坐标
	 */
	public String actPos;

	/**
	 * http request body 参数 触发事件文案
	 */
	public String actItemText;

	/**
	 * http request body 参数 触发事件id
	 */
	public String actItemLink;

	/**
	 * http request body 参数 触发回应内容
	 */
	public String actItemOtherInfo;

	/**
	 * http request header参数  来源参数
	 */
	public String source;


	/**
	 * With no current user the id stays null; otherwise the numeric id is turned into text by
	 * string concatenation.
	 */
	public UserActionModel() {
		ParamUser user = ParamUser.getUserParam();
		if (user != null) {
			this.userID = user.userID + "";
		}
	}

	public UserActionModel(UserActionBuilder builder) {
		// Runs the no-argument constructor first, so userID is filled before the builder's fields
		// are copied.
		this();
		this.source = builder.source;
		this.logid = builder.logid;
		this.refer = builder.refer;
		this.refPage = builder.refPage;
		this.actPage = builder.actPage;
		this.actTime = builder.actTime;
		this.actPlace = builder.actPlace;
		this.actPos = builder.actPos;
		this.actItemText = builder.actItemText;
		this.actItemLink = builder.actItemLink;
		this.actItemOtherInfo = builder.actItemOtherInfo;
	}

	@Override
	public String toString() {
		return "UserActionBuilder{" +
			"userID='" + userID + '\'' +
			"source='" + source + '\'' +
			", refer='" + refer + '\'' +
			", logid='" + logid + '\'' +
			", refPage='" + refPage + '\'' +
			", actPage='" + actPage + '\'' +
			", actTime='" + actTime + '\'' +
			", actPlace='" + actPlace + '\'' +
			", actPos='" + actPos + '\'' +
			", actItemText='" + actItemText + '\'' +
			", actItemLink='" + actItemLink + '\'' +
			", actItemOtherInfo='" + actItemOtherInfo + '\'' +
			'}';
	}

	/**
	 * Joins the non-empty header fields as key=value pairs separated by semicolons, in the fixed
	 * order refer, logid, refPage, curPage, source. actPage is sent under the key curPage.
	 */
	public String toHttpHeaderStatesString() {
		StringBuffer builder = new StringBuffer();
		if (StringUtils2.isNotEmpty(refer)) {
			builder.append("refer=" + refer);
			builder.append(";");
		}

		if (StringUtils2.isNotEmpty(logid)) {
			builder.append("logid=" + logid);
			builder.append(";");
		}

		if (StringUtils2.isNotEmpty(refPage)) {
			builder.append("refPage=" + refPage);
			builder.append(";");
		}

		if (StringUtils2.isNotEmpty(actPage)) {
			builder.append("curPage=" + actPage);
			builder.append(";");
		}

		if (StringUtils2.isNotEmpty(source)) {
			builder.append("source=" + source);
			builder.append(";");
		}

		// Drops the trailing semicolon: refer r1 and logid L give refer=r1;logid=L. With no fields
		// set, the result is an empty string.
		if (builder.length() > 1) {
			builder.delete(builder.length() - 1, builder.length());
		}

		return builder.toString();
	}

	public static class UserActionBuilder {


		/**
		 * 来源参数
		 */
		private String source = null;

		/**
		 * http request header参数  来源id
		 */
		private String refer = null;

		/**
		 * http request header参数  埋点标识
		 */
		private String logid = null;

		/**
		 * http request header参数  来源页面
		 */
		private String refPage = null;

		/**
		 * http request header参数  活动响应页面id
		 */
		private String actPage = null;

		/**
		 * http request body 参数 事件触发时间   eg:20200119111108921
		 */
		private String actTime = null;

		/**
		 * http request body 参数 事件触发位置 坐标
		 */
		private String actPlace = null;

		/**
		 * http request body 参数 触发事件坐标
		 */
		private String actPos = null;

		/**
		 * http request body 参数 触发事件文案
		 */
		private String actItemText = null;

		/**
		 * http request body 参数 触发事件id
		 */
		private String actItemLink = null;

		/**
		 * http request body 参数 触发回应内容
		 */
		private String actItemOtherInfo = null;

		/**
		 * Seventeen digits down to milliseconds, used by buildActTime.
		 */
		private String dateFormate = "yyyyMMddHHmmssSSS";

		/**
		 * Each setter returns the builder so calls can be chained; a later call overwrites the
		 * earlier value.
		 */
		public UserActionBuilder buildSource(String val) {
			this.source = val;
			return this;
		}

		public UserActionBuilder buildRefer(String val) {
			this.refer = val;
			return this;
		}

		public UserActionBuilder buildLogid(String val) {
			this.logid = val;
			return this;
		}

		public UserActionBuilder buildRefPage(String val) {
			this.refPage = val;
			return this;
		}

		public UserActionBuilder buildActPage(String val) {
			this.actPage = val;
			return this;
		}

		/**
		 * Stores the date already formatted, so actTime is kept in the model as text.
		 */
		public UserActionBuilder buildActTime(Date val) {
			this.actTime = DateUtils.formatDate(val, dateFormate);
			return this;
		}

		public UserActionBuilder buildActPlace(String val) {
			this.actPlace = val;
			return this;
		}

		public UserActionBuilder buildActPos(String val) {
			this.actPos = val;
			return this;
		}

		public UserActionBuilder buildActItemText(String val) {
			this.actItemText = val;
			return this;
		}

		public UserActionBuilder buildActItemLink(String val) {
			this.actItemLink = val;
			return this;
		}

		public UserActionBuilder buildActItemOtherInfo(String val) {
			this.actItemOtherInfo = val;
			return this;
		}

		public UserActionBuilder buildRefInfoWithBaseActivity(BaseActivity activity) {
			// A null or finishing activity leaves every reference field untouched instead of being
			// read.
			if (activity != null && !activity.isFinishing()) {
				this.logid = activity.getLogId();
				this.refer = activity.getReferId();
				this.actPage = activity.getActPage();
				this.refPage = activity.getRefPage();
				this.source = activity.getSource();
			}

			return this;
		}

		/**
		 * Copies the same five fields, source included, and skips a null info.
		 */
		public UserActionBuilder buildRefInfoWithBaseActivity(PageStatsInfo info) {
			if (info != null) {
				this.logid = info.getStatsActiveId();
				this.actPage = info.getStatsActivePage();
				this.refer = info.getStatsRefId();
				this.refPage = info.getStatsRefPage();
				this.source = info.getStatsSource();
			}

			return this;
		}

		/**
		 * Fragment overloads copy four fields but not source; build later fills source from
		 * routing params when it is still empty. The fragment must not be null.
		 */
		public UserActionBuilder buildRefInfoWithBaseFragment(BaseFragment fragment) {
			this.logid = fragment.getLogId();
			this.refer = fragment.getReferId();
			this.actPage = fragment.getActPage();
			this.refPage = fragment.getRefPage();

			return this;
		}

		/** The same for the fragments of the hotel module's own base. */
		public UserActionBuilder buildRefInfoWithBaseFragment(com.syvero.hotel.base.BaseFragment fragment) {
			this.logid = fragment.getLogId();
			this.refer = fragment.getReferId();
			this.actPage = fragment.getActPage();
			this.refPage = fragment.getRefPage();

			return this;
		}

		/** The same for the fragments of the libs view base. */
		public UserActionBuilder buildRefInfoWithBaseFragment(com.syvero.libs.view.base.BaseFragment fragment) {
			this.logid = fragment.getLogId();
			this.refer = fragment.getReferId();
			this.actPage = fragment.getActPage();
			this.refPage = fragment.getRefPage();

			return this;
		}

		/**
		 * 获取埋点上报数据
		 */
		public UserActionModel build() {
			// Defaults are filled on the builder before copying, so the new model sees them.
			buildCommonParamIfNeeded();
			return new UserActionModel(this);
		}

		/**
		 * Only empty fields get defaults, so values the caller set explicitly are kept.
		 */
		private void buildCommonParamIfNeeded() {
			if (StringUtils2.isEmpty(source)) {
				buildSource();
			}

			// Time defaults to now, in the builder's date format.
			if (StringUtils2.isEmpty(actTime)) {
				buildActTime(new Date());
			}

			if (StringUtils2.isEmpty(actPlace)) {
				buildActPlace();
			}
		}

		/**
		 * Returns void, unlike the setters, so it cannot sit inside a call chain.
		 */
		public void buildActPlace() {
			// Place is latitude,longitude, and it is set only when both coordinates are known;
			// otherwise it stays null.
			if (AppInsntance.getInstance().getLatitudeCoder() != null && AppInsntance.getInstance().getLongitudeCoder() != null) {
				buildActPlace(AppInsntance.getInstance().getLatitudeCoder() + "," + AppInsntance.getInstance().getLongitudeCoder());
			}
		}

		public void buildSource() {
			// Source is built from the atm_medium and atm_source routing params. Medium m and
			// source s give atm_medium=m&atm_source=s, only s gives atm_source=s, and with neither
			// the source is left unset.
			String medium = RouterHistory.getParam("atm_medium");
			String source = RouterHistory.getParam("atm_source");

			StringBuffer strBuffer = new StringBuffer();
			if (StringUtils2.isNotEmpty(medium)) {
				strBuffer.append("atm_medium=" + medium);
			}
			if (StringUtils2.isNotEmpty(source)) {
				if (strBuffer.length() > 0) {
					strBuffer.append("&");
				}
				strBuffer.append("atm_source=" + source);
			}
			if (strBuffer.length() > 0) {
				buildSource(strBuffer.toString());
			}
		}
	}
}
