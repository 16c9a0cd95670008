/*
 * Gives the app typed read and write access to one local SQLite database through a single writable
 * connection that the constructor opens and close() releases. The database holds warning messages,
 * alarm pictures, snapshots, videos, remote-control names, colour favourites, areas, area devices
 * and scene-panel devices. Reads run a query, copy each cursor row into a model bean or a plain
 * value, and close the cursor before returning. Areas and devices both carry an integer sequence
 * that sets their display order. Device sequences form one numbering across the whole
 * areadevicetable, so the move, add and swap methods shift other rows' sequence values around the
 * row they change.
 */
package com.allevel.smartdevicecontrol.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.SnapshotInfo;
import com.allevel.smartdevicecontrol.model.VideoInfo;
import com.allevel.smartdevicecontrol.model.WarningMessage;
import com.allevel.smartdevicecontrol.model.WarningPicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance owns one open connection, and every method runs its SQL on it directly. A few
 * device-order methods are synchronized on the instance, but the other methods take no lock.
 */
public class DBHelper {
	/**
	 * The DBManager that produced db. It is kept so that close() can release it after the database
	 * itself.
	 */
	private DBManager dbHelper;
	/**
	 * The writable connection opened in the constructor and used by every query, insert, update
	 * and delete in this class.
	 */
	private SQLiteDatabase db;
	/**
	 * The database file name handed to DBManager each time an instance is built.
	 */
	private static String DB_NAME = "ztzfdb.db";
	/**
	 * The schema version handed to DBManager together with DB_NAME when the connection is opened.
	 */
	private static int DB_VERSION = 21;

	/**
	 * Opens the writable database at once, so any method can be called straight after construction
	 * without another open step.
	 */
	public DBHelper(Context context) {
		dbHelper = new DBManager(context, DB_NAME, null, DB_VERSION);
		db = dbHelper.getWritableDatabase();

	}

	/**
	 * Closes the connection first and then the DBManager that created it. Any later call on this
	 * instance would run against a closed database, so call this only once the instance is no
	 * longer needed.
	 */
	public void close() {
		db.close();
		dbHelper.close();
	}

	/**
	 * Returns the warning messages for one uid and one date, ordered by the time column in
	 * descending order. Each row is read by column position, not by name.
	 */
	public List<WarningMessage> getWarningMsgList(String uid, String date) {
		List<WarningMessage> wmsList = new ArrayList<WarningMessage>();
		Cursor c = db.query("warningmsg", null, "uid = ? and date = ?",
				new String[] { uid, date }, null, null, "time" + " desc");
		// With no rows, moveToFirst fails and isAfterLast is already true, so the loop body never
		// runs and an empty list is returned.
		c.moveToFirst();
		// isAfterLast is tested first so getString is never called past the last row. The loop
		// also stops at the first row whose column 1 is null, and rows after that one are not
		// returned.
		while (!c.isAfterLast() && c.getString(1) != null) {
			WarningMessage wms = new WarningMessage();
			// Positions 0, 1, 4 and 5 follow the table's column order as it was created.
			// Reordering the table's columns would silently shift these fields.
			wms.setId(c.getInt(0));
			wms.setMessage(c.getString(1));
			wms.setTime(c.getString(4));
			wms.setAttrId(c.getShort(5));
			wmsList.add(wms);
			c.moveToNext();
		}
		c.close();
		return wmsList;
	}

	/**
	 * Returns the alarm pictures recorded for one device uid on one date, ordered by time in
	 * descending order, and stops at the first row whose column 1 is null.
	 */
	public ArrayList<WarningPicInfo> getWarningPicList(String devUid,
			String date) {
		ArrayList<WarningPicInfo> wmsList = new ArrayList<WarningPicInfo>();
		Cursor c = db.query("alarmPic", null, "dev_uid = ? and date = ?",
				new String[] { devUid, date }, null, null, "time" + " desc");
		c.moveToFirst();
		while (!c.isAfterLast() && c.getString(1) != null) {
			WarningPicInfo wms = new WarningPicInfo();
			// Columns 1 to 4 are read by position. Column 0 is skipped, so the returned beans
			// carry no row id.
			wms.setDevUid(c.getString(1));
			wms.setPicUrl(c.getString(2));
			wms.setTime(c.getString(3));
			wms.setDate(c.getString(4));
			wmsList.add(wms);
			c.moveToNext();
		}
		c.close();
		return wmsList;
	}

	/**
	 * Returns every alarm picture for one device uid across all dates. Rows are sorted by date
	 * descending, and rows on the same date by time descending.
	 */
	public ArrayList<WarningPicInfo> getWarningPicListByuid(String devUid) {
		ArrayList<WarningPicInfo> wmsList = new ArrayList<WarningPicInfo>();
		Cursor c = db.query("alarmPic", null, "dev_uid = ? ",
				new String[] { devUid }, null, null, "date" + " desc,time"
						+ " desc");
		c.moveToFirst();
		while (!c.isAfterLast() && c.getString(1) != null) {
			WarningPicInfo wms = new WarningPicInfo();
			wms.setDevUid(c.getString(1));
			wms.setPicUrl(c.getString(2));
			wms.setTime(c.getString(3));
			wms.setDate(c.getString(4));
			wmsList.add(wms);
			c.moveToNext();
		}
		c.close();
		return wmsList;
	}

	/**
	 * Deletes every alarm-picture row for the device uid and returns how many rows were removed,
	 * which is 0 when none matched.
	 */
	public int delWaringPicInfoByUid(String dev_Uid) {
		int count = db.delete("alarmPic", "dev_uid =?", new String[] { dev_Uid });
		return count;
	}
	
	/**
	 * Deletes the alarm-picture rows whose pic_url equals the argument and returns the number
	 * removed.
	 */
	public int delWaringPicInfoByUrl(String pic_url) {
		int count = db.delete("alarmPic", "pic_url =?", new String[] { pic_url });
		return count;
	}

	/**
	 * Inserts one warning message. SQLiteDatabase.insert returns the new row id, or -1 if the
	 * insert failed, and that value is boxed into a Long. The message's own id is not written, so
	 * the row id comes from the insert.
	 */
	public Long saveMsg(WarningMessage wms) {
		ContentValues values = new ContentValues();
		values.put("message", wms.getMessage());
		values.put("date", wms.getDate());
		values.put("time", wms.getTime());
		values.put("uid", wms.getUid());
		values.put("attrid", wms.getAttrId());
		Long id = db.insert("warningmsg", null, values);
		
		LogUtil.i("DBHelp", "insert data to db : "
				+ wms.getTime());
		return id;
	}

	/**
	 * Deletes the warning message with this row id and returns 1 or 0. The int id is turned into
	 * text because the selection arguments are strings.
	 */
	public int delMsgInfo(int id) {
		int count = db.delete("warningmsg", "id =?", new String[] { "" + id });
		return count;
	}

	/**
	 * Removes every warning message stored for the uid and returns the count deleted.
	 */
	public int deleteAllWarnMessage(String uid) {
		int count = db.delete("warningmsg", "uid =?", new String[] { uid });
		return count;
	}

	public List<HashMap<String, String>> getAreaCodeList() {
		List<HashMap<String, String>> mCodeList = new ArrayList<HashMap<String, String>>();

		Cursor c = db.query("country_mobile_prefix", null, null, null, null,
				null, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			c.moveToNext();
		}

		c.close();
		return mCodeList;

	}

	/**
	 * Deletes the snapshot rows whose fileid equals the argument and returns how many were
	 * removed.
	 */
	public int delSnapshotInfo(String fileid) {
		int count = db.delete("snapshot", "fileid =?", new String[] { fileid });
		return count;

	}

	/**
	 * Stores one snapshot record from the six fields of the SnapshotInfo and returns the insert
	 * result, which is the row id or -1 on failure.
	 */
	public Long saveSnapshot(SnapshotInfo sp) {
		ContentValues values = new ContentValues();
		values.put("userid", sp.getUserid());
		values.put("camerauid", sp.getCamerauid());
		values.put("filename", sp.getFilename());
		values.put("filepath", sp.getFilepath());
		values.put("fileid", sp.getFileid());
		values.put("createtime", sp.getCreatetime());

		Long id = db.insert("snapshot", null, values);
		LogUtil.i("DBHelp", "insert data to db : "
				+ sp.getFilename());
		return id;
	}

	/**
	 * Inserts one alarm-picture row and returns the row id as a primitive long, or -1 if the
	 * insert failed. getWarningPicList and getWarningPicListByuid read these rows back.
	 */
	public long saveAlarmPicture(WarningPicInfo pInfo) {
		ContentValues values = new ContentValues();
		values.put("dev_uid", pInfo.getDevUid());
		values.put("pic_url", pInfo.getPicUrl());
		values.put("date", pInfo.getDate());
		values.put("time", pInfo.getTime());
		Long id = db.insert("alarmPic", null, values);
		LogUtil.i("DBHelp", "insert data to db : "
				+ pInfo.getTime());
		return id;
	}

