/*
 * Pretty-prints JSON text in one pass over its characters. Commas and opening brackets are
 * followed by a newline and the current indent, and closing brackets get a newline and one level
 * less indent before them. Quoted strings are copied unchanged, so punctuation inside them does
 * not affect layout. Any exception, including a null input, returns the input as given.
 */
package log;

public class JsonFormatter {

    public static String format(String rawJson) {
        try {
            int indentGap = 0;
            char[] charArray = rawJson.toCharArray();
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < charArray.length; i++) {
                if ('"' == charArray[i]) {
                    result.append(charArray[i]);
                    // Copies up to and including the closing quote. An unterminated string copies
                    // to the end, after which the outer loop ends.
                    while (++i < charArray.length) {
                        // The helper returns true when an even number of backslashes precede this
                        // quote, meaning the quote closes the string. For example, in a\"b the
                        // single backslash keeps scanning, while in a\\" it closes.
                        if (charArray[i] == '"' && isEscapedQuote(charArray, i - 1)) {
                            result.append(charArray[i]);
                            break;
                        } else {
                            result.append(charArray[i]);
                        }
                    }
                } else if (',' == charArray[i]) {
                    result.append(',');
                    result.append('\n');
                    result.append(indent(indentGap));
                } else if ('{' == charArray[i] || '[' == charArray[i]) {
                    ++indentGap;
                    result.append(charArray[i]);
                    result.append('\n');
                    result.append(indent(indentGap));
                } else if ('}' == charArray[i] || ']' == charArray[i]) {
                    // Unbalanced closers can drive indentGap below zero; indent then returns an
                    // empty string.
                    indentGap--;
                    result.append('\n');
                    result.append(indent(indentGap));
                    result.append(charArray[i]);
                } else {
                    // Existing whitespace is copied as-is, so already formatted input keeps its
                    // spaces on top of the new indent.
                    result.append(charArray[i]);
                }
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return rawJson;
        }
    }

    private static boolean isEscapedQuote(char[] text, int index) {
        int escapeCount = 0;
        // The post-decrement walks backwards over consecutive backslashes, and index > -1 stops
        // the walk at the array start.
        while (index > -1 && text[index--] == '\\') {
            escapeCount++;
        }
        return escapeCount % 2 == 0;
    }

    /** 缩进 **/
    private static String indent(int number) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < number; i++) {
            // Each level adds a non-breaking space followed by a normal space.
            result.append("\u00a0 ");
        }
        return result.toString();
    }
}
