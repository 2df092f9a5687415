/*
 * Tests the manager's binding life cycle and the binder calls both ways between the game's
 * RecordingController and a BrokerStandIn. Before each test, Robolectric is told to answer the
 * broker Intent with the BrokerStandIn, the manager starts, and the main looper is idled. Every
 * test therefore begins with connectSdk received and the service controller attached. Tests then
 * drive the ServiceConnection Robolectric recorded, or call the controller through callSdk or raw
 * transactions, and check the logger's preferences.
 */
package com.google.android.play.deku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import broker.BrokerStandIn;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game starts the manager with the stand-in from stubs/ as the broker. */
@RunWith(RobolectricTestRunner.class)
public class DekuLifecycleManagerTest {
    /**
     * The component Robolectric reports for the broker binding; the tests pass it back into the
     * connection callbacks.
     */
    private static final ComponentName BROKER = new ComponentName(DekuLifecycleManager.BROKER_PACKAGE, "BrokerService");
    /**
     * The token the SDK controller's receiving side enforces; raw transactions must write it
     * before any argument.
     */
    private static final String SDK = "com.google.android.play.deku.protocol.IDekuSdkController";

    private Application app;
    /**
     * JUnit builds a new instance per test method, so these records never carry over between
     * tests.
     */
    private final BrokerStandIn broker = new BrokerStandIn();
    private final RecordingController game = new RecordingController();
    private DekuLifecycleManager manager;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(DekuLifecycleManager.BROKER_ACTION).setPackage(DekuLifecycleManager.BROKER_PACKAGE), BROKER, broker);
        manager = new DekuLifecycleManager(app, game);
        manager.start();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a value from the preferences file the tests expect DekuLogger to write, or null when
     * that key was never logged.
     */
    private String pref(String key) {
        return app.getSharedPreferences(app.getPackageName() + "_deku_logger", 0).getString(key, null);
    }

    /**
     * The manager's connection, the only one bound in setup; tests call its callbacks directly to
     * play the system's events.
     */
    private ServiceConnection connection() {
        return shadowOf(app).getBoundServiceConnections().get(0);
    }

    @Test
    public void startRegistersControllerWithBroker() throws Exception {
        // The first record is connectSdk as BrokerStandIn decodes it: code 1, controller, package
        // name, 11 and a bundle that must be non-null, since isEmpty is called on it.
        List<Object> connect = broker.received.get(0);
        assertEquals(Arrays.asList(1, game, app.getPackageName(), 11), connect.subList(0, 4));
        assertTrue(((Bundle) connect.get(4)).isEmpty());
        assertEquals("Success", pref("getDekuServiceControllerSuccess"));
        // The broker answered connectSdk with code 1, expected here as attachServiceController
        // holding a proxy, because BrokerStandIn's binders give null from queryLocalInterface.
        assertEquals("attachServiceController", game.calls.get(0).get(0));
        assertTrue(game.service instanceof ServiceControllerProxy);

        // A null bundle travels as the 0 marker and arrives as null, so the record ends in null.
        new BrokerServiceProxy(broker).connectSdk(game, "other", 3, null);
        assertEquals(Arrays.asList(1, game, "other", 3, null), broker.received.get(1));
    }

    @Test
    public void nullOrFailingBrokerIsLogged() {
        // Plays the system connecting with no binder; the test expects this case under its own log
        // key.
        connection().onServiceConnected(BROKER, null);
        assertEquals("Null service returned.", pref("onServiceConnectedNullService"));

        // Every transaction on this binder throws, so connectSdk fails and the exception's class
        // name is expected in the logged failure.
        connection().onServiceConnected(BROKER, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                throw new DeadObjectException();
            }
        });
        assertTrue(pref("onServiceConnectedFailure").contains("DeadObjectException"));
    }

    @Test
    public void bindingDiedRebindsUntilFiveAttempts() {
        ServiceConnection connection = connection();
        // start() in setup was attempt one; four deaths each rebind, giving five attempts and five
        // connectSdk records.
        for (int i = 0; i < 4; i++) {
            connection.onBindingDied(BROKER);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, broker.received.size());
        assertNull(pref("onBindingDiedBindAttemptsExceeded"));

        // A sixth death would exceed five attempts: no rebind, the binding released and the limit
        // logged.
        connection.onBindingDied(BROKER);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, broker.received.size());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertEquals("Bind attempts exceeded.", pref("onBindingDiedBindAttemptsExceeded"));
    }

    @Test
    public void nullBindingAndDisconnectRelease() {
        ServiceConnection connection = connection();
        // A disconnect is expected to drop only the broker reference; the binding stays until
        // onNullBinding unbinds it.
        connection.onServiceDisconnected(BROKER);
        assertNull(manager.getBroker());

        connection.onNullBinding(BROKER);
        assertEquals(Arrays.asList(connection), shadowOf(app).getUnboundServiceConnections());
    }

    @Test
    public void controllerReceivesBrokerCalls() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("event", "level_up");
        IBinder listener = new Binder();
        // calls.get(0) is attachServiceController, so these seven land at indexes 1 to 7: code 2
        // as onStatus, 3 with its bundle's values kept, 4 onEvent, 5 onStateChanged, 6 setReady, 7
        // and 8 register and unregister.
        broker.callSdk(2, 3, null);
        broker.callSdk(3, bundle);
        // Casting to Object passes one null argument instead of a null varargs array, so the form
        // length check sees one argument.
        broker.callSdk(4, (Object) null);
        broker.callSdk(5, 4, null);
        broker.callSdk(6, true, null);
        broker.callSdk(7, listener, "score", null);
        broker.callSdk(8, listener, "score", null);

        List<List<Object>> calls = game.calls;
        assertEquals(Arrays.asList("onStatus", 3, null), calls.get(1));
        assertEquals("level_up", ((Bundle) calls.get(2).get(1)).getString("event"));
        assertEquals(Arrays.asList("onEvent", null), calls.get(3));
        assertEquals(Arrays.asList("onStateChanged", 4, null), calls.get(4));
        assertEquals(Arrays.asList("setReady", true, null), calls.get(5));
        assertEquals("registerGameStateListener", calls.get(6).get(0));
        // Within one process the parcel gives back the same binder object, wrapped in a
        // GameStateListenerProxy.
        assertSame(listener, ((GameStateListenerProxy) calls.get(6).get(1)).asBinder());
        assertEquals(Arrays.asList("score", null), calls.get(6).subList(2, 4));
        assertEquals("unregisterGameStateListener", calls.get(7).get(0));
        assertSame(listener, ((GameStateListenerProxy) calls.get(7).get(1)).asBinder());
    }

    @Test
    public void controllerRefusesUnknownCodesAndMalformedCalls() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(SDK);
        // Code 9 is past the handled codes, so dispatch returns false, transact returns false and
        // nothing is recorded.
        assertFalse(game.transact(9, data, reply, 0));

        // setDataSize(0) empties both parcels, so each case starts from an empty data and reply.
        data.setDataSize(0);
        reply.setDataSize(0);
        data.writeInterfaceToken(SDK);
        // For code 6, 1 is the boolean and 0 the null bundle marker; the extra 42 stays unread,
        // and the test expects the resulting BadParcelableException back in the reply.
        data.writeInt(1);
        data.writeInt(0);
        data.writeInt(42);
        game.transact(6, data, reply, 0);
        assertThrows(BadParcelableException.class, reply::readException);

        data.setDataSize(0);
        reply.setDataSize(0);
        // A wrong token fails enforceInterface with SecurityException before any argument is read;
        // calls still holds only the attach.
        data.writeInterfaceToken("another.Interface");
        data.writeInt(1);
        data.writeInt(0);
        game.transact(6, data, reply, 0);
        assertThrows(SecurityException.class, reply::readException);
        assertEquals(1, game.calls.size());
    }

    @Test
    public void serviceControllerSendsCallsInOrder() throws Exception {
        // Each ServiceController method is expected to send its own code, 1 to 9 in this order,
        // with arguments in SERVICE_FORMS order.
        IBinder binder = new Binder();
        Bundle bundle = new Bundle();
        bundle.putInt("level", 3);
        ServiceController service = game.service;
        service.attachSdk(binder, null);
        service.logStatus(2, "tag", "message", null);
        service.postAction("action", null);
        service.postEvent("event", bundle);
        service.bindCallback("callback", binder, null);
        service.sendRequest("request", null);
        service.requestData("data", null);
        service.postCommand("command", null);
        service.updateViewport(new Rect(0, 0, 1280, 720), 2, null);

        List<List<Object>> received = broker.serviceController.received;
        assertEquals(Arrays.asList(1, binder, null), received.get(0));
        assertEquals(Arrays.asList(2, 2, "tag", "message", null), received.get(1));
        assertEquals(Arrays.asList(3, "action", null), received.get(2));
        assertEquals(Arrays.asList(4, "event"), received.get(3).subList(0, 2));
        assertEquals(3, ((Bundle) received.get(3).get(2)).getInt("level"));
        assertEquals(Arrays.asList(5, "callback", binder, null), received.get(4));
        assertEquals(Arrays.asList(6, "request", null), received.get(5));
        assertEquals(Arrays.asList(7, "data", null), received.get(6));
        assertEquals(Arrays.asList(8, "command", null), received.get(7));
        // Rect travels behind the same null marker as a bundle and compares by its edges, so a new
        // equal Rect matches.
        assertEquals(Arrays.asList(9, new Rect(0, 0, 1280, 720), 2, null), received.get(8));
    }

    @Test
    public void asBrokerServiceResolvesByProcess() {
        // Null gives null; a binder whose attached interface matches gives that same object;
        // BrokerStandIn, which attaches none, is wrapped in a BrokerServiceProxy over it.
        assertNull(BrokerServiceStub.asBrokerService(null));
        Binder local = new Binder();
        DekuBrokerService service = new DekuBrokerService() {
            @Override
            public void connectSdk(SdkController controller, String name, int i, Bundle bundle) {
            }

            @Override
            public IBinder asBinder() {
                return local;
            }
        };
        // attachInterface makes queryLocalInterface return service for this descriptor, the
        // same-process case.
        local.attachInterface(service, "com.google.android.play.deku.protocol.IDekuBrokerService");
        assertSame(service, BrokerServiceStub.asBrokerService(local));
        DekuBrokerService remote = BrokerServiceStub.asBrokerService(broker);
        assertTrue(remote instanceof BrokerServiceProxy);
        assertSame(broker, remote.asBinder());
    }
}
