/*
 * Checks the index letter getFirstLetter gives a title, using the shared instance from getIntance.
 * Leading spaces are skipped, accents are dropped, non-Latin scripts are mapped to a Latin
 * initial, a digit gives "#", and a blank title gives an empty string.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordLocaleUtilsTest {

    @Test
    public void titlesAreFiledUnderTheLatinLetterTheyStartWith() {
        WordLocaleUtils words = WordLocaleUtils.getIntance();
        assertEquals("G", words.getFirstLetter("  gmail"));
        assertEquals("accents are dropped", "E", words.getFirstLetter("Éclair"));
        assertEquals("Chinese is read in pinyin (wei xin)", "W", words.getFirstLetter("微信"));
        assertEquals("Cyrillic is read in Latin letters", "T", words.getFirstLetter("Телеграм"));
        assertEquals("digits and signs", "#", words.getFirstLetter("7-Zip"));
        assertEquals("", words.getFirstLetter("   "));
    }
}
