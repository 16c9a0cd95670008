/*
 * Moves devices to another area. It turns device and old-space pairs into ChangeSpaceModel
 * objects, serializes them to a JSON array with Gson and passes that array with the target area id
 * to a business object. Both overloads share the same callback handling: a success message plus
 * the target area id on success, and an error message on failure.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;

import com.google.gson.Gson;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.MoveDeviceBiz;
import com.allevel.smartdevicecontrol.contract.area.MoveAreaContract;
import com.allevel.smartdevicecontrol.model.ChangeSpaceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoveAreaPresenterImpl implements MoveAreaContract.MoveAreaPresenter {

    private Context context;
    private MoveAreaContract.MoveAreaView moveAreaView;

    public <T extends MoveAreaContract.MoveAreaView> MoveAreaPresenterImpl(Context context,
                                                                           T moveAreaView) {
        moveAreaView.setPresenter(this);
        this.context = context;
        this.moveAreaView = moveAreaView;
    }

    @Override
    public void moveDevice(Map<String, String> moveMap, final String areaId) {

        // Each map entry becomes one model, key first and value second, in the map's iteration
        // order; an empty map yields the JSON text "[]".
        List<ChangeSpaceModel> spaceArray = new ArrayList<>();
        for (Map.Entry<String, String> entry : moveMap.entrySet()) {
            ChangeSpaceModel spaceModel = new ChangeSpaceModel(entry.getKey(), entry.getValue());
            spaceArray.add(spaceModel);
        }
        String changeSpaceStr = new Gson().toJson(spaceArray);

        MoveDeviceBiz biz = new MoveDeviceBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T[] t) {
                moveAreaView.showSuccessMsg(context.getString(R.string.modify_name_sucess));
                // The callback reports the target area id, captured from the final parameter, so
                // the view knows where the devices went.
                moveAreaView.showMoveData(areaId);
            }

            @Override
            public void failed(String error) {
                moveAreaView.showErrorMsg(context.getString(R.string.modify_name_failed));
            }
        });
        biz.moveDeviceArea(areaId, changeSpaceStr);
    }

    @Override
    public void moveDevice(String changDeviceId, final String areaId, String oldSpaceId) {
        // A single device is still wrapped in a list so the JSON has the same array shape as in
        // the map overload.
        List<ChangeSpaceModel> spaceArray = new ArrayList<>();

        ChangeSpaceModel spaceModel = new ChangeSpaceModel(changDeviceId, oldSpaceId);
        spaceArray.add(spaceModel);

        String changeSpaceStr = new Gson().toJson(spaceArray);

        MoveDeviceBiz biz = new MoveDeviceBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T[] t) {
                moveAreaView.showSuccessMsg(context.getString(R.string.modify_name_sucess));
                moveAreaView.showMoveData(areaId);
            }

            @Override
            public void failed(String error) {
                moveAreaView.showErrorMsg(context.getString(R.string.modify_name_failed));
            }
        });
        biz.moveDeviceArea(areaId, changeSpaceStr);
    }

}
