/*
 * Signs a user in with Firebase email and password auth, accepting only emails that end in one
 * fixed student domain, and moves to MainActivity on success. onStart skips the form entirely when
 * a signed-in user with a verified email already exists. Pressing the button runs login, which
 * shows the progress bar, runs validate on the field contents, and only then calls Firebase; both
 * validate's failure path and the completion callback hide the bar again.
 */
package com.norvivio.app.informaticsinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norvivio.app.informaticsinfo.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class LoginActivity extends AppCompatActivity {
    EditText edemail, edpass;
    Toolbar toolbar;
    private FirebaseAuth mAuth;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar = findViewById(R.id.toolbar_login);
        progressBar = findViewById(R.id.loginPB);
        // Hidden until a login attempt starts; INVISIBLE keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Login");

        edemail = findViewById(R.id.ed_email);
        edpass = findViewById(R.id.ed_password);
        mAuth = FirebaseAuth.getInstance();

        findViewById(R.id.ed_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(edemail.getText().toString(),edpass.getText().toString());
            }
        });

        findViewById(R.id.toregister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                // Finishing removes the login screen, so Back from registration does not return
                // here.
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // Both conditions are needed, so a signed-in user whose email is not yet verified stays on
        // the login form.
        if(currentUser != null && currentUser.isEmailVerified()) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    private void login(String email, String password) {
        // Shown before validation, since validate hides it again on its own failure path before
        // this method returns.
        progressBar.setVisibility(View.VISIBLE);
        if (!validate()) {
            return;
        }
            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            progressBar.setVisibility(View.INVISIBLE);
                            if (task.isSuccessful()) {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing keeps Back on MainActivity from returning to the login
                                // form.
                                finish();
                                Toast.makeText(LoginActivity.this, "Login Success",
                                        Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(LoginActivity.this, "Sorry email not supported/Some fields are not filled",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });
    }

    private boolean validate() {

        // Starts true, and only the combined check at the end turns it false; the setError calls
        // before it only mark the fields.
        boolean valid = true;
        String email = edemail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            edemail.setError("Required.");
        } else {
            edemail.setError(null);
        }
        // This case-sensitive check only sets the field error, overwriting "Required." for an
        // empty email, while the decision below lowercases first, so an all-uppercase address
        // shows this error yet still passes.
        if(!email.endsWith("@student.unhas.ac.id")){
            edemail.setError("Please use UNHAS student email");
        }
        String password = edpass.getText().toString();
        if (TextUtils.isEmpty(password)) {
            edpass.setError("Required.");
        }else{
            edpass.setError(null);
        }
        // An empty email also fails here, because "" does not end with the domain.
        if(TextUtils.isEmpty(password) || !(email.toLowerCase().endsWith("@student.unhas.ac.id"))){
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(LoginActivity.this, "Sorry email not supported/Some fields are not filled",
                    Toast.LENGTH_SHORT).show();
            // This is the only outcome that blocks the Firebase call, and the field errors set
            // above stay visible until the next attempt resets them.
            valid = false;
        }
        return valid;
    }
}
