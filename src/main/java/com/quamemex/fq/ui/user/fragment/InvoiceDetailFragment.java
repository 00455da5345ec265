/*
 * Shows the details of one invoice and lets the user act on it, depending on its status. getBundle
 * reads the invoice number from the arguments, and initData registers on the default EventBus and
 * asks the presenter for the details. onInvoiceDetailSuccess fills every view and keeps the bean,
 * which the edit button and the logistics row then use. Any other non-empty String posted on the
 * bus loads details for that string. The address picker returns through onActivityResult with
 * request code 2009; the new address is shown at once and sent to the presenter together with the
 * invoice number from the arguments.
 */
package com.quamemex.fq.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.warrioren.and.R;
import com.quamemex.fq.base.BasePresenterFragment;
import com.quamemex.fq.bean.AddressBean;
import com.quamemex.fq.bean.LogisticsBean;
import com.quamemex.fq.bean.MyOrderListBean;
import com.quamemex.fq.constant.ARouterConstant;
import com.quamemex.fq.evenBus.SignEvent;
import com.quamemex.fq.ui.user.beans.InvoiceDetailBean;
import com.quamemex.fq.ui.user.beans.LocationBean;
import com.quamemex.fq.ui.user.presenter.InvoiceDetailPresenter;
import com.quamemex.fq.ui.user.view.InvoiceDetailView;
import com.quamemex.fq.utils.ARouterUtils;
import com.quamemex.fq.utils.NoFastClickUtils;
import com.quamemex.fq.utils.StringUtil;
import com.quamemex.fq.utils.ToastUtils;
import com.quamemex.fq.widget.TitleView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceDetailFragment extends BasePresenterFragment<InvoiceDetailPresenter, InvoiceDetailView> implements InvoiceDetailView {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.orgTypeRg)
    RadioGroup orgTypeRg;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;
    @BindView(R.id.taxNumberTv)
    TextView taxNumberTv;
    @BindView(R.id.companyAddressTv)
    TextView companyAddressTv;
    @BindView(R.id.companyPhoneTv)
    TextView companyPhoneTv;
    @BindView(R.id.bankNameTv)
    TextView bankNameTv;
    @BindView(R.id.bankAmountTv)
    TextView bankAmountTv;
    @BindView(R.id.remarkTv)
    TextView remarkTv;
    @BindView(R.id.emailTv)
    TextView emailTv;
    @BindView(R.id.invoiceNumTv)
    TextView invoiceNumTv;
    @BindView(R.id.noReceiveTxt)
    TextView noReceiveTxt;
    @BindView(R.id.receiveTime)
    TextView receiveTime;
    @BindView(R.id.receiveTxt)
    TextView receiveTxt;
    @BindView(R.id.invoiceStatusTv)
    TextView invoiceStatusTv;
    @BindView(R.id.editInvoiceBtn)
    TextView editInvoiceBtn;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.modifyAddressLayout)
    TextView modifyAddressLayout;
    @BindView(R.id.logisticsLayout)
    RelativeLayout logisticsLayout;
    @BindView(R.id.orderAmountTv)
    TextView orderAmountTv;
    @BindView(R.id.invoiceAmountTv)
    TextView invoiceAmountTv;
    @BindView(R.id.invoiceTypeRg)
    RadioGroup invoiceTypeRg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;

    /** Strings that other screens post on the bus; they are not invoice numbers. */
    private static final Set<String> OTHER_EVENTS = new HashSet<>(Arrays.asList(SignEvent.SUCCESS, SignEvent.REFUSED, "orderRefreshEvent"));

    /**
     * Null until the first successful load, so the edit button does nothing before then; each
     * reload replaces it.
     */
    private InvoiceDetailBean mInvoiceDetailBean;

    /**
     * Set only from the arguments in getBundle, and a bus-triggered reload does not change it; the
     * first request and every address update use this value.
     */
    private String mInvoiceNo;
    /**
     * Created on the first showDialog and reused afterwards; only its content view is rebuilt on
     * each call.
     */
    AlertDialog mAlertDialog;

    /**
     * The number is stored under "invoiceNo", the key getBundle reads back.
     */
    public static InvoiceDetailFragment newInstance(String invoiceNo) {
        InvoiceDetailFragment invoiceDetailFragment = new InvoiceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("invoiceNo", invoiceNo);
        invoiceDetailFragment.setArguments(bundle);
        return invoiceDetailFragment;
    }

    @Override
    protected void findView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_invoice_detail;
    }

    @Override
    protected void initListener() {
        titleView.setLeftClickListener(view -> getActivity().finish());

        titleView.setRightClickListener(view -> showDialog());

        // setInvoiceStatus shows this button only for status 6, so in practice only a rejected
        // invoice can be opened for editing.
        editInvoiceBtn.setOnClickListener(view -> {
            if (mInvoiceDetailBean != null) {
                ARouterUtils.gotoCommonActivity(getActivity(), 1053, mInvoiceDetailBean);
            }
        });
        modifyAddressLayout.setOnClickListener(view -> {
            // The request code 2009 must match the check in onActivityResult, or the chosen
            // address is ignored.
            ARouterUtils.gotoAddressActivity(getActivity(), 1, 2009);
        });
    }

    @Override
    protected boolean isLazyLoading() {
        return false;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getString returns null if the key is absent, and that null is passed on to the
        // first request.
        mInvoiceNo = bundle.getString("invoiceNo");
        Log.i("tag1111", "mInvoiceNo=" + mInvoiceNo);
    }

    @Override
    protected void initData() {
        // Registering before the first request means a refresh posted while it is in flight still
        // arrives. It is undone in onDestroy. A retry or re-login runs this again: register once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The response arrives in onInvoiceDetailSuccess, which does all the view filling.
        mPresenter.getInvoiceDetail(mInvoiceNo);
    }

    @Override
    protected InvoiceDetailPresenter createPresenter() {
        return new InvoiceDetailPresenter();
    }

    /**
     * Every String posted on the default bus arrives here. Non-empty ones other than the other
     * screens' events trigger a reload, and they are used as the invoice number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInvoiceState(String invoiceNo) {
        // For example, a posted "orderRefreshEvent" is skipped here and is left for the order
        // list, while any other non-empty string, such as an invoice number, starts a new request.
        if (!TextUtils.isEmpty(invoiceNo) && !OTHER_EVENTS.contains(invoiceNo)) {
            mPresenter.getInvoiceDetail(invoiceNo);
        }
    }

    private void setInvoiceStatus(int invoiceStatus) {
        // Both controls are hidden first so that a reload whose status changed does not leave the
        // previous status's button visible; an unknown status keeps both hidden and leaves the old
        // status text.
        editInvoiceBtn.setVisibility(View.GONE);
        modifyAddressLayout.setVisibility(View.GONE);
        switch (invoiceStatus) {
//            状态 1审核中 2审核通过 3开票中 4发货中 5已完成 6审核未通过
            case 1:
                invoiceStatusTv.setText("审核中");
                // The delivery address can be changed only while the invoice is under review (1)
                // or approved (2).
                modifyAddressLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                invoiceStatusTv.setText("审核通过");
                modifyAddressLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                invoiceStatusTv.setText("开票中");
                break;
            case 4:
                invoiceStatusTv.setText("发货中");
                break;
            case 5:
                invoiceStatusTv.setText("已完成");
                break;
            case 6:
                invoiceStatusTv.setText("审核未通过");
                // Only a rejected invoice (6) gets the edit button.
                editInvoiceBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onInvoiceDetailSuccess(InvoiceDetailBean invoiceDetailBean) {
        // Stored before the views are filled, so the edit button always uses the latest loaded
        // bean.
        mInvoiceDetailBean = invoiceDetailBean;
        setInvoiceStatus(invoiceDetailBean.getState());
        invoiceNumTv.setText(invoiceDetailBean.getOrderNo());
        orderAmountTv.setText("¥" + StringUtil.keepTwoShipment(invoiceDetailBean.getOrderAmount()));
        // The listener is replaced on every load and captures that load's bean. It decides from
        // noReceiveTxt's visibility, which is set further down in this method. If that row is
        // visible there is no usable tracking entry, so the listener only shows a toast saying
        // there is no logistics information yet; otherwise it opens the logistics screen with the
        // express name, number and entries.
        logisticsLayout.setOnClickListener(view -> {
            boolean show = noReceiveTxt.getVisibility() == View.VISIBLE;
            if (show) {
                ToastUtils.show("暂无物流信息");
            } else {
                MyOrderListBean dataBean = new MyOrderListBean();
                dataBean.setExpressName(invoiceDetailBean.getExpressName());
                dataBean.setExpressNo(invoiceDetailBean.getExpressNo());
                dataBean.setExpressdata(invoiceDetailBean.getExpressData());
                ARouterUtils.gotoCommonActivity(dataBean);
            }
        });
        invoiceAmountTv.setText(StringUtil.keepTwoShipment(invoiceDetailBean.getInvoiceAmount()));
        // 1 checks the enterprise button and 2 the government button; any other value leaves the
        // group as it was.
        if (invoiceDetailBean.getOrgType() == 1) {
            orgTypeRg.check(R.id.entRb);
        } else if (invoiceDetailBean.getOrgType() == 2) {
            orgTypeRg.check(R.id.govRb);
        }
        // 1 is electronic and 2 is paper; other values leave the previous check unchanged.
        if (invoiceDetailBean.getInvoiceType() == 1) {
            invoiceTypeRg.check(R.id.electronicRb);
        } else if (invoiceDetailBean.getInvoiceType() == 2) {
            invoiceTypeRg.check(R.id.paperRb);
        }
        companyNameTv.setText(invoiceDetailBean.getName());
        // Each optional field shows the placeholder "暂无" (none) when it is null or empty, rather
        // than a blank line.
        if (TextUtils.isEmpty(invoiceDetailBean.getTaxId())) {
            taxNumberTv.setText("暂无");
        } else {
            taxNumberTv.setText(invoiceDetailBean.getTaxId());
        }
        if (TextUtils.isEmpty(invoiceDetailBean.getPhone())) {
            companyPhoneTv.setText("暂无");
        } else {
            companyPhoneTv.setText(invoiceDetailBean.getPhone());
        }
        if (TextUtils.isEmpty(invoiceDetailBean.getRegisterAddr())) {
            companyAddressTv.setText("暂无");
        } else {
            companyAddressTv.setText(invoiceDetailBean.getRegisterAddr());
        }
        if (TextUtils.isEmpty(invoiceDetailBean.getAccountName())) {
            bankNameTv.setText("暂无");
        } else {
            bankNameTv.setText(invoiceDetailBean.getAccountName());
        }
        if (TextUtils.isEmpty(invoiceDetailBean.getAccount())) {
            bankAmountTv.setText("暂无");
        } else {
            bankAmountTv.setText(invoiceDetailBean.getAccount());
        }
        if (TextUtils.isEmpty(invoiceDetailBean.getRemark())) {
            remarkTv.setText("暂无");
        } else {
            remarkTv.setText(invoiceDetailBean.getRemark());
        }
        if (TextUtils.isEmpty(invoiceDetailBean.getEmail())) {
            emailTv.setText("暂无");
        } else {
            emailTv.setText(invoiceDetailBean.getEmail());
        }

        List<LogisticsBean> expressData = invoiceDetailBean.getExpressData();
        if (expressData != null && expressData.size() > 0) {
            // Only the first tracking entry is shown. If its time is empty, the "not received"
            // text takes the place of the time and status rows.
            LogisticsBean logisticsBean = expressData.get(0);
            if (TextUtils.isEmpty(logisticsBean.getTime())) {
                noReceiveTxt.setVisibility(View.VISIBLE);
                receiveTime.setVisibility(View.GONE);
                receiveTxt.setVisibility(View.GONE);
            } else {
                noReceiveTxt.setVisibility(View.GONE);
                receiveTime.setVisibility(View.VISIBLE);
                receiveTxt.setVisibility(View.VISIBLE);
            }
            // The text is set even when the rows are hidden, so they already hold current values
            // when a later load shows them.
            receiveTime.setText(logisticsBean.getTime());
            receiveTxt.setText(logisticsBean.getStatus());
        } else {
            // A null or empty tracking list is handled like an entry with no time, which also
            // makes the logistics click show the toast.
            noReceiveTxt.setVisibility(View.VISIBLE);
            receiveTime.setVisibility(View.GONE);
            receiveTxt.setVisibility(View.GONE);
        }

        LocationBean location = invoiceDetailBean.getLocation();
        // A null location leaves the name, phone and address views as they were.
        if (location != null) {
            nameTv.setText(location.getName());
            phoneTv.setText(location.getPhone());
            String provinceName = location.getProvinceName();
            String cityName = location.getCityName();
            String regionName = location.getAreaName();
            String address = location.getAddress();
            // The parts are joined with no separator, e.g. province, city, area and street run
            // together into one line.
            addressTv.setText(provinceName + cityName + regionName + address);
        }
    }

    /**
     * The key names "invoiceNo" and "locationId" form the request map that the presenter sends.
     */
    private void updateInvoiceAddress(String locationId) {
        Map<String, String> map = new HashMap<>();
        map.put("invoiceNo", mInvoiceNo);
        map.put("locationId", locationId);
        mPresenter.updateInvoiceAddress(map);
    }

    private void showDialog() {
        if (mAlertDialog == null) {
            // A Builder without a view; the content is attached below on each call.
            mAlertDialog = new AlertDialog.Builder(getContext()).create();
        }
        // Inflated again on each call, so the listeners below always belong to the view that is
        // currently shown.
        View view = getLayoutInflater().inflate(R.layout.layout_alert_order_detail, null);
        view.findViewById(R.id.stopOrderTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps that come too close together, so the service screen is not
                // opened twice.
                if (NoFastClickUtils.isNoFastClick()) {
                    ARouterUtils.gotoCommonActivity(getContext(), ARouterConstant.ORDER_SERVICE);
                }
            }
        });
        //取消
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> {
            // The check keeps the cancel handler from failing if the dialog field is null when the
            // button is tapped.
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.setContentView(view);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setView(view, 0, 0, 0, 0);
        //show 在这个代码的后边设置
        mAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 2009 that carries data goes on to update the address.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != 2009) {
            return;
        }
        if (data == null) {
            return;
        }
        // A missing "addressBean" extra yields null and nothing changes.
        AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
        if (addressBean != null) {
            String locationId = addressBean.getLocationId();
            String provincename = addressBean.getProvinceName();
            String cityname = addressBean.getCityName();
            String regionname = addressBean.getAreaName();
            String address = addressBean.getAddress();
            // The views are updated locally before the server call, so the screen shows the new
            // address right away.
            addressTv.setText(provincename + cityname + regionname + address);
            phoneTv.setText(addressBean.getPhone());
            nameTv.setText(addressBean.getName());
            updateInvoiceAddress(locationId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so bus events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
