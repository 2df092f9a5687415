/*
 * Operations the SDK can invoke on the remote service controller, each sent through
 * ServiceControllerProxy under its own transaction code with a trailing bundle. Every method
 * declares RemoteException because the call crosses a binder.
 */
package com.google.android.play.deku;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceController extends IInterface {
    void attachSdk(IBinder iBinder, Bundle bundle) throws RemoteException;

    /**
     * The callback binder is sent as given, between the name and the bundle.
     */
    void bindCallback(String name, IBinder callback, Bundle bundle) throws RemoteException;

    void logStatus(int i, String str, String str2, Bundle bundle) throws RemoteException;

    void postAction(String str, Bundle bundle) throws RemoteException;

    void postCommand(String str, Bundle bundle) throws RemoteException;

    void postEvent(String str, Bundle bundle) throws RemoteException;

    void requestData(String str, Bundle bundle) throws RemoteException;

    void sendRequest(String str, Bundle bundle) throws RemoteException;

    void updateViewport(Rect rect, int i, Bundle bundle) throws RemoteException;
}
