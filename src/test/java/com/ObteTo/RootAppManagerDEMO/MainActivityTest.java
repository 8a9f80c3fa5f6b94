/*
 * Checks MainActivity's Tips menu. The test creates the menu on a RoboMenu, selects its only item
 * and takes the dialog Robolectric recorded last. That dialog must hold one row for each entry of
 * Consts.PROCESS_TIPS and Consts.SERVICE_TIPS.
 */
package com.ObteTo.RootAppManagerDEMO;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.activites.MainActivity;
import com.ObteTo.RootAppManagerDEMO.commons.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each tip must appear in array order as the text of the child at the same index, prefixed
     * with "- ". The child count must equal the number of tips, so extra rows also fail.
     */
    private static void assertRows(String[] tips, LinearLayout rows) {
        assertEquals(tips.length, rows.getChildCount());
        for (int i = 0; i < tips.length; i++) {
            assertEquals("- " + tips[i], ((TextView) rows.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void tipsMenuShowsEveryProcessAndServiceTip() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        MenuItem tips = menu.getItem(0);
        assertEquals("Tips", tips.getTitle().toString());
        // show() runs inside this call, so ShadowDialog can return the dialog straight after it.
        main.onOptionsItemSelected(tips);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertRows(Consts.PROCESS_TIPS, (LinearLayout) dialog.findViewById(R.id.llDialogTipProcessMore));
        assertRows(Consts.SERVICE_TIPS, (LinearLayout) dialog.findViewById(R.id.llDialogTipServiceMore));
    }
}
