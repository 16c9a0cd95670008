/*
 * Turns lists of linkage parameter objects into JSON array text, with one static method per
 * element type and the same loop in each. Gson writes an element to a JSON string, org.json parses
 * that string into a JSONObject, and the object is put at the element's index in a JSONArray. Gson
 * omits null fields, so a LinkageDeviceParam with only deviceId "7" set becomes
 * [{"deviceId":"7"}].
 */
package com.allevel.smartdevicecontrol.param.linkage;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkageTaskParamJsonUtil {
    public static   String   getTaskParamJson(List<LinkageTaskParam> _linkageTaskList){
        JSONArray jsonArray=new JSONArray();
        Gson gson=new Gson();
        // The size() call sits inside the try, so a null list throws a NullPointerException that
        // is caught and printed. The method then returns "[]", not the empty string that the last
        // three methods return for null.
        try {
            for(int i=0;i<_linkageTaskList.size();i++){
                String json1= gson.toJson(_linkageTaskList.get(i));
                JSONObject j1 = new JSONObject(json1);
                jsonArray.put(i,j1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    public static   String   getLinkageSourceJson(List<LinkageSourceParam> _linkageSourceList){
        JSONArray jsonArray=new JSONArray();
        Gson gson=new Gson();
        try {
            for(int i=0;i<_linkageSourceList.size();i++){
                String json1= gson.toJson(_linkageSourceList.get(i));
                JSONObject j1 = new JSONObject(json1);
                jsonArray.put(i,j1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    public static   String   getLinkageDeviceJson(List<LinkageDeviceParam> _linkageDeviceList){
        // A null list yields an empty string, while an empty list yields "[]".
        if(_linkageDeviceList==null){
            return "";
        }
        JSONArray jsonArray=new JSONArray();
        Gson gson=new Gson();
        try {
            for(int i=0;i<_linkageDeviceList.size();i++){
                String json1= gson.toJson(_linkageDeviceList.get(i));
                JSONObject j1 = new JSONObject(json1);
                jsonArray.put(i,j1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    public static   String   getTodoDeviceJson(List<TodoDeviceParam> _todoDeviceParamList){
        if(_todoDeviceParamList==null){
            return "";
        }
        JSONArray jsonArray=new JSONArray();
        Gson gson=new Gson();
        try {
            for(int i=0;i<_todoDeviceParamList.size();i++){
                String json1= gson.toJson(_todoDeviceParamList.get(i));
                JSONObject j1 = new JSONObject(json1);
                jsonArray.put(i,j1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    public static   String   getSceneListJson(List<LinkageSceneParam> _linkageSceneParamList){
         if(_linkageSceneParamList==null){
             return "";
         }
        JSONArray jsonArray=new JSONArray();
        Gson gson=new Gson();
        try {
            for(int i=0;i<_linkageSceneParamList.size();i++){
                String json1= gson.toJson(_linkageSceneParamList.get(i));
                JSONObject j1 = new JSONObject(json1);
                jsonArray.put(i,j1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }
}
