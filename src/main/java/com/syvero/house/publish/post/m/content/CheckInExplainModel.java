package com.syvero.house.publish.post.m.content;

import java.io.Serializable;

/** Content of the check-in text sensitive-word reply. */
public class CheckInExplainModel implements Serializable {
}
