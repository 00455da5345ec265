/*
 * Receives a ChatCustomerServicedIdBean as a serializable extra and shows that chat's name as its
 * only content, or an empty label when no bean came.
 */
package com.quamemex.fq.ui.msg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quamemex.fq.bean.ChatCustomerServicedIdBean;

/**
 * The customer-service chat in its smallest form: names the chat it opened.
 */
public class MsgDetailActivity extends AppCompatActivity {

    public static void startActivityTo(Activity activity, ChatCustomerServicedIdBean bean) {
        // The bean travels under the extra key "service", which onCreate reads back, so both sides
        // must keep the same key.
        activity.startActivity(new Intent(activity, MsgDetailActivity.class).putExtra("service", bean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is missing, and the next lines turn
        // that into an empty label.
        ChatCustomerServicedIdBean bean = (ChatCustomerServicedIdBean) getIntent().getSerializableExtra("service");
        TextView textView = new TextView(this);
        textView.setText(bean == null ? "" : bean.getName());
        setContentView(textView);
    }
}
