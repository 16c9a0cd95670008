package com.allevel.smartdevicecontrol;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The start command: starts the program as its users do, from the launcher screen AppStart, under
 * Robolectric, with the stand-in cloud server and gateway running on 127.0.0.1 and the app's
 * settings pointing at them, and prints the screen it reaches (activity and texts).
 *
 *     mvn -q test -Dtest=StartApp
 *
 * The class name matches none of surefire's test patterns, so a plain "mvn test" leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        phone.startApp();
        System.out.println();
        System.out.println("screens: " + phone.trail());
        System.out.println(phone.describe());
        System.out.println();
    }
}
