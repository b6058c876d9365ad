/*
 * Hosts the password recovery flow. On a fresh start it puts one of two recovery fragments into
 * the fragment_content container, choosing by the CHANGE_PASSWORD extra. It then sets up a toolbar
 * whose close item ends the activity with result 101. The first fragment goes on the back stack,
 * so onBackPressed finishes the activity instead of popping to an empty container.
 */
package ru.torbevik.ui.access;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.toolbar.ToolbarTheme;
import ru.torbevik.R;
import ru.torbevik.result.KeyboardHelper;
import ru.torbevik.ui.activities.base.ActivityBase;

public class AccessRecoveryActivity extends ActivityBase {

    /**
     * Assigned in onCreate after the fragment setup, so hideNavigationIcon must not be called
     * before onCreate has run.
     */
    private Toolbar toolbar;
    private FragmentManager fragmentManager = getSupportFragmentManager();

    public void hideNavigationIcon() {
        toolbar.setNavigationIcon(null);
    }

    @Override
    public void onBackPressed() {
        // One entry means only the initial fragment is left; popping it would leave the container
        // empty, so the activity closes instead.
        if (fragmentManager.getBackStackEntryCount() == 1) finish();
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyAuthTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        // Stays "" when there are no extras; when extras exist but lack the LOGIN key,
        // Bundle.getString gives null.
        String login = "";
        if (getIntent().getExtras() != null) {
            login = getIntent().getExtras().getString("LOGIN");
        }

        // Skipped when savedInstanceState is non-null because the fragment manager restores its
        // fragments itself, and adding again would stack a second copy.
        if (savedInstanceState == null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("CHANGE_PASSWORD")
                && getIntent().getExtras().getBoolean("CHANGE_PASSWORD")) {

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.fragment_content, new PasswordRecoveryFragment2());
            transaction.commit();
        } else if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.fragment_content, PasswordRecoveryFragment.Companion.newInstance(login));
            transaction.commit();
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarTheme.setupToolbarYellowTheme(toolbar, this);

        // Only the close item is handled; any other item returns false, marking it as not consumed
        // here.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.close) {
                KeyboardHelper.INSTANCE.hideKeyboard(getCurrentFocus());
                // The caller gets result code 101 on close, while a back press in this class
                // finishes without setting any result.
                setResult(101);
                finish();
                return true;
            }
            return false;
        });
    }


    @Override
    protected int getDefaultOrientation() {
        return -1;
    }

    @Override
    protected int getAuthOrientation() {
        return 1;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

}
