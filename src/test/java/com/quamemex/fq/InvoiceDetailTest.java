/*
 * Exercises the invoice detail page against the local study server. It covers loading an invoice
 * by number, how the invoice state decides the labels and the visible actions, the address change
 * round trip, the edit and logistics actions, and reloads triggered from the event bus. open hosts
 * the fragment in the common host activity and waits until either the status text is filled or the
 * small error layout appears, so each test starts from a finished load. Pages the detail opens are
 * checked by building the started intent into a host activity and reading its text.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quamemex.fq.base.BasePresenter;
import com.quamemex.fq.base.BasePresenterFragment;
import com.quamemex.fq.base.CommonActivity;
import com.quamemex.fq.constant.ARouterConstant;
import com.quamemex.fq.http.ApiService;
import com.quamemex.fq.http.RetrofitServiceManager;
import com.quamemex.fq.ui.user.activity.AddressActivity;
import com.quamemex.fq.ui.user.beans.InvoiceDetailBean;
import com.quamemex.fq.ui.user.fragment.InvoiceDetailFragment;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.reactivex.disposables.CompositeDisposable;


@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailTest {
    @Before
    public void setUp() throws Exception {
        StudyServer.start();
    }

    @After
    public void tearDown() throws Exception {
        StudyServer.stop();
    }

    /**
     * The arguments come from newInstance, so the hosted fragment gets exactly what its factory
     * puts in them.
     */
    private static CommonActivity open(String invoiceNo) throws Exception {
        CommonActivity activity = OfficeFileShowTest.open(InvoiceDetailFragment.class, InvoiceDetailFragment.newInstance(invoiceNo).getArguments());
        // Either outcome ends the wait: a loaded invoice fills invoiceStatusTv, and a failed one
        // adds error_layout_small_id.
        Wait.until(() -> text(activity, R.id.invoiceStatusTv).length() > 0 || activity.findViewById(R.id.error_layout_small_id) != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the page that the intent opens in the host activity. */
    static String page(Intent intent) {
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // The fragment's root view is cast to TextView, so only pages whose root is a single
        // TextView can be read this way.
        return ((TextView) page.getSupportFragmentManager().findFragmentById(R.id.common_container).getView()).getText().toString();
    }

    @Test
    public void invoiceShowsItsDetailAndOpensLogisticsAndTheServiceMenu() throws Exception {
        CommonActivity activity = open("FP004");
        assertEquals("发货中", text(activity, R.id.invoiceStatusTv));
        assertEquals("DD20260005", text(activity, R.id.invoiceNumTv));
        assertEquals("¥3999.00", text(activity, R.id.orderAmountTv));
        assertEquals("3999.00", text(activity, R.id.invoiceAmountTv));
        assertEquals(R.id.entRb, ((RadioGroup) activity.findViewById(R.id.orgTypeRg)).getCheckedRadioButtonId());
        assertEquals(R.id.paperRb, ((RadioGroup) activity.findViewById(R.id.invoiceTypeRg)).getCheckedRadioButtonId());
        assertEquals("招商银行", text(activity, R.id.bankNameTv));
        assertEquals("已揽收", text(activity, R.id.receiveTxt));
        assertEquals("2026-12-10 09:30", text(activity, R.id.receiveTime));
        assertEquals("浙江省杭州市西湖区文三路90号", text(activity, R.id.addressTv));
        // Tapping logistics starts a page whose full text, title line and tracking line, is
        // compared.
        activity.findViewById(R.id.logisticsLayout).performClick();
        assertEquals("物流信息\n顺丰速运 SF1000000001", page(nextStarted()));

        ViewGroup title = activity.findViewById(R.id.titleView);
        // The title bar's third child opens the service menu; its stopOrderTv item starts a page
        // with the ORDER_SERVICE page code, and btnCancel closes the dialog.
        title.getChildAt(2).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.stopOrderTv).performClick();
        Intent service = nextStarted();
        assertEquals(ARouterConstant.ORDER_SERVICE, service.getIntExtra("page", 0));
        assertEquals("售后服务", page(service));
        menu.findViewById(R.id.btnCancel).performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void changedAddressGoesToTheServerAndTheScreen() throws Exception {
        CommonActivity activity = open("FP002");
        activity.findViewById(R.id.modifyAddressLayout).performClick();
        // The address picker is started for a result; the test builds it from that same intent,
        // taps row 1 once two rows are loaded, and hands the picker's result code and intent back
        // to the detail page.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        // The picker's list is taken as the first child of its content frame.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        Wait.until(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路90号", text(activity, R.id.addressTv));
        assertEquals("Alice Wang", text(activity, R.id.nameTv));
        ApiService api = RetrofitServiceManager.getInstance().create(ApiService.class);
        // The change reaches the server asynchronously, so the detail is fetched again until its
        // location id is the picked one.
        Wait.until(() -> "L2".equals(api.getInvoiceDetail("FP002").blockingFirst().getData().getLocation().getLocationId()));
        assertEquals("L2", api.getInvoiceDetail("FP002").blockingFirst().getData().getLocation().getLocationId());
    }

    @Test
    public void rejectedInvoiceOpensItsEditAndNoLogisticsToasts() throws Exception {
        CommonActivity activity = open("FP006");
        assertTrue(shown(activity, R.id.editInvoiceBtn));
        activity.findViewById(R.id.editInvoiceBtn).performClick();
        Intent edit = nextStarted();
        // The edit intent carries page code 1053 and the whole detail bean in the "data" extra;
        // the edit page shows the invoice number from the detail.
        assertEquals(1053, edit.getIntExtra("page", 0));
        assertTrue(edit.getSerializableExtra("data") instanceof InvoiceDetailBean);
        assertEquals("编辑发票\n" + text(activity, R.id.invoiceNumTv), page(edit));
        // This invoice has no logistics, so the tap shows a toast and starts nothing.
        activity.findViewById(R.id.logisticsLayout).performClick();
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void statusDecidesTheActions() throws Exception {
        CommonActivity activity = open("FP001");
        InvoiceDetailFragment fragment = (InvoiceDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.common_container);
        // Reflection reads the presenter's CompositeDisposable, and a size of 1 shows that opening
        // the page added exactly one request.
        Field presenter = BasePresenterFragment.class.getDeclaredField("mPresenter");
        Field requests = BasePresenter.class.getDeclaredField("disposables");
        presenter.setAccessible(true);
        requests.setAccessible(true);
        assertEquals("one detail request per open", 1, ((CompositeDisposable) requests.get(presenter.get(fragment))).size());
        String[] texts = {"审核中", "审核通过", "开票中", "发货中", "已完成", "审核未通过"};
        // Each state is fed through onInvoiceDetailSuccess with a bean that has only its state
        // set. For example, state 3 must show texts[2] and hide both the address change and the
        // edit button; only states 1 and 2 show the address change, and only 6 shows edit.
        for (int state = 1; state <= 6; state++) {
            fragment.onInvoiceDetailSuccess(new Gson().fromJson("{\"state\":" + state + "}", InvoiceDetailBean.class));
            assertEquals(texts[state - 1], text(activity, R.id.invoiceStatusTv));
            assertEquals(state <= 2, shown(activity, R.id.modifyAddressLayout));
            assertEquals(state == 6, shown(activity, R.id.editInvoiceBtn));
        }
    }

    @Test
    public void onlyInvoiceNumbersOnTheBusReloadAndRetryAfterAnErrorWorks() throws Exception {
        CommonActivity activity = open("FP001");
        // Strings that are not invoice numbers are posted first; the status must stay the same and
        // no error layout may appear.
        EventBus.getDefault().post("success");
        EventBus.getDefault().post("orderRefreshEvent");
        Wait.until(() -> false);
        assertNull(activity.findViewById(R.id.error_layout_small_id));
        assertEquals("审核中", text(activity, R.id.invoiceStatusTv));
        // Posting an invoice number reloads the page with that invoice, so the status of FP006
        // replaces the old one.
        EventBus.getDefault().post("FP006");
        Wait.until(() -> text(activity, R.id.invoiceStatusTv).equals("审核未通过"));
        assertEquals("审核未通过", text(activity, R.id.invoiceStatusTv));

        // FP999 is expected to fail to load; tapping the error layout retries, and the error
        // layout must still be shown after the retry.
        CommonActivity missing = open("FP999");
        missing.findViewById(R.id.error_layout_small_id).performClick();
        Wait.until(() -> shown(missing, R.id.error_layout_small_id));
        assertTrue(shown(missing, R.id.error_layout_small_id));
    }
}
