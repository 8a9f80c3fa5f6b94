/*
 * Stand-in for the RootTools root-shell library, which no package registry serves. Root access and
 * BusyBox belong to the device: here they are looked up on the machine the app runs on. Only the
 * members the app calls are here.
 */
package com.stericson.RootTools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.stericson.RootTools.execution.Shell;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public class RootTools {

    private static final Shell SHELL = new Shell();

    private RootTools() {}

    /**
     * True when the su command (system property roottools.su, default "su") run with "-c id"
     * reports uid=0 within a few seconds; false when it can't run or reports another user.
     */
    public static boolean isAccessGiven() {
        try {
            Process su = new ProcessBuilder(System.getProperty("roottools.su", "su"), "-c", "id")
                    .redirectErrorStream(true).start();
            su.getOutputStream().close();
            if (!su.waitFor(5, TimeUnit.SECONDS)) {
                su.destroyForcibly();
                return false;
            }
            Scanner scanner = new Scanner(su.getInputStream()).useDelimiter("\\A");
            return scanner.hasNext() && scanner.next().contains("uid=0");
        } catch (Exception e) {
            return false;
        }
    }

    /** True when an executable named by roottools.busybox (default "busybox") is on PATH. */
    public static boolean isBusyboxAvailable() {
        String name = System.getProperty("roottools.busybox", "busybox");
        String path = System.getenv("PATH");
        if (path == null) return false;
        for (String dir : path.split(File.pathSeparator)) {
            File file = new File(dir, name);
            if (file.isFile() && file.canExecute()) return true;
        }
        return false;
    }

    /** Opens the BusyBox page of the app store. */
    public static void offerBusyBox(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=stericson.busybox")));
    }

    /** The shell of this stand-in; root is not asked for on this machine. */
    public static Shell getShell(boolean root) {
        return SHELL;
    }
}
