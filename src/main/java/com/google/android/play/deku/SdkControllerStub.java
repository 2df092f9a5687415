/*
 * Receiving side of the SDK controller protocol: dispatchTransaction reads the arguments for each
 * transaction code from the parcel and calls the matching abstract SdkController method, which a
 * subclass implements. Codes 1 to 8 map to attachServiceController, onStatus, reportStatus,
 * onEvent, onStateChanged, setReady, registerGameStateListener and unregisterGameStateListener.
 * Any other code returns false, reporting it unhandled.
 */
package com.google.android.play.deku;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class SdkControllerStub extends BinderStubBase implements SdkController {
    public SdkControllerStub() {
        super("com.google.android.play.deku.protocol.IDekuSdkController");
    }

    /**
     * Arguments must be read in exactly the order the sender wrote them; each case calls
     * checkDataPosition after its last read and before handing off to the implementation.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        ServiceController serviceController;
        switch (code) {
            case 1:
                // A null binder gives a null controller; a binder from this process that already
                // implements ServiceController is used directly, and any other binder is wrapped
                // in a ServiceControllerProxy so calls go back over IPC.
                IBinder readStrongBinder = data.readStrongBinder();
                if (readStrongBinder == null) {
                    serviceController = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.play.deku.protocol.IDekuServiceController");
                    if (queryLocalInterface instanceof ServiceController) {
                        serviceController = (ServiceController) queryLocalInterface;
                    } else {
                        serviceController = new ServiceControllerProxy(readStrongBinder);
                    }
                }
                Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkDataPosition(data);
                attachServiceController(serviceController, bundle);
                return true;
            case 2:
                int status = data.readInt();
                Bundle bundle2 = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkDataPosition(data);
                onStatus(status, bundle2);
                return true;
            case 3:
                Bundle bundle3 = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkDataPosition(data);
                reportStatus(bundle3);
                return true;
            case 4:
                Bundle bundle4 = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkDataPosition(data);
                onEvent(bundle4);
                return true;
            case 5:
                int state = data.readInt();
                Bundle bundle5 = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkDataPosition(data);
                onStateChanged(state, bundle5);
                return true;
            case 6:
                // The flag travels as an int and any non-zero value means true, so 2 reads as
                // ready just like 1.
                boolean ready = data.readInt() != 0;
                Bundle bundle6 = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkDataPosition(data);
                setReady(ready, bundle6);
                return true;
            case 7:
                // Same unwrapping as code 1 but with the game state listener descriptor; a null
                // binder leaves the listener null.
                IBinder readStrongBinder2 = data.readStrongBinder();
                GameStateListenerProxy gameStateListenerProxy = null;
                if (readStrongBinder2 != null) {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.play.deku.protocol.IGameStateListener");
                    // A local object is used only if it is itself a GameStateListenerProxy;
                    // otherwise a fresh proxy wraps the binder.
                    if (queryLocalInterface2 instanceof GameStateListenerProxy) {
                        gameStateListenerProxy = (GameStateListenerProxy) queryLocalInterface2;
                    } else {
                        gameStateListenerProxy = new GameStateListenerProxy(readStrongBinder2);
                    }
                }
                String readString = data.readString();
                Bundle bundle7 = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkDataPosition(data);
                registerGameStateListener(gameStateListenerProxy, readString, bundle7);
                return true;
            case 8:
                // Code 8 reads the same layout as code 7 (listener binder, string, bundle) but
                // routes to unregisterGameStateListener.
                IBinder readStrongBinder3 = data.readStrongBinder();
                GameStateListenerProxy gameStateListenerProxy2 = null;
                if (readStrongBinder3 != null) {
                    IInterface queryLocalInterface3 = readStrongBinder3.queryLocalInterface("com.google.android.play.deku.protocol.IGameStateListener");
                    if (queryLocalInterface3 instanceof GameStateListenerProxy) {
                        gameStateListenerProxy2 = (GameStateListenerProxy) queryLocalInterface3;
                    } else {
                        gameStateListenerProxy2 = new GameStateListenerProxy(readStrongBinder3);
                    }
                }
                String readString2 = data.readString();
                Bundle bundle8 = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkDataPosition(data);
                unregisterGameStateListener(gameStateListenerProxy2, readString2, bundle8);
                return true;
            // Unknown codes are not consumed; returning false reports the transaction as
            // unhandled.
            default:
                return false;
        }
    }
}
