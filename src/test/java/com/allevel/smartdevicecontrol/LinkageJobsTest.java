package com.allevel.smartdevicecontrol;

import static com.allevel.smartdevicecontrol.SceneJobsTest.tapBar;
import static com.allevel.smartdevicecontrol.SceneJobsTest.text;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.allevel.smartdevicecontrol.activity.linkage.AddLinkageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Linkages (survey S3 jobs 14-21) against the stand-in gateway and cloud, from the Scenes tab's linkage side. */
@RunWith(RobolectricTestRunner.class)
public class LinkageJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * Jobs 10, 18 (fault 4a): the linkage tab's "+" asks for the gateway manager password; a wrong
     * one is refused, the gateway's one opens the new-linkage screen.
     */
    @Test
    public void managerPasswordOpensNewLinkage() throws Exception {
        SceneJobsTest.loggedInWithGateway(phone);
        phone.tap(R.id.tab_scene);
        tapBar(phone, R.id.area_textview);
        tapBar(phone, R.id.btn_actionbar_add);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(phone.describe(), dialog != null && dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_user_pass)).setText("not-it");
        dialog.findViewById(R.id.btn_submit).performClick();
        phone.waitUntil("the wrong password refused", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(text(R.string.warn_pass_verified_failed));
            }
        });
        ((EditText) dialog.findViewById(R.id.edit_user_pass)).setText(StandIns.GATEWAY_PASSWORD);
        dialog.findViewById(R.id.btn_submit).performClick();
        phone.waitForScreen(AddLinkageActivity.class);
    }
}
