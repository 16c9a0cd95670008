/*
 * Pairs an integer key id with a display name for a fingerprint. Both are set through the
 * two-argument constructor or the setters, and the no-argument constructor leaves them at 0 and
 * null.
 */
package com.allevel.smartdevicecontrol.model;

public class Fingerprint {
    private int fingerpintKeyId;
    private String FingerprintName;

    public Fingerprint() {
    }

    public Fingerprint(int fingerpintKeyId, String fingerprintName) {
        this.fingerpintKeyId = fingerpintKeyId;
        FingerprintName = fingerprintName;
    }

    public int getFingerpintKeyId() {
        return fingerpintKeyId;
    }

    public void setFingerpintKeyId(int fingerpintKeyId) {
        this.fingerpintKeyId = fingerpintKeyId;
    }

    public String getFingerprintName() {
        return FingerprintName;
    }

    public void setFingerprintName(String fingerprintName) {
        FingerprintName = fingerprintName;
    }
}
