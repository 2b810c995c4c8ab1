// Stand-in for MPAndroidChart's BarEntry: MPAndroidChart is served by no registry reachable
// here. One bar: its value and the x index of its slot.
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
