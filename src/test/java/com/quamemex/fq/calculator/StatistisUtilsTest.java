/*
 * Plain unit tests of StatistisUtils.getAverageValue, its getX and getY predictions, and
 * DecimalFormatUtils.DoubleFormat. rows() builds one StatisticsParmasBean per array, holding x, y
 * and an optional count. The boolean passed to getAverageValue picks the two-variable calculation.
 * Expected values are worked by hand from the inputs.
 */
package com.quamemex.fq.calculator;

import static org.junit.Assert.assertEquals;

import com.quamemex.fq.calculator.bean.StatisticsParmasBean;
import com.quamemex.fq.calculator.bean.StatisticsResultBean;
import com.quamemex.fq.calculator.calculateutils.StatistisUtils;
import com.quamemex.fq.calculator.utils.DecimalFormatUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatistisUtilsTest {

    private static List<StatisticsParmasBean> rows(double[]... xyn) {
        List<StatisticsParmasBean> list = new ArrayList<>();
        for (double[] r : xyn) {
            // Beans are numbered from 1 by list position.
            StatisticsParmasBean bean = new StatisticsParmasBean(list.size() + 1);
            bean.setxValue(r[0]);
            bean.setYjValue(r[1]);
            // Without a third element the bean keeps its default count.
            if (r.length > 2) bean.setSampleNum(r[2]);
            list.add(bean);
        }
        return list;
    }

    @Test
    public void oneVariableWeightsRowsByCountAndSkipsEmptyRows() {
        // 2, 4, 4, 4, 5, 5, 7, 9 written as counts, plus an untouched row
        StatisticsResultBean r = StatistisUtils.getAverageValue(rows(new double[]{2, 0, 1}, new double[]{4, 0, 3},
                new double[]{5, 0, 2}, new double[]{7, 0, 1}, new double[]{9, 0, 1}, new double[]{0, 0}), false);
        // Counts 1+3+2+1+1 = 8 and weighted sum 2+12+10+7+9 = 40 give 5. If the trailing {0,0} row
        // were counted as a value of 0, the mean would be 40/9 instead.
        assertEquals(5, r.getxAverage(), 1e-12);
        // Squared deviations 9+3·1+0+4+16 = 32 over n − 1 = 7.
        assertEquals(Math.sqrt(32 / 7.0), r.getxYangbenValue(), 1e-12);
        // sqrt(32/8) = 2.
        assertEquals(2, r.getxZongtiValue(), 1e-12);
        // The intercept stays 0 when the two-variable flag is false.
        assertEquals(0, r.getA(), 0);
    }

    @Test
    public void twoVariableRegressionAndPredictions() {
        StatisticsResultBean r = StatistisUtils.getAverageValue(rows(new double[]{1, 2}, new double[]{2, 3},
                new double[]{3, 5}, new double[]{4, 4}, new double[]{5, 6}), true);
        assertEquals(3, r.getxAverage(), 1e-12);
        assertEquals(4, r.getyAverage(), 1e-12);
        assertEquals(Math.sqrt(2.5), r.getxYangbenValue(), 1e-12);
        assertEquals(Math.sqrt(2.5), r.getyYangbenValue(), 1e-12);
        // The y deviations −2, −1, 1, 0, 2 square to 10; sqrt(10/5) = sqrt(2).
        assertEquals(Math.sqrt(2), r.getyZongtiValue(), 1e-12);
        // The cross sum (−2)(−2)+(−1)(−1)+0+0+2·2 = 9 over Sxx 10; the intercept is 4 − 0.9·3 =
        // 1.3.
        assertEquals(0.9, r.getB(), 1e-12);
        assertEquals(1.3, r.getA(), 1e-12);
        assertEquals(0.9, r.getXiangguanValue(), 1e-12);
        assertEquals(6.7, StatistisUtils.getY(r.getA(), r.getB(), 6), 1e-12);
        // (7 − 1.3) / 0.9 = 5.7 / 0.9 = 19/3.
        assertEquals(19 / 3.0, StatistisUtils.getX(r.getA(), r.getB(), 7), 1e-12);
    }

    @Test
    public void zeroDenominatorsGiveZero() {
        // With no usable rows the mean is 0 rather than NaN.
        StatisticsResultBean none = StatistisUtils.getAverageValue(rows(new double[]{0, 0}), false);
        assertEquals(0, none.getxAverage(), 0);
        // One value makes n − 1 = 0, and the sample deviation is expected as 0.
        StatisticsResultBean one = StatistisUtils.getAverageValue(rows(new double[]{3, 0}), false);
        assertEquals(Arrays.asList(3.0, 0.0, 0.0), Arrays.asList(one.getxAverage(), one.getxYangbenValue(), one.getxZongtiValue()));
        // Equal x values give Sxx = 0, so slope and correlation are expected as 0 rather than NaN.
        StatisticsResultBean flat = StatistisUtils.getAverageValue(rows(new double[]{2, 1}, new double[]{2, 5}), true);
        assertEquals(Arrays.asList(0.0, 0.0), Arrays.asList(flat.getB(), flat.getXiangguanValue()));
        // A zero slope in getX is expected to give 0, not infinity.
        assertEquals(0, StatistisUtils.getX(0, 0, 7), 0);
    }

    @Test
    public void doubleFormatRoundsHalfUpToFixedDecimals() {
        // 2.675 is stored as a double just under 2.675, so expecting 2.68 means rounding is done
        // on the decimal value, half up.
        assertEquals("2.68", DecimalFormatUtils.DoubleFormat(2.675, 2));
        // Half-even rounding would give 4 here.
        assertEquals("5", DecimalFormatUtils.DoubleFormat(4.5, 0));
        // A value that rounds to zero prints without a minus sign.
        assertEquals("0.00", DecimalFormatUtils.DoubleFormat(-0.001, 2));
        assertEquals("0.33333333", DecimalFormatUtils.DoubleFormat(1 / 3.0, 8));
    }
}
