package unnamed;

import java.util.ArrayList;

/**
 * A list of strings handed to JS as an array.
 */
public class ReactStringArray extends ArrayList<String> {
}
