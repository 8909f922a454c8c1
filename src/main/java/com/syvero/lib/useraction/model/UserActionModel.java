/*
 * Holds one user-action record and builds it. The nested UserActionBuilder collects values through
 * chained build* calls and can copy logid, refer, page and source values from a BaseActivity. Its
 * build() fills source, time and place defaults before copying every field into a new model.
 * toHttpHeaderStatesString turns the model into a semicolon-separated key=value string for an HTTP
 * header, sending only five of its eleven fields. Each method of both classes first checks its
 * class's static $flashChange field and, when it is set, returns what that object's dispatch gives
 * instead of running its own body.
 */
package com.syvero.lib.useraction.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.base.BaseActivity;
import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;
import java.util.Date;

import com.syvero.project.router.RouterHistory;
import unnamed.DateUtils;
import unnamed.StringUtils;

/**
 * 用户行为对应数据结构,注意生成一般使用UserActionBuilder,更易以理解
 * 
 */
public class UserActionModel implements Serializable{
	/**
	 * Static, so it is never part of the serialized record; while it is null, every method runs
	 * its own body.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 5820301485947888972L;

	/**
	 * 来源标识,如：atm_medium=yyy&atm_source=xx
	 */
	public String source;

	/**
	 * 用户行为ID,用于串联用户行为
	 */
	public String logid;

	/**
	 * 引荐logid，实现用户/用户-服务器端串联
	 */
	public String refer;

	/**
	 * 前几个页面ID
	 */
	public String refPage;

	/**
	 * 用户所处页面ID
	 */
	public String actPage;

	/**
	 * 用户行为时间
	 */
	public String actTime;

	/**
	 * 用户地理信息
	 */
	public String actPlace;

	/**
	 * 用户行为所处坐标
	 */
	public String actPos;

	/**
	 * 用户行为关键内容文本<br>
	 * eg点击内容
	 */
	public String actItemText;

	/**
	 * 用户行为关键内容文本对应的连接,如果有的话
	 */
	public String actItemLink;

	/**
	 * 用户其他业务接口信息如：房屋ID，城市ID，订单ID
	 */
	public String actItemOtherInfo;

	/**
	 * Leaves all fields null, for callers that fill the public fields directly.
	 */
	public UserActionModel() {}

	/**
	 * Copies all eleven values from the builder. Calling this directly skips the defaults that
	 * build() fills in first.
	 */
	public UserActionModel(UserActionBuilder builder) {
		super();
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
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
		}
		
