/*
 * Holds one app's data for the app list: name, paka, icon, location, its MyService entries,
 * counters of all components and of disabled receivers and services, and a showMore flag. The
 * counters are plain fields kept apart from the list, and nothing here recomputes them from it.
 * Callers keep them in step through the increment and decrement methods.
 */
package com.ObteTo.RootAppManagerDEMO.models;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class MyAppSimple {
	
	private String name;
	private String paka;

	private Drawable icon;
	/**
	 * Starts as an empty list, so addMyServiceList works without setMyServiceList.
	 * setMyServiceList swaps in the caller's list, and later adds go into that list.
	 */
	private List<MyService> myServiceList = new ArrayList<MyService>();
	private String location;
	
	// liczniki
	private int allServices = 0;
	/**
	 * Receiver (R) and service (S) disabled counts start at zero and have no bounds, so a
	 * decrement with no matching increment makes them negative.
	 */
	private int disabledRCount = 0;
	private int disabledSCount = 0;

	/**
	 * Only set and read through the accessors below; false until a caller changes it.
	 */
	private boolean showMore = false;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public String getPaka() {
		return paka;
	}
	public void setPaka(String paka) {
		this.paka = paka;
	}
	public List<MyService> getMyServiceList() {
		return myServiceList;
	}
	public void setMyServiceList(List<MyService> myServiceList) {
		this.myServiceList = myServiceList;
	}
	public void addMyServiceList(MyService myService) {
		this.myServiceList.add(myService);
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}

	// zwroc wszystkie
	public int getAllServices() {
		return allServices;
	}
	public void setAllServices(int allServices) {
		this.allServices = allServices;
	}

	// zwroc zdezaktywowane odbiorniki
	public int getDisabledRCount() {
		return disabledRCount;
	}
	
	// zwroc zdezaktywowane uslugi
	public int getDisabledSCount() {
		return disabledSCount;
	}
	
	public void setDisabledRCount(int disabledRCount) {
		this.disabledRCount = disabledRCount;
	}
	public void setDisabledSCount(int disabledSCount) {
		this.disabledSCount = disabledSCount;
	}
	
	// dodaj liczbe wszyskich komponentow
	public void incrementAllServiceCount() {
		// Only grows here; setAllServices is the only way to lower or reset it.
		allServices ++;
	}
	
	// dodaj do zdezaktywowanych odbiornikow
	public void incrementDisabledReceiverCount() {
		disabledRCount ++;
	}
	// zabierz z zdezaktywowanych odbiornikow
	public void decrementDisabledReceiverCount() {
		disabledRCount --;
	}
	
	// dodaj do zdezaktywowanych uslug
	public void incrementDisabledServiceCount() {
		disabledSCount ++;
	}
	// zabierz z zdezaktywowanych uslug
	public void decrementDisabledServiceCount() {
		disabledSCount --;
	}
	public boolean isShowMore() {
		return showMore;
	}
	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}
}