    /**
     * Inserts one video record from its separate fields. recordTotalTime is boxed to Long for
     * ContentValues, and the return value is the new row id or -1.
     */
    public long addRecord(String devUid, String filePath, String createTime, long recordTotalTime, String fileId, String nickName, String picThumb, String userId) {
        ContentValues values = new ContentValues();
        values.put("devuid", devUid);
        values.put("filepath", filePath);
        values.put("createtime", createTime);
        values.put("recordTotalTime", Long.valueOf(recordTotalTime));
        values.put("fileid", fileId);
        values.put("nickname", nickName);
        values.put("picThumb", picThumb);
        values.put("userid", userId);
        long res = this.db.insert("video", null, values);
        LogUtil.i("DBHelp", "insert data to db : " + fileId);
        return res;
    }

    /**
     * Sets only picThumb on every video row whose filepath matches. It returns the number of rows
     * updated, so 0 means no video has that path.
     */
    public long updateRecord(String filePath, String picThumb) {
        ContentValues values = new ContentValues();
        values.put("picThumb", picThumb);
        long count = (long) db.update("video", values, "filepath=?", new String[]{filePath});
        LogUtil.i("DBHelp", "insert data to db : " + picThumb);
        return count;
    }

    /**
     * Deletes the video rows with this exact filepath and returns the number removed.
     */
    public int deleteVideoDbByFilePath(String filePath) {
        return this.db.delete("video", "filepath=?", new String[]{filePath});
    }

    /**
     * A VideoInfo is always returned, never null. When no row matches, it stays as freshly built
     * and setLocal(true) is never called.
     */
    public VideoInfo findVideoDbByFilePath(String filePath) {
        VideoInfo info = new VideoInfo();
        // Several rows can share a filepath. Each row overwrites the same object, so the fields
        // end up from the last row visited, which under createtime desc is the earliest match.
        Cursor c = this.db.query("video", null, "filepath = ?", new String[]{filePath}, null, null, "createtime desc");
        c.moveToFirst();
        while (!c.isAfterLast() && c.getString(1) != null) {
            info.setDevuid(c.getString(1));
            info.setFilepath(c.getString(2));
            info.setFilename(c.getString(3));
            // Positions 1 to 8 follow the table's column order. Column 4 is read as a long
            // duration and column 8 as an int user id.
            info.setDurationTime(c.getLong(4));
            info.setFileid(c.getString(5));
            info.setNickName(c.getString(6));
            info.setPicThumbpath(c.getString(7));
            info.setUserId(c.getInt(8));
            info.setCreateTime(c.getString(3));
            info.setLocal(true);
            c.moveToNext();
        }
        c.close();
        return info;
    }

    /**
     * Deletes every video row recorded for the device uid and returns the count.
     */
    public int deleteVideoDbByUID(String uid) {
        return this.db.delete("video", "devuid=?", new String[]{uid});
    }

    /**
     * Deletes every snapshot row for the camera uid and returns the count.
     */
    public int deletePhotoDbByUID(String camerauid) {
        return this.db.delete("snapshot", "camerauid=?", new String[]{camerauid});
    }

    /**
     * Lists the videos for one device uid, newest createtime first, with every entry marked local.
     */
    public ArrayList<VideoInfo> getVideoListByUID(String uuid) {
        ArrayList<VideoInfo> viList = new ArrayList();
        // The explicit select list pins the column positions used below: 0 is id, which is not
        // read, and 1 to 8 follow the list in order.
        Cursor cursor = this.db.rawQuery("select id,devuid,filepath,createtime,recordTotalTime,fileid,nickname,picThumb,userid from video where devuid = ? order by createtime desc", new String[]{uuid});
        // The cursor starts before the first row, so moveToNext both advances and ends the loop.
        // An empty result gives an empty list.
        while (cursor.moveToNext()) {
            VideoInfo video = new VideoInfo();
            video.setDevuid(cursor.getString(1));
            video.setFilepath(cursor.getString(2));
            video.setFilename(cursor.getString(3));
            video.setDurationTime(cursor.getLong(4));
            video.setFileid(cursor.getString(5));
            video.setNickName(cursor.getString(6));
            video.setPicThumbpath(cursor.getString(7));
            video.setUserId(cursor.getInt(8));
            video.setCreateTime(cursor.getString(3));
            video.setLocal(true);
            viList.add(video);
        }
        cursor.close();
        return viList;
    }

    /**
     * Returns the snapshots for one user and one camera, newest createtime first. The positions 0
     * to 5 used below match the select list exactly.
     */
    public ArrayList<SnapshotInfo> getSnapshotList(String userId, String cameraUID) {
        ArrayList<SnapshotInfo> ssList = new ArrayList();
        System.currentTimeMillis();
        Cursor c = this.db.rawQuery("select userid,camerauid,filename,filepath,fileid,createtime from snapshot where userid = ? and camerauid = ? order by createtime desc", new String[]{userId, cameraUID});
        while (c.moveToNext()) {
            SnapshotInfo ss = new SnapshotInfo();
            ss.setUserid(c.getString(0));
            ss.setCamerauid(c.getString(1));
            ss.setFilename(c.getString(2));
            ss.setFilepath(c.getString(3));
            ss.setFileid(c.getString(4));
            ss.setCreatetime(c.getString(5));
            ssList.add(ss);
        }
        c.close();
        return ssList;
    }

