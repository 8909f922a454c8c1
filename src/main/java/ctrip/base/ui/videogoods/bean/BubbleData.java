/*
 * Comment subtype that adds no fields of its own to CommonCommentData.
 */
package ctrip.base.ui.videogoods.bean;

public class BubbleData extends CommonCommentData {
}
