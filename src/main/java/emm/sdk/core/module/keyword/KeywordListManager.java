package emm.sdk.core.module.keyword;

/**
 * The keyword lists of the policies under this package's name: {@link #getInstance()} is the one
 * {@link app.keyword.KeywordManager}.
 */
public final class KeywordListManager extends app.keyword.KeywordManager {

    private KeywordListManager() {
    }
}
