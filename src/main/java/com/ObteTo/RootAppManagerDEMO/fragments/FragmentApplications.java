/*
 * Lists every installed application in a ListView. When the view is created, getData asks the
 * PackageManager for installed applications. It copies each one's label, package name, class name,
 * data directory, permission, target SDK and source path into a MyApplication, and marks whether
 * it is a system app. The list then goes to an AdapterApplicationList bound to the view.
 */
package com.ObteTo.RootAppManagerDEMO.fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.adapters.AdapterApplicationList;
import com.ObteTo.RootAppManagerDEMO.models.MyApplication;
import com.ObteTo.RootAppManagerDEMO.models.MyProcess;

import java.util.ArrayList;
import java.util.List;

public class FragmentApplications extends Fragment {

    /**
     * This list is reused across getData calls, and getData clears it before refilling so that
     * creating the view again does not duplicate entries.
     */
    private List<MyApplication> myApplicationList = new ArrayList<MyApplication>();
    private ListView lv;


    public static FragmentApplications newInstance(MyProcess myProcess) {
        FragmentApplications fragment = new FragmentApplications();
        return fragment;
    }

    public static FragmentApplications newInstance() {
        FragmentApplications fragment = new FragmentApplications();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_application, container, false);

        lv = (ListView)rootView.findViewById(R.id.lvFragmentApplication);

        // getData needs lv assigned first because it ends by setting the adapter on it.
        getData();

        return rootView;
    }

    private void getData()
    {

        PackageManager packageManager = getActivity().getPackageManager();

        // GET_META_DATA asks for each ApplicationInfo to include its meta-data.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        myApplicationList.clear();


        for(int i = 0; i < packages.size(); i++)
        {
            MyApplication tmpMyApplication = new MyApplication();

            ApplicationInfo applicationInfo = packages.get(i);

            tmpMyApplication.setName(packageManager.getApplicationLabel(applicationInfo).toString());
            tmpMyApplication.setPackageName(applicationInfo.packageName);
            tmpMyApplication.setClassName(applicationInfo.className);
            tmpMyApplication.setDataDir(applicationInfo.dataDir);
            tmpMyApplication.setPermission(applicationInfo.permission);
            tmpMyApplication.setTargetSdk(applicationInfo.targetSdkVersion);
            tmpMyApplication.setSourceDir(applicationInfo.sourceDir);

            try{
                // If loading the icon throws, the launcher icon from this app's own resources is
                // used instead.
                tmpMyApplication.setIcon(applicationInfo.loadIcon(packageManager));

            } catch(Exception e) {
                tmpMyApplication.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
            }

            // An app counts as system only when its APK path contains /system/app. For example,
            // /system/app/Foo.apk is system, while /data/app/com.x-1.apk is not.
            if(applicationInfo.sourceDir.contains("/system/app")) {
                tmpMyApplication.setSystem(true);
            } else {
                tmpMyApplication.setSystem(false);
            }

            myApplicationList.add(tmpMyApplication);

        }

        // Each call builds a new adapter over the shared list.
        lv.setAdapter(new AdapterApplicationList(getActivity(), R.layout.row_application, myApplicationList));

    }

}
