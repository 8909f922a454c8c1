/*
 * Describes a single map marker for the map library: its position, texts, icon or card style,
 * colors, sizes, offsets and layer. Almost all state lives in public mutable fields that callers
 * fill directly. Many numeric fields start at -1 or -1.0F, distinct from a real zero. The Bitmap
 * and View fields are transient, so Java serialization skips them and they come back null. The
 * nested enums carry the style choices, and two of them hold a mutable int on their shared
 * constants.
 */
package ctrip.android.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.StringUtil;

import java.io.Serializable;

public class CtripMapMarkerModel implements Serializable {

    /**
     * Computed by comparing the app id to a fixed value each time an instance is constructed. A
     * deserialized instance keeps the serialized value instead, because field initializers do not
     * run for a Serializable class.
     */
    public boolean isAppTypeIBU = StringUtil.equals(AppInfoConfig.getAppId(), "37");

    public enum MarkerType {
        ICON,// marker类型
        CARD// 地图卡片类型
    }

    public enum CompoundType{
        ICON, // 默认类型
        CUSTOM_ICON; // 自定义icon, 需设置customIconTitle, customIconTitleFontSize, customIconTitleColor
    }

    public enum MarkerSize {
        DEFAULT, SMALL;
    }

    public enum CustomNumberColor {//自定义数字配色
        DEFAULT, GREEN, BIGGER_GREEN, BIG_GREEN, MIDDLE_GREEN, SMALL_GREEN, INSPIRE,RED
    }

    /**
     * The numbers in these comments are not ordinals, because the *_HOTEL_DETAIL constants are
     * interleaved. For example, PLAY is commented 5 but its ordinal() is 6.
     */
    public enum MarkerIconType {
        POI, //0灰色文字
        HOTEL_RED_POI,//1当前酒店
        POI_HOTEL,// 2灰字周边酒店
        HOTEL, // 3 目的地推荐
        SHOPPING,// 4购物
        SHOPPING_HOTEL_DETAIL,
        PLAY,// 5玩乐
        SCENIC,// 6景点
        SCENIC_HOTEL_DETAIL,
        FOOD, // 7美食
        FOOD_HOTEL_DETAIL,
        TRAFFIC,// 8交通
        TRAFFIC_AIRPLANE, //9
        TRAFFIC_AIRPLANE_HOTEL_DETAIL,
        TRAFFIC_TRAIN, //10
        TRAFFIC_TRAIN_HOTEL_DETAIL,
        TRAFFIC_BUS,//11
        TRAFFIC_BUS_HOTEL_DETAIL,
        TRAFFIC_METRO,// 12 公交地铁
        TRAFFIC_METRO_HOTEL_DETAIL,
        SEARCH_POI_HOTEL_DETAIL,
        TRAFFIC_PORT,// 13 轮渡
        MINSU,//14民宿
        MINSU_LOCATION,//15民宿定位点
        CITY_CENTER,//16城市中心
        CURRENT_POS,//17当前位置
        CURRENT_POS2,//18当前位置2
        START_POS,//19出发点
        DEST_POS,//20目的地抵达
        TARGET_POS,//21美食目的地-目标点
        PARK,//22重庆景点
        TICKET,//23车票
        RENTALCAR_STORE,//24租车点
        RENTALCAR_CENTER,//25租车城市中心
        CURRENTHOTEL,//26当前酒店
        AIRPORT,//27飞机高铁
        TRAINSTATION,//28高铁站
        COMMERICALAREA,//29商圈
        METRO,//30地铁
        LANDMARK,//31地标点
        NEARBYHOTEL,//32周边酒店
        BLUEPOING,//33 自由行蓝色PIO
        CURRENTPOI,//34 当前poi点，显示周边poi
        CUSTOMNUMBER, // 35 自定义数字图，图片通过webpimagetag获取，字体和数字颜色使用默认配色
        CUSTOM, // 36 自定义样式，图片，字体，数字颜色均通过参数设置
        ICON_WITH_WORDS_TEST, //37
        CITYGUIDE, // 38城市攻略
        COVID,// 39 covid航班 or 列车
        HOTEL_RED,// 40当前位置
        HOTEL_BLUE_BED,// 41酒店蓝色床，区别于红色
        HOTEL_BLUE_BED_HOTEL_DETAIL,
        HOTEL_PRICE_BLUE_BG,//42 机酒搜索框
        HOTEL_PRICE_BLUE_AGG_BG,//43Hotel的聚合
        DEFAULT, //默认图
    }

