/*
 * Stores a cached weather forecast and the user's location in a local SQLite database and reads
 * them back as cursors. The inner SQLiteOpenHelper creates weather_table and location_table, and
 * drops and recreates both when the schema version changes. Callers run open() to build the helper
 * and put a writable handle in the shared database field before any insert or get method, then
 * close() afterwards. deleteall, deletelocation, checkForTables and getData open the handle
 * themselves. The single-row readers expect the first forecast row and the place to be _id 1 and
 * the timezone to be _id 2.
 */
package com.torbedex.shaan.vaanilai;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper {
    /**
     * Writable handle set by open() and used by every insert and query; it is null until open()
     * runs and unusable after close().
     */
    SQLiteDatabase database;
    Databasecontract databasecontract;
    Context mcontext;
    /**
     * Fixed _id values the readers filter on: row 1 holds the first forecast and the place, row 2
     * the timezone.
     */
    final int ROW_ID=1;
    final int ROW2=2;
    public DatabaseHelper(Context context){
        this.mcontext = context;
        
    }

    /**
     * Owns the schema; the column-name constants here are what the outer class uses to build
     * ContentValues and projections.
     */
    public class Databasecontract extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "weather.db";
        private static final int DATABASE_VERSION = 2;
        protected static final String TABLE_NAME = "weather_table";
        protected static final String ID = "_id";
        protected static final String DAY = "day";
        protected static final String MAX_TEMP = "max_temp";
        protected static final String MIN_TEMP = "min_temp";
        protected static final String IMPERIAL_MAX_TEMP = "imperial_max";
        protected static final String IMPERIAL_MIN_TEMP = "imperial_min";
        protected static final String MOR_METRIC="morn_metric";
        protected static final String EVE_METRIC ="eve_metric";
        protected static final String NIGHT_METRIC ="night_metric";
        protected static final String MOR_IMPERIAL ="morn_imperial";
        protected static final String EVE_IMPERIAL = "eve_imperial";
        protected static final String NIGHT_IMPERIAL ="night_imperial";
        protected static final String DESCRIPTION = "descripton";
        protected static final String PRESSURE ="pressure";
        protected static final String HUMIDITY = "humidity";
        protected static final String WEATHER_ID = "weather_id";
        private final String DROP_TABLE = "DROP TABLE IF EXISTS weather_table";
        /**
         * Column names in this text must match the constants exactly, including descripton and
         * wind_speed, or inserts and queries that use the constants will name a column that does
         * not exist.
         */
        private final String QUERY = "CREATE TABLE weather_table (_id INTEGER PRIMARY KEY, day TEXT, max_temp TEXT, min_temp TEXT, imperial_max TEXT, imperial_min TEXT, descripton TEXT, pressure TEXT, humidity TEXT, morn_metric TEXT, morn_imperial TEXT, eve_metric TEXT, eve_imperial TEXT, night_metric TEXT, night_imperial TEXT, wind_speed TEXT,weather_id TEXT );";

        protected static final String LOCATION_TABLE = "location_table";
        protected static final String TIMEZONE ="timezone";
        protected static final String LOCATION_ID = "_id";
        protected static final String LOCATION = "location";
        protected static final String LATITUDE = "latitude";
        protected static final String LONGITUDE = "longitude";
        private final String DROP_TABLE_TWO = "DROP TABLE IF EXISTS location_table";
        private final String LOCATION_QUERY ="CREATE TABLE location_table (_id INTEGER PRIMARY KEY, location TEXT, longitude TEXT, latitude TEXT,timezone TEXT );";

        protected static final String WIND = "wind_speed";
        Context context;
        public Databasecontract(Context context) {
            // Passing DATABASE_VERSION makes the framework call onCreate on the first open and
            // onUpgrade when the stored version is lower.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables are created in one step, and an SQLException is only logged, so a
            // failure leaves later calls running against missing tables.
            try {
                db.execSQL( QUERY);
                db.execSQL(LOCATION_QUERY);
            } catch (SQLException e) {
                Log.e("SQL ", "QUERY Exception--" + e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards all cached forecast and location rows and then rebuilds
            // the empty schema through onCreate.
            try {
                    db.execSQL(DROP_TABLE);
                    db.execSQL(DROP_TABLE_TWO);
                    onCreate(db);
                } catch (SQLException e) {
                    Log.e("SQL", "Drop Table Exception--" + e);
                }
        }
    }

    /**
     * Builds a fresh helper on each call and returns this, so calls can chain as in
     * helper.open().getsinglerow(); getWritableDatabase is what triggers onCreate or onUpgrade.
     */
    public DatabaseHelper open() throws SQLException {
        databasecontract = new Databasecontract(mcontext);
        database = databasecontract.getWritableDatabase();
        return this;
    }

    /**
     * Closes only the handle; open() must run again before any further insert or query.
     */
    public void close() {
        database.close();
    }

    /**
     * Inserts one forecast row with every value stored as text. SQLite assigns _id, so on an
     * emptied table the first call gets _id 1, the row the single-row readers return. Returns the
     * new row id, or -1 if the insert fails.
     */
    public long inserdata(String day,String Maxtemp,String Mintemp,String Imperial_max,String Imperial_min,String description
            ,String pressure,String humidity,String weatherId,String metricformat_morn,String metricformat_eve,String metricformat_night,
                                String imperial_morn,String imperial_eve,String imperial_night,String DB_wind){

        ContentValues initialvalues = new ContentValues();
        initialvalues.put(databasecontract.DAY,day);
        initialvalues.put(databasecontract.MAX_TEMP,Maxtemp);
        initialvalues.put(databasecontract.MIN_TEMP,Mintemp);
        initialvalues.put(databasecontract.IMPERIAL_MAX_TEMP,Imperial_max);
        initialvalues.put(databasecontract.IMPERIAL_MIN_TEMP,Imperial_min);
        initialvalues.put(databasecontract.DESCRIPTION ,description);
        initialvalues.put(databasecontract.PRESSURE,pressure);
        initialvalues.put(databasecontract.HUMIDITY,humidity);
        initialvalues.put(databasecontract.WEATHER_ID,weatherId);
        initialvalues.put(databasecontract.MOR_METRIC,metricformat_morn);
        initialvalues.put(databasecontract.EVE_METRIC,metricformat_eve);
        initialvalues.put(databasecontract.NIGHT_METRIC,metricformat_night);
        initialvalues.put(databasecontract.MOR_IMPERIAL,imperial_morn);
        initialvalues.put(databasecontract.EVE_IMPERIAL,imperial_eve);
        initialvalues.put(databasecontract.NIGHT_IMPERIAL,imperial_night);
        initialvalues.put(databasecontract.WIND,DB_wind);
        return database.insert(databasecontract.TABLE_NAME,null,initialvalues);
    }

    /**
     * Writes the place and coordinates with a null timezone; on an emptied table this becomes _id
     * 1, the row getlocationname and the coordinate readers select.
     */
    public long insertlocation(String location,String longitude,String latitude){

        ContentValues initialvalues = new ContentValues();
        initialvalues.put(databasecontract.LOCATION,location);
        initialvalues.put(databasecontract.LONGITUDE,longitude);
        initialvalues.put(databasecontract.LATITUDE,latitude);

        return database.insert(databasecontract.LOCATION_TABLE,null,initialvalues);
    }

    /**
     * Adds a separate row holding only the timezone instead of updating the location row; after
     * insertlocation on an emptied table it gets _id 2, where getTimeZone_Zone looks.
     */
    public long insertTimezone(String zone){
        ContentValues values = new ContentValues();
        values.put(databasecontract.TIMEZONE,zone);
        return database.insert(databasecontract.LOCATION_TABLE,null,values);
    }

    /**
     * Opens its own handle and closes it, so the database field is closed afterwards and open() is
     * needed before the next insert. With every row deleted, new ids start again from 1.
     */
    public void deleteall(){
        open();
        database.execSQL("delete from " + databasecontract.TABLE_NAME);
        close();
    }

    public void deletelocation(){
        open();
        database.execSQL("delete from " + databasecontract.LOCATION_TABLE);
        close();
    }

    /**
     * Metric list of every forecast row; distinct cannot merge rows because _id is in the
     * projection. The cursor is moved to its first row, and on an empty table moveToFirst returns
     * false.
     */
    public Cursor getweatherdata(){
        String Columns[] = {databasecontract.ID,databasecontract.DAY,databasecontract.MAX_TEMP,databasecontract.MIN_TEMP,databasecontract.DESCRIPTION,databasecontract.WEATHER_ID};
        Cursor cursor = database.query(true,databasecontract.TABLE_NAME,Columns,null,null,null,null,null,null);
        if(cursor != null)
            cursor.moveToFirst();
        return cursor;
    }

    /**
     * Same as getweatherdata but projects the imperial max and min columns.
     */
    public Cursor getweatherdatatwo(){
        String Columns[] = {databasecontract.ID,databasecontract.DAY,databasecontract.IMPERIAL_MAX_TEMP,databasecontract.IMPERIAL_MIN_TEMP,databasecontract.DESCRIPTION,databasecontract.WEATHER_ID};
        Cursor cursor = database.query(true,databasecontract.TABLE_NAME,Columns,null,null,null,null,null,null);
        if(cursor != null)
            cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns only row _id 1 in metric units and leaves the cursor unpositioned, so the caller
     * must move it before reading; it is empty when no row 1 exists.
     */
    public Cursor getsinglerow(){
        String Columns [] = {databasecontract.DESCRIPTION,databasecontract.MAX_TEMP,databasecontract.MOR_METRIC,databasecontract.EVE_METRIC
                ,databasecontract.NIGHT_METRIC,databasecontract.PRESSURE,databasecontract.HUMIDITY,databasecontract.WIND,databasecontract.WEATHER_ID};
        String Whereclause = databasecontract.ID+"="+ROW_ID;
        Cursor cursor = database.query(true,databasecontract.TABLE_NAME,Columns,Whereclause,null,null,null,null,null);
        return cursor;
    }

    /**
     * Imperial counterpart of getsinglerow, with the same row 1 filter and the same unpositioned
     * cursor.
     */
    public Cursor getsinglerowImperial(){
        String Columns [] = {databasecontract.DESCRIPTION,databasecontract.IMPERIAL_MAX_TEMP,databasecontract.MOR_IMPERIAL,databasecontract.EVE_IMPERIAL
                ,databasecontract.NIGHT_IMPERIAL,databasecontract.PRESSURE,databasecontract.HUMIDITY,databasecontract.WIND,databasecontract.WEATHER_ID};
        String Whereclause = databasecontract.ID+"="+ROW_ID;
        Cursor cursor = database.query(true,databasecontract.TABLE_NAME,Columns,Whereclause,null,null,null,null,null);
        return cursor;
    }

    public Cursor getlocationname(){
        String Columns [] = {databasecontract.LOCATION};
        String Whereclause = databasecontract.LOCATION_ID+"="+ROW_ID;
        Cursor cursor = database.query(true,databasecontract.LOCATION_TABLE,Columns,Whereclause,null,null,null,null,null);
        return  cursor;
    }

    /**
     * Latitude and longitude are read by separate queries on the same row 1.
     */
    public Cursor getGeolocation_latitude(){
        String Column[] = {databasecontract.LATITUDE};
        String Whereclause = databasecontract.LOCATION_ID+"="+ROW_ID;
        Cursor cursor = database.query(true,databasecontract.LOCATION_TABLE,Column,Whereclause,null,null,null,null,null);
        return cursor;
    }

    public Cursor getGeolocation_longitude(){
        String Column[] = {databasecontract.LONGITUDE};
        String Whereclause = databasecontract.LOCATION_ID+"="+ROW_ID;
        Cursor cursor = database.query(true,databasecontract.LOCATION_TABLE,Column,Whereclause,null,null,null,null,null);
        return cursor;
    }

    public Cursor getTimeZone_Zone(){
        String Column[] = {databasecontract.TIMEZONE};
        // Reads row 2, the row insertTimezone adds after the location row; if the rows went in
        // another order this returns a different row or none.
        String Whereclause = databasecontract.LOCATION_ID+"="+ROW2;
        Cursor cursor = database.query(true,databasecontract.LOCATION_TABLE,Column,Whereclause,null,null,null,null,null);
        return cursor;
    }

    /**
     * Reports whether weather_table has at least one row; it calls open() itself and leaves the
     * handle open.
     */
    public boolean checkForTables(){
        open();
        // COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) read the count even
        // for an empty table, where it is 0 and the result stays false.
        String count = "SELECT COUNT(*) FROM " + databasecontract.TABLE_NAME;
        boolean exist = false;
        Cursor mcursor = database.rawQuery(count,null);
        if(mcursor != null) {
            mcursor.moveToFirst();
            int icount = mcursor.getInt(0);
            if (icount > 0)
                exist = true;
            else
                mcursor.close();
        }
        return exist;
    }

    /**
     * Runs any SQL text and returns two cursors. Index 0 holds the result moved to its first row,
     * or null when there are no rows or the call fails. Index 1 is a one-column cursor holding
     * "Success" or the exception message, so a query on a missing table gives [null, message].
     */
    public ArrayList<Cursor> getData(String Query){

        this.open();
        String[] columns = new String[] { "mesage" };

        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2= new MatrixCursor(columns);
        // Both slots start as null so set(0) and set(1) have valid indices; the capacity passed to
        // the ArrayList creates no elements.
        alc.add(null);
        alc.add(null);


        try{
            Cursor c = database.rawQuery(Query, null);

            //add value to cursor2
            Cursor2.addRow(new Object[] { "Success" });

            // The status slot is filled before the row check, so a query returning zero rows still
            // reports Success with index 0 left null.
            alc.set(1,Cursor2);
            if (null != c && c.getCount() > 0) {


                alc.set(0,c);
                c.moveToFirst();

                return alc ;
            }
            return alc;
        } catch(SQLException sqlEx){
            Log.d("printing exception", sqlEx.getMessage());
            //add the exception to the cursor
            Cursor2.addRow(new Object[] { ""+sqlEx.getMessage() });
            alc.set(1,Cursor2);
            return alc;
        }  catch(Exception ex){
            Log.d("printing exception", ex.getMessage());
            //add the exception to the cursor
            Cursor2.addRow(new Object[] { ""+ex.getMessage() });
            alc.set(1,Cursor2);
            return alc;
        }

    }
}
