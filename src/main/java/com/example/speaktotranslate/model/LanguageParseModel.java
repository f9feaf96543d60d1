/*
 * Wraps a list of language models under a field named data, which stays null until setData is
 * called.
 */
package com.example.speaktotranslate.model;

import java.util.ArrayList;

public class LanguageParseModel {

   ArrayList<LanguageModel> data;

    public LanguageParseModel() {

    }

    public ArrayList<LanguageModel> getData() {
        return data;
    }

    public void setData(ArrayList<LanguageModel> data) {
        this.data = data;
    }
}