    /**
     * Used within this class only as yOffset's initial value. It is public so other code can
     * compare a yOffset against it.
     */
    public static final int DEFAULT_Y_OFFSET = -19762;// marker默认Y轴偏移量

    public enum MarkerOffsetDirection {//设置marker相对于选中位置偏移方位
        UP, CENTER, DOWN
    }

    public enum MarkerActionType {//按钮背景色
        GREY, ORANGE
    }

    public enum TitleAlignDirection {//标题对齐方向
        LEFT, CENTER, RIGHT
    }

    public enum MarkerColorType {//使用枚举类，分所有类型
        NORMAL, HIGHLIGHT, GREY, WHITE,
        CLICKED,
        GREYTEXT,
        PRICE_UNSELECT, PRICE_SELECT,FULL_ROOM_UNSELECT,
        FULL_ROOM_SELECT,
        FLIGHT_LOW_PRICE, FLIGHT_SUB_LOW_PRICE
    }

    public enum LayerLevel {//图层层级，默认为0，其他根据需求设置
        /**
         * Each constant is a process-wide singleton, so its level is shared by every marker that
         * uses it.
         */
        DEFAULT(0), LOW(40),HIGH(75), TOP(100);

        private int level;

        public int getLevel() {
            return level;
        }

        /**
         * Changing a constant's level affects every user of that constant, not just one marker.
         */
        public void setLevel(int level) {
            this.level = level;
        }

        private LayerLevel(int i) {
            this.level = i;
        }
    }

    public enum DotDirection {//设置翻牌底下的绿点方位
        UP, DOWN, LEFT, RIGHT, NONE
    }

    public enum ClusterType {
        ROUND_RED(1), ROUND_YELLOW(2);
        private int type;

        ClusterType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
        /**
         * Like LayerLevel, this mutates the shared constant for every user.
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * Switches on the fixed literals 1 and 2 rather than on getType(), so a type changed
         * through setType is not reflected here.
         */
        public static ClusterType createClusterType(int type) {
            switch (type) {
                case 1:
                    return ROUND_RED;
                case 2:
                    return ROUND_YELLOW;
                default:
                    // Any other int yields null, so callers must handle a missing cluster type.
                    return null;
            }
        }
    }


    public boolean isSelected;//选中状态，地图库使用
    public CtripMapLatLng mCoordinate;//坐标，地图库使用
    public String mTitle;//标题，地图库使用
    public String mTitle2;
    public String mSubTitle;//副标题，地图库使用
    public String mSubTitle2;
    public MarkerIconStyle mIconStyle = MarkerIconStyle.DEFAULT;
    public String mExtraInfo;//附加信息，地图库使用
    public String mTag;//小图标后的文字，地图库使用
    public String mIconName;//icon名
    public String mIconSelectedName;
    public ClusterType mClusterType;//值为int：1显示红色圆，2显示黄色圆
    public MarkerType mType;
    public MarkerCardType mCardType = MarkerCardType.DEFAULT;//地图卡片类型
    public MarkerIconType mIconType;//图标类型
    public MarkerColorType mMakerColorType;
    public MarkerSize mMarkerSize;//图片大小，小图标用
    public String mTagIcon;//tag前的标签图片url
    public String mTagIcon1;//蓝色圆角tag
    public String mTagIcon2;//水滴tag
    /**
     * Transient: not serialized, and null after deserialization until set again.
     */
    public transient Bitmap mTagIconBmp;//tag标签
    public transient Bitmap mTagIcon2Bmp;//tag标签
    public transient Bitmap mTagIcon1Bmp;//tag标签

