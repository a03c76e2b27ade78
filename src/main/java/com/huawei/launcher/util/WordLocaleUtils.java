package com.huawei.launcher.util;

import android.os.Build;

import java.text.Normalizer;

/**
 * The index letter (A to Z, or #) under which an app title is filed in the drawer, whatever
 * script the title is written in.
 */
public final class WordLocaleUtils {
    private static WordLocaleUtils sInstance;

    /** Turns any script into plain Latin letters (e.g. Chinese into pinyin); from Android 10. */
    private final android.icu.text.Transliterator mToLatin;

    private WordLocaleUtils() {
        mToLatin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? android.icu.text.Transliterator.getInstance("Any-Latin; Latin-ASCII") : null;
    }

    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new WordLocaleUtils();
        }
        return sInstance;
    }

    /**
     * The upper-case Latin letter the title starts with: accents are dropped ("Éclair" is E) and
     * other scripts are read in Latin letters ("微信", wei xin, is W). Titles starting with
     * anything else (digits, signs) give "#", an empty title "".
     */
    public String getFirstLetter(String title) {
        String name = title == null ? "" : title.trim();
        if (name.length() == 0) {
            return "";
        }
        String first = name.substring(0, name.offsetByCodePoints(0, 1));
        char letter = latinLetter(Normalizer.normalize(first, Normalizer.Form.NFD));
        if (letter == 0 && mToLatin != null) {
            letter = latinLetter(mToLatin.transliterate(first).trim());
        }
        return letter == 0 ? "#" : String.valueOf(letter);
    }

    /** The first character of s upper-cased if it is a letter a to z, else 0. */
    private static char latinLetter(String s) {
        if (s.length() > 0) {
            char c = Character.toUpperCase(s.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return c;
            }
        }
        return 0;
    }
}
