/*
 * Binder wrapper for a game state listener; it adds no calls beyond the descriptor passed to its
 * base class.
 */
package com.google.android.play.deku;

import android.os.IBinder;
import android.os.IInterface;

public final class GameStateListenerProxy extends RemoteBinderProxy implements IInterface {
    GameStateListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.deku.protocol.IGameStateListener");
    }
}
