/*
 * Subscriber contract: message ids wanted, plus a method receiving them.
 */
package com.allevel.smartdevicecontrol.task.cateye;

import java.util.Set;

public interface P2PBaseCallBack{
    Set<Integer> getSubscriptionIds();
    <T> void notify(T... msg);
}
