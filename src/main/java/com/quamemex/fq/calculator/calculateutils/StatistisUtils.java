package com.quamemex.fq.calculator.calculateutils;

import com.quamemex.fq.calculator.bean.StatisticsParmasBean;
import com.quamemex.fq.calculator.bean.StatisticsResultBean;

import java.util.List;

/**
 * One- and two-variable statistics. Each row counts sampleNum times (the one-variable frequency;
 * it stays 1 in two-variable rows). A row still at 0 (x, and y in two-variable) is an empty row and
 * is skipped, as reset writes 0. A zero denominator gives 0.
 */
public class StatistisUtils {

    public static StatisticsResultBean getAverageValue(List<StatisticsParmasBean> list, boolean isTwoVariable) {
        StatisticsResultBean result = new StatisticsResultBean();
        double n = 0, sumX = 0, sumY = 0;
        for (StatisticsParmasBean bean : list) {
            if (isEmpty(bean, isTwoVariable)) continue;
            n += bean.getSampleNum();
            sumX += bean.getSampleNum() * bean.getxValue();
            sumY += bean.getSampleNum() * bean.getYjValue();
        }
        if (n <= 0) return result;
        double xAverage = sumX / n, yAverage = sumY / n, sxx = 0, syy = 0, sxy = 0;
        for (StatisticsParmasBean bean : list) {
            if (isEmpty(bean, isTwoVariable)) continue;
            double dx = bean.getxValue() - xAverage, dy = bean.getYjValue() - yAverage;
            sxx += bean.getSampleNum() * dx * dx;
            syy += bean.getSampleNum() * dy * dy;
            sxy += bean.getSampleNum() * dx * dy;
        }
        result.setxAverage(xAverage);
        result.setxYangbenValue(n > 1 ? Math.sqrt(sxx / (n - 1)) : 0);
        result.setxZongtiValue(Math.sqrt(sxx / n));
        if (isTwoVariable) {
            result.setyAverage(yAverage);
            result.setyYangbenValue(n > 1 ? Math.sqrt(syy / (n - 1)) : 0);
            result.setyZongtiValue(Math.sqrt(syy / n));
            double b = sxx == 0 ? 0 : sxy / sxx;
            result.setB(b);
            result.setA(yAverage - b * xAverage);
            result.setXiangguanValue(sxx * syy == 0 ? 0 : sxy / Math.sqrt(sxx * syy));
        }
        return result;
    }

    private static boolean isEmpty(StatisticsParmasBean bean, boolean isTwoVariable) {
        return bean.getxValue() == 0 && (!isTwoVariable || bean.getYjValue() == 0);
    }

    /** Y' = a + b * x */
    public static double getY(double a, double b, double x) {
        return a + b * x;
    }

    /** X' = (y - a) / b; 0 while there is no line (b = 0, e.g. before "=" or after reset). */
    public static double getX(double a, double b, double y) {
        return b == 0 ? 0 : (y - a) / b;
    }
}
