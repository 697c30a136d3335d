package app.appmanage;

/**
 * td-dual 限制数据
 *
 */
public final class TdRestrictions {

    /**
     * Raw restrictions text; stays null when the key is missing or JSON null.
     */
    public String restrictions;

    /**
     * getter
     *
     * @return String
     */
    public String getRestrictions() {
        return restrictions;
    }

    /**
     * setter
     *
     * @param restrictions String
     */
    public void setRestrictions(String restrictions) {
        this.restrictions = restrictions;
    }
}
