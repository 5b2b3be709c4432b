/*
 * Reaches the login screen through the launch screen and logs in with the seeded doctor and
 * assistant accounts, tapping the same views a user would. loginScreen clears stored user data
 * first so the launch screen goes on to login; login switches to password mode, fills the form and
 * returns the intent that started MainActivity, which callers hand to Screens.show to build the
 * main screen.
 */
package doctor.stone;

import android.content.Intent;
import android.widget.EditText;

import doctor.stone.activity.LaunchActivity;
import doctor.stone.activity.LoginActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.manager.UserManager;


/** Logs in through the splash and login screens, as a user does, with the seeded accounts. */
public final class Logins {
    public static final String DOCTOR_PHONE = "10000000001";
    public static final String DOCTOR_PASSWORD = "doctor123";
    public static final String ASSISTANT_PHONE = "10000000002";
    public static final String ASSISTANT_PASSWORD = "assist123";

    /** The login screen the splash opens when no token is stored. */
    public static LoginActivity loginScreen() {
        // Without this, a token stored by an earlier test would take the launch screen past login.
        UserManager.getInstance().clearUserData();
        LaunchActivity launch = Screens.show(LaunchActivity.class);
        return Screens.next(launch, LoginActivity.class);
    }

    /** Logs in with a phone and password; returns the intent that starts the main screen. */
    public static Intent login(String phone, String password) {
        LoginActivity login = loginScreen();
        // Switches the form from code mode to password mode, which reads s_password.
        Screens.click(login, R.id.btn_login_type);
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((EditText) login.findViewById(R.id.s_password)).setText(password);
        Screens.click(login, R.id.login);
        return Screens.started(login, MainActivity.class);
    }

    public static Intent loginAsDoctor() {
        return login(DOCTOR_PHONE, DOCTOR_PASSWORD);
    }

    public static Intent loginAsAssistant() {
        return login(ASSISTANT_PHONE, ASSISTANT_PASSWORD);
    }

    private Logins() {
    }
}
