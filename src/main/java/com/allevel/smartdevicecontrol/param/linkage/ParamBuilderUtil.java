/*
 * Keeps linkage parameters in static fields so that every caller in the process reaches the same
 * objects. The source and device params are created on the first get and the same instance is
 * returned each time after that. The two lists are stored and returned by reference and stay null
 * until their setter is called.
 */
package com.allevel.smartdevicecontrol.param.linkage;

import java.util.List;

public class ParamBuilderUtil {

    private static LinkageSourceParam linkageSourceParam;
    private static LinkageDeviceParam linkageDeviceParam;
    private static  List<LinkageDeviceParam>  _linkageDeviceParamList;

    private static  List<LinkageSceneParam>  _linkageSceneParamList;

    public static LinkageSourceParam getLinkageSourceParam() {
        if(linkageSourceParam==null){
            linkageSourceParam= new LinkageSourceParam();
        }
        return linkageSourceParam;
    }

    public static LinkageDeviceParam getLinkageDeviceParam() {
        if(linkageDeviceParam==null){
            linkageDeviceParam= new LinkageDeviceParam();
        }
        return linkageDeviceParam;
    }



    /**
     * No copy is made, so changing a list after setting it changes what every later getter
     * returns.
     */
    public  static void setLinkageDeviceList( List<LinkageDeviceParam>  _linkageDeviceParamList){
          ParamBuilderUtil._linkageDeviceParamList=_linkageDeviceParamList;
    }
    public  static  List<LinkageDeviceParam>   getLinkageDeviceParamList(){
        return _linkageDeviceParamList;
    }

    public  static void setLinkageSceneList( List<LinkageSceneParam>  _linkageSceneParamList){
        ParamBuilderUtil._linkageSceneParamList=_linkageSceneParamList;
    }
    public  static  List<LinkageSceneParam>   getLinkageSceneList(){
        return _linkageSceneParamList;
    }
}
