package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.allevel.smartdevicecontrol.activity.CameraLiveViewActivity;
import com.allevel.smartdevicecontrol.activity.CameraPreLiveActivity;
import com.allevel.smartdevicecontrol.activity.VideoListActivity;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.model.VideoInfo;
import com.allevel.smartdevicecontrol.service.CameraService;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.jalvivia.sdk.media.StreamRecorder;
import com.p2p.pppp_api.PPCS_APIs;
import com.tutk.IOTC.Camera;
import com.xm.sdk.apis.XMStreamComCtrl;
import com.xm.sdk.bean.DevAPInfo;
import com.xm.sdk.interfaces.ConfigWIFIListener;
import com.xm.sdk.interfaces.av.AvCommandCodec;
import com.xm.sdk.interfaces.av.StreamListener;
import com.xm.sdk.interfaces.match.ConfigDeviceSSID;
import com.xm.sdk.protocol.MessageCodec;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Camera recordings kept in the cloud. The camera streams H.264 as a real one does
 * ({@link StreamingCamera} records it to an MP4, as the camera SDK does), and the phone's video decoder
 * reads frames back from such files ({@link PhoneVideoDecoder}, in place of the platform decoder
 * Robolectric has not got). The recordings screen is opened with "dev_uid", as nothing in the app
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraCloudJobsTest.StreamingCamera.class, CameraCloudJobsTest.PhoneVideoDecoder.class},
        instrumentedPackages = {"com.tutk.IOTC", "com.allevel.smartdevicecontrol.activity.CameraLiveViewActivity"})
public class CameraCloudJobsTest {

