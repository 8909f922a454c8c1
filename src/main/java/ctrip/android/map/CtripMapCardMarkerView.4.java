package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import ctrip.android.basebusiness.iconfont.CtripIconFont;
import ctrip.android.basebusiness.ui.image.RoundAngleImageView;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.util.CTMarkerUtil;
import ctrip.android.map.util.SimpleBitmapMemoryCacheUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class CtripMapCardMarkerView extends FrameLayout {

    private void createDetailImageCardMarkerView (@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {
        View rootView = null;

        // The compact and complete layouts share the image, title, subtitle and button ids. The
        // remaining views are looked up only in the branch whose layout contains them.
        if (markerModel.compactStyle) {
            rootView = View.inflate(context, R.layout.cmap_marker_simple_image_view, this);
        } else {
            rootView = View.inflate(context, R.layout.cmap_marker_detail_image_view_complete, this);
        }

        if (rootView != null) {
            RoundAngleImageView imageView = (RoundAngleImageView) rootView.findViewById(R.id.detail_image_iv);
            TextView mainTitle = (TextView) rootView.findViewById(R.id.main_title_tv);
            TextView subTitle = (TextView) rootView.findViewById(R.id.sub_title_tv);
            TextView actionBtn = (TextView) rootView.findViewById(R.id.action_btn);

            if (markerModel.compactStyle) {
                TextView subTitle2 = (TextView) rootView.findViewById(R.id.sub_title2_tv);

                bindOnlineImageView(imageView, markerModel.imageUrl);

                if (!StringUtil.isEmpty(markerModel.mTitle)) {
                    mainTitle.setText(markerModel.mTitle);
                }

                if (!StringUtil.isEmpty(markerModel.mSubTitle)) {
                    subTitle.setText(markerModel.mSubTitle);
                } else {
                    subTitle.setVisibility(GONE);
                }

                if (!StringUtil.isEmpty(markerModel.mSubTitle2)) {
                    subTitle2.setText(markerModel.mSubTitle2);
                } else {
                    subTitle2.setVisibility(GONE);
                }

                if (!StringUtil.isEmpty(markerModel.mActionBtnTitle)) {
                    actionBtn.setText(markerModel.mActionBtnTitle);

                    if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
                        actionBtn.setTextColor(Color.WHITE);
                        actionBtn.setBackgroundResource(R.drawable.marker_action_orange_bg);
                    } else {
                        actionBtn.setTextColor(Color.parseColor("#333333"));
                        actionBtn.setBackgroundResource(R.drawable.marker_action_white_bg);
                    }


                    final int paddingLength = ResoucesUtils.getPixelFromDip(4); //paddingRight
                    final int paddingGapLength = ResoucesUtils.getPixelFromDip(24); //accounting padding gap between layouts

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBtn.getLayoutParams();
                    // This margin keeps the button 4 dp clear of whichever view it is placed
                    // after.
                    layoutParams.setMarginStart(ResoucesUtils.getPixelFromDip(4));

                    Paint textViewPaint = new Paint();
                    int actionBtnTextLength;
                    int mainTitleTextLength;
                    int subTitleTextLength;
                    int subTitle2TextLength;

                    textViewPaint.setTextSize(actionBtn.getTextSize());
                    // The button width includes its 4 dp right padding and a 24 dp allowance for
                    // the padding between layouts. This lets a single number be compared with the
                    // title widths.
                    actionBtnTextLength = Math.round(getTextWidth(textViewPaint, actionBtn.getText())) + paddingLength + paddingGapLength;
                    textViewPaint.setTextSize(mainTitle.getTextSize());
                    mainTitleTextLength = Math.round(getTextWidth(textViewPaint, mainTitle.getText()));
                    textViewPaint.setTextSize(subTitle.getTextSize());
                    subTitleTextLength = Math.round(getTextWidth(textViewPaint, subTitle.getText()));
                    textViewPaint.setTextSize(subTitle2.getTextSize());
                    subTitle2TextLength = Math.round(getTextWidth(textViewPaint, subTitle2.getText()));


                    // When only the main title is shown, the button aligns with the title's end if
                    // the title is at least as wide as the button. Otherwise it goes to the
                    // parent's end edge.
                    if (subTitle.getVisibility() == GONE && subTitle2.getVisibility() == GONE) {
                        if (mainTitleTextLength >= actionBtnTextLength) {
                            layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.main_title_tv);
                        } else {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        }

                    } else if (subTitle.getVisibility() == VISIBLE && subTitle2.getVisibility() == GONE) {
                        // The button sits after the subtitle when the subtitle plus the button
                        // would be at least as wide as the main title. For example, a subtitle of
                        // 100 px plus a button of 90 px reaches 190 px, which is at least a 180 px
                        // title, so the button follows the subtitle.
                        if (subTitleTextLength + actionBtnTextLength >= mainTitleTextLength) {
                            layoutParams.addRule(RelativeLayout.END_OF, R.id.sub_title_tv);
                        } else {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        }

                    } else if (subTitle.getVisibility() == VISIBLE && subTitle2.getVisibility() == VISIBLE) {

                        // With both subtitles visible, only the wider subtitle is compared, and
                        // the button is placed after that one.
                        if (subTitleTextLength >= subTitle2TextLength) {
                            if (subTitleTextLength + actionBtnTextLength >= mainTitleTextLength) {
                                layoutParams.addRule(RelativeLayout.END_OF, R.id.sub_title_tv);
                            } else {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            }
                        } else {
                            if (subTitle2TextLength + actionBtnTextLength >= mainTitleTextLength) {
                                layoutParams.addRule(RelativeLayout.END_OF, R.id.sub_title2_tv);
                            } else {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            }
                        }

                    }

                    actionBtn.setLayoutParams(layoutParams);

                } else {
                    actionBtn.setVisibility(GONE);
                }

            } else {
                TextView labelTv = (TextView) rootView.findViewById(R.id.label_tv);
                TextView markTv = (TextView) rootView.findViewById(R.id.mark_tv);
                TextView commentTv = (TextView) rootView.findViewById(R.id.comments_tv);
                TextView tags1Tv = (TextView) rootView.findViewById(R.id.tag1_tv);
                TextView tags2Tv = (TextView) rootView.findViewById(R.id.tag2_tv);
                LinearLayout tagsContainerLl = (LinearLayout) rootView.findViewById(R.id.tags_container);

                // Both -1 and 0 are treated as "no colour", so the label keeps its background from
                // the layout.
                if (markerModel.imageTagColor != -1 && markerModel.imageTagColor != 0) {
                    //基于 imageTagColor 改变标签背景颜色
                    labelTv.setBackground(changeDrawableColor(labelTv.getBackground(), markerModel.imageTagColor));
                }
                if (!StringUtil.isEmpty(markerModel.imageTag)) {
                    labelTv.setText(markerModel.imageTag);
                } else {
                    //不能显示标签就隐藏
                    labelTv.setVisibility(GONE);
                }

                bindOnlineImageView(imageView, markerModel.imageUrl);

                if (!StringUtil.isEmpty(markerModel.mTitle)) {
                    mainTitle.setText(markerModel.mTitle);
                }

                if (!StringUtil.isEmpty(markerModel.mSubTitle)) {
                    subTitle.setText(markerModel.mSubTitle);
                } else {
                    subTitle.setVisibility(GONE);
                }


                if (!StringUtil.isEmpty(markerModel.mExtraInfo)) {
                    markTv.setText(markerModel.mExtraInfo);
                } else {
                    markTv.setVisibility(GONE);
                }

                if (!StringUtil.isEmpty(markerModel.comments)) {
                    commentTv.setText(markerModel.comments);
                } else {
                    commentTv.setVisibility(GONE);
                }

                // The tag views start hidden in the layout and are shown only when there is text
                // for them.
                if (!StringUtil.isEmpty(markerModel.tag1)) {
                    tags1Tv.setVisibility(VISIBLE);
                    tags1Tv.setText(markerModel.tag1);
                }

                if (!StringUtil.isEmpty(markerModel.tag2)) {
                    tags2Tv.setVisibility(VISIBLE);
                    tags2Tv.setText(markerModel.tag2);
                }

                if (!StringUtil.isEmpty(markerModel.mActionBtnTitle)) {
                    actionBtn.setText(markerModel.mActionBtnTitle);

                    if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
                        actionBtn.setTextColor(Color.WHITE);
                        actionBtn.setBackgroundResource(R.drawable.marker_action_orange_bg);
                    } else {
                        actionBtn.setTextColor(Color.parseColor("#333333"));
                        actionBtn.setBackgroundResource(R.drawable.marker_action_white_bg);
                    }

                    final int actionButtonPaddingLength = ResoucesUtils.getPixelFromDip(10); //paddingRight
                    final int labelsPaddingLength = ResoucesUtils.getPixelFromDip(39); //分类区域的padding值

                    RelativeLayout.LayoutParams actionBtnLayoutParams = (RelativeLayout.LayoutParams) actionBtn.getLayoutParams();
                    Paint textViewPaint = new Paint();
                    int actionBtnTextLength;
                    int mainTitleTextLength;
                    int subTitleTextLength;
                    int commentTextLength;
                    int markTextLength;
                    int tag1TextLength;
                    int tag2TextLength;
                    SparseIntArray viewLengthArray = new SparseIntArray();

                    textViewPaint.setTextSize(actionBtn.getTextSize());
                    // The button width includes its own right padding and the padding of the
                    // category area. This lets it be compared directly with the widths of the text
                    // rows it must fit beside.
                    actionBtnTextLength = Math.round(getTextWidth(textViewPaint, actionBtn.getText())) + actionButtonPaddingLength + labelsPaddingLength;
                    textViewPaint.setTextSize(mainTitle.getTextSize());
                    mainTitleTextLength = Math.round(getTextWidth(textViewPaint, mainTitle.getText()));
                    textViewPaint.setTextSize(subTitle.getTextSize());
                    subTitleTextLength = Math.round(getTextWidth(textViewPaint, subTitle.getText()));
                    textViewPaint.setTextSize(markTv.getTextSize());
                    markTextLength = Math.round(getTextWidth(textViewPaint, markTv.getText()));
                    textViewPaint.setTextSize(commentTv.getTextSize());
                    commentTextLength = Math.round(getTextWidth(textViewPaint, commentTv.getText()));
                    textViewPaint.setTextSize(tags1Tv.getTextSize());
                    tag1TextLength = Math.round(getTextWidth(textViewPaint, tags1Tv.getText()));
                    textViewPaint.setTextSize(tags2Tv.getTextSize());
                    tag2TextLength = Math.round(getTextWidth(textViewPaint, tags2Tv.getText()));

                    viewLengthArray.put(R.id.main_title_tv, mainTitleTextLength);
                    viewLengthArray.put(R.id.sub_title_tv, subTitleTextLength);
                    viewLengthArray.put(R.id.marker_comment_container, markTextLength + commentTextLength);

                    // A measured width of 0 means the tag is empty, so its character count is
                    // taken as 0 and the tag adds nothing to the limits below.
                    int tag1TextStrLength = tag1TextLength == 0 ? 0 : tags1Tv.getText().length();
                    int tag2TextStrLength = tag2TextLength == 0 ? 0 : tags2Tv.getText().length();

                    // The character limits apply to the text length, not the pixel width. A single
                    // tag is hidden when it has more than 12 characters. For two tags, each one
                    // longer than 6 characters is hidden only when their total exceeds 12. For
                    // example, tags of 5 and 8 characters total 13, so the 8-character tag is
                    // hidden and the 5-character tag stays.
                    if (tag2TextLength == 0) {
                        if (tag1TextStrLength > 12) {
                            tags1Tv.setVisibility(GONE);
                        } else {
                            viewLengthArray.put(R.id.tags_container, tag1TextLength + actionBtnTextLength);
                        }

                    } else {
                        if (tag1TextStrLength + tag2TextStrLength > 12) {
                            if (tag1TextStrLength > 6) {
                                tags1Tv.setVisibility(GONE);
                            }

                            if (tag2TextStrLength > 6) {
                                tags2Tv.setVisibility(GONE);
                            }
                        }

                        if (tags1Tv.getVisibility() == VISIBLE || tags2Tv.getVisibility() == VISIBLE) {
                            // This sum still includes the width of a tag hidden just above. The 4
                            // dp is the gap between the two tags.
                            viewLengthArray.put(R.id.tags_container, tag1TextLength + tag2TextLength + ResoucesUtils.getPixelFromDip(4) + actionBtnTextLength);
                        }
                    }

                    // SparseIntArray keeps its entries sorted by key, not by insertion order, so
                    // valueAt(0..2) are the three entries with the smallest view ids, not
                    // necessarily the title, subtitle and comment entries. The tags entry is
                    // present only when a tag survived the length checks, which is why size() is
                    // checked before a fourth value is read.
                    int maxLength = Math.max(viewLengthArray.valueAt(0), Math.max(viewLengthArray.valueAt(1), viewLengthArray.valueAt(2)));

                    if (viewLengthArray.size() == 4) {
                        maxLength = Math.max(maxLength, viewLengthArray.valueAt(3));
                    }
                    int maxLengthViewId = 0;

                    // On a tie the loop keeps the last match, which is the one with the largest
                    // view id. For example, if the title and the tags container both measure 180
                    // px, the id that sorts higher wins.
                    for (int i = 0; i < viewLengthArray.size(); i++) {
                        if (maxLength == viewLengthArray.valueAt(i)) {
                            maxLengthViewId = viewLengthArray.keyAt(i);
                        }
                    }

                    // The button is placed after the tags container only when that row is the
                    // widest. When any text row is wider, the button is pinned to the parent's end
                    // edge instead.
                    if (maxLengthViewId != 0) {
                        if (maxLengthViewId == R.id.tags_container) {
                            actionBtnLayoutParams.addRule(RelativeLayout.END_OF, maxLengthViewId);
                        } else {
                            actionBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        }

                    } else {
                        actionBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    }

                    actionBtn.setLayoutParams(actionBtnLayoutParams);

                }
            }
        }
    }

    /**
     * 创建组合Marker
     */
    private void createCompoundMarkerView(Context context, CtripMapMarkerModel markerModel) {
        View rootView = View.inflate(context, R.layout.cmap_marker_compound_card_view, this);
        if (rootView != null) {
            CMapStrokeTextView iconTv = (CMapStrokeTextView) rootView.findViewById(R.id.icon_iv);
            ImageView favorIconIv = (ImageView) rootView.findViewById(R.id.favor_icon);
            TextView mainInfoTv = (TextView) rootView.findViewById(R.id.main_info_tv);
            TextView subInfoTv = (TextView) rootView.findViewById(R.id.sub_info_tv);
            RelativeLayout textsLayout = (RelativeLayout) rootView.findViewById(R.id.text_container);
            RelativeLayout mainInfoLl = (RelativeLayout) rootView.findViewById(R.id.main_info_container);

            // Returning here leaves the inflated layout unbound and the anchor unset. The same
            // holds for the missing icon names below.
            if (markerModel.compoundType == null) {
                return;
            }

            // An unparsable colour string is caught, so the icon simply stays without a shadow.
            if (!TextUtils.isEmpty(markerModel.mGatherStyleColor)) {
                try {
                    iconTv.setShadowLayer(5, 2, 2, Color.parseColor(markerModel.mGatherStyleColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (markerModel.compoundType == CtripMapMarkerModel.CompoundType.ICON) {
                int[] drawableResId = CtripMapIconMarkerView.getDrawableFromType(markerModel);

                if (drawableResId != null) {
                    // Index 0 of the pair is the selected drawable and index 1 is the normal one.
                    iconTv.setBackgroundResource(markerModel.isSelected ? drawableResId[0] : drawableResId[1]);
                }

            } else if (markerModel.compoundType == CtripMapMarkerModel.CompoundType.CUSTOM_ICON) {
                // The icon name matching the current selection state must be present, otherwise
                // nothing further is bound.
                if (markerModel.isSelected) {
                    if (TextUtils.isEmpty(markerModel.mIconSelectedName)) {
                        return;
                    }

                } else {
                    if (TextUtils.isEmpty(markerModel.mIconName)) {
                        return;
                    }
                }

                if (TextUtils.isEmpty(markerModel.mCustomIconTitle)) {
                    iconTv.setText("");

                } else {
                    if (!TextUtils.isEmpty(markerModel.mGatherStyleColor)) {
                        try {
                            iconTv.setShadowLayer(5, 2, 2, Color.parseColor(markerModel.mGatherStyleColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    iconTv.setText(markerModel.mCustomIconTitle);
                    iconTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (markerModel.isSelected ? markerModel.customIconTitleFontSizeSelected : markerModel.customIconTitleFontSize));
                    iconTv.setPadding(0, 0, 0, DeviceUtil.getPixelFromDip((markerModel.isSelected ? markerModel.customIconSpacingOfIconAndWordsSelected : markerModel.customIconSpacingOfIconAndWords)));
                }

                // The icon is 50 x 50 dp unless both custom dimensions for the current state are
                // given.
                ViewGroup.LayoutParams layoutParams = iconTv.getLayoutParams();
                layoutParams.width = DeviceUtil.getPixelFromDip(50);
                layoutParams.height = DeviceUtil.getPixelFromDip(50);
                Bitmap normalBitmap = null;
                Bitmap selectedBitmap = null;

                if (!markerModel.isSelected) {
                    boolean shouldScale = false;

                    //customMarkerWidth 和 customMarkerHeight 均不为 -1 的情况下才进行动态缩放
                    if (markerModel.customMarkerWidth != -1 && markerModel.customMarkerHeight != -1) {
                        shouldScale = true;
                    }

                    // The in-memory cache is tried first, then a load by file name. A successful
                    // load is cached under the icon name, and a failed one falls back to the
                    // default POI marker drawable, which is not cached.
                    normalBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(markerModel.mIconName);

                    if (normalBitmap == null) {
                        normalBitmap = loadOriginBitmapByFileName(markerModel.mIconName);
                    }

                    if (shouldScale) {
                        layoutParams.width = DeviceUtil.getPixelFromDip(markerModel.customMarkerWidth);
                        layoutParams.height = DeviceUtil.getPixelFromDip(markerModel.customMarkerHeight);
                    }

                    if (normalBitmap != null) {
                        SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(markerModel.mIconName, normalBitmap);

                    } else {
                        normalBitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                    }

                } else {
                    boolean shouldScale = false;

                    //customMarkerWidthSelected 和 customMarkerHeightSelected 均不为 -1 的情况下才进行动态缩放
                    if (markerModel.customMarkerWidthSelected != -1 && markerModel.customMarkerHeightSelected != -1) {
                        shouldScale = true;
                    }

                    selectedBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(markerModel.mIconSelectedName);

                    if (selectedBitmap == null) {
                        selectedBitmap = loadOriginBitmapByFileName(markerModel.mIconSelectedName);
                    }

                    if (shouldScale) {
                        layoutParams.width = DeviceUtil.getPixelFromDip(markerModel.customMarkerWidthSelected);
                        layoutParams.height = DeviceUtil.getPixelFromDip(markerModel.customMarkerHeightSelected);
                    }

                    if (selectedBitmap != null) {
                        SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(markerModel.mIconSelectedName, selectedBitmap);

                    } else {
                        selectedBitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                    }
                }

                iconTv.setLayoutParams(layoutParams);
                iconTv.setBackground(new BitmapDrawable(markerModel.isSelected ? selectedBitmap : normalBitmap));
                // Only the bitmap for the current selection state is ever filled, so one of these
                // two calls always receives null.
                releaseBitmap(markerModel.mIconName, normalBitmap);
                releaseBitmap(markerModel.mIconSelectedName, selectedBitmap);
            }

            if (!StringUtil.isEmpty(markerModel.mTitle)) {
                mainInfoTv.setText(markerModel.mTitle);
                setIconFontFamily(mainInfoTv, markerModel.iconFontFamilyName);
            }

            // The compound number text is shown only when there is no custom icon title, so a
            // custom title always takes precedence over it.
            if (TextUtils.isEmpty(markerModel.mCustomIconTitle) && !StringUtil.isEmpty(markerModel.mIconTitleOfCompound) &&
                    (markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.BIGGER_GREEN ||
                            markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.BIG_GREEN ||
                            markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.SMALL_GREEN ||
                            markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.MIDDLE_GREEN ||
                            markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.INSPIRE ||
                                markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.DEFAULT)) {

                if (markerModel.isSelected && (markerModel.customNumberColor != CtripMapMarkerModel.CustomNumberColor.DEFAULT)) {
                    // This padding is 22 raw pixels; it is not converted from dip.
                    iconTv.setPadding(0, 0, 0, 22);
                }

                iconTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CTMarkerUtil.getTravelMapIconTextSize(markerModel));
                iconTv.setText(markerModel.mIconTitleOfCompound);
                //设置加粗文字
                iconTv.setBold(true);
            }

            if (!StringUtil.isEmpty(markerModel.mSubTitle)) {
                subInfoTv.setText(markerModel.mSubTitle);
                setIconFontFamily(subInfoTv, markerModel.iconFontFamilyName);
            }

            if (markerModel.wordsColor != -1) {
                mainInfoTv.setTextColor(markerModel.wordsColor);
            }

            if (markerModel.subWordsColor != -1) {
                subInfoTv.setTextColor(markerModel.subWordsColor);
            }

            if (markerModel.titleFontSize != 0) {
                mainInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, markerModel.titleFontSize);
            }

            if (markerModel.subTitleFontSize != 0) {
                subInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, markerModel.subTitleFontSize);
            }

            // A maximum of 0 means unset, and it falls back to 7 ems per line.
            if (markerModel.wordsMultiline) {
                if (markerModel.maxStringCountInLine != 0) {
                    mainInfoTv.setMaxEms(markerModel.maxStringCountInLine);
                } else {
                    mainInfoTv.setMaxEms(7);
                }

                if (markerModel.maxStringCountInSubLine != 0) {
                    subInfoTv.setMaxEms(markerModel.maxStringCountInSubLine);
                } else {
                    subInfoTv.setMaxEms(7);
                }

                mainInfoTv.setSingleLine(false);
                subInfoTv.setSingleLine(false);

                // LEFT, or any other value not checked here, keeps the gravity from the layout.
                if (markerModel.titleAlign != CtripMapMarkerModel.TitleAlignDirection.LEFT) {
                    if (markerModel.titleAlign == CtripMapMarkerModel.TitleAlignDirection.CENTER) {
                        mainInfoTv.setGravity(Gravity.CENTER);
                        subInfoTv.setGravity(Gravity.CENTER);

                    } else if (markerModel.titleAlign == CtripMapMarkerModel.TitleAlignDirection.RIGHT) {
                        mainInfoTv.setGravity(Gravity.END);
                        subInfoTv.setGravity(Gravity.END);
                    }
                }
            }

            if (markerModel.isLiked) {
                favorIconIv.setVisibility(VISIBLE);

                if (markerModel.titleFontSize != 0) {
                    // The heart icon scales with the title size, using 5 as the base. For example,
                    // a titleFontSize of 10 gives a ratio of 2, so the icon is 32 x 32 dp with a 4
                    // dp top margin.
                    float ratio = markerModel.titleFontSize / 5f;
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) favorIconIv.getLayoutParams();
                    marginLayoutParams.width = ResoucesUtils.getPixelFromDip(16 * ratio);
                    marginLayoutParams.height = ResoucesUtils.getPixelFromDip(16 * ratio);
                    marginLayoutParams.topMargin = ResoucesUtils.getPixelFromDip(2 * ratio);
                    favorIconIv.setLayoutParams(marginLayoutParams);
                }
            }

            // Both spacing values use -1 to mean "keep the layout's margin"; any other value
            // replaces all four margins, leaving only a bottom margin.
            if (markerModel.spacingOfIconAndWords != -1) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) iconTv.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, ResoucesUtils.getPixelFromDip(markerModel.spacingOfIconAndWords));
                iconTv.setLayoutParams(marginLayoutParams);
            }

            if (markerModel.spacingBetweenWords != -1) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mainInfoLl.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, ResoucesUtils.getPixelFromDip(markerModel.spacingBetweenWords));
                mainInfoLl.setLayoutParams(marginLayoutParams);
            }

            // The vertical anchor puts the bottom of the icon, just above the text block, on the
            // map point. For example, text 30 px tall in a view 100 px tall gives 1 - 30/100 =
            // 0.7. A measured total height of 0 falls back to the centre, which avoids dividing by
            // zero.
            markerModel.anchor = new float[2];
            markerModel.anchor[0] = 0.5f;   //默认值定为中心点
            float textHeight = obtainLayoutWidthAndHeight(textsLayout)[1];
            float totalHeight = obtainLayoutWidthAndHeight(rootView)[1];
            markerModel.anchor[1] = totalHeight != 0 ? 1 - textHeight / totalHeight: 0.5f;
        }
    }

    /**
     * The family name is resolved as a raw resource in the app package. A failure while parsing
     * the font is caught and leaves the default typeface in place.
     */
    private void setIconFontFamily(TextView infoTextView, String iconFontFamilyName) {
        if (StringUtil.emptyOrNull(iconFontFamilyName)) {
            return;
        }
        int iconFontFamilyId = getResources().getIdentifier(iconFontFamilyName, "raw", getContext().getPackageName());
        try {
            Typeface typeface = CtripIconFont.instance().parseIconFont(getContext(), iconFontFamilyId);
            if (typeface != null) {
                infoTextView.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
