/*
 * Shared helpers for the page tests. install registers a package with the shadow package manager.
 * open builds a MainActivity and returns the view of one pager page. servicesList waits for the
 * services page to finish collecting. row builds one adapter row. The tests install their packages
 * before they call open.
 */
package com.ObteTo.RootAppManagerDEMO;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.ObteTo.RootAppManagerDEMO.activites.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Opens MainActivity's pages and installs the packages that the tests list. */
final class Pages {

    private Pages() {}

    /**
     * Returns the ApplicationInfo so a test can set more fields on it, as ApplicationsPageTest
     * does before it opens the page.
     */
    static ApplicationInfo install(String packageName, String label, String sourceDir) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        info.sourceDir = sourceDir;
        // The data dir is always /data/data/ plus the package name, for example
        // /data/data/com.example.alpha; tests expect this text in rows and in the cache path of
        // the clear-cache command.
        info.dataDir = "/data/data/" + packageName;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        return info;
    }

    /** Shows page index of a new MainActivity and returns that page's view. */
    static View open(int index) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags each page fragment with "android:switcher:", the pager id, ":"
        // and the position. Once the looper has run the pending transaction, the chosen page's
        // fragment can be found by that tag.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView();
    }

    /** Waits for the Services page's background collection to hand its list over. */
    static ListView servicesList(View page) throws InterruptedException {
        ListView list = (ListView) page.findViewById(R.id.lvFragmentServices);
        // Polls up to 2000 times, 10 ms apart (about 20 seconds), while the page's button is still
        // disabled. It runs the main looper on each pass so that results posted from the
        // background reach the views. When the limit is reached it returns the list as it stands
        // and does not fail.
        for (int i = 0; i < 2000 && !page.findViewById(R.id.btnFragmentServices).isEnabled(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return list;
    }

    static View row(ListView list, int position) {
        // Passing null as convertView asks the adapter for a new row instead of a recycled one.
        return list.getAdapter().getView(position, null, list);
    }
}