    private static final String PASSWORD = "home2026";
    private static final String UID = "ABCDEFGHJKLMNPRS2123";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    @Before
    public void phoneAsUsual() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the phone's storage ignores case: smarthome/Record is the folder SmartHome/Record
        File storage = Environment.getExternalStorageDirectory();
        new File(storage, "SmartHome/Record").mkdirs();
        new File(storage, "smarthome").mkdirs();
        Files.createSymbolicLink(new File(storage, "smarthome/Record").toPath(), new File(storage, "SmartHome/Record").toPath());
        // a file that is no picture does not decode as one (Robolectric would make it 100x100)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), "com.allevel.smartdevicecontrol.activity.MainActivity");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * The user records 11 s of live video, uploads it to the cloud, sees it
     * on the cloud tab, downloads it again after deleting the phone's copy, then deletes it in the cloud.
     */
    @Test
    public void uploadListDownloadThenDeleteCloudRecording() throws Exception {
        String user = phone.registerAndLogIn(PASSWORD);
        String userId = BaseApplication.loginInfo.getUserId();
        assertEquals("1", call("bindCamera", user, "Porch"));
        assertEquals("1", call("createGroup", userId, "Family"));   // uploads are for members of a group
        cameraTab();
        final ListView cameras = phone.find(R.id.lstCameraList);
        phone.waitUntil("the camera row", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.texts(cameras).contains("Porch");
            }
        });
        MyCameraNet camera = openCameraPage(cameras);
        CameraLiveViewActivity live = (CameraLiveViewActivity) phone.tap(R.id.btn_enterliveView);
        live.receiveFrameInfo(camera, 0, 512000, 15, 1, 15, 0);
        StreamingCamera.frame = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        StreamingCamera.frame.eraseColor(Color.rgb(200, 60, 40));
        live.receiveFrameData(camera, 0, StreamingCamera.frame);
        Phone.idle();
        phone.tap(R.id.btn_record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        phone.tap(R.id.btn_record);
        live.finish();

        phone.current().startActivity(new Intent(phone.current(), VideoListActivity.class).putExtra("dev_uid", UID));
        phone.follow();
        final VideoInfo recorded = BaseApplication.getApplication().getDBHelper().getVideoListByUID(UID).get(0);
        final File thumbnail = new File(Environment.getExternalStorageDirectory(),
                "smarthome/pictures/" + new File(recorded.getFilepath()).getName() + ".jpg");
        phone.waitUntil("the thumbnail decoded from the video", new Phone.Condition() {
            @Override
            public boolean holds() {
                return thumbnail.length() > 0;
            }
        });
        ListView videos = ((PullToRefreshListView) phone.find(R.id.video_lv)).getRefreshableView();
        selectFirst(videos);
        confirm(R.id.ll_buttom_upload);
        final String fileId = recorded.getFileid();
        waitForCloud("the upload", fileId, true);
        byte[] video = Files.readAllBytes(new File(recorded.getFilepath()).toPath());

        selectFirst(videos);                                      // the phone's copy is deleted
        confirm(R.id.ll_buttom_trash);
        assertTrue(BaseApplication.getApplication().getDBHelper().getVideoListByUID(UID).isEmpty());
        phone.tap(R.id.ll_video_cloud);
        waitForRows(videos);
        Phone.layOut(videos);
        assertTrue(phone.describe(), Phone.texts(videos).contains(recorded.getCreateTime().split("_")[1]));
        selectFirst(videos);
        confirm(R.id.ll_buttom_download);
        phone.waitUntil("the download", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !BaseApplication.getApplication().getDBHelper().getVideoListByUID(UID).isEmpty();
            }
        });
        VideoInfo downloaded = BaseApplication.getApplication().getDBHelper().getVideoListByUID(UID).get(0);
        assertEquals(fileId, downloaded.getFileid());
        assertArrayEquals(video, Files.readAllBytes(new File(downloaded.getFilepath()).toPath()));

        selectFirst(videos);
        confirm(R.id.ll_buttom_trashdown);
        assertEquals(0, videos.getAdapter().getCount());
        waitForCloud("the cloud delete", fileId, false);
    }

    /**
     * Fault (the door viewer's P2P client): the body of a viewer's answer was read with an empty
     * size array, where the library reads as many bytes as size[0] asks, so the answer to the
     * login never reached the app.
     */
    @Test
    public void viewerLoginAnswerIsRead() throws Exception {
        String did = "DMS-" + System.nanoTime();
        PPCS_APIs.switchOn(did, "door42");
        List<JSONObject> answers = Collections.synchronizedList(new ArrayList<JSONObject>());
        XMStreamComCtrl viewer = viewerKeeping(answers);
        assertTrue(viewer.startConnectDevice(did, 0, (byte) 0x7E, "admin", "door42") > 0);
        assertLoginAnswered(viewer, answers);
    }

    /**
     * Fault (the door viewer's P2P client): a session the library opened under handle 0, its
     * first valid handle, was taken for a failed connect, so no login went out and nothing read
     * the viewer's answer.
     */
    @Test
    public void viewerFirstSessionLogsIn() throws Exception {
        String did = "DMS-" + System.nanoTime();
        PPCS_APIs.switchOn(did, "door42");
        ReflectionHelpers.setStaticField(PPCS_APIs.class, "nextHandle", 0);   // the library's first session
        List<JSONObject> answers = Collections.synchronizedList(new ArrayList<JSONObject>());
        XMStreamComCtrl viewer = viewerKeeping(answers);
        assertEquals(0, viewer.startConnectDevice(did, 0, (byte) 0x7E, "admin", "door42"));
        assertLoginAnswered(viewer, answers);
    }

    /** A door-viewer client whose listener keeps each connect answer. */
    private static XMStreamComCtrl viewerKeeping(final List<JSONObject> answers) {
        XMStreamComCtrl viewer = new XMStreamComCtrl(new StreamListener() {
            @Override
            public void onStartConnect(JSONObject answer) {
                answers.add(answer);
            }
        });
        viewer.initAPI("");
        return viewer;
    }

    /** Within 5 s the connected viewer answers the login with ok; the client is stopped after. */
    private static void assertLoginAnswered(XMStreamComCtrl viewer, List<JSONObject> answers) throws InterruptedException {
        try {
            long end = System.currentTimeMillis() + 5000;
            while (answers.isEmpty() && System.currentTimeMillis() < end) {
                Phone.idle();
                Thread.sleep(20);
            }
            assertEquals("[{\"result\":\"ok\"}]", answers.toString());
        } finally {
            viewer.stopConnectDevice();
        }
    }

    /**
     * Fault (the door viewer's command codec): a command with no body, built in the 24-byte frame,
     * took its frame type from an empty array and threw. It is the frame of a command whose JSON
     * body is empty.
     */
    @Test
    public void viewerCommandWithoutBodyIsBuilt() {
        AvCommandCodec.updateProtocolFormat(null);   // no viewer's DID: not the legacy frame
        assertArrayEquals(AvCommandCodec.buildJsonCommand((short) 2001, new byte[0]),
                AvCommandCodec.buildCommandHeader((short) 2001));
    }

    /**
     * Fault (the door viewer's media engine): audio queued on the thread that reads it while the
     * decoder thread took it off the same plain list was lost. Every packet queued is decoded for
     * the player.
     */
    @Test
    public void viewerAudioQueuedWhileDecodingIsKept() throws Exception {
        StreamRecorder recorder = new StreamRecorder();
        recorder.setAudioPlayback(true);   // no track yet: decoded audio waits in the player's queue
        recorder.startDecodeThreads();
        Thread.sleep(100);                 // the decoder drops what was queued before it started
        int packets = 50000;
        for (int i = 0; i < packets; i++) {
            StreamRecorder.queueAudio(new byte[160]);
            if (i % 50 == 0) {
                Thread.sleep(1);
            }
        }
        List<?> decoded = ReflectionHelpers.getStaticField(StreamRecorder.class, "audioPlayQueue");
        long end = System.currentTimeMillis() + 10000;
        while (decoded.size() < packets && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        recorder.stopDecoding();
        assertEquals(packets, decoded.size());
    }

    /**
     * Fault (the viewer's hotspot set-up): a Wi-Fi password longer than the frame's 32-byte
     * password slot (WPA takes up to 63 characters) ran over the role after it, and past the
     * frame's end nothing was sent at all. The frame goes out with its role, and the viewer's
     * answer reaches the app.
     */
    @Test
    public void viewerHotspotSetUpWithLongWifiPassword() throws Exception {
        String password = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
        final List<Integer> statuses = Collections.synchronizedList(new ArrayList<Integer>());
        byte[] frame = new byte[84];
        try (ServerSocket hotspot = new ServerSocket()) {
            hotspot.bind(new InetSocketAddress("127.0.0.58", 22270));
            hotspot.setSoTimeout(5000);
            new ConfigDeviceSSID(heard(statuses)).StartConfigUsingAP("HomeNet", password, 3, "127.0.0.58");
            try (Socket app = hotspot.accept()) {
                new DataInputStream(app.getInputStream()).readFully(frame);
                byte[] answer = new byte[16];   // the viewer's yes: magic, command, length 0, result 0
                System.arraycopy(MessageCodec.intToBytes(296362683), 0, answer, 0, 4);
                app.getOutputStream().write(answer);
                waitFor(statuses);
            }
        }
        assertEquals(3, MessageCodec.bytesToInt(Arrays.copyOfRange(frame, 80, 84)));
        assertEquals(password.substring(0, 32), new String(frame, 48, 32, "US-ASCII"));
        assertEquals("[0]", statuses.toString());
    }

    /**
     * Fault (the viewer's hotspot set-up): when the phone could not reach the viewer's hotspot,
     * the error was only logged and the set-up waited for a status for ever. It hears a failure.
     */
    @Test
    public void viewerHotspotUnreachableIsReported() throws Exception {
        final List<Integer> statuses = Collections.synchronizedList(new ArrayList<Integer>());
        // nothing listens there, as when the phone is not on the viewer's hotspot
        new ConfigDeviceSSID(heard(statuses)).StartConfigUsingAP("HomeNet", "home2026", 3, "127.0.0.62");
        waitFor(statuses);
        assertEquals("[-4]", statuses.toString());
    }

    /** A set-up listener that keeps each status it hears. */
    private static ConfigWIFIListener heard(final List<Integer> statuses) {
        return new ConfigWIFIListener() {
            @Override
            public void ConfigWIFIStatus(DevAPInfo devInfo, int iStatus) {
                statuses.add(iStatus);
            }
        };
    }

    private static void waitFor(List<Integer> statuses) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (statuses.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Opens the camera tab; the app binds its camera service, as on a phone. */
    private void cameraTab() {
        CameraService service = Robolectric.buildService(CameraService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), CameraService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CameraService.class), service.onBind(bind));
        phone.tap(R.id.tab_camera);
    }

    private MyCameraNet openCameraPage(ListView list) {
        View row = list.getChildAt(list.getHeaderViewsCount());
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        assertTrue(phone.describe(), phone.follow() instanceof CameraPreLiveActivity);
        return CameraListFragment.mCameraNetList.get(0);
    }

    /** Long-presses the list's first row, then taps it: it is selected. */
    private void selectFirst(ListView videos) {
        Phone.layOut(videos);
        View row = videos.getChildAt(0);
        videos.getOnItemLongClickListener().onItemLongClick(videos, row, 0, 0);
        Phone.idle();
        videos.performItemClick(row, 0, 0);
        Phone.idle();
    }

    /** Taps the bottom bar's button and the yes of the question it asks. */
    private void confirm(int button) {
        phone.tap(button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.follow();
    }

    private void waitForRows(final ListView videos) throws InterruptedException {
        phone.waitUntil("the cloud's recordings", new Phone.Condition() {
            @Override
            public boolean holds() {
                return videos.getAdapter().getCount() > 0;
            }
        });
    }

    /** Waits until the cloud lists the user's recording (or no longer lists it). */
    private void waitForCloud(String what, final String fileId, final boolean listed) throws InterruptedException {
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    return call("getVideoList", BaseApplication.loginInfo.getUserId()).contains(fileId) == listed;
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /** A call to the stand-in cloud as the app makes it; returns the answer. */
    private String call(String action, String... arg) throws InterruptedException {
        final String[] answer = new String[1];
        MyAsyncHttpResponseHandler handler = new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answer[0] = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                answer[0] = "failed: " + error;
            }
        };
        if (action.equals("bindCamera")) {
            HttpClient.bindCamera(arg[0], arg[1], UID, "123456", "1", "1", "1", "1", handler);
        } else if (action.equals("createGroup")) {
            HttpClient.createGroup(arg[0], arg[1], handler);
        } else {
            HttpClient.getVideoList(arg[0], handler);
        }
        long end = System.currentTimeMillis() + Phone.STEP_MS;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Phone.idle();
        }
        return answer[0];
    }

    /**
     * The camera on the other end: session and channels are up; it streams the frame the test shows
     * as H.264 intra frames (I_PCM macroblocks), one a second, and a recording is that stream put in
     * an MP4, as the camera SDK writes it.
     */
    @Implements(Camera.class)
    public static class StreamingCamera {
        static Bitmap frame;
        private String recording;
        private long started;

        @Implementation
        protected void connect(String uid, String pwd) {
        }

        @Implementation
        protected void connect(String uid) {
        }

        @Implementation
        protected boolean isSessionConnected() {
            return true;
        }

        @Implementation
        protected boolean isChannelConnected(int avChannel) {
            return true;
        }

        @Implementation
        protected void sendIOCtrl(int avChannel, int type, byte[] data) {
        }

        @Implementation
        protected void StartRecordvideo(String path, boolean withAudio) {
            recording = path;
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void StopRecordvideo() throws IOException {
            File stream = new File(recording + ".h264");
            FileOutputStream out = new FileOutputStream(stream);
            for (long t = started; t < SystemClock.uptimeMillis(); t += 1000) {
                out.write(intraFrame(frame, (int) (t - started) / 1000 % 2));
            }
            out.close();
            Movie movie = new Movie();
            movie.addTrack(new H264TrackImpl(new FileDataSourceImpl(stream), "eng", 1000, 1000));
            Container mp4 = new DefaultMp4Builder().build(movie);
            FileOutputStream file = new FileOutputStream(recording);
            mp4.writeContainer(file.getChannel());
            file.close();
            stream.delete();
        }
    }

    /** One H.264 access unit: SPS, PPS and an IDR slice of I_PCM macroblocks, each NAL after a start code. */
    static byte[] intraFrame(Bitmap frame, int idrPicId) {
        int w = frame.getWidth(), h = frame.getHeight();
        Bits sps = new Bits(0x67);
        sps.u(8, 66).u(8, 0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(w / 16 - 1).ue(h / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0);
        Bits pps = new Bits(0x68);
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).ue(0).ue(0).ue(0).u(1, 0).u(1, 0).u(1, 0);
        Bits slice = new Bits(0x65);
        slice.ue(0).ue(7).ue(0).u(4, 0).ue(idrPicId).u(1, 0).u(1, 0).ue(0);
        int[] rgb = new int[w * h];
        frame.getPixels(rgb, 0, w, 0, 0, w, h);
        for (int my = 0; my < h / 16; my++) {
            for (int mx = 0; mx < w / 16; mx++) {
                slice.ue(25).align();                             // I_PCM
                for (int plane = 0; plane < 3; plane++) {
                    int step = plane == 0 ? 1 : 2;
                    for (int y = 0; y < 16; y += step) {
                        for (int x = 0; x < 16; x += step) {
                            int c = rgb[(my * 16 + y) * w + mx * 16 + x];
                            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                            int v = plane == 0 ? 16 + (66 * r + 129 * g + 25 * b) / 256
                                    : plane == 1 ? 128 + (-38 * r - 74 * g + 112 * b) / 256 : 128 + (112 * r - 94 * g - 18 * b) / 256;
                            slice.u(8, v);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Bits nal : new Bits[]{sps, pps, slice}) {
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            byte[] bytes = nal.end();
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    /** The bits of one NAL unit, most significant first. */
    static class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits(int header) {
            out.write(header);
        }

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        /** Exp-Golomb code. */
        Bits ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(length - 1, 0).u(length, value + 1);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        byte[] end() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }

    /**
     * The phone's video decoder for the camera's recordings: reads the MP4, its duration and size,
     * and the picture of its first frame (I_PCM macroblocks). As on a phone, a path that names no
     * file is refused.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class PhoneVideoDecoder {
        private Track track;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            if (path == null || !new File(path).isFile()) {
                throw new IllegalArgumentException(path + " does not exist");
            }
            read(Files.readAllBytes(new File(path).toPath()));
        }

        @Implementation
        protected void setDataSource(FileDescriptor fd) throws IOException {
            setDataSource(fd, 0, Long.MAX_VALUE);
        }

        @Implementation
        protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
            FileInputStream in = new FileInputStream(fd);
            in.getChannel().position(offset);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; bytes.size() < length && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            read(bytes.toByteArray());
        }

        private void read(byte[] mp4) throws IOException {
            try {
                track = MovieCreator.build(new MemoryDataSourceImpl(mp4)).getTracks().get(0);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("not a video", e);
            }
        }

        @Implementation
        protected String extractMetadata(int key) {
            switch (key) {
                case MediaMetadataRetriever.METADATA_KEY_DURATION:
                    return String.valueOf(track.getDuration() * 1000 / track.getTrackMetaData().getTimescale());
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return String.valueOf((int) track.getTrackMetaData().getWidth());
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return String.valueOf((int) track.getTrackMetaData().getHeight());
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                    return "0";
                default:
                    return null;
            }
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            int w = (int) track.getTrackMetaData().getWidth(), h = (int) track.getTrackMetaData().getHeight();
            ByteBuffer sample = track.getSamples().get(0).asByteBuffer();
            byte[] slice = null;
            while (sample.remaining() > 4) {                     // length-prefixed NAL units: the IDR slice
                byte[] nal = new byte[sample.getInt()];
                sample.get(nal);
                slice = (nal[0] & 0x1F) == 5 ? nal : slice;
            }
            Reader in = new Reader(slice);
            in.ue();
            in.ue();
            in.ue();
            in.u(4);
            in.ue();
            in.u(2);
            in.ue();
            int[] rgb = new int[w * h];
            for (int my = 0; my < h / 16; my++) {
                for (int mx = 0; mx < w / 16; mx++) {
                    if (in.ue() != 25) {
                        return null;
                    }
                    in.align();
                    int[] luma = new int[256], cb = new int[64], cr = new int[64];
                    for (int[] plane : new int[][]{luma, cb, cr}) {
                        for (int i = 0; i < plane.length; i++) {
                            plane[i] = in.u(8);
                        }
                    }
                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            int c = 298 * (luma[y * 16 + x] - 16), u = cb[y / 2 * 8 + x / 2] - 128, v = cr[y / 2 * 8 + x / 2] - 128;
                            rgb[(my * 16 + y) * w + mx * 16 + x] = Color.rgb(clip((c + 409 * v + 128) >> 8),
                                    clip((c - 100 * u - 208 * v + 128) >> 8), clip((c + 516 * u + 128) >> 8));
                        }
                    }
                }
            }
            Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            picture.setPixels(rgb, 0, w, 0, 0, w, h);
            return picture;
        }

        @Implementation
        protected void release() {
        }

        private static int clip(int value) {
            return Math.max(0, Math.min(255, value));
        }
    }

    /** Reads the bits of a NAL unit after its header byte. */
    static class Reader {
        private final byte[] data;
        private int bit = 8;

        Reader(byte[] data) {
            this.data = data;
        }

        int u(int bits) {
            int value = 0;
            for (int i = 0; i < bits; i++, bit++) {
                value = value << 1 | (data[bit / 8] >> (7 - bit % 8) & 1);
            }
            return value;
        }

        int ue() {
            int zeros = 0;
            while (u(1) == 0) {
                zeros++;
            }
            return (1 << zeros) - 1 + u(zeros);
        }

        void align() {
            bit = (bit + 7) / 8 * 8;
        }
    }
}
