/*
 * Builds the main screen from activity_main: a ViewPager whose FragmentPagerAdapter creates the
 * applications, processes and services fragments at positions 0 to 2 and takes their titles from
 * Consts in the same order. A single Tips option opens a dialog that holds a DialogTips view, and
 * finish sets an OK result before closing.
 */
package com.ObteTo.RootAppManagerDEMO.activites;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.commons.Consts;
import com.ObteTo.RootAppManagerDEMO.fragments.FragmentApplications;
import com.ObteTo.RootAppManagerDEMO.fragments.FragmentProcesses;
import com.ObteTo.RootAppManagerDEMO.fragments.FragmentServices;
import com.ObteTo.RootAppManagerDEMO.views.DialogTips;

/**
 * Main screen: one page each for applications, processes and services. Finishing it tells
 * WelcomeActivity to close as well.
 */
public class MainActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public Fragment getItem(int position) {
				// Any position other than 0 or 1 falls through to the services page; the pager
				// only asks for positions 0 to 2 because getCount returns 3.
				switch (position) {
				case 0:
					return FragmentApplications.newInstance();
				case 1:
					return FragmentProcesses.newInstance();
				default:
					return FragmentServices.newInstance();
				}
			}
			
			@Override
			public int getCount() {
				return 3;
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				// The titles array follows the same order as getItem, so position 1 gives
				// Consts.PROCESSES; a position above 2 would throw ArrayIndexOutOfBoundsException.
				return new String[]{Consts.APPLICATIONS, Consts.PROCESSES, Consts.SERVICES}[position];
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Tips");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every selected item opens the tips dialog, because the menu holds only the one item, and
		// each selection builds a new Dialog.
		Dialog dialog = new Dialog(this);
		dialog.setTitle("Tips");
		dialog.setContentView(new DialogTips(this));
		dialog.show();
		return true;
	}
	
	@Override
	public void finish() {
		// The result has to be set before super.finish() to reach the caller; WelcomeActivityTest
		// passes this code and intent back to the welcome screen.
		setResult(RESULT_OK, new Intent().putExtra("feedback", "close"));
		super.finish();
	}
}
