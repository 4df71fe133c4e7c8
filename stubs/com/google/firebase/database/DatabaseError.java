// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): writes in memory never
// fail, so no error is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
