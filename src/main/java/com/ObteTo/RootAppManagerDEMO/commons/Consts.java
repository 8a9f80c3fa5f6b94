/*
 * Shared string constants: the SQLite file name for the process database, three section labels,
 * arrays of tip text shown to the user, and status and error messages about looking for SuperUser
 * and BusyBox.
 */
package com.ObteTo.RootAppManagerDEMO.commons;

public class Consts {

    public static final String ERROR = " Error";
    public static final String OK = " OK";

    /**
     * FragmentProcesses.getKilled passes this as the database name to DaoMaster.DevOpenHelper.
     */
    public static final String DBNAME = "RootAppManagerPro.sqlite";
    public static final String APPLICATIONS = "APPLICATIONS";
    public static final String PROCESSES = "PROCESSES";
    public static final String SERVICES = "SERVICES";
    /**
     * FragmentProcesses picks one entry per view with nextInt(length), so any non-empty array
     * works; an empty one would make nextInt throw.
     */
    public static final String[] PROCESS_TIPS = {"Services can automatically start new process",
            "Disable process service to prevent restarting process"
    };

    public static final String[] SERVICE_TIPS = {"Sometimes to take effect reboot device",
            "Every application update can start services",
            "Sensitive services are important to correct work application",
            "Disabling System services can broke your device",
            "S - Services, R - Receivers"
    };

    public static final String LOOKINGFORSU = "Looking for SuperUser...";
    public static final String SUERROR = "Application requires rooted device and SuperUser permissions for proper operation work";

    public static final String LOOKINGFORBB = "Looking for BusyBox...";
    public static final String BBERROR = "Application requires BusyBox for proper operation work";

    public static final String COLLECTINGAPPS = "Collecting informations...";
    public static final String STARTINGMAIN = "Starting main application...";

    /**
     * The private constructor stops instantiation, so members are only reached statically.
     */
    private Consts(){}

}
