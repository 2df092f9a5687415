/*
 * Marshals the broker's connectSdk call into a parcel and sends it over the wrapped binder,
 * labelled with the broker interface descriptor.
 */
package com.google.android.play.deku;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BrokerServiceProxy extends RemoteBinderProxy implements DekuBrokerService {
    BrokerServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.deku.protocol.IDekuBrokerService");
    }

    @Override
    public final void connectSdk(SdkController sdkController, String packageName, int i, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        // Fields go in the order the receiver reads them: controller binder, package name, the
        // int, then the bundle.
        if (sdkController != null) {
            data.writeStrongBinder((IBinder) sdkController);
        } else {
            data.writeStrongBinder(null);
        }
        data.writeString(packageName);
        data.writeInt(i);
        ParcelUtils.writeParcelable(data, bundle);
        transact(1, data);
    }
}
