/*
 * Broadcasts one text message over UDP to port 9188, then reads up to 100 replies on the same
 * socket and records each sender's address with fields from its reply in Global.ips. receive
 * blocks, so the loop runs until 100 datagrams arrive or an IOException ends it.
 */
package com.valletix.n_life.test;

import com.valletix.n_life.utils.Global;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class TestUdp {
	public static void main(String[] args) {
		String message = "ZTZF_Gateway" + "\r\n";
		Thread t = new UDPBroadCast(message);
		t.start();
	}
	
	private static class UDPBroadCast extends Thread{
		MulticastSocket sender = null;
		DatagramPacket dp = null;
		InetAddress group = null;
		byte buf[] = new byte[1024];
		
		public UDPBroadCast(String message){
			// Replaces the 1024-byte default, so the packet holds exactly the message bytes.
			buf = message.getBytes();
		}
		
		public void run() {
			try {
				sender = new MulticastSocket();
				group = InetAddress.getByName("255.255.255.255");
				dp = new DatagramPacket(buf, buf.length, group, 9188);
				sender.send(dp);
				for(int i=0;i<100;i++){
					DatagramPacket receive = new DatagramPacket(new byte[1024],1024);
                    sender.receive(receive);
                    String message = new String(receive.getData(), 0, receive.getLength());
                    try{
                    	// Stores colon-separated fields 1 and 2 joined by "#"; a reply with only
                    	// two fields throws here and field 1 is stored with "#1" instead, while a
                    	// reply without a colon stores nothing.
                    	Global.ips.put(receive.getAddress().toString(),message.split(":")[1]+"#"+message.split(":")[2]);
                    }catch(Exception e){
                    	if(message.split(":").length > 1)
                    		Global.ips.put(receive.getAddress().toString(),message.split(":")[1]+"#"+"1");
                    }
                    System.out.println(receive.getAddress().toString()+"----"+message);
					
				}
				sender.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
