/*
 * Tests SidekickExperimentDbHelper on a fresh helper per test, opened before and closed after.
 * Each check reads the first row of querySidekickInfo into ints, with -1 for SQL null, and
 * compares it with the expected in_treatment, in_control and sidekick_rendered values.
 */
package com.google.android.play.deku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The experiment state in sidekick_experiment_info.db. */
@RunWith(RobolectricTestRunner.class)
public class SidekickExperimentDbHelperTest {
    private SidekickExperimentDbHelper db;

    @Before
    public void open() {
        db = new SidekickExperimentDbHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Columns come back in projection order, or for a null projection all three in the order
     * asserted below.
     */
    private int[] row(String... projection) {
        Cursor cursor = db.querySidekickInfo(projection);
        assertTrue(cursor.moveToFirst());
        int[] row = new int[cursor.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            // getInt cannot be relied on to tell null from 0, so nulls are recorded as -1.
            row[i] = cursor.isNull(i) ? -1 : cursor.getInt(i);
        }
        cursor.close();
        return row;
    }

    @Test
    public void storesStateAndRenderedFlag() {
        // A new database reads all zeros; the cast passes one null projection rather than an empty
        // varargs array.
        assertArrayEquals(new int[] {0, 0, 0}, row((String[]) null));
        db.setTreatmentState(1);
        db.setSidekickRendered(true);
        Cursor cursor = db.querySidekickInfo(null);
        assertArrayEquals(new String[] {"in_treatment", "in_control", "sidekick_rendered"}, cursor.getColumnNames());
        cursor.close();
        assertArrayEquals(new int[] {1, 0, 1}, row((String[]) null));

        // State 2 sets in_control and clears in_treatment, the later 7 changes neither, and
        // rendered false stores 0: row 0, 1, 0.
        db.setTreatmentState(2);
        db.setTreatmentState(7);
        db.setSidekickRendered(false);
        assertArrayEquals(new int[] {0, 1, 0}, row((String[]) null));
    }

    @Test
    public void unknownColumnGetsNoValue() {
        db.setTreatmentState(2);
        db.setSidekickRendered(true);
        // The unknown column yields null, read as -1, while the known columns keep their values.
        assertArrayEquals(new int[] {-1, 1, 1}, row("unknown", "in_control", "sidekick_rendered"));
    }
}
