/*
 * Supplies the two auth pages to a pager: the login page at position 0 and the signup page at
 * position 1. Both are created once in the constructor and returned by getItem. The public helpers
 * pass values to those stored instances after an instanceof check, doing nothing when the page has
 * another type.
 */
package ru.torbevik.ui.auth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.gang018.activities.base.BaseDialogFragment;
import ru.torbevik.ui.auth.signin.LoginFragment;

public class AuthPagerAdapter extends FragmentPagerAdapter {
    /**
     * The add order fixes the positions the helpers rely on: 0 is login, 1 is signup.
     */
    private List<BaseDialogFragment> pages = new ArrayList<>();

    public AuthPagerAdapter(FragmentManager fm) {
        super(fm);
        pages.add(LoginFragment.Companion.createFragment());
        pages.add(SignupFragment.Companion.newInstance());
    }

    /**
     * Passes the value to the login page's setLogin.
     */
    public void setLoginError(String login) {
        Fragment fragment = getItem(0);
        if (fragment instanceof LoginFragment) {
            ((LoginFragment) fragment).setLogin(login);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, so repeated calls for a position
        // give the same fragment object.
        return pages.get(position);
    }

    public void refreshLoginPage() {
        Fragment fragment = getItem(1);
        if (fragment instanceof LoginFragment) {
            ((LoginFragment) fragment).clearSignInState();
        }
    }

    public void resetSignupPage() {
        Fragment fragmentSignup = getItem(1);
        if (fragmentSignup instanceof SignupFragment) {
            ((SignupFragment) fragmentSignup).hideSocialLayout();
        }
    }

    /**
     * Passes the error text to the signup page's setLoginText.
     */
    public void setSignupError(String error) {
        Fragment fragmentSignup = getItem(1);
        if (fragmentSignup instanceof SignupFragment) {
            ((SignupFragment) fragmentSignup).setLoginText(error);
        }
    }
}
