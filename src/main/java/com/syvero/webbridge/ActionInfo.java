/*
 * Plain holder for an action name, an H5 page title and its URL.
 */
package com.syvero.webbridge;

public class ActionInfo {
	public String action;
	/**h5页面标题
	 * 
	 */
	public String title;
	/**网络地址
	 * 
	 */
	public String url;

}
