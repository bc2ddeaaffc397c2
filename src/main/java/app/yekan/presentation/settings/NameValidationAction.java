/*
 * Validates a full name and a username from a profile form and, when both pass, reports only the
 * values that differ from the saved user. Each run first clears both error states and then goes no
 * further unless validationEnabled is true. Errors are written as localized messages to nameError
 * and usernameError. onConfirm is called with the changed full name and username, each of them
 * null when it is empty or unchanged.
 */
package app.yekan.presentation.settings;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.yekan.R;
import app.yekan.data.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NameValidationAction implements Function0 {
    public final String fullName;
    public final Context context;
    public final String username;
    public final User user;
    public final Function2 onConfirm;
    public final MutableState nameError;
    public final MutableState usernameError;
    public final State validationEnabled;

    public NameValidationAction(String fullName, Context context, String username, User user, Function2 onConfirm, MutableState nameError, MutableState usernameError, State validationEnabled) {
        this.fullName = fullName;
        this.context = context;
        this.username = username;
        this.user = user;
        this.onConfirm = onConfirm;
        this.nameError = nameError;
        this.usernameError = usernameError;
        this.validationEnabled = validationEnabled;
    }

    @Override
    public final Object invoke() {
        // Set by any failed check. One failure blocks onConfirm, but the other field is still
        // checked so that both errors can show at once.
        boolean hasError = false;
        this.nameError.setValue(null);
        this.usernameError.setValue(null);
        if (((Boolean) this.validationEnabled.getValue()).booleanValue()) {
            String fullNameInput = this.fullName;
            // An empty name is allowed and means no change. Lengths 1 to 4 fail, so "abcd" is
            // rejected and "abcde" passes.
            if (fullNameInput.length() > 0 && fullNameInput.length() < 5) {
                this.nameError.setValue(this.context.getString(R.string.min_length_error, new Object[]{5}));
                hasError = true;
            }
            String usernameInput = this.username;
            if (usernameInput.length() > 0) {
                if (usernameInput.length() < 5) {
                    this.usernameError.setValue(this.context.getString(R.string.min_length_error, new Object[]{5}));
                    hasError = true;
                } else {
                    // must start with a letter and hold only letters, digits and '_'
                    boolean wellFormed = Character.isLetter(usernameInput.charAt(0));
                    // The loop condition stops at the first bad character. For "user-1" the '-'
                    // ends it with wellFormed false.
                    for (int i2 = 0; wellFormed && i2 < usernameInput.length(); i2++) {
                        char charAt = usernameInput.charAt(i2);
                        if (!Character.isLetterOrDigit(charAt) && charAt != '_') {
                            wellFormed = false;
                        }
                    }
                    if (!wellFormed) {
                        this.usernameError.setValue(this.context.getString(R.string.username_invalid_format));
                        hasError = true;
                    } else {
                        // letters outside ASCII are rejected
                        for (int i2 = 0; i2 < usernameInput.length(); i2++) {
                            char charAt = usernameInput.charAt(i2);
                            // Only the ASCII test can fire here, because the first loop already
                            // rejected everything that is not a letter, digit or '_'. For example,
                            // "abcde_é" passes the first loop since é is a letter, but fails here
                            // because é is above 127.
                            if ((!Character.isLetterOrDigit(charAt) && charAt != '_') || Character.isLetter(charAt) && charAt > 127) {
                                this.usernameError.setValue(this.context.getString(R.string.username_latin_only));
                                hasError = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Skips onConfirm when both fields are empty, since there is nothing to change.
            if (!hasError && !(fullNameInput.length() == 0 && usernameInput.length() == 0)) {
                User currentUser = this.user;
                String newUsername = null;
                // Starts empty so that a null user or a null saved username makes any non-empty
                // input count as a change.
                String currentUsername = "";
                // Null when the name is empty or equals the saved full name. With a null user,
                // equals(null) is false, so a non-empty input counts as new.
                String newFullName = fullNameInput.length() > 0 ? fullNameInput.equals(currentUser != null ? currentUser.getFull_name() : null) ? null : fullNameInput : (String) null;
                if (usernameInput.length() > 0) {
                    if (currentUser != null) {
                        String savedUsername = currentUser.getUsername();
                        if (savedUsername != null) {
                            currentUsername = savedUsername;
                        }
                    }
                    if (!usernameInput.equals(currentUsername)) {
                        newUsername = usernameInput;
                    }
                }
                // Both arguments may be null together, e.g. when the saved name and username are
                // typed back exactly.
                this.onConfirm.invoke(newFullName, newUsername);
            }
        }
        return Unit.INSTANCE;
    }
}
