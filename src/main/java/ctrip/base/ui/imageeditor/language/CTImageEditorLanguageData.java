/*
 * Supplies the display text for the image editor's buttons, tabs, toasts and alerts, one static
 * factory method per string. Each method builds a new CTImageEditorLanguageModel from a lookup key
 * and a Chinese default text, so callers get a fresh object on every call and nothing is cached or
 * shared. Most keys sit under the image-edit namespace, a few reuse image-select, tab or
 * video-edit keys, and some pass an empty key. No method depends on another or on call order.
 */
package ctrip.base.ui.imageeditor.language;

/**
 * 图片编辑器语言文件
 */

public class CTImageEditorLanguageData {

  /**
   * 获取【裁剪】
   */
  public static CTImageEditorLanguageModel getClipTextData(){
      // Label for the crop tool; its key ends in "crop" although the method is named for clipping.
      return new CTImageEditorLanguageModel("key.platform.image.edit.text.crop","裁剪");
  }

  /**
   * 获取【滤镜】
   */
  public static CTImageEditorLanguageModel getFilterTextData(){
    // Label for the filter tool; the filter categories below use keys nested under this same key
    // prefix.
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.filter","滤镜");
  }

  /**
   * 获取【标签】
   */
  public static CTImageEditorLanguageModel getTagTextData(){
    // Label for the tag tool; note the key suffix is "lbs", not "tag".
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.lbs","标签");
  }

  /**
   * 获取【贴纸·文字】
   */
  public static CTImageEditorLanguageModel getStickerTextData(){
    // Sticker-and-text label, taken from the video-edit key namespace rather than the image-edit
    // one.
    return new CTImageEditorLanguageModel("key.platform.video.edit.text.paster","贴纸·文字");
  }

  /**
   * 获取【模板】
   */
  public static CTImageEditorLanguageModel getTemplateTextData(){
    // Template label, built with an empty key and only the default text.
    return new CTImageEditorLanguageModel("","模板");
  }

  /**
   * 获取【推荐】
   */
  public static CTImageEditorLanguageModel getRecommendTextData(){
    // First filter category; this and the next four share the "filter.category" key prefix.
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.filter.category.recommend","推荐");
  }

