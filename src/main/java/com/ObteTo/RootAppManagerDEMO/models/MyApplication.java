/*
 * Holds the details of one installed application in plain mutable fields, each with a getter and a
 * setter that check and convert nothing. Strings that were never set stay null, targetSdk stays 0
 * and system stays false. setIcon stores the Drawable reference it is given.
 */
package com.ObteTo.RootAppManagerDEMO.models;

import android.graphics.drawable.Drawable;

public class MyApplication {
	
	private String name;
	private String packageName;
	private Drawable icon;
	private String className;
	private String sourceDir;
	private String dataDir;
	private String permission;
	private int targetSdk;
	/**
	 * Nothing in this class derives the flag from sourceDir or dataDir, so it holds only what the
	 * caller sets.
	 */
	private boolean system;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getSourceDir() {
		return sourceDir;
	}
	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}
	public String getDataDir() {
		return dataDir;
	}
	public void setDataDir(String dataDir) {
		this.dataDir = dataDir;
	}
	public String getPermission() {
		return permission;
	}
	public void setPermission(String permission) {
		this.permission = permission;
	}
	public int getTargetSdk() {
		return targetSdk;
	}
	public void setTargetSdk(int targetSdk) {
		this.targetSdk = targetSdk;
	}
	public boolean isSystem() {
		return system;
	}
	public void setSystem(boolean system) {
		this.system = system;
	}
}
