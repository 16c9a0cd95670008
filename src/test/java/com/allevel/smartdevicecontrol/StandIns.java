package com.allevel.smartdevicecontrol;

import cloudserver.CloudServer;
import gateway.GatewayStandIn;
import gateway.IrHubSetUpPeer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in cloud server and the stand-in gateway (which is also the relay the cloud
 * login names) in this JVM on free ports of 127.0.0.1, and points the app's settings at them:
 * nlife.http (cloud base of HttpClient and of the gateway library's login), nlife.relay,
 * nlife.broadcast and nlife.discovery.port (gateway search), cloud.relay.host/port (what the cloud
 * login answers). Started once per Robolectric sandbox (its class loader holds this class), before
 * the app reads its settings; later calls reuse them.
 * What the stand-ins print goes on to stdout and is also kept, so a test can read the SMS code the
 * cloud "sent" the way the user reads the message on the phone.
 */
public class StandIns {

    public static final String GATEWAY_SN = "ZTZF1000";
    public static final String GATEWAY_USER = "admin";
    public static final String GATEWAY_PASSWORD = "admin";

    /** The running stand-ins, for tests that act as the person at the device (press pair, set a version). */
    public static GatewayStandIn gateway;
    public static CloudServer cloud;

    private static boolean started;
    private static final String LOOPBACK = "127.0.0.1";

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        System.setOut(new PrintStream(new Tee(System.out), true));
        InetAddress loopback = InetAddress.getByName(LOOPBACK);

        gateway = new GatewayStandIn(GATEWAY_SN, GATEWAY_USER, GATEWAY_PASSWORD);
        int discoveryPort = freeUdpPort(loopback);
        gateway.startDiscovery(LOOPBACK, discoveryPort);
        final ServerSocket link = new ServerSocket(0, 50, loopback);
        Thread serving = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    gateway.serve(link);
                } catch (IOException e) {
                    System.out.println("gateway stand-in stopped: " + e.getMessage());
                }
            }
        }, "gateway-stand-in");
        serving.setDaemon(true);
        serving.start();

        System.setProperty("cloud.relay.host", LOOPBACK);
        System.setProperty("cloud.relay.port", String.valueOf(link.getLocalPort()));
        cloud = new CloudServer(LOOPBACK, 0);
        cloud.start();

        System.setProperty("nlife.http", LOOPBACK + ":" + cloud.getPort());
        System.setProperty("nlife.relay", LOOPBACK);
        System.setProperty("nlife.broadcast", LOOPBACK);
        System.setProperty("nlife.discovery.port", String.valueOf(discoveryPort));
        System.setProperty("nlife.lan.port", String.valueOf(link.getLocalPort()));
        started = true;
        System.out.println("stand-ins: cloud http://" + LOOPBACK + ":" + cloud.getPort()
                + ", gateway/relay " + LOOPBACK + ":" + link.getLocalPort() + ", search udp " + discoveryPort);
        gateway.setCloud(cloud);
        // the hub's set-up port is fixed: where another run on this machine holds it, the next
        // loopback address serves
        String irHubHost = null;
        for (int i = 1; i < 255 && irHubHost == null; i++) {
            try {
                irHubHost = IrHubSetUpPeer.start(gateway.irHub, "127.0.0." + i);
                System.setProperty("ir.hub.host", irHubHost);
            } catch (IOException e) {
                System.out.println("IR hub set-up peer not started on 127.0.0." + i + ": " + e.getMessage());
            }
        }
    }

    private static int freeUdpPort(InetAddress address) throws IOException {
        DatagramSocket socket = new DatagramSocket(0, address);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** The last SMS code the cloud sent to this phone number, or null. */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("sms code for " + Pattern.quote(phone) + ": (\\d+)").matcher(Tee.kept());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Passes everything on to the real stdout and keeps a copy. */
    private static class Tee extends OutputStream {
        private static final ByteArrayOutputStream copy = new ByteArrayOutputStream();
        private final OutputStream out;

        Tee(OutputStream out) {
            this.out = out;
        }

        static String kept() {
            synchronized (copy) {
                return new String(copy.toByteArray());
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            synchronized (copy) {
                copy.write(b);
            }
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            synchronized (copy) {
                copy.write(b, off, len);
            }
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }
    }

    /** The last code the cloud e-mailed to this address, or null. */
    public static String emailCode(String email) {
        Matcher m = Pattern.compile("e-mail code for " + Pattern.quote(email) + ": (\\d+)").matcher(Tee.kept());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
