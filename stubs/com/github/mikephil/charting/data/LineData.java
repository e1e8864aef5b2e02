// Stand-in for the chart library's LineData (not served by any registry): the lines of one chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final List<LineDataSet> sets;

    public LineData(List<LineDataSet> sets) { this.sets = sets; }

    public List<LineDataSet> getDataSets() { return sets; }
}
