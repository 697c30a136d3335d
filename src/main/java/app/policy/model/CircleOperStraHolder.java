/*
 * Holds a single CircleOperStraItem reference, null until a caller assigns one.
 */
package app.policy.model;

import com.obvivex.emmsdk.component.net.response.info.CircleOperStraItem;

public final class CircleOperStraHolder {
  public CircleOperStraItem circleOperItem = null;
}
