/*
 * Butter Knife binding that ButterKnife.bind in VersionInfoFragment.initView uses to fill the
 * fragment's @BindView fields. The constructor looks up each required view by ID in the inflated
 * layout and casts it to the field's type. unbind clears the target reference and every bound
 * field. Because the target is nulled, unbind may run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class VersionInfoFragment_ViewBinding implements Unbinder {

    private VersionInfoFragment target;

    public VersionInfoFragment_ViewBinding(VersionInfoFragment target,
                                           View source) {
        this.target = target;

        // A required lookup fails when the ID is absent or the view has another type. The quoted
        // field name is used in the error message.
        target.mGatewayInfo = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.textview_gateway_version,
                        "field 'mGatewayInfo'",
                        TextView.class);

        target.getNewVersionLayout = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.get_new_version_layout,
                        "field 'getNewVersionLayout'",
                        RelativeLayout.class);

        target.versioninfoLayout = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.version_info_layout,
                        "field 'versioninfoLayout'",
                        RelativeLayout.class);

        target.appVersion = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.textview_app_version,
                        "field 'appVersion'",
                        TextView.class);

        target.appCurrentVersion = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.text_version_app,
                        "field 'appCurrentVersion'",
                        TextView.class);

        target.appNewVersion = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.text_newversion,
                        "field 'appNewVersion'",
                        TextView.class);

        target.appUpdateLog = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.text_newversion_log,
                        "field 'appUpdateLog'",
                        TextView.class);

        target.mBtn = Utils
                .findRequiredViewAsType(
                        source,
                        R.id.btn_update_app,
                        "field 'mBtn'",
                        Button.class);

    }

    @Override
    public void unbind() {
        VersionInfoFragment target = this.target;
        // A null target means unbind already ran; a second call throws rather than clearing fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means that any later unbind call takes the exception path.
        this.target = null;

        target.mGatewayInfo = null;
        target.getNewVersionLayout = null;
        target.versioninfoLayout = null;
        target.appVersion = null;
        target.appCurrentVersion = null;
        target.appNewVersion = null;
        target.appUpdateLog = null;
        target.mBtn = null;
    }
}
