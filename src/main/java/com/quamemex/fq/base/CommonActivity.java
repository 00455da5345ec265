package com.quamemex.fq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.warrioren.and.R;

/**
 * Hosts the screen whose fragment class the intent names (EXTRA_FRAGMENT); the intent's extras
 * are its arguments. The page code and data of ARouterUtils.gotoCommonActivity ride along as
 * extras "page" and "data".
 */
public class CommonActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle arguments) {
        Intent intent = new Intent(context, CommonActivity.class).putExtra(EXTRA_FRAGMENT, fragment.getName());
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void initView() {
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (name == null || getSupportFragmentManager().findFragmentById(R.id.common_container) != null) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        fragment.setArguments(getIntent().getExtras());
        // The lazy fragments load once they are told they are visible, as in a pager; the others
        // have loaded already.
        if (!(fragment instanceof BasePresenterFragment) || ((BasePresenterFragment<?, ?>) fragment).isLazyLoading()) {
            fragment.setUserVisibleHint(true);
        }
        addFragment(R.id.common_container, fragment);
    }

    /** Results of screens that a fragment started through this activity go to the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
