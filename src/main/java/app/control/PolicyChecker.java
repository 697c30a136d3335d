/*
 * Contract for checking policy records and per-app allow or block status, with PolicyRecord as an
 * immutable holder of five strings.
 */
package app.control;

/**
 * 策略检查器接口
 * 用于检查系统状态和策略合规性
 */
public interface PolicyChecker {

    boolean verifyPolicy(PolicyRecord record);

    boolean isPolicyAllowed(String appId);

    boolean isPolicyBlocked(String appId);

    boolean checkPolicy(PolicyRecord record);

    public final static class PolicyRecord{
        public final String name;
        public final String value;
        public final String type;
        public final String status;
        public final String extra;

        /**
         * Arguments go in order name, value, type, status, extra; none is checked, so nulls are
         * kept.
         */
        public PolicyRecord(String name, String value,String type, String status, String extra) {
            this.name = name;
            this.value = value;
            this.type = type;
            this.status = status;
            this.extra = extra;
        }
    }
}
