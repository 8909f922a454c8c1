/*
 * Describes popup dialog data as serializable value objects. An outer record holds the business
 * line, business point, popup type, times strategy, day count, id and name, plus a PopupMainVo
 * with texts, URLs, callback and visibility flags, and lists of PopupColorVo gradient colours and
 * HyperLinkVo links. A separate PopupDetailVo tree is built from ButtonModel and Border public
 * fields. Each class that has accessors owns its own static FlashChange hook, and when that hook
 * is set every getter and setter of the class hands the call to it instead of touching the field.
 * The POP_TYPE and COLOR_TYPE constants are plain values, and nothing here checks any field
 * against them.
 */
package com.syvero.project.modle.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level popup record. Only popupBody is a public field; every other instance field is reached
 * through an accessor that first checks $flashChange.
 */
public class CustomBdialogReponse implements Serializable {

	/**
	 * Shared by all instances of this class only; the nested classes each declare their own.
	 * Static fields are never serialized, so the hook is not part of any serialized instance.
	 * Volatile makes a hook assigned on one thread visible to accessors running on others.
	 */
	public static transient volatile FlashChange $flashChange;

	// 1:弹框1次
	public static final int POP_TYPE_ONCE = 1;

	// 2:每日弹框
	public static final int POP_TYPE_EVERYDAY = 2;

	//3.系统决定
	public static final int POP_TYPE_SYSTEM = 3;

	//4.自动弹窗不强制展示
	public static final int POP_TYPE_ALL_NO_FORCE = 4;

	//5自动弹窗强制展示
	public static final int POP_TYPE_ALL_FORCE = 5;
	/**
	 * Java serialization compares this number when reading a stored instance, so changing it makes
	 * instances serialized with the old value fail to deserialize.
	 */
	public static final long serialVersionUID = -3918260405480633226L;
	// 标题颜色类型: 1
	public static final String COLOR_TYPE_TITLE = "1";
	// 内容颜色类型: 2
	public static final String COLOR_TYPE_CONTENT = "2";
	// 背景颜色类型: 3
	public static final String COLOR_TYPE_BG = "3";
	// 超链接颜色类型: 4
	public static final String COLOR_TYPE_SUPER_LINK = "4";
	// 按钮类型: 5
	public static final String COLOR_TYPE_BUTTON = "5";
	/**
	 * Read and written directly with no accessor, so the hook never sees access to it, unlike the
	 * private fields below.
	 */
	public PopupDetailVo popupBody;
	// 业务线
	private String businessLine;
	//  业务点
	private String businessPoint;
	// 弹框类型
	private int popupType;
	//弹框次数策略
	private int popupTimesType;
	// 天数（弹框类型为"每日弹框"时此字段有效）
	private int dayCount;
	// id
	private String id;
	// 标题
	private String name;
	//包含弹窗信息
	private PopupMainVo popupMainVo;

	public String getBusinessLine() {
		// The volatile field is read once into a local so that the null check and the dispatch
		// call use the same reference, even if another thread clears the hook in between.
		FlashChange change = $flashChange;
		if (change != null) {
			// The key is the method name followed by its JVM type descriptor, here no arguments
			// and a String return. A rename or type change leaves this string naming the old
			// signature unless it is edited too.
			return (String) change._access$dispatch("getBusinessLine.()Ljava/lang/String;", this);
		}
		// Reached only when no hook is set.
		return businessLine;
	}

	public void setBusinessLine(String businessLine) {
		FlashChange change = $flashChange;
		if (change != null) {
			// With a hook present the value goes only to the hook, and the early return leaves
			// businessLine unchanged.
			change._access$dispatch("setBusinessLine.(Ljava/lang/String;)V", this, businessLine);
			return;
		}
		this.businessLine = businessLine;
	}

