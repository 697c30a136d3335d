/*
 * Holds a named list of app strategy items; the list starts empty, not null.
 */
package app.policy.model;

import com.obvivex.emmsdk.component.net.response.info.AppStraItem;

import java.util.ArrayList;
import java.util.List;

public final class AppStraGroup {
  public List<AppStraItem> items = new ArrayList<>();
  public String            name;

}
