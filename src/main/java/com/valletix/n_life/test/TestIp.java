/*
 * Turns a comma-separated uid of three signed decimal numbers into three bytes, inline in main and
 * through getUidBytes, and prints both as hex.
 */
package com.valletix.n_life.test;

import com.valletix.n_life.utils.Test16Binary;

public class TestIp {
	public static void main(String[] args) {
		String uid = "36,-84,1";
		//转换
		byte[] bt = new byte[3];
		String[] uidSplit = uid.split(",");
		for(int i=0;i<bt.length;i++){
			bt[i] = (byte) Integer.parseInt(uidSplit[i]);
		}
		System.out.println(Test16Binary.bytes2hex03(bt));
		System.out.println(Test16Binary.bytes2hex03(getUidBytes(uid)));
	}
	
	/***
	 * @param uid "0,0,1"
	 * @return 三个字节的uid，不含逗号时为null
	 */
	public static byte[] getUidBytes(String uid){
		// Fewer than three parts throw ArrayIndexOutOfBoundsException, non-numeric parts
		// NumberFormatException; extra parts are ignored.
		if(uid.contains(",")){
			byte[] b = new byte[3];
			String[] s = uid.split(",");
			// The cast keeps the low 8 bits, so "-84" and "172" give the same byte.
			b[0] = (byte) Integer.parseInt(s[0]);
			b[1] = (byte) Integer.parseInt(s[1]);
			b[2] = (byte) Integer.parseInt(s[2]);
			return b;
		}
		return null;
	}
}
