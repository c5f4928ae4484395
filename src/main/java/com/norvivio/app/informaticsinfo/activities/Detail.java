/*
 * Shows the full record of one Lecturer received from the list as a Parcelable extra, filling the
 * toolbar title, two image views and five text views from it in onCreate. Copy buttons put the
 * email, phone number or nip text on the clipboard, and three floating buttons hand the phone
 * number or email to a dialer, an SMS app or a mail app. Every action reads the text currently
 * shown in the views rather than the Lecturer fields, and the phone and email actions treat the
 * exact text "n/a" as missing and show a toast instead.
 */
package com.norvivio.app.informaticsinfo.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivio.app.informaticsinfo.Model.Lecturer;
import com.norvivio.app.informaticsinfo.R;
import com.github.clans.fab.FloatingActionButton;

public class Detail extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView lecturerImage;
    private ImageView lecturerImageBackground;
    private TextView lecturerName;
    private TextView lecturerEmail;
    private TextView lecturerHandphoneNumber;
    private TextView lecturerPosition;
    private TextView lecturerNip;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    AppCompatImageButton clipBoardEmail;
    AppCompatImageButton clipBoardHandphone;
    AppCompatImageButton clipBoardNip;
    FloatingActionButton makePhoneCall;
    FloatingActionButton makeSMS;
    FloatingActionButton makeEmail;
    Intent floatingAction;
    Lecturer lecturer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        toolbar = findViewById(R.id.detailToolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The key must match the one RecyclerAdapter writes, and the object is rebuilt through
        // Lecturer's CREATOR.
        lecturer = getIntent().getParcelableExtra("detail_dosen");

        getSupportActionBar().setTitle(lecturer.getLecturerName());
        lecturerImage = findViewById(R.id.lecturer_detail_image_id);
        // The int is a drawable resource id, so it goes straight to setImageResource; the same
        // image also fills the background view below.
        lecturerImage.setImageResource(lecturer.getLecturerImage());


        lecturerImageBackground = findViewById(R.id.lecturer_detail_imageBackground_id);
        lecturerImageBackground.setImageResource(lecturer.getLecturerImage());

        lecturerName = findViewById(R.id.lecturer_detail_name_id);
        lecturerName.setText(lecturer.getLecturerName());

        lecturerEmail = findViewById(R.id.lecturer_detail_email_id);
        lecturerEmail.setText(lecturer.getLecturerEmail());

        lecturerHandphoneNumber = findViewById(R.id.lecturer_detail_handphone_id);
        lecturerHandphoneNumber.setText(lecturer.getLecturerHandphoneNumber());

        lecturerNip = findViewById(R.id.lecturer_detail_nip_id);
        lecturerNip.setText(lecturer.getLecturerNip());

        clipBoardNip = findViewById(R.id.clipboard_nip_id);


        lecturerPosition = findViewById(R.id.lecturer_detail_position_id);
        lecturerPosition.setText(lecturer.getLecturerPosition());

        // One clipboard manager is fetched here and reused by all three copy listeners.
        myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        clipBoardEmail = findViewById(R.id.clipboard_email_id);
        clipBoardHandphone = findViewById(R.id.clipboard_handphone_id);
        makePhoneCall = findViewById(R.id.make_phone_call_id);
        makeSMS = findViewById(R.id.make_sms_id);
        makeEmail = findViewById(R.id.make_email_id);


        clipBoardNip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed TextView text rather than the model field, so the clipboard
                // gets exactly what is on screen.
                // "text" is only the clip's label, not its content.
                myClip = ClipData.newPlainText("text", lecturerNip.getText().toString());
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });


        clipBoardEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClip = ClipData.newPlainText("text", lecturerEmail.getText().toString());
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        clipBoardHandphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClip = ClipData.newPlainText("text", lecturerHandphoneNumber.getText().toString());
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        makePhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This compares against the exact string "n/a", so a different spelling or added
                // spaces would still be sent to the dialer.
                if(!lecturerHandphoneNumber.getText().toString().equals("n/a")) {
                    // ACTION_DIAL only opens the dialer with the number filled in and leaves
                    // placing the call to the user; fromParts puts the number in as the
                    // scheme-specific part.
                    floatingAction = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                            "tel", lecturerHandphoneNumber.getText().toString(), null));
                    startActivity(floatingAction);
                }else{
                    Toast.makeText(getApplicationContext(), "Tidak tersedia", Toast.LENGTH_SHORT).show();
                }
            }
        });

        makeEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!lecturerEmail.getText().toString().equals("n/a")) {
                    floatingAction = new Intent(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a mailto data URI targets email apps, with the shown
                    // address as recipient.
                    floatingAction.setData(Uri.parse("mailto:" + lecturerEmail.getText()));
                    startActivity(floatingAction);
                }else{
                    Toast.makeText(getApplicationContext(), "Tidak tersedia", Toast.LENGTH_SHORT).show();
                }
            }
        });

        makeSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!lecturerHandphoneNumber.getText().toString().equals("n/a")) {
                    floatingAction = new Intent(Intent.ACTION_SENDTO);
                    // Uri.encode escapes characters that would break the URI, for example "+1 555"
                    // becomes "%2B1%20555".
                    floatingAction.setData(Uri.parse("smsto:" + Uri.encode(lecturerHandphoneNumber.getText().toString())));
                    startActivity(floatingAction);
                }else{
                    Toast.makeText(getApplicationContext(), "Tidak tersedia", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow just finishes this activity, returning to whatever started it.
        if (id == android.R.id.home){
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
