package com.gardenia.place;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void applicationStartsAndKeepsItsInstance() {
        assertSame(RuntimeEnvironment.getApplication(), MyApp.instance);
    }
}
