/*
 * Gives each ad network adapter one host callback and sends it event bundles: a click sends code
 * 1009 and an exposure sends 1008, each under key -99999987 with Void.class as the type.
 */
package adapter;

import android.util.SparseArray;

import java.util.function.Function;

import ad.callback.EventBundle;

/** An ad network adapter; callback is the host's event callback. */
public class BaseAdnAdapter {
    public Function<SparseArray<Object>, Object> callback;

    public Function<SparseArray<Object>, Object> eventCallback() {
        return callback;
    }

    public void notifyClicked() {
        send(1009);
    }

    public void notifyExposed() {
        send(1008);
    }

    /**
     * With no callback set, the event is dropped. Each event gets a new bundle, so no two sends
     * share one.
     */
    private void send(int code) {
        if (callback != null) {
            SparseArray<Object> bundle = new SparseArray<>();
            EventBundle.putEvent(code, bundle, -99999987, -99999985, Void.class);
            callback.apply(bundle);
        }
    }
}
