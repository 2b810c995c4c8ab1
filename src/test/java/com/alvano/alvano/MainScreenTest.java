package com.alvano.alvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

public class MainScreenTest extends AppTest {

    @Test
    public void drawerListsTheMenuAndOpensItsScreens() throws Exception {
        MainActivity main = main();
        assertTrue(shown(main) instanceof HomeFragment);
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        assertEquals(14, drawer.getAdapter().getCount());
        drawer.performItemClick(null, 3, 3);
        settle();
        assertTrue(shown(main) instanceof CalculGainFragment);
    }
}
