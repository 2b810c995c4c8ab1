// Stand-in for MPAndroidChart's BarDataSet: MPAndroidChart is served by no registry reachable
// here. A labelled list of bars drawn in one colour.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int color = Color.GRAY;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /**
     * The ids are colour resource ids; bars are drawn in the first one.
     */
    public void setColors(int[] colorResourceIds, Context context) {
        // MPAndroidChart cycles through every colour; only the first counts here.
        color = ContextCompat.getColor(context, colorResourceIds[0]);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }
}
