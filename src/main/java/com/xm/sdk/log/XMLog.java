/*
 * Static logging helpers that send messages to Android logcat when DEBUG is set and, when
 * readDebug is set, to a text file and an in-memory history. The exception overload and the
 * level-coded overload look up the calling class and line from the stack to build a tag and a
 * location suffix, then pass through wirteDebug for file output. wirteDebug keeps three parallel
 * lists in step, capped at 1000 entries, and opens a new time-named file in a per-day folder once
 * the current one is older than a minute. All state is static, and the two list-changing methods
 * synchronize on the class.
 */
package com.xm.sdk.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class XMLog {
	
	
	private static final String TAG = "XM_SDK";

	/**
	 * readDebug turns on file and history output, while DEBUG turns on logcat output; the two are
	 * independent.
	 */
	public static boolean readDebug = false;
	public static boolean DEBUG = false;
	private static final int LOG_LEVEL_VERBOSE = 0;
	private static final int LOG_LEVEL_DEBUG = 1;
	private static final int LOG_LEVEL_INFO = 2;
	private static final int LOG_LEVEL_WARN = 3;
	private static final int LOG_LEVEL_ERROR = 4;
	/**
	 * Read only by log(String, String), which picks the logcat method from it; it starts at the
	 * error level.
	 */
	private static int mLogLevel = LOG_LEVEL_ERROR;
	
	public static String LogcatFileName;//当前文件的名称
	static LogStreamListener m_Listener;
	
	/**
	 * Parallel lists: the same index in each of the three holds the level, tag and text of one
	 * wirteDebug call.
	 */
	public static ArrayList logDescription = new ArrayList();	//描述
	public static ArrayList logGrade = new ArrayList();		//等级
	public static ArrayList logHead = new ArrayList();	//来源
	

	private static String Folder_Path = "/jalvivia";
	
	private static String Folder_Logcat = "/logcat";

	
	public static void setLogOutSteamListener(LogStreamListener mListener)
	{
		m_Listener = mListener;
	}
	
	
	public static void log(Exception e) {
		String[] info = getAutoJumpLogInfos();
		if (DEBUG) {
			Log.e(info[0], Log.getStackTraceString(e) + "\n  " + info[1]);
		}
		if (readDebug) {
			XMLog.wirteDebug("Error", info[0], Log.getStackTraceString(e) + "\n  " + info[1]);
		}
	}

	/**
	 * Goes to logcat only, always at error priority, and is never written to the file even when
	 * readDebug is set.
	 */
	public static void log(String msg) {
		String[] info = getAutoJumpLogInfos();
		if (DEBUG) {
			Log.e(info[0], msg + "\n  " + info[1]);
		}
	}

	/**
	 * 等级 1 Verbose，2 Debug，3 Info，4 Warn，5 Error
	 * */
	public static void log(int levelCode, String msg) {
		String[] infos = getAutoJumpLogInfos();
		// Codes outside 1 to 5 match no case and log nothing.
		switch (levelCode) {
		case 1:
			if (DEBUG) {
				Log.v(infos[0], msg + "\n  " + infos[1]);
			}
			if (readDebug) {
				XMLog.wirteDebug("Verbose", infos[0], msg + "\n  " + infos[1]);
			}
			break;
		case 2:
			if (DEBUG) {
				Log.d(infos[0], msg + "\n  " + infos[1]);
			}
			if (readDebug) {
				XMLog.wirteDebug("Debug", infos[0], msg + "\n  " + infos[1]);
			}
			break;
		case 3:
			if (DEBUG) {
				Log.i(infos[0], msg + "\n  " + infos[1]);
			}
			if (readDebug) {
				XMLog.wirteDebug("Info", infos[0], msg + "\n  " + infos[1]);
			}
			break;
		case 4:
			if (DEBUG) {
				Log.w(infos[0], msg + "\n  " + infos[1]);
			}
			if (readDebug) {
				XMLog.wirteDebug("Warn", infos[0], msg + "\n  " + infos[1]);
			}
			break;
		case 5:
			if (DEBUG) {
				Log.e(infos[0], msg + "\n  " + infos[1]);
			}
			if (readDebug) {
				XMLog.wirteDebug("Error", infos[0], msg + "\n  " + infos[1]);
			}
			break;
		}

	}

	public static void log(String className, String msg) {
		if (DEBUG) {
			// The priority comes from mLogLevel, not from the message, so with the default
			// LOG_LEVEL_ERROR every message goes to Log.e.
			switch (mLogLevel) {
			case LOG_LEVEL_VERBOSE:
				Log.v(className, msg);
				break;
			case LOG_LEVEL_DEBUG:
				Log.d(className, msg);
				break;
			case LOG_LEVEL_INFO:
				Log.i(className, msg);
				break;
			case LOG_LEVEL_WARN:
				Log.w(className, msg);
				break;
			case LOG_LEVEL_ERROR:
				Log.e(className, msg);
				break;
			default:
				Log.d(className, msg);
				break;
			}
		}
	}

	/**
	 * 各个事件的描述
	 * */
	public static final int LOGCAT_DEV_INFO = 1;
	public static final int LOGCAT_CONNECT_TIME = 2;
	public static final int LOGCAT_FIRST_VIDEO = 3;
	public static final int LOGCAT_VIDEO_INFO = 4;
	public static final int LOGCAT_AUDIO_INFO = 5;
	
	public static long loginStartTime;
	public static String loginType = "";

	static long createFileTime = 0;
	public static FileOutputStream fos;

	public static void customLog(int levelCode, String description) {
		if (readDebug) {
			if(m_Listener != null)
			{
			}
		}
	}


	private static String getLogcatPath(String childPath) {
		// Returns an empty string when external storage is not mounted; otherwise it creates any
		// missing directories on the path first.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().toString()
					+ Folder_Path + Folder_Logcat + childPath;
			File f = new File(path);
			if (!f.exists()) {
				f.mkdirs();
			}
			return path;
		} else {
			return "";
		}

	}


	public static boolean deleteLogcatDir(File dir) {
		// Deletes children depth first, because File.delete removes only empty directories, and
		// stops with false at the first failure, leaving the rest in place.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteLogcatDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	private static String longToString(long date, String formatType) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		return formatter.format(Long.valueOf(date));
	}

	public static void initWriteFile() throws FileNotFoundException {
		// The file name carries the creation time to the second and the folder carries the day, so
		// one day's files share a folder; createFileTime also drives the one-minute rotation in
		// wirteDebug.
		createFileTime = System.currentTimeMillis();

		LogcatFileName = longToString(createFileTime, "yyyy年MM月dd日HH小时mm分ss秒")
				+ ".txt";
		LogcatFilePath = getLogcatPath("/"
				+ longToString(createFileTime, "yyyy年MM月dd日")) + "/"
				+ LogcatFileName;

		File file = new File(LogcatFilePath);
		fos = new FileOutputStream(file);
	}
	
	public static String LogcatFilePath;	//当前文件的路径

	public static synchronized void wirteDebug(String level, String tag, String text) {
		logGrade.add(level);
		logHead.add(tag);
		logDescription.add(text);

		// Trimming happens after the add, so the 1001st entry drops index 0 from all three lists
		// and each stays at 1000.
		if (logGrade.size() > 1000) {
			logGrade.remove(0);
			logHead.remove(0);
			logDescription.remove(0);
		}
		
		if(m_Listener != null)
		{

		}

		try {

			if (fos != null) {
				// 60 * 1000 ms is one minute; an older file is closed and a new one opened, and a
				// null stream is opened on first use or after an earlier failure.
				if (System.currentTimeMillis() - createFileTime > 60 * 1000) {
					if (fos != null)
						fos.close();
					initWriteFile();
				}
			} else {
				initWriteFile();
			}

			// Each entry is two lines, "level|tag" and then the text, each ended by the platform
			// line separator.
			fos.write((level + "|" + tag).getBytes());
			String enter = System.getProperty("line.separator");
			fos.write(enter.getBytes());

			fos.write(text.getBytes());
			fos.write(enter.getBytes());
			fos.flush();

		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ce) {
					ce.printStackTrace();
				}
			}
			// Clearing the stream makes the next call open a new file instead of writing to a
			// closed one.
			fos = null;
		}
	}

	public static String[] getAutoJumpLogInfos() {
		String[] logInfos = new String[] { "Panda", "" };
		// Index 4 is taken as the caller of the log overload; this holds only when the frames
		// above it are the stack lookup, this method and one log method, so calling this method
		// directly shifts the result.
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();

		// With fewer than five frames there is no index 4, so the default tag and an empty suffix
		// are returned.
		if (sts.length < 5) {
			Log.e("MyLogger", "Stack is too shallow!!!");
			return logInfos;
		}

		// The tag is the simple class name, the text after the last dot.
		logInfos[0] = sts[4].getClassName().substring(
				sts[4].getClassName().lastIndexOf(".") + 1);
		logInfos[1] = " at " + longToString(System.currentTimeMillis(), "HH:mm:ss") + "\n ("
				+ sts[4].getClassName() + "|" + sts[4].getMethodName() + "().java:"
				+ sts[4].getLineNumber() + ")";

		return logInfos;
	}


	/**
	 * Like the private overload, but it returns the root log folder with no child path.
	 */
	public static String getLogcatPath() {
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().toString()
					+ Folder_Path + Folder_Logcat;
			File f = new File(path);
			if (!f.exists()) {
				f.mkdirs();
			}
			return path;
		} else {
			return "";
		}

	}
	/**
	 * Synchronized like wirteDebug, so a clear cannot interleave with an add and leave the three
	 * lists out of step.
	 */
	public static synchronized void cleanList() {
		logGrade.clear();
		logHead.clear();
		logDescription.clear();
		
		if(m_Listener != null)
		{
		}
	}
	

	public static void setLogLevel(int level) {
		XMLog.mLogLevel = level;
	}

	public static int getLogLevel() {
		return XMLog.mLogLevel;
	}
}
