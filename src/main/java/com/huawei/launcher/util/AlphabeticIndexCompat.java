package com.huawei.launcher.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The drawer's section (ruler letter) of a title: the locale's alphabetic index bucket where the
 * platform has one (API 24+), else the upper-cased first letter; "#" for titles not starting with
 * a letter.
 */
public class AlphabeticIndexCompat {
    private static final String NON_LETTER_SECTION = "#";

    private final Object mIndex;

    public AlphabeticIndexCompat(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = context.getResources().getConfiguration().locale;
            mIndex = new android.icu.text.AlphabeticIndex<Object>(locale).addLabels(Locale.ENGLISH).buildImmutableIndex();
        } else {
            mIndex = null;
        }
    }

    public String computeSectionName(CharSequence title) {
        String s = title == null ? "" : title.toString().trim();
        if (s.isEmpty()) {
            return "";
        }
        if (!Character.isLetter(s.codePointAt(0))) {
            return NON_LETTER_SECTION;
        }
        if (mIndex != null) {
            android.icu.text.AlphabeticIndex.ImmutableIndex<?> index = (android.icu.text.AlphabeticIndex.ImmutableIndex<?>) mIndex;
            android.icu.text.AlphabeticIndex.Bucket<?> bucket = index.getBucket(index.getBucketIndex(s));
            if (bucket.getLabelType() == android.icu.text.AlphabeticIndex.Bucket.LabelType.NORMAL) {
                return bucket.getLabel();
            }
        }
        return s.substring(0, s.offsetByCodePoints(0, 1)).toUpperCase(Locale.getDefault());
    }
}
