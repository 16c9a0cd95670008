/*
 * Stand-in for a new IR hub in set-up mode: the TCP peer on the hub's own access point (port 9181)
 * that SocConnectService talks to. It reads
 * "Request:Linking#ZTCT_Control*<sn>#<type>#<len>#<ssid>#<len>#<password>#", records that hub with
 * the home Wi-Fi on IrHubStandIn (so the online-status request then answers 1) and answers
 * "SN:<sn>\r" with the sn of the request.
 */
package gateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;

public class IrHubSetUpPeer {

	public static final int PORT = 9181;
	/**
	 * The hubs a link is recorded on, kept where every class loader of the JVM finds it: the port
	 * is fixed, so one peer serves all stand-ins started in this JVM and records on the latest.
	 */
	static final String HUBS = "ir.hub.setup.hubs";

	final ServerSocket server;

	IrHubSetUpPeer(String bind) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new java.net.InetSocketAddress(InetAddress.getByName(bind), PORT));
	}

	/**
	 * Records links on these hubs from now on; starts the peer unless one already listens in this
	 * JVM. Returns the address the peer listens on.
	 */
	public static String start(final IrHubStandIn hubs, String bind) throws IOException {
		System.getProperties().put(HUBS, new Consumer<String[]>() {
			public void accept(String[] link) {
				hubs.linked(link[0], link[1], link[2]);
			}
		});
		if (System.getProperties().get(HUBS + ".peer") == null) {
			new IrHubSetUpPeer(bind).serve();
			System.getProperties().put(HUBS + ".peer", bind);
		}
		return (String) System.getProperties().get(HUBS + ".peer");
	}

	@SuppressWarnings("unchecked")
	static void record(String sn, String ssid, String password) {
		((Consumer<String[]>) System.getProperties().get(HUBS)).accept(new String[]{sn, ssid, password});
	}

	void serve() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						Socket client = server.accept();
						try {
							link(client.getInputStream(), client.getOutputStream());
						} finally {
							client.close();
						}
					} catch (IOException e) {
						System.out.println("IR hub set-up: " + e.getMessage());
					}
				}
			}
		}, "ir-hub-set-up");
		thread.setDaemon(true);
		thread.start();
	}

	void link(InputStream in, OutputStream out) throws IOException {
		String head = field(in);
		if (!head.equals("Request:Linking")) {
			System.out.println("IR hub set-up: not a linking request: " + head);
			return;
		}
		String control = field(in);
		String sn = control.substring(control.indexOf('*') + 1);
		field(in);
		String ssid = text(in, Integer.parseInt(field(in)));
		String password = text(in, Integer.parseInt(field(in)));
		record(sn, ssid, password);
		System.out.println("IR hub " + sn + " joins Wi-Fi " + ssid);
		out.write(("SN:" + sn + "\r").getBytes());
		out.flush();
	}

	/** 读到下一个 '#' */
	static String field(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != '#') {
			if (c == -1) {
				throw new IOException("request ends early");
			}
			bytes.write(c);
		}
		return new String(bytes.toByteArray());
	}

	/** 读给定字节数的内容和其后的 '#' */
	static String text(InputStream in, int length) throws IOException {
		byte[] bytes = new byte[length];
		int read = 0;
		while (read < length) {
			int n = in.read(bytes, read, length - read);
			if (n == -1) {
				throw new IOException("request ends early");
			}
			read += n;
		}
		in.read();
		return new String(bytes);
	}
}
