/*
 * Wraps a list of records under a field named data; it stays null until setData is called.
 */
package com.example.speaktotranslate.model;

import java.util.ArrayList;

public class RecordsParseModel {

   ArrayList<Record> data;

    public RecordsParseModel() {

    }

    public ArrayList<Record> getData() {
        return data;
    }

    public void setData(ArrayList<Record> data) {
        this.data = data;
    }
}
