/*
 * Orders MyAppSimple items alphabetically by name, ignoring case by lower-casing both names before
 * String.compareTo.
 */
package com.ObteTo.RootAppManagerDEMO.comparatos;

import com.ObteTo.RootAppManagerDEMO.models.MyAppSimple;

import java.util.Comparator;

public class CompareAppSimple implements Comparator<MyAppSimple> {

    @Override
    public int compare(MyAppSimple item, MyAppSimple item2) {
        return item.getName()
                .toLowerCase()
                .compareTo(item2.getName().toLowerCase());
    }

}
