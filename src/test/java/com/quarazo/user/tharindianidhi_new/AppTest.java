package com.quarazo.user.tharindianidhi_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.Admin.PolicyDetails;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.Service;

/** Starts the replacement web service for each test and points the app's hosts at it through the https proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Service service;

    /** The app's requests, run one at a time as AsyncTask's default executor runs them, and how many are not done. */
    private static final ExecutorService requests = Executors.newSingleThreadExecutor();
    private static final AtomicInteger pending = new AtomicInteger();

    @Before
    public void startService() throws Exception {
        service = Service.start(0);
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            requests.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
        // https only: a request the app sends in clear text finds no host and fails its job's test
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(service.port()));
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper until the condition holds, as the app's requests answer on other threads. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until every request the app sent is answered and handled, for screens that move on without waiting. */
    protected static void awaitRequests() {
        await(() -> pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that the activity asked for, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /** Logs in on the login screen as the program's launcher starts it and returns the dashboard it opened. */
    protected static <T extends Activity> T login(String user, String password, int radio, Class<T> dashboard) {
        MainActivity main = start(MainActivity.class);
        click(main, radio);
        if (radio == R.id.radio_collector) pick(main, R.id.spnr_brnch_lst_lgin, 2, 1);   // an admin picks branch B002
        type(main, R.id.et_user_name, user);
        type(main, R.id.et_password, password);
        click(main, R.id.login_btn);
        await(main::isFinishing);
        return next(main, dashboard);
    }

    protected static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    /** Runs what the main looper has due, layout passes included. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Saves each name, value pair as MainActivity does after a login: in a preferences file of the same name. */
    protected static void prefs(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            RuntimeEnvironment.getApplication().getSharedPreferences(pairs[i], Context.MODE_PRIVATE).edit()
                    .putString(pairs[i], pairs[i + 1]).commit();
        }
    }

    /** The admin dashboard after ADMIN1's login: Administrator of all branches on B001, unless more pairs say otherwise. */
    protected static DashBoardOfAdmin admin(String... more) {
        prefs("UCODE", "ADMIN1", "GLOBECODE", "B001", "PASS", "admin", "LOGTYPE", "ADMIN", "USERTYPE", "Administrator",
                "BCODE", "B001", "AllReportBranch", "YES");
        prefs(more);
        return start(DashBoardOfAdmin.class);
    }

    /** Taps a dashboard's grid item and returns the screen it started. */
    protected static <T extends Activity> T open(Activity dashboard, int item, Class<T> screen) {
        GridView grid = dashboard.findViewById(dashboard instanceof DashBoardOfAdmin ? R.id.grid_admin : R.id.grid);
        grid.performItemClick(null, item, item);
        return next(dashboard, screen);
    }

    /** Opens Policy Details (item 1 of the member's and the admin's dashboards) and shows the policy at the place. */
    protected static PolicyDetails showPolicy(Activity dashboard, int policies, int place) {
        PolicyDetails details = open(dashboard, 1, PolicyDetails.class);
        pick(details, R.id.spinner_select_policy_no_vrs, policies, place);
        click(details, R.id.bt_show_vrs);
        return details;
    }

    protected static String startedClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Answers OK in the logout dialog and checks the login screen was started. */
    protected static void confirmLogout(Activity dashboard) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_ok_dialog).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(dashboard));
    }

    /** Waits for the spinner's count items, then picks one as a user does: setSelection(i) alone would tell the
     *  listener twice under Robolectric (its shadow and the layout); with animate=false only the layout tells it. */
    protected static void pick(Activity a, int spinner, int count, int position) {
        await(() -> count(a, spinner) == count);
        ((Spinner) a.findViewById(spinner)).setSelection(position, false);
        settle();
    }

    /** Picks the date (month 1-12) in the DatePickerDialog that the button opens. */
    protected static void pickDate(Activity a, int button, int year, int month, int day) {
        click(a, button);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    protected static void pickToday(Activity a, int button) {
        Calendar c = Calendar.getInstance();
        pickDate(a, button, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Types the text and presses ENTER in the field. */
    protected static void enter(Activity a, int id, String text) {
        type(a, id, text);
        a.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The rows of a list or spinner (0 before it has an adapter). */
    protected static int count(Activity a, int id) {
        Adapter adapter = ((AdapterView<?>) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T item(Activity a, int id, int i) {
        return (T) ((AdapterView<?>) a.findViewById(id)).getAdapter().getItem(i);
    }
}
