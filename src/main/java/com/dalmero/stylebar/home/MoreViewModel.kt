/*
 * Holds the sign-in flag for the more menu and keeps it current. A FirebaseAuth listener is added
 * at construction and removed in onCleared, and the state is refreshed again after a sign-out
 * completes. The base starts in Loading, but init replaces that with Success straight away.
 */
package com.dalmero.stylebar.home

import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import auth.AuthAnalytics
import auth.FirebaseUIAuth
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import core.BaseViewModel
import core.ViewState
import logging.logException
import more.AuthStateObserver
import more.MoreState

class MoreViewModel(
    application: Application,
    val firebaseUIAuth: FirebaseUIAuth,
    val firebaseAuth: FirebaseAuth,
    var authAnalytics: AuthAnalytics,
) : BaseViewModel<MoreState>(
    application,
    ViewState.Loading,
) {
    val messages = MutableLiveData<String>()
    val signOutEvents = MutableLiveData<Unit>()
    /**
     * The observer is handed this view model; it is registered in init and unregistered in
     * onCleared.
     */
    val authStateListener: FirebaseAuth.AuthStateListener = AuthStateObserver(this)

    init {
        firebaseAuth.addAuthStateListener(authStateListener)
        // Seeds the state synchronously, so the label is right before any listener callback
        // arrives.
        val moreState = MoreState(firebaseUIAuth.isSignedIn())
        mutableState.value = ViewState.Success(moreState)
    }

    /**
     * Does nothing when already signed in; a null launcher is logged rather than thrown.
     */
    fun launchSignIn(activityResultLauncher: ActivityResultLauncher<Intent>?) {
        if (!firebaseUIAuth.isSignedIn()) {
            if (activityResultLauncher != null) {
                activityResultLauncher.launch(firebaseUIAuth.signInIntent, null)
            } else {
                logException(Exception("activityResultLauncher is null"))
            }
        }
    }

    // Signs out of every provider when signed in, otherwise asks the screen to start sign-in
    fun signInOrOut() {
        if (firebaseUIAuth.isSignedIn()) {
            AuthUI.getInstance().signOut(firebaseUIAuth.context).addOnCompleteListener {
                // Runs on completion whether or not sign-out succeeded, and reads the flag again
                // rather than assuming it is false.
                mutableState.value = ViewState.Success(MoreState(firebaseUIAuth.isSignedIn()))
            }
        } else {
            signOutEvents.value = Unit
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Matches the add in init, so the auth instance stops calling into a cleared view model.
        firebaseAuth.removeAuthStateListener(authStateListener)
    }
}
