package com.renratro.SocketIOAuxiliaries;

// Consolidated Runnable implementation
public final class ListenerDispatchTask implements Runnable {
    public final int actionId;

    public ListenerDispatchTask(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        // The connecting and connection-error handlers and the library calls of the other values
        // are of another version; no action is left.
        switch (actionId) {
        }
    }
}
