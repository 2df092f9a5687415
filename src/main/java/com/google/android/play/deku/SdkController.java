/*
 * Callbacks the remote service drives through SdkControllerStub, which decodes each incoming
 * transaction code into one of these methods; they declare no RemoteException because they run
 * locally.
 */
package com.google.android.play.deku;

import android.os.Bundle;
import android.os.IInterface;

public interface SdkController extends IInterface {
    void attachServiceController(ServiceController serviceController, Bundle bundle);

    void onEvent(Bundle bundle);

    void onStateChanged(int state, Bundle bundle);

    void onStatus(int status, Bundle bundle);

    void registerGameStateListener(GameStateListenerProxy gameStateListenerProxy, String str, Bundle bundle);

    void reportStatus(Bundle bundle);

    void setReady(boolean ready, Bundle bundle);

    void unregisterGameStateListener(GameStateListenerProxy gameStateListenerProxy, String str, Bundle bundle);
}
