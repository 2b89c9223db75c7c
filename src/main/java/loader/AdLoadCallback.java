/*
 * Tells the host how a load ended, either the adapter with its event callback or a code with a
 * message, and which bidding mode the host wants.
 */
package loader;

import android.util.SparseArray;

import java.util.function.Function;

import adapter.BaseAdnAdapter;
import listener.AdListener;

/** The mediation host's load callback; the host hands in a subclass. */
public abstract class AdLoadCallback implements AdListener {
    /**
     * Set to true once a request completes. The loader tests check it alongside onComplete.
     */
    public boolean completed;

    public abstract void onLoadSuccess(BaseAdnAdapter adapter, Function<SparseArray<Object>, Object> callback);

    public abstract void onLoadFailed(int code, String message);

    public abstract boolean isBiddingByPrice();

    public abstract boolean isBiddingByLevel();
}
