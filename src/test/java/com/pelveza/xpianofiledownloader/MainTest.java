package com.pelveza.xpianofiledownloader;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startShowsCategoryPanelAndSortChoices() throws Exception {
        Main main = ServerSupport.startMain();

        assertEquals(0, main.viewFlipper.getDisplayedChild());
        assertEquals("Children", ((TextView) main.findViewById(R.id.CategoryChildren)).getText().toString());
        Spinner sort = (Spinner) main.findViewById(R.id.SortTypeSpinner);
        assertEquals(2, sort.getCount());
        assertEquals("By downloads", sort.getSelectedItem());
        assertEquals(3, main.categoryIdMap.get(R.id.CategoryChildren));
    }
}
