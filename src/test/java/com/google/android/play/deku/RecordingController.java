package com.google.android.play.deku;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's part: a controller that records each callback, with its arguments. */
class RecordingController extends SdkControllerStub {
    final List<List<Object>> calls = new ArrayList<>();
    ServiceController service;

    private void record(Object... call) {
        for (Object arg : call) {
            if (arg instanceof Bundle) {
                ((Bundle) arg).isEmpty(); // unparcels it, so that its values print
            }
        }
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
    public void onStateChanged(int i, Bundle bundle) {
        record("onStateChanged", i, bundle);
    }

    @Override
    public void onStatus(int i, Bundle bundle) {
        record("onStatus", i, bundle);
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
    public void setReady(boolean z, Bundle bundle) {
        record("setReady", z, bundle);
    }

    @Override
    public void unregisterGameStateListener(GameStateListenerProxy listener, String str, Bundle bundle) {
        record("unregisterGameStateListener", listener, str, bundle);
    }
}
