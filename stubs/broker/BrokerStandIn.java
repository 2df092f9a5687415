/*
 * Stand-in for the broker service, which lives in another app that these machines lack. It is
 * compiled with the tests: the example and the tests hand it to Robolectric for the broker's Intent.
 * It decodes connectSdk as the broker would, attaches a service controller binder of its own to the
 * SDK controller that it got, makes the SDK's other calls on request, and keeps every call that
 * reaches it, decoded, so that a caller can see what arrived. Each of its binders answers
 * queryLocalInterface with null, as one from another process would.
 */
package broker;

import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class BrokerStandIn extends Binder {
    private static final String SDK = "com.google.android.play.deku.protocol.IDekuSdkController";
    // The argument forms by call code: B binder, I int, Z boolean as int, S string, P bundle and
    // R rect (both behind a null marker).
    private static final String[] BROKER_FORMS = {null, "BSIP"};
    private static final String[] SERVICE_FORMS = {null, "BP", "ISSP", "SP", "SP", "SBP", "SP", "SP", "SP", "RIP"};
    private static final String[] SDK_FORMS = {null, "BP", "IP", "P", "P", "IP", "ZP", "BSP", "BSP"};

    private final String descriptor;
    private final String[] forms;
    /** The calls that reached this binder, decoded: each its code, then its arguments. */
    public final List<List<Object>> received = new ArrayList<>();
    /** The service controller binder that connectSdk attaches; null on that binder itself. */
    public final BrokerStandIn serviceController;
    private IBinder sdk;

    public BrokerStandIn() {
        this("com.google.android.play.deku.protocol.IDekuBrokerService", BROKER_FORMS,
                new BrokerStandIn("com.google.android.play.deku.protocol.IDekuServiceController", SERVICE_FORMS, null));
    }

    private BrokerStandIn(String descriptor, String[] forms, BrokerStandIn serviceController) {
        this.descriptor = descriptor;
        this.forms = forms;
        this.serviceController = serviceController;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code >= forms.length) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(descriptor);
        List<Object> call = new ArrayList<>();
        call.add(code);
        for (char form : forms[code].toCharArray()) {
            call.add(read(data, form));
        }
        if (data.dataAvail() > 0) {
            throw new IllegalStateException("Call " + code + " left " + data.dataAvail() + " bytes unread");
        }
        received.add(call);
        if (serviceController != null) {
            // connectSdk: the broker answers by attaching its service controller to the SDK.
            sdk = (IBinder) call.get(1);
            callSdk(1, serviceController, null);
        }
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    /** Makes call code (1 to 8) on the SDK controller that connectSdk brought, with args in its order. */
    public void callSdk(int code, Object... args) throws RemoteException {
        String form = SDK_FORMS[code];
        if (args.length != form.length()) {
            throw new IllegalArgumentException("Call " + code + " takes " + form);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SDK);
            for (int i = 0; i < args.length; i++) {
                write(data, form.charAt(i), args[i]);
            }
            sdk.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    private static Object read(Parcel data, char form) {
        switch (form) {
            case 'B':
                return data.readStrongBinder();
            case 'I':
                return data.readInt();
            case 'S':
                return data.readString();
            case 'R':
                return data.readInt() == 0 ? null : Rect.CREATOR.createFromParcel(data);
            default:
                if (data.readInt() == 0) {
                    return null;
                }
                Bundle bundle = Bundle.CREATOR.createFromParcel(data);
                bundle.isEmpty(); // unparcels it, so that its values print
                return bundle;
        }
    }

    private static void write(Parcel data, char form, Object arg) {
        switch (form) {
            case 'B':
                data.writeStrongBinder((IBinder) arg);
                break;
            case 'I':
                data.writeInt((Integer) arg);
                break;
            case 'Z':
                data.writeInt((Boolean) arg ? 1 : 0);
                break;
            case 'S':
                data.writeString((String) arg);
                break;
            default:
                if (arg == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    ((Bundle) arg).writeToParcel(data, 0);
                }
        }
    }
}
