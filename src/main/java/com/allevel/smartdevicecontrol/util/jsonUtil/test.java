/*
 * Declares a public class named test that has no members.
 */
package com.allevel.smartdevicecontrol.util.jsonUtil;

public class test {
}
