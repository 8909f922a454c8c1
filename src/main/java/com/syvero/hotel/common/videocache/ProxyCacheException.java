/*
 * Checked exception for proxy cache failures; every constructor appends the fixed LIBRARY_VERSION
 * suffix to the message, and the cause-only form uses a fixed placeholder text.
 */
package com.syvero.hotel.common.videocache;

/**
 * 代理服务的异常
 * 
 */
public class ProxyCacheException extends Exception {

	public static final long serialVersionUID = 8629440825278254906L;

	private static final String LIBRARY_VERSION = ". Version: 9.31.2";

	public ProxyCacheException(String message) {
		super(message + LIBRARY_VERSION);
	}

	public ProxyCacheException(String message, Throwable cause) {
		super(message + LIBRARY_VERSION, cause);
	}

	public ProxyCacheException(Throwable cause) {
		super("No explanation error" + LIBRARY_VERSION, cause);
	}
}
