/*
 * Shows one component row: its klasa name, a type letter and a checkbox built from a MyService. In
 * this build the checkbox listener sets the box back to checked and shows a notice. The private
 * helpers add or remove the component's row in the DB_SERVICE table and run "pm disable" or "pm
 * enable" on it through a root shell. Each database helper opens and closes its own connection,
 * and the shell helpers use the shared progress dialog.
 */
package com.ObteTo.RootAppManagerDEMO.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.adapters.AdapterAppSimpleList;
import com.ObteTo.RootAppManagerDEMO.commons.Consts;
import com.ObteTo.RootAppManagerDEMO.database.DaoMaster;
import com.ObteTo.RootAppManagerDEMO.database.DaoSession;
import com.ObteTo.RootAppManagerDEMO.database.DbService;
import com.ObteTo.RootAppManagerDEMO.database.DbServiceDao;
import com.ObteTo.RootAppManagerDEMO.models.MyAppSimple;
import com.ObteTo.RootAppManagerDEMO.models.MyService;
import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.execution.CommandCapture;

public class RowService extends RelativeLayout {

	/**
	 * Created in initView, which every constructor runs, so stopService and startService always
	 * find it set.
	 */
	private ProgressDialog progressDialog;
	
	public RowService(Context context, MyService myService, AdapterAppSimpleList adapterAppSimpleList, MyAppSimple myAppSimple) {
		this(context, null, myService, adapterAppSimpleList, myAppSimple);
	}
	
	public RowService(Context context, AttributeSet attrs, MyService myService, AdapterAppSimpleList adapterAppSimpleList, MyAppSimple myAppSimple) {
		this(context, attrs, 0, myService, adapterAppSimpleList, myAppSimple);
	}
	
	/**
	 * Every constructor ends here, and the row's content is built right after super.
	 */
	public RowService(Context context, AttributeSet attrs, int defStyle, MyService myService, AdapterAppSimpleList adapterAppSimpleList, MyAppSimple myAppSimple) {
		super(context, attrs, defStyle);
		initView(myService, context, adapterAppSimpleList, myAppSimple);
	}
	
	private void initView(MyService myService, final Context context, final AdapterAppSimpleList adapterAppSimpleList, final MyAppSimple myAppSimple){
		// Inflated detached, then attached by the addView at the end of this method.
		View view = inflate(getContext(), R.layout.row_service, null);
		TextView type = (TextView) view.findViewById(R.id.tvRowServiceType);
		TextView name = (TextView) view.findViewById(R.id.tvRowServiceName);
		final CheckBox cb =(CheckBox) view.findViewById(R.id.cbRowService);
		
		name.setText(myService.getKlasa());
		// A true type shows "S" and a false type shows "R".
		type.setText(myService.isType() ? "S" : "R");
		// The initial box state mirrors getStatus; this runs before the listener is set, so it
		// fires no notice.
		cb.setChecked(myService.getStatus());
		
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// demo version: keep the box checked and point to the PRO version
				cb.setChecked(true);
				// CompoundButton does not call the listener again from inside it, so clearing the box
				// shows this notice once.
				Toast.makeText(context, "This feature is only available in PRO version", Toast.LENGTH_SHORT).show();
			}
		});
		
		progressDialog = new ProgressDialog(context);
		// Neither Back nor a touch outside closes it, so it stays until dismiss is called.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		addView(view);
	}
	
	private void dbAdd(MyService myService, Context context)
    {
		// Each call builds a new helper and writable database and closes both at the end, so no
		// connection lives between calls.
		DaoMaster.DevOpenHelper ex_database_helper_obj = new DaoMaster.DevOpenHelper(context, Consts.DBNAME, null);
		SQLiteDatabase ex_db = ex_database_helper_obj.getWritableDatabase();

		DaoMaster daoMaster = new DaoMaster(ex_db);
		DaoSession daoSession = daoMaster.newSession();

		DbServiceDao dbServiceDao = daoSession.getDbServiceDao();
		
		// The new row carries only klasa, paka and type; its key is left to the DAO on insert.
		DbService tmp = new DbService();
		tmp.setKlasa(myService.getKlasa());
		tmp.setPaka(myService.getPaka());
		tmp.setType(myService.isType());
		dbServiceDao.insert(tmp);

		// Clears the session's cached entities before the database under it is closed.
		daoSession.clear();
		ex_db.close();
		ex_database_helper_obj.close();
    }
	
	private void dbDel(MyService myService, Context context)
    {
		DaoMaster.DevOpenHelper ex_database_helper_obj = new DaoMaster.DevOpenHelper(context, Consts.DBNAME, null);
		SQLiteDatabase ex_db = ex_database_helper_obj.getWritableDatabase();

		DaoMaster daoMaster = new DaoMaster(ex_db);
		DaoSession daoSession = daoMaster.newSession();

		DbServiceDao dbServiceDao = daoSession.getDbServiceDao();
		
		// Deletes by raw SQL on the same database, matching both klasa and paka. String.valueOf
		// turns a null field into the text "null", which then only matches a stored "null".
		SQLiteDatabase db = dbServiceDao.getDatabase();
		db.delete("DB_SERVICE", "klasa=? AND paka=?",
				new String[]{String.valueOf(myService.getKlasa()), String.valueOf(myService.getPaka())});

		daoSession.clear();
		ex_db.close();
		ex_database_helper_obj.close();
    }
	
	private void stopService(MyService myService) {
		progressDialog.setTitle("Stoping service...");
		progressDialog.show();
		
		// Builds a package/class component name, e.g. paka "com.example.app" and klasa
		// "com.example.app.SyncService" give "com.example.app/com.example.app.SyncService".
		String name = myService.getPaka() + "/" + myService.getKlasa();
		CommandCapture command = new CommandCapture(0, "pm disable "+name);
		// Any exception from getting the root shell or adding the command is logged under the
		// "ROOT (stop):" tag. Execution then goes on to the dismiss.
		try {
			RootTools.getShell(true).add(command)
					.commandCompleted(1, 1);
		} catch (Exception e) {Log.e("ROOT (stop):", e.toString());}

		// Runs whether or not the command step threw, so the dialog is never left showing by this
		// method.
		progressDialog.dismiss();
	}
	
	private void startService(MyService myService) {
		progressDialog.setTitle("Starting service...");
		progressDialog.show();
		
		String name = myService.getPaka() + "/" + myService.getKlasa();
		// Same component name format as stopService, passed to "pm enable" with command id 0.
		CommandCapture command = new CommandCapture(0, "pm enable "+name);
		try {
			// Failures here are logged under "ROOT (start):". The dialog is dismissed below either
			// way.
			RootTools.getShell(true).add(command);
		} catch (Exception e) {Log.e("ROOT (start):", e.toString());}

		progressDialog.dismiss();
	}
	
}