    //标题左侧的图标，使用图片URL, 结合titleFontSize使用才会生效
    public String mTitleIcon;
    /**
     * Transient like the tag bitmaps, so only the mTitleIcon URL survives serialization.
     */
    public transient Bitmap mTitleIconBmp;
    public String mActionBtnTitle;//按钮文字
    public MarkerActionType mActionBtnBgColor;
    public String productName; //产品名
    public int titleMaxLine;//标题的最大行数
    public int maxStringCountInLine;// 以中文字计数，设置单行最大字符，会自动换行，优先级高于titleMaxLine
    public int maxStringCountInSubLine;// 以中文字计数，设置子标题单行最大字符，会自动换行，优先级高于titleMaxLine
    /**
     * Starts at -1 so an unset count can be told apart from a real 0.
     */
    public int mCount = -1;//地图需要用的数字
    public String mIconTitleOfCompound; //用于混合组件类型
    public CompoundType compoundType;
    public boolean hasTopTag;//是否有tag
    public String mGatherStyleColor;//组团样式颜色
    public String mCustomIconTitle; //自定义icon的标题, 设置此标题后忽略其他mTitle,mTitle2等标题。mIconStyle不能是NUMBER
    public String mCustomIconTitleColor;
    public String mSubtitleColor;
    public String mTitle2Color;
    public String mSubtitle2Color;

    public boolean updateViewWhileSelected = true;// 选中时是否刷新view，比如上下浮动
    /**
     * -1 marks the gap as unset, separate from a real 0 px gap.
     */
    public int markerMarginGap = -1;// 两个marker间的间隙px值，地图新版业务使用
    public boolean countFlag = true;// 几个距离范围内，地图新版业务使用
    // marker锚点设置，地图新版业务使用
    public float[] anchor;// [x, y]的格式
    public float angle;// 添加覆盖物后的旋转角度（顺时针），0-360，地图库使用
    public int xOffset = 0;// 相对锚点x轴偏移，地图库使用
    public int yOffset = DEFAULT_Y_OFFSET;// 相对锚点y轴偏移，默认-19762，地图库使用

    public float subTitleFontSize;
    public float titleFontSize;// 标题文字大小，单位sp
    public float customIconTitleFontSize;//customIconTitle字体大小，结合customIconTitle, 单位sp
    public float customIconTitleFontSizeSelected;//customIconTitle选中时的字体大小，结合customIconTitle, 单位sp
    public boolean standardizedFontSize;// 文字是否按照iOS标准，结合titleFontSize或地图库setUniformFontSize接口使用
    /*扩展属性*/
    public boolean isLiked;// 是否喜欢过，带心标签

    public String mPrice;//带价格图标地图显示的价格
    public boolean forceBottom;// v3卡片切图竖排强制放底部防压缩
    /**
     * -1.0F marks the value as unset, and the same convention applies to the custom marker sizes
     * and spacings below.
     */
    public float spacingOfIconAndWords = -1.0F;

    public boolean isSimplePrice;
    public boolean compactStyle;

    @Deprecated
    public boolean isHighlight;//热力值字体加红
    public boolean isHot;//热力值背景加红

    public int heatBgIndex;
    public String heatGrade;
    public boolean disableStroke;
    public boolean showSelectedIconForNumberStyle;//数字图选中时彩色
    /**
     * Width and height start unset at -1.0F, with separate fields for the selected state.
     */
    public float customMarkerWidth = -1.0F;
    public float customMarkerHeight = -1.0F;
    public float customMarkerWidthSelected = -1.0F;
    public float customMarkerHeightSelected = -1.0F;
    //轻量化卡片属性
    public int flag;

    public String annTagColor;//新标签主颜色
    public String annTagToColor;//新标签渐变色
    // 优化图文混合样式，自定义图标和文字间距
    public float customIconSpacingOfIconAndWords = -1.0F;
    public float customIconSpacingOfIconAndWordsSelected = -1.0F;
    // 设置多行文本之间的间距
    public float spacingBetweenWords = -1.0F;

    // 优化图文混合样式，选中状态小图标的渲染方向
    public MarkerOffsetDirection selectedOffsetDirection = MarkerOffsetDirection.UP;

    /*新增属性*/
    public int wordsColor = Color.WHITE;// 选中title字体颜色  ，及部分卡片title颜色
    public int subWordsColor = Color.WHITE;// 选中subTitle字体颜色, 及部分卡片subTitle颜色
    public MarkerOffsetDirection offsetDirection = MarkerOffsetDirection.UP;// marker偏移中心点方向

    /*other 属性*/
    public String imageUrl;//图片地址，加载原图
    public String markerBgColor;//desc背景色

    public DotDirection dotDirection = DotDirection.NONE;//默认色块的方向
    public boolean dotVisible = true;//默认色块是否可见
    public String titleShadowColor;//标题阴影色
    public String comments; //text描述信息
    public float titleShadowX;//阴影偏移h
    public float titleShadowY;//阴影偏移v
    public float titleShadowRadius;//阴影偏移r
    /**
     * Opacity starts at 1, while the other shadow values start at 0 and titleShadowColor starts
     * null.
     */
    public float titleShadowOpacity = 1;//阴影偏移o

