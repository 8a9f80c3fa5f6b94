/*
 * Startup screen that checks for root access and then for BusyBox, writing each step's status into
 * one text view. The BusyBox check only runs once root is granted. When both pass, it opens the
 * main screen after a one-second delay and waits for its result. It closes itself when that
 * result's feedback extra is "close". A failed check instead shows a blocking dialog whose text
 * depends on which check failed, with an exit button and, for BusyBox, an install button.
 */
package com.ObteTo.RootAppManagerDEMO.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.commons.Consts;
import com.stericson.RootTools.RootTools;

public class WelcomeActivity extends Activity {
	
	private TextView tvWelcomeInfo;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Runs when the screen opened by startMain returns; the feedback value "close" ends this
		// activity too.
		if (data.getStringExtra("feedback").equals("close")) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		tvWelcomeInfo = (TextView) findViewById(R.id.tvWelcome);
		tvWelcomeInfo.setText(Consts.LOOKINGFORSU);
		
		if (lookForSU()) {
			// Each setText replaces the whole text, so earlier step lines are repeated to keep
			// them on screen.
			tvWelcomeInfo.setText(Consts.LOOKINGFORSU + Consts.OK + "\n" + Consts.LOOKINGFORBB);
			
			if (lookForBusyBox()) {
				tvWelcomeInfo.setText(Consts.LOOKINGFORSU + Consts.OK + "\n" + Consts.LOOKINGFORBB + Consts.OK + "\n" + Consts.STARTINGMAIN);
				
				delayRun();
			} else {
				tvWelcomeInfo.setText(Consts.LOOKINGFORSU + Consts.OK + "\n" + Consts.LOOKINGFORBB + Consts.ERROR);
				
				showMyDialog(1);
			}
		} else {
			tvWelcomeInfo.setText(Consts.LOOKINGFORSU + Consts.ERROR);
			
			showMyDialog(0);
		}
	}
	
	private boolean lookForSU() {
		boolean state = false;
		
		if (RootTools.isAccessGiven()) {
			state = true;
		}
		
		return state;
	}
	
	private boolean lookForBusyBox() {
		boolean state = false;
		
		if (RootTools.isBusyboxAvailable()) {
			state = true;
		}
		
		return state;
	}
	
	private void showMyDialog(int variant) {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_welcome);
		dialog.setTitle(Consts.ERROR);
		// Back presses and outside taps cannot dismiss the dialog, so the user must choose exit or
		// install.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		TextView tv = (TextView) dialog.findViewById(R.id.tvDialogWelcome);
		Button btnExit = (Button) dialog.findViewById(R.id.btnDialogWelcomeExit);
		Button btnInstallBB = (Button) dialog.findViewById(R.id.btnDialogWelcomeBB);
		
		/* button exit on click listener */
		btnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		/* button install busybox on click listener */
		btnInstallBB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getBB();
			}
		});
		
		// Variant 0 is the root failure and 1 the BusyBox failure; only variant 1 makes the
		// install button visible, and any other value leaves the text as laid out.
		switch (variant) {
		case 0:
			
			tv.setText(Consts.SUERROR);
			
			break;
		case 1:
			
			tv.setText(Consts.BBERROR);
			btnInstallBB.setVisibility(View.VISIBLE);
			
			break;
		}
		
		dialog.show();
	}
	
	private void getBB() {
		RootTools.offerBusyBox(this);
	}
	
	private void close() {
		finish();
		// System.exit ends the whole process after finish, not just this screen.
		System.exit(0);
	}
	
	private void delayRun() {
		// The Handler is created on the thread running onCreate, so startMain later runs on that
		// same UI thread after 1000 ms.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startMain();
			}
		}, 1000);
	}
	
	private void startMain() {
		Intent intentMain = new Intent(this, MainActivity.class);
		
		// onActivityResult does not check request code 7634; any returned result goes through the
		// feedback test.
		startActivityForResult(intentMain, 7634);
	}
}
