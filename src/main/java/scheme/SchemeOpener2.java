/*
 * Contract for opening a URI string, with or without a request code.
 */
package scheme;

import android.content.Context;

public interface SchemeOpener2 {
    void open(Context context, String uri);

    void openForResult(Context context, String uri, int requestCode);
}
