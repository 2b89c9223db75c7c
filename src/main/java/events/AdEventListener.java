/*
 * Receives whether rendering an ad succeeded or failed.
 */
package events;

public interface AdEventListener {
    void onRenderSuccess();

    void onRenderFail();
}
