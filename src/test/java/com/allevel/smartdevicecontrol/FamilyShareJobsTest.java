package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Family members' camera permissions and the share centre (J61-J64): the phone's user is the owner
 * or the receiver; the other account acts on its own phone, straight against the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyShareJobsTest {

    private static final String CAMERA_PWD = "888888";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * J61: the group owner taps a member; the member's screen lists the owner's camera unticked;
     * ticking it gives the member the camera, and the share-video switch sets the member's right.
     */
    @Test
    public void memberGivenCameraAndVideoRight() throws Exception {
        final String owner = phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        String ownerId = BaseApplication.loginInfo.getUserId();
        final String member = otherAccount();
        final String memberId = new JSONObject(cloud("validateLoginNamePwd", "loginName", member,
                "loginPwd", HomeScreenJobsTest.PASSWORD)).getString("userid");
        cloud("bindCamera", "loginName", owner, "nickName", "Porch", "devUid", "PORCH000000000000001",
                "devPwd", CAMERA_PWD, "isView", "1", "isModify", "1", "isPush", "1", "flags", "1");
        cloud("createGroup", "userId", ownerId, "groupName", "Family");
        final String groupId = new JSONObject(cloud("getUserGroup", "userId", ownerId))
                .getJSONArray("data").getJSONObject(0).getString("groupId");
        cloud("addGroupByShareCode", "userId", memberId, "shareCode", cloud("getGroupShareCode", "groupId", groupId));

        openTask(CommonActivity.BUNDLE_TASK_CREATGROUP);
        final ListView members = phone.find(R.id.swipemenu_listview);
        phone.waitUntil("the member listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(members);
                return Phone.texts(members).contains(member);
            }
        });
        phone.tapItemForResult(members, HomeScreenJobsTest.rowWith(members, member));
        final ListView cameras = phone.find(R.id.listview_camera);
        phone.waitUntil("the owner's camera listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(cameras);
                return Phone.texts(cameras).contains("Porch");
            }
        });
        assertEquals(member, ((TextView) phone.find(R.id.et_username)).getText().toString());
        android.view.View porch = HomeScreenJobsTest.rowWith(cameras, "Porch");
        cameras.performItemClick(porch, cameras.getPositionForView(porch), 0);
        phone.waitUntil("the camera given", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.bind_camera_success));
            }
        });
        assertTrue(cloud("getCameraList", "loginName", member).contains("PORCH000000000000001"));

        phone.tap(R.id.toggleButton);
        phone.tap(R.id.toggleButton);
        phone.waitUntil("the video right given", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    JSONArray list = new JSONObject(cloud("getGroupMember", "groupId", groupId)).getJSONArray("data");
                    for (int i = 0; i < list.length(); i++) {
                        if (memberId.equals(list.getJSONObject(i).getString("userid"))) {
                            return "1".equals(list.getJSONObject(i).getString("shareState"));
                        }
                    }
                    return false;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /** A second account registered on its own phone (by e-mail); returns its login name. */
    private static String otherAccount() throws IOException {
        String name = "other" + System.nanoTime() + "@example.com";
        cloud("register", "loginName", name, "loginPwd", HomeScreenJobsTest.PASSWORD, "type", "2");
        return name;
    }

    /** What the other account's phone gets from the cloud for a call: the reply body. */
    static String cloud(String method, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + StandIns.cloud.getPort() + "/" + method)
                .openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = http.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = http.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    /** Opens CommonActivity on a task, as its callers do. */
    private Activity openTask(String task) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, task);
        Util.openActivity(phone.current(), CommonActivity.class, bundle);
        return phone.follow();
    }
}
