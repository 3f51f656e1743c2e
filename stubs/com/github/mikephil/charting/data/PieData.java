// Stand-in for the MPAndroidChart library's pie chart data (not served here): holds one data set.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Ignored here; MPAndroidChart applies it to its data sets.
     */
    public void setValueTextSize(float size) {}

    public void setValueTextColor(int color) {}
}
