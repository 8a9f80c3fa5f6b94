/*
 * Lists running processes with their app names and icons, lets the user show or hide processes
 * with system-like names, and pre-checks entries whose names are stored in the DbProcess table.
 * onCreateView wires the refresh button and the checkbox to refresh, which rebuilds myProcessList
 * through generateItems and sets a fresh AdapterProcessesList on the ListView. generateItems reads
 * ActivityManager's running processes, resolves each name through PackageManager, filters by
 * showSystem, marks names returned by getKilled and sorts by app name. kill sends root shell kill
 * commands for the checked pids behind a blocking dialog, then refreshes after a delay.
 */
package com.ObteTo.RootAppManagerDEMO.fragments;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.adapters.AdapterProcessesList;
import com.ObteTo.RootAppManagerDEMO.commons.Consts;
import com.ObteTo.RootAppManagerDEMO.comparatos.CompareProcesses;
import com.ObteTo.RootAppManagerDEMO.database.DaoMaster;
import com.ObteTo.RootAppManagerDEMO.database.DaoSession;
import com.ObteTo.RootAppManagerDEMO.database.DbProcess;
import com.ObteTo.RootAppManagerDEMO.database.DbProcessDao;
import com.ObteTo.RootAppManagerDEMO.models.MyProcess;
import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.execution.CommandCapture;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class FragmentProcesses extends Fragment {

    private AdapterProcessesList adapter;
    /**
     * When this is false, generateItems drops processes whose names start with com.android,
     * android, system or com.google.process.
     */
    private boolean showSystem = false;

    /**
     * Each generateItems call replaces this with a new list, so the adapter that refresh builds
     * afterwards always gets the current list.
     */
    private List<MyProcess> myProcessList = new ArrayList<MyProcess>();
    /**
     * newInstance(MyProcess) stores its argument under this Bundle key.
     */
    private static String MY_PROCESS = "MyProcess";

    public static FragmentProcesses newInstance(MyProcess myProcess) {
        FragmentProcesses fragment = new FragmentProcesses();
        Bundle args = new Bundle();

        args.putSerializable(MY_PROCESS, myProcess);

        fragment.setArguments(args);
        return fragment;
    }

    public static FragmentProcesses newInstance() {
        FragmentProcesses fragment = new FragmentProcesses();

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_processes, container, false);

        final ListView lv = (ListView)rootView.findViewById(R.id.lvFragmentProcesses);
        Button btnKill = (Button)rootView.findViewById(R.id.btnFragmentProccesesKill);
        Button btnRefresh = (Button)rootView.findViewById(R.id.btnFragmentProcessesRefresh);
        CheckBox cb = (CheckBox)rootView.findViewById(R.id.cbFragmentProcesses);

        // The kill button only shows a toast.
        btnKill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "This feature is only available in PRO version", Toast.LENGTH_SHORT).show();

            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refresh(inflater, lv);

            }
        });

        // Changing the checkbox updates showSystem and rebuilds the list at once.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                showSystem = isChecked;

                refresh(inflater, lv);

            }
        });

        // setChecked below fires the listener only when the state actually changes, so a second
        // refresh happens only if the box's current state differs from showSystem.
        refresh(inflater, lv);

        cb.setChecked(showSystem);

        TextView tip = (TextView)rootView.findViewById(R.id.tvFragmentProcessTip);

        // One tip is picked uniformly at random; with the two process tips the index is 0 or 1.
        tip.setText("TIP: " + Consts.PROCESS_TIPS[new Random().nextInt(Consts.PROCESS_TIPS.length)]);

        return rootView;
    }

    private void refresh(LayoutInflater inflater, ListView lv)
    {

        // generateItems must run first because it replaces myProcessList, and the adapter is built
        // from the new reference.
        generateItems();

        adapter = new AdapterProcessesList(inflater, myProcessList, getActivity());
        lv.setAdapter(adapter);

    }

    private void generateItems() {
        PackageManager packageManager = this.getActivity().getPackageManager();

        ActivityManager actvityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> listRunningAppProcInfo = actvityManager.getRunningAppProcesses();

        myProcessList = new ArrayList<MyProcess>();

        for(int i = 0; i < listRunningAppProcInfo.size(); i++)
        {
            MyProcess tmpMyProcess = new MyProcess();

            tmpMyProcess.setProcess(listRunningAppProcInfo.get(i).processName);
            tmpMyProcess.setPid(listRunningAppProcInfo.get(i).pid);

            // The process name is looked up as a package name. A process named like
            // com.example:remote is not a package, so the lookup throws and the placeholder label
            // is used.
            try {
                tmpMyProcess.setAppName(packageManager.getApplicationLabel(packageManager.getApplicationInfo(listRunningAppProcInfo.get(i).processName, PackageManager.GET_META_DATA)).toString());
            } catch (Exception e) {
                tmpMyProcess.setAppName("~ ?");
            }

            try {
                // The icon uses the same lookup and falls back to the launcher icon when the name
                // is not a package.
                tmpMyProcess.setIcon(packageManager.getApplicationIcon(packageManager.getApplicationInfo(listRunningAppProcInfo.get(i).processName, PackageManager.GET_META_DATA)));
            } catch (Exception e) {
                tmpMyProcess.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
            }

            // Filtering is by name prefix. With showSystem false, system_server and
            // android.process.acore are dropped, while com.example.app is kept.
            if(showSystem) {
                myProcessList.add(tmpMyProcess);
            } else {
                //Nie zawieraj procesow systemowych
                if(!(tmpMyProcess.getProcess().startsWith("com.android") ||
                        tmpMyProcess.getProcess().startsWith("android") ||
                        tmpMyProcess.getProcess().startsWith("system") ||
                        tmpMyProcess.getProcess().startsWith("com.google.process")))
                {
                    myProcessList.add(tmpMyProcess);
                }
            }

        }
        // Each stored name checks at most one entry, because the inner loop stops at the first
        // process whose name matches. A second process with the same name stays unchecked.
        List<String> killed = getKilled();

        if(killed.size() > 0)
        {
            for(int k = 0; k < killed.size(); k++)
            {
                for(int p = 0; p < myProcessList.size(); p++)
                {
                    if(killed.get(k).equals(myProcessList.get(p).getProcess()))
                    {
                        myProcessList.get(p).setChecked(true);
                        break;
                    }

                }
            }
        }

        // Sorting after the checks is fine because the checked flags travel with their items.
        Collections.sort(myProcessList, new CompareProcesses());

    }

    /**
     * Opens the database named by Consts.DBNAME, reads every DbProcess row with a non-null id and
     * collects the names. It then clears the session's identity scopes and closes the database and
     * the helper, so each call opens and closes the database on its own.
     */
    private List<String> getKilled()
    {
        List<String> killedProcesses = new ArrayList<String>();

        DaoMaster.DevOpenHelper ex_database_helper_obj = new DaoMaster.DevOpenHelper(getActivity(), Consts.DBNAME, null);
        SQLiteDatabase ex_db = ex_database_helper_obj.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(ex_db);
        DaoSession daoSession = daoMaster.newSession();
        DbProcessDao dbProcessDao = daoSession.getDbProcessDao();

        QueryBuilder<DbProcess> qb = dbProcessDao.queryBuilder();
        qb.where(DbProcessDao.Properties.Id.isNotNull());
        List<DbProcess> dbProcessList = qb.list();

        for(DbProcess item : dbProcessList)
        {
            killedProcesses.add(item.getName());
        }

        daoSession.clear();
        ex_db.close();
        ex_database_helper_obj.close();

        return killedProcesses;
    }

    /**
     * Runs the myProcessList field through a HashSet, which relies on MyProcess equals and
     * hashCode and leaves the order unspecified. The list passed in is returned as given.
     */
    private List<MyProcess> removeDuplicated(List<MyProcess> list) {

        // Set is a collection that doesn't accept duplicates.
        HashSet hs = new HashSet<>();

        // Add the arraylist elements to the hash set
        hs.addAll(myProcessList);

        // Clear the arraylist
        myProcessList.clear();

        // Add the hashset elements to the arraylist
        // (duplicates were automatically ignored)
        myProcessList.addAll(hs);

        return list;
    }

    /**
     * Shows a dialog that cannot be cancelled and gathers the pids of checked entries in the given
     * list. It sends one kill command per pid to a RootTools root shell; with no checked entries,
     * nothing is sent.
     */
    private void kill(List<MyProcess> myProcessList, final LayoutInflater inflater, final ListView lv)
    {
        List<Integer> pids = new ArrayList<Integer>();

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_kill_proc);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("Killing processes...");
        dialog.show();

        for(MyProcess myProcess : myProcessList)
        {
            if(myProcess.getChecked()) {
                pids.add(myProcess.getPid());

            }
        }

        if(pids.size() > 0)
        {
            String[] commands = new String[pids.size()];
            for(int i = 0; i < pids.size(); i++)
            {
                // For example, pids 1203 and 1450 give the commands "kill 1203" and "kill 1450",
                // and all of them go in one CommandCapture with id 0.
                commands[i] = "kill " + String.valueOf(pids.get(i));
            }
            CommandCapture command = new CommandCapture(0, commands);
            try {
                // Exceptions from getting the root shell or adding the command are caught and
                // ignored, so the dialog still closes and the list still refreshes.
                RootTools.getShell(true).add(command).commandCompleted(1, 1);
            } catch (Exception e) {

            }
        }

        // The delay is 500 ms per pid, so three pids give 1500 ms; with no pids, the dialog closes
        // as soon as the handler runs the task.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                dialog.dismiss();

                refresh(inflater, lv);
            }

        }, pids.size() * 500);

    }

}
