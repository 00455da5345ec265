package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Implements GoogleSignInApi by forwarding every call to zzi along with the client's context; this
 * class holds no state.
 */
public final class zzg implements GoogleSignInApi {
   /**
    * Reads the sign-in options from the client registered under Auth.zzh, so the client is
    * expected to contain that API.
    */
   public static GoogleSignInOptions zzc(GoogleApiClient client) {
      return client.getClient(Auth.zzh).zzo_2();
   }

   @Override
   public final Intent getSignInIntent(GoogleApiClient client) {
      return zzi.zzc(client.getContext(), zzc(client));
   }

   @Override
   @Nullable
   public final GoogleSignInResult getSignInResultFromIntent(Intent intent) {
      return zzi.getSignInResultFromIntent(intent);
   }

   @Override
   public final PendingResult<Status> revokeAccess(GoogleApiClient client) {
      return zzi.zzd(client, client.getContext(), false);
   }

   @Override
   public final PendingResult<Status> signOut(GoogleApiClient client) {
      return zzi.zzc(client, client.getContext(), false);
   }

   @Override
   public final OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
      // Silent sign-in passes the same options as getSignInIntent, so both paths sign in with
      // identical settings.
      return zzi.zzc(client, client.getContext(), zzc(client), false);
   }
}
