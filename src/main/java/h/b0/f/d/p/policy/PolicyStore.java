/*
 * Contract for a store that lists, adds and removes KnoxEntry policy records.
 */
package h.b0.f.d.p.policy;

import com.obvivex.emmsdk.component.knox.model.KnoxEntry;

import java.util.List;

/**
 * 策略存储相关接口
 */
public interface PolicyStore {
    List<KnoxEntry> getPolicies();

    boolean addPolicy(KnoxEntry entry);

    boolean removePolicy(KnoxEntry entry);
}
