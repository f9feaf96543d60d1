/*
 * Single callback that delivers a list of supported language strings as its result.
 */
package com.example.speaktotranslate.OnClickListener;

import java.util.List;

public interface SupportedLanguageListener {
    void onGetSupportedLanguages(List<String> result);
}
