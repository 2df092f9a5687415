/*
 * Game-side SdkController for the tests. Each callback appends its name and arguments to calls in
 * arrival order, and attachServiceController also keeps the ServiceController so a test can call
 * back to the broker. Tests index calls by position, so calls.get(0) is the attach made on
 * connection.
 */
package com.google.android.play.deku;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's part: a controller that records each callback, with its arguments. */
class RecordingController extends SdkControllerStub {
    /**
     * One list per callback, the callback's name first; never cleared, so indexes count from the
     * connection.
     */
    final List<List<Object>> calls = new ArrayList<>();
    /**
     * Null until the broker attaches its controller while connecting.
     */
    ServiceController service;

    private void record(Object... call) {
        for (Object arg : call) {
            if (arg instanceof Bundle) {
                ((Bundle) arg).isEmpty(); // unparcels it, so that its values print
            }
        }
        // Arrays.asList keeps nulls and order, so a missing bundle is recorded as null and
        // compares equal to Arrays.asList expectations.
        calls.add(Arrays.asList(call));
    }

    @Override
    public void attachServiceController(ServiceController serviceController, Bundle bundle) {
        service = serviceController;
        record("attachServiceController", serviceController, bundle);
    }

    @Override
    public void onEvent(Bundle bundle) {
        record("onEvent", bundle);
    }

    @Override
    public void onStateChanged(int state, Bundle bundle) {
        record("onStateChanged", state, bundle);
    }

    @Override
    public void onStatus(int status, Bundle bundle) {
        record("onStatus", status, bundle);
    }

    @Override
    public void registerGameStateListener(GameStateListenerProxy listener, String str, Bundle bundle) {
        record("registerGameStateListener", listener, str, bundle);
    }

    @Override
    public void reportStatus(Bundle bundle) {
        record("reportStatus", bundle);
    }

    @Override
    public void setReady(boolean ready, Bundle bundle) {
        record("setReady", ready, bundle);
    }

    @Override
    public void unregisterGameStateListener(GameStateListenerProxy listener, String str, Bundle bundle) {
        record("unregisterGameStateListener", listener, str, bundle);
    }
}
