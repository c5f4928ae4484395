/*
 * Drives the lecturer detail screen the way a user reaches it. openRow signs in a verified
 * account, opens MainActivity, and scrolls to and taps a row. It then checks that the captured
 * intent names Detail and builds Detail from that same intent. The tests compare the shown fields
 * and images with the tapped row, and check the up arrow, the three copy buttons, and the dial,
 * SMS and mail buttons, including on a row whose contact data is missing.
 */
package com.norvivio.app.informaticsinfo.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivio.app.informaticsinfo.Accounts;
import com.norvivio.app.informaticsinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Detail, opened by tapping a row of the directory. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** Taps the row at this position in the directory of a verified user and opens what it starts. */
    private static Detail openRow(int position) {
        // A verified account is needed: DirectoryTest shows that without one the list gets no
        // adapter, so there would be no row to tap.
        Accounts.signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = main.findViewById(R.id.recycler_view_id);
        list.scrollToPosition(position);
        // scrollToPosition only requests a scroll. Running the main looper lays the list out so a
        // holder exists for the position; for far rows such as 22 the holder would otherwise be
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row's click is recorded rather than run, so the intent is taken from the
        // application's queue of started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Detail.class.getName(), started.getComponent().getClassName());
        // Building Detail from the captured intent passes on whatever extras the row put into it.
        return Robolectric.buildActivity(Detail.class, started).setup().get();
    }

    private static String text(Detail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static Intent click(Detail detail, int id) {
        detail.findViewById(id).performClick();
        // Returns null when the click started no activity, which is what
        // missingPhoneAndEmailOpenNothing relies on.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void rowOpensItsLecturerAndUpArrowCloses() {
        Detail detail = openRow(1);
        assertEquals("Dr. Bayu Kurniawan, S.T., M.IT.", detail.getSupportActionBar().getTitle());
        assertEquals("Dr. Bayu Kurniawan, S.T., M.IT.", text(detail, R.id.lecturer_detail_name_id));
        assertEquals("lecturer02@campus.example", text(detail, R.id.lecturer_detail_email_id));
        assertEquals("08000000002", text(detail, R.id.lecturer_detail_handphone_id));
        assertEquals("00000000 000000 0 002", text(detail, R.id.lecturer_detail_nip_id));
        assertEquals("Head of Cloud Computing and Information System Lab",
                text(detail, R.id.lecturer_detail_position_id));
        // Both the round image and the background image are expected to come from the same
        // drawable resource.
        int image = R.drawable.amil_ilham;
        assertEquals(image, shadowOf(((ImageView) detail.findViewById(R.id.lecturer_detail_image_id))
                .getDrawable()).getCreatedFromResId());
        assertEquals(image, shadowOf(((ImageView) detail.findViewById(R.id.lecturer_detail_imageBackground_id))
                .getDrawable()).getCreatedFromResId());

        // android.R.id.home is the id of the action bar's up arrow; the test expects it to finish
        // the activity.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void copyButtonsCopyWhatIsShown() {
        Detail detail = openRow(2);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each pair is a copy button and the text view whose shown text that button should copy.
        int[][] buttons = {
                {R.id.clipboard_nip_id, R.id.lecturer_detail_nip_id},
                {R.id.clipboard_email_id, R.id.lecturer_detail_email_id},
                {R.id.clipboard_handphone_id, R.id.lecturer_detail_handphone_id}};
        for (int[] button : buttons) {
            // Resetting per button makes the latest toast belong to this click and not to an
            // earlier one.
            ShadowToast.reset();
            detail.findViewById(button[0]).performClick();
            assertEquals(text(detail, button[1]), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void floatingButtonsCallTextAndMailTheLecturer() {
        Detail detail = openRow(0);
        Intent call = click(detail, R.id.make_phone_call_id);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:08000000001"), call.getData());

        Intent sms = click(detail, R.id.make_sms_id);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:08000000001"), sms.getData());

        Intent mail = click(detail, R.id.make_email_id);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:lecturer01@campus.example"), mail.getData());
    }

    @Test
    public void missingPhoneAndEmailOpenNothing() {
        // Row 22 is the last of the 23 rows DirectoryTest counts; the test expects it to have
        // neither a phone number nor an email address.
        Detail detail = openRow(22);
        assertEquals("n/a", text(detail, R.id.lecturer_detail_handphone_id));
        for (int button : new int[] {R.id.make_phone_call_id, R.id.make_sms_id, R.id.make_email_id}) {
            ShadowToast.reset();
            // A null intent means the button started nothing; a toast is shown instead.
            assertNull(click(detail, button));
            assertEquals("Tidak tersedia", ShadowToast.getTextOfLatestToast());
        }
    }
}
