/*
 * Robolectric tests of the welcome screen's start-up checks. When root and BusyBox are found, the
 * screen must start MainActivity for a result within one second. The first test then builds that
 * activity from the same intent, checks each page's fragment class and title, presses back and
 * passes the result to the welcome screen, which must finish. The other two tests point the
 * RootTools system properties at a missing su or BusyBox and check the error dialog; in the
 * BusyBox case they also check that the install button opens a store page.
 */
package com.ObteTo.RootAppManagerDEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.activites.MainActivity;
import com.ObteTo.RootAppManagerDEMO.activites.WelcomeActivity;
import com.ObteTo.RootAppManagerDEMO.fragments.FragmentApplications;
import com.ObteTo.RootAppManagerDEMO.fragments.FragmentProcesses;
import com.ObteTo.RootAppManagerDEMO.fragments.FragmentServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The checks read roottools.su and roottools.busybox as system properties, which last beyond a
     * single test, so both are cleared after each test to put later tests back on the defaults.
     */
    @After
    public void restoreDevice() {
        System.clearProperty("roottools.su");
        System.clearProperty("roottools.busybox");
    }

    @Test
    public void startOpensMainActivityWithThreePagesAndBackClosesBoth() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Moves the main-looper clock forward one second and runs the work due in that time,
        // because the test expects MainActivity to have been started by then.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getNextStartedActivityForResult also confirms that the start used
        // startActivityForResult, which the result handoff below depends on.
        Intent started = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started).setup();
        MainActivity main = controller.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        Class<?>[] pages = {FragmentApplications.class, FragmentProcesses.class, FragmentServices.class};
        String[] titles = {"APPLICATIONS", "PROCESSES", "SERVICES"};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertEquals(pages[i], page.getClass());
            // The titles come from Consts and are expected in upper case.
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            System.out.println("MainActivity page " + i + ": " + titles[i]);
        }

        // The default back handling closes the activity through the overridden finish, so the
        // result is set before it finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Robolectric does not pass the result between the two activities by itself, so the test
        // hands MainActivity's result code and intent to the welcome screen along with the
        // original intent.
        shadowOf(welcome).receiveResult(started, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void withoutSuShowsRootErrorDialog() {
        // No su executable exists at this path, so starting the process throws and isAccessGiven
        // returns false.
        System.setProperty("roottools.su", "/nonexistent/su");
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Application requires rooted device and SuperUser permissions for proper operation work",
                ((TextView) dialog.findViewById(R.id.tvDialogWelcome)).getText().toString());
        // When the failure is root access, the BusyBox install button stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnDialogWelcomeBB).getVisibility());
        // The welcome screen's own status line must also end in Error.
        assertEquals("Looking for SuperUser... Error", ((TextView) welcome.findViewById(R.id.tvWelcome)).getText().toString());
    }

    @Test
    public void withoutBusyBoxShowsInstallButtonThatOpensStorePage() {
        // No directory on PATH holds an executable with this name, so isBusyboxAvailable returns
        // false.
        System.setProperty("roottools.busybox", "no-such-busybox");
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Application requires BusyBox for proper operation work",
                ((TextView) dialog.findViewById(R.id.tvDialogWelcome)).getText().toString());
        View install = dialog.findViewById(R.id.btnDialogWelcomeBB);
        assertEquals(View.VISIBLE, install.getVisibility());
        install.performClick();
        Intent store = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The test checks only that the store URI mentions busybox, not its full form.
        assertTrue(store.getData().toString().contains("busybox"));
    }
}
