package com.quamemex.fq.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hosts the screens that have no activity of their own: shows the fragment named in the intent,
 * the other extras passed on as its arguments.
 */
public class FragmentHostActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle arguments) {
        Intent intent = new Intent(context, FragmentHostActivity.class).putExtra(EXTRA_FRAGMENT, fragment.getName());
        if (arguments != null) intent.putExtras(arguments);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            String name = arguments.getString(EXTRA_FRAGMENT);
            arguments.remove(EXTRA_FRAGMENT);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }
}
