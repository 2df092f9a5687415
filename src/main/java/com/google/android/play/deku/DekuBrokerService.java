/*
 * Broker contract: a single connectSdk call that hands the broker an SdkController, a package
 * name, an int and a bundle.
 */
package com.google.android.play.deku;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface DekuBrokerService extends IInterface {
    void connectSdk(SdkController sdkController, String packageName, int i, Bundle bundle) throws RemoteException;
}
