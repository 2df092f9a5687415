/*
 * Converts an incoming broker binder into a usable DekuBrokerService.
 */
package com.google.android.play.deku;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BrokerServiceStub extends BinderStubBase implements DekuBrokerService {
    /**
     * Returns null for a null binder, the local object when the binder lives in this process and
     * implements the interface, and otherwise a new BrokerServiceProxy that forwards calls over
     * IPC.
     */
    public static DekuBrokerService asBrokerService(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.deku.protocol.IDekuBrokerService");
        if (queryLocalInterface instanceof DekuBrokerService) {
            return (DekuBrokerService) queryLocalInterface;
        }
        return new BrokerServiceProxy(iBinder);
    }

    protected BrokerServiceStub() {
        super(null);
    }
}
