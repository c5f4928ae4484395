// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth is not served):
// the result of a successful sign-up or sign-in; the app reads nothing from it.
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
