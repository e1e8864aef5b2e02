// Stand-in for the chart library's LineDataSet (not served by any registry): the points, label and
// colour of one line.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    private final List<Entry> values;
    private final String label;
    private int color = Color.BLUE;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public String getLabel() { return label; }

    public List<Entry> getValues() { return values; }
}