		return "UserActionBuilder{" + "source='" + source + '\'' + ", refer='" + refer + '\'' + ", logid='" + logid + '\'' + ", refPage='"
				+ refPage + '\'' + ", actPage='" + actPage + '\'' + ", actTime='" + actTime + '\'' + ", actPlace='" + actPlace + '\''
				+ ", actPos='" + actPos + '\'' + ", actItemText='" + actItemText + '\'' + ", actItemLink='" + actItemLink + '\''
				+ ", actItemOtherInfo='" + actItemOtherInfo + '\'' + '}';
	}

	/**
	 * 将数据转化成HttpHeader标准用户行为参数说明
	 */
	public String toHttpHeaderStatesString() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("toHttpHeaderStatesString.()Ljava/lang/String;", this);
		}
		
		// Fields are appended in a fixed order, each followed by ';', and a field that StringUtils
		// finds empty is left out. Example: refer "r1" and actPage "p2" with the rest empty give
		// "refer=r1;curPage=p2;". The trailing ';' is then removed, leaving "refer=r1;curPage=p2".
		StringBuffer sb = new StringBuffer();

		if (StringUtils.isNotEmpty(refer)) {
			sb.append("refer=" + refer);
			sb.append(";");
		}

		if (StringUtils.isNotEmpty(logid)) {
			sb.append("logid=" + logid);
			sb.append(";");
		}

		if (StringUtils.isNotEmpty(refPage)) {
			sb.append("refPage=" + refPage);
			sb.append(";");
		}

		if (StringUtils.isNotEmpty(actPage)) {
			// actPage is sent under the key curPage, not actPage.
			sb.append("curPage=" + actPage);
			sb.append(";");
		}

		if (StringUtils.isNotEmpty(source)) {
			sb.append("source=" + source);
			sb.append(";");
		}

		// Drops the final ';'. With no fields present the buffer is empty and the result is the
		// empty string.
		if (sb.length() > 1) {
			sb.delete(sb.length() - 1, sb.length());
		}

		return sb.toString();
	}

	public static class UserActionBuilder {
		public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = -7894051122484320095L;

		/**
		 * Every value starts null so that build() can tell which defaults to fill in.
		 */
		private String source = null;

		private String refer = null;

		private String logid = null;

		private String refPage = null;

		private String actPage = null;

		private String actTime = null;

		private String actPlace = null;

		private String actPos = null;

		private String actItemText = null;

		private String actItemLink = null;

		private String actItemOtherInfo = null;

		/**
		 * Year-to-millisecond pattern with no separators, passed to DateUtils.format in
		 * buildActTime to produce actTime.
		 */
		private String dateFormate = "yyyyMMddHHmmssSSS";

		/**
		 * @param source
		 *            as：atm_medium=yyy&atm_source=xx
		 */
		public UserActionBuilder buildSource(String source) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildSource.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, source);
			}
			
			this.source = source;
			return this;
		}

		/**
		 * 应用内接受引流后的logid
		 */
		public UserActionBuilder buildRefer(String refer) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildRefer.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, refer);
			}
			
			this.refer = refer;
			return this;
		}

		/**
		 * 设置用户自身logid
		 */
		public UserActionBuilder buildLogid(String logid) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildLogid.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, logid);
			}
			
			this.logid = logid;
			return this;
		}

		/**
		 * 设置用户当前进入当前页面前页面
		 */
		public UserActionBuilder buildRefPage(String refPage) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildRefPage.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, refPage);
			}
			
			this.refPage = refPage;
			return this;
		}

		/**
		 * 设置当前页面标识
		 */
		public UserActionBuilder buildActPage(String actPage) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildActPage.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, actPage);
			}
			
			this.actPage = actPage;
			return this;
		}

		/**
		 * 设置用户操作时间
		 */
		public UserActionBuilder buildActTime(Date date) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildActTime.(Ljava/util/Date;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, date);
			}
			
			// The Date itself is not kept; only its formatted string is stored, using whatever
			// dateFormate holds at this call.
			this.actTime = DateUtils.format(date, dateFormate);
			return this;
		}

		/**
		 * 设定用户所在地理信息
		 */
		public UserActionBuilder buildActPlace(String actPlace) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildActPlace.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, actPlace);
			}
			
			this.actPlace = actPlace;
			return this;
		}

		/**
		 * 设定用户点击位置信息
		 */
		public UserActionBuilder buildActPos(String actPos) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildActPos.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, actPos);
			}
			
			this.actPos = actPos;
			return this;
		}

		/**
		 * 设定用户点击的关键内容文本
		 */
		public UserActionBuilder buildActItemText(String actItemText) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildActItemText.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, actItemText);
			}
			
			this.actItemText = actItemText;
			return this;
		}

		/**
		 * 设定用户点击的关键内容文本连接
		 */
		public UserActionBuilder buildActItemLink(String actItemLink) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildActItemLink.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, actItemLink);
			}
			
			this.actItemLink = actItemLink;
			return this;
		}

		/**
		 * 设定用户操作业务请求的其它参数（房屋ID，城市ID,订单ID等）
		 */
		public UserActionBuilder buildActItemOtherInfo(String actItemOtherInfo) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildActItemOtherInfo.(Ljava/lang/String;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, actItemOtherInfo);
			}
			
			this.actItemOtherInfo = actItemOtherInfo;
			return this;
		}
		
		/**
		 * 通过{@link BaseActivity}相关属性设置用户行为构造器,logid,refId,refPage,actPage,source
		 */
		public UserActionBuilder buildRefInfoWithBaseActivity(BaseActivity activity){
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionBuilder) change._access$dispatch("buildRefInfoWithBaseActivity.(Lcom/syvero/lib/base/BaseActivity;)Lcom/syvero/lib/useraction/model/UserActionModel$UserActionBuilder;",
						this, activity);
			}
			
			// A null or finishing activity leaves the builder unchanged. Otherwise the five values
			// below replace any set earlier, so build* calls made after this are the way to
			// override them.
			if(activity!=null && !activity.isFinishing()){
				//设定当前用户行为自身产生logid
				this.logid=activity.getLogId();
				
				//设定接受任务页面访问后logid
				this.refer=activity.getReferId();
				
				//设定页面访问page信息
				this.actPage=activity.getActPage();
				
				//设定来源页面信息
				this.refPage=activity.getRefPage();

				//设置来源信息
				this.source=activity.getSource();
			}
			return this;
		}

		/**
		 * 生成用户行为
		 */
		public UserActionModel build() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (UserActionModel) change._access$dispatch("build.()Lcom/syvero/lib/useraction/model/UserActionModel;",
						this);
			}
			
			 // This changes the builder itself, so a second build() reuses the time, place and
			 // source filled in by the first rather than taking fresh ones.
			 buildCommonParamIfNeeded();
			return new UserActionModel(this);
		}

		/**
		 * 设置未初始化时候提供的公参信息
		 */
		private void buildCommonParamIfNeeded() {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("buildCommonParamIfNeeded.()V", this);
				return;
			}
			
			//设置渠道source信息
			if (StringUtils.isEmpty(source)) {
				// Can still leave source empty when neither router parameter is present.
				buildSource();
			}
			//设置当前构造时间
			if (StringUtils.isEmpty(actTime)) {
				buildActTime(new Date());
			}
			
			//设置当前坐标
			if (StringUtils.isEmpty(actPlace)) {
				buildActPlace();
			}
		}
		
		/**
		 * 设置地理位置信息
		 */
		public void buildActPlace() {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("buildActPlace.()V", this);
				return;
			}
			
			// Goes through the String overload, so the place is read from the shared AppInsntance
			// at the moment of the call, not cached.
			buildActPlace(AppInsntance.getInstance().getLatLonDesc());
		}

		/**
		 * 设置来源信息
		 */
		public void buildSource() {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("buildSource.()V", this);
				return;
			}
			
			// Both values are read from RouterHistory by name, and a missing or empty one is left
			// out of the result.
			String atm_medium = RouterHistory.getParam("atm_medium");
			String atm_source = RouterHistory.getParam("atm_source");

			StringBuffer sourceBuilder = new StringBuffer();
			// The '&' is written only when atm_medium came first, so a single value has no
			// separator. Example: medium "a" and source "b" give "atm_medium=a&atm_source=b",
			// while source "b" alone gives "atm_source=b".
			if (StringUtils.isNotEmpty(atm_medium)) {
				sourceBuilder.append("atm_medium=" + atm_medium);
			}
			if (StringUtils.isNotEmpty(atm_source)) {
				if (sourceBuilder.length() > 0) {
					sourceBuilder.append("&");
				}
				sourceBuilder.append("atm_source=" + atm_source);
			}
			
			// When neither parameter is present, the current source is left as it was instead of
			// being set to an empty string.
			if(sourceBuilder.length()>0){
				buildSource(sourceBuilder.toString());
			}
		}
	}
}
