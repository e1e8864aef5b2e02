// Stand-in for the chart library's LineChart (not served by any registry): holds the data it is
// given and draws it plainly (one polyline per line, a few x labels, or the no-data text).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private String noDataText = "No chart data available.";
    private LineData data;

    public LineChart(Context context) { this(context, null); }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(28f);
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() { return data; }

    public XAxis getXAxis() { return xAxis; }

    /**
     * Draws only a polyline per data set and the bottom x labels. By default the library's
     * LineChart also draws a legend, a description, grid and axis lines, y labels and circles on
     * values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        List<Entry> longest = null;
        if (data != null && data.getDataSets() != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    minX = Math.min(minX, e.getX()); maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY());
                }
                if (longest == null || set.getValues().size() > longest.size()) longest = set.getValues();
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        if (longest == null || longest.isEmpty()) {
            paint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float pad = 16f, bottom = getHeight() - pad - paint.getTextSize() - 8f, w = getWidth() - 2 * pad, h = bottom - pad;
        float sx = maxX > minX ? w / (maxX - minX) : 0f, sy = maxY > minY ? h / (maxY - minY) : 0f;
        // x labels at evenly spaced entry indexes
        int n = longest.size(), count = Math.min(Math.max(xAxis.getLabelCount(), 1), n);
        paint.setTextAlign(Paint.Align.CENTER);
        // The library places x labels at rounded axis intervals rather than at entries.
        for (int k = 0; k < count; k++) {
            Entry e = longest.get(count == 1 ? 0 : k * (n - 1) / (count - 1));
            String label = xAxis.getValueFormatter() == null ? String.valueOf(e.getX()) : xAxis.getValueFormatter().getFormattedValue(e.getX());
            float half = paint.measureText(label) / 2; // the end labels stay whole inside the view
            canvas.drawText(label, Math.max(half, Math.min(getWidth() - half, pad + (e.getX() - minX) * sx)), getHeight() - pad, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                float px = pad + (e.getX() - minX) * sx, py = sy == 0f ? pad + h / 2 : bottom - (e.getY() - minY) * sy;
                if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
            }
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
    }
}
