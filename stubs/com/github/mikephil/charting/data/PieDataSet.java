// Stand-in for the MPAndroidChart library's pie data set (not served here): the slices, in order,
// with their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();

    /**
     * Drops label, which MPAndroidChart keeps as the set's legend label.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setSliceSpace(float space) {}

    public void setSelectionShift(float shift) {}

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }
}
