/*
 * Describes one selectable language (numeric id, language and country codes, flag name, display
 * name, a recent flag and a Locale) and passes it between Android components as a Parcelable. The
 * Locale is not derived on its own: it stays null until initializeLocale or setLocale runs, or
 * until it is taken from another instance or read from a Parcel. Parcelling carries every field
 * except the recent flag.
 */
package com.example.speaktotranslate.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class LanguageModel implements Parcelable {


    private int id;
    private String language_code;
    private String country_code;
    private String flag;
    private String language;

    /**
     * Starts false and is set by the two field constructors, by copy and by setRecent, while the
     * copy constructor and the Parcel constructor leave it false.
     */
    private boolean isRecent = false;

    private Locale locale;

    public LanguageModel(){}

    public LanguageModel (int id, String language_code, String country_code, String flag, String language, boolean isRecent) {
        this.id = id;
        this.language_code = language_code;
        this.country_code = country_code;
        this.flag = flag;
        this.language = language;
        this.isRecent = isRecent;
    }

    public LanguageModel (int id, String language_code, String flag, String language, boolean isRecent) {
        this.id = id;
        this.language_code = language_code;
        this.country_code = country_code;
        this.flag = flag;
        this.language = language;
        this.isRecent = isRecent;
    }

    /**
     * Copies every field except isRecent, which keeps its false default; the Locale reference is
     * shared with the source rather than rebuilt from the codes.
     */
    public LanguageModel (LanguageModel languageModel) {
        this.id = languageModel.getId();
        this.language_code = languageModel.getLanguageCode();
        this.country_code = languageModel.getCountryCode();
        this.flag = languageModel.getFlag();
        this.language = languageModel.getLanguage();
        this.locale = languageModel.getLocale();
    }

    /**
     * Overwrites this instance in place with the source's fields, so any existing reference to
     * this object sees the new language; the recent flag comes from the argument, not from the
     * source.
     */
    public void copy(LanguageModel languageModel, boolean _isRecent) {
        this.id = languageModel.getId();
        this.language_code = languageModel.getLanguageCode();
        this.country_code = languageModel.getCountryCode();
        this.flag = languageModel.getFlag();
        this.language = languageModel.getLanguage();
        this.locale = languageModel.getLocale();
        this.isRecent = _isRecent;
    }

    /**
     * For example, codes en and US give the locale en_US; both codes must be non-null, because the
     * Locale constructor rejects null.
     */
    public void initializeLocale() {
        this.locale = new Locale(language_code, country_code);
    }


    public int getId() {return id;}

    public void setId(int id) {this.id = id;}

    public String getFlag() {return flag;}

    public void setFlag(String flag) {this.flag = flag;}

    public String getLanguageCode() {return language_code;}

    public void setLanguageCode(String language_code) {this.language_code = language_code;}

    public String getCountryCode() {return country_code;}

    public void setCountryCode(String country_code) {this.country_code = country_code;}

    public String getLanguage() {return language;}

    public void setLanguage(String language) {this.language = language;}

    public Locale getLocale() {return locale;}

    public void setLocale(Locale locale) {this.locale = locale;}

    public boolean isRecent() {
        return isRecent;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }

    /**
     * Rebuilds instances through the private Parcel constructor; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<LanguageModel> CREATOR = new Creator<LanguageModel>() {
        @Override
        public LanguageModel createFromParcel(Parcel in) {
            return new LanguageModel(in);
        }

        @Override
        public LanguageModel[] newArray(int size) {
            return new LanguageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly.
        // isRecent is not written, so a round trip leaves it false, and locale goes through Java
        // serialization, null included.
        dest.writeInt(id);
        dest.writeString(language_code);
        dest.writeString(country_code);
        dest.writeString(flag);
        dest.writeString(language);
        dest.writeSerializable(locale);
    }

    private LanguageModel(Parcel in) {
        id = in.readInt();
        language_code = in.readString();
        country_code = in.readString();
        flag = in.readString();
        language = in.readString();
        locale = (Locale) in.readSerializable();
    }
}
