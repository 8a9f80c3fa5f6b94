/*
 * Builds the tips panel. It inflates dialog_tips and appends one small text line for each entry of
 * Consts.PROCESS_TIPS and Consts.SERVICE_TIPS to the matching container. It then attaches the
 * result to this layout. All three constructors lead to initView, so the panel is filled on
 * construction.
 */
package com.ObteTo.RootAppManagerDEMO.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.commons.Consts;

public class DialogTips extends RelativeLayout {
	
	public DialogTips(Context context) {
		this(context, null);
	}
	
	public DialogTips(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DialogTips(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		// Inflated with no parent, so the view stays detached until the addView at the end.
		View view = inflate(getContext(), R.layout.dialog_tips, null);
		LinearLayout moreProcess = (LinearLayout) view.findViewById(R.id.llDialogTipProcessMore);
		LinearLayout moreServices = (LinearLayout) view.findViewById(R.id.llDialogTipServiceMore);
		
		// Order of lines follows the array order; an empty array leaves the container with only
		// its layout content.
		for( String s : Consts.PROCESS_TIPS) {
			TextView tv = new TextView(context);
			// Each tip is prefixed with "- " and shown at size 12, in sp as setTextSize uses by
			// default.
			tv.setText("- " + s);
			tv.setTextSize(12);
			moreProcess.addView(tv);
		}
		
		for( String s : Consts.SERVICE_TIPS) {
			TextView tv = new TextView(context);
			tv.setText("- " + s);
			tv.setTextSize(12);
			moreServices.addView(tv);
		}
		
		
		addView(view);
	}
	
}
