/*
 * Drives the installation-service screens end to end under Robolectric: a Phone helper taps views,
 * follows the activities they start and waits on conditions while StandIns answers the network
 * calls. Tests that need existing data create it first, either through the presenters the screens
 * use (addAddress, orderVisit) or through StandIns.cloud, and then walk the screens as a user
 * would. Lists fill asynchronously, so the private helpers wait for an adapter or for rows and lay
 * the list out before reading its children. One test uses no screen at all and binds a single
 * adapter holder twice.
 */
package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.allevel.smartdevicecontrol.activity.AddAddressActivity;
import com.allevel.smartdevicecontrol.activity.AddCoreCodeActivity;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.SerializableMap;
import org.robolectric.shadows.ShadowDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RatingBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.allevel.smartdevicecontrol.activity.CompletedActivity;
import com.allevel.smartdevicecontrol.contract.area.AddWorkOrderContract;
import com.allevel.smartdevicecontrol.fragment.CompletedFragment;
import com.allevel.smartdevicecontrol.fragment.ProcessFragment;
import com.allevel.smartdevicecontrol.presenter.area.AddWorkOrderPresenterImpl;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import static org.junit.Assert.assertNotNull;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allevel.smartdevicecontrol.activity.AppointmentActivity;
import com.allevel.smartdevicecontrol.activity.ConsumerHotlineActivity;
import android.widget.PopupWindow;
import com.allevel.smartdevicecontrol.activity.CommentActivity;
import com.allevel.smartdevicecontrol.activity.InstallServiceActivity;
import com.allevel.smartdevicecontrol.activity.ManageAddressActivity;
import com.allevel.smartdevicecontrol.activity.OrderDetailsActivity;
import com.allevel.smartdevicecontrol.activity.OrderRecordsActivity;
import com.allevel.smartdevicecontrol.activity.RegisterActivity;
import com.allevel.smartdevicecontrol.activity.SelectCtiyActivity;
import com.allevel.smartdevicecontrol.activity.ServiceAgreementActivity;
import com.allevel.smartdevicecontrol.activity.ServiceCategoryActivity;
import com.allevel.smartdevicecontrol.activity.SuccessActivity;
import com.allevel.smartdevicecontrol.adapter.AllWorkOrdersAdapter;
import com.allevel.smartdevicecontrol.adapter.CityAdapter;
import com.allevel.smartdevicecontrol.contract.area.AddWorkOrderAddressContract;
import com.allevel.smartdevicecontrol.model.AllWorkOrdersDevice;
import com.allevel.smartdevicecontrol.presenter.area.AddWorkOrderAddressPresenterImpl;
import com.test.tudou.library.model.CalendarDay;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Installation service and work orders from the side menu of the main screen, against the
 * stand-in cloud: order a visit, follow it, rate it; the address list; the country-code picker.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderJobsTest {

    /**
     * Shared password passed to registerAndLogIn by the tests that need an account; nothing here
     * reads it back.
     */
    private static final String PASSWORD = "home2026";

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Phone and no
     * screen state carries over through this field.
     */
    private final Phone phone = new Phone();

    /**
     * JUnit runs this once before any test in the class, which is why it must be static; the
     * servers are up before the first login.
     */
    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * Pick the address, the category and the day, order; the
     * order is listed in progress without an evaluation button, and its details show the contact
     * and phone of the picked address.
     */
    @Test
    public void orderedVisitIsListedWithItsContact() throws Exception {
        // Login comes first because addAddress reads the user id from BaseApplication.loginInfo.
        String number = phone.registerAndLogIn(PASSWORD);
        // The address is made before the form opens, so the new account's list holds just this row
        // for tapFirstRow to pick.
        addAddress("Li Lei", "13700001111", "科技园1号");
        MainScreenTest.openSideMenu(phone);
        assertTrue(phone.describe(), phone.tap(R.id.menu_install_service) instanceof InstallServiceActivity);

        // The picker is opened for a result; tapping the row and going back hands the choice to
        // the form, which then shows the contact name.
        assertTrue(phone.describe(), phone.tapForResult(R.id.relative_show_address) instanceof ManageAddressActivity);
        tapFirstRow(R.id.recyc_address, R.id.rel_address);
        phone.back();
        assertEquals("Li Lei", ((TextView) phone.find(R.id.text_name)).getText().toString());

        // The category is picked the same way. Only a non-empty label is checked, since which
        // category comes first depends on the server's list.
        assertTrue(phone.describe(), phone.tapForResult(R.id.service_category) instanceof ServiceCategoryActivity);
        tapFirstRow(R.id.recyc_list, R.id.rel_install);
        phone.back();
        assertFalse(phone.describe(), ((TextView) phone.find(R.id.text_category)).getText().toString().isEmpty());

        // The picker is cast so the test can call its day callback directly; tomorrow() reads the
        // device clock, so no fixed date is involved.
        AppointmentActivity appointment = (AppointmentActivity) phone.tapForResult(R.id.appointment);
        appointment.onDayClick(tomorrow());     // the calendar's day tap
        phone.tap(R.id.radio_11_14);
        phone.tap(R.id.btn_ok);
        // Back returns to the form once the day and the 11 to 14 slot are confirmed.
        phone.back();

        phone.tap(R.id.radio_btn_buy);
        phone.tap(R.id.check_box);
        phone.tap(R.id.btn_submit_order);
        phone.waitForScreen(SuccessActivity.class);
        // Advances the main looper's clock by three seconds so that work the success screen posts
        // with a delay runs; follow() then picks up the screen started after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(phone.describe(), phone.follow() instanceof OrderRecordsActivity);

        RecyclerView rows = waitForRows(R.id.recycler_view);
        // A new account with one submitted order, so the list holds exactly one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        // isShown is false if the button or any ancestor is hidden, so this also holds when its
        // whole section is gone.
        assertFalse("the evaluation button of an order waiting for dispatch",
                row.findViewById(R.id.btn_evaluation).isShown());
        // The row's process area opens the order's details.
        row.findViewById(R.id.linear_process).performClick();
        Activity details = phone.follow();
        assertTrue(phone.describe(), details instanceof OrderDetailsActivity);
        // describe() serves both as the assertion message and as the screen text searched for the
        // contact's name and number.
        String shown = phone.describe();
        assertTrue(shown, shown.contains("Li Lei") && shown.contains("13700001111"));
    }

    /**
     * A row of the In process list that showed an accepted order, shown again for an order waiting
     * for the installer's visit (as the list reuses rows on scrolling): the state and the master
     * show, the evaluation button does not.
     */
    @Test
    public void reusedRowShowsTheSectionsOfItsNewOrder() {
        // Builds an order in state "4" and then one in state "1", both with type "1"; binding them
        // in that order into one holder reproduces a recycled row.
        ArrayList<AllWorkOrdersDevice> orders = new ArrayList<AllWorkOrdersDevice>();
        for (String state : new String[]{"4", "1"}) {
            AllWorkOrdersDevice order = new AllWorkOrdersDevice();
            order.setType("1");
            order.setState(state);
            orders.add(order);
        }
        AllWorkOrdersAdapter adapter = new AllWorkOrdersAdapter(RuntimeEnvironment.getApplication(), orders, null);
        // A FrameLayout is enough as the parent for inflating one row of view type 0.
        AllWorkOrdersAdapter.AllWorkOrderHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // The second bind must undo whatever the first bind hid or showed; the three checks below
        // read the holder after it.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.install_state).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.linear_master).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.btn_evaluation).getVisibility());
    }

    /** Releasing a comment without a picture asks for one. */
    @Test
    public void commentWithoutPictureAsksForOne() throws Exception {
        // A login gives phone.current() a live screen to start the comment screen from.
        phone.registerAndLogIn(PASSWORD);
        AllWorkOrdersDevice order = new AllWorkOrdersDevice();
        // The comment screen reads the order at "position" from "list"; a one-entry list with
        // position 0 is the least it needs.
        order.setWorkOrderId("1");
        ArrayList<AllWorkOrdersDevice> list = new ArrayList<AllWorkOrdersDevice>();
        list.add(order);
        // as ProcessFragment.onBtnClick opens it
        phone.current().startActivity(new Intent(phone.current(), CommentActivity.class)
                .putExtra("list", list).putExtra("position", 0));
        // follow() returns the activity just started, here the comment screen.
        CommentActivity comment = (CommentActivity) phone.follow();
        phone.type(R.id.edit_user_advise, "Quick and tidy");
        // The release button lives in the action bar's custom view, so it is reached through
        // getSupportActionBar rather than the content.
        comment.getSupportActionBar().getCustomView().findViewById(R.id.text_actionbar_release).performClick();
        // Runs the main looper so the toast is posted before lastToast reads it.
        Phone.idle();
        assertEquals(phone.describe(), MainScreenTest.text(R.string.please_select_picture), Phone.lastToast());
    }

    /** The register screen's area code opens the picker; its sections show, the picked code returns. */
    @Test
    public void countryCodePickerReturnsTheCode() throws Exception {
        // No login: the register screen is reached from the first screen.
        phone.startApp();
        assertTrue(phone.describe(), phone.tap(R.id.textview_register) instanceof RegisterActivity);
        assertTrue(phone.describe(), phone.tapForResult(R.id.et_areacode) instanceof SelectCtiyActivity);
        final ListView list = phone.find(R.id.citys_list);
        // The code list loads after the picker opens, so the test waits for an adapter with at
        // least one entry.
        phone.waitUntil("the country codes", new Phone.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // Without a layout the ListView has no child views for getChildAt below.
        Phone.layOut(list);     // lays out the pinned section header too, which shows the section's letter
        CityAdapter adapter = (CityAdapter) list.getAdapter();
        int germany = -1;
        // Scans every entry and keeps the index of the last one whose English name matches.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("Germany".equals(adapter.getItem(i).getYingwen())) {
                germany = i;
            }
        }
        // Both position and id are passed as the found index.
        list.performItemClick(list.getChildAt(germany), germany, germany);
        phone.back();
        // Back on the register form, the field holds the picked country's calling code.
        assertEquals("49", ((TextView) phone.find(R.id.et_areacode)).getText().toString());
    }

    /** The order form's menu opens the consumer hotline; its agreement link opens the service agreement. */
    @Test
    public void hotlineAndAgreementOpen() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        // formMenu goes from the side menu to the order form and opens its settings popup; the
        // hotline entry sits in that popup's content view.
        formMenu().getContentView().findViewById(R.id.consumer_hotline).performClick();
        assertTrue(phone.describe(), phone.follow() instanceof ConsumerHotlineActivity);
        // The hotline screen is finished and the order form is started anew, so the agreement link
        // is tapped on a fresh form.
        phone.current().finish();
        phone.current().startActivity(new Intent(phone.current(), InstallServiceActivity.class));
        phone.follow();
        assertTrue(phone.describe(), phone.tap(R.id.text_service_agree) instanceof ServiceAgreementActivity);
    }

    /**
     * The installer finishes an order; its evaluation button opens the comment screen,
     * the user picks a picture, gives stars and text and releases it; the order moves to the
     * Completed tab, whose details show the score.
     */
    @Test
    public void acceptedOrderRatedThenCompleted() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        // The order must belong to the logged-in account, so its user id is read right after
        // login.
        String userId = BaseApplication.loginInfo.getUserId();
        orderVisit(userId);
        // acceptWorkOrders returns how many of this user's orders it moved on; 1 means the single
        // order just placed.
        assertEquals(1, StandIns.cloud.acceptWorkOrders(userId));
        // as InstallServiceActivity's order-records entry opens it
        phone.current().startActivity(new Intent(phone.current(), OrderRecordsActivity.class));
        phone.follow();
        completedList();    // both tabs loaded, as the user sees them
        View row = waitForRows(R.id.recycler_view).getChildAt(0);
        row.findViewById(R.id.btn_evaluation).performClick();
        Activity comment = phone.follow();
        assertTrue(phone.describe(), comment instanceof CommentActivity);

        // The picture button starts a GET_CONTENT intent, read back from the application shadow.
        comment.findViewById(R.id.add_picture).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A 400 by 300 ARGB bitmap compressed to PNG gives the comment screen real image bytes to
        // decode.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver shadow hands out those bytes for the picture's URI, and
        // receiveResult delivers the gallery's answer as onActivityResult would.
        shadowOf(comment.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(comment).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        ((RatingBar) phone.find(R.id.rating_bar1)).setRating(5);
        ((RatingBar) phone.find(R.id.rating_bar2)).setRating(4);
        ((RatingBar) phone.find(R.id.rating_bar3)).setRating(3);
        phone.type(R.id.edit_user_advise, "Quick and tidy");
        ((CommentActivity) comment).getSupportActionBar().getCustomView().findViewById(R.id.text_actionbar_release).performClick();
        // Releasing sends the comment and returns to the order records screen.
        phone.waitForScreen(OrderRecordsActivity.class);

        // The Completed tab's list is looked up again after the return, and the test waits for the
        // one rated order.
        final RecyclerView done = completedList();
        phone.waitUntil("the completed order", new Phone.Condition() {
            @Override
            public boolean holds() {
                return done.getAdapter().getItemCount() == 1;
            }
        });
        Phone.layOut(done);
        // The completed row's area opens the finished order's details.
        done.getChildAt(0).findViewById(R.id.linear_completed).performClick();
        assertTrue(phone.describe(), phone.follow() instanceof CompletedActivity);
        final RatingBar score = phone.find(R.id.rating_bar);
        phone.waitUntil("the score", new Phone.Condition() {
            @Override
            public boolean holds() {
                // The bars were set to 5, 4 and 3; the details are expected to show 4, which is
                // both their mean ((5 + 4 + 3) / 3 = 4) and the second bar, so this check does not
                // tell the two apart.
                return score.getRating() == 4f;
            }
        });
    }

    /**
     * The user pulls the In process and Completed lists down to reload them
     * and goes back before the answers come; the answers that arrive after the tabs have gone are left.
     */
    @Test
    public void listAnswersAfterBackAreLeft() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        // The popup's order-detail entry opens the order records, started for a result.
        assertTrue(phone.describe(), phone.tapForResult(formMenu().getContentView().findViewById(R.id.line_order_detail))
                instanceof OrderRecordsActivity);
        // Both tabs are waited on first, so the answers that arrive late belong to the reloads and
        // not to the first loads.
        ProcessFragment process = (ProcessFragment) loadedTab(ProcessFragment.class);
        CompletedFragment completed = (CompletedFragment) loadedTab(CompletedFragment.class);
        final SwipeRefreshLayout pull = completed.getView().findViewById(R.id.layout_swipe_refresh);
        // The cloud client's pool counts finished tasks; the count before the pull-downs plus 2
        // marks when both reload answers have been handled.
        final ThreadPoolExecutor cloud = (ThreadPoolExecutor) CameraJobsTest.cloudClient().getThreadPool();
        final long done = cloud.getCompletedTaskCount();
        // the pull-downs: the layout shows its spinner and calls its listener, the tab
        pull.setRefreshing(true);
        completed.onRefresh();
        process.onRefresh();
        // back at once: the screen goes before the main thread hands on the answers
        phone.current().finish();
        phone.back();
        // Blocks until both reloads have finished, well after the tabs have gone.
        CameraJobsTest.waitForCloudAnswers(phone, "the late answers", cloud, done + 2);
        // The spinner switched on for the pull-down is expected off once the late answers have
        // been handled.
        assertFalse(pull.isRefreshing());
        // Finishing the records and going back leaves the order form on top.
        assertTrue(phone.describe(), phone.current() instanceof InstallServiceActivity);
    }

    /** Edit an address from its row, the list shows the new name; a long press deletes it. */
    @Test
    public void addressEditedThenDeleted() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        addAddress("Li Lei", "13700001111", "科技园1号");
        // as InstallServiceActivity's address row opens it
        phone.current().startActivity(new Intent(phone.current(), ManageAddressActivity.class));
        phone.follow();
        waitForRows(R.id.recyc_address);
        // The edit icon of the only row opens the address form for a result.
        assertTrue(phone.describe(), phone.tapForResult(R.id.image_update) instanceof AddAddressActivity);
        phone.type(R.id.edit_contact_name, "Han Meimei");
        phone.tap(R.id.btn_save);
        // The save waits for the server, and the form finishes only then, so finishing marks the
        // saved address.
        phone.waitUntil("the address saved", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        phone.back();
        phone.waitUntil("the new name listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                // The list reloads asynchronously, so each check lays it out again before
                // describe() reads its text.
                Phone.layOut(phone.find(R.id.recyc_address));
                return phone.describe().contains("Han Meimei");
            }
        });

        // A long press asks for confirmation in a dialog; idle lets the dialog appear before its
        // positive button is clicked.
        phone.find(R.id.rel_address).performLongClick();
        Phone.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        final RecyclerView list = phone.find(R.id.recyc_address);
        phone.waitUntil("the address deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                // The account had only this address, so an empty list means it was deleted.
                return list.getAdapter().getItemCount() == 0;
            }
        });
    }

    /** The activation code typed for a new lock activates it at the cloud and the success screen follows. */
    @Test
    public void coreCodeActivatesDevice() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        // A nanoTime-based uuid keeps the activation state this test checks apart from earlier
        // runs against the same cloud.
        final String uuid = "U" + System.nanoTime();
        ArrayList<AddDeviceBean> added = new ArrayList<AddDeviceBean>();
        // The bean carries the gateway serial from StandIns and the fresh uuid as its last value.
        added.add(new AddDeviceBean("Door lock", StandIns.GATEWAY_SN, "Front door", "T", "1", "", "1", "", "D1", uuid));
        // as AddZigBeeDeviceActivity opens it for a device that needs activating
        phone.current().startActivity(new Intent(phone.current(), AddCoreCodeActivity.class)
                .putParcelableArrayListExtra("addDeviceBeans", added)
                .putExtra("deviceBeans", new ArrayList<Device>())
                .putExtra("classMap", new SerializableMap<String, Object>())
                .putExtra("showOneDevice", true).putExtra("uType", "T"));
        phone.follow();
        phone.type(R.id.active_code_et, "A1B2C3");
        phone.tap(R.id.add_doorlock_next_bt);
        phone.waitForScreen(SuccessActivity.class);
        final AtomicReference<String> active = new AtomicReference<String>();
        // After the success screen the test asks the cloud directly whether this uuid is active.
        HttpDataSource.getHttpDataSource().checkDeviceIsActive(uuid, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                // The first value of the answer is kept as text for the check below.
                active.set(String.valueOf(data[0]));
            }

            @Override
            public void failed(String reason) {
                // A failure also sets the reference, so the wait ends and the assertion message
                // shows the reason.
                active.set("failed " + reason);
            }
        });
        phone.waitUntil("the cloud's answer", new Phone.Condition() {
            @Override
            public boolean holds() {
                return active.get() != null;
            }
        });
        // The answer's text must contain the quoted value "1".
        assertTrue(active.get(), active.get().contains("\"1\""));
    }

    /** From the main screen: the side menu's installation service, then the order form's menu. */
    private PopupWindow formMenu() {
        MainScreenTest.openSideMenu(phone);
        InstallServiceActivity form = (InstallServiceActivity) phone.tap(R.id.menu_install_service);
        form.getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_setting).performClick();
        // The popup is not found by id; the application shadow hands back the most recently shown
        // popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The Completed tab's list on the order records screen, once it has loaded. */
    private RecyclerView completedList() throws InterruptedException {
        // Both tabs use the id recycler_view, so the list is looked up inside the Completed
        // fragment's own view.
        return loadedTab(CompletedFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /** The tab of the given kind on the order records screen, once its list has loaded. */
    private Fragment loadedTab(Class<? extends Fragment> kind) throws InterruptedException {
        Fragment tab = null;
        // Scans every fragment of the current screen and keeps the last one of the wanted class.
        for (Fragment f : ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                tab = f;
            }
        }
        // Fails with the screen's description when the current screen has no such tab.
        assertNotNull(phone.describe(), tab);
        final RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        phone.waitUntil("the orders of " + kind.getSimpleName(), new Phone.Condition() {
            @Override
            public boolean holds() {
                // Only an adapter is required, so a tab whose list is empty still counts as
                // loaded.
                return list.getAdapter() != null;
            }
        });
        return tab;
    }

    /** An order of the user, as InstallServiceActivity's submit sends it. */
    private void orderVisit(String userId) throws InterruptedException {
        // Stays null until the presenter calls back, then holds "added" or the error text.
        final AtomicReference<String> added = new AtomicReference<String>();
        new AddWorkOrderPresenterImpl(RuntimeEnvironment.getApplication(), new AddWorkOrderContract.AddWorkOrderView() {
            @Override
            public void showActiveResult() {
                added.set("added");
            }

            @Override
            public void setPresenter(AddWorkOrderContract.AddWorkOrderPresenter presenter) {
            }

            @Override
            public void showErrorMsg(String msg) {
                added.set("error: " + msg);
            }

            @Override
            public void showSuccessMsg(String msg) {
            }
        }).AddWorkOrder("", "1", "[{deviceCateId:1,type:1,content:''}]", "", "Li Lei", "13700001111",
                tomorrow().getDayString() + " 11:00-14:00", userId);
        phone.waitUntil("the order added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return added.get() != null;
            }
        });
        // Comparing with "added" puts the presenter's error message into the failure.
        assertEquals("added", added.get());
    }

    /** Adds a service address of the logged-in user, as AddAddressActivity's save does. */
    private void addAddress(String name, String phoneNumber, String detail) throws InterruptedException {
        // Set by the presenter's callback, so the wait below ends on success or error.
        final AtomicReference<String> added = new AtomicReference<String>();
        new AddWorkOrderAddressPresenterImpl(RuntimeEnvironment.getApplication(), new AddWorkOrderAddressContract.AddAddressView() {
            @Override
            public void showActiveResult() {
                added.set("added");
            }

            @Override
            public void setPresenter(AddWorkOrderAddressContract.AddAddressPresenter presenter) {
            }

            @Override
            public void showErrorMsg(String msg) {
                added.set("error: " + msg);
            }

            @Override
            public void showSuccessMsg(String msg) {
            }
        }).addAddress(name, phoneNumber, "广东省", "深圳市", "南山区", detail, BaseApplication.loginInfo.getUserId());
        phone.waitUntil("the address added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return added.get() != null;
            }
        });
        assertEquals("added", added.get());
    }

    /** Waits for a list of the current screen to fill, lays it out and returns it. */
    private RecyclerView waitForRows(int id) throws InterruptedException {
        final RecyclerView list = phone.find(id);
        phone.waitUntil("the rows of " + id, new Phone.Condition() {
            @Override
            public boolean holds() {
                // Needs at least one row; an empty list keeps the wait going.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // Lays the list out so getChildAt has views to return.
        Phone.layOut(list);
        return list;
    }

    /**
     * Clicks one part of the first row, then follow() moves the Phone on to whatever the click
     * started.
     */
    private void tapFirstRow(int listId, int rowPart) throws InterruptedException {
        waitForRows(listId).getChildAt(0).findViewById(rowPart).performClick();
        phone.follow();
    }

    private static CalendarDay tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH counts from 0, so 1 is added: January's 0 becomes 1. add() carries over,
        // so the last day of a month gives day 1 of the next.
        return new CalendarDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }
}
