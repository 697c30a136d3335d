/*
 * Runnable posted by VpnPolicyGuard.restartVpn with a ten-second delay; running it calls the
 * license manager's run.
 */
package app.policy.vpn;

import app.control.EmmFacade;

/***
 * license checker
 */
 public final class CheckTask implements Runnable{
     public final VpnPolicyGuard guard;

     public CheckTask(VpnPolicyGuard vpnPolicyGuard) {
         this.guard = vpnPolicyGuard;
     }

     @Override
     public final void run() {
         //检测license
         EmmFacade.getLicenseManager().run();
     }
 }
