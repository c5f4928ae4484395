/*
 * Shows a list of lecturer records to a signed-in Firebase user, but only once that user's email
 * is verified. Until then, a warning, a verification-email button and an animation stay on screen.
 * onCreate wires views and the auth instance, and onStart passes the current user to updateUi. For
 * a verified email, updateUi hides the warning views, turns the parallel arrays into Lecturer
 * objects and builds the RecyclerView with its adapter. The options menu holds a search box that
 * narrows the list on each keystroke, an about dialog with external links, and a sign-out
 * confirmation that returns to LoginActivity. The list and adapter exist only after verification,
 * so the toolbar tap handler and filter both guard against them being null.
 */
package com.norvivio.app.informaticsinfo.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.norvivio.app.informaticsinfo.Adapter.RecyclerAdapter;
import com.norvivio.app.informaticsinfo.Model.Lecturer;
import com.norvivio.app.informaticsinfo.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity  {

    /**
     * The warning text, button and animation start visible, and only updateUi hides them, when a
     * verified user is seen.
     */
    private TextView tvwarn;
    private Button btnVerif;
    /**
     * Set in onCreate and then read by onStart, sendEmailVerification and signout, so it must
     * exist before any of them runs.
     */
    private FirebaseAuth mAuth;
    private Toolbar toolbar;
    private LottieAnimationView emailLottie;
    /**
     * These three stay null until buildRecyclerView runs, and that happens only for a verified
     * user.
     */
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerAdapter recyclerAdapter;
    /**
     * The full, unfiltered list; filter scans it on every query and hands subsets to the adapter
     * without ever modifying it.
     */
    private ArrayList<Lecturer> lecturerArrayList;
    /**
     * Both builders are created anew each time the matching menu item is chosen.
     */
    private AlertDialog.Builder dialog;
    private AlertDialog.Builder confirmLogOut;

    /**
     * The arrays below are parallel: entry i of each describes the same lecturer.
     * createLecturerList loops up to lecturerName.length, which is 23, so every array it reads
     * needs at least that many entries in the same order. The literal "n/a" is stored and shown as
     * is where a value is missing.
     */
    String[] lecturerName = {"Dr. Ir. Lestari Anggoro, M.T.", "Dr. Bayu Kurniawan, S.T., M.IT.", "Dr. Eng. Hendra Saputro, S.T., M.IT.", "Dr. Joko Pranoto, S.T., M.T., M.Bus.Sys."
            , "Rudi, S.T., M.T., Ph.D", "Maya Putri Handayani, S.T., Ms.TM.", "Rina Kartika, S.T., M.T.", "Dimas Prasetyo Utomo, S.T., M.T."
            , "Dr-Eng. Fajar Nugroho, S.T., M.Sc.", "Siti Rahmawati, B.Sc., M.Sc.","B. Galih Permana Setiawan, S.T., M.Eng.", "Dr. Ir. Teguh W. Santoso, MSEE."
            , "Ir. Wibowo, M.T.", "Ir. Yosef Halim, M.T.", "Prof. Dr. Ir. Sutrisno, M.T.", "Dr.Ir Gunawan Hidayat, M.Sc"
            , "Prof.Dr.Ir.H. Bambang Susilo, M.T.", "Ir Ratna , MT", "Dr.Eng. Wulandari, M.T.", "Dr.Eng. Hartono, S.T, M.Eng.", "Prof. Dr. Eng. Kusnadi, S.T, M.Eng."
            , "Dr.Eng Mega Ayu Pertiwi, ST.MT", "Dr.Ing Reza Aditya Wijaya, ST.MT"};

    String[] nip = {"00000000 000000 0 001", "00000000 000000 0 002", "00000000 000000 0 003", "00000000 000000 0 004"
                    , "00000000 000000 0 005", "00000000 000000 0 006", "00000000 000000 0 007", "00000000 000000 0 008"
                    , "00000000 000000 0 009", "n/a", "n/a", "00000000 000000 0 012", "00000000 000000 0 013"
                    , "00000000 000000 0 014", "00000000 000000 0 015", "00000000 000000 0 016", "00000000 000000 0 017"
                    , "00000000 000000 0 018", "00000000 000000 0 019", "00000000 000000 0 020", "00000000 000000 0 021"
                    , "00000000 000000 0 022", "00000000 000000 0 023"};

    /**
     * Drawable resource ids in the same order as the names; the same user drawable is used at two
     * positions.
     */
    int[] lecturerImage = {R.drawable.ingrid_nurtanio,R.drawable.amil_ilham,R.drawable.niswar,R.drawable.indrabayu
                            ,R.drawable.user,R.drawable.novy,R.drawable.elly_warni,R.drawable.ady_wahyudi
                            ,R.drawable.zulkifli_syukur,R.drawable.mukarammah_yusuf,R.drawable.ais_prayogi
                            ,R.drawable.rhiza,R.drawable.gassing,R.drawable.christoforus
                            ,R.drawable.andani,R.drawable.zahir,R.drawable.user
                            ,R.drawable.zaenab,R.drawable.dewiani,R.drawable.wardi
                            ,R.drawable.syafaruddin,R.drawable.intan,R.drawable.faizal};

    String[] lecturerNip = {"00000000 000000 0 001", "00000000 000000 0 002", "00000000 000000 0 003", "00000000 000000 0 004"
            , "00000000 000000 0 005", "00000000 000000 0 006", "00000000 000000 0 007", "00000000 000000 0 008"
            , "00000000 000000 0 009", "n/a", "n/a", "00000000 000000 0 012", "00000000 000000 0 013"
            , "00000000 000000 0 014", "00000000 000000 0 015", "00000000 000000 0 016", "00000000 000000 0 017"
            , "00000000 000000 0 018", "00000000 000000 0 019", "00000000 000000 0 020", "00000000 000000 0 021"
            , "00000000 000000 0 022", "00000000 000000 0 023"};

    String[] lecturerPosition = {"Lektor", "Head of Cloud Computing and Information System Lab", "Lektor", "Lektor Kepala"
            , "Lektor", "Lektor", "Asisten Ahli", "Asisten Ahli"
            , "Asisten Ahli", "PNS", "PNS", "Lektor Kepala"
            , "Sekretaris Jurusan Teknik Elektro Universitas Hasanuddin", "Dosen", "Kepala Jurusan", "Lektor Kepala"
            , "Dosen", "Lektor Kepala", "Dosen", "Dosen"
            , "Dosen", "Lektor Kepala", "Sekretaris Mahasiswa"};

    String[] lecturerEmail = {"lecturer01@campus.example", "lecturer02@campus.example", "lecturer03@campus.example", "lecturer04@campus.example"
            , "lecturer05@campus.example", "lecturer06@campus.example", "lecturer07@campus.example", "lecturer08@campus.example"
            , "lecturer09@campus.example", "lecturer10@campus.example","lecturer11@campus.example", "lecturer12@campus.example"
            , "lecturer13@campus.example", "lecturer14@campus.example", "lecturer15@campus.example", "lecturer16@campus.example"
            , "lecturer17@campus.example", "lecturer18@campus.example", "lecturer19@campus.example", "lecturer20@campus.example",
            "lecturer21@campus.example", "lecturer22@campus.example", "n/a"};

    String[] lecturerPhoneNumber = {"08000000001", "08000000002", "08000000003", "08000000004"
            , "08000000005", "08000000006", "08000000007", "08000000008"
            , "08000000009", "n/a", "08000000011", "08000000012"
            , "08000000013", "08000000014", "08000000015", "08000000016", "08000000017"
            , "08000000018", "08000000019", "08000000020", "n/a", "08000000022", "n/a"};



    /**
     * Only binds views and listeners; the list is built later from onStart, because it depends on
     * the user's verification state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tvwarn = findViewById(R.id.tvwarn);
        btnVerif = findViewById(R.id.btnverif);
        emailLottie = findViewById(R.id.emailLottie);
        // Tapping the toolbar scrolls the list back to the first item, once there is a list.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView == null) {
                    return;
                }
                // A null state and position 0 make the layout manager animate the scroll back to
                // the top.
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView,null,0);
            }
        });



        // Must be assigned here, since onStart runs after onCreate and reads mAuth straight away.
        mAuth = FirebaseAuth.getInstance();
        btnVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmailVerification();
            }
        });
    }

    /**
     * With no signed-in user nothing changes, so the warning views stay visible. Each start with a
     * verified user rebuilds the list and adapter, so any earlier search filter is dropped.
     */
    @Override
    protected void onStart() {
        super.onStart();

        FirebaseUser user = mAuth.getCurrentUser();
        if(user != null){
            updateUi(user);
        }
    }

    /**
     * For an unverified user this does nothing, leaving the warning, button and animation on
     * screen.
     */
    private void updateUi(FirebaseUser user) {
        // Check if user's email is verified
        if(user.isEmailVerified()){
            // email verified so we have to create list and recycler
            tvwarn.setVisibility(View.GONE);
            btnVerif.setVisibility(View.GONE);
            emailLottie.setVisibility(View.GONE);
            // Must run before buildRecyclerView, because the adapter is constructed with
            // lecturerArrayList and would otherwise get null.
            createLecturerList();
            buildRecyclerView();

        }
    }

    private void sendEmailVerification() {
        // Disabled so repeated taps cannot start several requests while one is pending; every
        // outcome below, including a missing user, enables it again.
        btnVerif.setEnabled(false);

        final FirebaseUser user = mAuth.getCurrentUser();
        if (user == null) {
            btnVerif.setEnabled(true);
            Toast.makeText(MainActivity.this,
                    "Failed to send verification email.", Toast.LENGTH_SHORT).show();
            return;
        }
        user.sendEmailVerification()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Re-enable button
                        btnVerif.setEnabled(true);

                        if (task.isSuccessful()) {
                            Toast.makeText(MainActivity.this,
                                    "Verification email sent to " + user.getEmail(), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // Logs the failure cause under the tag "testing", while the user sees
                            // only the generic toast.
                            Log.e("testing", "sendEmailVerification", task.getException());
                            Toast.makeText(MainActivity.this,
                                    "Failed to send verification email.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }



    /**
     * Filtering happens on every text change rather than on submit. Returning false from both
     * callbacks leaves the SearchView's default handling in place.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filter(s);
                return false;
            }
        });

        return true;
    }

    /**
     * Returns true for every item, including ids that neither case handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.logout:{
                setConfirmLogOut();
                break;
            }
            case R.id.about:{
                DialogForm();
                break;
            }
        }

        return true;
    }
    /**
     * A vertical, non-reversed list. setHasFixedSize tells RecyclerView that content changes never
     * resize the view itself, so it can skip re-measuring.
     */
    public void buildRecyclerView () {

        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.recycler_view_id);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the application context and the same list object that filter later
        // scans.
        recyclerAdapter = new RecyclerAdapter(getApplicationContext(), lecturerArrayList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);

    }
    /**
     * Case-insensitive substring match on the name only. It always scans the full list, so
     * deleting characters widens the result again. An empty query matches every lecturer. Example:
     * "dr" keeps every name containing "Dr" anywhere. Before the list is built it does nothing.
     */
    private void filter(String text) {
        if (recyclerAdapter == null) {
            return;
        }
        ArrayList<Lecturer> filteredList = new ArrayList<>();
        for (Lecturer item: lecturerArrayList){
            if(item.getLecturerName().toLowerCase().contains(text.toLowerCase())){
                filteredList.add(item);
            }
        }
        // Each call passes a new list, so the adapter's visible items change while
        // lecturerArrayList keeps every entry.
        recyclerAdapter.filterList(filteredList);
    }

    /**
     * Replaces any previous list on each call. For example, i = 0 combines the first name, image,
     * email, phone, position and NIP into one Lecturer.
     */
    private void createLecturerList() {
        lecturerArrayList = new ArrayList<Lecturer>();
        for (int i = 0 ; i < lecturerName.length; i++){

            Lecturer l = new Lecturer();
            l.setLecturerName(lecturerName[i]);
            l.setLecturerImage(lecturerImage[i]);
            l.setLecturerEmail(lecturerEmail[i]);
            l.setLecturerHandphoneNumber(lecturerPhoneNumber[i]);
            l.setLecturerPosition(lecturerPosition[i]);
            l.setLecturerNip(lecturerNip[i]);
            lecturerArrayList.add(l);

        }
    }

    /**
     * Ends the Firebase session, then opens LoginActivity; finish removes this screen so Back
     * cannot return to the list.
     */
    private void signout(){
        mAuth.signOut();
        startActivity(new Intent(MainActivity.this,LoginActivity.class));
        finish();
    }

    /**
     * Inflated with a null parent because the dialog supplies its own container. Being cancelable,
     * Back or an outside tap dismisses it.
     */
    private void DialogForm(){
        dialog = new AlertDialog.Builder(this, R.style.NewDialog);
        final View contentView = getLayoutInflater().inflate(R.layout.activity_about, null);
        dialog.setView(contentView);
        dialog.setCancelable(true);
        Button gitHub = contentView.findViewById(R.id.github);
        gitHub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://github.com/sample-devclub"));
                startActivity(i);
            }

        });

        Button ig = contentView.findViewById(R.id.instagram);
        ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.instagram.com/sample_devclub");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Limits the intent to one installed app's package. If that app is missing,
                // startActivity throws ActivityNotFoundException and the catch opens the same
                // address with no package, so any app that can view it may handle it.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/sample_devclub")));
                }
            }

        });




        dialog.show();
    }

    /**
     * Because the dialog is not cancelable, the user must press one of the two buttons. Only the
     * positive one signs out; the negative one just closes the dialog.
     */
    private void setConfirmLogOut(){
        confirmLogOut = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

        confirmLogOut.setMessage("Yakin ingin keluar?")
                .setTitle("Logout")
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        signout();
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setCancelable(false)
                .show();

    }

}
