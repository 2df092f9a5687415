/*
 * Stores two experiment flags in a single-row SQLite table and exposes them as a one-row cursor.
 * The setters validate a value and write one column each through updateColumn, which updates row 1
 * or inserts it if absent. querySidekickInfo reads both values through getColumn and maps them
 * onto the requested column names. Every failure is logged and swallowed: reads fall back to 0 and
 * the query returns null, so callers never see an exception.
 */
package com.google.android.play.deku;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Arrays;

public final class SidekickExperimentDbHelper extends SQLiteOpenHelper {
    public SidekickExperimentDbHelper(Context context) {
        super(context, "sidekick_experiment_info.db", null, 1);
    }

    /**
     * Writes one column of row 1 inside a transaction. If the update touches no row, the values
     * are inserted instead; on an empty table SQLite gives the new row _id 1 and the other column
     * its default 0, so later updates find it.
     */
    private final void updateColumn(String column, int value) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(column, value);
            writableDatabase.beginTransaction();
            try {
                boolean rowUpdated = writableDatabase.update("experiment_info", contentValues, "_id = ?", new String[]{"1"}) != 0;
                if (!rowUpdated) {
                    writableDatabase.insert("experiment_info", null, contentValues);
                }
                // Marking success before endTransaction commits the write; on the error path
                // endTransaction runs without it, so the write rolls back.
                writableDatabase.setTransactionSuccessful();
                Log.i("SidekickExperimentInfoManager", "Updated table successfully, column: " + column + " to " + value);
            } catch (Throwable th) {
                try {
                    Log.e("SidekickExperimentInfoManager", "Failed during transaction, column: " + column, th);
                } finally {
                    writableDatabase.endTransaction();
                }
                return;
            }
            writableDatabase.endTransaction();
        } catch (Throwable th2) {
            Log.e("SidekickExperimentInfoManager", "Failed to update column: " + column, th2);
        }
    }

    /**
     * Reads one integer column of row 1 and returns 0 when the row is missing, the cursor is null
     * or anything throws, so an unwritten flag reads like the column default. The cursor is closed
     * on every path.
     */
    private final int getColumn(String column) {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = readableDatabase.query("experiment_info", new String[]{column}, "_id = ?", new String[]{"1"}, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return 0;
                }
                int value = cursor.getInt(0);
                cursor.close();
                return value;
            } catch (Throwable th) {
                try {
                    Log.e("SidekickExperimentInfoManager", "Failed to get column during query: " + column, th);
                    return 0;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Throwable th2) {
            Log.e("SidekickExperimentInfoManager", "Failed to get column: " + column, th2);
            return 0;
        }
    }

    public final void setTreatmentState(int state) {
        // Only 0, 1 and 2 are stored; any other value is logged and leaves the row unchanged.
        if (state == 1 || state == 2 || state == 0) {
            updateColumn("treatment_info", state);
            return;
        }
        Log.e("SidekickExperimentInfoManager", "Unknown experiment state: " + state);
    }

    public final void setSidekickRendered(boolean rendered) {
        // Stored as 1 or 0; a later read treats only exactly 1 as rendered.
        updateColumn("sidekick_rendered", !rendered ? 0 : 1);
    }

    public final Cursor querySidekickInfo(String[] projection) {
        String[] columns;
        int i;
        try {
            int treatmentState = getColumn("treatment_info");
            boolean rendered = true;
            if (getColumn("sidekick_rendered") != 1) {
                rendered = false;
            }
            // A null projection selects all three columns in a fixed order.
            if (projection == null) {
                columns = new String[]{"in_treatment", "in_control", "sidekick_rendered"};
            } else {
                columns = projection;
            }
            Log.i("SidekickExperimentInfoManager", "Sidekick query: " + Arrays.toString(columns));
            MatrixCursor matrixCursor = new MatrixCursor(columns);
            MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
            for (String column : columns) {
                // The hash narrows the match and equals confirms it, so only the three exact names
                // map to 0, 1 or 2, and anything else becomes -1.
                int hashCode = column.hashCode();
                if (hashCode == -1395776445) {
                    if (column.equals("in_control")) {
                        i = 1;
                    } else {
                        i = -1;
                    }
                } else if (hashCode == -979626530) {
                    if (column.equals("in_treatment")) {
                        i = 0;
                    } else {
                        i = -1;
                    }
                } else if (hashCode != 1728261783) {
                    i = -1;
                } else {
                    if (column.equals("sidekick_rendered")) {
                        i = 2;
                    } else {
                        i = -1;
                    }
                }
                boolean z2 = false;
                // Example: with treatment_info 2 and sidekick_rendered 1, the default projection
                // yields the row 0, 1, 1; with treatment_info 0, both in_treatment and in_control
                // are 0.
                switch (i) {
                    case 0:
                        if (treatmentState == 1) {
                            z2 = true;
                        }
                        newRow.add(Integer.valueOf(z2 ? 1 : 0));
                        continue;
                    case 1:
                        if (treatmentState == 2) {
                            z2 = true;
                        }
                        newRow.add(Integer.valueOf(z2 ? 1 : 0));
                        continue;
                    case 2:
                        newRow.add(Integer.valueOf(rendered ? 1 : 0));
                        continue;
                    // An unknown column still gets a value, null, so the row keeps one entry per
                    // requested column.
                    default:
                        Log.w("SidekickExperimentInfoManager", "Unknown column: " + column);
                        newRow.add(null);
                        continue;
                }
            }
            return matrixCursor;
        } catch (Throwable th) {
            Log.e("SidekickExperimentInfoManager", "query failed.", th);
            return null;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // Both flags start at 0, matching what getColumn returns when no row exists.
            db.execSQL("CREATE TABLE experiment_info (_id INTEGER PRIMARY KEY, treatment_info INTEGER NOT NULL DEFAULT 0, sidekick_rendered INTEGER NOT NULL DEFAULT 0)");
        } catch (Throwable th) {
            Log.e("SidekickExperimentInfoManager", "Failed to create table", th);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Dropping the table discards the stored flags; the new table stays empty until a
            // setter inserts row 1.
            db.execSQL("DROP TABLE IF EXISTS experiment_info");
            onCreate(db);
        } catch (Throwable th) {
            Log.e("SidekickExperimentInfoManager", "Failed to upgrade table", th);
        }
    }
}
