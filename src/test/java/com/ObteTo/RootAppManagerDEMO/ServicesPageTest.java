/*
 * Robolectric tests of the services page, page 2, which collects installed apps in the background;
 * each test waits through Pages.servicesList before it reads rows. A row shows a label and a count
 * in parentheses, and tapping it lists the app's components, each with S or R and a checkbox. The
 * tests cover: counts and components read from a sample APK; the PRO-only answer from a component
 * checkbox; how stored disabled components and running services change counts, checks and the
 * stored table; and the system checkbox surviving a rebuild of the page's view.
 */
package com.ObteTo.RootAppManagerDEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.commons.Consts;
import com.ObteTo.RootAppManagerDEMO.database.DaoMaster;
import com.ObteTo.RootAppManagerDEMO.database.DbService;
import com.ObteTo.RootAppManagerDEMO.database.DbServiceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesPageTest {

    /**
     * The path is resolved against the directory the tests run in; the tests expect this APK to
     * contain the receivers named Boot and Sms and a service named Sync.
     */
    private static final String APK = new File("target/aapt/sample.apk").getAbsolutePath();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts the entries of /proc/self/fd that resolve to the file, which are the handles this JVM
     * still holds open on it; this needs a /proc filesystem, as on Linux.
     */
    private static int openHandlesOn(String path) throws Exception {
        String target = new File(path).getCanonicalPath();
        int count = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalPath().equals(target)) count++;
        }
        return count;
    }

    @Test
    public void listsAppsWithTheirReceiversCountedAndComponentsOnTap() throws Exception {
        Pages.install("com.example.sample", "Sample", APK);
        Pages.install("com.example.another", "another", "/data/app/another.apk");

        ListView list = Pages.servicesList(Pages.open(2));

        // The three rows are the two installed apps and the app under test, which appears under
        // its own label.
        assertEquals(3, list.getAdapter().getCount());
        View another = Pages.row(list, 0);
        // The source path of another holds no APK, so it counts 0/0 and its row can't be tapped
        // open.
        assertEquals("another (0/0)", text(another, R.id.tvRowAppServiceName));
        assertFalse(another.findViewById(R.id.rlRowAppService).isEnabled());
        // The app's own row sits between another and Sample.
        assertTrue(text(Pages.row(list, 1), R.id.tvRowAppServiceName).startsWith("Root App Manager DEMO"));
        View sample = Pages.row(list, 2);
        // The count reads enabled over total; the next test shows one stored disabled receiver
        // turning 3/3 into 2/3.
        assertEquals("Sample (3/3)", text(sample, R.id.tvRowAppServiceName));
        // Once the list is built, reading the APK must have left no file handle open on it.
        assertEquals(0, openHandlesOn(APK));

        // Tapping opens the component panel; only the two receivers named Boot and Sms appear,
        // each tagged R.
        sample.findViewById(R.id.rlRowAppService).performClick();
        LinearLayout more = (LinearLayout) sample.findViewById(R.id.llRowAppServiceMore);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(2, more.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("R", text(more.getChildAt(i), R.id.tvRowServiceType));
            assertTrue(text(more.getChildAt(i), R.id.tvRowServiceName).matches("com.example.sample.(Boot|Sms)Receiver"));
        }
    }

    @Test
    public void componentBoxAnswersWithProMessageAndStaysChecked() throws Exception {
        Pages.install("com.example.sample", "Sample", APK);
        ListView list = Pages.servicesList(Pages.open(2));
        // With only the sample installed, its row comes right after the app's own row.
        View sample = Pages.row(list, 1);
        sample.findViewById(R.id.rlRowAppService).performClick();

        CheckBox box = (CheckBox) ((LinearLayout) sample.findViewById(R.id.llRowAppServiceMore)).getChildAt(0).findViewById(R.id.cbRowService);
        assertTrue(box.isChecked());
        // The click does not change the box: the page answers with a toast, and the box ends up
        // checked.
        box.performClick();
        assertTrue(box.isChecked());
        assertEquals("This feature is only available in PRO version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedDisabledComponentIsUncheckedAndRunningOneLeavesTheTable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes directly into the app's database, named Consts.DBNAME, before the page opens, so
        // the page starts from these stored rows.
        DbServiceDao dao = new DaoMaster(new DaoMaster.DevOpenHelper(context, Consts.DBNAME, null).getWritableDatabase())
                .newSession().getDbServiceDao();
        // The test expects this SmsReceiver row to show unchecked later; the SyncService row,
        // stored with true, is the one that leaves the table once its service is found running.
        dao.insert(new DbService(null, "com.example.sample.SmsReceiver", "com.example.sample", false));
        dao.insert(new DbService(null, "com.example.sample.SyncService", "com.example.sample", true));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName("com.example.sample", "com.example.sample.SyncService");
        // another app running a component of the same class name leaves the sample's one disabled
        ActivityManager.RunningServiceInfo elsewhere = new ActivityManager.RunningServiceInfo();
        elsewhere.service = new ComponentName("com.example.another", "com.example.sample.SmsReceiver");
        Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(elsewhere, running));
        Pages.install("com.example.sample", "Sample", APK);

        View page = Pages.open(2);
        ListView list = Pages.servicesList(page);
        // The stored disabled receiver lowers the count from 3/3 to 2/3; while services are
        // hidden, both stored rows are still kept.
        assertEquals("Sample (2/3)", text(Pages.row(list, 1), R.id.tvRowAppServiceName));
        assertEquals(2, dao.loadAll().size());

        // with "Sensitive" cleared, services are listed and counted too
        page.findViewById(R.id.cbFragmentServicesSelf).performClick();
        View sample = Pages.row(Pages.servicesList(page), 1);
        // With services included there are 4 components, and SmsReceiver is disabled, which gives
        // 3/4.
        assertEquals("Sample (3/4)", text(sample, R.id.tvRowAppServiceName));
        List<DbService> stored = dao.loadAll();
        // Collecting services dropped the stored row of the running SyncService, so only
        // SmsReceiver is left.
        assertEquals(1, stored.size());
        assertEquals("com.example.sample.SmsReceiver", stored.get(0).getKlasa());

        sample.findViewById(R.id.rlRowAppService).performClick();
        LinearLayout more = (LinearLayout) sample.findViewById(R.id.llRowAppServiceMore);
        assertEquals(3, more.getChildCount());
        for (int i = 0; i < 3; i++) {
            String klasa = text(more.getChildAt(i), R.id.tvRowServiceName);
            // In this sample the type letter follows the class name: names ending in Service show
            // S, and the rest show R.
            assertEquals(klasa.endsWith("Service") ? "S" : "R", text(more.getChildAt(i), R.id.tvRowServiceType));
            assertEquals(!klasa.endsWith("SmsReceiver"), ((CheckBox) more.getChildAt(i).findViewById(R.id.cbRowService)).isChecked());
        }
    }

    @Test
    public void systemAppsShowOnlyWithSystemBoxChecked() throws Exception {
        Pages.install("com.example.settings", "Settings", "/system/app/Settings.apk");
        View page = Pages.open(2);
        ListView list = Pages.servicesList(page);
        // Settings, whose source is under /system/app, is left out, so the single row is the app's
        // own.
        assertEquals(1, list.getAdapter().getCount());

        page.findViewById(R.id.cbFragmentServicesSystem).performClick();
        // Clicking the box starts a new collection, so the test waits for the list again.
        list = Pages.servicesList(page);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Settings (0/0)", text(Pages.row(list, 1), R.id.tvRowAppServiceName));
        // After this run, the page's status text begins with "Collecting data (".
        assertTrue(text(page, R.id.tvFragmentServiceCollectingData).startsWith("Collecting data ("));

        // the page's view made again keeps the box checked and collects the apps once
        ViewPager pager = (ViewPager) page.getRootView().findViewById(R.id.pager);
        // Moving two pages away without animation lets the pager destroy the services page's view,
        // and coming back builds that view again.
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // The rebuilt view is reached through the pager's root view, because the old page
        // reference belongs to the destroyed view.
        page = pager.getRootView();
        list = Pages.servicesList(page);
        // Waiting half a second and running the looper gives a repeated collection time to add
        // rows, yet the count must still be 2.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) page.findViewById(R.id.cbFragmentServicesSystem)).isChecked());
        assertEquals(2, list.getAdapter().getCount());
    }
}
