/*
 * Checks that getFirstLetter files titles under a Latin index letter: Chinese characters by their
 * pinyin initial, accented and Cyrillic letters by their Latin counterpart, and digits under "#".
 */
package com.alroto.launcher.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordLocaleUtilsTest {

    @Test
    public void titlesInOtherScriptsSortUnderTheirLatinLetter() {
        WordLocaleUtils utils = WordLocaleUtils.getIntance();
        assertEquals("Z", utils.getFirstLetter("中国"));
        assertEquals("E", utils.getFirstLetter("Éclair"));
        assertEquals("M", utils.getFirstLetter("Москва"));
        // Text with no letter to map falls back to the "#" bucket.
        assertEquals("#", utils.getFirstLetter("123"));
    }
}
