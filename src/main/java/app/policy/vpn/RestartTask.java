/*
 * Runnable posted with a thirty-minute delay; running it calls restartVpn again, which keeps the
 * cycle repeating.
 */
package app.policy.vpn;

/***
 * restart vpn
 */
 public final class RestartTask implements Runnable{
     public final VpnPolicyGuard guard;

     public RestartTask(VpnPolicyGuard vpnPolicyGuard) {
         this.guard = vpnPolicyGuard;
     }

     @Override
     public final void run() {
        VpnPolicyGuard.restartVpn(guard);
     }
 }
