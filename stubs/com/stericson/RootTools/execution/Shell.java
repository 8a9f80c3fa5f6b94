/*
 * Stand-in for the RootTools library's shell (see RootTools.java). No device is here, so it runs
 * nothing: it logs each command line it is given under the tag "RootTools".
 */
package com.stericson.RootTools.execution;

import android.util.Log;

public class Shell {

    public CommandCapture add(CommandCapture command) {
        for (String line : command.getCommands()) {
            Log.i("RootTools", line);
        }
        return command;
    }
}
