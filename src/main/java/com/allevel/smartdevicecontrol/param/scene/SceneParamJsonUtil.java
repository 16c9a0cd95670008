/*
 * Converts scene beans into JSON array text by serializing each one with Gson and re-parsing it
 * into an org.json object.
 */
package com.allevel.smartdevicecontrol.param.scene;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneParamJsonUtil {

    public static String getBsnSenceParamJson(SceneParam param){
        Gson gson = new Gson();
        String sceneParamJson =  gson.toJson(param);

        JSONArray jsonArray = new JSONArray();
        try {
            // Putting at index 0 of an empty array gives a one-element array. If parsing fails,
            // the empty array is returned as "[]".
            jsonArray.put(0,new JSONObject(sceneParamJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public static String getSenceDeviceParamJson(List<SceneDeviceParam> deviceList) {
        Gson gson = new Gson();

        JSONArray jsonArray = new JSONArray();
        try {
            // Index i keeps the input order. Any exception, including a null list, ends the loop,
            // and only the elements added so far are returned, for example "[]".
            for (int i = 0; i < deviceList.size(); i++) {
                String sceneParamJson =  gson.toJson(deviceList.get(i));
                jsonArray.put(i,new JSONObject(sceneParamJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
}
