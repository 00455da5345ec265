package com.quamemex.fq.calculator.bean;

/**
 * One row of the statistics table: x, y (two-variable) and the sample count (one-variable).
 * inputSelect: 0 nothing highlighted, 1 the first input cell, 2 the second.
 */
public class StatisticsParmasBean {
    private int index;
    private double xValue;
    private double yjValue;
    private double sampleNum = 1;
    private int inputSelect;

    public StatisticsParmasBean(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public double getxValue() {
        return xValue;
    }

    public void setxValue(double xValue) {
        this.xValue = xValue;
    }

    public double getYjValue() {
        return yjValue;
    }

    public void setYjValue(double yjValue) {
        this.yjValue = yjValue;
    }

    public double getSampleNum() {
        return sampleNum;
    }

    public void setSampleNum(double sampleNum) {
        this.sampleNum = sampleNum;
    }

    public int getInputSelect() {
        return inputSelect;
    }

    public void setInputSelect(int inputSelect) {
        this.inputSelect = inputSelect;
    }
}
