/*
 * Plain holder for the numbers StatistisUtils computes. Every field starts at 0 and stays 0 when
 * there are no usable rows. The y, r, a and b fields also stay 0 in one-variable mode.
 */
package com.quamemex.fq.calculator.bean;

/**
 * Statistics results: mean, sample (Yangben) and population (Zongti) standard deviations of x and y,
 * the correlation r (Xiangguan) and the line y = a + b*x.
 */
public class StatisticsResultBean {
    private double xAverage;
    /**
     * Sample standard deviation of x, sqrt(Sxx / (n − 1)); 0 when n ≤ 1.
     */
    private double xYangbenValue;
    /**
     * Population standard deviation of x, sqrt(Sxx / n); for x values 2 and 4 this is 1, while the
     * sample value is about 1.414.
     */
    private double xZongtiValue;
    private double yAverage;
    private double yYangbenValue;
    private double yZongtiValue;
    /**
     * Correlation r = Sxy / sqrt(Sxx·Syy), between −1 and 1; 0 when either spread is zero.
     */
    private double xiangguanValue;
    /**
     * Intercept a = mean(y) − b·mean(x).
     */
    private double a;
    /**
     * Slope b = Sxy / Sxx, or 0 when all x are equal; for points (1,2) and (2,4), b = 2 and a = 0.
     */
    private double b;

    public double getxAverage() {
        return xAverage;
    }

    public void setxAverage(double xAverage) {
        this.xAverage = xAverage;
    }

    public double getxYangbenValue() {
        return xYangbenValue;
    }

    public void setxYangbenValue(double xYangbenValue) {
        this.xYangbenValue = xYangbenValue;
    }

    public double getxZongtiValue() {
        return xZongtiValue;
    }

    public void setxZongtiValue(double xZongtiValue) {
        this.xZongtiValue = xZongtiValue;
    }

    public double getyAverage() {
        return yAverage;
    }

    public void setyAverage(double yAverage) {
        this.yAverage = yAverage;
    }

    public double getyYangbenValue() {
        return yYangbenValue;
    }

    public void setyYangbenValue(double yYangbenValue) {
        this.yYangbenValue = yYangbenValue;
    }

    public double getyZongtiValue() {
        return yZongtiValue;
    }

    public void setyZongtiValue(double yZongtiValue) {
        this.yZongtiValue = yZongtiValue;
    }

    public double getXiangguanValue() {
        return xiangguanValue;
    }

    public void setXiangguanValue(double xiangguanValue) {
        this.xiangguanValue = xiangguanValue;
    }

    public double getA() {
        return a;
    }

    public void setA(double a) {
        this.a = a;
    }

    public double getB() {
        return b;
    }

    public void setB(double b) {
        this.b = b;
    }
}
