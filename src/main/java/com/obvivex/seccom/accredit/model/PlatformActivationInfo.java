/*
 * A mutable result of platform activation that holds server addresses, token agent credentials, an
 * id token and an int errorCode.
 */
package com.obvivex.seccom.accredit.model;

public class PlatformActivationInfo {
   public String emmServerAddress;
   public String idsServerAddress;
   public String tokenAgentKey ;
   public String tokenAgentSecret;
   public String idToken;
   public int errorCode;


   @Override
   public String toString() {
      // The returned string includes every field, tokenAgentSecret among them.
      return "emmServerAddress: "+emmServerAddress+" ,idsServerAddress: "+idsServerAddress + ",tokenAgentKey: "+tokenAgentKey+" ,tokenAgentSecret: "+tokenAgentSecret+" ," +
            "idToken: "+idToken+", errorCode:"+ errorCode;
   }
}
