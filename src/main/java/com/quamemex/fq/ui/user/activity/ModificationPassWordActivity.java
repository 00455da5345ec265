/*
 * Shows a fixed "change password" label as its whole content. It reads no extras, loads nothing
 * and returns no result.
 */
package com.quamemex.fq.ui.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The change-password screen in its smallest form.
 */
public class ModificationPassWordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("修改密码");
        setContentView(textView);
    }
}
