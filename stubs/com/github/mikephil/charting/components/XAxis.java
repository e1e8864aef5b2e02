// Stand-in for the chart library's XAxis (not served by any registry): the label formatter and
// how many labels to draw.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis {
    private IndexAxisValueFormatter formatter;
    private int labelCount = 6;

    public void setValueFormatter(IndexAxisValueFormatter f) { formatter = f; }

    public IndexAxisValueFormatter getValueFormatter() { return formatter; }

    public void setLabelCount(int count) { labelCount = count; }

    public int getLabelCount() { return labelCount; }
}
