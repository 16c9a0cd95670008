package com.valletix.n_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.allevel.smartdevicecontrol.StandIns;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The gateway's own firmware, Wi-Fi and users through the app's gateway link against the
 * stand-in gateway: upgrading the firmware, configuring its Wi-Fi, removing a user and changing the
 * manager and login passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayFirmwareAccountAnswersTest extends GatewayAnswers {

    private static final String PASSWORD = P + "modifypasswprd";

    @Override
    String[] actions() {
        return new String[]{P + "get.gateway.version", P + "update.gateway.version", "com.allevel.upgrade.speed",
                "com.allevel.search.wifi.information", "com.allevel.configure.wifi.information", PASSWORD};
    }

    /** The ZigBee firmware is upgraded with its progress; the version query then gives the new one. */
    @Test
    public void firmwareUpgradeKeepsTheNewVersion() throws Exception {
        serial.requestGaOrZigbeeVersion(2);
        int version = await(P + "get.gateway.version").getIntExtra("version", -1);
        serial.upgradeGaOrZigbee(2, version + 1);
        assertEquals(50, await("com.allevel.upgrade.speed").getIntExtra("speed", -1));
        assertEquals(100, await("com.allevel.upgrade.speed").getIntExtra("speed", -1));
        assertEquals(version + 1, await(P + "update.gateway.version").getIntExtra("version", -1));
        serial.requestGaOrZigbeeVersion(2);
        assertEquals(version + 1, await(P + "get.gateway.version").getIntExtra("version", -1));
    }

    /** The gateway lists the networks around it and keeps the one it is told to join. */
    @Test
    public void wifiIsSearchedAndConfigured() throws Exception {
        StandIns.gateway.setWifiNetworks("Home-5G", "Cafe");
        serial.searchWifi();
        assertEquals(Arrays.asList("Home-5G", "Cafe"),
                (List<?>) await("com.allevel.search.wifi.information").getSerializableExtra("wifiList"));
        serial.configurWIFIInfo(2, "Cafe", "latte123");   // 2 sets, as ConfigurWiFiTask sends it
        Intent configured = await("com.allevel.configure.wifi.information");
        assertEquals(0, configured.getIntExtra("state", -1));
        assertEquals("Cafe", configured.getStringExtra("ssid"));
    }

    /**
     * A user removed from the gateway (in the callers' order: user, password, state, sn) can
     * no longer log in to it on the LAN.
     */
    @Test
    public void removedUserCannotLogIn() throws Exception {
        String user = "guest" + (System.nanoTime() % 100000);
        serial.addUserToGa(user, "pw1");
        assertTrue(serial.loginGaByLan(user, "pw1") > 0);
        serial.deleteUserFromGateway(user, "pw1", 2, StandIns.GATEWAY_SN);
        serial.closeAllSocket();
        logIn();
        assertTrue(serial.loginGaByLan(user, "pw1") <= 0);
    }

    /** A wrong old manager password is refused; the right one changes it (and back). */
    @Test
    public void managerPasswordIsChangedOnlyWithTheRightOldOne() throws Exception {
        serial.modifyManagerPwd(StandIns.GATEWAY_SN, "wrong", "x");
        assertEquals(1, await(PASSWORD).getIntExtra("state", -1));
        serial.modifyManagerPwd(StandIns.GATEWAY_SN, StandIns.GATEWAY_PASSWORD, "admin2");
        assertEquals(0, await(PASSWORD).getIntExtra("state", -1));
        serial.modifyManagerPwd(StandIns.GATEWAY_SN, "admin2", StandIns.GATEWAY_PASSWORD);
        assertEquals(0, await(PASSWORD).getIntExtra("state", -1));
    }

    /** The changed login password is the one the cloud login then takes. */
    @Test
    public void loginPasswordChangeReachesTheCloudLogin() throws Exception {
        String name = "pw" + System.nanoTime() + "@example.com";
        String oldPwd = SymmetricEncoder.aesEncryptString("old12345", "AES_KEY_16_BYTES");
        String newPwd = SymmetricEncoder.aesEncryptString("new12345", "AES_KEY_16_BYTES");
        register(name, oldPwd);
        serial.modifyLoginPwd(name, newPwd, newPwd, 0);
        assertEquals(1, await(PASSWORD).getIntExtra("state", -1));
        serial.modifyLoginPwd(name, oldPwd, newPwd, 0);
        assertEquals(0, await(PASSWORD).getIntExtra("state", -1));
        assertEquals(-1, serial.connectRemoteZll(name, oldPwd, "", "", "android", ""));
        int flag = serial.connectRemoteZll(name, newPwd, "", "", "android", "");
        assertTrue("login flag " + flag, flag == 0 || flag == 1);
    }

    /** Registers an e-mail account on the stand-in cloud, as the register screen posts it. */
    private static void register(String name, String pwd) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("nlife.http") + "/register").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(("loginName=" + java.net.URLEncoder.encode(name, "UTF-8") + "&loginPwd="
                + java.net.URLEncoder.encode(pwd, "UTF-8") + "&type=0").getBytes("UTF-8"));
        out.close();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
