/*
 * Robolectric tests of the applications page. Each test installs packages into the shadow package
 * manager through Pages, opens page 0 of a new MainActivity, finds a row by its label and clicks
 * views in it. Together they fix three behaviours: tapping a row opens and then closes its detail
 * panel; the mark button's text depends on whether the source path lies under /system/app and
 * changes on click; and the three action buttons log exact shell commands under the tag RootTools.
 */
package com.ObteTo.RootAppManagerDEMO;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationsPageTest {

    /**
     * Each call opens a new MainActivity, so the rows reflect every package installed before the
     * call. Each row is built through the adapter, and the first whose name text equals label is
     * returned; the test fails if none matches.
     */
    private static View rowOf(String label) {
        ListView list = (ListView) Pages.open(0).findViewById(R.id.lvFragmentApplication);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = Pages.row(list, i);
            if (text(row, R.id.tvRowApplicationName).equals(label)) return row;
        }
        throw new AssertionError("no row for " + label);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedRowShowsDetailsAndFoldsAgain() {
        ApplicationInfo info = Pages.install("com.example.alpha", "Alpha", "/data/app/alpha.apk");
        info.className = "com.example.alpha.AlphaApp";
        info.permission = "com.example.alpha.PERMISSION";
        info.targetSdkVersion = 21;

        View row = rowOf("Alpha");
        View more = row.findViewById(R.id.rlRowApplicationMore);
        assertEquals(View.GONE, more.getVisibility());
        row.findViewById(R.id.rowApplication).performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        // The data dir comes from Pages.install, which builds it as /data/data/ plus the package
        // name. Target SDK 21 is expected to appear as the text "21".
        assertEquals(Arrays.asList("com.example.alpha.AlphaApp", "/data/app/alpha.apk", "/data/data/com.example.alpha",
                        "com.example.alpha.PERMISSION", "21"),
                Arrays.asList(text(row, R.id.tvRowApplicationClassInput), text(row, R.id.tvRowApplicationSourceInput),
                        text(row, R.id.tvRowApplicationDataDirInput), text(row, R.id.tvRowApplicationPermiossionInput),
                        text(row, R.id.tvRowApplicationSDKinput)));
        row.findViewById(R.id.rowApplication).performClick();
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void markButtonFollowsSystemFolderAndFlips() {
        Pages.install("com.example.settings", "Settings", "/system/app/Settings.apk");
        Pages.install("com.example.updated", "Updated", "/system/priv-app/Updated.apk");

        View mark = rowOf("Settings").findViewById(R.id.btnRowApplicationMarkAs);
        assertEquals("Mark as normal app", ((TextView) mark).getText().toString());
        mark.performClick();
        assertEquals("Mark as system app", ((TextView) mark).getText().toString());
        // A path under /system/priv-app does not count as the system folder here: the Updated row
        // starts out reading "Mark as system app", like a normal app.
        assertEquals("Mark as system app", text(rowOf("Updated"), R.id.btnRowApplicationMarkAs));
    }

    @Test
    public void actionButtonsSendTheirRootCommands() {
        Pages.install("com.example.alpha", "Alpha", "/data/app/alpha.apk");
        View row = rowOf("Alpha");
        row.findViewById(R.id.btnRowApplicationClearCache).performClick();
        row.findViewById(R.id.btnRowApplicationClearData).performClick();
        row.findViewById(R.id.btnRowApplicationRemove).performClick();

        List<String> sent = new ArrayList<>();
        // Commands are read back from the RootTools log in the order they were sent, so the
        // expected list also fixes the order: cache, then data, then remove.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RootTools")) {
            sent.add(item.msg);
        }
        assertEquals(Arrays.asList("rm -r /data/data/com.example.alpha/cache", "pm clear com.example.alpha",
                "pm uninstall com.example.alpha"), sent);
    }
}
