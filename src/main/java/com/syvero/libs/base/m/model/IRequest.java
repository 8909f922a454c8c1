/*
 * Contract for a request that gives its URL, headers and tag.
 */
package com.syvero.libs.base.m.model;

import java.util.Map;

public interface IRequest {
	String getUrl();

	Map<String, String> getHeaders();

	Object getTag();

}
