/*
 * Defines and manages the app's local SQLite schema: onCreate builds eleven tables for messages,
 * recordings, snapshots, alarm pictures, remote controls, colors, areas and their devices, and
 * onUpgrade drops nine of them and rebuilds them through onCreate. SQLiteOpenHelper decides which
 * of the two runs when the database is opened, by comparing the version passed to the constructor
 * with the one stored in the file. The public name constants let other code refer to these tables,
 * and updateColumn is a separate helper that runs one ALTER statement on the message table.
 */
package com.allevel.smartdevicecontrol.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {
	
	/**
	 * Only these first four names, plus the two private ones below, feed the CREATE and DROP
	 * statements. The other tables are named by literals in onCreate and onUpgrade, so changing
	 * one of the later constants does not rename its table.
	 */
	public static final String TABLE_AREA = "areatable";
	public static final String TABLE_COLORS_INFO = "colorsinfo";
	public static final String TABLE_REMOTEVIDEO = "remoteVideoInfo";
	public static final String TABLE_REMOTECONTROL_INFO = "remotecontrolinfo";
    /**
     * Private, so only this class refers to the area-device and scene-panel-device tables by name.
     */
    private static final String TABLE_AREA_DEVICE = "areadevicetable";
    private static final String TABLE_SCENE_PANEL_DEVICE = "scenepaneldevicetable";
	/***
	 * 报警图片
     */
	public static final String TABLE_ALARM_PICTURE = "alarmPic";

	/**
	 * 存放视频
	 */
	public static final String TABLE_VIDEO = "video";
    /**
     * snapshot table
     */
    public static final String TB_NAME_SNAPSHOT = "snapshot";
    /**
     * 本地消息提醒
     */
    public static final String TB_NAME_WARNINGMSG = "warningmsg";

    /**
     * Passes name, factory and version straight to SQLiteOpenHelper. A new file triggers onCreate,
     * and a version higher than the one stored in the file triggers onUpgrade.
     */
    public DBManager(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs for a new file and again from onUpgrade. IF NOT EXISTS on every statement lets that
     * second call skip the tables onUpgrade did not drop. SQLite stores varchar(n) values without
     * enforcing the length n.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Message rows keep date and time as separate text columns. With AUTOINCREMENT, ids of
        // deleted rows are not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS warningmsg(id integer " +
                "primary key AUTOINCREMENT," +
                "message varchar," +
                "uid varchar," +
                "date varchar," +
                "time varchar," +
                "attrid varchar" +
                ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS video(id integer " +
                "primary key AUTOINCREMENT," +
                "devuid varchar," +
                "filepath varchar," +
                "createtime varchar," +
                "recordTotalTime varchar," +
                "fileid varchar," +
                "nickname varchar," +
                "picThumb varchar," +
                "userid varchar" +
                ")");

        // This table has no name constant and is not dropped in onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS country_mobile_prefix ("
                + "id integer primary key AUTOINCREMENT,"
                + " country varchar,"
                + " mobile_prefix varchar "
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS snapshot(" +
                "id integer primary key AUTOINCREMENT," +
                "userid  varchar," +
                "camerauid   varchar," +
                "filename  varchar," +
                "filepath  varchar," +
                "fileid  varchar," +
                "createtime varchar" +
                ")");

        // alarmPic keys on _id rather than id, so queries against this table must use that column
        // name.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS alarmPic" +
                        "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "dev_uid	VARCHAR(20) NULL, " +
                        "pic_url	VARCHAR(30) NULL, " +
                        "time	VARCHAR(30) NULL, " +
                        "date  varchar)");

        // onUpgrade does not drop this table either, so its rows survive a version change and this
        // CREATE is skipped then.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_REMOTECONTROL_INFO +
                                "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                                "name	VARCHAR(20) NULL, " +
                                "brand	VARCHAR(20) NULL, " +
                                "remoteId	VARCHAR(30) NULL)");

        // remote video infomation
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_REMOTEVIDEO +
                                "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                                "dev_uid VARCHAR(20) NULL, " +
                                "video_url varchar " +
                                ")");
        // color information
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_COLORS_INFO +
                        "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "username VARCHAR, " +
                        "sn VARCHAR, " +
                        "color INTEGER " +
                        ")");

        // There is no UNIQUE constraint, so inserting the same areaid twice gives two rows. The
        // two device tables that follow share most of their columns; the scene-panel one adds ieee
        // and lacks parentId. Their areaId links device rows to areas by text value only, with no
        // foreign key.
        db.execSQL(
			"CREATE TABLE IF NOT EXISTS " + TABLE_AREA + 
			"( " + 
			"id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," + 
			"areaid varchar(5)," +
			"areaname varchar(20)," +
            "sn varchar(10)," +
			"loginname varchar(20)," +
			"areadevicecount INTEGER," +
			"sequence INTEGER," +
			"flode INTEGER," +
			"isDefault varchar(1)," +
            "spaceSnId varchar," +
            "spaceUserId varchar" +
			")");

        /**
         * area device infomation
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_AREA_DEVICE + 
			"(" + 
			"id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + 
			"deviceId varchar(5)," +
			"deviceName varchar(10)," +
			"deviceSubId varchar(10)," +
			"parentId varchar(10)," +
			"spaceDeviceId varchar(10)," +
			"deviceType varchar(5)," +
			"infraredId varchar(5)," +
			"profileId varchar(5)," +
			"recentValue varchar(20)," +
			"tbd varchar(10)," +
			"sn varchar(10)," +
			"uId varchar(15)," +	
			"uType varchar(5)," +
			"areaId varchar(5)," +
			"sequence INTEGER ," +
            "attrId varchar," +
			"deviceno varchar," +
			"devicemac varchar)");

        /**
         * scene panel device infomation
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SCENE_PANEL_DEVICE +
            "(" + 
            "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + 
            "deviceId varchar(5)," +
            "deviceName varchar(10)," +
            "deviceSubId varchar(10)," +
            "spaceDeviceId varchar(10)," +
            "deviceType varchar(5)," +
            "infraredId varchar(5)," +
            "profileId varchar(5)," +
            "recentValue varchar(20)," +
            "tbd varchar(10)," +
            "sn varchar(10)," +
            "uId varchar(15)," +    
            "uType varchar(5)," +
            "areaId varchar(5)," +
            "sequence INTEGER ," +
            "deviceno varchar," +
            "attrId varchar," +
			"ieee varchar,"+
			"devicemac varchar)");
    }

    /**
     * Ignores oldVersion and newVersion. Any upgrade drops the nine tables listed and recreates
     * them empty, so their stored rows are lost, while remotecontrolinfo and country_mobile_prefix
     * keep their data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "snapshot");
        db.execSQL("DROP TABLE IF EXISTS " + "video");
        db.execSQL("DROP TABLE IF EXISTS warningmsg");
        db.execSQL("DROP TABLE IF EXISTS alarmPic");
        db.execSQL("DROP TABLE IF EXISTS "	+ TABLE_REMOTEVIDEO);
        db.execSQL("DROP TABLE IF EXISTS "	+ TABLE_COLORS_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AREA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AREA_DEVICE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCENE_PANEL_DEVICE);

        // Must come after the drops, so that onCreate recreates every dropped table with the
        // current schema.
        onCreate(db);
    }

    /**
     * 更新字段
     */
    public void updateColumn(SQLiteDatabase db, String oldColumn,
                          String newColumn, String typeColumn) {
        try {
            // The column names and type are concatenated into the SQL text unchanged, and the
            // statement always targets warningmsg.
            String updateSql = "ALTER TABLE warningmsg CHANGE " + oldColumn
                    + " " + newColumn + " " + typeColumn;
            db.execSQL(updateSql);

        } catch (Exception e) {
            // Any failure is printed and swallowed, so callers get no sign of whether the column
            // changed.
            e.printStackTrace();
        }

    }

}
