/*
 * Wraps Volley response listeners so that a result reaches one of three delivery methods.
 * listCallback is always created: it casts each response to ListContent and passes its list to
 * deliverList, or calls deliverEmpty with Void.TYPE when the response is null. callback is created
 * only for a non-list loader, and it passes the result to deliver. Every method, the inner ones
 * included, first checks its class's static $flashChange; when that is set, the method hands the
 * call and its arguments to it and returns without running its own body.
 */
package base;

import com.android.volley.Response;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.ListContent;

import java.util.List;

public class ListLoader<T> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8126809761528324677L;
    /**
     * Stays null when the constructor is given true, so only non-list loaders get a single-item
     * listener.
     */
    private Response.Listener<T> callback;
    private final Response.Listener<ListContent<T>> listCallback;

    public ListLoader(boolean isList) {
        this.listCallback = new Response.Listener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6838939338257463879L;

            @Override
            public void onResponse(Object response) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                    return;
                }
                // The raw cast throws ClassCastException if Volley hands over anything that is not
                // a ListContent.
                deliverContent((ListContent) response);
            }


            public void deliverContent(ListContent<T> content) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/merchantcenter/main/net/response/ListContent;)V", this, content);
                } else if (content != null) {
                    deliverList(content.list);
                } else {
                    // A null response goes to deliverEmpty, so deliverList is only reached from a
                    // non-null ListContent.
                    deliverEmpty(Void.TYPE);
                }
            }
        };
        if (!isList) {
            this.callback = new Response.Listener<T>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8968524076923465609L;

                @Override
                public void onResponse(T result) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, result);
                        return;
                    }
                    deliver(result);
                }
            };
        }
    }

    public void deliverEmpty(Class<Void> voidClass) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/Class;)V", this, voidClass);
            return;
        }
    }

    public void deliver(T t) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/Object;)V", this, t);
            return;
        }
    }

    public void deliverList(List<T> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/List;)V", this, list);
            return;
        }
    }
}
