/*
 * Checks the section name the index gives a title. Leading spaces and accents are dropped and the
 * first letter is upper-cased. A first character that is no letter, such as a digit, gives "#",
 * and an empty title gives an empty section.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlphabeticIndexCompatTest {
    @Test
    public void sectionIsTheTitlesInitialLetterOrHashForOtherFirstCharacters() {
        AlphabeticIndexCompat index = new AlphabeticIndexCompat(RuntimeEnvironment.getApplication());
        assertEquals("A", index.computeSectionName("apple"));
        assertEquals("Z", index.computeSectionName(" Zebra"));
        assertEquals("E", index.computeSectionName("Éclair"));
        assertEquals("#", index.computeSectionName("1Password"));
        assertEquals("", index.computeSectionName(""));
    }
}
