/*
 * Describes one WiFi module: its serial string, login credentials and five counters of what has
 * been created under it. The class is Serializable and only holds values. It neither computes nor
 * checks any of them, so each count stays whatever the last constructor or setter call left.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 网关信息
 * 
 */
public class WifiModuleInformation implements Serializable {
    
    private String sn;             // wifi模块的SN号，相当于关帧中的uid; When no binding device, ASCLL code directly obtained
    private String username;       // wifi模块登录账号；Empty when there is no binding device
    private String password;       // wifi模块的密码；Empty when there is no binding device
    private int totalDevices;      // wifi模块下绑定的设备的数量 (无效数据，需要重新查询获取)
    private int totalGroups;       // wifi模块下生成的组的数量 (无效数据，需要重新查询获取)
    private int totalTimers;       // wifi模块下生成的定时器的数量 (无效的数据，需要重新查询获取)
    private int totalScenes;       // wifi模块下生成的场景的数量
    private int totalTasks;        // wifi模块下生成的任务的数量

    
	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Returns the stored string as is; nothing here masks or encodes it.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getTotalDevices() {
		return totalDevices;
	}

	public void setTotalDevices(int totalDevices) {
		this.totalDevices = totalDevices;
	}

	public int getTotalGroups() {
		return totalGroups;
	}

	public void setTotalGroups(int totalGroups) {
		this.totalGroups = totalGroups;
	}

	public int getTotalTimers() {
		return totalTimers;
	}

	public void setTotalTimers(int totalTimers) {
		this.totalTimers = totalTimers;
	}

	public int getTotalScenes() {
		return totalScenes;
	}

	public void setTotalScenes(int totalScenes) {
		this.totalScenes = totalScenes;
	}
	
	
	public int getTotalTasks() {
		return totalTasks;
	}

	public void setTotalTasks(int totalTasks) {
		this.totalTasks = totalTasks;
	}

	/**
	 * The five trailing ints are positional, in the order devices, groups, timers, scenes, tasks.
	 * Since all share one type, swapping two compiles silently and stores the counts under the
	 * wrong fields.
	 */
	public WifiModuleInformation(String sn, String username, String password,
        int totalDevices, int totalGroups, int totalTimers, int totalScenes, int totalTasks) {
        super();
        this.sn = sn;
        this.username = username;
        this.password = password;
        this.totalDevices = totalDevices;
        this.totalGroups = totalGroups;
        this.totalTimers = totalTimers;
        this.totalScenes = totalScenes;
        this.totalTasks = totalTasks;
    }
	
	/**
	 * Leaves the three strings null and every count 0 until the setters fill them.
	 */
	public WifiModuleInformation() {
        super();
    } 
   
}
