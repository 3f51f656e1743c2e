// Stand-in for the MPAndroidChart library's PieChart (a chart renderer, not served here): a View that
// keeps the description and the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private Description description = new Description();
    private PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {}

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {}

    public void setDragDecelerationFrictionCoef(float coef) {}

    public void setDrawHoleEnabled(boolean enabled) {}

    public void setTransparentCircleRadius(float radius) {}

    public void setEntryLabelColor(int color) {}

    /**
     * This does nothing here, whereas MPAndroidChart's animateY animates the slices over
     * durationMillis; the other empty setters likewise change nothing.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {}

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }
}
