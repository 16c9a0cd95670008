/*
 * Produces random IPv4 address strings: getRandomIp picks one of ten integer ranges at random,
 * draws an offset inside it, and num2ip renders that 32-bit value as dotted decimal. getEnum,
 * shown by main, looks up an enum constant by its position.
 */
package com.valletix.n_life.test;

import java.util.Random;

public class Ip {
	public enum PType {
        A,
        B,
        C,
        D
    }
	
	public static void main(String[] args) {
		PType e = getEnum(PType.class, 2);
		System.out.println(e);
	}
	
	public static <T> T getEnum(Class<T> clz, int i) {
	    // An index outside the constant count throws ArrayIndexOutOfBoundsException.
	    return clz.getEnumConstants()[i];
	}
	
	public static String getRandomIp(){
		int[][] range = {{607649792,608174079}, //36.56.0.0-36.63.255.255    
						{1038614528,1039007743}, //61.232.0.0-61.237.255.255
						{1783627776,1784676351}, //106.80.0.0-106.95.255.255
						{2035023872,2035154943}, //121.76.0.0-121.77.255.255
						{2078801920,2079064063}, //123.232.0.0-123.235.255.255
						{-1950089216,-1948778497},//139.196.0.0-139.215.255.255
						{-1425539072,-1425014785},//171.8.0.0-171.15.255.255
						{-1236271104,-1235419137},//182.80.0.0-182.92.255.255
						{-770113536,-768606209},//210.25.0.0-210.47.255.255
						{-569376768,-564133889} //222.16.0.0-222.95.255.255
	                   };
		
		int index = new Random().nextInt(10);
		// nextInt(hi - lo) gives 0 to hi-lo-1, so the value lands in lo inclusive to hi exclusive;
		// each pair has hi above lo, so the bound stays positive.
		String ip = num2ip(range[index][0]+new Random().nextInt(range[index][1]-range[index][0]));
		return ip;
	}
	
	public static String num2ip(int ip) {
        int []b=new int[4] ;
        String x = "";
 
        b[0] = (ip >> 24) & 0xff;
        b[1] = (ip >> 16) & 0xff;
        b[2] = (ip >> 8) & 0xff;
        b[3] = ip & 0xff;
        x=Integer.toString(b[0])+"."+Integer.toString(b[1])+"."+Integer.toString(b[2])+"."+Integer.toString(b[3]);

        return x;
    }

}
