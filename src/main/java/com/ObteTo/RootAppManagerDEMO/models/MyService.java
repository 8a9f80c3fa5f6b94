package com.ObteTo.RootAppManagerDEMO.models;

/**
 * A service (type true) or receiver (type false) of one package. A component is enabled until it
 * is found disabled. Two entries are equal when klasa, paka and type match.
 */
public class MyService {
	
	private boolean type;
	private String klasa;
	private String paka;
	private boolean status = true;
	
	public MyService() {}
	
	public MyService(boolean type, String klasa, String paka, boolean status) {
		this.type = type;
		this.klasa = klasa;
		this.paka = paka;
		this.status = status;
	}
	
	public boolean isType() {
		return type;
	}
	public void setType(boolean type) {
		this.type = type;
	}
	public String getKlasa() {
		return klasa;
	}
	public void setKlasa(String klasa) {
		this.klasa = klasa;
	}
	public String getPaka() {
		return paka;
	}
	public void setPaka(String paka) {
		this.paka = paka;
	}
	public boolean getStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MyService)) {
			return false;
		}
		MyService other = (MyService) o;
		return type == other.type && String.valueOf(klasa).equals(String.valueOf(other.klasa))
				&& String.valueOf(paka).equals(String.valueOf(other.paka));
	}
	
	@Override
	public int hashCode() {
		return (String.valueOf(klasa) + "/" + paka).hashCode() * 2 + (type ? 1 : 0);
	}
}
