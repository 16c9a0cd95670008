package com.allevel.smartdevicecontrol;

/**
 * Build settings read by the code.
 */
public final class BuildConfig {
    /** Push channel of this build: 0 is the plain build, which takes no wake locks while adding a door viewer. */
    public static final Integer PUSH_BUILD_TYPE = 0;
}
