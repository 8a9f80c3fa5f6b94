/*
 * Holds one process entry: app name, process name, icon, checked flag and pid. The no-argument
 * constructor leaves the defaults "~ ?", "?", false and -1 until the setters fill them in.
 */
package com.ObteTo.RootAppManagerDEMO.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MyProcess implements Serializable {
	
	private String apName = "~ ?", process = "?";
	private Boolean checked = false;
	/**
	 * -1 stays as the pid when the object comes from the no-argument constructor and setPid is
	 * never called.
	 */
	private int pid = -1;
	private Drawable icon;

	public MyProcess() {}
	
	/**
	 * Stores each argument as given, with no checks, replacing the defaults above.
	 */
	public MyProcess(String apName, String process, Drawable icon,
			Boolean checked, int pid) {
		this.apName = apName;
		this.process = process;
		this.icon = icon;
		this.checked = checked;
		this.pid = pid;
	}
	
	// >> getters
	public String getAppName() {
		return apName;
	}
	public String getProcess() {
		return process;
	}
	public Drawable getIcon() {
		return icon;
	}
	public Boolean getChecked() {
		return checked;
	}
	public int getPid() {
		return pid;
	}
	
	// >> setters
	public void setAppName(String name) {
		apName = name;
	}
	public void setProcess(String proc) {
		process = proc;
	}
	public void setIcon(Drawable i) {
		icon = i;
	}
	// toggles the current state; the argument is ignored
	public void setChecked(boolean c) {
		checked = (checked == true) ? false : true;
	}
	public void setPid(int p) {
		pid = p;
	}
}