    /**
     * Inserts a remote-control row with a name, brand and remoteId, and returns the row id or -1.
     */
    public long addRemoteControl(String name, String brand, String remoteId) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("brand", brand);
        values.put("remoteId", remoteId);
        long res = this.db.insert("remotecontrolinfo", null, values);
        LogUtil.i("DBHelp", "insert data to db : " + name);
        return res;
    }

    /**
     * Renames every row whose name equals oldName, not just one. It returns the number of rows
     * changed, so 0 means no row had oldName.
     */
    public long updateRemoteControlName(String oldName, String newName) {
        ContentValues values = new ContentValues();
        values.put("name", newName);
        long res = (long) this.db.update("remotecontrolinfo", values, "name=?", new String[]{oldName});
        LogUtil.i("DBHelp", "update name to : " + newName);
        return res;
    }

    /**
     * Returns column 3 of the last row with this name, or an empty string when none matches. The
     * loop also stops early at a row whose column 1 is null.
     */
    public String getRemoteId(String name) {
        Cursor cursor = this.db.query("remotecontrolinfo", null, "name = ?", new String[]{name}, null, null, null);
        cursor.moveToFirst();
        String remoteId = "";
        while (!cursor.isAfterLast() && cursor.getString(1) != null) {
            remoteId = cursor.getString(3);
            cursor.moveToNext();
        }
        cursor.close();
        return remoteId;
    }

    public int getRemoteDeviceCount(String name) {
        // The pattern is "%" + name, so only names ending in the argument match. For example "TV"
        // matches "TV" and "Hall TV" but not "TV 2". SQLite's LIKE ignores ASCII case by default,
        // and any % or _ inside name also acts as a wildcard.
        Cursor cursor = this.db.rawQuery("select count(*) from remotecontrolinfo where name like ?", new String[]{"%" + name});
        // count(*) always yields exactly one row, so moveToFirst succeeds and getInt(0) is 0 when
        // nothing matches.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Deletes every remote-control row with this exact name and returns the count removed.
     */
    public int deleteRemoteControl(String name) {
        return this.db.delete("remotecontrolinfo", "name = ?", new String[]{name});
    }

    /**
     * Returns column 1 of the last remoteVideoInfo row whose video_url equals path, or null when
     * there is none.
     */
    public String queryRemoteVideoBypath(String path) {
        Cursor cursor = this.db.query("remoteVideoInfo", null, "video_url = ?", new String[]{path}, null, null, null);
        cursor.moveToFirst();
        String cameraID = null;
        while (!cursor.isAfterLast() && cursor.getString(1) != null) {
            cameraID = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        return cameraID;
    }

    /**
     * Inserts one colour for a username and sn pair with no check for an existing equal row, and
     * returns the row id or -1. The int colour is boxed for ContentValues.
     */
    public long addFavorites(String userName, String sn, int color) {
        ContentValues values = new ContentValues();
        values.put("username", userName);
        values.put("sn", sn);
        values.put("color", Integer.valueOf(color));
        return this.db.insert("colorsinfo", null, values);
    }

    /**
     * Collects column 3 as an int from each row for the username and sn pair, in the order the
     * query returns them. The loop stops at a row whose column 1 is null.
     */
    public ArrayList<Integer> getColorList(String username, String sn) {
        ArrayList<Integer> collectInfos = new ArrayList();
        Cursor cursor = this.db.query("colorsinfo", null, "username = ? and sn = ?", new String[]{username, sn}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && cursor.getString(1) != null) {
            collectInfos.add(Integer.valueOf(cursor.getInt(3)));
            cursor.moveToNext();
        }
        cursor.close();
        return collectInfos;
    }

    /**
     * Same read as getColorList, limited to one colour. The colour is bound as text, and the list
     * it returns is empty when that colour is not stored.
     */
    public ArrayList<Integer> getColor(String username, String sn, String color) {
        ArrayList<Integer> collectInfos = new ArrayList();
        Cursor cursor = this.db.query("colorsinfo", null, "username = ? and sn = ? and color = ? ", new String[]{username, sn, color}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && cursor.getString(1) != null) {
            collectInfos.add(Integer.valueOf(cursor.getInt(3)));
            cursor.moveToNext();
        }
        cursor.close();
        return collectInfos;
    }

    public int deleteColor(String username, String sn, int color) {
        // The int colour is turned into text for the selection argument. Every row with that
        // username, sn and colour is deleted, and the count is returned.
        return this.db.delete("colorsinfo", "username = ? and sn = ? and color = ? ", new String[]{username, sn, String.valueOf(color)});
    }

    /**
     * Inserts one area through execSQL with ten bound values. Nothing is returned, and a failed
     * insert throws instead of returning -1.
     */
    public void addArea(AreaBean areaBean) {
        this.db.execSQL("insert into areatable (areaid,spaceSnId,spaceUserId,areaname,sn,loginname,areadevicecount,sequence,flode,isDefault) values(?,?,?,?,?,?,?,?,?,?) ", new Object[]{areaBean.getAreaId(), areaBean.getSpaceSnId(), areaBean.getSpaceUserId(), areaBean.getAreaName(), areaBean.getSn(), areaBean.getLoginName(), Integer.valueOf(areaBean.getAreaDeviceCount()), Integer.valueOf(areaBean.getSequence()), Integer.valueOf(areaBean.getFlode()), areaBean.getIsDefault()});
    }

    /**
     * Inserts all the areas in one transaction, so either every row is committed or none is. An
     * empty list commits nothing.
     */
    public void addArea(List<AreaBean> areaBeans) {
        this.db.beginTransaction();
        try {
            for (AreaBean areaBean : areaBeans) {
                this.db.execSQL("insert into areatable (areaid,spaceSnId,spaceUserId,areaname,sn,loginname,areadevicecount,sequence,flode,isDefault) values(?,?,?,?,?,?,?,?,?,?) ", new Object[]{areaBean.getAreaId(), areaBean.getSpaceSnId(), areaBean.getSpaceUserId(), areaBean.getAreaName(), areaBean.getSn(), areaBean.getLoginName(), Integer.valueOf(areaBean.getAreaDeviceCount()), Integer.valueOf(areaBean.getSequence()), Integer.valueOf(areaBean.getFlode()), areaBean.getIsDefault()});
            }
            // Reached only after every insert has succeeded. Without it, endTransaction would roll
            // the whole batch back.
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is wrapped in an unchecked exception and rethrown. The finally block
            // still ends the transaction, and because it was never marked successful, the batch is
            // rolled back.
            throw new RuntimeException(e);
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns every area ordered by sequence, ascending.
     */
    public List<AreaBean> getAllArea() {
        Cursor cursor = this.db.rawQuery("select id,areaid,spaceSnId,spaceUserId,areaname,sn,loginname,areadevicecount,sequence,flode,isDefault from areatable order by sequence", null);
        List<AreaBean> areaBeans = new ArrayList();
        if (cursor != null) {
            // Column indexes are looked up once by name before the loop, so the order of the
            // select list does not matter to the reads.
            int indexId = cursor.getColumnIndex("id");
            int indexAreaId = cursor.getColumnIndex("areaid");
            int indexSpaceSnId = cursor.getColumnIndex("spaceSnId");
            int indexSpaceUserId = cursor.getColumnIndex("spaceUserId");
            int indexAreaName = cursor.getColumnIndex("areaname");
            int indexSn = cursor.getColumnIndex("sn");
            int indexLoginName = cursor.getColumnIndex("loginname");
            int indexDeviceCount = cursor.getColumnIndex("areadevicecount");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexFlod = cursor.getColumnIndex("flode");
            int indexDefault = cursor.getColumnIndex("isDefault");
            while (cursor.moveToNext()) {
                // The eleventh constructor argument is always the constant false, because it is
                // not read from the table.
                areaBeans.add(new AreaBean(cursor.getInt(indexId), cursor.getString(indexAreaId), cursor.getString(indexSpaceSnId), cursor.getString(indexSpaceUserId), cursor.getString(indexAreaName), cursor.getString(indexSn), cursor.getString(indexLoginName), cursor.getInt(indexDeviceCount), cursor.getInt(indexSequence), cursor.getInt(indexFlod), false, cursor.getString(indexDefault)));
            }
            cursor.close();
        }
        return areaBeans;
    }

    /**
     * Returns the areas whose sn equals the argument together with the areas stored with an empty
     * sn, all ordered by sequence.
     */
    public List<AreaBean> getAreaBySn(String sn) {
        Cursor cursor = this.db.rawQuery("select id,areaid,spaceSnId,spaceUserId,areaname,sn,loginname,areadevicecount,sequence,flode,isDefault from areatable where sn = ? or sn = '' order by sequence", new String[]{sn});
        List<AreaBean> areaBeans = new ArrayList();
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexAreaId = cursor.getColumnIndex("areaid");
            int indexSpaceSnId = cursor.getColumnIndex("spaceSnId");
            int indexSpaceUserId = cursor.getColumnIndex("spaceUserId");
            int indexAreaName = cursor.getColumnIndex("areaname");
            int indexSn = cursor.getColumnIndex("sn");
            int indexLoginName = cursor.getColumnIndex("loginname");
            int indexDeviceCount = cursor.getColumnIndex("areadevicecount");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexFlod = cursor.getColumnIndex("flode");
            int indexDefault = cursor.getColumnIndex("isDefault");
            while (cursor.moveToNext()) {
                areaBeans.add(new AreaBean(cursor.getInt(indexId), cursor.getString(indexAreaId), cursor.getString(indexSpaceSnId), cursor.getString(indexSpaceUserId), cursor.getString(indexAreaName), cursor.getString(indexSn), cursor.getString(indexLoginName), cursor.getInt(indexDeviceCount), cursor.getInt(indexSequence), cursor.getInt(indexFlod), false, cursor.getString(indexDefault)));
            }
            cursor.close();
        }
        return areaBeans;
    }

    public void updateArea(AreaBean areaBean) {
        // Matches rows on areaid and rewrites the descriptive columns. sequence and flode are left
        // unchanged, so ordering and the flode flag survive an update.
        this.db.execSQL("update areatable set areaid = ?,spaceSnId = ?,spaceUserId=?,areaname = ?,sn = ?,loginname = ?,areadevicecount =?,isDefault=? where areaid = ?", new Object[]{areaBean.getAreaId(), areaBean.getSpaceSnId(), areaBean.getSpaceUserId(), areaBean.getAreaName(), areaBean.getSn(), areaBean.getLoginName(), Integer.valueOf(areaBean.getAreaDeviceCount()), areaBean.getIsDefault(), areaBean.getAreaId()});
    }

    public void updateAreaFlode(int flode, String areaId) {
        // Sets flode on every area row whose areaid matches.
        this.db.execSQL("update areatable set flode = ? where areaid = ? ", new Object[]{Integer.valueOf(flode), areaId});
    }

    public void deleteArea(AreaBean areaBean) {
        // Deletes by the local row id, not by areaid, so the bean must carry the id that
        // getAllArea or a similar read returned.
        this.db.execSQL("delete from areatable where id =  ?", new Object[]{Integer.valueOf(areaBean.getId())});
    }

    public void addDevice(DeviceBean deviceBean) {
        // Inserts one device with all eighteen columns bound, including devicemac and attrId. The
        // sequence value is whatever the bean already holds, and addNewDevice sets it before
        // calling this.
        this.db.execSQL("insert into areadevicetable (deviceId,deviceName,parentId,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno,devicemac,attrId) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ", new Object[]{deviceBean.getDeviceId(), deviceBean.getDeviceName(), deviceBean.getParentId(), deviceBean.getDevicceSubId(), deviceBean.getSpaceDeviceId(), deviceBean.getDeviceType(), deviceBean.getInfraredId(), deviceBean.getProfileId(), deviceBean.getRecentValue(), deviceBean.getTbd(), deviceBean.getSn(), deviceBean.getuId(), deviceBean.getuType(), deviceBean.getAreaId(), Integer.valueOf(deviceBean.getSequence()), deviceBean.getDeviceno(), deviceBean.getDeviceMac(), deviceBean.getAttrId()});
    }

    /**
     * Inserts the devices in one transaction, so either every row is committed or none is. A
     * failure is wrapped in a RuntimeException and rethrown after the rollback.
     */
    public void addDevice(List<DeviceBean> deviceBeans) {
        this.db.beginTransaction();
        try {
            for (DeviceBean deviceBean : deviceBeans) {
                // This statement binds sixteen values. devicemac and attrId are not in its column
                // list.
                this.db.execSQL("insert into areadevicetable (deviceId,deviceName,parentId,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ", new Object[]{deviceBean.getDeviceId(), deviceBean.getDeviceName(), deviceBean.getParentId(), deviceBean.getDevicceSubId(), deviceBean.getSpaceDeviceId(), deviceBean.getDeviceType(), deviceBean.getInfraredId(), deviceBean.getProfileId(), deviceBean.getRecentValue(), deviceBean.getTbd(), deviceBean.getSn(), deviceBean.getuId(), deviceBean.getuType(), deviceBean.getAreaId(), Integer.valueOf(deviceBean.getSequence()), deviceBean.getDeviceno()});
            }
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns deviceSubId from the last row with this uId, or "0" when there is none. The lookup
     * is not limited to one sn.
     */
    public String getDeviceSubIdByUid(String uuid) {
        Cursor cursor = this.db.rawQuery("select deviceSubId from areadevicetable where uId = ?", new String[]{uuid});
        int indexDeviceSubId = cursor.getColumnIndex("deviceSubId");
        String deviceSubId = "0";
        while (cursor.moveToNext()) {
            deviceSubId = cursor.getString(indexDeviceSubId);
        }
        cursor.close();
        return deviceSubId;
    }

    /**
     * Returns the deviceSubId of the IR hub's own row with the uid (another hub's remote may have
     * the same uid), or "0" when the hub has none.
     */
    public String getIrDeviceSubId(String sn, String uId) {
        String deviceSubId = "0";
        // Only rows from getIrDevice(sn) are checked, meaning uType 'R' rows for this sn, in
        // sequence order. Each match overwrites the previous one, so the last matching row wins.
        for (DeviceBean bean : getIrDevice(sn)) {
            // Calling equals on the argument means a null uId throws NullPointerException, while a
            // bean whose uId is null simply does not match.
            if (uId.equals(bean.getuId())) {
                deviceSubId = bean.getDevicceSubId();
            }
        }
        return deviceSubId;
    }

    /**
     * Synchronized like the other device-order writers, so a delete cannot interleave with
     * addNewDevice or updateAreaSequence on the same instance. The other sequences are not
     * renumbered after the row is removed.
     */
    public synchronized void deleteDevice(DeviceBean deviceBean) {
        this.db.execSQL("delete from areadevicetable where id = ?", new Integer[]{Integer.valueOf(deviceBean.getId())});
    }

    public void deleteDeviceBySn(String sn) {
        // Removes every device row for this sn. Area rows are not touched.
        this.db.execSQL("delete from areadevicetable where sn = ?", new String[]{sn});
    }

    public void updateDevice(DeviceBean deviceBean) {
        // Matches rows on deviceSubId and rewrites every other descriptive column. sequence and id
        // stay as they are.
        this.db.execSQL("update areadevicetable set deviceId = ? ,deviceName = ?,parentId=?,deviceType = ?,infraredId = ?,profileId = ?,recentValue = ?,tbd = ?,sn = ?,uId = ?,uType = ?,areaId = ?,deviceno = ?, attrId = ?,spaceDeviceId = ?,devicemac =? where deviceSubId  = ?", new Object[]{deviceBean.getDeviceId(), deviceBean.getDeviceName(), deviceBean.getParentId(), deviceBean.getDeviceType(), deviceBean.getInfraredId(), deviceBean.getProfileId(), deviceBean.getRecentValue(), deviceBean.getTbd(), deviceBean.getSn(), deviceBean.getuId(), deviceBean.getuType(), deviceBean.getAreaId(), deviceBean.getDeviceno(), deviceBean.getAttrId(), deviceBean.getSpaceDeviceId(), deviceBean.getDeviceMac(), deviceBean.getDevicceSubId()});
    }

    /**
     * Returns all devices except those whose deviceId is '0', ordered by sequence. The last two
     * constructor arguments are the fixed values 1 and 0.
     */
    public List<DeviceBean> getAllDevice() {
        Cursor cursor = this.db.rawQuery("select id,deviceId,deviceName,parentId,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno ,devicemac,attrId from areadevicetable where deviceId <> '0' order by sequence", null);
        List<DeviceBean> deviceBeans = new ArrayList();
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexDeviceId = cursor.getColumnIndex("deviceId");
            int indexDeviceName = cursor.getColumnIndex("deviceName");
            int indexParentId = cursor.getColumnIndex("parentId");
            int indexDeviceSubId = cursor.getColumnIndex("deviceSubId");
            int indexSpaceDeviceId = cursor.getColumnIndex("spaceDeviceId");
            int indexDeviceType = cursor.getColumnIndex("deviceType");
            int indexInfraredId = cursor.getColumnIndex("infraredId");
            int indexProfileId = cursor.getColumnIndex("profileId");
            int indexRecentValue = cursor.getColumnIndex("recentValue");
            int indexTbd = cursor.getColumnIndex("tbd");
            int indexSn = cursor.getColumnIndex("sn");
            int indexuId = cursor.getColumnIndex("uId");
            int indexuType = cursor.getColumnIndex("uType");
            int indexAreaId = cursor.getColumnIndex("areaId");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexDeviceno = cursor.getColumnIndex("deviceno");
            int indexDetDevicemac = cursor.getColumnIndex("devicemac");
            int indexAttrId = cursor.getColumnIndex("attrId");
            while (cursor.moveToNext()) {
                deviceBeans.add(new DeviceBean(cursor.getInt(indexId), cursor.getString(indexDeviceId), cursor.getString(indexDeviceName), cursor.getString(indexParentId), cursor.getString(indexDeviceSubId), cursor.getString(indexSpaceDeviceId), cursor.getString(indexDeviceType), cursor.getString(indexInfraredId), cursor.getString(indexProfileId), cursor.getString(indexRecentValue), cursor.getString(indexTbd), cursor.getString(indexSn), cursor.getString(indexuId), cursor.getString(indexuType), cursor.getString(indexAreaId), cursor.getString(indexDetDevicemac), cursor.getInt(indexSequence), cursor.getString(indexDeviceno), cursor.getString(indexAttrId), 1, 0));
            }
            cursor.close();
        }
        return deviceBeans;
    }

    public Map<String, List<DeviceBean>> getDeviceBySn(String sn) {
        // SQL's AND binds tighter than OR, so the filter reads as sn = ? OR (uType <> 'T' AND
        // deviceId <> '0'). That returns every row for this sn, including deviceId '0', plus the
        // non-'T' rows of every other sn.
        Cursor cursor = this.db.rawQuery("select id,deviceId,deviceName,parentId,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno,devicemac,attrId from areadevicetable where sn = ? or uType <> 'T' and deviceId <> '0' order by sequence", new String[]{sn});
        // The map is keyed by areaId, and each value holds that area's devices in the order the
        // cursor returns them.
        Map<String, List<DeviceBean>> deviceBeans = new HashMap();
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexDeviceId = cursor.getColumnIndex("deviceId");
            int indexDeviceName = cursor.getColumnIndex("deviceName");
            int indexParentId = cursor.getColumnIndex("parentId");
            int indexDeviceSubId = cursor.getColumnIndex("deviceSubId");
            int indexSpaceDeviceId = cursor.getColumnIndex("spaceDeviceId");
            int indexDeviceType = cursor.getColumnIndex("deviceType");
            int indexInfraredId = cursor.getColumnIndex("infraredId");
            int indexProfileId = cursor.getColumnIndex("profileId");
            int indexRecentValue = cursor.getColumnIndex("recentValue");
            int indexTbd = cursor.getColumnIndex("tbd");
            int indexSn = cursor.getColumnIndex("sn");
            int indexuId = cursor.getColumnIndex("uId");
            int indexuType = cursor.getColumnIndex("uType");
            int indexAreaId = cursor.getColumnIndex("areaId");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexDeviceno = cursor.getColumnIndex("deviceno");
            int indexDetDevicemac = cursor.getColumnIndex("devicemac");
            int indexAttrId = cursor.getColumnIndex("attrId");
            List<DeviceBean> deviceBeans_ = null;
            // Holds the previous row's areaId. Its starting value only has to differ from the
            // first row's areaId so that the first row opens a list.
            String areaIdStr = "-2";
            while (cursor.moveToNext()) {
                int id = cursor.getInt(indexId);
                String deviceId = cursor.getString(indexDeviceId);
                String deviceName = cursor.getString(indexDeviceName);
                String parentId = cursor.getString(indexParentId);
                String deviceSubId = cursor.getString(indexDeviceSubId);
                String spaceDeviceId = cursor.getString(indexSpaceDeviceId);
                String deviceType = cursor.getString(indexDeviceType);
                String infraredId = cursor.getString(indexInfraredId);
                String profileId = cursor.getString(indexProfileId);
                String recentValue = cursor.getString(indexRecentValue);
                String tbd = cursor.getString(indexTbd);
                String deviceSn = cursor.getString(indexSn);
                String uId = cursor.getString(indexuId);
                String uType = cursor.getString(indexuType);
                String areaId = cursor.getString(indexAreaId);
                String deviceMac = cursor.getString(indexDetDevicemac);
                int sequence = cursor.getInt(indexSequence);
                String deviceno = cursor.getString(indexDeviceno);
                String attrId = cursor.getString(indexAttrId);
                // A new list starts each time areaId changes from the previous row, so the
                // grouping relies on one area's devices being adjacent in sequence order. areaId
                // must not be null here, since equals is called on it.
                if (!areaId.equals(areaIdStr)) {
                    deviceBeans_ = new ArrayList();
                    deviceBeans.put(areaId, deviceBeans_);
                    areaIdStr = areaId;
                }
                deviceBeans_.add(new DeviceBean(id, deviceId, deviceName, parentId, deviceSubId, spaceDeviceId, deviceType, infraredId, profileId, recentValue, tbd, deviceSn, uId, uType, areaId, deviceMac, sequence, deviceno, attrId, 1, 0));
            }
            cursor.close();
        }
        return deviceBeans;
    }

    public int getArealastSequence() {
        // "limit 0,1" means offset 0 with one row, which is the highest area sequence. An empty
        // table leaves the default of 1.
        Cursor cursor = this.db.rawQuery("select sequence from areatable order by sequence desc limit 0,1", null);
        int indexSequence = cursor.getColumnIndex("sequence");
        int sequence = 1;
        while (cursor.moveToNext()) {
            sequence = cursor.getInt(indexSequence);
        }
        cursor.close();
        return sequence;
    }

    public int getDevicelastSequence() {
        // Returns the highest device sequence in the whole table, or 0 when it has no rows.
        // addNewDevice and lastAreaSquenceId use this as the global end of the ordering.
        Cursor cursor = this.db.rawQuery("select sequence from areadevicetable order by sequence desc limit 0,1", null);
        int indexSequence = cursor.getColumnIndex("sequence");
        int sequence = 0;
        while (cursor.moveToNext()) {
            sequence = cursor.getInt(indexSequence);
        }
        cursor.close();
        return sequence;
    }

    /**
     * Returns true when at least one area row has this areaid, and false otherwise.
     */
    public boolean validateArea(String areaId, String areaSn) {
        Cursor cursor = this.db.rawQuery("select id from areatable where areaid = ?", new String[]{areaId});
        if (cursor == null || cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public String validateDevice(String deviceSubId) {
        // Returns the areaId of the last device row with this deviceSubId, or "0" when there is no
        // such device.
        Cursor cursor = this.db.rawQuery("select areaId from areadevicetable where deviceSubId= ?", new String[]{deviceSubId});
        String areaId = "0";
        int indexAreaId = cursor.getColumnIndex("areaId");
        while (cursor.moveToNext()) {
            areaId = cursor.getString(indexAreaId);
        }
        cursor.close();
        return areaId;
    }

    public int getAreaSeqId(int id) {
        // Returns the sequence of the area with this row id, or 1 when the id is not found.
        Cursor cursor = this.db.rawQuery("select sequence from areatable where id = ?", new String[]{String.valueOf(id)});
        int indexAreaId = cursor.getColumnIndex("sequence");
        int sequence = 1;
        while (cursor.moveToNext()) {
            sequence = cursor.getInt(indexAreaId);
        }
        cursor.close();
        return sequence;
    }

    /**
     * Always returns a bean. If no device has this deviceSubId, its id and sequence are 1 and
     * spaceDeviceId is null, so callers cannot tell a missing device from the row with id 1 by
     * these fields alone.
     */
    public DeviceBean getDeviceBySubId(String deviceSubId) {
        Cursor cursor = this.db.rawQuery("select id,sequence,spaceDeviceId from areadevicetable where deviceSubId = ?", new String[]{deviceSubId});
        int indexId = cursor.getColumnIndex("id");
        int indexSequence = cursor.getColumnIndex("sequence");
        int indexSpaceDeviceId = cursor.getColumnIndex("spaceDeviceId");
        int id = 1;
        int sequence = 1;
        String spaceDeviceId = null;
        while (cursor.moveToNext()) {
            id = cursor.getInt(indexId);
            sequence = cursor.getInt(indexSequence);
            spaceDeviceId = cursor.getString(indexSpaceDeviceId);
        }
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setId(id);
        deviceBean.setSequence(sequence);
        deviceBean.setSpaceDeviceId(spaceDeviceId);
        cursor.close();
        return deviceBean;
    }

    /**
     * Both bounds are inclusive. For example, small 2 and big 4 return the ids of areas whose
     * sequence is 2, 3 or 4.
     */
    public List<Integer> getChangedArea(int small, int big) {
        Cursor cursor = this.db.rawQuery("select id from areatable where sequence >= ? and sequence <= ?", new String[]{String.valueOf(small), String.valueOf(big)});
        int indexaId = cursor.getColumnIndex("id");
        List<Integer> ids = new ArrayList();
        while (cursor.moveToNext()) {
            ids.add(Integer.valueOf(cursor.getInt(indexaId)));
        }
        cursor.close();
        return ids;
    }

    /**
     * Returns the device row ids whose sequence lies between small and big, both inclusive.
     */
    public List<Integer> getChangedDevice(int small, int big) {
        Cursor cursor = this.db.rawQuery("select id from areadevicetable where sequence >= ? and sequence <= ?", new String[]{String.valueOf(small), String.valueOf(big)});
        int indexaId = cursor.getColumnIndex("id");
        List<Integer> ids = new ArrayList();
        while (cursor.moveToNext()) {
            ids.add(Integer.valueOf(cursor.getInt(indexaId)));
        }
        cursor.close();
        return ids;
    }

    /**
     * Writes one area's sequence directly, without moving any other area.
     */
    public void updateAreaSequenceSingle(int id, int sequence) {
        this.db.execSQL("update areatable set sequence = ? where id = ?", new Integer[]{Integer.valueOf(sequence), Integer.valueOf(id)});
    }

    /**
     * Synchronized so that the loops in updateAreaSequence, deviceChangeArea and addNewDevice can
     * call it while holding the instance lock, since the lock is reentrant.
     */
    public synchronized void updateDeviceSequenceSingle(int id, int sequence) {
        this.db.execSQL("update areadevicetable set sequence = ? where id = ?", new Integer[]{Integer.valueOf(sequence), Integer.valueOf(id)});
    }

    /**
     * Swaps the sequence values of two areas and renumbers their devices so that the two blocks
     * trade places. Nothing here runs in a transaction, so each update commits on its own.
     */
    public synchronized void updateAreaSequence(int curId, String curAreaId, int curSequence, int otherId, String otherAreaId, int otherSequence) {
        int index;
        List<DeviceBean> curDevices = getDeviceList(curAreaId);
        List<DeviceBean> otherDevices = getDeviceList(otherAreaId);
        int otherSize = otherDevices.size();
        int curSize = curDevices.size();
        // When either area has no devices, only the two area sequences are swapped and no device
        // is renumbered.
        if (!(curDevices.size() == 0 || otherDevices.size() == 0)) {
            int curStartSequence = curDevices.get(0).getSequence();
            int otherStartSequence = otherDevices.get(0).getSequence();
            int totalDevice = otherSize + curSize;
            // Example: cur devices sit at 1 and 2 and other devices at 5, 6 and 7. Because 5 > 1,
            // the list becomes [5,6,7,1,2] and is renumbered from 1, so the other area's devices
            // get 1 to 3 and cur's get 4 and 5.
            if (otherStartSequence > curStartSequence) {
                otherDevices.addAll(curDevices);
                for (index = 0; index < totalDevice; index++) {
                    updateDeviceSequenceSingle(otherDevices.get(index).getId(), curStartSequence + index);
                }
            } else {
                // This is the mirror case, where the cur area starts later. The cur devices are
                // placed first, numbered from the other area's first sequence.
                curDevices.addAll(otherDevices);
                for (index = 0; index < totalDevice; index++) {
                    updateDeviceSequenceSingle(curDevices.get(index).getId(), otherStartSequence + index);
                }
            }
        }
        // The two area rows trade sequence values. Each bean's own sequence is passed in, so they
        // must be current.
        this.db.execSQL("update areatable set sequence = ? where id = ?", new Object[]{Integer.valueOf(otherSequence), Integer.valueOf(curId)});
        this.db.execSQL("update areatable set sequence = ? where id = ?", new Object[]{Integer.valueOf(curSequence), Integer.valueOf(otherId)});
    }

    /**
     * Swaps two devices' sequence values inside one transaction, so both updates commit together.
     * Example: ids 7 at sequence 3 and 9 at sequence 5 become 7 at 5 and 9 at 3.
     */
    public void updateDeviceSequence(int curId, int curSequence, int otherId, int otherSequence) {
        this.db.beginTransaction();
        this.db.execSQL("update areadevicetable set sequence = ? where id = ?", new Object[]{Integer.valueOf(otherSequence), Integer.valueOf(curId)});
        this.db.execSQL("update areadevicetable set sequence = ? where id = ?", new Object[]{Integer.valueOf(curSequence), Integer.valueOf(otherId)});
        this.db.setTransactionSuccessful();
        this.db.endTransaction();
    }

    /**
     * Sets the areaId of the device with this row id. The int areaId is bound as an Integer.
     */
    public void updateDeviceToArea(int areaId, int id) {
        this.db.execSQL("update areadevicetable set areaId = ? where id = ?", new Integer[]{Integer.valueOf(areaId), Integer.valueOf(id)});
    }

    /**
     * Returns bare beans holding only id and sequence for one area's devices, in ascending
     * sequence order. updateAreaSequence uses the first entry as that area's starting sequence.
     */
    public List<DeviceBean> getDeviceList(String areaId) {
        Cursor cursor = this.db.rawQuery("select id,sequence from areadevicetable where areaId = ? order by sequence", new String[]{areaId});
        List<DeviceBean> deviceBeans = new ArrayList();
        int indexId = cursor.getColumnIndex("id");
        int indexSequence = cursor.getColumnIndex("sequence");
        while (cursor.moveToNext()) {
            int id = cursor.getInt(indexId);
            int sequence = cursor.getInt(indexSequence);
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setId(id);
            deviceBean.setSequence(sequence);
            deviceBeans.add(deviceBean);
        }
        cursor.close();
        return deviceBeans;
    }

    public List<DeviceBean> getDeviceByAreaId(String areaId, String sn) {
        // The inner filter reads as (deviceId <> '0' AND sn = ?) OR uType 'R' OR uType 'P', since
        // AND binds tighter than OR. So 'R' and 'P' devices of every sn are kept, and the outer
        // query then keeps only this area's rows in sequence order.
        Cursor cursor = this.db.rawQuery("select id,deviceId,deviceName,parentId,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno,devicemac,attrId from (select id,deviceId,deviceName,parentId,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno,devicemac,attrId from areadevicetable where deviceId <> '0' and sn = ? or uType == 'R' or uType == 'P') where areaId = ? order by sequence", new String[]{sn, areaId});
        List<DeviceBean> deviceBeans = new ArrayList();
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexDeviceId = cursor.getColumnIndex("deviceId");
            int indexDeviceName = cursor.getColumnIndex("deviceName");
            int indexParentId = cursor.getColumnIndex("parentId");
            int indexDeviceSubId = cursor.getColumnIndex("deviceSubId");
            int indexSpaceDeviceId = cursor.getColumnIndex("spaceDeviceId");
            int indexDeviceType = cursor.getColumnIndex("deviceType");
            int indexInfraredId = cursor.getColumnIndex("infraredId");
            int indexProfileId = cursor.getColumnIndex("profileId");
            int indexRecentValue = cursor.getColumnIndex("recentValue");
            int indexTbd = cursor.getColumnIndex("tbd");
            int indexSn = cursor.getColumnIndex("sn");
            int indexuId = cursor.getColumnIndex("uId");
            int indexuType = cursor.getColumnIndex("uType");
            int indexAreaId = cursor.getColumnIndex("areaId");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexDeviceno = cursor.getColumnIndex("deviceno");
            int indexDetDevicemac = cursor.getColumnIndex("devicemac");
            int indexAttrId = cursor.getColumnIndex("attrId");
            while (cursor.moveToNext()) {
                deviceBeans.add(new DeviceBean(cursor.getInt(indexId), cursor.getString(indexDeviceId), cursor.getString(indexDeviceName), cursor.getString(indexParentId), cursor.getString(indexDeviceSubId), cursor.getString(indexSpaceDeviceId), cursor.getString(indexDeviceType), cursor.getString(indexInfraredId), cursor.getString(indexProfileId), cursor.getString(indexRecentValue), cursor.getString(indexTbd), cursor.getString(indexSn), cursor.getString(indexuId), cursor.getString(indexuType), cursor.getString(indexAreaId), cursor.getString(indexDetDevicemac), cursor.getInt(indexSequence), cursor.getString(indexDeviceno), cursor.getString(indexAttrId), 1, 0));
            }
            cursor.close();
        }
        return deviceBeans;
    }

    public AreaBean getAreaByAreaId(String areaId) {
        AreaBean areaBean = null;
        // The argument is compared against areaid, spaceSnId and spaceUserId. Every match
        // overwrites areaBean, so the returned area is the match with the highest sequence, or
        // null when nothing matches.
        Cursor cursor = this.db.rawQuery("select id,areaid,spaceSnId,spaceUserId,areaname,sn,loginname,areadevicecount,sequence,flode,isDefault from areatable where areaid = ? or spaceSnId=? or spaceUserId=? order by sequence", new String[]{areaId, areaId, areaId});
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexAreaId = cursor.getColumnIndex("areaid");
            int indexSpaceSnId = cursor.getColumnIndex("spaceSnId");
            int indexSpaceUserId = cursor.getColumnIndex("spaceUserId");
            int indexAreaName = cursor.getColumnIndex("areaname");
            int indexSn = cursor.getColumnIndex("sn");
            int indexLoginName = cursor.getColumnIndex("loginname");
            int indexDeviceCount = cursor.getColumnIndex("areadevicecount");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexFlod = cursor.getColumnIndex("flode");
            int indexDefault = cursor.getColumnIndex("isDefault");
            while (cursor.moveToNext()) {
                areaBean = new AreaBean(cursor.getInt(indexId), cursor.getString(indexAreaId), cursor.getString(indexSpaceSnId), cursor.getString(indexSpaceUserId), cursor.getString(indexAreaName), cursor.getString(indexSn), cursor.getString(indexLoginName), cursor.getInt(indexDeviceCount), cursor.getInt(indexSequence), cursor.getInt(indexFlod), false, cursor.getString(indexDefault));
            }
            cursor.close();
        }
        return areaBean;
    }

    public AreaBean getAreaBySubId(String SubId) {
        AreaBean areaBean = null;
        // Joins each device to its area through areaid, and returns the area holding the device
        // with this deviceSubId, or null. With several matches, the one with the highest sequence
        // wins.
        Cursor cursor = this.db.rawQuery("select a.id,a.areaid,a.spaceSnId,a.spaceUserId,a.areaname,a.sn,a.loginname,a.areadevicecount,a.sequence,a.flode,a.isDefault from areatable a , areadevicetable b where a.areaid = b.areaid and b.deviceSubId = ? order by a.sequence", new String[]{SubId});
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexAreaId = cursor.getColumnIndex("areaid");
            int indexSpaceSnId = cursor.getColumnIndex("spaceSnId");
            int indexSpaceUserId = cursor.getColumnIndex("spaceUserId");
            int indexAreaName = cursor.getColumnIndex("areaname");
            int indexSn = cursor.getColumnIndex("sn");
            int indexLoginName = cursor.getColumnIndex("loginname");
            int indexDeviceCount = cursor.getColumnIndex("areadevicecount");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexFlod = cursor.getColumnIndex("flode");
            int indexDefault = cursor.getColumnIndex("isDefault");
            while (cursor.moveToNext()) {
                areaBean = new AreaBean(cursor.getInt(indexId), cursor.getString(indexAreaId), cursor.getString(indexSpaceSnId), cursor.getString(indexSpaceUserId), cursor.getString(indexAreaName), cursor.getString(indexSn), cursor.getString(indexLoginName), cursor.getInt(indexDeviceCount), cursor.getInt(indexSequence), cursor.getInt(indexFlod), false, cursor.getString(indexDefault));
            }
            cursor.close();
        }
        return areaBean;
    }

    public AreaBean getDefaultArea() {
        AreaBean areaBean = null;
        // Returns the area whose isDefault is the text '1', or null when there is none. If several
        // are flagged, the last in sequence order wins.
        Cursor cursor = this.db.rawQuery("select id,areaid,spaceSnId,spaceUserId,areaname,sn,loginname,areadevicecount,sequence,flode,isDefault from areatable where isDefault = '1'  order by sequence", null);
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexAreaId = cursor.getColumnIndex("areaid");
            int indexSpaceSnId = cursor.getColumnIndex("spaceSnId");
            int indexSpaceUserId = cursor.getColumnIndex("spaceUserId");
            int indexAreaName = cursor.getColumnIndex("areaname");
            int indexSn = cursor.getColumnIndex("sn");
            int indexLoginName = cursor.getColumnIndex("loginname");
            int indexDeviceCount = cursor.getColumnIndex("areadevicecount");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexFlod = cursor.getColumnIndex("flode");
            int indexDefault = cursor.getColumnIndex("isDefault");
            while (cursor.moveToNext()) {
                areaBean = new AreaBean(cursor.getInt(indexId), cursor.getString(indexAreaId), cursor.getString(indexSpaceSnId), cursor.getString(indexSpaceUserId), cursor.getString(indexAreaName), cursor.getString(indexSn), cursor.getString(indexLoginName), cursor.getInt(indexDeviceCount), cursor.getInt(indexSequence), cursor.getInt(indexFlod), false, cursor.getString(indexDefault));
            }
            cursor.close();
        }
        return areaBean;
    }

    /**
     * Moves one device to another area and shifts the devices in between by one, so the moved
     * device sits just after the target area's current last device.
     */
    public void deviceChangeArea(String deviceSubId, String changeAreaId) {
        DeviceBean deviceBean = getDeviceBySubId(deviceSubId);
        // This is the target area's highest device sequence, or the global highest when the area
        // has none.
        int changeAreaLastSequenceId = lastAreaSquenceId(changeAreaId);
        int deviceCurSequenceId = deviceBean.getSequence();
        int i;
        // Example moving up: the device is at 8 and the target's last is 3. getDeviceRangeList(3,
        // 8) returns sequences 4 to 7, the device becomes 4, and those rows become 5 to 8.
        if (deviceCurSequenceId > changeAreaLastSequenceId) {
            // The range is read before the device's own update, and its upper bound is exclusive,
            // so the moved device is never shifted a second time.
            List<DeviceBean> updateDevices = getDeviceRangeList(changeAreaLastSequenceId, deviceCurSequenceId);
            int size = updateDevices.size();
            int deviceCurId = deviceBean.getId();
            updateDeviceSequenceSingle(deviceCurId, changeAreaLastSequenceId + 1);
            for (i = 0; i < size; i++) {
                DeviceBean updateDeviceBean = updateDevices.get(i);
                updateDeviceSequenceSingle(updateDeviceBean.getId(), updateDeviceBean.getSequence() + 1);
            }
        } else {
            // Example moving down: the device is at 2 and the target's last is 5.
            // getDeviceRangeList(2, 6) returns 3 to 5, the device becomes 5, and those rows become
            // 2 to 4. When both values are equal, the range is empty and only the area changes.
            List<DeviceBean> updateDevices = getDeviceRangeList(deviceCurSequenceId, changeAreaLastSequenceId + 1);
            updateDeviceSequenceSingle(deviceBean.getId(), changeAreaLastSequenceId);
            int size = updateDevices.size();
            for (i = 0; i < size; i++) {
                DeviceBean updateDeviceBean = updateDevices.get(i);
                updateDeviceSequenceSingle(updateDeviceBean.getId(), updateDeviceBean.getSequence() - 1);
            }
        }
        // changeAreaId must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise. The area is set only after the sequences have been
        // adjusted.
        updateDeviceToArea(Integer.parseInt(changeAreaId), deviceBean.getId());
    }

    /**
     * Returns the highest device sequence in one area. The result decides where deviceChangeArea
     * and addNewDevice place a device.
     */
    public int lastAreaSquenceId(String areaId) {
        int sequence = 0;
        Cursor cursor = this.db.rawQuery("select sequence from areadevicetable where areaid = ? order by sequence desc limit 0,1", new String[]{areaId});
        int indexSequence = cursor.getColumnIndex("sequence");
        while (cursor.moveToNext()) {
            sequence = cursor.getInt(indexSequence);
        }
        // A result of 0 means the area has no devices, or its highest sequence is 0. The global
        // highest sequence is used instead, so a device added to an empty area goes to the end of
        // the whole list.
        if (sequence == 0) {
            sequence = getDevicelastSequence();
        }
        cursor.close();
        return sequence;
    }

    /**
     * Both bounds are exclusive. For example, (3, 8) returns the rows whose sequence is 4 to 7, in
     * ascending order, as id and sequence beans.
     */
    public List<DeviceBean> getDeviceRangeList(int curSequenceId, int changeSequenceId) {
        Cursor cursor = this.db.rawQuery("select id,sequence from areadevicetable where sequence > ? and sequence < ? order by sequence", new String[]{String.valueOf(curSequenceId), String.valueOf(changeSequenceId)});
        List<DeviceBean> deviceBeans = new ArrayList();
        int indexId = cursor.getColumnIndex("id");
        int indexSequence = cursor.getColumnIndex("sequence");
        while (cursor.moveToNext()) {
            int id = cursor.getInt(indexId);
            int sequence = cursor.getInt(indexSequence);
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setId(id);
            deviceBean.setSequence(sequence);
            deviceBeans.add(deviceBean);
        }
        cursor.close();
        return deviceBeans;
    }

    /**
     * Inserts a device directly after its area's last device and pushes every later device down by
     * one. The bean's sequence is overwritten.
     */
    public synchronized void addNewDevice(DeviceBean deviceBean) {
        int changeAreaLastSequenceId = lastAreaSquenceId(deviceBean.getAreaId());
        // Reads every device after the area's last one up to the global end, before the insert, so
        // the new row is not among the rows shifted. Example: the area's last is 3 and the global
        // last is 6, so the rows at 4, 5 and 6 move to 5, 6 and 7 and the new device takes 4.
        List<DeviceBean> updateDevices = getDeviceRangeList(changeAreaLastSequenceId, getDevicelastSequence() + 1);
        deviceBean.setSequence(changeAreaLastSequenceId + 1);
        addDevice(deviceBean);
        for (DeviceBean updateDeviceBean : updateDevices) {
            updateDeviceSequenceSingle(updateDeviceBean.getId(), updateDeviceBean.getSequence() + 1);
        }
    }

    /**
     * Despite the map's role, the keys are deviceSubId values from this sn's rows and each value
     * is the sn itself. Duplicate deviceSubIds collapse into one entry.
     */
    public Map<String, String> getSpaceDeviceIdBySn(String sn) {
        Cursor cursor = this.db.rawQuery("select deviceSubId from areadevicetable where sn = ?", new String[]{sn});
        int indexSpaceDeviceId = cursor.getColumnIndex("deviceSubId");
        Map<String, String> spaceDeviceIdSet = new HashMap();
        while (cursor.moveToNext()) {
            spaceDeviceIdSet.put(cursor.getString(indexSpaceDeviceId), sn);
        }
        cursor.close();
        return spaceDeviceIdSet;
    }

    public String getAreaNameBySubId(String subId) {
        // Joins the device to its area through areaId. When several rows match, the name from the
        // last one is kept.
        Cursor cursor = this.db.rawQuery("select a.areaname from areadevicetable b,areatable a where b.deviceSubId = ? and a.areaid = b.areaId", new String[]{subId});
        int indexAreaName = cursor.getColumnIndex("areaname");
        String areaName = "";
        while (cursor.moveToNext()) {
            areaName = cursor.getString(indexAreaName);
        }
        cursor.close();
        // A device with no area row, or with an empty name, gets the fixed fallback name instead
        // of an empty string.
        if (TextUtils.isEmpty(areaName)) {
            areaName = "默认区域";
        }
        return areaName;
    }

    /**
     * Replaces the whole scene-panel table with this list. The delete and the inserts are not in
     * one transaction, so a failure partway through leaves only the rows inserted so far.
     */
    public void addScenePanelDevice(List<DeviceBean> deviceBeans) {
        deleteAllScenePanelDevice();
        for (DeviceBean deviceBean : deviceBeans) {
            // The ieee column stores the part of deviceno before its first comma. For example
            // "A,B" gives "A", and a deviceno with no comma is stored whole. A null deviceno
            // throws here.
            this.db.execSQL("insert into scenepaneldevicetable (deviceId,deviceName,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno,ieee,attrId) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ", new Object[]{deviceBean.getDeviceId(), deviceBean.getDeviceName(), deviceBean.getDevicceSubId(), deviceBean.getSpaceDeviceId(), deviceBean.getDeviceType(), deviceBean.getInfraredId(), deviceBean.getProfileId(), deviceBean.getRecentValue(), deviceBean.getTbd(), deviceBean.getSn(), deviceBean.getuId(), deviceBean.getuType(), deviceBean.getAreaId(), Integer.valueOf(deviceBean.getSequence()), deviceBean.getDeviceno(), deviceBean.getDeviceno().split(",")[0], deviceBean.getAttrId()});
        }
    }

    public void deleteAllScenePanelDevice() {
        // Empties the scene-panel table without touching areas or area devices.
        this.db.execSQL("delete from scenepaneldevicetable");
    }

    public void deleteScenePanel(String ieee) {
        // Deletes the scene-panel rows stored under this ieee value, which addScenePanelDevice
        // derived from deviceno.
        this.db.execSQL("delete from scenepaneldevicetable where ieee=?", new String[]{ieee});
    }

    public List<DeviceBean> getScenePanelDevice(String ieee) {
        // Returns the scene-panel devices stored for one ieee value, ordered by sequence.
        Cursor cursor = this.db.rawQuery("select id,deviceId,deviceName,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno,devicemac,attrId from scenepaneldevicetable where ieee=? order by sequence", new String[]{ieee});
        List<DeviceBean> deviceBeans = new ArrayList();
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexDeviceId = cursor.getColumnIndex("deviceId");
            int indexDeviceName = cursor.getColumnIndex("deviceName");
            int indexDeviceSubId = cursor.getColumnIndex("deviceSubId");
            int indexSpaceDeviceId = cursor.getColumnIndex("spaceDeviceId");
            int indexDeviceType = cursor.getColumnIndex("deviceType");
            int indexInfraredId = cursor.getColumnIndex("infraredId");
            int indexProfileId = cursor.getColumnIndex("profileId");
            int indexRecentValue = cursor.getColumnIndex("recentValue");
            int indexTbd = cursor.getColumnIndex("tbd");
            int indexSn = cursor.getColumnIndex("sn");
            int indexuId = cursor.getColumnIndex("uId");
            int indexuType = cursor.getColumnIndex("uType");
            int indexAreaId = cursor.getColumnIndex("areaId");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexDeviceno = cursor.getColumnIndex("deviceno");
            int indexDetDevicemac = cursor.getColumnIndex("devicemac");
            int indexAttrId = cursor.getColumnIndex("attrId");
            while (cursor.moveToNext()) {
                // parentId is passed as an empty string because the select list has no parentId
                // column.
                deviceBeans.add(new DeviceBean(cursor.getInt(indexId), cursor.getString(indexDeviceId), cursor.getString(indexDeviceName), "", cursor.getString(indexDeviceSubId), cursor.getString(indexSpaceDeviceId), cursor.getString(indexDeviceType), cursor.getString(indexInfraredId), cursor.getString(indexProfileId), cursor.getString(indexRecentValue), cursor.getString(indexTbd), cursor.getString(indexSn), cursor.getString(indexuId), cursor.getString(indexuType), cursor.getString(indexAreaId), cursor.getString(indexDetDevicemac), cursor.getInt(indexSequence), cursor.getString(indexDeviceno), cursor.getString(indexAttrId), 1, 0));
            }
            cursor.close();
        }
        return deviceBeans;
    }

    public String getSubId(String uuid) {
        // Looks in the scene-panel table, not areadevicetable, and returns the last deviceSubId
        // for this uId, or "0".
        Cursor cursor = this.db.rawQuery("select deviceSubId from scenepaneldevicetable where uId = ?", new String[]{uuid});
        int indexDeviceSubId = cursor.getColumnIndex("deviceSubId");
        String deviceSubId = "0";
        while (cursor.moveToNext()) {
            deviceSubId = cursor.getString(indexDeviceSubId);
        }
        cursor.close();
        return deviceSubId;
    }

    /**
     * Clears areas, area devices and scene-panel devices as three separate statements. The
     * message, media, remote and colour tables are left alone.
     */
    public void deleteAllDevice() {
        this.db.execSQL("delete from areatable");
        this.db.execSQL("delete from areadevicetable");
        this.db.execSQL("delete from scenepaneldevicetable");
    }

    public List<DeviceBean> getAllIrDevice() {
        // Selects the 'R' devices whose uId is exactly the literal '14,0,1', across all sn values,
        // ordered by sequence. getAllRCDevice takes the complementary set of 'R' rows.
        Cursor cursor = this.db.rawQuery("select id,deviceId,deviceName,parentId,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno,devicemac,attrId from areadevicetable where uType='R' and uId='14,0,1' order by sequence", null);
        List<DeviceBean> deviceBeans = new ArrayList();
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexDeviceId = cursor.getColumnIndex("deviceId");
            int indexDeviceName = cursor.getColumnIndex("deviceName");
            int indexParentId = cursor.getColumnIndex("parentId");
            int indexDeviceSubId = cursor.getColumnIndex("deviceSubId");
            int indexSpaceDeviceId = cursor.getColumnIndex("spaceDeviceId");
            int indexDeviceType = cursor.getColumnIndex("deviceType");
            int indexInfraredId = cursor.getColumnIndex("infraredId");
            int indexProfileId = cursor.getColumnIndex("profileId");
            int indexRecentValue = cursor.getColumnIndex("recentValue");
            int indexTbd = cursor.getColumnIndex("tbd");
            int indexSn = cursor.getColumnIndex("sn");
            int indexuId = cursor.getColumnIndex("uId");
            int indexuType = cursor.getColumnIndex("uType");
            int indexAreaId = cursor.getColumnIndex("areaId");
            int indexDevicemac = cursor.getColumnIndex("devicemac");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexDeviceno = cursor.getColumnIndex("deviceno");
            int indexAttrId = cursor.getColumnIndex("attrId");
            while (cursor.moveToNext()) {
                deviceBeans.add(new DeviceBean(cursor.getInt(indexId), cursor.getString(indexDeviceId), cursor.getString(indexDeviceName), cursor.getString(indexParentId), cursor.getString(indexDeviceSubId), cursor.getString(indexSpaceDeviceId), cursor.getString(indexDeviceType), cursor.getString(indexInfraredId), cursor.getString(indexProfileId), cursor.getString(indexRecentValue), cursor.getString(indexTbd), cursor.getString(indexSn), cursor.getString(indexuId), cursor.getString(indexuType), cursor.getString(indexAreaId), cursor.getString(indexDevicemac), cursor.getInt(indexSequence), cursor.getString(indexDeviceno), cursor.getString(indexAttrId), 1, 0));
            }
            cursor.close();
        }
        return deviceBeans;
    }

    public List<DeviceBean> getIrDevice(String sn) {
        // Returns every uType 'R' device for one sn in sequence order, whatever its uId.
        // getIrDeviceSubId scans this list.
        Cursor cursor = this.db.rawQuery("select id,deviceId,deviceName,parentId,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno,devicemac,attrId from areadevicetable where uType='R' and sn =? order by sequence", new String[]{sn});
        List<DeviceBean> deviceBeans = new ArrayList();
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexDeviceId = cursor.getColumnIndex("deviceId");
            int indexDeviceName = cursor.getColumnIndex("deviceName");
            int indexParentId = cursor.getColumnIndex("parentId");
            int indexDeviceSubId = cursor.getColumnIndex("deviceSubId");
            int indexSpaceDeviceId = cursor.getColumnIndex("spaceDeviceId");
            int indexDeviceType = cursor.getColumnIndex("deviceType");
            int indexInfraredId = cursor.getColumnIndex("infraredId");
            int indexProfileId = cursor.getColumnIndex("profileId");
            int indexRecentValue = cursor.getColumnIndex("recentValue");
            int indexTbd = cursor.getColumnIndex("tbd");
            int indexSn = cursor.getColumnIndex("sn");
            int indexuId = cursor.getColumnIndex("uId");
            int indexuType = cursor.getColumnIndex("uType");
            int indexAreaId = cursor.getColumnIndex("areaId");
            int indexDevicemac = cursor.getColumnIndex("devicemac");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexDeviceno = cursor.getColumnIndex("deviceno");
            int indexAttrId = cursor.getColumnIndex("attrId");
            while (cursor.moveToNext()) {
                deviceBeans.add(new DeviceBean(cursor.getInt(indexId), cursor.getString(indexDeviceId), cursor.getString(indexDeviceName), cursor.getString(indexParentId), cursor.getString(indexDeviceSubId), cursor.getString(indexSpaceDeviceId), cursor.getString(indexDeviceType), cursor.getString(indexInfraredId), cursor.getString(indexProfileId), cursor.getString(indexRecentValue), cursor.getString(indexTbd), cursor.getString(indexSn), cursor.getString(indexuId), cursor.getString(indexuType), cursor.getString(indexAreaId), cursor.getString(indexDevicemac), cursor.getInt(indexSequence), cursor.getString(indexDeviceno), cursor.getString(indexAttrId), 1, 0));
            }
            cursor.close();
        }
        return deviceBeans;
    }

    public List<DeviceBean> getAllRCDevice() {
        // Selects the uType 'R' devices whose uId is not '14,0,1', across all sn values. A row
        // whose uId is NULL fails the <> test and is left out.
        Cursor cursor = this.db.rawQuery("select id,deviceId,deviceName,parentId,deviceSubId,spaceDeviceId,deviceType,infraredId,profileId,recentValue,tbd,sn,uId,uType,areaId,sequence,deviceno,devicemac,attrId from areadevicetable where uType='R' and uId<>'14,0,1' order by sequence", null);
        List<DeviceBean> deviceBeans = new ArrayList();
        if (cursor != null) {
            int indexId = cursor.getColumnIndex("id");
            int indexDeviceId = cursor.getColumnIndex("deviceId");
            int indexDeviceName = cursor.getColumnIndex("deviceName");
            int indexParentId = cursor.getColumnIndex("parentId");
            int indexDeviceSubId = cursor.getColumnIndex("deviceSubId");
            int indexSpaceDeviceId = cursor.getColumnIndex("spaceDeviceId");
            int indexDeviceType = cursor.getColumnIndex("deviceType");
            int indexInfraredId = cursor.getColumnIndex("infraredId");
            int indexProfileId = cursor.getColumnIndex("profileId");
            int indexRecentValue = cursor.getColumnIndex("recentValue");
            int indexTbd = cursor.getColumnIndex("tbd");
            int indexSn = cursor.getColumnIndex("sn");
            int indexuId = cursor.getColumnIndex("uId");
            int indexuType = cursor.getColumnIndex("uType");
            int indexAreaId = cursor.getColumnIndex("areaId");
            int indexDevicemac = cursor.getColumnIndex("devicemac");
            int indexSequence = cursor.getColumnIndex("sequence");
            int indexDeviceno = cursor.getColumnIndex("deviceno");
            int indexAttrId = cursor.getColumnIndex("attrId");
            while (cursor.moveToNext()) {
                deviceBeans.add(new DeviceBean(cursor.getInt(indexId), cursor.getString(indexDeviceId), cursor.getString(indexDeviceName), cursor.getString(indexParentId), cursor.getString(indexDeviceSubId), cursor.getString(indexSpaceDeviceId), cursor.getString(indexDeviceType), cursor.getString(indexInfraredId), cursor.getString(indexProfileId), cursor.getString(indexRecentValue), cursor.getString(indexTbd), cursor.getString(indexSn), cursor.getString(indexuId), cursor.getString(indexuType), cursor.getString(indexAreaId), cursor.getString(indexDevicemac), cursor.getInt(indexSequence), cursor.getString(indexDeviceno), cursor.getString(indexAttrId), 1, 0));
            }
            cursor.close();
        }
        return deviceBeans;
    }

    public String getDeviceparentIdBySubId(String deviceSubId) {
        // Returns the parentId of the last device with this deviceSubId, or null when no device
        // has it.
        Cursor cursor = this.db.rawQuery("select parentId from areadevicetable where deviceSubId = ?", new String[]{deviceSubId});
        int indexparentId = cursor.getColumnIndex("parentId");
        String parentId = null;
        while (cursor.moveToNext()) {
            parentId = cursor.getString(indexparentId);
        }
        cursor.close();
        return parentId;
    }

    public void updateDeviceName(String subId, String deviceName) {
        // Renames every device row with this deviceSubId and returns nothing, so an unknown id
        // passes silently.
        this.db.execSQL("update areadevicetable set deviceName = ? where deviceSubId = ?", new String[]{deviceName, subId});
    }

    public String getDeviceNoBySn(String sn) {
        // Returns the deviceno of the last row for this sn, or null when the sn has no rows.
        Cursor cursor = this.db.rawQuery("select deviceName, deviceno from areadevicetable where sn = ?", new String[]{sn});
        cursor.getColumnIndex("deviceName");
        int indexDeviceno = cursor.getColumnIndex("deviceno");
        String deviceno = null;
        while (cursor.moveToNext()) {
            deviceno = cursor.getString(indexDeviceno);
        }
        cursor.close();
        return deviceno;
    }

    public String getDeviceTypeBySn(String sn) {
        // Returns the deviceType of the last row stored for this sn, or null when there is none.
        Cursor cursor = this.db.rawQuery("select deviceType from areadevicetable where sn = ?", new String[]{sn});
        int indexDeviceType = cursor.getColumnIndex("deviceType");
        String deviceType = null;
        while (cursor.moveToNext()) {
            deviceType = cursor.getString(indexDeviceType);
        }
        cursor.close();
        return deviceType;
    }

    public List<AreaBean> getSingleArea(String sn) {
        return null;
    }
}
