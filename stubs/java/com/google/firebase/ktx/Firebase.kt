// Stand-in for com.google.firebase:firebase-common-ktx (not served here): only the members this app calls.
package com.google.firebase.ktx

object Firebase
