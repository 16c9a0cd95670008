/*
 * Extends the IOTC Camera to keep a display name, UID, account and password, and listens to its
 * own IO-control replies. receiveIOCtrlData parses three reply types: the supported stream list,
 * which it stores and starts each stream for; event reports, which update the motion and IO-alarm
 * flags and an event counter; and time zone data. Being Parcelable, writeToParcel and the Parcel
 * constructor must handle fields in the same order. Only the four-argument constructor registers
 * the object as its own listener, so a camera built another way does not fill these fields from
 * replies by itself.
 */
package com.allevel.smartdevicecontrol.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.tutk.IOTC.AVIOCTRLDEFs.SStreamDef;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MyCamera extends Camera implements IRegisterIOTCListener, Parcelable {

    /**
     * Public and written to the parcel first; nothing else in this class reads or changes it.
     */
    public int LastAudioMode;

    private UUID mUUID;
    private String mName;
    private String mUID;
    private String mAcc;
    private String mPwd;
    /**
     * Synchronized so getSupportedStream can lock the list while copying it.
     */
    private List<SStreamDef> mStreamDefs;
    private boolean bIsMotionDetected;
    private boolean bIsIOAlarm;
    /**
     * Counts changes into the motion-detected or IO-alarm state, not every report. resetEventCount
     * sets it back to 0.
     */
    private int mEventCount = 0;
    private int nIsSupportTimeZone = 0;
    /**
     * Receives the time zone string from reply 0x03a1. Bytes past the received length keep their
     * earlier contents.
     */
    private byte[] szTimeZoneString = new byte[256];
    private int cbSize = 0;
    private int nGMTDiff = 0;

    public MyCamera()
    {
        super();
        // A fresh random UUID, unrelated to the device UID, names this object and is kept through
        // parceling.
        mUUID = UUID.randomUUID();
        mStreamDefs = Collections.synchronizedList(new ArrayList<SStreamDef>());
    }
    
    public MyCamera(String name, String id, String acc, String pwd)
    {
        super();

        mUUID = UUID.randomUUID();
        mStreamDefs = Collections.synchronizedList(new ArrayList<SStreamDef>());

        mName = name;
        mUID = id;
        mAcc = acc;
        mPwd = pwd;

        // Registering on itself sends the device's IO-control replies to receiveIOCtrlData below.
        registerIOTCListener(this);
    }

    /**
     * The UID is stored after the superclass call, so getUID reports the last UID passed in here.
     */
    public void connect(String uid) {
        super.connect(uid);
        mUID = uid;
    }
    
    public void connect(String uid, String viewAcc) {
        super.connect(uid, viewAcc);
        mUID = uid;
    }

    /**
     * Clearing the stream list means a later connection reports no streams until the device sends
     * a new list.
     */
    public void disconnect() {
        super.disconnect();
        mStreamDefs.clear();
    }

    public String getUUID()
    {
        return mUUID.toString();
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public String getUID()
    {
        return mUID;
    }

    public String getPassword()
    {
        return mPwd;
    }

    public void setPassword(String pwd)
    {
        mPwd = pwd;
    }

    public void resetEventCount()
    {
        mEventCount = 0;
    }

    public int getEventCount()
    {
        return mEventCount;
    }

    public int getGMTDiff()
    {
        return nGMTDiff;
    }

    /**
     * Copies the list under its own lock, so callers get a snapshot that later clears or adds do
     * not change. An empty list gives a zero-length array.
     */
    public SStreamDef[] getSupportedStream()
    {
        synchronized (mStreamDefs)
        {
            SStreamDef[] defs = new SStreamDef[mStreamDefs.size()];
            for (int i = 0; i < defs.length; ++i)
            {
                defs[i] = mStreamDefs.get(i);
            }

            return defs;
        }
    }

    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
    }

    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data)
    {
        switch (avIOCtrlMsgType)
        {
            // Payload is a little-endian count at byte 0, then 8-byte entries from byte 4.
            case 809: // supported stream list
                // Clearing before the length check means a short or null payload leaves the list
                // empty rather than stale.
                mStreamDefs.clear();
                if (data == null || data.length < 4)
                    break;
                int count = Packet.byteArrayToInt_Little(data, 0);
                // Caps the count by what the data holds: a 20-byte payload claiming 5 entries
                // yields (20 - 4) / 8 = 2.
                count = Math.min(count, (data.length - 4) / 8);
                // Entries are stored and started only for channel 0; a list on another channel
                // just leaves mStreamDefs empty.
                if (avChannel == 0)
                {
                    for (int i = 0; i < count; ++i)
                    {
                        byte[] temp = new byte[8];
                        System.arraycopy(data, i * 8 + 4, temp, 0, 8);
                        SStreamDef streamDef = new SStreamDef(temp);
                        mStreamDefs.add(streamDef);
                        // Each reported stream channel is started with the stored account and
                        // password as soon as it is parsed.
                        camera.start(streamDef.channel, mAcc, mPwd);
                    }
                }
                break;
            case 8191: // event report
                // At least 16 bytes are needed because the event value is read as a little-endian
                // int at offset 12.
                if (data == null || data.length < 16)
                    break;
                int channel = Packet.byteArrayToInt_Little(data, 12);
                // The value at offset 12 picks the event: 1 and 3 set the motion and IO-alarm
                // flags, 4 and 6 clear them, and other values change nothing.
                if (channel == 1) {
                    // Only a change from not-detected to detected counts, so the sequence 1, 1, 4,
                    // 1 gives a count of 2.
                    if (!bIsMotionDetected)
                        mEventCount++;
                    bIsMotionDetected = true;
                } else if (channel == 4) {
                    bIsMotionDetected = false;
                } else if ( channel == 3 ) {
                    if(!bIsIOAlarm){
                        mEventCount++;
                    }
                    bIsIOAlarm = true;
                } else if( channel == 6 ){
                    bIsIOAlarm = false;
                }
                break;
            case 0x03a1: // time zone response
                // Layout is three little-endian ints at offsets 0, 4 and 8 (size, support flag,
                // GMT difference), then the zone string from offset 12.
                if (data == null || data.length < 12)
                    break;
                byte[] tmpcbSize = new byte[4];
                byte[] tmpIsSupportTimeZone = new byte[4];
                byte[] tmpGMTDiff = new byte[4];

                System.arraycopy(data, 0, tmpcbSize, 0, 4);
                cbSize = Packet.byteArrayToInt_Little(tmpcbSize);

                System.arraycopy(data, 4, tmpIsSupportTimeZone, 0, 4);
                nIsSupportTimeZone = Packet.byteArrayToInt_Little(tmpIsSupportTimeZone);

                System.arraycopy(data, 8, tmpGMTDiff, 0, 4);
                nGMTDiff = Packet.byteArrayToInt_Little(tmpGMTDiff);

                // Copies at most the buffer's length; with a 100-byte payload, 88 bytes go in.
                System.arraycopy(data, 12, szTimeZoneString, 0, Math.min(szTimeZoneString.length, data.length - 12));
                break;
        }
    }

    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvData0, int recvData1) {
    }

    // Parcelable
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes must match the reads in MyCamera(Parcel) one for one; a new field has to go at
        // the same position in both.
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
        dest.writeByte((byte) (bIsMotionDetected ? 1 : 0));
        dest.writeByte((byte) (bIsIOAlarm ? 1 : 0));
        dest.writeSerializable(mUUID);
        dest.writeList(mStreamDefs);
    }

    public static final Creator<MyCamera> CREATOR = new Creator<MyCamera>()
    {
        @Override
        public MyCamera createFromParcel(Parcel source)
        {
            return new MyCamera(source);
        }

        @Override
        public MyCamera[] newArray(int size)
        {
            return new MyCamera[size];
        }
    };

    /**
     * Rebuilds the fields in write order. This constructor does not call registerIOTCListener.
     */
    protected MyCamera(Parcel in)
    {
        LastAudioMode = in.readInt();
        mName = in.readString();
        mUID = in.readString();
        mAcc = in.readString();
        mPwd = in.readString();
        mEventCount = in.readInt();
        nIsSupportTimeZone = in.readInt();
        // Replaces the fixed buffer with an array of the length that was written.
        szTimeZoneString = in.createByteArray();
        cbSize = in.readInt();
        nGMTDiff = in.readInt();
        bIsMotionDetected = in.readByte() != 0;
        bIsIOAlarm = in.readByte() != 0;
        // The UUID is restored rather than regenerated, so it stays the same across parceling.
        mUUID = (UUID) in.readSerializable();
        mStreamDefs = new ArrayList<SStreamDef>();
        in.readList(mStreamDefs, SStreamDef.class.getClassLoader());
    }
}
