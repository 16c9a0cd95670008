// Stand-in for the IR code library's client (com.hzy.tvmao.KookongSDK). The library fetches brands,
// operators and code sets from the vendor's server, which is not available here: every request
// answers on the UI thread with a failure, and no device data is made up.
package com.hzy.tvmao;

import android.os.Handler;
import android.os.Looper;

import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.BrandList;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RemoteList;
import com.kookong.app.data.SpList;
import com.kookong.app.data.StbList;

public class KookongSDK {
    private static final int ERROR_NO_SERVER = -1;
    private static final String NO_SERVER_MSG = "无法连接红外码库服务器";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getBrandListFromNet(int deviceType, String country, IRequestResult<BrandList> result) {
        fail(result);
    }

    public static void getAllRemoteIds(int deviceType, int brandId, String areaId, IRequestResult<RemoteList> result) {
        fail(result);
    }

    public static void getAllRemoteIds(int deviceType, int brandId, int spId, int areaId, IRequestResult<RemoteList> result) {
        fail(result);
    }

    public static void getAreaId(String province, String city, String district, IRequestResult<Integer> result) {
        fail(result);
    }

    public static void getOperaters(int areaId, IRequestResult<SpList> result) {
        fail(result);
    }

    public static void getIPTV(int spId, IRequestResult<StbList> result) {
        fail(result);
    }

    /** Code sets for trying out while a remote is added ("id1,id2,..."). */
    public static void testIRDataById(String remoteIds, int deviceType, boolean zip, IRequestResult<IrDataList> result) {
        fail(result);
    }

    /** The code set of a remote in use. */
    public static void getIRDataById(String remoteId, int deviceType, boolean zip, IRequestResult<IrDataList> result) {
        fail(result);
    }

    private static void fail(final IRequestResult<?> result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                result.onFail(ERROR_NO_SERVER, NO_SERVER_MSG);
            }
        });
    }
}
