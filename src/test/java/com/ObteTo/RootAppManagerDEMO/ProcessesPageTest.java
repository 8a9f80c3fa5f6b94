/*
 * Robolectric tests of the processes page, page 1. Before each test, two packages are installed
 * and five processes are registered with the shadow ActivityManager. Each row's name and service
 * texts are joined into one string so whole lists can be compared. The tests expect: user
 * processes in label order, with unmatched processes shown as "~ ?"; system processes added when
 * the page's checkbox is clicked; refresh picking up new processes; a PRO-only toast from the kill
 * button; and a checked row staying checked across refreshes and in a new activity until it is
 * unchecked.
 */
package com.ObteTo.RootAppManagerDEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.commons.Consts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessesPageTest {

    /**
     * The list grows with each call to run, and the whole list is handed to the shadow each time,
     * so every process registered so far stays running.
     */
    private final List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();

    private void run(String processName, int pid) {
        running.add(new ActivityManager.RunningAppProcessInfo(processName, pid, null));
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
    }

    private static List<String> names(View page) {
        ListView list = (ListView) page.findViewById(R.id.lvFragmentProcesses);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = Pages.row(list, i);
            names.add(((TextView) row.findViewById(R.id.tvRowProcessName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvRowProcessService)).getText());
        }
        return names;
    }

    private static CheckBox box(View page, int position) {
        return (CheckBox) Pages.row((ListView) page.findViewById(R.id.lvFragmentProcesses), position).findViewById(R.id.cbRowProcess);
    }

    @Before
    public void startProcesses() {
        Pages.install("com.example.alpha", "alpha", "/data/app/alpha.apk");
        Pages.install("com.example.beta", "Beta", "/data/app/beta.apk");
        // Processes are registered out of the expected order, so the expected list shows the
        // page's own sorting.
        run("com.example.beta", 30);
        run("worker:remote", 40);
        run("com.example.alpha", 10);
        // com.android.phone and system appear only after the system checkbox is clicked; the
        // five-row count that follows includes both.
        run("com.android.phone", 50);
        run("system", 60);
    }

    @Test
    public void listsUserProcessesSortedByLabelAndSystemOnesWhenAsked() {
        View page = Pages.open(1);
        // A row reads label, pid in parentheses, then process name. worker:remote matches no
        // installed package, so it shows "~ ?" and, as the next lines check, the launcher icon.
        assertEquals(Arrays.asList("alpha (10) com.example.alpha", "Beta (30) com.example.beta", "~ ? (40) worker:remote"), names(page));
        ImageView icon = (ImageView) Pages.row((ListView) page.findViewById(R.id.lvFragmentProcesses), 2).findViewById(R.id.ivRowProcess);
        assertEquals(R.drawable.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
        String tip = ((TextView) page.findViewById(R.id.tvFragmentProcessTip)).getText().toString();
        // The tip is one of Consts.PROCESS_TIPS after the prefix "TIP: ". Which one is not fixed,
        // so the test only checks that it is in the array.
        assertTrue(Arrays.asList(Consts.PROCESS_TIPS).contains(tip.substring("TIP: ".length())));

        page.findViewById(R.id.cbFragmentProcesses).performClick();
        assertEquals(5, names(page).size());
        assertTrue(names(page).contains("~ ? (60) system"));

        run("com.example.gamma", 70);
        page.findViewById(R.id.btnFragmentProcessesRefresh).performClick();
        // gamma is counted without an installed package; with system processes still shown, six
        // processes are now running.
        assertEquals(6, names(page).size());

        page.findViewById(R.id.btnFragmentProccesesKill).performClick();
        assertEquals("This feature is only available in PRO version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkedProcessStaysCheckedUntilCleared() {
        View page = Pages.open(1);
        // While system processes are hidden, row 1 is Beta.
        box(page, 1).performClick();

        page.findViewById(R.id.btnFragmentProcessesRefresh).performClick();
        assertTrue(box(page, 1).isChecked());
        assertFalse(box(page, 0).isChecked());
        page.findViewById(R.id.cbFragmentProcesses).performClick();
        assertTrue(names(page).get(1).startsWith("Beta") && box(page, 1).isChecked());
        // The processes page of a new MainActivity also shows row 1 checked, so the checked state
        // outlives the activity it was set in.
        assertTrue(box(Pages.open(1), 1).isChecked());

        box(page, 1).performClick();
        page.findViewById(R.id.btnFragmentProcessesRefresh).performClick();
        // Unchecking and then refreshing leaves the box clear, so a refresh does not bring back a
        // removed check.
        assertFalse(box(page, 1).isChecked());
    }
}
