package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Runs the form requests of the old chat server on a thread of its own and hands the reply text to
 * the target with the caller's request code (onCallbackFromThread; onCancelFromThread with the
 * error text when no reply came), on the main thread. The flags (showLoading, cancelable) are the
 * callers' own: no dialog is shown here.
 */
public class RequestUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A form POST of the values (UTF-8) to the url. */
    public static HttpPost buildPost(String url, List<NameValuePair> values) {
        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return post;
    }

    public static void sendRequest(final CallbackTarget target, final int requestCode, final HttpUriRequest request,
                                   boolean showLoading, boolean cancelable) {
        new Thread() {
            @Override
            public void run() {
                String result;
                boolean ok;
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpResponse response = client.execute(request);
                    result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    ok = true;
                } catch (Exception e) {
                    result = e.getMessage();
                    ok = false;
                }
                final String text = result;
                final boolean success = ok;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            target.onCallbackFromThread(text, requestCode);
                        } else {
                            target.onCancelFromThread(text, requestCode);
                        }
                    }
                });
            }
        }.start();
    }
}
