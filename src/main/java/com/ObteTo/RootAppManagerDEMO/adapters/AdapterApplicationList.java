/*
 * List adapter that shows one installed application per row: name, icon, class name, source and
 * data directories, permission and target SDK. A folded action panel sits under each row, and
 * tapping the row unfolds or folds it. The mark button flips the item's in-memory system flag and
 * relabels itself. The other three buttons run a root shell command to delete the app's cache
 * folder, clear its data, or uninstall it. Each command is built by joining the item's data
 * directory or package name onto a fixed command string.
 */
package com.ObteTo.RootAppManagerDEMO.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.models.MyApplication;
import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.execution.CommandCapture;

import java.util.List;

public class AdapterApplicationList extends ArrayAdapter<MyApplication> {
	
	/* variables */
    private Context mContext;
    private int layoutResourceId;
    private List<MyApplication> data = null;
    private AdapterApplicationList adapter;

    public AdapterApplicationList(Context mContext, int layoutResourceId, List<MyApplication> data) {
        super(mContext, layoutResourceId, data);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        adapter = this;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        
        if (row == null) {
            LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        final MyApplication itemApp = data.get(position);
        
        /* linking layout's views */
        TextView name = (TextView) row.findViewById(R.id.tvRowApplicationName);
        ImageView icon = (ImageView) row.findViewById(R.id.ivRowApplicationIcon);
        TextView className = (TextView) row.findViewById(R.id.tvRowApplicationClassInput);
        TextView source = (TextView) row.findViewById(R.id.tvRowApplicationSourceInput);
        TextView dataDir = (TextView) row.findViewById(R.id.tvRowApplicationDataDirInput);
        TextView permission = (TextView) row.findViewById(R.id.tvRowApplicationPermiossionInput);
        TextView sdkVersion = (TextView) row.findViewById(R.id.tvRowApplicationSDKinput);
        // Final so the button's own listener can relabel it after each toggle.
        final Button btnMark = (Button) row.findViewById(R.id.btnRowApplicationMarkAs);
        Button btnClearCache = (Button) row.findViewById(R.id.btnRowApplicationClearCache);
        Button btnClearData = (Button) row.findViewById(R.id.btnRowApplicationClearData);
        Button btnRemove = (Button) row.findViewById(R.id.btnRowApplicationRemove);
        final RelativeLayout more = (RelativeLayout) row.findViewById(R.id.rlRowApplicationMore);
        RelativeLayout row2 = (RelativeLayout) row.findViewById(R.id.rowApplication);
        
        /* filling layout's views */
        name.setText(itemApp.getName());
        icon.setImageDrawable(itemApp.getIcon());
        className.setText(itemApp.getClassName());
        source.setText(itemApp.getSourceDir());
        dataDir.setText(itemApp.getDataDir());
        permission.setText(itemApp.getPermission());
        sdkVersion.setText(String.valueOf(itemApp.getTargetSdk()));
        // A recycled row starts folded, whatever the app it showed before.
        more.setVisibility(View.GONE);
        // The label names the opposite of the current state: a system app offers "Mark as normal
        // app".
        if (itemApp.isSystem()) {
            btnMark.setText("Mark as normal app");
        } else {
            btnMark.setText("Mark as system app");
        }
        
        /* buttons on click listeners */
        btnMark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the item's flag changes; the label is then derived from the new value.
				itemApp.setSystem(!itemApp.isSystem());
				
				if (itemApp.isSystem()) {
					btnMark.setText("Mark as normal app");
				} else {
					btnMark.setText("Mark as system app");
				}
			}
		});
        btnClearCache.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For a data directory /data/data/x, the command is "rm -r /data/data/x/cache",
				// which removes only the cache folder.
				runAsRoot("rm -r " + itemApp.getDataDir() + "/cache");
			}
		});
        btnClearData.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// pm clear resets the package's data; this row's displayed fields are left
				// unchanged.
				runAsRoot("pm clear " + itemApp.getPackageName());
			}
		});
        btnRemove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item stays in this adapter's list after the command, since nothing here
				// removes it.
				runAsRoot("pm uninstall " + itemApp.getPackageName());
			}
		});
        // The fold state is held only by the panel view, so binding the row again folds it.
        row2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (more.getVisibility() == View.GONE) {
					more.setVisibility(View.VISIBLE);
				} else {
					more.setVisibility(View.GONE);
				}
			}
		});
 
        return row;
    }
    
    /**
     * Wraps the line in a CommandCapture with id 0 and adds it to the root shell from
     * getShell(true), then calls commandCompleted(1, 1) on it. Any exception is logged under the
     * tag "ROOT:" and the user sees nothing.
     */
    private void runAsRoot(String line) {
        CommandCapture command = new CommandCapture(0, line);
        try {
            RootTools.getShell(true).add(command).commandCompleted(1, 1);
        } catch (Exception e) {Log.e("ROOT:", e.toString());}
    }
}
