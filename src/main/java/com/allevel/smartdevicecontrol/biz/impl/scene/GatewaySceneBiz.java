/*
 * Puts gateway scenes, reached through the SDK data source by short id or int group address, and
 * server scenes, reached through the HTTP data source by login name and string ids, behind one
 * class. Each method hands its arguments to the matching singleton source with an anonymous
 * DataCallback, and that callback relays the outcome to the BizCallback given at construction.
 * Methods return nothing, and results arrive only through that shared callback. The callback
 * carries no tag saying which call answered, so overlapping requests must be told apart by their
 * payload.
 */
package com.allevel.smartdevicecontrol.biz.impl.scene;

import com.valletix.n_life.model.SceneMemberInfo;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.data.SDKDataSource;

import java.util.List;

public class GatewaySceneBiz implements BaseBiz {
    /**
     * Read when each reply arrives, not when the request was made, so replacing this field
     * redirects replies already in flight.
     */
    public BizCallback callback;

    /**
     * A null callback is only noticed when the first reply arrives, which then throws
     * NullPointerException.
     */
    public GatewaySceneBiz(BizCallback callback) {
        this.callback = callback;
    }

    public void addScene(String scenename, List<SceneMemberInfo> mem) {
        SDKDataSource.getSdkDataSource().addScene(scenename, mem, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                // SDK failures reach the caller as an empty string and drop pern; each SDK-backed
                // method here does this, while each HTTP-backed one passes pern on.
                callback.failed("");
            }
        });

    }

    public void changeSceneName(short sceneid, String name) {
        SDKDataSource.getSdkDataSource().changeSceneName(sceneid, name, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed("");
            }
        });

    }

    public void getSceneMember(short sceneid) {
        SDKDataSource.getSdkDataSource().getSenceMember(sceneid, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed("");
            }
        });

    }

    /**
     * The SDK delete needs the group name as well as the short scene id.
     */
    public void deleteSence(short sceneid, String graoupname) {
        SDKDataSource.getSdkDataSource().deleteSence(sceneid, graoupname, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed("");
            }
        });

    }

    /**
     * Overload resolved by argument types: two Strings go to the HTTP source, while a String and a
     * List go to the SDK.
     */
    public void addScene(String loginName, String sceneContent) {
        HttpDataSource.getHttpDataSource().addScene(loginName, sceneContent, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                // Only this method narrows the reply, taking its first element as a String. An
                // empty reply throws ArrayIndexOutOfBoundsException and a non-String first element
                // throws ClassCastException, both inside the source's success call.
                callback.success((String)t[0]);
            }

            @Override
            public void failed(String pern) {
                callback.failed(pern);
            }
        });

    }

    /**
     * Calls getAllDeviceSub on the HTTP source with the login name and relays the reply untouched.
     */
    public void getDeviceSubByLoginName(String loginName) {
        HttpDataSource.getHttpDataSource().getAllDeviceSub(loginName, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed(pern);
            }
        });

    }

    public void getScene(String loginName, String deviceId) {
        HttpDataSource.getHttpDataSource().getScene(loginName, deviceId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed(pern);
            }
        });

    }

    /**
     * Server counterpart of deleteSence: it takes a String id and needs no group name.
     */
    public void deleteSceneFromHttp(String sceneId) {
        HttpDataSource.getHttpDataSource().deleteScene(sceneId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed(pern);
            }
        });

    }

    public void deleteSceneDeviceFromHttp(String sceneDeviceId) {
        HttpDataSource.getHttpDataSource().deleteSceneDevice(sceneDeviceId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed(pern);
            }
        });

    }

    /**
     * Argument order is the device payload first, then the target scene id, matching
     * addSceneDevice.
     */
    public void addSceneDeviceToHttp(String sceneDeviceStr, String sceneId) {
        HttpDataSource.getHttpDataSource().addSceneDevice(sceneDeviceStr, sceneId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed(pern);
            }
        });

    }

    /**
     * The format of sceneStr is left to HttpDataSource; nothing here checks it.
     */
    public void updateSceneFromHttp(String sceneStr) {
        HttpDataSource.getHttpDataSource().updateScene(sceneStr, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed(pern);
            }
        });

    }

    public void updateSceneDeviceFromHttp(String sceneStr) {
        HttpDataSource.getHttpDataSource().updateSceneDevice(sceneStr, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed(pern);
            }
        });

    }

    public void executeSceneFromHttp(String sceneId) {
        HttpDataSource.getHttpDataSource().executeScene(sceneId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed(pern);
            }
        });
    }

    /**
     * Keyed by an int group address rather than the short scene id the other SDK methods take; the
     * name and the members go out in one call.
     */
    public void modifyScene(int groupaddr, String sceneName, List<SceneMemberInfo> memberInfos) {
        SDKDataSource.getSdkDataSource().modifyScene(groupaddr, sceneName, memberInfos, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                callback.success(t);
            }

            @Override
            public void failed(String pern) {
                callback.failed("");
            }
        });
    }
}
