package com.ixdevo.control.project.utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a LineChart with several lines that share one list of x labels.
 */
public class LineChartHelper {
    private final LineChart chart;
    private final List<String> xLabels;

    public LineChartHelper(LineChart chart, List<String> xLabels) {
        this.chart = chart;
        this.xLabels = xLabels;
    }

    /**
     * Line i is named names.get(i) and coloured colors.get(i % colors.size()); x is the point's index.
     * Without lines the chart keeps no data, so its no-data text stays.
     */
    public void showMultipleLineChart(List<List<TestLineData>> lines, List<String> names, List<Integer> colors, int labelCount) {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        List<LineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            List<Entry> entries = new ArrayList<>();
            for (int j = 0; j < lines.get(i).size(); j++) {
                entries.add(new Entry(j, lines.get(i).get(j).getValue()));
            }
            LineDataSet set = new LineDataSet(entries, names.get(i));
            set.setColor(colors.get(i % colors.size()));
            sets.add(set);
        }
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xLabels));
        chart.getXAxis().setLabelCount(labelCount);
        chart.setData(new LineData(sets));
    }
}
