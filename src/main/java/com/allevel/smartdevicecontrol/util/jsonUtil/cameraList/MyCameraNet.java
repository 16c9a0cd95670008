/*
 * Wraps the SDK Camera with a device's name, UID, view account and password, and listens to its
 * own IO control replies to keep a stream list, motion and IO alarm event counts, and time zone
 * data. The four-argument constructor registers the instance as its own listener, so
 * receiveIOCtrlData fills that state as replies arrive; the other two constructors don't register
 * it. The start overloads skip a channel that isStarted already finds, and isStarted, clearSession
 * and clearCtrl reach into Camera's private fields by reflection. Parcelable support carries the
 * credentials, counters, time zone buffer, UUID and stream list, but not the channel index or the
 * view-state flags.
 */
package com.allevel.smartdevicecontrol.util.jsonUtil.cameraList;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class MyCameraNet extends Camera implements IRegisterIOTCListener, Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, whose read order must match writeToParcel
     * field for field.
     */
    public static final Creator<MyCameraNet> CREATOR = new Creator<MyCameraNet>() {
        @Override
        public MyCameraNet createFromParcel(Parcel source) {
            return new MyCameraNet(source);
        }

        @Override
        public MyCameraNet[] newArray(int size) {
            return new MyCameraNet[size];
        }
    };
    /**
     * Public and also reached through its getter and setter; the list parser sets it to 1 on every
     * parse.
     */
    public int LastAudioMode;
    /**
     * Counts changes into motion or IO alarm state, not raw reports; resetEventCount sets it back
     * to 0.
     */
    private int mEventCount = 0;
    private int nIsSupportTimeZone = 0;
    private String mName;
    private String mUID;
    private String mAcc;
    private String mPwd;
    private int ChannelIndex;
    private boolean isBackStart;
    private boolean isStart;
    private boolean isShow;
    private boolean isConnected;
    private boolean isListening;
    private boolean isSpeaking;
    /**
     * Holds up to 256 bytes of the time zone reply's trailing text; longer replies are cut at 256,
     * and shorter ones leave the remaining bytes as they were.
     */
    private byte[] szTimeZoneString = new byte[256];
    private int cbSize = 0;
    private int nGMTDiff = 0;
    private boolean bIsMotionDetected;
    private boolean bIsIOAlarm;
    /**
     * Random per new instance; the Parcel constructor overwrites it with the sent value, so the id
     * stays the same when the object is passed through a Parcel.
     */
    private UUID mUUID = UUID.randomUUID();
    /**
     * Wrapped as synchronized because receiveIOCtrlData fills it while getSupportedStream and
     * disconnect read or clear it; getSupportedStream still locks it for the whole copy.
     */
    private List<AVIOCTRLDEFs.SStreamDef> mStreamDefs = Collections.synchronizedList(new ArrayList<AVIOCTRLDEFs.SStreamDef>());

    /**
     * Leaves the credentials null and does not register as IOTC listener; callers fill the fields
     * with the setters, as the list parser does.
     */
    public MyCameraNet() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; ChannelIndex and the view flags come back
     * at their defaults, and the stream list is rebuilt as a new ArrayList.
     */
    protected MyCameraNet(Parcel in) {
        LastAudioMode = in.readInt();
        mName = in.readString();
        mUID = in.readString();
        mAcc = in.readString();
        mPwd = in.readString();
        mEventCount = in.readInt();
        nIsSupportTimeZone = in.readInt();
        szTimeZoneString = in.createByteArray();
        cbSize = in.readInt();
        nGMTDiff = in.readInt();
        bIsMotionDetected = in.readByte() != 0;
        bIsIOAlarm = in.readByte() != 0;
        mUUID = (UUID) in.readSerializable();
        mStreamDefs = new ArrayList<AVIOCTRLDEFs.SStreamDef>();
        in.readList(mStreamDefs, AVIOCTRLDEFs.SStreamDef.class.getClassLoader());
    }

    public MyCameraNet(String name, String uid, String acc, String pwd) {
        mName = name;
        mUID = uid;
        mAcc = acc;
        mPwd = pwd;
        // Registering itself makes receiveIOCtrlData run for this camera's replies.
        registerIOTCListener(this);
    }

    public void connect() {
        // Uses the stored UID and password, so they must be set before this call.
        super.connect(mUID, mPwd);
    }

    public void connect(String uid) {
        // mUID is updated only after the SDK call returns, so if connect throws, the stored UID
        // keeps its old value.
        super.connect(uid);
        mUID = uid;
    }

    public void connect(String uid, String pwd) {
        super.connect(uid, pwd);
        mUID = uid;
    }

    public void start() {
        // Checks channel 0 by reflection first so a repeated call doesn't open a second session
        // for it; the credentials come from the stored account and password.
        if (!isStarted(0)) {
            super.start(0, getmAcc(), getPassword());  //Open one Video stream (index == 0). Argument is index and video account and password
        }
    }

    public void start(int avChannel, String acc, String pwd) {
        if (!isStarted(avChannel)) {
            super.start(avChannel, acc, pwd);
        }
    }

    public void start1(int avChannel, String acc, String pwd) {
        // Behaves the same as start(int, String, String).
        if (!isStarted(avChannel)) {
            super.start(avChannel, acc, pwd);
        }
    }

    public void stopShow(int avChannel) {
        // Exceptions from the SDK are printed and not rethrown.
        try {
            super.stopShow(avChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        try {
            super.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so stream definitions are dropped even when the SDK disconnect
        // threw; the next stream list reply fills them again.
        mStreamDefs.clear();
    }

    public String getUUID() {
        return mUUID.toString();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setmUID(String UID) {
        this.mUID = UID;
    }

    public String getUID() {
        return mUID;
    }

    public String getPassword() {
        return mPwd;
    }

    public void setPassword(String pwd) {
        this.mPwd = pwd;
    }

    public void resetEventCount() {
        this.mEventCount = 0;
    }

    public int getEventCount() {
        return mEventCount;
    }

    public int getGMTDiff() {
        return nGMTDiff;
    }

    public int getLastAudioMode() {
        return LastAudioMode;
    }

    public void setLastAudioMode(int audioMode) {
        this.LastAudioMode = audioMode;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        this.isStart = start;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        this.isConnected = connected;
    }

    public boolean isListening() {
        return isListening;
    }

    public void setListening(boolean listening) {
        this.isListening = listening;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public int getChannelIndex() {
        return ChannelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.ChannelIndex = channelIndex;
    }

    public void setSpeaking(boolean speaking) {
        this.isSpeaking = speaking;
    }

    public AVIOCTRLDEFs.SStreamDef[] getSupportedStream() {
        // Copies under the list's lock so a concurrent clear or add in receiveIOCtrlData can't
        // change the size between sizing the array and filling it; before any stream reply it
        // returns an empty array.
        synchronized (mStreamDefs) {
            AVIOCTRLDEFs.SStreamDef[] defs = new AVIOCTRLDEFs.SStreamDef[mStreamDefs.size()];
            for (int i = 0; i < defs.length; i++) {
                defs[i] = mStreamDefs.get(i);
            }
            return defs;
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvData, int extraData) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int requestCode, byte[] data) {
        if (requestCode == 809) { // supported stream list
            // Each reply replaces the whole list, and an empty or too-short reply leaves it empty.
            mStreamDefs.clear();
            if (data == null || data.length < 4) {
                return;
            }
            // The first four bytes hold the count as a little-endian int; entries follow as 8-byte
            // records starting at offset 4.
            int number = Packet.byteArrayToInt_Little(data, 0);
            // Only channel 0 replies fill the list; for other channels it stays cleared.
            if (avChannel == 0) {
                // Clamps a count larger than the payload holds: with 28 bytes, (28 - 4) / 8 = 3,
                // so a claimed count of 5 reads only 3 entries and the copy stays in bounds; a
                // negative count reads none.
                int maxNumber = (data.length - 4) / 8;
                if (number > maxNumber) {
                    number = maxNumber;
                }
                for (int i = 0; i < number; i++) {
                    byte[] streamBuffer = new byte[8];
                    System.arraycopy(data, (i * 8) + 4, streamBuffer, 0, 8);
                    AVIOCTRLDEFs.SStreamDef streamDef = new AVIOCTRLDEFs.SStreamDef(streamBuffer);
                    mStreamDefs.add(streamDef);
                    // Each listed channel is started with the stored credentials as soon as it is
                    // parsed; when camera is a MyCameraNet this goes through its start override,
                    // which skips channels that already have a session.
                    camera.start(streamDef.channel, mAcc, mPwd);
                }
            }
        } else if (requestCode == 8191) { // event report
            if (data == null || data.length < 16) {
                return;
            }
            // The event type is the little-endian int at offset 12, which is why at least 16 bytes
            // are required.
            int type = Packet.byteArrayToInt_Little(data, 12);
            if (type == 1) { // motion DECTECT
                // Counts only the change from no motion to motion: three type 1 reports in a row
                // add one, and a type 4 report lets the next type 1 count again.
                if (!bIsMotionDetected) {
                    mEventCount++;
                }
                bIsMotionDetected = true;
            } else if (type == 4) {
                bIsMotionDetected = false;
            } else if (type == 3) { //IO ALARM
                // Same pattern for IO alarms, with type 6 letting the next type 3 count again.
                if (!bIsIOAlarm) {
                    mEventCount++;
                }
                bIsIOAlarm = true;
            } else if (type == 6) {
                bIsIOAlarm = false;
            }
        } else if (requestCode == 929) { // time zone response
            // Needs the three leading little-endian ints at offsets 0, 4 and 8.
            if (data == null || data.length < 12) {
                return;
            }
            byte[] cbSize_Buffer = new byte[4];
            byte[] nIsSupportTimeZone_Buffer = new byte[4];
            byte[] nGMTDiff_Buffer = new byte[4];

            System.arraycopy(data, 0, cbSize_Buffer, 0, 4);
            cbSize = Packet.byteArrayToInt_Little(cbSize_Buffer);

            System.arraycopy(data, 4, nIsSupportTimeZone_Buffer, 0, 4);
            nIsSupportTimeZone = Packet.byteArrayToInt_Little(nIsSupportTimeZone_Buffer);

            System.arraycopy(data, 8, nGMTDiff_Buffer, 0, 4);
            nGMTDiff = Packet.byteArrayToInt_Little(nGMTDiff_Buffer);

            // Copies the rest into the 256-byte buffer: a 40-byte reply copies 28 bytes, a
            // 300-byte reply copies 256.
            System.arraycopy(data, 12, szTimeZoneString, 0, Math.min(szTimeZoneString.length, data.length - 12));

        }
    }

    public String getmAcc() {
        return mAcc;
    }

    public void setmAcc(String mAcc) {
        this.mAcc = mAcc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order; a new field has to go in the
        // same position in both.
        dest.writeInt(LastAudioMode);
        dest.writeString(mName);
        dest.writeString(mUID);
        dest.writeString(mAcc);
        dest.writeString(mPwd);
        dest.writeInt(mEventCount);
        dest.writeInt(nIsSupportTimeZone);
        dest.writeByteArray(szTimeZoneString);
        dest.writeInt(cbSize);
        dest.writeInt(nGMTDiff);
        // Booleans travel as single bytes and are read back as true when non-zero.
        dest.writeByte(bIsMotionDetected ? (byte) 0x1 : (byte) 0x0);
        dest.writeByte(bIsIOAlarm ? (byte) 0x1 : (byte) 0x0);
        dest.writeSerializable(mUUID);
        dest.writeList(mStreamDefs);
    }

    // Clears the SDK's internal session list through reflection
    public void clearSession() {
        // Reads Camera's declared field v as a List and empties it; if the field is missing or
        // can't be read, the error is printed and nothing changes.
        Class<?> clz = Camera.class;
        Field field;
        try {
            field = clz.getDeclaredField("v");
            field.setAccessible(true);
            List<?> list = (List<?>) field.get(this);
            list.clear();
            field.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean isStarted() {
        // Returns true when Camera's field v holds a non-empty list; if the field can't be found
        // or read, the error is printed and it returns false.
        Class<?> clz = Camera.class;
        Field field;
        try {
            field = clz.getDeclaredField("v");
            field.setAccessible(true);
            List<?> list = (List<?>) field.get(this);
            field.setAccessible(false);
            if (list.size() > 0) {
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Empties the pending IO control queue of every session
    public void clearCtrl() {
        Class<?> clz = Camera.class;
        Field field;
        Object obj;
        try {
            field = clz.getDeclaredField("v");
            field.setAccessible(true);
            obj = field.get(this);
            List<?> sessions = (List<?>) obj;

            // For each element of v, takes the object in its field a, then the LinkedList in that
            // object's field a, and clears that list.
            Class<?> clszz = Class.forName("com.tutk.IOTC.Camera$a");
            Field fieldQueue;
            fieldQueue = clszz.getDeclaredField("a");
            fieldQueue.setAccessible(true);
            for (Object session : sessions) {
                Object ctrlQueue = fieldQueue.get(session);
                Field subField;
                // The inner field is looked up again for every element; a NullPointerException
                // from a null inner object is caught, and that stops the loop for the remaining
                // elements.
                subField = Class.forName("com.tutk.IOTC.Camera$IOCtrlQueue").getDeclaredField("a");
                subField.setAccessible(true);
                LinkedList<?> subList = (LinkedList<?>) subField.get(ctrlQueue);
                subList.clear();
                subField.setAccessible(false);
            }
            fieldQueue.setAccessible(false);
            field.setAccessible(false);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    // Checks whether a session for the given AV channel already exists
    public boolean isStarted(int avChannel) {
        // Compares avChannel with the Integer in field r of each element of Camera's field v,
        // returning true on the first match and false when none match or the reflection fails.
        Class<?> clz = Camera.class;
        Field field;
        Object obj;
        try {
            field = clz.getDeclaredField("v");
            field.setAccessible(true);
            obj = field.get(this);
            List<?> sessions = (List<?>) obj;

            Class<?> clszz = Class.forName("com.tutk.IOTC.Camera$a");
            Field subField;
            subField = clszz.getDeclaredField("r");
            subField.setAccessible(true);
            for (Object session : sessions) {
                int nAvChannel = (Integer) subField.get(session);
                if (avChannel == nAvChannel) {
                    return true;
                }
            }
            subField.setAccessible(false);
            field.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
