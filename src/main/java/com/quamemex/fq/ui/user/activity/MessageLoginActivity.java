/*
 * Shows a fixed "SMS login" label as its whole content. It reads no extras, loads nothing and
 * returns no result.
 */
package com.quamemex.fq.ui.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The SMS login screen in its smallest form.
 */
public class MessageLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("短信登录");
        setContentView(textView);
    }
}
