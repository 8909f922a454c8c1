/*
 * Flags for which widget regions and bottom buttons are shown, created through the nested Builder
 * because the constructor is private. Each of the thirteen flags defaults to false, so any flag
 * not switched on stays false. The builder mutates a single instance created in its constructor,
 * and build returns that same instance, so setting flags after build changes the object already
 * returned. Three builder methods are private, so outside callers can change the bubble, barrage
 * and tag flags only through the public setters after build.
 */
package ctrip.base.ui.videogoods.config;

/**
 * 视频商品组件的显示相关的配置项：
 * 显示与隐藏组件的区域，此项是用来对组件区域的一个简单配置。
 */
public class CTVideoGoodsWidgetDisplayConfig {
    // 是否显示主播区域
    private boolean showHostLayout;
    // 是否显示气泡区域
    private boolean showBubbleLayout;
    // 是否显示弹幕区域
    private boolean showBarrageLayout;
    // 是否显示商详卡片区域
    private boolean showGoodsCardsLayout;
    // 是否显示定位区域
    private boolean showPositionLayout;
    // 是否显示主播文字简介
    private boolean showVideoDescriptionLayout;
    // 是否显示专文商品推荐区域
    private boolean showMoreRecommendLayout;
    // 是否显示专文标签区域
    private boolean showVideoTagLayout;
    // 是否显示底部购物车按钮
    private boolean showShoppingCartButton;
    // 是否显示底部分享按钮
    private boolean showShareButton;
    // 是否显示底部收藏按钮
    private boolean showCollectButton;
    // 是否显示底部评论列表按钮
    private boolean showCommentListButton;
    // 是否显示底部点赞按钮
    private boolean showLikeButton;

    /**
     * Private so that instances come from Builder; all fields keep their false defaults until they
     * are set.
     */
    private CTVideoGoodsWidgetDisplayConfig(){
    }

    public boolean isShowHostLayout() {
        return showHostLayout;
    }

    /**
     * Setters stay public, so an instance returned by build can still be edited later; each setter
     * only overwrites its flag and has no other effect.
     */
    public void setShowHostLayout(boolean showHostLayout) {
        this.showHostLayout = showHostLayout;
    }

    public boolean isShowBubbleLayout() {
        return showBubbleLayout;
    }

    public void setShowBubbleLayout(boolean showBubbleLayout) {
        this.showBubbleLayout = showBubbleLayout;
    }

    public boolean isShowBarrageLayout() {
        return showBarrageLayout;
    }

    public void setShowBarrageLayout(boolean showBarrageLayout) {
        this.showBarrageLayout = showBarrageLayout;
    }

    public boolean isShowGoodsCardsLayout() {
        return showGoodsCardsLayout;
    }

    public void setShowGoodsCardsLayout(boolean showGoodsCardsLayout) {
        this.showGoodsCardsLayout = showGoodsCardsLayout;
    }

    public boolean isShowPositionLayout() {
        return showPositionLayout;
    }

    public void setShowPositionLayout(boolean showPositionLayout) {
        this.showPositionLayout = showPositionLayout;
    }

    public boolean isShowVideoDescriptionLayout() {
        return showVideoDescriptionLayout;
    }

    public void setShowVideoDescriptionLayout(boolean showVideoDescriptionLayout) {
        this.showVideoDescriptionLayout = showVideoDescriptionLayout;
    }

    public boolean isShowMoreRecommendLayout() {
        return showMoreRecommendLayout;
    }

    public void setShowMoreRecommendLayout(boolean showMoreRecommendLayout) {
        this.showMoreRecommendLayout = showMoreRecommendLayout;
    }

    public boolean isShowVideoTagLayout() {
        return showVideoTagLayout;
    }

    public void setShowVideoTagLayout(boolean showVideoTagLayout) {
        this.showVideoTagLayout = showVideoTagLayout;
    }

    public boolean isShowShoppingCartButton() {
        return showShoppingCartButton;
    }

    public void setShowShoppingCartButton(boolean showShoppingCartButton) {
        this.showShoppingCartButton = showShoppingCartButton;
    }

    public boolean isShowShareButton() {
        return showShareButton;
    }

