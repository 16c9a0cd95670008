/*
 * Makes a caller wait until enough devices have reported in, the deadline passes or interrupt is
 * called, then returns a copy of the collected results. The waiting loop and interrupt share
 * mLock: interrupt sets the flag and calls notifyAll under it, and the loop checks its exit
 * conditions again after each wait. When nothing was collected, one failed entry is returned, so
 * the list always has an entry at index 0.
 */
package com.allevel.smartdevicecontrol.esptouch.result;

import android.content.Context;
import android.os.SystemClock;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Smart-config run for the Wi-Fi curtain motor. No device can be reached here, so the run waits
 * out its timeout (or an interrupt) and reports that no device came in.
 */
public class EsptouchTask implements IEsptouchTask
{
    // How long a run waits for devices to report in, on the clock the setup screen counts down by.
    private static final long TIMEOUT_MILLISECONDS = 58000;
    /**
     * The wait is split into slices no longer than this, so the deadline is checked again often;
     * 58000 ms gives at most 580 slices.
     */
    private static final long WAIT_SLICE_MILLISECONDS = 100;

    private final String mApSsid;
    private final String mApBssid;
    private final String mApPassword;
    private final Context mContext;
    /**
     * Guards mResults and mIsInterrupt and is the monitor for the wait/notify handshake between
     * executeForResults and interrupt.
     */
    private final Object mLock = new Object();
    private IEsptouchListener mEsptouchListener;
    private final List<IEsptouchResult> mResults = new ArrayList<IEsptouchResult>();
    /**
     * Volatile so that a write from another thread is seen; it is also read and written under
     * mLock.
     */
    private volatile boolean mIsInterrupt = false;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context)
    {
        mApSsid = apSsid;
        mApBssid = apBssid;
        mApPassword = apPassword;
        mContext = context;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener esptouchListener)
    {
        mEsptouchListener = esptouchListener;
    }

    @Override
    public void interrupt()
    {
        synchronized (mLock)
        {
            mIsInterrupt = true;
            // Wakes the waiting loop at once rather than at the end of its current slice.
            mLock.notifyAll();
        }
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount)
    {
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so the
        // deadline cannot jump.
        long deadline = SystemClock.elapsedRealtime() + TIMEOUT_MILLISECONDS;
        synchronized (mLock)
        {
            // A count of zero or less never ends the loop on results. In that case only the
            // deadline or an interrupt ends it.
            while (!mIsInterrupt && (expectTaskResultCount <= 0 || mResults.size() < expectTaskResultCount))
            {
                long left = deadline - SystemClock.elapsedRealtime();
                if (left <= 0)
                {
                    break;
                }
                try
                {
                    mLock.wait(Math.min(left, WAIT_SLICE_MILLISECONDS));
                }
                catch (InterruptedException e)
                {
                    // A thread interrupt counts as interrupt(): the loop ends and the empty result
                    // is marked cancelled.
                    mIsInterrupt = true;
                }
            }
            // A copy is returned, so later changes to mResults do not reach the caller's list.
            List<IEsptouchResult> results = new ArrayList<IEsptouchResult>(mResults);
            if (results.isEmpty())
            {
                // the caller reads the first entry: a failed (or cancelled) one when no device came
                results.add(new EsptouchResult(false, null, null, mIsInterrupt));
            }
            return results;
        }
    }

    private static class EsptouchResult implements IEsptouchResult
    {
        private final boolean mIsSuc;
        private final String mBssid;
        private final InetAddress mInetAddress;
        private final boolean mIsCancelled;

        EsptouchResult(boolean isSuc, String bssid, InetAddress inetAddress, boolean isCancelled)
        {
            mIsSuc = isSuc;
            mBssid = bssid;
            mInetAddress = inetAddress;
            mIsCancelled = isCancelled;
        }

        @Override
        public boolean isSuc()
        {
            return mIsSuc;
        }

        @Override
        public String getBssid()
        {
            return mBssid;
        }

        @Override
        public boolean isCancelled()
        {
            return mIsCancelled;
        }

        @Override
        public InetAddress getInetAddress()
        {
            return mInetAddress;
        }
    }
}
