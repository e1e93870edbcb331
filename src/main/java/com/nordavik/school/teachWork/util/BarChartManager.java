/*
 * Wraps one MPAndroidChart BarChart and sets it up for bar charts labelled by strings. The
 * constructor caches the three axes and applies fixed styling once. After that, showBarChart draws
 * one series, showBarCharts draws several grouped series, and getBarData builds grouped data
 * without attaching it to the chart. The axis, limit-line and description setters change the
 * shared axis objects and redraw. The show methods reset the X range and label count, so setXAxis
 * only sticks when called after them. Values drawn on bars all go through one shared two-decimal
 * formatter.
 */
package com.nordavik.school.teachWork.util;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * BarChart 帮助类
 */
public class BarChartManager {
    private BarChart mBarChart;
    private YAxis leftAxis;			//左侧Y轴
    private YAxis rightAxis; 		//右侧Y轴
    private XAxis xAxis; 			//X轴
    /**
     * Rounds to at most two decimals and drops trailing zeros, so 3.456 shows as 3.46 and 5.0
     * shows as 5.
     */
    private DecimalFormat mDecimalFormat;
    public BarChartManager(BarChart barChart) {
        this.mBarChart = barChart;
        //Y轴的左侧轴和右侧轴
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        //X轴
        xAxis = mBarChart.getXAxis();
        mDecimalFormat = new DecimalFormat("#.##");
        initBarChart();
    }

    /**
     * 初始化柱状图参数
     */
    private void initBarChart() {
        /***图表设置***/
        //背景颜色
        mBarChart.setBackgroundColor(Color.WHITE);
        //网格
        mBarChart.setDrawGridBackground(false);
        //背景阴影
        mBarChart.setDrawBarShadow(false);
        mBarChart.setHighlightFullBarEnabled(false);
        //显示边框
        mBarChart.setDrawBorders(false);
        //设置动画效果
        mBarChart.animateY(1000, Easing.EasingOption.Linear);
        mBarChart.animateX(1000, Easing.EasingOption.Linear);
        //取消显示描述
        mBarChart.getDescription().setText("");
        //图例
        Legend l = mBarChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(11f);
        //显示位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        /***XY轴的设置***/
        //X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps X labels at whole steps, so each label lines up with one list index.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(6f, 3f, 0f);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setEnabled(true);
        leftAxis.setGridColor(0xACB3E5FC);				//网格颜色
        /**
         * 右边y轴
         */
        rightAxis.setEnabled(false);

        //保证Y轴从0开始
        leftAxis.setAxisMinimum(0f);
        // The right axis is hidden but still gets a zero floor, so turning it on later gives the
        // same baseline as the left one.
        rightAxis.setAxisMinimum(0f);
        mBarChart.setDoubleTapToZoomEnabled(false);

    }

