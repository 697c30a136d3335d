/*
 * Never reports a violation: isViolation always returns false, and initDescription leaves
 * description unchanged from whatever the base class set.
 */
package app.policy.violation2;

import android.content.Context;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import java.util.List;

public final class NullViolation extends AbstractViolationHandler {

	public NullViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}
	
	@Override
    public final void initDescription() {
    }
      
    @Override
    public final boolean isViolation() {
		return false;
    }

}
