/*
 * Plain data holder for a service row: an id that may be null, two strings klasa and paka, and a
 * boolean type, each with a getter and setter.
 */
package com.ObteTo.RootAppManagerDEMO.database;

public class DbService {

    private Long id;
    private String klasa;
    private String paka;
    /**
     * This stays false when the no-arg or id-only constructor is used.
     */
    private boolean type;

    public DbService() {
    }

    public DbService(Long id) {
        this.id = id;
    }

    public DbService(Long id, String klasa, String paka, boolean type) {
        this.id = id;
        this.klasa = klasa;
        this.paka = paka;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

}
