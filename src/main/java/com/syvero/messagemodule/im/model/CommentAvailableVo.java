package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Whether a comment may be written now, and the prompt to show. */
public class CommentAvailableVo implements Serializable {
    public boolean available;
    public String promptText;
    /** Reasons offered for a negative comment. */
    public ArrayList<String> negativeReasons;
}
