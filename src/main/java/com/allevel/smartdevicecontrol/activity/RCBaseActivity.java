/*
 * Abstract activity base holding a protected key field and passing IrData saves and reads by
 * string key straight to IrUtil.
 */
package com.allevel.smartdevicecontrol.activity;

import com.kookong.app.data.IrData;
import com.allevel.smartdevicecontrol.util.InfraredUtil.IrUtil;

public abstract class RCBaseActivity extends BaseActivity
{

    protected String key;


    public void saveIRDataToDB(String key, IrData irData)
    {

        IrUtil.saveIRDataToDB(key, irData);
    }

    public IrData readIRDataFromDB(String key)
    {
        return IrUtil.readIRDataFromDB(key);
    }

}
