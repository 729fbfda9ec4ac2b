/*
 * Value holder for one row of the detail list: an amount label and a date label, both strings
 * preformatted by the caller and set through the setters from the constructor.
 */
package com.nordalia.mydhp;

public class Detail {
    private String hutang;
    private String tanggal;

    public Detail(String hutang, String tanggal) {
        this.setHutang(hutang);
        this.setTanggal(tanggal);

    }

    public String getHutang() {
        return hutang;
    }

    public void setHutang(String hutang) {
        this.hutang = hutang;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
