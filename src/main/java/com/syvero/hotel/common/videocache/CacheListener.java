package com.syvero.hotel.common.videocache;

import java.io.File;

/**
 * 监听本地缓存状态
 * 
 * 
 */
public interface CacheListener {

	/**
	 * 监听缓存状态
	 * 
	 * @param cacheFile 缓存文件
	 * @param url 链接
	 * @param percentsAvailable 百分比
	 * 
	 */
	void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
