/*
 * Validates the login, email and password fields of an auth form and shows errors on their
 * TextInputLayouts. Each validate method takes or reads the text and stops at the first failing
 * check. It writes a string-resource error through setErrorRes, or clears the error with
 * setError(null), and returns whether the input passed. The Context is used only to resolve those
 * string resources.
 */
package ru.torbevik.ui.auth;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;

import com.google.android.material.textfield.TextInputLayout;

import ru.torbevik.R;
import ru.torbevik.utils.ContactValidationKt;

public class AuthFormValidator {
    private final Context context;

    public AuthFormValidator(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when the layout or its EditText is null, so callers may pass fields that are
     * absent.
     */
    void addWatcher(TextInputLayout loginField, TextWatcher watcher) {
        if (loginField != null && loginField.getEditText() != null) {
            loginField.getEditText().addTextChangedListener(watcher);
        }
    }

    /**
     * Gives "" for a missing field or EditText, which the validate methods then treat as empty
     * input.
     */
    String getInputText(TextInputLayout field) {
        if (field != null && field.getEditText() != null) {
            return field.getEditText().getText().toString();
        }
        return "";
    }

    void setErrorRes(TextInputLayout passwordField, int errorEmptyPassword) {
        setError(passwordField, context.getString(errorEmptyPassword));
    }

    /**
     * The layout must be non-null here, unlike in the helpers above. A null or "" message clears
     * the text and then disables the error slot; otherwise the slot is enabled before the text is
     * set.
     */
    void setError(TextInputLayout passwordField, String errorEmptyPassword) {
        if (TextUtils.isEmpty(errorEmptyPassword)) {
            passwordField.setError(errorEmptyPassword);
            passwordField.setErrorEnabled(false);

        } else {
            passwordField.setErrorEnabled(true);
            passwordField.setError(errorEmptyPassword);
        }
    }

    void maskPassword(TextInputLayout passwordField) {
        if (passwordField != null && passwordField.getEditText() != null) {
            // Resets the typeface to the default one and shows typed characters as dots.
            passwordField.getEditText().setTypeface(Typeface.DEFAULT);
            passwordField.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    public boolean validateEmail(TextInputLayout loginField, String email) {
        if (!ContactValidationKt.isEmail(email)) {
            setErrorRes(loginField, R.string.error_auth_wrong_login);
            return false;
        } else if (TextUtils.isEmpty(email)) {
            setErrorRes(loginField, R.string.error_auth_empty_email);
            return false;
        } else if (email.contains("+")) {
            setErrorRes(loginField, R.string.error_signup_email_with_plus);
            return false;
        }
        setError(loginField, null);
        return true;
    }

    boolean validateLogin(TextInputLayout loginField, String login) {
        // Input that fails isEmailOrPhone gets the empty-login message when blank and the
        // wrong-login message otherwise; passing input has its error cleared.
        if (!ContactValidationKt.isEmailOrPhone(login)) {
            if (TextUtils.isEmpty(login)) {
                setErrorRes(loginField, R.string.error_auth_empty_login);
            } else {
                setErrorRes(loginField, R.string.error_auth_wrong_login);
            }
            return false;
        } else {
            setError(loginField, null);
        }
        return true;
    }


    boolean validateLoginAndPassword(TextInputLayout loginField, TextInputLayout passwordField) {
        String login = getInputText(loginField);
        String password = getInputText(passwordField);
        // Both checks run before the results are combined, so login and password errors appear
        // together instead of stopping at the first one.
        boolean isValidLogin = validateLogin(loginField, login);
        boolean isValidPassword = validatePassword(passwordField, password);
        return isValidLogin && isValidPassword;
    }


    boolean validatePassword(TextInputLayout passwordField, String password) {
        // Only emptiness is checked; any non-empty password passes and clears its error.
        if (TextUtils.isEmpty(password)) {
            setErrorRes(passwordField, R.string.error_auth_empty_password);
            return false;
        } else {
            setError(passwordField, null);
        }
        return true;
    }

}
