/*
 * Lists the user's addresses from one API call and returns the tapped one to its caller. The bean
 * list and the adapter's text rows are filled together in the same order, so a tapped row's
 * position indexes the matching bean. The request runs on the IO scheduler, results are shown on
 * the main thread, and the request is disposed when the screen is destroyed.
 */
package com.quamemex.fq.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.quamemex.fq.base.BaseResponse;
import com.quamemex.fq.bean.AddressBean;
import com.quamemex.fq.http.ApiService;
import com.quamemex.fq.http.RetrofitServiceManager;
import com.quamemex.fq.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The address picker in its smallest form: lists the user's addresses; a tap answers RESULT_OK
 * with the address in extra "addressBean".
 */
public class AddressActivity extends AppCompatActivity {
    /**
     * Runs parallel to the adapter's rows: row n shows addresses.get(n).
     */
    private final List<AddressBean> addresses = new ArrayList<>();
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position is the adapter row, and it is a valid index because show adds to both
            // lists in step.
            setResult(RESULT_OK, new Intent().putExtra("addressBean", addresses.get(position)));
            finish();
        });
        setContentView(listView);
        // Subscribed after setContentView, so the empty list is on screen while the request runs.
        // A transport error shows only a "network error" toast and leaves the list empty.
        request = RetrofitServiceManager.getInstance().create(ApiService.class).getAddresses()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> show(response, adapter), e -> ToastUtils.show("网络错误"));
    }

    private void show(BaseResponse<List<AddressBean>> response, ArrayAdapter<String> adapter) {
        // A refused reply, or one without data, shows the server's message and leaves the list
        // empty.
        if (!response.isSuccess() || response.getData() == null) {
            ToastUtils.show(response.getMsg());
            return;
        }
        for (AddressBean a : response.getData()) {
            addresses.add(a);
            // Each row is name and phone, then on a new line province, city, area and street
            // joined with no spaces, for example "N P\nProvCityAreaStreet".
            adapter.add(a.getName() + " " + a.getPhone() + "\n" + a.getProvinceName() + a.getCityName() + a.getAreaName() + a.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps a reply that comes in after the screen is gone from touching its
        // adapter.
        request.dispose();
    }
}
