package com.google.android.play.deku;

import android.content.Context;
import android.content.Intent;

/**
 * The library's start. The game creates it with its Context and its own SdkController, then calls
 * start(): the manager binds to the broker service, and its LifecycleServiceConnection registers
 * the controller there once the broker connects.
 */
public final class DekuLifecycleManager {
    /** The Intent that reaches the broker service in the broker's app. */
    public static final String BROKER_ACTION = "com.google.android.play.deku.protocol.BIND_BROKER";
    public static final String BROKER_PACKAGE = "com.google.android.play.deku.broker";

    private final Context context;
    private final SdkController sdkController;
    private final DekuLogger logger;
    private final LifecycleServiceConnection connection = new LifecycleServiceConnection(this);
    private DekuBrokerService broker;
    private boolean bound;
    private int bindAttempts;

    public DekuLifecycleManager(Context context, SdkController sdkController) {
        this.context = context;
        this.sdkController = sdkController;
        this.logger = new DekuLogger(context);
    }

    /** Binds to the broker service; each call counts as one bind attempt. */
    public synchronized void start() {
        bindAttempts++;
        Intent intent = new Intent(BROKER_ACTION).setPackage(BROKER_PACKAGE);
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    synchronized void rebind() {
        start();
    }

    /** Releases the binding, if there is one, and the broker with it. */
    synchronized void unbind() {
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
        broker = null;
    }

    /** The broker is gone until the system connects it again; the binding stays. */
    synchronized void handleDisconnect() {
        broker = null;
    }

    synchronized int getBindAttempts() {
        return bindAttempts;
    }

    DekuLogger getLogger() {
        return logger;
    }

    synchronized void setBound(boolean bound) {
        this.bound = bound;
    }

    synchronized DekuBrokerService getBroker() {
        return broker;
    }

    synchronized void setBroker(DekuBrokerService broker) {
        this.broker = broker;
    }

    SdkController getSdkController() {
        return sdkController;
    }

    Context getContext() {
        return context;
    }
}
