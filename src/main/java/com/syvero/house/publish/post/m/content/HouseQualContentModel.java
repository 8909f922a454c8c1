package com.syvero.house.publish.post.m.content;

import java.io.Serializable;

/**
 * The qualification content an image's upload request belongs to (kept on the image as its request
 * tag).
 */
public class HouseQualContentModel implements Serializable {
}
