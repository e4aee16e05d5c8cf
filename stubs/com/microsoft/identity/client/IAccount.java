/*
 * Stand-in for MSAL's IAccount (the sign-in service cannot be had here): a signed-in account.
 */
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {
  String getIdToken();

  Map<String, ?> getClaims();

  String getUsername();

  String getTenantId();

  String getId();

  String getAuthority();
}