  /**
   * 获取【风景】
   */
  public static CTImageEditorLanguageModel getSceneryTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.filter.category.scenery","风景");
  }

  /**
   * 获取【人像】
   */
  public static CTImageEditorLanguageModel getPortraitTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.filter.category.portrait","人像");
  }

  /**
   * 获取【静物】
   */
  public static CTImageEditorLanguageModel getStilllifeTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.filter.category.stilllife","静物");
  }

  /**
   * 获取【美食】
   */
  public static CTImageEditorLanguageModel getFoodTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.filter.category.food","美食");
  }

  /**
   * 获取【设置时长】
   */
  public static CTImageEditorLanguageModel getSetTimeTextData(){
    // Duration-setting label, built with an empty key.
    return new CTImageEditorLanguageModel("","设置时长");
  }

  /**
   * 获取【全部应用】
   */
  public static CTImageEditorLanguageModel getApplyAllTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.apply.all","全部应用");
  }

  /**
   * 获取【已应用到全部图片】
   */
  public static CTImageEditorLanguageModel getApplyAllToastTextData(){
    // Toast text paired with the apply-all label above, using the same key plus a ".toast" suffix.
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.apply.all.toast","已应用到全部图片");
  }

  /**
   * 获取【重置】
   */
  public static CTImageEditorLanguageModel getResetTextData(){
    // Reset label, reusing a key from the image-select button titles.
    return new CTImageEditorLanguageModel("key.platform.image.select.button.title.reset","重置");
  }

  /**
   * 获取【可以添加贴纸啦，还能编辑文字～】
   */
  public static CTImageEditorLanguageModel getStickerGuideTextData(){
    // Guide text for the sticker tab, from the "itb.tab" key group shared with the "new" flag
    // below.
    return new CTImageEditorLanguageModel("key.platform.itb.tab.text.sticker.guide","可以添加贴纸啦，还能编辑文字～");
  }

  /**
   * 获取【新】
   */
  public static CTImageEditorLanguageModel getNewFlagTextData(){
    return new CTImageEditorLanguageModel("key.platform.itb.tab.text.new","新");
  }

  /**
   * 获取【翻转】
   */
  public static CTImageEditorLanguageModel getFlipTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.flip","翻转");
  }

  /**
   * 获取【删除】
   */
  public static CTImageEditorLanguageModel getDeleteTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.delete","删除");
  }

  /**
   * 获取【编辑】
   */
  public static CTImageEditorLanguageModel getEditTextData(){
    // Edit label, again reusing an image-select button key.
    return new CTImageEditorLanguageModel("key.platform.image.select.button.title.edit","编辑");
  }

  /**
   * 获取【请输入文字】
   */
  public static CTImageEditorLanguageModel getClickInputTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.click.input","请输入文字");
  }

  /**
   * 获取【是否放弃当前图片编辑?】
   */
  public static CTImageEditorLanguageModel getGiveupAlertTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.edit.alert.text.giveup","是否放弃当前图片编辑?");
  }

  /**
   * 获取【继续编辑】
   */
  public static CTImageEditorLanguageModel getContinueEditTextData(){
    // Continue-editing button for the give-up alert, using a video-edit alert key.
    return new CTImageEditorLanguageModel("key.platform.video.edit.alert.text.editing","继续编辑");
  }

  /**
   * 获取【确定】
   */
  public static CTImageEditorLanguageModel getConfirmTextData(){
    // Confirm, next-step and cancel all reuse image-select keys.
    return new CTImageEditorLanguageModel("key.platform.image.select.button.title.confirm","确定");
  }

  /**
   * 获取【下一步】
   */
  public static CTImageEditorLanguageModel getNextStepTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.select.text.next","下一步");
  }

  /**
   * 获取【取消】
   */
  public static CTImageEditorLanguageModel getCancelTextData(){
    return new CTImageEditorLanguageModel("key.platform.image.select.button.title.cancel","取消");
  }

  /**
   * 获取【要删除当前已选图片吗?】
   */
  public static CTImageEditorLanguageModel getDeleteAlertTitleTextData(){
    // Alert message asking whether to delete the selected image.
    return new CTImageEditorLanguageModel("key.platform.image.edit.alert.message.is.delete","要删除当前已选图片吗?");
  }

  /**
   * 下载失败了
   */
  public static CTImageEditorLanguageModel getDownLoadFailToastTextData() {
    // Toast shown when a sticker download fails, per its key.
    return new CTImageEditorLanguageModel("key.platform.image.edit.sticker.download.fail.toast","下载失败了");
  }

  /**
   * 图片加载失败，不可编辑
   */
  public static CTImageEditorLanguageModel getPicLoadFailToastTextData() {
    // Toast saying the image failed to load and cannot be edited.
    return new CTImageEditorLanguageModel("key.platform.image.edit.image.load.error.toast","图片加载失败，不可编辑");
  }

  /**
   * 最多添加%1$s个
   */
  public static CTImageEditorLanguageModel getMaxTagToastTextData() {
    // The default text holds the positional placeholder %1$s, so the caller must format it;
    // String.format with 9 yields "最多添加9个".
    return new CTImageEditorLanguageModel("key.platform.image.edit.sticker.tag.maxcount.toast","最多添加%1$s个");
  }

  /**
   * 完成
   */
  public static CTImageEditorLanguageModel getDoneTextData(){
    // Done label for finishing an edit.
    return new CTImageEditorLanguageModel("key.platform.image.edit.text.done","完成");
  }

  // 套用模板提示语
  /**
   * 将清除模版效果
   */
  public static CTImageEditorLanguageModel getClearTemplateData(){
      // Warning text for applying a template; this and the next method share the "template" key
      // group.
      return new CTImageEditorLanguageModel("key.platform.image.edit.text.template.clean","将清除模版效果");
  }

  /**
   * 将覆盖已有编辑操作
   */
  public static CTImageEditorLanguageModel getCoverTemplateData(){
      return new CTImageEditorLanguageModel("key.platform.image.edit.text.template.handle.cover"," 将覆盖已有编辑操作");
  }

  /**
   * 存在实况图片，全部应用滤镜会让所有图片变为静态图
   */
  public static CTImageEditorLanguageModel getLiveTipsWhenApplyAllClickData(){
    // Live-photo warning for apply-all, built with an empty key like the two methods after it.
    return new CTImageEditorLanguageModel("","存在实况图片，全部应用滤镜会让所有图片变为静态图");
  }


  /**
   * 跳过实况图
   */
  public static CTImageEditorLanguageModel getSkipLiveTextData(){
    return new CTImageEditorLanguageModel("","跳过实况图");
  }


  /**
   * 当前为实况图片，编辑操作后会变为静态图
   */
  public static CTImageEditorLanguageModel getLivePicEditTipsData(){
    return new CTImageEditorLanguageModel("","当前为实况图片，编辑操作后会变为静态图");
  }

}
