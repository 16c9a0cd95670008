// Stand-in for the IR code library's air-conditioner helper (com.hzy.tvmao.KKACZipManagerV2): keeps
// the AC state the screens show (power, mode, temperature, wind speed, up/down wind direction) and
// turns it into the bytes sent to the IR hub: "params" = remote id (4 bytes big-endian), "key" =
// the state (power, mode, temperature, wind speed, direction; 1 byte each). The hub's own code
// format is not known here. Every code set is taken to have all five modes and full vanes.
package com.hzy.tvmao;

import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.kookong.app.data.IrData;

public class KKACZipManagerV2 {
    private static final int POWER_ON = 0;
    private static final int POWER_OFF = 1;
    // modes: 0 cool, 1 heat, 2 auto, 3 fan only, 4 dry
    private static final int MODEL_COUNT = 5;
    private static final int MIN_TEMP = 16;
    private static final int MAX_TEMP = 30;
    // wind speeds: 0 auto, 1 low, 2 mid, 3 high
    private static final int SPEED_COUNT = 4;
    // up/down direction: 0 swing, 1..3 fixed positions
    private static final int FIX_POSITIONS = 3;
    private static final String STATE_KEY = "AC_STATE";

    private IrData irData;
    private int power = POWER_OFF;
    private int model = 0;
    private int temp = 26;
    private int windSpeed = 0;
    private int udDirect = 0;

    public void initIRData(IrData irData) {
        this.irData = irData;
    }

    public boolean stateIsEmpty() {
        return irData == null;
    }

    public int getRemoteId() {
        return irData.rid;
    }

    /** Takes a state saved by onPause ("power,mode,temp,speed,direction"); "" or junk keeps the current one. */
    public void setACStateV2FromString(String state) {
        String[] parts = state == null ? new String[0] : state.split(",");
        if (parts.length != 5) {
            return;
        }
        try {
            int[] v = new int[5];
            for (int i = 0; i < 5; i++) {
                v[i] = Integer.parseInt(parts[i].trim());
            }
            power = v[0] == POWER_ON ? POWER_ON : POWER_OFF;
            model = Math.max(0, Math.min(MODEL_COUNT - 1, v[1]));
            temp = Math.max(MIN_TEMP, Math.min(MAX_TEMP, v[2]));
            windSpeed = Math.max(0, Math.min(SPEED_COUNT - 1, v[3]));
            udDirect = Math.max(0, Math.min(FIX_POSITIONS, v[4]));
        } catch (NumberFormatException e) {
            // not a saved state: keep the current one
        }
    }

    private String getStateString() {
        return power + "," + model + "," + temp + "," + windSpeed + "," + udDirect;
    }

    public int getPowerState() {
        return power;
    }

    public void changePowerState() {
        power = power == POWER_ON ? POWER_OFF : POWER_ON;
    }

    public int getCurModelType() {
        return model;
    }

    /** Mode key: cool, heat, auto, fan, dry, then cool again. */
    public void changeACModel() {
        model = (model + 1) % MODEL_COUNT;
    }

    public boolean isContainsTargetModel(int targetModel) {
        return targetModel >= 0 && targetModel < MODEL_COUNT;
    }

    public void changeACTargetModel(int targetModel) {
        if (isContainsTargetModel(targetModel)) {
            model = targetModel;
        }
    }

    /** Dry mode runs the fan at its own speed. */
    public boolean isWindSpeedCanControl() {
        return model != 4;
    }

    public int getCurWindSpeed() {
        return windSpeed;
    }

    public void changeWindSpeed() {
        windSpeed = (windSpeed + 1) % SPEED_COUNT;
    }

    /** Auto and fan-only modes have no set temperature. */
    public boolean isTempCanControl() {
        return model != 2 && model != 3;
    }

    public int getCurTemp() {
        return temp;
    }

    public void increaseTmp() {
        if (temp < MAX_TEMP) {
            temp++;
        }
    }

    public void decreaseTmp() {
        if (temp > MIN_TEMP) {
            temp--;
        }
    }

    public ACStateV2.UDWindDirectType getCurUDDirectType() {
        return ACStateV2.UDWindDirectType.UDDIRECT_FULL;
    }

    /** 0 while swinging, otherwise the fixed position 1..3. */
    public int getCurUDDirect() {
        return udDirect;
    }

    /** Swing starts swinging; fix stops the vanes, then steps through the fixed positions. */
    public void changeUDWindDirect(ACStateV2.UDWindDirectKey key) {
        if (key == ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING) {
            udDirect = 0;
        } else {
            udDirect = udDirect % FIX_POSITIONS + 1;
        }
    }

    public byte[] getAcParams() {
        int rid = irData.rid;
        return new byte[]{(byte) (rid >> 24), (byte) (rid >> 16), (byte) (rid >> 8), (byte) rid};
    }

    public byte[] getACKeyIr() {
        return new byte[]{(byte) power, (byte) model, (byte) temp, (byte) windSpeed, (byte) udDirect};
    }

    /** Saves the state, so the next screen that reads "AC_STATE" starts from it. */
    public void onPause() {
        if (!stateIsEmpty()) {
            DataStoreUtil.i().putString(STATE_KEY, getStateString());
        }
    }

    public void onResume() {
        // the state stays in this object while the screen is away; nothing to reload
    }
}
