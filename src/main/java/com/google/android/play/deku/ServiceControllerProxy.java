package com.google.android.play.deku;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the service controller. Each method writes its arguments in order and sends one
 * transaction. Codes are: 1 attachSdk, 2 logStatus, 3 postAction, 4 postEvent, 5 bindCallback, 6
 * sendRequest, 7 requestData, 8 postCommand, 9 updateViewport. Changing a code or a write order
 * breaks the receiving side.
 */
public final class ServiceControllerProxy extends RemoteBinderProxy implements ServiceController {
    ServiceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.deku.protocol.IDekuServiceController");
    }

    @Override
    public final void postEvent(String str, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(4, obtainParcel);
    }

    @Override
    public final void postAction(String str, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(3, obtainParcel);
    }

    @Override
    public final void postCommand(String str, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(8, obtainParcel);
    }

    @Override
    public final void requestData(String str, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(7, obtainParcel);
    }

    @Override
    public final void attachSdk(IBinder iBinder, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeStrongBinder(iBinder);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(1, obtainParcel);
    }

    @Override
    public final void updateViewport(Rect rect, int i, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The Rect goes first, then the int, then the bundle.
        ParcelUtils.writeParcelable(obtainParcel, rect);
        obtainParcel.writeInt(i);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(9, obtainParcel);
    }

    @Override
    public final void bindCallback(String str, IBinder iBinder, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        // The callback binder goes between the name and the bundle. The receiver must read it at
        // that position.
        obtainParcel.writeStrongBinder(iBinder);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(5, obtainParcel);
    }

    @Override
    public final void sendRequest(String str, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(6, obtainParcel);
    }

    @Override
    public final void logStatus(int i, String str, String str2, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ParcelUtils.writeParcelable(obtainParcel, bundle);
        transact(2, obtainParcel);
    }
}
