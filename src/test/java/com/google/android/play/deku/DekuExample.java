/*
 * Runs the library end to end under Robolectric. A BrokerStandIn answers the broker Intent, the
 * manager binds to it, and the main looper is idled so the connection callback runs. The
 * connectSdk record is then printed. The broker calls three controller codes, and the game's
 * controller sends two calls back through the service controller it was given; each side's records
 * are printed. Last come the logger's preferences and two Sidekick queries.
 */
package com.google.android.play.deku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import broker.BrokerStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: plays the game that embeds the library, with the stand-in from stubs/ as the broker.
 * Run it with `mvn -B test -Dtest=DekuExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class DekuExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrokerStandIn broker = new BrokerStandIn();
        // Robolectric hands this binder to any bindService call whose Intent matches this action
        // and package, which is the Intent start() builds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(DekuLifecycleManager.BROKER_ACTION).setPackage(DekuLifecycleManager.BROKER_PACKAGE),
                new ComponentName(DekuLifecycleManager.BROKER_PACKAGE, "BrokerService"), broker);
        RecordingController game = new RecordingController();

        new DekuLifecycleManager(app, game).start();
        // The connection callback arrives on the main looper, so without idling the broker has no
        // connectSdk yet and game.service is still null.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Broker got connectSdk: " + broker.received);

        Bundle event = new Bundle();
        event.putString("event", "level_up");
        // Arguments follow SDK_FORMS in BrokerStandIn: code 6 takes a boolean and a bundle, code 4
        // a bundle, code 7 a binder, a string and a bundle.
        broker.callSdk(6, true, null);
        broker.callSdk(4, event);
        broker.callSdk(7, new Binder(), "score", Bundle.EMPTY);
        for (Object call : game.calls) {
            System.out.println("Game's controller got: " + call);
        }

        // game.service was set by attachServiceController during connection, so these go to the
        // broker's service controller binder as codes 4 and 9.
        game.service.postEvent("level_start", event);
        game.service.updateViewport(new Rect(0, 0, 1280, 720), 2, null);
        for (Object call : broker.serviceController.received) {
            System.out.println("Broker's service controller got: " + call);
        }

        System.out.println("Logger prefs: " + app.getSharedPreferences(app.getPackageName() + "_deku_logger", 0).getAll());

        SidekickExperimentDbHelper db = new SidekickExperimentDbHelper(app);
        db.setTreatmentState(1);
        db.setSidekickRendered(true);
        db.setTreatmentState(7);
        // Per the helper test, state 1 sets in_treatment and a later 7 leaves the row unchanged,
        // so this row should read 1, 0, 1.
        print("Sidekick info after states 1 then 7 (dropped) and rendered true, null projection: ", db.querySidekickInfo(null));
        // The helper test expects an unknown column to come back null, with the other columns in
        // projection order.
        print("Sidekick info, with an unknown column: ",
                db.querySidekickInfo(new String[] {"in_control", "unknown", "sidekick_rendered"}));
        db.close();
    }

    private static void print(String title, Cursor cursor) {
        // The cursor starts before its first row, and dumpCurrentRowToString reads the current
        // row.
        cursor.moveToFirst();
        System.out.println(title + DatabaseUtils.dumpCurrentRowToString(cursor));
        cursor.close();
    }
}
