/*
 * Pairs a sentence with the language it is written in and makes the pair Parcelable. The nested
 * language model travels inside the same Parcel as the sentence.
 */
package com.example.speaktotranslate.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Record implements Parcelable {

    private String sentence;
    private LanguageModel languageModel;

    /**
     * The argument must be non-null. The record keeps its own copy, so later changes to the
     * caller's instance do not reach it, and that copy has isRecent reset to false;
     * setLanguageModel, by contrast, stores the reference it is given.
     */
    public Record(String _sentence, LanguageModel _languageModel){
        sentence = _sentence;
        languageModel = new LanguageModel(_languageModel);
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public LanguageModel getLanguageModel() {
        return languageModel;
    }

    public void setLanguageModel(LanguageModel languageModel) {
        this.languageModel = languageModel;
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested model is written after the sentence and read back in that order; reading it
        // needs LanguageModel's class loader to resolve its CREATOR.
        dest.writeString(sentence);
        dest.writeParcelable(languageModel, flags);
    }

    private Record(Parcel in) {
        sentence = in.readString();
        languageModel = in.readParcelable(LanguageModel.class.getClassLoader());
    }
}
