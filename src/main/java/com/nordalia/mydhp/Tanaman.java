package com.nordalia.mydhp;

/**
 * One row of the main list: a debtor's name, shown by TanamanAdapter.
 */
public class Tanaman {
    private String nama;

    public Tanaman(String nama) {
        this.nama = nama;
    }

    // ArrayAdapter shows toString() in the row's TextView.
    @Override
    public String toString() {
        return nama;
    }
}
