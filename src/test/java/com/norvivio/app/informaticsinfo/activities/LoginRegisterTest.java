/*
 * Tests the way into the app: the launcher intent, registration, log in, and LoginActivity passing
 * a verified user straight on. Each test starts with no current user, builds the screen, types
 * into its fields, clicks and drains the main looper. It then reads the next started activity, the
 * latest toast, field errors and the accounts held by the shared FirebaseAuth. Addresses come from
 * Accounts.newAddress or foreignAddresses, so no test collides with an account that another test
 * in the same process created.
 */
package com.norvivio.app.informaticsinfo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.norvivio.app.informaticsinfo.Accounts;
import com.norvivio.app.informaticsinfo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, registration, log in and skipping log in for a verified user. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    /**
     * The same toast text is expected for mismatched passwords, a foreign domain at registration
     * and a wrong password at log in.
     */
    private static final String NOT_SUPPORTED = "Sorry email not supported/Some fields are not filled";
    /**
     * The same singleton the app and Accounts use, so accounts and the current user carry across
     * tests.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void signOut() {
        // Without this, a verified user left signed in by another test would make LoginActivity
        // move straight on to MainActivity.
        auth.signOut();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs callbacks the click posted to the main looper, so toasts, errors and started
        // activities are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // null when nothing was started, which the refusal checks assert.
        return next == null ? null : next.getComponent().getClassName();
    }

    private RegisterActivity register(String email, String password, String confirm) {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.ed_emailReg, email);
        type(register, R.id.ed_passwordReg, password);
        type(register, R.id.ed_passwordConfirmReg, confirm);
        click(register, R.id.ed_buttonReg);
        return register;
    }

    private LoginActivity login(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ed_email, email);
        type(login, R.id.ed_password, password);
        click(login, R.id.ed_button);
        return login;
    }

    /**
     * Probes by signing in with the shared password, so it can only detect accounts made with
     * Accounts.PASSWORD. Signing out again keeps the probe from leaving a current user behind.
     */
    private boolean exists(String email) {
        boolean exists = auth.signInWithEmailAndPassword(email, Accounts.PASSWORD).isSuccessful();
        auth.signOut();
        return exists;
    }

    private static String[] foreignAddresses() {
        long n = System.nanoTime();
        // nanoTime keeps both addresses unused across calls, because accounts outlive each test
        // and a duplicate would be refused for another reason.
        return new String[] {"someone" + n + "@gmail.com", "someone" + n + "@student.unhas.ac.id.gmail.com"};
    }

    @Test
    public void launcherOpensLoginScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals("Login", login.getSupportActionBar().getTitle());
        // The progress bar starts hidden; the refusal tests below check that it is hidden again
        // after a failed attempt.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.loginPB).getVisibility());

        click(login, R.id.toregister);
        assertEquals(RegisterActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void registerCreatesAccountAndOpensLogin() {
        String email = Accounts.newAddress();
        RegisterActivity register = register(email, Accounts.PASSWORD, Accounts.PASSWORD);

        assertEquals("Registration success", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(register));
        assertTrue(register.isFinishing());
        // exists shows the account was really made, not just that a toast appeared.
        assertTrue(exists(email));
    }

    @Test
    public void registerRejectsEmptyMismatchedForeignAndTakenAddresses() {
        // With all fields empty, both the email and password fields show the required error and
        // nothing opens.
        RegisterActivity empty = register("", "", "");
        assertEquals("Required.", ((EditText) empty.findViewById(R.id.ed_emailReg)).getError().toString());
        assertEquals("Required.", ((EditText) empty.findViewById(R.id.ed_passwordReg)).getError().toString());
        assertNull(nextStarted(empty));

        String mismatched = Accounts.newAddress();
        assertNull(nextStarted(register(mismatched, Accounts.PASSWORD, "other")));
        assertEquals(NOT_SUPPORTED, ShadowToast.getTextOfLatestToast());
        // A mismatch must stop before any account is made.
        assertFalse(exists(mismatched));

        // The domain must end the address; holding it elsewhere is not enough.
        for (String foreign : foreignAddresses()) {
            assertNull(nextStarted(register(foreign, Accounts.PASSWORD, Accounts.PASSWORD)));
            assertEquals(NOT_SUPPORTED, ShadowToast.getTextOfLatestToast());
            assertFalse(exists(foreign));
        }

        String taken = Accounts.newAddress();
        // Created directly so the registration screen meets an address already held. Accounts are
        // keyed by the lowercased address, and a second create fails with a different toast from
        // the rule checks above.
        auth.createUserWithEmailAndPassword(taken, Accounts.PASSWORD);
        assertNull(nextStarted(register(taken, Accounts.PASSWORD, Accounts.PASSWORD)));
        assertEquals("Registration failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toLoginLinkOpensLogin() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.tologin);
        assertEquals(LoginActivity.class.getName(), nextStarted(register));
        assertTrue(register.isFinishing());
    }

    @Test
    public void loginWithRegisteredAccountOpensMain() {
        String email = Accounts.newAddress();
        // Created but never verified or signed in; the test shows that such an account can still
        // log in and reach MainActivity.
        auth.createUserWithEmailAndPassword(email, Accounts.PASSWORD);
        LoginActivity login = login(email, Accounts.PASSWORD);

        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        assertEquals(email, auth.getCurrentUser().getEmail());
    }

    @Test
    public void loginRefusesWrongPasswordEmptyAndForeignEmail() {
        String email = Accounts.newAddress();
        auth.createUserWithEmailAndPassword(email, Accounts.PASSWORD);
        LoginActivity wrong = login(email, "wrong");
        assertNull(nextStarted(wrong));
        assertEquals(NOT_SUPPORTED, ShadowToast.getTextOfLatestToast());
        // A failed sign-in must hide the progress bar again and leave no current user.
        assertEquals(View.INVISIBLE, wrong.findViewById(R.id.loginPB).getVisibility());
        assertNull(auth.getCurrentUser());

        LoginActivity empty = login("", Accounts.PASSWORD);
        // Only that some error is set is checked, not its text.
        assertNotNull(((EditText) empty.findViewById(R.id.ed_email)).getError());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.loginPB).getVisibility());
        assertNull(nextStarted(empty));

        // The sign-in service itself would take this address: the app stops it before sign-in.
        for (String foreign : foreignAddresses()) {
            auth.createUserWithEmailAndPassword(foreign, Accounts.PASSWORD);
            LoginActivity other = login(foreign, Accounts.PASSWORD);
            // This message differs from NOT_SUPPORTED, which tells the domain refusal apart from a
            // failed sign-in.
            assertEquals("Please use UNHAS student email",
                    ((EditText) other.findViewById(R.id.ed_email)).getError().toString());
            assertEquals(View.INVISIBLE, other.findViewById(R.id.loginPB).getVisibility());
            assertNull(nextStarted(other));
            assertNull(auth.getCurrentUser());
        }
    }

    @Test
    public void signedInUserSkipsLoginOnlyWhenVerified() {
        // signIn(false) leaves an unverified user signed in; LoginActivity must then stay open.
        Accounts.signIn(false);
        LoginActivity unverified = start(LoginActivity.class);
        assertNull(nextStarted(unverified));
        assertFalse(unverified.isFinishing());

        // signIn signs out first, so the verified account replaces the unverified one as the
        // current user.
        Accounts.signIn(true);
        LoginActivity verified = start(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(verified));
        assertTrue(verified.isFinishing());
    }
}
