/*
 * Translates a sentence over HTTP on a background thread. The constructor fills the shared
 * provider template if it is empty. getTranslation(String,String,String) stores the sentence and
 * languages; call it before execute. doInBackground then builds the request URL, reads the whole
 * reply and joins the text pieces from its first JSON array, and onPostExecute hands the result to
 * the listener.
 */
package com.example.speaktotranslate.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class Translator extends AsyncTask<String,Void,String> {

    private TranslateListener mTranslateListener;
    private String mSentence = "";
    private String mFromLang = "";
    private String mToLang = "";

    public Translator(Context context, TranslateListener translateListener){
        mTranslateListener = translateListener;

        // Constants.dataProvider is static, so it is loaded once and later Translators reuse it.
        if (Constants.dataProvider.equals("")){
            Constants.dataProvider = FileIOUtils.getTranslateUrl(context);
        }
    }

    public void getTranslation(String sentence, String fromLang, String toLang){
        mSentence = sentence;
        mFromLang = fromLang;
        mToLang = toLang;
    }

    private String getTranslation() throws IOException {
        // "##" becomes the source language and "**" the target, then the encoded sentence is
        // appended, e.g. "x?f=##&t=**&q=" with en, fr, "hi there" gives "x?f=en&t=fr&q=hi+there".
        String link = Constants.dataProvider.replace("##", mFromLang).replace("**", mToLang)+URLEncoder.encode(mSentence, "UTF-8");
        Log.i("url", link);
        URL url = new URL(link);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", "Mozilla/5.0" );
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        while ((inputLine = reader.readLine()) != null) {
            response.append(inputLine);
        }
        reader.close();
        return parseResult(response.toString());
    }

    private String parseResult(String inputJson) {

        JSONArray jsonArray1 = null;

        try
        {
            JSONArray jsonArray = new JSONArray(inputJson);
            jsonArray1 = jsonArray.getJSONArray(0);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        String result = "";

        // Each element is an array whose first item is a text piece, e.g. [["Hola",…],["mundo",…]]
        // gives "Hola mundo"; pieces that fail to read or equal "null" are skipped.
        for (int i = 0; i < jsonArray1.length(); i++)
        {
            String str = null;
            try {
                str = jsonArray1.getJSONArray(i).getString(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (str != null && !str.equals("null"))
            {
                result = result + " " + str;
            }
        }

        result = result.trim();
        return result;
    }

    @Override
    public String doInBackground(String... params) {

        try {
            return getTranslation();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Any failure yields "", so the listener never receives null.
        return "";
    }

    @Override
    public void onPostExecute(String s) {
        mTranslateListener.onGetTranslation(s);
    }



    public interface TranslateListener{
        void onGetTranslation(String string);
    }
}
