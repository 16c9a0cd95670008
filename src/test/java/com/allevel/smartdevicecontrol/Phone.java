package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allevel.smartdevicecontrol.activity.AppStart;
import com.allevel.smartdevicecontrol.activity.GuideActivity;
import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's hand on the phone under Robolectric: starts the launcher screen, opens each screen the
 * app starts (Robolectric only records startActivity), answers the permission question, types and
 * taps, and waits for the app's background threads while running the main looper.
 */
public class Phone {

    /** How long one step may take: a login goes to the cloud, the relay and back. */
    public static final long STEP_MS = 20000;

    private ActivityController<? extends Activity> controller;
    /** The permission question already answered (Robolectric keeps the last one). */
    private ShadowActivity.PermissionsRequest answered;
    /** The screens opened so far, in order. */
    private final List<String> trail = new ArrayList<String>();

    /** Starts the program as the user does, from its launcher icon, and goes through the first-run guide. */
    public Activity startApp() {
        return throughGuide(launch(AppStart.class));
    }

    /**
     * On a first run AppStart shows GuideActivity: the user swipes to its last page and taps the
     * start button shown there, and the app goes on to the login screen.
     */
    public Activity throughGuide(Activity screen) {
        if (!(screen instanceof GuideActivity)) {
            return screen;
        }
        ViewPager pager = find(R.id.guide_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        return tap(R.id.btn_guide_start);
    }

    /** Starts the screen the launcher starts and follows the app to the screen it settles on. */
    public Activity launch(Class<? extends Activity> launcher) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), launcher);
        trail.add(launcher.getSimpleName());
        controller = opened(Robolectric.buildActivity(launcher, intent).setup());
        return follow();
    }

    public Activity current() {
        return controller.get();
    }

    /** The screens the app went through, e.g. "AppStart -> GuideActivity -> LoginActivity". */
    public String trail() {
        StringBuilder out = new StringBuilder();
        for (String screen : trail) {
            out.append(out.length() == 0 ? "" : " -> ").append(screen);
        }
        return out.toString();
    }

    /**
     * Runs what the app posted to the main thread, then opens the screens it started, one after
     * another; a screen that finished is destroyed, one left behind is stopped.
     */
    public Activity follow() {
        idle();
        allowPermissions();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                continue;   // the system's permission dialog: answered by allowPermissions
            }
            Activity previous = controller.get();
            if (previous.isFinishing()) {
                controller.pause().stop().destroy();
            } else {
                controller.pause().stop();
            }
            Class<? extends Activity> screen = screenClass(next);
            trail.add(screen.getSimpleName());
            controller = opened(Robolectric.buildActivity(screen, next).setup());
            idle();
            allowPermissions();
        }
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        if (intent.getComponent() == null) {
            throw new AssertionError("the app started a screen outside the app: " + intent);
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app started an unknown screen: " + intent, e);
        }
    }

    /** The user allows what the current screen asks for, as on the system's permission dialog. */
    private void allowPermissions() {
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == answered || activity.isFinishing()) {
            return;
        }
        answered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field of the current screen. */
    public void type(int id, String text) {
        EditText field = find(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Taps a view of the current screen and returns the screen the app shows then. */
    public Activity tap(int id) {
        View view = find(id);
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("cannot tap " + name(view) + " on " + describe());
        }
        view.performClick();
        return follow();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        View view = controller.get().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + name(id) + " on " + describe());
        }
        return (T) view;
    }

    /** The app's last toast, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the app has shown this toast during the test. */
    public static boolean showedToast(String text) {
        return ShadowToast.showedToast(text);
    }

    /**
     * Runs the main looper and opens the screens the app starts until the condition holds or time
     * is up, while the app's background threads (AsyncTask, HTTP, gateway link) work on.
     */
    public Activity waitUntil(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + STEP_MS;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; now on " + describe());
            }
            Thread.sleep(20);
            follow();
        }
        return current();
    }

    /** Waits until the app shows a screen of the given class. */
    public Activity waitForScreen(final Class<? extends Activity> screen) throws InterruptedException {
        return waitUntil(screen.getSimpleName(), new Condition() {
            @Override
            public boolean holds() {
                return screen.isInstance(current());
            }
        });
    }

    /** From the start screen: registers a new phone number with the password; returns the number, back on the login screen. */
    public String registerNewAccount(String password) throws InterruptedException {
        final String number = String.format("139%08d", (System.nanoTime() / 1000) % 100000000L);
        Activity login = startApp();
        assertTrue(describe(), login instanceof LoginActivity);
        Activity register = tap(R.id.textview_register);
        assertTrue(describe(), register instanceof RegisterActivity);
        type(R.id.et_phonenum, number);
        tap(R.id.btn_send);
        waitUntil("the SMS code", new Condition() {
            @Override
            public boolean holds() {
                return StandIns.smsCode(number) != null;
            }
        });
        type(R.id.et_sms_code, StandIns.smsCode(number));
        type(R.id.et_password, password);
        type(R.id.et_password_again, password);
        tap(R.id.btn_register);
        waitForScreen(LoginActivity.class);
        return number;
    }

    /** Registers a new account and logs in with it through the screens, up to the main screen; returns the number. */
    public String registerAndLogIn(String password) throws InterruptedException {
        String number = registerNewAccount(password);
        type(R.id.et_username, number);
        type(R.id.et_password, password);
        tap(R.id.btn_login);
        waitForScreen(MainActivity.class);
        return number;
    }

    public interface Condition {
        boolean holds();
    }

    /** The screen as the user sees it: the activity, the texts it shows, a dialog, the last toast. */
    public String describe() {
        Activity activity = controller.get();
        StringBuilder out = new StringBuilder("screen: " + activity.getClass().getName());
        if (activity.isFinishing()) {
            out.append(" (finishing)");
        }
        out.append("\ntexts: ").append(texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\ndialog: ").append(texts(dialog.getWindow().getDecorView()));
        }
        String toast = lastToast();
        if (toast != null) {
            out.append("\nlast toast: ").append(toast);
        }
        return out.toString();
    }

    /** The texts shown in a view tree; an empty field shows its hint in brackets. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static String name(View view) {
        return name(view.getId());
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    /** Every screen opened, so that closeAll can close those still open. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

    private ActivityController<? extends Activity> opened(ActivityController<? extends Activity> screen) {
        opened.add(screen);
        return screen;
    }

    /**
     * The user leaves the app: every screen still open is closed. Robolectric keeps a stopped
     * screen laid out, which a phone does not, so a screen of an earlier test could read lists
     * that a later one changed.
     */
    public void closeAll() {
        for (ActivityController<? extends Activity> screen : opened) {
            if (screen == controller && !screen.get().isDestroyed()) {
                screen.pause().stop();
            }
            if (!screen.get().isDestroyed()) {
                screen.destroy();   // the others are stopped already
            }
        }
        idle();
    }

    /** The screens left below by tapForResult, newest last. */
    private final List<ActivityController<? extends Activity>> below = new ArrayList<ActivityController<? extends Activity>>();

    /** Taps a view that opens a screen the user comes back from (with its result); back() returns to the screen tapped on. */
    public Activity tapForResult(int id) {
        below.add(controller);
        return tap(id);
    }

    /**
     * The current screen has finished: as Android does, hands its result (if it set one) to the
     * screen below it (the one tapForResult left) and shows that screen again.
     */
    public Activity back() {
        Activity done = controller.get();
        controller.pause().stop().destroy();
        controller = below.remove(below.size() - 1);
        if (shadowOf(done).getResultCode() != Activity.RESULT_CANCELED || shadowOf(done).getResultIntent() != null) {
            shadowOf(controller.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                    shadowOf(done).getResultIntent());
        }
        controller.restart().resume();
        return follow();
    }

    /** Lays out a list as a phone screen would, so its rows can be tapped. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The row of a list of the current screen at the adapter position, laid out as on screen. */
    public View row(int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = find(listId);
        layOut(list);
        list.scrollToPosition(position);
        layOut(list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " in " + name(listId) + " on " + describe());
        }
        return row.itemView;
    }

    /** Taps the row of a list of the current screen at the adapter position. */
    public Activity tapRow(int listId, int position) {
        row(listId, position).performClick();
        return follow();
    }

    /** Taps a view the screen holds outside its content (a popup, the action bar, a list row). */
    public Activity tap(View view) {
        view.performClick();
        return follow();
    }

    /** As waitUntil, while the app's clock runs on a second a step (its countdowns and delays). */
    public Activity waitWithClock(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + STEP_MS;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; now on " + describe());
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            follow();
        }
        return current();
    }

    /** As tapForResult, for a view the screen holds outside its content (a dialog, a popup, the action bar). */
    public Activity tapForResult(View view) {
        below.add(controller);
        return tap(view);
    }

    /** Taps an item of a list or grid that opens a screen; back() returns to the screen tapped on. */
    public Activity tapItemForResult(android.widget.AbsListView list, View item) {
        below.add(controller);
        list.performItemClick(item, list.getPositionForView(item), 0);
        return follow();
    }

    /** Lays out a grid with room for all its items, as the user scrolls it to reach any of them. */
    public static void layOutAll(View grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 40000);
    }

    /**
     * Opens a screen with the intent its caller would build, where nothing in the app starts it;
     * back() returns to the screen below.
     */
    public Activity open(Intent intent) {
        below.add(controller);
        controller.pause().stop();
        trail.add(screenClass(intent).getSimpleName());
        controller = opened(Robolectric.buildActivity(screenClass(intent), intent).setup());
        return follow();
    }

    /** Slides a seek bar of the current screen to the percentage and lifts the finger there. */
    public void slide(int id, int percent) {
        android.widget.SeekBar bar = find(id);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        float x = bar.getPaddingLeft() + (1000 - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, 50, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, 50, 0));
        idle();
    }
}
