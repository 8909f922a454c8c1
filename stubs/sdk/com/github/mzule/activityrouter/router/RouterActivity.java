// Stand-in for the activityrouter library (not served by any registry): the activity the app declares for its
// own schemes. A link on one of them (an ACTION_VIEW intent, from the app itself or from outside) arrives here
// and is handed to the router, which opens the route's screen or runs its method; then this activity closes.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            Routers.open(this, uri);
        }
        finish();
    }
}
