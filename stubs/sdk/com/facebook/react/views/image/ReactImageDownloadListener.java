// Stand-in for React Native's listener of an image view's download.
package com.facebook.react.views.image;

import com.facebook.drawee.controller.BaseControllerListener;

public class ReactImageDownloadListener<INFO> extends BaseControllerListener<INFO> {
}
