// Stand-in for MPAndroidChart's IBarDataSet: MPAndroidChart is served by no registry reachable
// here. What the BarChart stand-in reads from a set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    String getLabel();

    int getColor();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);
}
