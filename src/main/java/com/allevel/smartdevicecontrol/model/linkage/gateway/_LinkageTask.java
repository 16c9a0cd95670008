/*
 * Extends the library's LinkageTask with an attached _LinkageCondition. Both constructors pass
 * their bytes straight to the superclass, and the condition stays null until setLinkageCondition
 * is called.
 */
package com.allevel.smartdevicecontrol.model.linkage.gateway;

import com.valletix.n_life.info.LinkageTask;

public class _LinkageTask  extends LinkageTask{
    private _LinkageCondition linkageCondition;

    public _LinkageTask(byte[] _task, byte config, byte active, byte order) {
        super(_task, config, active, order);
    }

    public _LinkageTask(byte configId, byte statusId) {
        super(configId, statusId);
    }

    public _LinkageCondition getLinkageCondition() {
        return linkageCondition;
    }

    public void setLinkageCondition(_LinkageCondition linkageCondition) {
        this.linkageCondition = linkageCondition;
    }
}
