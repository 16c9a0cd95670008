package com.allevel.smartdevicecontrol.task.cateye;

import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalDataBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取目标文件夹的视频（图片）文件数据的任务
 * 结果通过CallBack回调方法返回
 */
public class MediaTask implements Runnable {
	/** 视频（图片）文件的根目录 */
	private String dirPath;
	/** 需要查找的文件类型 */
	private String _type;
	/** 文件的类型 */
	private int type;
	/** 结果回调函数 */
	private DataCallBack dataCallBack;
	/**
	 * key:每日的日期字符串
	 * value:当日所拍摄的视频(图片)数据
	 */
	private Map<String, List<CatEyeLocalDataBean>> fileMap = new HashMap<String, List<CatEyeLocalDataBean>>();
	public MediaTask(String dirPath, String _type, int type, DataCallBack dataCallBack) {
		this.dirPath = dirPath;
		this._type = _type;
		this.type = type;
		this.dataCallBack = dataCallBack;
	}


	/**
	 * 获取根目录中的图片数据并回调结果
	 */
	private void getAllFiles() {
		// Clearing lets the same task run again without keeping entries from a previous scan.
		fileMap.clear();
		File root = new File(dirPath);
		// A missing or unlistable root returns without calling the callback, so the caller gets no
		// result at all.
		if(!root.exists()) {
			return;
		}
		File[] files = root.listFiles();
		if(files == null){
			return;
		}
		collectFiles(files);
		// The callback runs on whatever thread runs this task, not on the UI thread.
		dataCallBack.callback(fileMap, type);
	}

	/**
	 * 递归收集文件夹中的图片数据
	 * @param files 当前文件夹中的文件
	 */
	private void collectFiles(File[] files) {
		// The date and list are local to each call, so every subfolder looks up its group again.
		String _date = null;
		List<CatEyeLocalDataBean> children = null;
		for(File file:files){
			if(file.isFile() && file.getName().endsWith(_type)){
				String path = file.getAbsolutePath();
				// The key is the file name before the first "_". For example, "a_1.mp4" is grouped
				// under "a".
				String dateStr = file.getName().split("_")[0];
				// The list for the date is looked up (or created) each time the date differs from
				// the previous matching file in this folder.
				if(!dateStr.equals(_date)) {
					children = fileMap.get(dateStr);
					if(children == null) {
						children = new ArrayList<CatEyeLocalDataBean>();
						fileMap.put(dateStr, children);
					}
					_date = dateStr;
				}
				CatEyeLocalDataBean pvdb = new CatEyeLocalDataBean();
				pvdb.setDate(dateStr);
				pvdb.setFileType(type);
				pvdb.setFilePath(path);
				if(children != null) {
					children.add(pvdb);
				}
			}else if(file.isDirectory()){
				File[] subFiles = file.listFiles();
				if(subFiles != null) {
					collectFiles(subFiles);
				}
			}
		}
	}

	@Override
	public void run() {
		getAllFiles();
	}

	public interface DataCallBack {
		void callback(Map<String, List<CatEyeLocalDataBean>> fileMap, int type);
	}
}
