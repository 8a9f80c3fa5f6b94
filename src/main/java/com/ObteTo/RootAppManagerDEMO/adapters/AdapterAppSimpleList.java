/*
 * List adapter that shows each MyAppSimple as a row with its name, its icon, and a count of
 * enabled over total services. Each row also has an expandable area filled with one RowService
 * view per service. The expanded state lives on each item rather than on the row view, so getView
 * rebuilds a recycled row's area from its item every time. Clicking a row toggles that flag and
 * clears or refills the area directly. The adapter passes itself to each RowService it builds.
 */
package com.ObteTo.RootAppManagerDEMO.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.models.MyAppSimple;
import com.ObteTo.RootAppManagerDEMO.models.MyService;
import com.ObteTo.RootAppManagerDEMO.views.RowService;

import java.util.List;

public class AdapterAppSimpleList extends ArrayAdapter<MyAppSimple> {
	
	/* variables */
    private Context mContext;
    private int layoutResourceId;
    private List<MyAppSimple> data = null;
    /**
     * When true, only the R disabled count is subtracted from the total; otherwise both the R and
     * S disabled counts are.
     */
    private boolean sensitive;
    /**
     * Self reference handed to every RowService created in addMoreToLayout.
     */
    private AdapterAppSimpleList adapter;
    
    public AdapterAppSimpleList(Context mContext, int layoutResourceId, List<MyAppSimple> data, boolean sensitive) {
        super(mContext, layoutResourceId, data);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.sensitive = sensitive;
        adapter = this;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        
        if (row == null) {
            LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        final MyAppSimple itemApp = data.get(position);
        
        /* linking layout's views */
        TextView name = (TextView) row.findViewById(R.id.tvRowAppServiceName);
        ImageView icon = (ImageView) row.findViewById(R.id.ivRowAppServiceIcon);
        RelativeLayout row2 = (RelativeLayout) row.findViewById(R.id.rlRowAppService);
        final LinearLayout more = (LinearLayout) row.findViewById(R.id.llRowAppServiceMore);
        
        /* filling layout's views */
        
        int countDisabled;
        
        if (sensitive) {
        	countDisabled = itemApp.getDisabledRCount();
        } else {
        	countDisabled = itemApp.getDisabledRCount() + itemApp.getDisabledSCount();
        }
        
        // With 5 services, 1 R-disabled and 2 S-disabled, the label reads "Name (4/5)" when
        // sensitive and "Name (2/5)" otherwise.
        name.setText(itemApp.getName() + " (" + (itemApp.getAllServices() - countDisabled) + "/" + itemApp.getAllServices() + ")");
        icon.setImageDrawable(itemApp.getIcon());
        
        // Both branches are needed because a recycled row may still carry the enabled state of the
        // item it showed before.
        if (itemApp.getAllServices() < 1) {
        	row2.setEnabled(false);
            name.setEnabled(false);
        } else {
        	row2.setEnabled(true);
            name.setEnabled(true);
        }
        
        if (itemApp.isShowMore()) {
        	more.setVisibility(View.VISIBLE);
        	
        	// The area is emptied before refilling, so a recycled row neither keeps another item's
        	// service rows nor duplicates its own.
        	delMoreFromLayout(more);
        	addMoreToLayout(more, itemApp.getMyServiceList(), itemApp);
        } else {
        	more.setVisibility(View.GONE);
        	delMoreFromLayout(more);
        }
        
        // The listener tests the area's current visibility, not the item flag; the two stay in
        // step because every branch sets both.
        row2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (more.getVisibility() == View.GONE) {
					itemApp.setShowMore(true);
					more.setVisibility(View.VISIBLE);
					
					delMoreFromLayout(more);
		        	addMoreToLayout(more, itemApp.getMyServiceList(), itemApp);
				} else {
					itemApp.setShowMore(false);
					more.setVisibility(View.GONE);
					delMoreFromLayout(more);
				}
			}
		});
        
        return row;
    }
    
    public void addMoreToLayout(LinearLayout more, List<MyService> myServiceList, MyAppSimple itemApp) {
    	for (MyService ms : myServiceList) {
			// Each service gets a fresh view holding the adapter and the owning item.
			RowService rs = new RowService(mContext, ms, adapter, itemApp);
				
			more.addView(rs);
		}
    }
    
    public void delMoreFromLayout(LinearLayout more) {
		more.removeAllViews();
	}
}
