/*
 * Wraps Android's WifiManager in one lazily created shared instance that turns Wi-Fi on, scans,
 * builds or reuses saved network configurations, connects, disconnects or disables networks, and
 * reads connection and gateway details. connect with a password starts a thread running
 * ConnectRunnable, which opens Wi-Fi, polls until it leaves the enabling state, looks up a saved
 * configuration with isExsits, otherwise builds one with createWifiInfo, and enables it.
 * getWifiList caches the latest scan results in mWifiList, and disableSearchedNetwork and
 * lookUpScan reuse that cache. Saved configurations keep SSIDs inside double quotes, so lookups
 * wrap the plain name in quotes before comparing.
 */
package com.allevel.smartdevicecontrol.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectManager {
	protected static final String TAG = WifiConnectManager.class.getSimpleName();
	private WifiManager wifiManager;
	private static WifiConnectManager mWifiConnectManager;
	/**
	 * Last list fetched by getWifiList; stays null until that first call, and later calls replace
	 * it.
	 */
	private List<ScanResult> mWifiList;
	/**
	 * Set to true by disableAllNetwork and disableSearchedNetwork when they disable at least one
	 * network; nothing in this class sets it back to false.
	 */
	public static boolean isDisableNetWork;
	/**
	 * Both fields are filled lazily by isConnected and kept between calls.
	 */
	private ConnectivityManager connectivityManager;
	private NetworkInfo wifiNetworkInfo;

	/**
	 * Takes the service from the application context, so the instance is not tied to any single
	 * screen's context.
	 */
	private WifiConnectManager() {
		// 取得WifiManager对象
		wifiManager = (WifiManager) BaseApplication.getApplication()
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each building an instance.
	 */
	public static WifiConnectManager getmWifiConnectManager() {
		if (mWifiConnectManager == null) {
			synchronized (WifiConnectManager.class) {
				if (mWifiConnectManager == null) {
					mWifiConnectManager = new WifiConnectManager();
				}
			}
		}
		return mWifiConnectManager;
	}

	/**
	 * 功能描述：打开WIFI
	 * 
	 * @return wifi已打开或打开成功时为true
	 */
	public boolean openWifi() {
		// Returns true at once when Wi-Fi is already on. Otherwise it returns whether
		// setWifiEnabled accepted the request, which does not mean Wi-Fi is on yet, so
		// ConnectRunnable polls the state afterwards.
		boolean bRet = true;
		if (!wifiManager.isWifiEnabled()) {
			bRet = wifiManager.setWifiEnabled(true);
		}
		return bRet;
	}

	/**
	 * 功能描述：关闭wifi
	 */
	public void closeWifi() {
		wifiManager.setWifiEnabled(false);
	}

	public enum WifiCipherType {
		WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
	}

	/**
	 * 功能描述：连接到一个网络
	 * 
	 * @param SSID 要连接的SSID
	 * @param PASSWORD 需要连接的wifi密码
	 * @param mac 要连接的wifi mac
	 * @param type 连接的wifi采取的加密方式
	 */
	public void connect(String SSID, String PASSWORD, String mac,
			WifiCipherType type) {
		// Each call starts its own thread and returns at once; the outcome is only logged by
		// ConnectRunnable.
		new Thread(new ConnectRunnable(SSID, PASSWORD, mac, type)).start();
	}
	
	public void connectWifiByMac(String mac) {
		
	}

	/**
	 * Carries the connect arguments to the background thread so the waits and sleeps below run off
	 * the caller's thread.
	 */
	class ConnectRunnable implements Runnable {
		private String ssid;
		private String password;
		private WifiCipherType type;
		private String mac;

		public ConnectRunnable(String ssid, String password, String mac,
				WifiCipherType type) {
			this.ssid = ssid;
			this.password = password;
			this.type = type;
			this.mac = mac;
			LogUtil.d(TAG, "wait opening wifi... " + mac);
		}

		@Override
		public void run() {

			// 打开wifi
			boolean opened = openWifi();
			// 开启wifi需要一段时间
			LogUtil.d(TAG, "statrt connect wifi...");
			// This polls every 100 ms while the state is ENABLING, or still DISABLED after
			// setWifiEnabled was accepted. If setWifiEnabled failed, the loop exits once the state
			// is not ENABLING. An interrupt is only logged, and polling goes on.
			while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING
					|| (opened && wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED)) {
				try {
					LogUtil.d(TAG, "wait opening wifi...");
					// 为了避免程序一直while循环，让它睡个100毫秒检测
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
			// For the SSID equal to Constants.IR_WIFI, the current link is dropped and the saved
			// entry disabled first. The entry is only disabled, not deleted, so isExsits below
			// still finds it and enableNetwork turns it back on.
			if (ssid.equals(Constants.IR_WIFI))
				removeNetWork(ssid);

			WifiConfiguration wifiConfig = isExsits(ssid);
			int netId;
			// With no saved entry a new configuration is built from the scan results and the given
			// cipher type, and the id from addNetwork is used.
			if (wifiConfig == null) {
				WifiConfiguration wifiInfo = createWifiInfo(ssid, password,
						mac, type);
				netId = wifiManager.addNetwork(wifiInfo);
			} else {
				netId = wifiConfig.networkId;
			}
			// Passing true lets this network be tried while the others are disabled, so the device
			// moves to it instead of staying on a previous network.
			boolean enabled = wifiManager.enableNetwork(netId, true);
			try {
				// 等待300毫秒
				LogUtil.d(TAG, "wait wifi connecting.");
				// Waits a fixed 300 ms and then only logs the enableNetwork result; the actual
				// connection state is not checked here.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LogUtil.d(TAG, "connect wifi result, enableNetwork = " + enabled
					+ " ,netId = " + netId);
		}
	}

	/**
	 * Matches on the quoted form, so a plain "Home" matches a stored SSID of "\"Home\"". Returns
	 * the first match, or null when there is no match or any exception occurs during the lookup.
	 */
	public WifiConfiguration isExsits(String SSID) {
		try {
			if (wifiManager != null)
				for (WifiConfiguration existingConfig : wifiManager
						.getConfiguredNetworks()) {
					if (("\"" + SSID + "\"").equals(existingConfig.SSID)) {
						return existingConfig;
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public WifiConfiguration isExsitsByBSSID(String BSSID) {
		try {
			if (wifiManager != null)
				for (WifiConfiguration existingConfig : wifiManager
						.getConfiguredNetworks()) {

					// BSSIDs are compared as given, with no quotes. A null argument makes equals
					// throw, the catch prints it, and null is returned.
					if (BSSID.equals(existingConfig.BSSID)) {
						return existingConfig;
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private WifiConfiguration createWifiInfo(String SSID, String password,
			String mac, WifiCipherType type) {
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		// The scan started here is asynchronous, so the list read next holds the results already
		// available, not the results of this scan.
		startScan();
		List<ScanResult> wifiList = getWifiList();
		// config.SSID is set only when a scan result carries exactly this SSID, and the last such
		// result wins.
		for (int i = 0; i < wifiList.size(); i++) {
			String scantitle = wifiList.get(i).SSID;
			if (SSID.equals(scantitle)) {
				config.SSID = "\"" + scantitle + "\"";
			}
		}
		LogUtil.d(TAG, "connecting wifi ssid = " + SSID);

		// Open network: no key management, an empty quoted WEP key in slot 0, and the BSSID pinned
		// to the given mac so only that access point is joined.
		if (type == WifiCipherType.WIFICIPHER_NOPASS) {
			// 加密类型，可以有以下几个选项供你填写：
			// none IEEE802.11i-2004: Robust security network WPA-PSK: WPA pre-shared key for use with a
			// pre-shared key WPA-EAP: IEEE 802.1X Extensible Authentication Protocol
			// IEEE8012.1x: IEEE 802.1X using dynamic WEW keys
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.preSharedKey = null;
			config.wepKeys[0] = "\"" + "\"";
			config.wepTxKeyIndex = 0;
			config.BSSID = mac;
		} else if (type == WifiCipherType.WIFICIPHER_WEP) {
			// The password is stored quoted, as an ASCII key in WEP slot 0, with shared-key
			// authentication.
			config.wepKeys[0] = "\"" + password + "\"";
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.WEP104);

			config.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		} else if (type == WifiCipherType.WIFICIPHER_WPA) {
			// The passphrase is stored quoted, as WPA-PSK expects, and both TKIP and CCMP are
			// allowed for group and pairwise ciphers.
			config.preSharedKey = "\"" + password + "\"";
			config.hiddenSSID = true;

			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.TKIP);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.CCMP);

			config.status = WifiConfiguration.Status.ENABLED;
		} else {
			// WIFICIPHER_INVALID, or any other type, gives no configuration.
			return null;
		}
		return config;
	}

	/**
	 * 功能描述：扫描网络
	 */
	public void startScan() {
		wifiManager.startScan();
	}

	// 得到网络列表
	public List<ScanResult> getWifiList() {
		mWifiList = wifiManager.getScanResults();
		return mWifiList;
	}

	/**
	 * 功能描述：连接网络(白名单)
	 * 
	 * @param SSID
	 *            需要连接的wifi名称（不带引号）
	 */
	public void connect(final String SSID) {
		// Acts only when a saved entry for the plain SSID exists. It adds that entry again and
		// enables it with disableOthers set to true, on a PriorityExecutor task at NORMAL
		// priority.
		PriorityExecutor executor = PriorityExecutor.createLongPool();
		if (executor != null) {
			executor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
				@Override
				public void run() {
					WifiConfiguration existingConfig = isExsits(SSID);
					if (wifiManager != null && existingConfig != null) {
						wifiManager.enableNetwork(
								wifiManager.addNetwork(existingConfig), true);
					}
				}
			}));
		}
	}

	/**
	 * 功能描述：获取当前wifi连接
	 */
	public String getCurrentSSID() {
		if (wifiManager != null) {
			WifiInfo info = wifiManager.getConnectionInfo();
			// Returned as WifiInfo reports it, with no quotes removed, so callers comparing it to
			// a plain name must account for that.
			String currentSSID = info.getSSID();
			return currentSSID;
		}
		return null;
	}

	/**
	 * 功能描述：判断wifi是否打开
	 */
	public boolean isWifiEnabled() {
		WifiManager wifiManager = (WifiManager) BaseApplication.getApplication()
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// True only when Wi-Fi is in the ENABLED state and there is an active network that reports
		// available. The active network is not checked to be the Wi-Fi one, so any available
		// active network counts.
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			ConnectivityManager connManager = (ConnectivityManager) BaseApplication
					.getApplication().getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			NetworkInfo netInfo = connManager.getActiveNetworkInfo();
			if (netInfo == null) {
				return false;
			}
			return netInfo.isAvailable();
		}
		return false;
	}

	/**
	 * 功能描述：获取加密方式
	 */
	public WifiCipherType getCipherType(Context context, String ssid) {
		// Uses the first scan result whose SSID matches exactly. After lowercasing,
		// "[WPA2-PSK-CCMP][ESS]" gives WPA, "[WEP][ESS]" gives WEP and "[ESS]" gives NOPASS. A WPS
		// tag also gives WPA. Results with empty capabilities are skipped, and no match gives
		// INVALID.
		List<ScanResult> list = wifiManager.getScanResults();
		for (ScanResult scResult : list) {
			if (!TextUtils.isEmpty(scResult.SSID) && scResult.SSID.equals(ssid)) {
				String capabilities = scResult.capabilities.toLowerCase();
				if (!TextUtils.isEmpty(capabilities)) {
					if (capabilities.contains("wpa")
							|| capabilities.contains("wps")) {
						return WifiCipherType.WIFICIPHER_WPA;
					} else if (capabilities.contains("wep")) {
						return WifiCipherType.WIFICIPHER_WEP;
					} else {
						return WifiCipherType.WIFICIPHER_NOPASS;
					}
				}
			}
		}
		return WifiCipherType.WIFICIPHER_INVALID;
	}

	/**
	 * 断开当前wifi，并禁用指定SSID的网络
	 * @param SSID 要禁用的wifi名称，为空时只断开
	 */
	public void disconnectWifi(String SSID) {
		if (wifiManager != null) {
			wifiManager.disconnect();

			if (!TextUtils.isEmpty(SSID))
				disableNetwork(SSID);
		}
	}

	public void disableNetwork(String SSID) {
		// Disables only the first saved entry whose quoted SSID matches, then stops looking.
		for (WifiConfiguration existingConfig : wifiManager
				.getConfiguredNetworks()) {
			if (("\"" + SSID + "\"").equals(existingConfig.SSID)) {
				int id = existingConfig.networkId;
				wifiManager.disableNetwork(id);
				break;
			}
		}
	}

	public void disableAllNetwork() {
		if (wifiManager != null) {
			// 取消当前连接网络 保留已存储密码 /能够快速连接
			wifiManager.disconnect();

			// 禁用掉已经保存的用户配置好的网络 所以禁用所有网络
			List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
			if (configs != null)
			for (WifiConfiguration existingConfig : configs) {
				wifiManager.disableNetwork(existingConfig.networkId);
				// Set inside the loop, so the flag stays unchanged when no saved networks exist.
				isDisableNetWork = true;
			}
		}
	}

	public void disableSearchedNetwork() {
		if (wifiManager != null) {

			startScan();
			// 取消当前连接网络 保留已存储密码 /能够快速连接
			wifiManager.disconnect();

			// 使用上次获取的扫描结果
			List<String> scanSSIDs = new ArrayList<String>();
			// This uses mWifiList from the last getWifiList call, or fetches it if none was made,
			// because startScan has not finished yet. Scan SSIDs are quoted to match the stored form.
			if (mWifiList == null)
				getWifiList();
			for (ScanResult scanResult : mWifiList) {
				scanSSIDs.add("\"" + scanResult.SSID + "\"");
			}

			List<WifiConfiguration> configedNetworks = wifiManager
					.getConfiguredNetworks();
			// Only saved networks whose quoted SSID is among the scanned SSIDs are disabled; saved
			// networks that were not seen stay as they are.
			for (WifiConfiguration existingConfig : configedNetworks) {
				String existingSSID = existingConfig.SSID;
				if (!TextUtils.isEmpty(existingSSID)) {
					if (scanSSIDs.contains(existingSSID)) {
						wifiManager.disableNetwork(existingConfig.networkId);
						isDisableNetWork = true;
					}
				}
			}
		}
	}

	public void enableAllNetWork() {
		if (wifiManager != null) {
			// 取消当前连接网络 保留密码 能够快速连接
			wifiManager.disconnect();

			for (WifiConfiguration existingConfig : wifiManager
					.getConfiguredNetworks()) {
				// false keeps other networks enabled, so every saved network becomes eligible
				// again and no single one is forced.
				wifiManager.enableNetwork(existingConfig.networkId, false);
			}
		}
	}

	public void removeNetWork(String SSID) {
		if (wifiManager != null) {
			// 取消当前连接网络 保留密码 能够快速连接
			wifiManager.disconnect();

			// 禁用指定SSID的网络并保存配置
			for (WifiConfiguration existingConfig : wifiManager
					.getConfiguredNetworks()) {
				// Unlike disableNetwork there is no break, so every saved entry with this SSID is
				// disabled, and the configuration is saved after each one.
				if (("\"" + SSID + "\"").equals(existingConfig.SSID)) {
					int id = existingConfig.networkId;
					wifiManager.disableNetwork(id);
					wifiManager.saveConfiguration();
				}
			}
		}
	}

	/**
	 * check if wifi has been connected.
	 */
	public boolean isConnected() {
		// The ConnectivityManager is fetched once and kept. The NetworkInfo is fetched again on
		// each call.
		if (null == connectivityManager){
			connectivityManager = (ConnectivityManager) BaseApplication.getApplication()
					.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetworkInfo.isConnected();
	}

	/**
	 * Returns the strongest-signal result for the plain SSID by sorting strongest first and taking
	 * the first match, or null when none match.
	 */
	public ScanResult getTheSameSSIDMaxLevelBSSID(String SSID) {
		startScan();
		List<ScanResult> results = getWifiList();
		results = sortByLevel(results);
		for (ScanResult scanResult : results) {
			if (scanResult.SSID.equals(SSID)) {
				return scanResult;
			}
		}
		return null;
	}

	/**
	 * Sorts in place, strongest first, and changes the cached mWifiList itself, since getWifiList
	 * returns that same list. Levels -70, -40, -55 end up as -40, -55, -70. Any pair whose earlier
	 * element has a higher level than the later one gets swapped, which gives descending order
	 * after all passes.
	 */
	private List<ScanResult> sortByLevel(List<ScanResult> list) {

		for (int i = 0; i < list.size(); i++)
			for (int j = 0; j < list.size(); j++) {
				if (list.get(i).level > list.get(j).level) {
					ScanResult temp = list.get(i);
					list.set(i, list.get(j));
					list.set(j, temp);
				}
			}
		return list;
	}

	// 查看扫描结果
	public void lookUpScan() {
		startScan();
		getWifiList();
		StringBuilder sb = new StringBuilder();
		// Each line is "Index_n:" followed by that ScanResult's text form, counting n from 1.
		for (int i = 0; i < mWifiList.size(); i++) {
			sb.append("Index_" + new Integer(i + 1).toString() + ":");
			// 将ScanResult信息转换成一个字符串包
			// 其中把包括：BSSID、SSID、capabilities、frequency、level
			sb.append(mWifiList.get(i).toString()).append("\n");
		}
	}

	// 3为wpa加密，2为wep加密，1为不加密，其他情况返回3
	public int isEncryt(WifiCipherType type) {
		if (type == WifiCipherType.WIFICIPHER_WPA) {
			return 3;
		} else if (type == WifiCipherType.WIFICIPHER_WEP) {
			return 2;
		} else if (type == WifiCipherType.WIFICIPHER_NOPASS) {
			return 1;
		} else {
			return 3;
		}
	}

	public String getHostIp() {
		int ip = wifiManager.getDhcpInfo().gateway;
		return intToIp(swapInt(ip));
	}

	private static String intToIp(int i) {

		// Reads bytes from most to least significant. The 0xFF mask removes sign extension from >>
		// on high bytes such as 0xC0.
		return (i >> 24 & 0xFF) + "." + (i >> 16 & 0xFF) + "." + (i >> 8 & 0xFF)
				+ "." + (i & 0xFF);
	}

	// 反转字节序
	private int swapInt(int n) {
		// Reverses the four bytes. The last term is masked after the shift so a negative n does
		// not spread set bits into the result.
		return (n & 0xFF) << 24 | ((n >> 8) & 0xFF) << 16 | ((n >> 16) & 0xFF) << 8
				| (n >> 24) & 0xFF;
	}
}
