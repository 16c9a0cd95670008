// Stand-in for the IR code library's helper for remotes other than air conditioners
// (com.hzy.tvmao.KKNonACManager): gives the keys of one code set and the bytes sent to the IR hub,
// "params" (the remote id, 4 bytes big-endian) and per key its function id (2 bytes big-endian).
// The hub's own code format is not known here.
package com.hzy.tvmao;

import com.kookong.app.data.IrData;

import java.util.List;

public class KKNonACManager {
    private final IrData irData;

    public KKNonACManager(IrData irData) {
        this.irData = irData;
    }

    public List<IrData.IrKey> getAllKeys() {
        return irData.keys;
    }

    public int getRemoteId() {
        return irData.rid;
    }

    public byte[] getParams() {
        int rid = irData.rid;
        return new byte[]{(byte) (rid >> 24), (byte) (rid >> 16), (byte) (rid >> 8), (byte) rid};
    }

    /** Throws when the code set has no key with this id (an air conditioner has no keys at all). */
    public byte[] getKeyIr(int fid) {
        if (irData.keys != null) {
            for (IrData.IrKey key : irData.keys) {
                if (key.fid == fid) {
                    return new byte[]{(byte) (fid >> 8), (byte) fid};
                }
            }
        }
        throw new IllegalArgumentException("no key " + fid + " in remote " + irData.rid);
    }
}
