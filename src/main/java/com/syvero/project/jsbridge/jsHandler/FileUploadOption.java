/*
 * Serializable holder for a subfolder name and a thumbs string.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public class FileUploadOption implements Serializable {
	public String subfolder;
	public String thumbs;
}
