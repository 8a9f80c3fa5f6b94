/*
 * Orders MyProcess items by app name, ignoring case by lower-casing both names; FragmentProcesses
 * sorts its list with it.
 */
package com.ObteTo.RootAppManagerDEMO.comparatos;

import com.ObteTo.RootAppManagerDEMO.models.MyProcess;

import java.util.Comparator;

public class CompareProcesses implements Comparator<MyProcess> {

    public CompareProcesses()
    {

    }

    @Override
    public int compare(MyProcess item, MyProcess item2) {
        return item.getAppName()
                .toLowerCase()
                .compareTo(item2.getAppName().toLowerCase());
    }


}
