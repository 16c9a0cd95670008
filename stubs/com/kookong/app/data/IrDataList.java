// Stand-in for the IR code library's download result (com.kookong.app.data.IrDataList): one IrData
// per requested remote id.
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class IrDataList {
    private List<IrData> irDataList = new ArrayList<>();

    public List<IrData> getIrDataList() {
        return irDataList;
    }
}
