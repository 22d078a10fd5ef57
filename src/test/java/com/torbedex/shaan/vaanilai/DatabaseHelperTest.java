/*
 * Runs DatabaseHelper under Robolectric against a real SQLite file named weather.db and checks
 * what its methods write and read back. Each test calls open before inserting or querying, except
 * the checkForTables test. Rows go in through the insert helpers and are checked through the
 * helper's query methods, which return cursors. The deletion test also checks that ids start again
 * at 1 afterwards. The asserted ids of 1 assume every test begins with an empty database.
 */
package com.torbedex.shaan.vaanilai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHelper helper = new DatabaseHelper(context);

    /**
     * Fills each of the sixteen columns with the day plus a column suffix, so any value read back
     * shows both its day and its source column. Returns the row id that inserdata reports.
     */
    private long insertDay(String day) {
        return helper.inserdata(day, day + " max", day + " min", day + " fmax", day + " fmin", day + " sky",
                day + " hpa", day + " hum", day + " id", day + " morn", day + " eve", day + " night",
                day + " fmorn", day + " feve", day + " fnight", day + " wind");
    }

    /**
     * Copies every column of the cursor's current row as a string, so the caller must move the
     * cursor onto a row first.
     */
    private static String[] row(Cursor cursor) {
        String[] values = new String[cursor.getColumnCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = cursor.getString(i);
        }
        return values;
    }

    /**
     * Fails unless the cursor holds exactly one row, then returns that row's first column.
     */
    private static String only(Cursor cursor) {
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    @Test
    public void openCreatesWeatherDbVersion2AndCloseClosesIt() {
        helper.open();
        assertTrue(context.getDatabasePath("weather.db").exists());
        // Version 2 and exactly two matching entries in sqlite_master mean both tables were
        // created on the first open.
        assertEquals(2, helper.database.getVersion());
        assertEquals(2, DatabaseUtils.longForQuery(helper.database,
                "SELECT COUNT(*) FROM sqlite_master WHERE name IN ('weather_table', 'location_table')", null));
        helper.close();
        assertFalse(helper.database.isOpen());
    }

    @Test
    public void openDropsAndRecreatesVersion1Tables() {
        // The databases directory may not exist yet because the helper has never opened the file,
        // and opening a file in a missing directory fails.
        context.getDatabasePath("weather.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("weather.db"), null);
        old.execSQL("CREATE TABLE weather_table (_id INTEGER PRIMARY KEY, day TEXT)");
        old.execSQL("INSERT INTO weather_table (day) VALUES ('old')");
        old.setVersion(1);
        old.close();

        helper.open();
        assertEquals(2, helper.database.getVersion());
        // The version-1 table held an 'old' row, yet Mon gets id 1 and the count is 1, which shows
        // the upgrade dropped that table rather than keeping its rows.
        assertEquals(1, insertDay("Mon"));
        assertEquals(1, helper.getweatherdata().getCount());
    }

    @Test
    public void weatherDataListsDaysInMetricAndImperial() {
        helper.open();
        assertEquals(1, insertDay("Mon"));
        assertEquals(2, insertDay("Tue"));

        Cursor metric = helper.getweatherdata();
        assertEquals(2, metric.getCount());
        assertArrayEquals(new String[] {"_id", "day", "max_temp", "min_temp", "descripton", "weather_id"},
                metric.getColumnNames());
        assertArrayEquals(new String[] {"1", "Mon", "Mon max", "Mon min", "Mon sky", "Mon id"}, row(metric));
        metric.moveToNext();
        assertArrayEquals(new String[] {"2", "Tue", "Tue max", "Tue min", "Tue sky", "Tue id"}, row(metric));

        // The imperial query returns the same ids, days, description and id columns as the metric
        // one, but takes fmax and fmin in place of max and min.
        Cursor imperial = helper.getweatherdatatwo();
        assertEquals(2, imperial.getCount());
        assertArrayEquals(new String[] {"1", "Mon", "Mon fmax", "Mon fmin", "Mon sky", "Mon id"}, row(imperial));
        imperial.moveToNext();
        assertArrayEquals(new String[] {"2", "Tue", "Tue fmax", "Tue fmin", "Tue sky", "Tue id"}, row(imperial));
    }

    @Test
    public void singleRowIsTheFirstDaysDetail() {
        helper.open();
        insertDay("Mon");
        insertDay("Tue");

        // Two days are stored, yet only Mon's row comes back, with nine columns in the asserted
        // order.
        Cursor metric = helper.getsinglerow();
        assertEquals(1, metric.getCount());
        metric.moveToFirst();
        assertArrayEquals(new String[] {"Mon sky", "Mon max", "Mon morn", "Mon eve", "Mon night", "Mon hpa",
                "Mon hum", "Mon wind", "Mon id"}, row(metric));

        Cursor imperial = helper.getsinglerowImperial();
        assertEquals(1, imperial.getCount());
        imperial.moveToFirst();
        assertArrayEquals(new String[] {"Mon sky", "Mon fmax", "Mon fmorn", "Mon feve", "Mon fnight", "Mon hpa",
                "Mon hum", "Mon wind", "Mon id"}, row(imperial));
    }

    @Test
    public void locationAndTimeZoneRowsAreReadBack() {
        helper.open();
        assertEquals(1, helper.insertlocation("Chennai", "80.27", "13.08"));
        // The timezone insert returns id 2 after the location's id 1, so its id follows the
        // location row's id.
        assertEquals(2, helper.insertTimezone("Asia/Kolkata"));

        assertEquals("Chennai", only(helper.getlocationname()));
        // insertlocation takes longitude before latitude, so "13.08", its third argument, is read
        // back as the latitude.
        assertEquals("13.08", only(helper.getGeolocation_latitude()));
        assertEquals("80.27", only(helper.getGeolocation_longitude()));
        assertEquals("Asia/Kolkata", only(helper.getTimeZone_Zone()));
    }

    @Test
    public void checkForTablesTellsWhetherADayIsStored() {
        // Called before open or any insert, it must report no stored day.
        assertFalse(helper.checkForTables());
        insertDay("Mon");
        assertTrue(helper.checkForTables());
    }

    @Test
    public void deletesEmptyTheTablesAndRowsStartAgainAtOne() {
        helper.open();
        insertDay("Mon");
        insertDay("Tue");
        helper.insertlocation("Chennai", "80.27", "13.08");
        helper.deleteall();
        helper.deletelocation();

        // The helper is opened again before reading back, after both deletes.
        helper.open();
        assertEquals(0, helper.getweatherdata().getCount());
        assertEquals(0, helper.getlocationname().getCount());
        // Wed gets id 1 although Mon and Tue used 1 and 2, so the deletes also reset the id
        // sequence.
        assertEquals(1, insertDay("Wed"));
        assertEquals("Wed sky", only(helper.getsinglerow()));
        assertEquals(1, helper.insertlocation("Madurai", "78.12", "9.93"));
        assertEquals("Madurai", only(helper.getlocationname()));
    }

    @Test
    public void getDataGivesRowsOrNullAndAMessage() {
        helper.open();
        insertDay("Mon");
        insertDay("Tue");

        ArrayList<Cursor> rows = helper.getData("SELECT day FROM weather_table");
        assertEquals(2, rows.get(0).getCount());
        // Read without moveToFirst, so getData must hand back its result cursor already on the
        // first row.
        assertEquals("Mon", rows.get(0).getString(0));
        assertEquals("Success", only(rows.get(1)));
        assertEquals("mesage", rows.get(1).getColumnName(0));

        ArrayList<Cursor> none = helper.getData("SELECT day FROM weather_table WHERE day = 'Sun'");
        // A query with no matching rows yields null in slot 0, not an empty cursor, but it still
        // reports "Success".
        assertNull(none.get(0));
        assertEquals("Success", only(none.get(1)));

        ArrayList<Cursor> bad = helper.getData("SELECT nothing FROM no_table");
        assertNull(bad.get(0));
        String message = only(bad.get(1));
        assertNotEquals("Success", message);
        // Passing the message as the assertion text shows the real SQLite error if it fails to
        // mention no_table.
        assertTrue(message, message.contains("no_table"));
    }
}
