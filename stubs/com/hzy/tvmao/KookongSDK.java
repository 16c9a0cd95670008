// Stand-in for the IR code library's client (com.hzy.tvmao.KookongSDK). The vendor's server is not
// reached: brands, remote ids, places, operators and code sets come from the small catalog beside
// it (KookongCatalog), filtered by the request. An unknown type, brand, place, operator or remote
// id fails as the library does without its server. Answers arrive on the UI thread.
package com.hzy.tvmao;

import android.os.Handler;
import android.os.Looper;

import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.BrandList;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RemoteList;
import com.kookong.app.data.SpList;
import com.kookong.app.data.StbList;

import java.util.ArrayList;

/**
 * Answers each request at once from the in-memory KookongCatalog and posts the outcome to the main
 * looper, so callbacks always run later on the UI thread. A lookup that finds nothing ends in
 * onFail with code -1, never in an empty success. That covers an unknown type, brand, area name or
 * operator, and any unparsable or unknown id in a list. The country, the string area id, the brand
 * id of the operator lookup and the zip flag are not read. Code-set ids are not checked against
 * the requested device type.
 */
public class KookongSDK {
    private static final int ERROR_NO_SERVER = -1;
    private static final String NO_SERVER_MSG = "无法连接红外码库服务器";
    private static final int TYPE_AC = 5;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getBrandListFromNet(int deviceType, String country, IRequestResult<BrandList> result) {
        BrandList list = new BrandList();
        for (KookongCatalog.Brand b : KookongCatalog.brands(deviceType)) {
            BrandList.Brand brand = new BrandList.Brand();
            brand.brandId = b.brandId;
            brand.cname = b.cname;
            brand.ename = b.ename;
            brand.initial = b.ename.substring(0, 1);
            list.brandList.add(brand);
        }
        list.hotCount = list.brandList.size();
        answer(result, list.brandList.isEmpty() ? null : list);
    }

    public static void getAllRemoteIds(int deviceType, int brandId, String areaId, IRequestResult<RemoteList> result) {
        KookongCatalog.Brand brand = KookongCatalog.brand(deviceType, brandId);
        RemoteList list = new RemoteList();
        if (brand != null) {
            list.rids.addAll(brand.rids);
        }
        answer(result, brand == null ? null : list);
    }

    public static void getAllRemoteIds(int deviceType, int brandId, int spId, int areaId, IRequestResult<RemoteList> result) {
        KookongCatalog.Operator operator = KookongCatalog.operator(spId);
        boolean known = operator != null && operator.areaId == areaId && deviceType == 1;
        RemoteList list = new RemoteList();
        if (known) {
            list.rids.addAll(operator.rids);
        }
        answer(result, known ? list : null);
    }

    public static void getAreaId(String province, String city, String district, IRequestResult<Integer> result) {
        answer(result, KookongCatalog.AREAS.get(province + "|" + city + "|" + district));
    }

    public static void getOperaters(int areaId, IRequestResult<SpList> result) {
        SpList list = new SpList();
        for (KookongCatalog.Operator operator : KookongCatalog.OPERATORS) {
            if (operator.areaId == areaId) {
                SpList.Sp sp = new SpList.Sp();
                sp.spId = operator.spId;
                sp.spName = operator.name;
                sp.type = operator.type;
                list.spList.add(sp);
            }
        }
        answer(result, list.spList.isEmpty() ? null : list);
    }

    public static void getIPTV(int spId, IRequestResult<StbList> result) {
        KookongCatalog.Operator operator = KookongCatalog.operator(spId);
        StbList list = new StbList();
        if (operator != null) {
            for (KookongCatalog.Brand box : operator.boxes) {
                StbList.Stb stb = new StbList.Stb();
                stb.bname = box.cname;
                stb.bid = box.brandId;
                for (int rid : box.rids) {
                    StbList.Remote remote = new StbList.Remote();
                    remote.rid = rid;
                    stb.remotes.add(remote);
                }
                list.stbList.add(stb);
            }
        }
        answer(result, list.stbList.isEmpty() ? null : list);
    }

    /** Code sets for trying out while a remote is added ("id1,id2,..."). */
    public static void testIRDataById(String remoteIds, int deviceType, boolean zip, IRequestResult<IrDataList> result) {
        answer(result, irData(remoteIds, deviceType));
    }

    /** The code set of a remote in use. */
    public static void getIRDataById(String remoteId, int deviceType, boolean zip, IRequestResult<IrDataList> result) {
        answer(result, irData(remoteId, deviceType));
    }

    /** One IrData per id; null when the type or any id is unknown. */
    private static IrDataList irData(String remoteIds, int deviceType) {
        if (remoteIds == null || KookongCatalog.brands(deviceType).isEmpty()) {
            return null;
        }
        IrDataList list = new IrDataList();
        for (String id : remoteIds.split(",")) {
            int rid;
            try {
                rid = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                return null;
            }
            int type = KookongCatalog.typeOf(rid);
            if (type == 0) {
                return null;
            }
            IrData data = new IrData();
            data.rid = rid;
            if (type != TYPE_AC) {
                data.keys = new ArrayList<IrData.IrKey>();
                for (int i = 0; i < KookongCatalog.KEYS.size(); i++) {
                    IrData.IrKey key = new IrData.IrKey();
                    key.fid = i + 1;
                    key.fname = KookongCatalog.KEYS.get(i);
                    key.fkey = key.fname;
                    data.keys.add(key);
                }
            }
            list.getIrDataList().add(data);
        }
        return list;
    }

    /** Success with the value, or the library's "no server" failure when there is none. */
    private static <T> void answer(final IRequestResult<T> result, final T value) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (value == null) {
                    result.onFail(ERROR_NO_SERVER, NO_SERVER_MSG);
                } else {
                    result.onSuccess("", value);
                }
            }
        });
    }
}
