package com.renratro.SocketIOAuxiliaries;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

// Consolidated Runnable implementation
public final class ListenerDispatchTask implements Runnable {
    public final int actionId;

    public ListenerDispatchTask(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        // actionId 0 runs the connecting handler, 1 runs the connection-error handler, 2 runs
        // AlarmManagerSchedulerBroadcastReceiver.a(), and any other value runs
        // CrashlyticsWorker.c().
        switch (actionId) {
            case 0:
                OnConnectingListener.invokeConnecting();
                break;
            case 1:
                OnConnectionErrorListener.invokeConnectionError();
                break;
            case 2:
                AlarmManagerSchedulerBroadcastReceiver.a();
                break;
            default:
                CrashlyticsWorker.c();
                break;
        }
    }
}
