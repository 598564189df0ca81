/*
 * Bundles an integer kind with two untyped references so one object can serve as a navigation
 * listener, a transport critical section or a future resolver. Each callback casts the references
 * to the types its branch expects and forwards them to a static helper. The navigation callback
 * ignores kind, while the other two switch on it.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.view.MenuItem;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.work.RxWorker;
import androidx.work.WorkerKt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Deferred;

public final class a_2 implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Read only by execute and attachCompleter, so the same value can select different helpers
     * depending on which interface is invoked.
     */
    public final int kind;
    /**
     * Both references are cast only when a callback fires, so a mismatch with kind shows up then
     * as a ClassCastException rather than at construction.
     */
    public final Object target;
    public final Object argument;

    public a_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Uses target as the NavController and argument as the NavigationView for any kind, and
        // returns the helper's boolean as the selection result.
        NavController navController = (NavController) this.target;
        NavigationView navigationView = (NavigationView) this.argument;
        return NavigationUI.a(navController, navigationView, menuItem);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Kind 3 passes argument as an Iterable; every other kind passes it as a HashMap, each to
        // a static Uploader helper that also receives the Uploader target.
        switch (this.kind) {
            case 3:
                return Uploader.e((Uploader) this.target, (Iterable) this.argument);
            default:
                return Uploader.h((Uploader) this.target, (HashMap) this.argument);
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 0 forwards the Deferred target, argument and completer; kind 1 the RxWorker and its
        // Single; any other kind an Executor and a Function0. The returned object serves as the
        // future's debug label under the Resolver contract.
        switch (this.kind) {
            case 0:
                Object obj = this.argument;
                return CoroutineAdapterKt.a((Deferred) this.target, obj, completer);
            case 1:
                return RxWorker.b((RxWorker) this.target, (Single) this.argument, completer);
            default:
                return WorkerKt.c((Executor) this.target, (Function0) this.argument, completer);
        }
    }
}
