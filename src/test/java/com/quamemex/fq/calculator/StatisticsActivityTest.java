/*
 * Drives the statistics screen through its two fragment pages, tagged "one" and "two". It enters
 * values by tapping list cells and pressing keys on the keypad popup, then reads the formatted
 * result text views. It covers one-variable results, two-variable regression and predictions, and
 * the decimal-place buttons with their limits. It also covers reset, switching between the big and
 * small keypads, a page view that is destroyed and made again, and keypad input that must not
 * reach a row.
 */
package com.quamemex.fq.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quamemex.fq.calculator.widgets.BigCalcPop;
import com.quamemex.fq.calculator.widgets.SmallCalcPop;
import com.warrioren.and.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest extends CalcTestSupport {
    private StatisticsActivity activity;

    @Before
    public void open() {
        // A fresh activity for each test, so decimal counts and rows never carry over between
        // tests.
        activity = track(Robolectric.buildActivity(StatisticsActivity.class).setup()).get();
    }

    private View page(String tag) {
        // findFragmentByTag gives null for an unknown tag. decimalsStayWithinBounds reads page
        // "two" without switching to it, so both pages must have views once setup returns.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private String[] results(View page, int... ids) {
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) out[i] = text(page.findViewById(ids[i]));
        return out;
    }

    /**
     * Expects the tap to show the keypad popup that keys then presses.
     */
    private void enter(View page, int row, int cellId, String... keys) {
        tap(cell(page, row, cellId));
        keys(keys);
    }

    @Test
    public void oneVariableValuesCountsDecimalsAndReset() {
        View one = page("one");
        int[] ids = {R.id.tv_amount, R.id.tv_principal, R.id.tv_interst};
        // Each pair is {value, count}; the count cell is typed only when it differs from 1.
        double[][] rows = {{2, 1}, {4, 3}, {5, 1}, {7, 1}, {9, 1}};
        for (int i = 0; i < rows.length; i++) {
            enter(one, i, R.id.et_value, String.valueOf((int) rows[i][0]));
            if (rows[i][1] != 1) enter(one, i, R.id.et_sample, String.valueOf((int) rows[i][1]));
        }
        // Adds a sixth row, index 5, which the big keypad fills below.
        click(one.findViewById(R.id.btn_add));
        enter(one, 5, R.id.et_value, "Big");          // the big keypad: 2 + 3 = 5
        assertTrue(popup() instanceof BigCalcPop);
        // "=" writes the sum into row 5 before "Small" swaps the keypad back.
        keys("2", "+", "3", "=", "Small");
        assertTrue(popup() instanceof SmallCalcPop && popup().isShowing());
        // Keypad values show with the current two decimals, while the count stays a whole number.
        assertEquals("4.00", text(cell(one, 1, R.id.et_value)));
        assertEquals("3", text(cell(one, 1, R.id.et_sample)));
        assertEquals("5.00", text(cell(one, 5, R.id.et_value)));

        click(one.findViewById(R.id.btn_equal));
        // The data is 2, 4, 4, 4, 5, 5, 7, 9: n = 8 and the sum is 40, so the mean is 5. The
        // squared deviations sum to 32, giving sqrt(32/7) = 2.14 for the sample deviation and
        // sqrt(32/8) = 2.00 for the population deviation.
        assertEquals("[5.00, 2.14, 2.00]", java.util.Arrays.toString(results(one, ids)));
        click(activity.findViewById(R.id.tv_point_plus));
        assertEquals("[5.000, 2.138, 2.000]", java.util.Arrays.toString(results(one, ids)));
        // Four presses from 3 decimals; the count stops at 0, so the fourth press changes nothing.
        for (int i = 0; i < 4; i++) click(activity.findViewById(R.id.tv_point_reduce));
        assertEquals("[5, 2, 2]", java.util.Arrays.toString(results(one, ids)));
        click(activity.findViewById(R.id.tv_replay));
        assertEquals("[0, 0, 0]", java.util.Arrays.toString(results(one, ids)));
        // The 0 decimals set above still hold after reset and also format the row cells.
        assertEquals("0", text(cell(one, 0, R.id.et_value)));
    }

    @Test
    public void decimalsStayWithinBounds() {
        // Eight presses from the default of 2: page one stops at 8 decimals and page two at 4. The
        // ten reductions that follow bring both down to 0.
        for (int i = 0; i < 8; i++) click(activity.findViewById(R.id.tv_point_plus));
        assertEquals("0.00000000", text(page("one").findViewById(R.id.tv_amount)));
        assertEquals("0.0000", text(page("two").findViewById(R.id.tv_x)));
        for (int i = 0; i < 10; i++) click(activity.findViewById(R.id.tv_point_reduce));
        assertEquals("0", text(page("one").findViewById(R.id.tv_amount)));
        assertEquals("0", text(page("two").findViewById(R.id.tv_x)));
    }

    @Test
    public void twoVariableRegressionPredictionsAndReset() {
        click(activity.findViewById(R.id.tv_two));
        View two = page("two");
        assertTrue(two.isShown());
        // Pairs are {x, y}, entered into each row's two cells in that order.
        int[][] rows = {{1, 2}, {2, 3}, {3, 5}, {4, 4}, {5, 6}};
        for (int i = 0; i < rows.length; i++) {
            enter(two, i, R.id.iv_edit_x, String.valueOf(rows[i][0]));
            enter(two, i, R.id.tv_equalx, String.valueOf(rows[i][1]));
        }
        click(two.findViewById(R.id.btn_equal));
        // Both means are 3 and 4, and both sums of squares are 10, so the sample deviation is
        // sqrt(2.5) = 1.58 and the population deviation is sqrt(2) = 1.41. The cross sum is 9,
        // giving slope 0.9, intercept 4 − 0.9·3 = 1.3 and correlation 9/10 = 0.90.
        assertEquals("[3.00, 1.58, 1.41, 4.00, 1.58, 1.41, 0.90, 1.30, 0.90]", java.util.Arrays.toString(results(two,
                R.id.tv_xAmount, R.id.tv_xPrincipal, R.id.tv_xInterst, R.id.tv_yAmount, R.id.tv_yPrincipal, R.id.tv_yInterst,
                R.id.tv_abourt, R.id.tv_a, R.id.tv_b)));
        click(two.findViewById(R.id.tv_x));
        keys("6");
        click(two.findViewById(R.id.iv_equalY));
        // 1.3 + 0.9 × 6 = 6.7.
        assertEquals("6.70", text(two.findViewById(R.id.tv_y)));
        click(two.findViewById(R.id.tv_y));
        keys("7");
        click(two.findViewById(R.id.iv_equalX));
        // (7 − 1.3) / 0.9 = 6.33.
        assertEquals("6.33", text(two.findViewById(R.id.tv_x)));
        click(activity.findViewById(R.id.tv_replay));
        assertEquals("[0.00, 0.00, 0.00, 0.00]", java.util.Arrays.toString(results(two, R.id.tv_xAmount, R.id.tv_a, R.id.tv_x, R.id.tv_y)));
        assertEquals("0.00", text(cell(two, 2, R.id.tv_equalx)));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void twoVariablePageShowsItsBottomRowsWhenOpened() {
        click(activity.findViewById(R.id.tv_two));
        Rect shown = new Rect();
        for (int id : new int[]{R.id.btn_add, R.id.btn_equal}) {
            View view = page("two").findViewById(id);
            // getGlobalVisibleRect is false for a view that is fully hidden. A visible height
            // equal to the full height means no part is clipped.
            assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        }
    }

    @Test
    public void bottomFieldWorksAfterTheViewIsMadeAgain() {
        Fragment two = activity.getSupportFragmentManager().findFragmentByTag("two");
        // Detaching destroys the fragment's view and attaching builds a new one; commitNow runs
        // both at once.
        activity.getSupportFragmentManager().beginTransaction().detach(two).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(two).show(two).commitNow();
        // Reads the new view through getView(), since earlier references point to the destroyed
        // view.
        click(two.getView().findViewById(R.id.tv_x));
        keys("6");
        assertEquals("6.00", text(two.getView().findViewById(R.id.tv_x)));
    }

    @Test
    public void predictionBeforeEqualsAndUnfinishedKeypadEntriesDoNoHarm() {
        click(activity.findViewById(R.id.tv_two));
        View two = page("two");
        // Pressing for predictions before any regression exists must leave both fields at 0.00.
        click(two.findViewById(R.id.iv_equalX));
        click(two.findViewById(R.id.iv_equalY));
        assertEquals("0.00", text(two.findViewById(R.id.tv_x)));
        assertEquals("0.00", text(two.findViewById(R.id.tv_y)));

        enter(two, 0, R.id.iv_edit_x, "5", "Big");     // 5 ÷ 0 and a sign on "Error" never reach the row
        keys("÷", "0", "=", "±");
        assertEquals("5.00", text(cell(two, 0, R.id.iv_edit_x)));
        // The lone "." press must end as 0.00 in the row, not keep 5.00.
        keys(".");
        assertEquals("0.00", text(cell(two, 0, R.id.iv_edit_x)));
    }
}
