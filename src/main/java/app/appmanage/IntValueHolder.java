package app.appmanage;

/**
 * Mutable int box; value starts at 0 until set.
 */
public final class IntValueHolder {
    public int value;

    /**
     * 获取Value
     *
     * @return int
     */
    public int getValue() {
        return value;
    }

    /**
     * 设置Value
     *
     * @param value int
     */
    public void setValue(int value) {
        this.value = value;
    }
}
