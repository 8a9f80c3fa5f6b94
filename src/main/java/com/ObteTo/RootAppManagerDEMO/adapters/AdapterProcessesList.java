/*
 * List adapter for running processes. Each row shows the app name with its pid, the process name,
 * an icon and a checkbox. Each checkbox's state comes from its MyProcess; getView copies it into
 * checkArray and then onto the box. The adapter itself listens to every checkbox and finds the
 * item through the view's tag. It updates the item and inserts or deletes that process name in the
 * greenDAO process table, opening and closing a separate database connection for each change.
 */
package com.ObteTo.RootAppManagerDEMO.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.commons.Consts;
import com.ObteTo.RootAppManagerDEMO.database.DaoMaster;
import com.ObteTo.RootAppManagerDEMO.database.DaoSession;
import com.ObteTo.RootAppManagerDEMO.database.DbProcess;
import com.ObteTo.RootAppManagerDEMO.database.DbProcessDao;
import com.ObteTo.RootAppManagerDEMO.models.MyProcess;

import java.util.ArrayList;
import java.util.List;

public class AdapterProcessesList extends BaseAdapter implements View.OnClickListener {
	
	private LayoutInflater inflator;
	/**
	 * Raw list that getItem's callers cast to MyProcess, so it must hold only MyProcess objects.
	 */
	private List dataList;

	private Context appContext;
	/**
	 * One slot per item, sized once in the constructor; getView writes slot position, so the list
	 * must not grow past that size.
	 */
	private Boolean[] checkArray;
	private List<String> servicesToKillList;

	public AdapterProcessesList(LayoutInflater inflator, List<MyProcess> dataList, Context appContext) {
		if (servicesToKillList == null) {
			servicesToKillList = new ArrayList<String>();
		}

		this.inflator = inflator;
		this.appContext = appContext;
		this.dataList = dataList;
		// Boolean elements start as null, so the loop below sets every slot to false.
		this.checkArray = new Boolean[dataList.size()];

		for (int j = 0; j < this.dataList.size(); j++) {
			checkArray[j] = false;
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int i) {
		return dataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			row = inflator.inflate(R.layout.row_process, null);
		}

		CheckBox checkBox = (CheckBox) row.findViewById(R.id.cbRowProcess);
	    // Setting the listener on every bind is harmless for recycled boxes, because it is always
	    // this same adapter.
	    checkBox.setOnClickListener(this);

		MyProcess item = (MyProcess) getItem(position);
		// The item is the source of truth, and the array only mirrors it for the row being bound.
		checkArray[position] = item.getChecked();

		ImageView icon = (ImageView) row.findViewById(R.id.ivRowProcess);
		TextView name = (TextView) row.findViewById(R.id.tvRowProcessName);
		TextView service = (TextView) row.findViewById(R.id.tvRowProcessService);

		// The tag points the box at its current item, so onClick acts on the right process even
		// after the row is recycled.
		checkBox.setTag(item);

		name.setText(item.getAppName() + " (" + item.getPid() + ")");
		service.setText(item.getProcess());
		icon.setImageDrawable(item.getIcon());

		checkBox.setChecked(checkArray[position]);

		return row;
	}

	@Override
	public void onClick(View v) {
		MyProcess item = (MyProcess) v.getTag();
		// When a click listener runs, isChecked already reports the state after the click.
		Boolean check = ((CheckBox) v).isChecked();

		item.setChecked(check);

        String process = item.getProcess();
		// A checked process is stored so that the next refresh checks it again.
		if (check) {
			dbAddProcess(process);
		} else {
			dbRemProcess(process);
		}
	}

	/**
	 * Inserts a new row for the name; nothing here looks for an existing row first, so checking
	 * the same name twice stores it twice.
	 */
	private void dbAddProcess(String process) {
		/* database connect */
		DaoMaster.DevOpenHelper ex_database_helper_obj = new DaoMaster.DevOpenHelper(appContext, Consts.DBNAME, null);
        SQLiteDatabase ex_db = ex_database_helper_obj.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(ex_db);
        DaoSession daoSession = daoMaster.newSession();
        DbProcessDao dbProcessDao = daoSession.getDbProcessDao();
        
        DbProcess tmp = new DbProcess();
		tmp.setName(process);

        dbProcessDao.insert(tmp);

        // The session cache is cleared and the database and helper closed, so no connection
        // outlives the call.
        daoSession.clear();
        ex_db.close();
        ex_database_helper_obj.close();
	}

	private void dbRemProcess(String process) {
		/* database connect */
		DaoMaster.DevOpenHelper ex_database_helper_obj = new DaoMaster.DevOpenHelper(appContext, Consts.DBNAME, null);
        SQLiteDatabase ex_db = ex_database_helper_obj.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(ex_db);
        DaoSession daoSession = daoMaster.newSession();
        DbProcessDao dbProcessDao = daoSession.getDbProcessDao();
        
        // A raw delete on DB_PROCESS with the name bound as a parameter removes every row with
        // that name, duplicates included.
        dbProcessDao.getDatabase().delete("DB_PROCESS", "name=?", new String[] { process });

        daoSession.clear();
        ex_db.close();
        ex_database_helper_obj.close();
	}
}
