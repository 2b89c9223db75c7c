/*
 * Receives one failure message or a completion for an ad request.
 */
package listener;

public interface AdListener {
    void onFail(String error);

    void onComplete();
}
