/*
 * Receives the platform's service binding callbacks and forwards each one to the
 * DekuLifecycleManager it was built with. On connection it marks the manager bound, wraps the
 * binder as a broker and immediately calls connectSdk. When the binding dies it unbinds and
 * rebinds up to a limit. These two paths lock the manager, so they never interleave with each
 * other, and both catch every Throwable so neither throws back into the framework; null-binding
 * and disconnect simply delegate.
 */
package com.google.android.play.deku;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.Objects;

final class LifecycleServiceConnection implements ServiceConnection {
    final DekuLifecycleManager lifecycleManager;

    LifecycleServiceConnection(DekuLifecycleManager dekuLifecycleManager) {
        Objects.requireNonNull(dekuLifecycleManager);
        this.lifecycleManager = dekuLifecycleManager;
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        DekuLifecycleManager manager = this.lifecycleManager;
        synchronized (manager) {
            try {
                manager.unbind();

                // Rebinds only while fewer than five attempts are recorded; the count itself is
                // kept by the manager.
                if (manager.getBindAttempts() < 5) {
                    manager.rebind();
                } else {
                    Log.w("DekuLifecycleManager", "Bind attempts exceeded, not rebinding.");
                    manager.getLogger().log("onBindingDiedBindAttemptsExceeded", "Bind attempts exceeded.");
                }
            } catch (Throwable th) {
                Log.w("DekuLifecycleManager", "onBindingDied failed.", th);
                manager.getLogger().logError("onBindingDiedFailure", th);
            }
        }
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        this.lifecycleManager.unbind();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder iBinder) {
        DekuLifecycleManager manager = this.lifecycleManager;
        synchronized (manager) {
            try {
                manager.setBound(true);
                // setBound runs first, so the manager reads as bound even if the broker turns out
                // null or connectSdk then fails.
                manager.setBroker(BrokerServiceStub.asBrokerService(iBinder));

                // asBrokerService yields null only for a null binder; the success key is logged
                // only after connectSdk returns without throwing.
                if (manager.getBroker() != null) {
                    manager.getBroker().connectSdk(manager.getSdkController(), manager.getContext().getPackageName(), 11, Bundle.EMPTY);
                    manager.getLogger().log("getDekuServiceControllerSuccess", "Success");
                } else {
                    Log.w("DekuLifecycleManager", "Null service returned.");
                    manager.getLogger().log("onServiceConnectedNullService", "Null service returned.");
                }
            } catch (Throwable th) {
                Log.w("DekuLifecycleManager", "onServiceConnected failed.", th);
                manager.getLogger().logError("onServiceConnectedFailure", th);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.lifecycleManager.handleDisconnect();
    }
}
