/*
 * Shows a fixed "recover password" label as its whole content. It reads no extras, loads nothing
 * and returns no result.
 */
package com.quamemex.fq.ui.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The password-recovery screen in its smallest form.
 */
public class ForgetActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("找回密码");
        setContentView(textView);
    }
}
