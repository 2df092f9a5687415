/*
 * Client proxy for the service controller: each method packs its arguments into a parcel from
 * obtainParcel and passes it to transact with a fixed code. The codes are attachSdk 1, logStatus
 * 2, postAction 3, postEvent 4, bindCallback 5, sendRequest 6, requestData 7, postCommand 8 and
 * updateViewport 9, so they do not follow the order of the methods here. Changing a code or the
 * order of writes breaks agreement with the receiver.
 */
package com.google.android.play.deku;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceControllerProxy extends RemoteBinderProxy implements ServiceController {
    ServiceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.deku.protocol.IDekuServiceController");
    }

    /**
     * The string-plus-bundle calls share this layout and differ only in their code; swapping two
     * codes would route each call to a different remote method.
     */
    @Override
    public final void postEvent(String str, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(str);
        ParcelUtils.writeParcelable(data, bundle);
        transact(4, data);
    }

    @Override
    public final void postAction(String str, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(str);
        ParcelUtils.writeParcelable(data, bundle);
        transact(3, data);
    }

    @Override
    public final void postCommand(String str, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(str);
        ParcelUtils.writeParcelable(data, bundle);
        transact(8, data);
    }

    @Override
    public final void requestData(String str, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(str);
        ParcelUtils.writeParcelable(data, bundle);
        transact(7, data);
    }

    @Override
    public final void attachSdk(IBinder iBinder, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        // The binder is written as given, null included, with no interface check.
        data.writeStrongBinder(iBinder);
        ParcelUtils.writeParcelable(data, bundle);
        transact(1, data);
    }

    @Override
    public final void updateViewport(Rect rect, int i, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        // The Rect is written with the same helper as the bundle and comes before the int.
        ParcelUtils.writeParcelable(data, rect);
        data.writeInt(i);
        ParcelUtils.writeParcelable(data, bundle);
        transact(9, data);
    }

    @Override
    public final void bindCallback(String name, IBinder callback, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(name);
        // Here the name comes before the callback binder, the reverse of attachSdk, which writes
        // the binder first.
        data.writeStrongBinder(callback);
        ParcelUtils.writeParcelable(data, bundle);
        transact(5, data);
    }

    @Override
    public final void sendRequest(String str, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(str);
        ParcelUtils.writeParcelable(data, bundle);
        transact(6, data);
    }

    @Override
    public final void logStatus(int i, String str, String str2, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        // The int precedes both strings, so the receiver must read int, string, string, then
        // bundle.
        data.writeInt(i);
        data.writeString(str);
        data.writeString(str2);
        ParcelUtils.writeParcelable(data, bundle);
        transact(2, data);
    }
}
