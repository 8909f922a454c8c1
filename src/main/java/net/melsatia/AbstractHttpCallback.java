package net.melsatia;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

/**
 * {@link HttpCallback} that parses the JSON result with Gson into the type
 * given as T by the subclass and delivers all results on the main thread.
 *
 * @param <T> type the JSON result is parsed into
 */
public abstract class AbstractHttpCallback<T> implements HttpCallback{

    private Handler handler;

    public abstract void onSuccess(T result);
    public abstract void onError(String message, int code);

    public AbstractHttpCallback() {
        // Must run where the main looper exists; all results are handed to the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(String result) {
        final Gson gson = new Gson();
        // Works only when the callback is a direct, concrete subclass naming T, for example an
        // anonymous new AbstractHttpCallback<Foo>(); a raw or indirect subclass fails the cast
        // here.
        final Class<?> entityClass = this.getEntityClass(this);

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parse and user onSuccess share this try, so an exception thrown inside
                    // onSuccess is also reported as a failure.
                    T obj = (T) gson.fromJson(result, entityClass);
                    AbstractHttpCallback.this.onSuccess(obj);
                } catch (Exception e) {
                    org.acra.a_2.b().b("AbstractHttpCallback Exception : ", "result: " + result + "\n ExceptionMessage: " + e.getMessage() + "\n ExceptionCause: " + String.valueOf(e.getCause()));
                    // Parse failures reach onError as code 500 with an empty message.
                    AbstractHttpCallback.this.onFailure(500, "");
                }
            }
        });
    }

    @Override
    public void onFailure(final int code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AbstractHttpCallback.this.onError(message, code);
            }
        });

    }

    // Reads T from the generic superclass of the concrete subclass
    private Class<?> getEntityClass(Object object) {
        return (Class<?>)((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
