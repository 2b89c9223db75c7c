package handler;

import android.os.Handler;
import android.os.Message;

import ad.callback.AdCallbackDispatcher;

public final class MainHandlerCallback implements Handler.Callback {
    private final AdCallbackDispatcher dispatcher;

    public MainHandlerCallback(AdCallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
