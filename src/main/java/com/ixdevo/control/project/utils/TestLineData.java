package com.ixdevo.control.project.utils;

/**
 * One point of a chart line: a value and its x label.
 */
public class TestLineData implements ILineChartData {
    private final double value;
    private final String labelName;

    public TestLineData(double value, String labelName) {
        this.value = value;
        this.labelName = labelName;
    }

    @Override
    public float getValue() {
        return (float) value;
    }

    @Override
    public String getLabelName() {
        return labelName;
    }
}
