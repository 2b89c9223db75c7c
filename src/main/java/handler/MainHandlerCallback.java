/*
 * A Handler callback that handles no message. Returning false lets the Handler's own handleMessage
 * run for every message.
 */
package handler;

import android.os.Handler;
import android.os.Message;

import ad.callback.AdCallbackDispatcher;

public final class MainHandlerCallback implements Handler.Callback {
    public MainHandlerCallback(AdCallbackDispatcher dispatcher) {
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