    //新增属性
    public boolean wordsMultiline = false;//通吃words样式
    public String imageTag;
    public String iconFontFamilyName;

    // 优化可选物料展示
    public transient View markerView;
    public int markerRes;
    public int markerResSelected;

    public TitleAlignDirection titleAlign = TitleAlignDirection.LEFT;
    public boolean isActionButtonClickable;
    public boolean isTitleBold = true;
    public String  tag1;
    public String  tag2;
    // 自定义特殊样式数字
    public CustomNumberColor customNumberColor = CustomNumberColor.DEFAULT;
    public boolean enableInteractionForWordsAnnotation;//为文字样式扩大点击事件
    public boolean isHighlightBlue;// 图标蓝底，默认选用蓝色图标

    public static enum MarkerIconStyle {
        DEFAULT,// 默认样式
        NUMBER// 数字图标样式, 结合mCount和updateViewWhileSelected使用
    }

    /**
     * DEFAULT_LITE 与 DEFAULT 的主要区别：DEFAULT_LITE 图标在文字下面
     */
    public static enum  MarkerCardType{
        //注意：不要随意新增没用到的地图卡片类型
        // 默认类型
        DEFAULT,
        // 目的地类型
        DESTINATION,
        // 组团中
        GATHERING,
        // 蓝色底单行
        BLUE_ONE_LINE,
        // 灰色底单行
        GRAY_ONE_LINE,
        //黑色底单行
        NORMAL_ONE_LINE,
        // 白色底单行
        WHITE,
        // 白色底按钮
        WHITE_WITH_BUTTON,
        // 白色底橙色按钮
        WHITE_WITH_ORANGE_BUTTON,
        // 顶部类型+蓝色底按钮
        TITLE_WITH_BLUE_BUTTON,
        //组团中（新UI改版）
        GATHERING_BLUE,
        //紧凑型单行
        COMPACTONELINE,
        //大标题+底部小按钮
        BLACKANDBLUE,
        //地理围栏推荐类型
        WORDS,
        //带图的pop类型
        DETAIL_IMAGE,
        //机+酒买一送一底部卡片展示样式一行
        SPLIT,
        //机+酒买一送一底部卡片展示样式两行
        SPLITV2,
        //机+酒当前城市demo底部一行卡片
        SPLIT_ONE_LINE,
        //POI点上面显示热力值（基础数值型）
        POI_HEAT,
        //聚合点上面显示热力值（基础数值型）
        MULTI_POI_HEAT,
        //城市点上面显示热力值（基础数值型）
        CITY_HEAT,
        //默认轻量化类型
        DEFAULT_LITE,
        // 带图片的轻量化样式
        PHOTO,
        // 加载中
        LOADING,
        // 机票白底样式
        FLIGHT_PRICE,
        // 机票白底样式, label前显示图片
        FLIGHT_IMAGE_PRICE,
        //机票样式，label放在上方
        FLIGHT_LABEL_PRICE,
        COMPOUND,//混合组件类型
        TRAVEL_SPOT_DETAIL,// 旅游-目的地-我的环游圈-详情地图
        TRAVEL_HOT_SPOT,//旅游目的地-auto-热卖排行榜
        TRAVEL_AGG_SPOT,//旅游目的地-auto-汇聚标记
        TRAVEL_PRICE_SPOT,//旅游目的地-auto-游记视频详情
        TRAVEL_WORDS_MULTILINE,//旅游目的地-auto-同行圈-首页(带多行文字说明)
        TRAVEL_DEST_REC,// 旅游目的地推荐地图页面
        TRAVEL_ORDERED_POINT,
        POP_IMAGE, // 大图缩略图大卡片样式
    }

    /**
     * -1 is the initial value, distinct from any level a caller sets.
     */
    public int displayLevel = -1;

    /**
     * -1 as an int color is the same value as Color.WHITE, so an untouched field and an explicit
     * opaque white cannot be told apart.
     */
    public int imageTagColor = -1;

    @Deprecated
    public LayerLevel mLayerLevel = LayerLevel.DEFAULT;//覆盖物显示层级

}
