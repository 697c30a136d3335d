package app.policy;

import com.elrifen.nexus.engine.policy.PolicyManagerImpl;

/**
 * Looks up policies by name; `DEFAULT` is a single shared `PolicyManagerImpl`.
 */
public interface PolicyProvider {
	PolicyProvider DEFAULT = new PolicyManagerImpl();
	
	Policy getPolicy(String name);
}
