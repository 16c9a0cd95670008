/*
 * Prints the bytes of a fixed digit string as passed through Test16Binary.bytes2hex03.
 */
package com.valletix.n_life.test;

import com.valletix.n_life.utils.Test16Binary;

public class Test {
	
	public static void main(String[] args) {
		System.out.println(Test16Binary.bytes2hex03("180905114800".getBytes()));
	}
}
