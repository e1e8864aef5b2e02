// Stand-in for the chart library's IndexAxisValueFormatter (not served by any registry): maps an
// x value to the label at that index.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values == null ? null : new ArrayList<>(values);
    }

    public String getFormattedValue(float value) {
        int i = Math.round(value);
        return values == null || i < 0 || i >= values.size() ? "" : values.get(i);
    }
}