	public String getBusinessPoint() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getBusinessPoint.()Ljava/lang/String;", this);
		}
		return businessPoint;
	}

	public void setBusinessPoint(String businessPoint) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setBusinessPoint.(Ljava/lang/String;)V", this, businessPoint);
			return;
		}
		this.businessPoint = businessPoint;
	}

	public String getName() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
		}
		return name;
	}

	public void setName(String name) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
			return;
		}
		this.name = name;
	}

	public int getDayCount() {
		FlashChange change = $flashChange;
		if (change != null) {
			// The hook's result must be a Number: intValue() turns, for example, an Integer 7 into
			// 7. A null result throws NullPointerException, and any other type throws
			// ClassCastException.
			return ((Number) change._access$dispatch("getDayCount.()I", this)).intValue();
		}
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		FlashChange change = $flashChange;
		if (change != null) {
			// The int is boxed because dispatch takes objects. For example, setDayCount(3) with a
			// hook passes Integer 3 and dayCount keeps its old value; with no hook, dayCount
			// becomes 3.
			change._access$dispatch("setDayCount.(I)V", this, new Integer(dayCount));
			return;
		}
		this.dayCount = dayCount;
	}

	public int getPopupType() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getPopupType.()I", this)).intValue();
		}
		return popupType;
	}

	public void setPopupType(int popupType) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setPopupType.(I)V", this, new Integer(popupType));
			return;
		}
		this.popupType = popupType;
	}

	public int getPopupTimesType() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getPopupTimesType.()I", this)).intValue();
		}
		return popupTimesType;
	}

	public void setPopupTimesType(int popupTimesType) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setPopupTimesType.(I)V", this, new Integer(popupTimesType));
			return;
		}
		this.popupTimesType = popupTimesType;
	}

	public String getId() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getId.()Ljava/lang/String;", this);
		}
		return id;
	}

	public void setId(String id) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setId.(Ljava/lang/String;)V", this, id);
			return;
		}
		this.id = id;
	}

	public PopupMainVo getPopupMainVo() {
		FlashChange change = $flashChange;
		if (change != null) {
			// Inside a descriptor the nested type is written with '$' between the outer and inner
			// class names, matching how the JVM names nested classes.
			return (PopupMainVo) change._access$dispatch("getPopupMainVo.()Lcom/syvero/project/modle/response/CustomBdialogReponse$PopupMainVo;",
					this);
		}
		return popupMainVo;
	}

	public void setPopupMainVo(PopupMainVo popupMainVo) {
		FlashChange change = $flashChange;
		if (change != null) {
			// Stores only the reference, so later changes to the passed PopupMainVo show through
			// this record.
			change._access$dispatch("setPopupMainVo.(Lcom/syvero/project/modle/response/CustomBdialogReponse$PopupMainVo;)V",
					this, popupMainVo);
			return;
		}
		this.popupMainVo = popupMainVo;
	}

	/**
	 * 弹窗的详细信息
	 */
	public static class PopupMainVo implements Serializable {

		/**
		 * Independent of the outer class's hook: setting one does not redirect the other class's
		 * accessors.
		 */
		public static transient volatile FlashChange $flashChange;

		/**
		 * Guards this nested class's serialized form separately from the outer class's.
		 */
		public static final long serialVersionUID = 7475072795504984431L;
		// 同意处理协议回调
		private boolean returnCallBack;

		// 链接地址
		private String jumpUrl;
		// 图片地址
		private String pictureUrl;
		// 标题
		private String title;
		// 内容
		private String content;
		// 是否需要回调处理
		private boolean needCallBack;
		// 是否显示知道按钮
		private boolean knowButtonShow;

		// 协议勾选框控制：true，展示， 默认不展示
		private boolean chooseAgreementShow;
		//是否需要回调（用于 第一个按钮点击后回调）
		private boolean buttonCallBack;
		//知道按钮点击后是否需要回调
		private boolean knowButtonCallBack;
		/**
		 * Has no comment or constraint of its own here; stored as given.
		 */
		private String navigateUrl;
		private String buttonText;
		/**
		 * Any int is accepted, and nothing in this class ties it to the POP_TYPE constants.
		 */
		private int buttonType;
		// 是否需要回调（用于 系统按钮点击后回调）
		private boolean systemButtonCallBack;
		/**
		 * Each element pairs a colour code with left and right gradient colours. The code strings
		 * match the COLOR_TYPE constants of the outer class by value.
		 */
		private List<PopupColorVo> colorVos;
		/**
		 * Hyperlinks as text and URL pairs; the list may be null, since nothing here initializes
		 * it.
		 */
		private List<HyperLinkVo> links;
		// 同意处理协议是否勾选
		public boolean chooseAgreement;

		//  系统按钮弹窗显示
		private boolean systemButtonShow;

		public boolean isButtonCallBack() {
			FlashChange change = $flashChange;
			if (change != null) {
				// The result is cast to Boolean and unboxed, so the hook must return a Boolean;
				// null throws NullPointerException.
				return (Boolean) change._access$dispatch("isButtonCallBack.()Z", this);
			}
			return buttonCallBack;
		}

		public void setButtonCallBack(boolean buttonCallBack) {
			FlashChange change = $flashChange;
			if (change != null) {
				// The boolean is boxed for dispatch; with a hook set, buttonCallBack is not
				// written.
				change._access$dispatch("setButtonCallBack.(Z)V", this, new Boolean(buttonCallBack));
				return;
			}
			this.buttonCallBack = buttonCallBack;
		}

		public boolean isKnowButtonCallBack() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Boolean) change._access$dispatch("isKnowButtonCallBack.()Z", this);
			}
			return knowButtonCallBack;
		}

		public void setKnowButtonCallBack(boolean knowButtonCallBack) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setKnowButtonCallBack.(Z)V", this, new Boolean(knowButtonCallBack));
				return;
			}
			this.knowButtonCallBack = knowButtonCallBack;
		}

		public boolean isSystemButtonCallBack() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Boolean) change._access$dispatch("isSystemButtonCallBack.()Z", this);
			}
			return systemButtonCallBack;
		}

		public void setSystemButtonCallBack(boolean systemButtonCallBack) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setSystemButtonCallBack.(Z)V", this, new Boolean(systemButtonCallBack));
				return;
			}
			this.systemButtonCallBack = systemButtonCallBack;
		}

		public boolean isReturnCallBack() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Boolean) change._access$dispatch("isReturnCallBack.()Z", this);
			}
			return returnCallBack;
		}

		public void setReturnCallBack(boolean returnCallBack) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setReturnCallBack.(Z)V", this, new Boolean(returnCallBack));
				return;
			}
			this.returnCallBack = returnCallBack;
		}

		public String getNavigateUrl() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getNavigateUrl.()Ljava/lang/String;", this);
			}
			return navigateUrl;
		}

		public void setNavigateUrl(String navigateUrl) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setNavigateUrl.(Ljava/lang/String;)V", this, navigateUrl);
				return;
			}
			this.navigateUrl = navigateUrl;
		}

		public String getButtonText() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getButtonText.()Ljava/lang/String;", this);
			}
			return buttonText;
		}

		public void setButtonText(String buttonText) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setButtonText.(Ljava/lang/String;)V", this, buttonText);
				return;
			}
			this.buttonText = buttonText;
		}

		public int getButtonType() {
			FlashChange change = $flashChange;
			if (change != null) {
				return ((Number) change._access$dispatch("getButtonType.()I", this)).intValue();
			}
			return buttonType;
		}

		public void setButtonType(int buttonType) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setButtonType.(I)V", this, new Integer(buttonType));
				return;
			}
			this.buttonType = buttonType;
		}

		public String getJumpUrl() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getJumpUrl.()Ljava/lang/String;", this);
			}
			return jumpUrl;
		}

		public void setJumpUrl(String jumpUrl) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setJumpUrl.(Ljava/lang/String;)V", this, jumpUrl);
				return;
			}
			this.jumpUrl = jumpUrl;
		}

		public List<PopupColorVo> getColorVos() {
			FlashChange change = $flashChange;
			if (change != null) {
				// Unchecked cast to raw List: the element type is not verified, so a wrong element
				// type only fails later when an element is read as PopupColorVo.
				return (List) change._access$dispatch("getColorVos.()Ljava/util/List;", this);
			}
			// Returns the held list object itself, so callers that modify it change this popup's
			// colours.
			return colorVos;
		}

		public void setColorVos(List<PopupColorVo> colorVos) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setColorVos.(Ljava/util/List;)V", this, colorVos);
				return;
			}
			// Keeps the caller's list reference rather than a copy, and accepts null.
			this.colorVos = colorVos;
		}

		public List<HyperLinkVo> getLinks() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (List) change._access$dispatch("getLinks.()Ljava/util/List;", this);
			}
			return links;
		}

		public void setLinks(List<HyperLinkVo> links) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setLinks.(Ljava/util/List;)V", this, links);
				return;
			}
			this.links = links;
		}

		public boolean isChooseAgreementShow() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Boolean) change._access$dispatch("isChooseAgreementShow.()Z", this);
			}
			return chooseAgreementShow;
		}

		public void setChooseAgreementShow(boolean chooseAgreementShow) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setChooseAgreementShow.(Z)V", this, new Boolean(chooseAgreementShow));
				return;
			}
			this.chooseAgreementShow = chooseAgreementShow;
		}

		public boolean isKnowButtonShow() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Boolean) change._access$dispatch("isKnowButtonShow.()Z", this);
			}
			return knowButtonShow;
		}

		public void setKnowButtonShow(boolean knowButtonShow) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setKnowButtonShow.(Z)V", this, new Boolean(knowButtonShow));
				return;
			}
			this.knowButtonShow = knowButtonShow;
		}

		public boolean isNeedCallBack() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Boolean) change._access$dispatch("isNeedCallBack.()Z", this);
			}
			return needCallBack;
		}

		public void setNeedCallBack(boolean needCallBack) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setNeedCallBack.(Z)V", this, new Boolean(needCallBack));
				return;
			}
			this.needCallBack = needCallBack;
		}

		public String getContent() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getContent.()Ljava/lang/String;", this);
			}
			return content;
		}

		public void setContent(String content) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setContent.(Ljava/lang/String;)V", this, content);
				return;
			}
			this.content = content;
		}

		public String getTitle() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
			}
			return title;
		}

		public void setTitle(String title) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
				return;
			}
			this.title = title;
		}

		public String getPictureUrl() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getPictureUrl.()Ljava/lang/String;", this);
			}
			return pictureUrl;
		}

		public void setPictureUrl(String pictureUrl) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setPictureUrl.(Ljava/lang/String;)V", this, pictureUrl);
				return;
			}
			this.pictureUrl = pictureUrl;
		}

		public boolean isSystemButtonShow() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Boolean) change._access$dispatch("isSystemButtonShow.()Z", this);
			}
			return systemButtonShow;
		}

		public void setSystemButtonShow(boolean systemButtonShow) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setSystemButtonShow.(Z)V", this, new Boolean(systemButtonShow));
				return;
			}
			this.systemButtonShow = systemButtonShow;
		}
	}

	/**
	 * 颜色单元
	 */
	public static class PopupColorVo implements Serializable {

		/**
		 * This class's own hook, consulted by its three accessors only.
		 */
		public static transient volatile FlashChange $flashChange;

		public static final long serialVersionUID = 3658348770486054039L;
		// 标题颜色类型: 1  内容颜色类型: 2  背景颜色类型: 3  超链接颜色类型: 4  按钮类型: 5
		private String code;
		// 渐变左颜色
		private String leftColor;
		// 渐变右颜色
		private String rightColor;

		/**
		 * Returns the code as stored, with no check that it is one of the COLOR_TYPE strings "1"
		 * to "5".
		 */
		public String getCode() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getCode.()Ljava/lang/String;", this);
			}
			return code;
		}

		public void setCode(String code) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setCode.(Ljava/lang/String;)V", this, code);
				return;
			}
			this.code = code;
		}

		public String getLeftColor() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getLeftColor.()Ljava/lang/String;", this);
			}
			return leftColor;
		}

		public void setLeftColor(String leftColor) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setLeftColor.(Ljava/lang/String;)V", this, leftColor);
				return;
			}
			this.leftColor = leftColor;
		}

		public String getRightColor() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getRightColor.()Ljava/lang/String;", this);
			}
			return rightColor;
		}

		public void setRightColor(String rightColor) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setRightColor.(Ljava/lang/String;)V", this, rightColor);
				return;
			}
			this.rightColor = rightColor;
		}
	}

	/**
	 * 超链接
	 */
	public static class HyperLinkVo implements Serializable {

		/**
		 * Hook for the two link accessors; unrelated to the hooks of the other classes.
		 */
		public static transient volatile FlashChange $flashChange;

		public static final long serialVersionUID = 3404562687359256785L;
		// 超链接文字
		private String urlText;
		// 链接URL
		private String url;

		public String getUrlText() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getUrlText.()Ljava/lang/String;", this);
			}
			return urlText;
		}

		public void setUrlText(String urlText) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setUrlText.(Ljava/lang/String;)V", this, urlText);
				return;
			}
			this.urlText = urlText;
		}

		public String getUrl() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (String) change._access$dispatch("getUrl.()Ljava/lang/String;", this);
			}
			return url;
		}

		public void setUrl(String url) {
			FlashChange change = $flashChange;
			if (change != null) {
				change._access$dispatch("setUrl.(Ljava/lang/String;)V", this, url);
				return;
			}
			this.url = url;
		}
	}

	/**
	 * Exposes its fields directly with no accessors, so color and width are plain field reads and
	 * writes.
	 */
	public static class Border implements Serializable {

		public static transient volatile FlashChange $flashChange;

		/**
		 * Versions the serialized form of a border on its own, apart from the enclosing classes.
		 */
		public static final long serialVersionUID = 2265688896152941510L;
		//边框色
		public String color;
		public int width;
	}

	/**
	 * A second popup description, separate from PopupMainVo, with public fields only and no
	 * accessors.
	 */
	public static class PopupDetailVo implements Serializable {

		public static transient volatile FlashChange $flashChange;

		public static final long serialVersionUID = -5417299832889635596L;
		/**
		 * Unlike the other fields here, it has no label comment; stored as given.
		 */
		public String headPic;
		//title
		public String title;
		//leftPic
		public String leftPic;
		//content
		public String content;
		//rightPic
		public String rightPic;
		//button
		public ButtonModel button;
	}

	/**
	 * Button description nested in PopupDetailVo. Its border points to a Border object, which may
	 * be null, since nothing here creates one.
	 */
	public static class ButtonModel implements Serializable {

		public static transient volatile FlashChange $flashChange;

		public static final long serialVersionUID = -6617007895142750345L;
		/**
		 * Read and written directly; nothing limits its length or content.
		 */
		public String text;
		//textColor
		public String textColor;
		//bgColor
		public String bgColor;
		//border
		public Border border;
		//url
		public String url;
	}
}
