/*
 * Builds and manages file locations on external storage. Instance methods resolve every file name
 * against SDPATH, the smarthome/Record folder fixed in the constructor, and write2SDFromInput uses
 * createSDFile to make sure that folder exists before copying a stream into it. The static getters
 * build per-kind folders under smarthome, creating them when storage is mounted and returning an
 * empty string otherwise. The date helpers produce timestamp file names for those folders, and
 * deleteDir and deleteFile remove single files or whole trees.
 */
package com.allevel.smartdevicecontrol.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
     /**
      * Always ends with a slash, so the methods below append bare file names to it.
      */
     private  String SDPATH; 
     private static String Folder_Path = "/smarthome";
     private static String Folder_Lastpicture = "/lastpicture";
     private static String Folder_Record = "/record";
     private static String Folder_Screenshot = "/screenshot";
     private static String Folder_Event = "/event";
     /**
      * Reads the external storage root once, at construction, so this instance keeps that path for
      * its whole life.
      */
     public FileUtils() {  
          SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smarthome/Record/";  
     }  
     public String getSDPATH() {  
          return SDPATH;  
     } 
     /**
      * Returns the File without creating it; the FileOutputStream opened in write2SDFromInput
      * creates the file itself.
      */
     public File createSDFile(String fileName) {  
          File file = null;  
          // mkdirs also creates any missing parent folders. Any failure here is ignored.
          makeRootDirectory(SDPATH);  
          file = new File(SDPATH + fileName);  
          return file;  
     }  
     private void makeRootDirectory(String filePath) {  
          File file = null;  
          try {  
               file = new File(filePath);  
               if (!file.exists()) {  
                    file.mkdirs();  
               }  
          } catch (Exception e) {  
          }  
     }  
     /**
      * The mkdirs result is ignored, so the returned File may name a folder that does not exist.
      */
     public File createSDDir(String dirName) {  
          File dir = new File(SDPATH + dirName);  
          dir.mkdirs();  
          return dir;  
     }  
     /**
      * Names here and in deleteFile below are relative to SDPATH, not full paths.
      */
     public boolean isFileExist(String fileName) {  
          File file = new File(SDPATH + fileName);  
          return file.exists();  
     }  
     /**
      * The delete result is discarded, so a missing file and a failed delete look the same to the
      * caller.
      */
     public void deleteFile(String fileName) {  
          File file = new File(SDPATH + fileName);  
          file.delete();  
     }  
     /**
      * Copies the stream into SDPATH plus fileName in 4 KB chunks, overwriting any existing file.
      * The input stream is not closed here, so the caller still owns it. After an IOException null
      * is returned, and a part already written is deleted.
      */
     public File write2SDFromInput(String fileName, InputStream input) {  
    	  File file = null;  
          OutputStream output = null;  
          try {  
               file = createSDFile(fileName);  
               output = new FileOutputStream(file);  
               byte buffer[] = new byte[4 * 1024];  
               int len;  
               while ((len = input.read(buffer)) != -1) {  
                    output.write(buffer, 0, len);  
               }  
               output.flush();  
          } catch (IOException e) {  
               e.printStackTrace();  
               // A copy that failed after the file was opened leaves no part file behind; either
               // failure returns null.
               if (output != null) {
                    file.delete();
               }
               file = null;
          } finally {  
               try {  
                    // output stays null when opening the stream failed, so close is only tried on
                    // a stream that was opened.
                    if (output != null) {
                         output.close();  
                    }
               } catch (IOException e) {  
                    e.printStackTrace();  
               }  
          }  
          return file;  
     }  
     // 获取LastpicturePath
    public static String getLastpicturePath() {
		// Returns an empty string when external storage is not mounted, so callers must check for
		// that before joining a file name. The mkdirs result is ignored, so the folder may still
		// be missing.
		String lastpicturepath = "";
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			lastpicturepath = Environment.getExternalStorageDirectory()
			.toString() + Folder_Path + Folder_Lastpicture ;
			File filepath = new File(lastpicturepath);
			if (!filepath.exists())
			{
				filepath.mkdirs();
			}
		}
		return lastpicturepath;
	}
    
 // 获取Record
    public static String getRecordPath(String Devid) {
		// Same pattern as getLastpicturePath, with one subfolder per device: Devid abc gives the
		// storage root plus /smarthome/record/abc.
		String lastpicturepath = "";
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			lastpicturepath = Environment.getExternalStorageDirectory()
			.toString() + Folder_Path + Folder_Record + "/" + Devid;
			File filepath = new File(lastpicturepath);
			if (!filepath.exists())
			{
				filepath.mkdirs();
			}	
		}
		return lastpicturepath;
	}
    
 // 获取Screenshot
    public static String getScreenshotPath(String Devid) {
		// Screenshots go to /smarthome/screenshot under the device's own subfolder, and an empty
		// string comes back when storage is not mounted.
		String lastpicturepath = "";
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			lastpicturepath = Environment.getExternalStorageDirectory()
			.toString() + Folder_Path + Folder_Screenshot + "/" + Devid;
			File filepath = new File(lastpicturepath);
			if (!filepath.exists())
			{
				filepath.mkdirs();
			}
		}
		return lastpicturepath;
	}

    // 获取event
    public static String getEventPath(String Devid) {
        // Event files go to /smarthome/event under the device's own subfolder, with the same
        // empty-string result when storage is not mounted.
        String lastpicturepath = "";
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            lastpicturepath = Environment.getExternalStorageDirectory()
                    .toString() + Folder_Path + Folder_Event + "/" + Devid;
            File filepath = new File(lastpicturepath);
            if (!filepath.exists())
            {
                filepath.mkdirs();
            }
        }
        return lastpicturepath;
    }
  // 获得系统时期
	public static String getDateJpgPath() 
	{
		// 格式化时间  这里的格式依照自己的需求  
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");     	
        // 获取一个时间变量 这里采用的是new Date() 为系统当前系统
        Date date = new Date();     
        // 返回一个时间日期 
        String myDate = formatter.format(date);
        // The name only changes once per second, so two calls in the same second return the same
        // name.
        myDate += ".jpg";
		return myDate;
	}    
	/**
	 * Uses the same format as getDateJpgPath but with .mp4. A fresh SimpleDateFormat on each call
	 * means no formatter instance is shared between threads, and it formats in the default time
	 * zone.
	 */
	public static String getDateMP4Path() 
	{
		// 格式化时间  这里的格式依照自己的需求  
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");     	
        // 获取一个时间变量 这里采用的是new Date() 为系统当前系统
        Date date = new Date();     
        // 返回一个时间日期 
        String myDate = formatter.format(date);
        myDate += ".mp4";
		return myDate;
	}    
    
    /**
     * File.delete removes a directory only when it is empty. The outcome is printed to standard
     * output, not returned.
     */
    private static void doDeleteEmptyDir(String dir) {
        boolean success = (new File(dir)).delete();
        if (success) {
            System.out.println("Successfully deleted empty directory: " + dir);
        } else {
            System.out.println("Failed to delete empty directory: " + dir);
        }
    }

    /**
     * Deletes depth first, children before their parent, since delete fails on a non-empty
     * directory. The first entry that cannot be deleted stops the walk and returns false, which
     * leaves that folder and any later entries in place. A plain file is simply deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * A null file gives false instead of throwing.
     */
    public static boolean deleteFile(File srcFile) {
        if (srcFile != null)
            return srcFile.delete();
        else
            return false;
    }
}
