package com.norvivio.app.informaticsinfo;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Test accounts in the sign-in stand-in, which keeps them for the life of the process: each call
 * makes a new address.
 */
public final class Accounts {

    public static final String PASSWORD = "secret123";
    private static int count;

    public static String newAddress() {
        return "student" + (++count) + "@student.unhas.ac.id";
    }

    /** Signs out, then registers and signs in a new account, verified or not; returns its address. */
    public static String signIn(boolean verified) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        String email = newAddress();
        auth.createUserWithEmailAndPassword(email, PASSWORD);
        auth.signInWithEmailAndPassword(email, PASSWORD);
        if (verified) {
            auth.getCurrentUser().sendEmailVerification();
        }
        return email;
    }

    private Accounts() {
    }
}
