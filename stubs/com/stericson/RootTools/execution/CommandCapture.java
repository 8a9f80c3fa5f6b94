/*
 * Stand-in for the RootTools library's CommandCapture (see RootTools.java): the command lines that
 * a Shell is given, under an id.
 */
package com.stericson.RootTools.execution;

public class CommandCapture {

    private final String[] commands;

    public CommandCapture(int id, String... commands) {
        this.commands = commands;
    }

    public String[] getCommands() {
        return commands;
    }

    /** Called with the id and exit code once the command has run; nothing waits on it here. */
    public void commandCompleted(int id, int exitCode) {
    }
}
