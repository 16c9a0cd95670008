/*
 * Keeps a process-wide, in-memory cache of gateway linkage data: linkage lists keyed by gateway
 * serial code, a flat index of the same linkage objects keyed by linkage id as text, and shared
 * lists of conditions and tasks. putLinkageGateway fills both maps in one pass, so a lookup by
 * serial code and a lookup by id return the same objects. Both getters return null for an unknown
 * key. Only the creation of the singleton is synchronized.
 */
package com.allevel.smartdevicecontrol.param.linkage.gateway;

import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.allevel.smartdevicecontrol.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewayLinkageParam {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to an instance that is not fully constructed.
     */
    private static volatile GatewayLinkageParam instance;

    //key:sncode
    private Map<String, List<LinkageInfo>> linkageMaps = new HashMap<>();
    //key:linkageId
    private Map<String, LinkageInfo> linkageInfoMap = new HashMap<>();

    private List<LinkageCondition> linkageConditionList = new ArrayList<>();
    private List<LinkageTask> linkageTaskList = new ArrayList<>();

    private GatewayLinkageParam() {

    }

    public static GatewayLinkageParam getInstance() {
        if (instance == null) {
            synchronized (GatewayLinkageParam.class) {
                if (instance == null) {
                    instance = new GatewayLinkageParam();
                }
            }
        }
        return instance;
    }


    public void putLinkageGateway(String sncode, List<LinkageInfo> linkages) {
        linkageMaps.put(sncode, linkages);
        for (LinkageInfo linkage : linkages) {
            // The id is turned into text, so 12 becomes "12", which is the form getLinkageInfoById
            // expects. Entries from an earlier call that are not overwritten stay in the id index.
            linkageInfoMap.put(linkage.getLinkageId() + "", linkage);
        }

        LogUtil.e("linkageInfos", "======" + linkages);
    }

    public List<LinkageInfo> getLinkageGateway(String sncode) {
        if (linkageMaps.containsKey(sncode)) {
            return linkageMaps.get(sncode);
        } else
            return null;
    }

    public LinkageInfo getLinkageInfoById(String linkageId) {
        if (linkageInfoMap.containsKey(linkageId)) {
            return linkageInfoMap.get(linkageId);
        }else {
            return null;
        }
    }

    /**
     * Appends without checking, so the same condition can be added twice. getConditionToList
     * returns this same live list.
     */
    public void setConditionToList(LinkageCondition linkageCondition) {
        linkageConditionList.add(linkageCondition);
    }

    public List<LinkageCondition> getConditionToList() {
        return linkageConditionList;
    }


    public List<LinkageTask> getLinkageTaskList() {
        return linkageTaskList;
    }

    public void setLinkageTaskList(List<LinkageTask> linkageTaskList) {
        // The identity check means that passing back the list from getLinkageTaskList does not
        // clear it, which would empty the new value as well.
        if (this.linkageTaskList != linkageTaskList && this.linkageTaskList.size()>0)
            this.linkageTaskList.clear();
        this.linkageTaskList = linkageTaskList;
    }
}
