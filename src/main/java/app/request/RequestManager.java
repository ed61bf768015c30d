/*
 * Tracks the requests each page starts, so leaving the page can dispose all of them in one call.
 * All access goes through the synchronized methods of one shared instance.
 */
package app.request;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The data-host requests in flight, by the page that made them, so a page that goes stops its own. */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    /**
     * Weak keys let a page that is garbage collected drop its entry; those requests are then not
     * disposed by cancelAll.
     */
    private final Map<Object, List<Disposable>> requests = new WeakHashMap<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Object owner, Disposable request) {
        List<Disposable> list = requests.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            requests.put(owner, list);
        }
        list.add(request);
    }

    public synchronized void cancelAll(Object owner) {
        // The owner's list is removed before disposing, so a second cancelAll for the same owner
        // does nothing.
        List<Disposable> list = requests.remove(owner);
        if (list != null) {
            for (Disposable request : list) {
                request.dispose();
            }
        }
    }
}