    /**
     * 展示柱状图(一个)
     *
     * @param xAxisValue
     * @param yAxisValue
     * @param label
     * @param color
     */
    public void showBarChart(List<String> xAxisValue, List<Float> yAxisValue, String label, int color) {

        mBarChart.getXAxis().setValueFormatter(new StringAxisValueFormatter(xAxisValue)); // 字符串格式化类

        ArrayList<BarEntry> entries = new ArrayList<>();

        // Each entry takes its list index as x, so bar i sits at x = i under the i-th label
        // string.
        for (int i = 0; i < yAxisValue.size(); i++) {
            entries.add(new BarEntry(i, yAxisValue.get(i)));
        }
        // 每一个BarDataSet代表一类柱状图
        BarDataSet barDataSet = new BarDataSet(entries, label);
        barDataSet.setColor(color);
        barDataSet.setValueTextColor(color);
        barDataSet.setValueTextSize(10f);

        ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(barDataSet);

        BarData barData = new BarData(iBarDataSets);

        barData.setBarWidth(0.65f); //设置柱子宽度
        // More than eight labels are tilted by -60 degrees so they do not overlap. The rotation is
        // never reset here, so a later call with fewer labels keeps it.
        if (xAxisValue.size() > 8) {
            xAxis.setLabelRotationAngle(-60f); //设置标签旋转
        }
        xAxis.setLabelCount(xAxisValue.size(), false);

        //设置X轴的范围
        xAxis.setAxisMaximum(xAxisValue.size());
        // Bars sit at x = 0..n-1 with width 0.65, so starting at -0.5 leaves room for the first
        // bar's left half. For example, three labels give a range of -0.5 to 3.
        xAxis.setAxisMinimum(-0.5f);

        //显示数据
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mDecimalFormat.format(value);
            }
        });

        mBarChart.setData(barData);

    }

    /**
     * 展示统计图 (两个或多个)
     */
    public void showBarCharts(List<String> xAxisValues, List<List<Float>> yAxisValueses, List<String> labels, List<Integer> colours) {

        //多个柱状图
        mBarChart.getXAxis().setValueFormatter(new StringAxisValueFormatter(xAxisValues)); // 字符串格式化类

        BarData barData = new BarData();

        // There is one data set per inner list. labels must have at least as many entries as
        // yAxisValueses, or labels.get(i) throws.
        for (int i = 0; i < yAxisValueses.size(); i++) {

            ArrayList<BarEntry> barEntries = new ArrayList<>();

            for (int j = 0; j < yAxisValueses.get(i).size(); j++) {
                barEntries.add(new BarEntry(i, yAxisValueses.get(i).get(j)));
            }

            BarDataSet barDataSet = new BarDataSet(barEntries, labels.get(i));
            int colour = 0;
            // When there are fewer colours than series, the extra series reuse the first colour.
            // An empty colours list makes get(0) throw.
            if (i < colours.size()) {
                colour = colours.get(i);
            } else {
                colour = colours.get(0);
            }
            barDataSet.setColor(colour);
            barDataSet.setValueTextColor(colour);
            barDataSet.setValueTextSize(10f);
            barData.addDataSet(barDataSet);
        }


        /**
         * 设置柱子宽度 柱子之间间距 组间间距
         */
        // (起始点、柱状图组间距、柱状图之间间距）
        float groupSpace = 0.12f;
        // Spacing is chosen so each group spans exactly one X unit. With n series, barSpace is
        // 0.088/n and barWidth is 0.792/n, so (barWidth + barSpace) * n + groupSpace = 0.88 + 0.12
        // = 1. For two series that gives barSpace 0.044 and barWidth 0.396.
        double barSpaceValue = 0.88 / yAxisValueses.size() / 10;
        float barSpace = (float) barSpaceValue;
        float barWidth = (float) (barSpaceValue * 9);

        // Centring puts each label under the middle of its group rather than at the group's left
        // edge.
        xAxis.setCenterAxisLabels(true);
        if (xAxisValues.size() > 8) {
            xAxis.setLabelRotationAngle(-60f); //设置标签旋转
        }
        xAxis.setLabelCount(xAxisValues.size(), false);
        barData.setBarWidth(barWidth);
        // Groups start at 0 and each is one unit wide, so n labels need the range 0 to n.
        xAxis.setAxisMaximum(xAxisValues.size());
        xAxis.setAxisMinimum(0);
        // groupBars rewrites the x positions of every entry into consecutive groups starting at x
        // = 0. It uses the bar width set just above, so setBarWidth has to come first.
        barData.groupBars(0, groupSpace, barSpace); //设置柱子宽度 柱子之间间距 组间间距
        //显示数据
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mDecimalFormat.format(value);
            }
        });
        mBarChart.setData(barData);

    }

    /**
     * 组装统计图数据源
     * @param xAxisValues
     * @param yAxisValueses
     * @param colours
     * @return
     */
    protected BarData getBarData(List<String> xAxisValues, List<List<Float>> yAxisValueses, List<Integer> colours){
        //多个柱状图
        mBarChart.getXAxis().setValueFormatter(new StringAxisValueFormatter(xAxisValues)); // 字符串格式化类
        BarData barData = new BarData();
        // Unlike showBarCharts, each set is labelled with xAxisValues.get(i) and coloured with
        // colours.get(i), with no fallback. Both lists need at least as many entries as
        // yAxisValueses.
        for (int i = 0; i < yAxisValueses.size(); i++) {
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            for (int j = 0; j < yAxisValueses.get(i).size(); j++) {
                barEntries.add(new BarEntry(i, yAxisValueses.get(i).get(j)));
            }
            BarDataSet barDataSet = new BarDataSet(barEntries, xAxisValues.get(i));
            barDataSet.setColor(colours.get(i));
            barDataSet.setValueTextColor(colours.get(i));
            barDataSet.setValueTextSize(10f);
            barData.addDataSet(barDataSet);
        }
        /**
         * 设置柱子宽度 柱子之间间距 组间间距
         */
        // (起始点、柱状图组间距、柱状图之间间距）
        float groupSpace = 0.12f;
        double barSpaceValue = 0.88 / yAxisValueses.size() / 10;
        float barSpace = (float) barSpaceValue;
        float barWidth = (float) (barSpaceValue * 9);
        // Only the label count is set here. Label centring and the X range are left to the caller,
        // and the returned data is not attached to the chart.
        xAxis.setLabelCount(xAxisValues.size(), false);
        barData.setBarWidth(barWidth);
        barData.groupBars(0, groupSpace, barSpace); //设置柱子宽度 柱子之间间距 组间间距
        return barData;
    }


    /**
     * 设置y轴的自定义参数
     * @param max
     * @param min
     * @param labelCount 刻度条数目
     */
    public void setYAxis(float max, float min, int labelCount) {
        // Equal bounds still pass; an inverted range is ignored and nothing changes.
        if (max < min) {
            return;
        }
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labelCount, false);

        // The right axis gets the same range so it matches the left one if it is ever enabled.
        rightAxis.setAxisMaximum(max);
        rightAxis.setAxisMinimum(min);
        rightAxis.setLabelCount(labelCount, false);
        mBarChart.invalidate();
    }

    /**
     * 设置x轴自定义参数
     * @param max
     * @param min
     * @param labelCount 刻度条数目
     */
    public void setXAxis(float max, float min, int labelCount) {

        // Unlike setYAxis, no order check is done here.
        xAxis.setAxisMaximum(max);
        xAxis.setAxisMinimum(min);
        xAxis.setLabelCount(labelCount, false);
        mBarChart.invalidate();
    }

    /**
     * 设置限制线
     * @param limit
     * @param label
     * @param colour 限制线的颜色
     */
    public void setHightLimitLine(float limit, String label, int colour) {
        // A null label falls back to a default text. Each call adds another line to the left axis,
        // since nothing here removes earlier ones.
        if (label == null) {
            label = "高限制线";
        }
        LimitLine hightLimit = new LimitLine(limit, label);
        hightLimit.setLineWidth(4f);
        hightLimit.setTextSize(10f);
        hightLimit.setLineColor(colour);
        hightLimit.setTextColor(colour);
        leftAxis.addLimitLine(hightLimit);
        mBarChart.invalidate();
    }

    /**
     * 低限制线
     * @param limit
     * @param label
     */
    public void setLowLimitLine(int limit, String label) {
        if (label == null) {
            label = "低限制线";
        }
        // The int limit widens to float. No colour is set, so this line keeps the library's
        // default colour.
        LimitLine lowLimit = new LimitLine(limit, label);
        lowLimit.setLineWidth(4f);
        lowLimit.setTextSize(10f);
        leftAxis.addLimitLine(lowLimit);
        mBarChart.invalidate();
    }

    public void setDescription(String str) {
        // A fresh Description replaces the empty-text one set during init, so the given text now
        // appears.
        Description description = new Description();
        description.setText(str);
        mBarChart.setDescription(description);
        mBarChart.invalidate();
    }

}
