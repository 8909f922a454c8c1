// Stand-in for React Native's layout node of ordinary views.
package com.facebook.react.uimanager;

public class LayoutShadowNode extends ReactShadowNode {
}
