// Stand-in for the activityrouter library (not served by any registry): a route that calls code
// instead of starting an Activity.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

public interface MethodInvoker {
    void invoke(Context context, Bundle params);
}
