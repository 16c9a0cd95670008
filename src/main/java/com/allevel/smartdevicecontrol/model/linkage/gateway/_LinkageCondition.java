/*
 * Holds one LinkageCondition from the external n_life library behind a getter and setter;
 * _LinkageTask and _LinkageTaskInfo refer to it.
 */
package com.allevel.smartdevicecontrol.model.linkage.gateway;

import com.valletix.n_life.info.LinkageCondition;

public class _LinkageCondition {
    LinkageCondition linkageCondition;

    public LinkageCondition getLinkageCondition() {
        return linkageCondition;
    }

    public void setLinkageCondition(LinkageCondition linkageCondition) {
        this.linkageCondition = linkageCondition;
    }
}
