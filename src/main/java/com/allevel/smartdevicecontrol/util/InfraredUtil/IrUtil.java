/*
 * Builds infrared command strings for a device by combining a local cache with the Kookong SDK.
 * getIrData forms a cache key from the device type, the brand code and the control type that
 * parseIrCtrlType maps from the device code. It reads any IrData stored in shared preferences and
 * asks the SDK only on a miss, caching what comes back. Either way the data are decoded first as
 * non-AC codes and, if that throws, as AC codes with the saved AC state. The listener receives the
 * hex parameters and key data as "#params#keys#".
 */
package com.allevel.smartdevicecontrol.util.InfraredUtil;

import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class IrUtil {

    /**
     * Converts durations in microseconds into counts of carrier periods, truncating at each
     * division; at 38000 Hz the period is 1000000/38000 = 26, so a 560 duration becomes 21.
     * frequency must lie between 1 and 1000000, otherwise the period or the divisor is zero and an
     * ArithmeticException is thrown.
     */
    public static short[] getPulseArray(int frequency, int[] durations) {
        short[] pulses = new short[durations.length];
        int period = 1000000 / frequency;
        for (int i = 0; i < durations.length; i++) {
            pulses[i] = (short) (durations[i] / period);
        }
        return pulses;
    }

    public static void getIrData(String deviceType, String brandCode, String code, int acKeyPressState, final IrDataListener call) {
        int codeType=parseIrCtrlType(code);
        // The key holds the mapped control type, not the raw code, so codes that map to the same
        // type share one cache entry; for example, all unknown codes map to 0.
        final String dbKey=deviceType+"|"+brandCode+"|"+codeType;

        IrData irData=readIRDataFromDB(dbKey);
        if(irData==null){
            // On a cache miss the request is asynchronous: this method returns at once and the
            // listener is called later from the callback, or never if the returned list is empty.
            KookongSDK.getIRDataById(brandCode, codeType, true,
                    new IRequestResult<IrDataList>() {
                        @Override
                        public void onSuccess(String jobid, IrDataList res) {
                            List<IrData> irDataList = res.getIrDataList();
                            if (irDataList.size() <= 0) {
                                return;
                            }
                            IrData irData = irDataList.get(0);
                            if (irData != null) {
                                try {
                                    //不是空调
                                    KKNonACManager kkNonACManager = new KKNonACManager(irData);
                                    byte[] irParamIntArrayV2 = kkNonACManager.getParams();
                                    byte[] irDataIntArrayV2 = kkNonACManager.getKeyIr(1); //按键的编号从1开始
                                    String irParamsStr = "#" + StringUtil.byte2Hexstr(irParamIntArrayV2) + "#" + StringUtil.byte2Hexstr(irDataIntArrayV2) + "#";
                                    call.getData(irParamsStr);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    KKACZipManagerV2 kkAcManagerV2 = new KKACZipManagerV2();
                                    // The keys are cleared on the same irData object that is
                                    // cached below, so after this fallback the cached entry lacks
                                    // them as well.
                                    irData.keys = null; // 这里不需要keys，所以置空
                                    kkAcManagerV2.initIRData(irData);  // 设置空调码库数据
                                    String currentAcState = DataStoreUtil.i().getString("AC_STATE", "");
                                    kkAcManagerV2.setACStateV2FromString(currentAcState); // 将保存的空调状态赋值给空调sdk
                                    // An acKeyPressState of 1 passes 0; any other value passes 1.
                                    kkAcManagerV2.changeACTargetModel(acKeyPressState==1?0:1);
                                    //获取空调压缩后的参数
                                    byte[] irParamIntArrayV2 = kkAcManagerV2.getAcParams();
                                    //获取空调压缩后的按键数据
                                    byte[] irDataIntArrayV2 = kkAcManagerV2.getACKeyIr();
                                    //把数据转成string回调
                                    String irParamsStr = "#" + StringUtil.byte2Hexstr(irParamIntArrayV2) + "#" + StringUtil.byte2Hexstr(irDataIntArrayV2) + "#";
                                    call.getData(irParamsStr);
                                }
                                //缓存红外数据
                                saveIRDataToDB(dbKey, irData);
                            }
                        }

                        @Override
                        public void onFail(Integer status, String errmsg) {
                            // A failed request still answers the listener, with both fields set to
                            // 0.
                            call.getData("#"+0+"#"+0+"#");
                        }
                    });
            return;
        }

        // The cached path decodes the same way as the fetch path: any exception from the non-AC
        // manager selects the AC manager. The AC manager restores the state saved under "AC_STATE"
        // before it builds the key data.
        try{
            //不是空调
            KKNonACManager kkNonACManager = new KKNonACManager(irData);
            byte[] irParamIntArrayV2 = kkNonACManager.getParams();
            byte[] irDataIntArrayV2 = kkNonACManager.getKeyIr(1); //按键的编号从1开始
            String irParamsStr = "#" + StringUtil.byte2Hexstr(irParamIntArrayV2) + "#" + StringUtil.byte2Hexstr(irDataIntArrayV2) + "#";
            call.getData(irParamsStr);
        }catch (Exception e){
            KKACZipManagerV2 kkAcManagerV2 = new KKACZipManagerV2();
            irData.keys = null; // 这里不需要keys，所以置空
            kkAcManagerV2.initIRData(irData);  // 设置空调码库数据
            String currentAcState = DataStoreUtil.i().getString("AC_STATE", "");
            kkAcManagerV2.setACStateV2FromString(currentAcState); // 将保存的空调状态赋值给空调sdk
            kkAcManagerV2.changeACTargetModel(acKeyPressState==1?0:1);
            //获取空调压缩后的参数
            byte[] irParamIntArrayV2 = kkAcManagerV2.getAcParams();
            //获取空调压缩后的按键数据
            byte[] irDataIntArrayV2 = kkAcManagerV2.getACKeyIr();
            //把数据转成string回调
            String irParamsStr = "#" + StringUtil.byte2Hexstr(irParamIntArrayV2) + "#" + StringUtil.byte2Hexstr(irDataIntArrayV2) + "#";
            call.getData(irParamsStr);
        }
    }

    /**
     * Receives "#params#keys#" with both parts hex-encoded, or "#0#0#" when the SDK request fails.
     */
    public interface IrDataListener {
         void getData(String data);
    }

    public static void saveIRDataToDB(String key,IrData irData){
        Util.putObject(key,irData,BaseApplication.getApplication().getSharedPreferences());
    }

    /**
     * Returns what Util stored under the key in the application's shared preferences; getIrData
     * treats null as a cache miss.
     */
    public static IrData readIRDataFromDB(String key){
        return (IrData)Util.getObject(key,BaseApplication.getApplication().getSharedPreferences());
    }

    /**
     * 将设备编码转换为红外遥控类型，未知编码返回0
     */
    public static int parseIrCtrlType(String code) {
        int ctrlType=0;
        // Codes are matched as exact strings: "3" yields 2, "16" yields 9, and any unlisted code
        // keeps 0. A null code throws NullPointerException at the switch.
        switch (code) {
            case "2":
                ctrlType=5;
                break;
            case "3":
                ctrlType=2;
                break;
            case "4":
                ctrlType=3;
                break;
            case "5":
                ctrlType=8;
                break;
            case "6":
                ctrlType=7;
                break;
            case "7":
                ctrlType = 6;
                break;
            case "8":
                ctrlType = 1;
                break;
            case "16":
                ctrlType = 9;
                break;
            case "32":
                ctrlType = 4;
                break;
            case "48":
                ctrlType = 11;
                break;
        }
        return ctrlType;
    }

    /**
     * Concatenates the arrays in argument order, so {1,2} and {3} give {1,2,3}. No arguments give
     * an empty array, and a null element throws.
     */
    public static byte[] byteMergerAll(byte[]... values) {
        int length_byte = 0;
        for (byte[] value : values) {
            length_byte += value.length;
        }

        byte[] all_byte = new byte[length_byte];
        int countLength = 0;
        for (byte[] b : values) {
            System.arraycopy(b, 0, all_byte, countLength, b.length);
            countLength += b.length;
        }
        return all_byte;
    }
}
