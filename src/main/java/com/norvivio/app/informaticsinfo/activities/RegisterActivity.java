/*
 * Creates a Firebase email and password account after local form checks, then sends the user to
 * LoginActivity. onCreate binds the three fields and two click handlers: the register button
 * passes the typed email and password to register, and the login link opens LoginActivity.
 * register calls validateForm first and contacts Firebase only when it returns true. On success it
 * shows a toast and moves to LoginActivity; on failure it shows a toast and stays.
 */
package com.norvivio.app.informaticsinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivio.app.informaticsinfo.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class RegisterActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private Button btnReg;
    /**
     * The confirmation field is only compared inside validateForm, and its value is never sent to
     * Firebase.
     */
    private EditText edemail, edpass, edconfpass;
    private Toolbar toolbar;
    private TextView txtLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        toolbar = findViewById(R.id.toolbar_register);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Register");

        edemail = findViewById(R.id.ed_emailReg);
        edpass = findViewById(R.id.ed_passwordReg);
        edconfpass = findViewById(R.id.ed_passwordConfirmReg);

        mAuth = FirebaseAuth.getInstance();
        findViewById(R.id.ed_buttonReg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at tap time; validateForm reads them again, so both see the
                // same text.
                register(edemail.getText().toString(), edpass.getText().toString());
            }
        });

        findViewById(R.id.tologin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                // finish drops this screen so Back from login does not return to registration.
                finish();
            }
        });
        txtLogin = findViewById(R.id.tologin);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAuth.getCurrentUser();

    }

    private void register(String email, String password) {
        if (!validateForm()) {
            return;
        }
        // Asynchronous; binding the listener to the activity drops the callback if the activity
        // stops first.
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Registration succeeded, go to the login screen
                            Toast.makeText(RegisterActivity.this, "Registration success", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // If registration fails, display a message to the user.
                            Toast.makeText(RegisterActivity.this, "Registration failed", Toast.LENGTH_SHORT).show();

                        }

                    }
                });
    }

    /**
     * Checks every rule without stopping early, so all empty fields get their error in one pass,
     * and setError(null) clears errors left from an earlier attempt. For example, an empty email
     * with a filled password marks the email, clears the password error, also fails the domain
     * test and shows the toast, so it returns false.
     */
    boolean validateForm() {
        boolean valid = true;

        String email = edemail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            edemail.setError("Required.");
            valid = false;
        } else {
            edemail.setError(null);
        }

        String password = edpass.getText().toString();
        if (TextUtils.isEmpty(password)) {
            edpass.setError("Required.");
            valid = false;
        } else {
            edpass.setError(null);
        }

        String cpassword = edconfpass.getText().toString();
        // Prevent student other than "@student.unhas.ac.id" to have access.

        if (!password.equals(cpassword) || TextUtils.isEmpty(cpassword) || !email.toLowerCase().endsWith("@student.unhas.ac.id")) {
            // Reached when the confirmation differs, the confirmation is empty, or the email lacks
            // the domain. The domain test is a case-insensitive suffix match, so an uppercase
            // address with that domain passes.
            valid = false;
            // One toast covers all three causes without saying which, and these failures set no
            // field error. Empty password and confirmation compare equal, but the isEmpty check
            // still rejects them.
            Toast.makeText(RegisterActivity.this, "Sorry email not supported/Some fields are not filled", Toast.LENGTH_SHORT).show();
        }

        return valid;
    }
}
