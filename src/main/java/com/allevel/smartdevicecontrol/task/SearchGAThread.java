/*
 * Looks for the account's gateway on the local network and, if it is found, records a LAN
 * connection in the saved login. After a 5-second wait it gets a map of IP to serial number from
 * the serial layer. It walks that map until a serial equals Global.sncode, then connects to that
 * IP on port 8009 and logs in with the stored credentials. A positive login result rewrites the
 * login info with type 1, the IP, the serial and the port, and saves it in BaseApplication and
 * shared preferences.
 */
package com.allevel.smartdevicecontrol.task;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.Map;

public class SearchGAThread extends Thread {

    private LoginInfo loginInfo;
    private String[] boxip, boxsnid;
    private UserLoginHandler loginHandler;

    @Override
    public void run() {
        try {
            Thread.sleep(5000);
            Map<String, String> map = BaseApplication.getSerial().getGatewayIps();
            LogUtil.i(SearchGAThread.class.getSimpleName(), "searching local gateway - getGatewayIps()");
            // An empty map ends the thread without connecting.
            if (map.size() > 0) {
                int i = 0;
                boxip = new String[map.size()];
                boxsnid = new String[map.size()];
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    boxip[i] = entry.getKey();
                    boxsnid[i] = entry.getValue();
                    LogUtil.i(SearchGAThread.class.getSimpleName(), "getGatewayIps result : " + boxip[i] + " , " + boxsnid[i]);
                    // A null Global.sncode matches no entry.
                    if (Global.sncode != null && Global.sncode.equals(boxsnid[i])) {
                        if (loginHandler != null) {
                            if (!loginHandler.isCancelled()) {
                                loginHandler.cancel(true);
                                loginHandler = null;
                            }
                        }
                        loginInfo = BaseApplication.loginInfo;
                        if (loginInfo == null) {
                            loginInfo = (LoginInfo) Util.getObject("login_user", BaseApplication.getApplication().getSharedPreferences());
                        }
                        BaseApplication.getSerial().connectLANZllByIp(boxip[i], boxsnid[i], 8009);
                        int result = BaseApplication.getSerial().loginGaByLan(loginInfo.getUserName(), loginInfo.getPassword());
                        // On zero or a negative result the login info stays as it was, and the
                        // break below still stops the search at this gateway.
                        if (result > 0) {
                            loginInfo.setType("1");
                            loginInfo.setIp(boxip[i]);
                            loginInfo.setSnCode(boxsnid[i]);
                            loginInfo.setPort(8009);
                            BaseApplication.loginInfo = loginInfo;
                            Util.putObject("login_user", loginInfo, BaseApplication.getApplication().getSharedPreferences());
                        }
                        break;
                    }
                    i++;
                }
            }
        } catch (InterruptedException e) {
            // Interrupting the 5-second sleep ends the thread before any search.
            e.printStackTrace();
        }
    }
}
