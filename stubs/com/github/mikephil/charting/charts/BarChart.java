// Stand-in for MPAndroidChart's BarChart: MPAndroidChart is served by no registry reachable
// here. A plain view that draws each set's bars in its x slot, up from a zero line across the
// middle for positive values and down for negative ones.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data set, nothing is drawn here; MPAndroidChart draws its no-data text instead.
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        float max = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, Math.abs(set.getEntryForIndex(i).getVal()));
            }
        }
        if (max == 0f) {
            return;
        }
        float slot = (float) getWidth() / data.getXVals().size();
        float zero = getHeight() / 2f;
        float scale = zero / max;
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = entry.getXIndex() * slot + slot * 0.1f;
                float right = left + slot * 0.8f;
                float top = zero - entry.getVal() * scale;
                // A negative value puts top below the zero line, so the bar runs downward.
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), paint);
            }
        }
    }
}
