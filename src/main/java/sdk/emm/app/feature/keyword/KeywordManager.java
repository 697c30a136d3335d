package sdk.emm.app.feature.keyword;

/**
 * The keyword lists of the policies under this package's name: {@link #getInstance()} is the one
 * {@link app.keyword.KeywordManager}.
 */
public final class KeywordManager extends app.keyword.KeywordManager {

    private KeywordManager() {
    }
}
