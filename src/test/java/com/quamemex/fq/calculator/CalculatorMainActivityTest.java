/*
 * Checks the calculator menu screen. Each of the nine menu rows must start its own tool activity,
 * and the back icon must finish the menu. The menu must also close on an EventBus CloseCalMain
 * post or on an RxBus event with code 1, but not on code 3.
 */
package com.quamemex.fq.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quamemex.fq.calculator.EventMessage.CloseCalMain;
import com.quamemex.fq.rxBus.BaseEvent;
import com.quamemex.fq.rxBus.RxBus;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorMainActivityTest extends CalcTestSupport {

    private CalculatorMainActivity menu() {
        // setup() takes the activity through create, start and resume; track registers it for
        // teardown.
        return track(Robolectric.buildActivity(CalculatorMainActivity.class).setup()).get();
    }

    @Test
    public void menuOpensEachToolAndBackCloses() {
        CalculatorMainActivity menu = menu();
        assertEquals("金考易计算器", text(menu.findViewById(R.id.tvTitle)));
        int[] ids = {R.id.ll_currency, R.id.ll_calculator, R.id.ll_cashFlow, R.id.ll_interestRate, R.id.ll_bond,
                R.id.ll_housingLoan, R.id.ll_bankCalculator, R.id.ll_date, R.id.ll_statistics};
        Class<?>[] screens = {CurrencyActivity.class, CalculatorActivity.class, CashflowActivity.class, InterestRateActivity.class,
                BondActivity.class, HousingLoanActivity.class, BankCalculatorActivity.class, DateActivity.class, StatisticsActivity.class};
        // ids and screens are paired by index, so both arrays must keep the same length and order.
        for (int i = 0; i < ids.length; i++) {
            click(menu.findViewById(ids[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // the last click started.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // Robolectric only records started intents, so the date screen is built directly to check
        // its title.
        DateActivity date = track(Robolectric.buildActivity(DateActivity.class).setup()).get();
        assertEquals("日期计算器", text(date.findViewById(R.id.tvTitle)));
        click(menu.findViewById(R.id.ivBack));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void closeEventAndRxBusCodeOneCloseTheMenu() {
        CalculatorMainActivity byEvent = menu();
        // No idle follows this post, so the menu must finish during the post call itself.
        EventBus.getDefault().post(new CloseCalMain());
        assertTrue(byEvent.isFinishing());

        CalculatorMainActivity byRxBus = menu();
        // Code 3 comes first as the case that must not close the menu. The idle lets any delivery
        // queued on the main looper run before the check.
        RxBus.getIntance().post(new BaseEvent(3));
        idle();
        assertFalse(byRxBus.isFinishing());
        RxBus.getIntance().post(new BaseEvent(1));
        idle();
        assertTrue(byRxBus.isFinishing());
    }
}
