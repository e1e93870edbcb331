/*
 * Wraps one MPAndroidChart RadarChart. The constructor caches its two axes and applies fixed
 * styling, with touch and the description turned off. showRadarChart draws one series and
 * showRadarCharts draws several. Both use the label list as the spokes and hide the per-point
 * value text. setYAxis, setXAxis and setDescription change the shared chart objects afterwards and
 * redraw at once.
 */
package com.nordavik.school.teachWork.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * RadarChart 帮助类
 */
public class RadarChartManager {
    private RadarChart mRadarChart;
    private YAxis yAxis;			//Y轴
    private XAxis xAxis; 			//X轴
    public RadarChartManager(RadarChart radarChart) {
        this.mRadarChart = radarChart;
        //Y轴
        yAxis = mRadarChart.getYAxis();
        //X轴
        xAxis = mRadarChart.getXAxis();
        // The axes are fetched first because initRadarChart styles them.
        initRadarChart();
    }

    /**
     * 初始化雷达图参数
     */
    private void initRadarChart() {
        /***图表设置***/
        // 禁用描述
        mRadarChart.getDescription().setEnabled(false);
        // With touch off, the chart does not react to gestures such as rotation or highlighting.
        mRadarChart.setTouchEnabled(false); //设置不可以触摸

        Legend l = mRadarChart.getLegend();
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        //显示位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);

        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);

        xAxis.setTextColor(Color.BLACK);
        // The value scale starts at zero, so spoke lengths are measured from the centre.
        yAxis.setAxisMinimum(0f);

    }

    /**
     * 展示雷达图(一个)
     *
     * @param xAxisValue
     * @param yAxisValue
     * @param label
     * @param colour
     */
    public void showRadarChart(List<String> xAxisValue, List<Float> yAxisValue, String label, int colour) {

        xAxis.setValueFormatter(new StringAxisValueFormatter(xAxisValue)); // 字符串格式化类

        ArrayList<RadarEntry> radarEntries = new ArrayList<>();

        // The loop runs over the labels, so yAxisValue needs at least as many values as there are
        // labels; extra values are ignored. The second RadarEntry argument stores the index i as
        // the entry's data object.
        for (int i = 0; i < xAxisValue.size(); i++) {
            radarEntries.add(new RadarEntry(yAxisValue.get(i), i));
        }
        // 每一个RadarDataSet代表一组雷达图数据
        RadarDataSet radarDataSet = new RadarDataSet(radarEntries, label);
        radarDataSet.setColor(colour);
        radarDataSet.setDrawFilled(false); //设置数据区域填充
        radarDataSet.setLineWidth(2f); //设置数据区域线宽

        ArrayList<IRadarDataSet> iRadarDataSets = new ArrayList<>();
        iRadarDataSets.add(radarDataSet);

        RadarData data = new RadarData(iRadarDataSets);
        data.setValueTextSize(8f);
        // Point values are not drawn, so the text size above only matters if drawing is turned
        // back on.
        data.setDrawValues(false);

        mRadarChart.setData(data);
        mRadarChart.invalidate();
    }

    /**
     * 展示雷达图 (两个或多个)
     */
    public void showRadarCharts(List<String> xAxisValues, List<List<Float>> yAxisValueses, List<String> labels, List<Integer> colours) {

        //多个雷达图
        xAxis.setValueFormatter(new StringAxisValueFormatter(xAxisValues)); // 字符串格式化类
        List<IRadarDataSet> iRadarDataSets = new ArrayList<>();
        for (int i = 0; i < yAxisValueses.size(); i++) {

            ArrayList<RadarEntry> radarEntries = new ArrayList<>();
            // Each inner list is read up to xAxisValues.size(), so every series needs that many
            // values. Each entry carries its series index i as its data object.
            for (int j = 0; j < xAxisValues.size(); j++) {
                radarEntries.add(new RadarEntry(yAxisValueses.get(i).get(j), i));
            }
            RadarDataSet radarDataSet = new RadarDataSet(radarEntries, labels.get(i));
            int colour = 0;
            // Series beyond the colour list reuse the first colour. An empty colours list makes
            // get(0) throw.
            if (i < colours.size()) {
                colour = colours.get(i);
            } else {
                colour = colours.get(0);
            }
            radarDataSet.setColor(colour);
            radarDataSet.setDrawFilled(false); //设置数据区域填充
            radarDataSet.setLineWidth(2f); //设置数据区域线宽
            iRadarDataSets.add(radarDataSet);
        }

        RadarData data = new RadarData(iRadarDataSets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        mRadarChart.setData(data);
        mRadarChart.invalidate();
    }

    /**
     * 设置y轴的自定义参数
     * @param max
     * @param min
     * @param labelCount 刻度条数目
     */
    public void setYAxis(float max, float min, int labelCount) {
        // Equal bounds are accepted; an inverted range leaves the axis unchanged.
        if (max < min) {
            return;
        }
        yAxis.setAxisMaximum(max);
        yAxis.setAxisMinimum(min);
        yAxis.setLabelCount(labelCount, false);
        mRadarChart.invalidate();
    }

    /**
     * 设置x轴自定义参数
     * @param max
     * @param min
     * @param labelCount 刻度条数目
     */
    public void setXAxis(float max, float min, int labelCount) {

        xAxis.setAxisMaximum(max);
        xAxis.setAxisMinimum(min);
        xAxis.setLabelCount(labelCount, false);
        mRadarChart.invalidate();
    }

    public void setDescription(String str) {
        // Init disabled the description, but a new Description object is enabled by default, so
        // calling this makes the text visible.
        Description description = new Description();
        description.setText(str);
        mRadarChart.setDescription(description);
        mRadarChart.invalidate();
    }

}
