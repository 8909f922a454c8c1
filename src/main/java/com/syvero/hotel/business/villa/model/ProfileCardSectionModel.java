/*
 * Holds the data of a profile card rich-text section: a title, an image with its own title and
 * subtitle, and a body text. Each caption and the body text carries a size and a color string.
 * Values are set and read through plain accessors with no checks, so unset strings stay null and
 * unset sizes stay 0.
 */
package com.syvero.hotel.business.villa.model;

public class ProfileCardSectionModel extends IAppRichText {
	private String title;

	/**
	 * The image block: its URL plus a title and a subtitle, each with its own size and color.
	 */
	private String imageUrl;
	private String imageTitle;
	private int imageTitleSize;
	private String imageTitleColor;
	private String imageSubTitle;
	/**
	 * The subtitle's color; its accessors keep the TitleSubColor word order.
	 */
	private String imageTitleSubColor;
	private int imageSubTitleSize;

	/**
	 * The body text block and its styling, kept separate from the image captions.
	 */
	private String text;
	private int textSize;
	private String textColor;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}

	public void setImageTitleSize(int imageTitleSize) {
		this.imageTitleSize = imageTitleSize;
	}

	public void setImageTitleColor(String imageTitleColor) {
		this.imageTitleColor = imageTitleColor;
	}

	public void setImageSubTitle(String imageSubTitle) {
		this.imageSubTitle = imageSubTitle;
	}

	public void setImageTitleSubColor(String imageTitleSubColor) {
		this.imageTitleSubColor = imageTitleSubColor;
	}

	public void setImageSubTitleSize(int imageSubTitleSize) {
		this.imageSubTitleSize = imageSubTitleSize;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImageTitle() {
		return imageTitle;
	}

	public int getImageTitleSize() {
		return imageTitleSize;
	}

	public String getImageTitleColor() {
		return imageTitleColor;
	}

	public String getImageSubTitle() {
		return imageSubTitle;
	}

	public String getImageTitleSubColor() {
		return imageTitleSubColor;
	}

	public int getImageSubTitleSize() {
		return imageSubTitleSize;
	}

	public String getText() {
		return text;
	}

	public int getTextSize() {
		return textSize;
	}

	public String getTextColor() {
		return textColor;
	}

}
