/*
 * Checks MainActivity, the lecturer directory, under each sign-in state. An unverified user sees
 * the warning and a verify button, and a signed-out user gets neither a list nor a verification
 * email. A verified user gets all 23 lecturers, with search, back-to-top on a toolbar tap, an
 * about dialog with two outbound links, and a confirmed log out. Accounts come from
 * Accounts.signIn, whose FirebaseAuth keeps them in memory for the process, so each test makes a
 * fresh one. open() builds the activity and drains the main looper before any check.
 */
package com.norvivio.app.informaticsinfo.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.norvivio.app.informaticsinfo.Accounts;
import com.norvivio.app.informaticsinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: email verification, the lecturer list, search, back to top, about and log out. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Draining the main looper lets work posted during creation finish before the test looks
        // at any view.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recycler_view_id);
    }

    @Test
    public void unverifiedUserSeesWarningAndCanSendVerification() {
        String email = Accounts.signIn(false);
        MainActivity main = open();

        assertEquals(View.VISIBLE, main.findViewById(R.id.tvwarn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emailLottie).getVisibility());
        // No adapter at all, not an empty one: an unverified user never gets the list.
        assertNull(list(main).getAdapter());

        main.findViewById(R.id.btnverif).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Verification email sent to " + email, ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.btnverif).isEnabled());
        // This in-memory FirebaseAuth's sendEmailVerification marks the account verified at once.
        // The check therefore passes straight after the click, and the button stays enabled for
        // another send.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isEmailVerified());
    }

    @Test
    public void withoutUserSearchAndToolbarDoNothingAndVerificationFails() {
        FirebaseAuth.getInstance().signOut();
        MainActivity main = open();
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("dr", false);
        main.findViewById(R.id.toolbar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Searching and tapping the toolbar with no list must not throw, and the list still has no
        // adapter.
        assertNull(list(main).getAdapter());

        main.findViewById(R.id.btnverif).performClick();
        // With no current user, the verify button can only report failure.
        assertEquals("Failed to send verification email.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.btnverif).isEnabled());
    }

    @Test
    public void verifiedUserSeesAllLecturersWithNameAndImage() throws InterruptedException {
        Accounts.signIn(true);
        MainActivity main = open();

        assertEquals(View.GONE, main.findViewById(R.id.tvwarn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnverif).getVisibility());
        // 23 is the full lecturer list; the search and scroll tests below rely on this count and
        // on position 22 being the last row.
        assertEquals(23, list(main).getAdapter().getItemCount());
        View first = list(main).getChildAt(0);
        assertEquals("Dr. Ir. Lestari Anggoro, M.T.",
                ((TextView) first.findViewById(R.id.lecturer_name_id)).getText().toString());
        ImageView image = first.findViewById(R.id.lecturer_image_id);
        // Polls for the row image for up to 100 rounds of 50 ms, about 5 seconds. Each round idles
        // the main looper so a drawable posted from another thread can be set, and the loop stops
        // as soon as one appears.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    /**
     * Checks only the rows laid out on screen, not every adapter item, and needs at least one row
     * so an empty list cannot pass. part must be lowercase, because names are lowercased before
     * the contains test.
     */
    private static void assertShownNamesContain(RecyclerView list, String part) {
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.lecturer_name_id);
            assertTrue(name.getText().toString().toLowerCase().contains(part));
        }
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndClearingRestoresAll() {
        Accounts.signIn(true);
        MainActivity main = open();
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();

        searchView.setQuery("dr", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, list(main).getAdapter().getItemCount());
        assertShownNamesContain(list(main), "dr");

        // An uppercase query still finds its one name, so matching ignores case.
        searchView.setQuery("HARTONO", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertShownNamesContain(list(main), "hartono");

        searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, list(main).getAdapter().getItemCount());
    }

    @Test
    public void tappingToolbarScrollsListToFirstRow() {
        Accounts.signIn(true);
        MainActivity main = open();
        list(main).scrollToPosition(22);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayoutManager layout = (LinearLayoutManager) list(main).getLayoutManager();
        // Proves the list really left the top, so the final check cannot pass unless the toolbar
        // tap scrolls back.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        main.findViewById(R.id.toolbar).performClick();
        // Advancing the clock by 5 seconds lets an animated scroll back to the top run to its end;
        // a bare idle could stop partway.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void aboutDialogOpensGitHubAndInstagram() {
        Accounts.signIn(true);
        MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());

        about.findViewById(R.id.github).performClick();
        assertEquals(Uri.parse("https://github.com/sample-devclub"), shadowOf(main).getNextStartedActivity().getData());

        Uri instagram = Uri.parse("https://www.instagram.com/sample_devclub");
        about.findViewById(R.id.instagram).performClick();
        // The social-media link first targets that app's own package. By default Robolectric
        // records any started intent without checking that something can handle it.
        assertEquals("com.instagram.android", shadowOf(main).getNextStartedActivity().getPackage());

        // Without the Instagram app the link goes to whatever opens web pages.
        shadowOf(main.getApplication()).checkActivities(true);
        // With activity checking on, an intent that nothing resolves cannot start. Only the link's
        // plain view intent is registered, so the intent that starts is that one, with no package.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, instagram), new ResolveInfo());
        about.findViewById(R.id.instagram).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(instagram, opened.getData());
        assertNull(opened.getPackage());
    }

    @Test
    public void logoutAsksFirstAndSignsOutOnYes() {
        Accounts.signIn(true);
        MainActivity main = open();

        // Log out first asks in a dialog; the negative button dismisses it and leaves the user
        // signed in and the activity running.
        shadowOf(main).clickMenuItem(R.id.logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(main.isFinishing());

        shadowOf(main).clickMenuItem(R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
