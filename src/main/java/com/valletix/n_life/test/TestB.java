/*
 * Byte helpers: getBooleanArray splits a byte into eight 0/1 values, bytes2hex03 renders bytes as
 * lowercase hex, and the temperature methods read bit 7 as a minus sign. main prints selected bits
 * of 0xaa.
 */
package com.valletix.n_life.test;

import com.valletix.n_life.utils.Test16Binary;

public class TestB {
	public static void main(String[] args) {
 		System.out.println("bit0:"+getBooleanArray((byte) 0xaa)[7]);
 		System.out.println("bit1:"+getBooleanArray((byte) 0xaa)[6]);
 		System.out.println("bit3:"+getBooleanArray((byte) 0xaa)[4]);
 		System.out.println(Test16Binary.bytes2hex03(getBooleanArray((byte) 0xaa)));
 	}
	
	public static byte[] getBooleanArray(byte b) {
		 byte[] array = new byte[8];
		 // Filling from index 7 downward puts the most significant bit first, so 0xaa gives
		 // 1,0,1,0,1,0,1,0.
		 for (int i = 7; i >= 0; i--) {
			 array[i] = (byte)(b & 1);
		 	b = (byte) (b >> 1);
		 }
		 return array;
	}
	
	public static String bytes2hex03(byte[] bytes) {
        final String HEX = "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        // 将字节数组中每个字节拆解成2位16进制整数
        for (int i = 0; i < bytes.length; i++) {
            // The 0x0f mask drops sign extension, so byte -1 yields "ff".
            sb.append(HEX.charAt((bytes[i] >> 4) & 0x0f));
            sb.append(HEX.charAt(bytes[i] & 0x0f));
        }

        return sb.toString();
    }
	
 	public static String getDoubleByteTemperature(int n){
		// Only n from 128 to 255 match; 0x95 gives "-15" in hex here and 133 gives "-5" below.
		if(Integer.highestOneBit(n)==128){
			return "-"+Integer.toHexString(n-128);//八位字节最高位取0x80,8个二进制代表128
		}else{
			return Integer.toHexString(n);
		}
	}
 	
 	public static String getOneByteTemperature(int n){
		if(Integer.highestOneBit(n)==128){
			return "-"+(n-128);//八位字节最高位取0x80,8个二进制代表128
		}else{
			return n+"";
		}
	}
}