    public void setShowShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
    }

    public boolean isShowCollectButton() {
        return showCollectButton;
    }

    public void setShowCollectButton(boolean showCollectButton) {
        this.showCollectButton = showCollectButton;
    }

    public boolean isShowCommentListButton() {
        return showCommentListButton;
    }

    public void setShowCommentListButton(boolean showCommentListButton) {
        this.showCommentListButton = showCommentListButton;
    }

    public boolean isShowLikeButton() {
        return showLikeButton;
    }

    public void setShowLikeButton(boolean showLikeButton) {
        this.showLikeButton = showLikeButton;
    }

    /**
     * Fluent builder: each method sets one flag on the held instance and returns this so calls
     * chain. For example, new Builder().showHostLayout(true).showShareButton(true).build() yields
     * a config with those two flags true and the other eleven false.
     */
    public static class Builder {
        /**
         * Package-private field holding the single instance under construction; it is created in
         * the constructor, so it is never null while the builder is in use.
         */
        CTVideoGoodsWidgetDisplayConfig ctVideoGoodsWidgetDisplayConfig;

        public Builder() {
            ctVideoGoodsWidgetDisplayConfig = new CTVideoGoodsWidgetDisplayConfig();
        }

        public Builder showHostLayout(boolean showHostLayout) {
            ctVideoGoodsWidgetDisplayConfig.setShowHostLayout(showHostLayout);
            return this;
        }

        /**
         * Private, so only code inside the outer class can chain this; external callers set the
         * bubble flag with setShowBubbleLayout on the built object.
         */
        private Builder showBubbleLayout(boolean showBubbleLayout) {
            ctVideoGoodsWidgetDisplayConfig.setShowBubbleLayout(showBubbleLayout);
            return this;
        }

        /**
         * Private like the bubble and tag methods; from outside, the barrage flag stays false
         * unless it is set through the outer setter.
         */
        private Builder showBarrageLayout(boolean showBarrageLayout) {
            ctVideoGoodsWidgetDisplayConfig.setShowBarrageLayout(showBarrageLayout);
            return this;
        }

        public Builder showGoodsCardsLayout(boolean showGoodsCardsLayout) {
            ctVideoGoodsWidgetDisplayConfig.setShowGoodsCardsLayout(showGoodsCardsLayout);
            return this;
        }

        public Builder showPositionLayout(boolean showPositionLayout) {
            ctVideoGoodsWidgetDisplayConfig.setShowPositionLayout(showPositionLayout);
            return this;
        }

        public Builder showVideoDescriptionLayout(boolean showVideoDescriptionLayout) {
            ctVideoGoodsWidgetDisplayConfig.setShowVideoDescriptionLayout(showVideoDescriptionLayout);
            return this;
        }

        public Builder showMoreRecommendLayout(boolean showMoreRecommendLayout) {
            ctVideoGoodsWidgetDisplayConfig.setShowMoreRecommendLayout(showMoreRecommendLayout);
            return this;
        }

        /**
         * Also private; from outside, the tag region flag can be set only through
         * setShowVideoTagLayout.
         */
        private Builder showVideoTagLayout(boolean showVideoTagLayout) {
            ctVideoGoodsWidgetDisplayConfig.setShowVideoTagLayout(showVideoTagLayout);
            return this;
        }

        public Builder showShoppingCartButton(boolean showShoppingCartButton) {
            ctVideoGoodsWidgetDisplayConfig.setShowShoppingCartButton(showShoppingCartButton);
            return this;
        }

        public Builder showShareButton(boolean showShareButton) {
            ctVideoGoodsWidgetDisplayConfig.setShowShareButton(showShareButton);
            return this;
        }

        public Builder showCollectButton(boolean showCollectButton) {
            ctVideoGoodsWidgetDisplayConfig.setShowCollectButton(showCollectButton);
            return this;
        }

        public Builder showCommentListButton(boolean showCommentListButton) {
            ctVideoGoodsWidgetDisplayConfig.setShowCommentListButton(showCommentListButton);
            return this;
        }

        public Builder showLikeButton(boolean showLikeButton) {
            ctVideoGoodsWidgetDisplayConfig.setShowLikeButton(showLikeButton);
            return this;
        }

        /**
         * Returns the held instance rather than a new one, so a second build call returns the same
         * object, and later builder calls keep changing it.
         */
        public CTVideoGoodsWidgetDisplayConfig build() {
            return ctVideoGoodsWidgetDisplayConfig;
        }
    }
}
