/*
 * Plain holder for password rules. SamsungJsonAnalyzer.parsePasswordConfig fills it, and it is
 * handed to KnoxUtil.setPasswordRule or SafeUtil.setPasswordPolicy. Every field is a primitive, so
 * any rule the parser leaves unset reads as 0, or false for visibility, rather than null. The
 * getters and setters add no checks: negative or out-of-range numbers are kept exactly as given.
 */
package app.push.policy;

public final class PasswordPolicy {
    /**
     * 最小长度
     */
    public int minLength;
    /**
     * 安全强度
     */
    public int quality;
    /**
     * 可见性
     */
    public boolean visibility;
    /**
     * 最少字符变更数
     */
    public int minCharacterChangeLength;
    /**
     * 超时时间
     */
    public int maxTimeToLock;
    /**
     * 最大尝试次数
     */
    public int maxFailed;
    /**
     * 期限
     */
    public int expires;
    /**
     * 记录
     */
    public int history;
    /**
     * 允许重复字符数
     */
    public int maxCharacterOccurrences;
    /**
     * 允许重复字符序列长度
     */
    public int maxCharacterSequenceLength;
    /**
     * 允许重复数字序列长度
     */
    public int maxNumericSequenceLength;

    
    public final int getExpires() {
        return expires;
    }
    
    public final void setExpires(int i) {
        expires = i;
    }
    
    public final void setVisibility(boolean z) {
        visibility = z;
    }
    
    public final int getHistory() {
        return history;
    }
    
    public final void setHistory(int i) {
        history = i;
    }
    
    public final int getMinLength() {
        return minLength;
    }
    
    public final void setMinLength(int i) {
        minLength = i;
    }
    
    public final int getQuality() {
        return quality;
    }
    
    public final void setQuality(int i) {
        quality = i;
    }
    
    public final void setMinCharacterChangeLength(int i) {
        minCharacterChangeLength = i;
    }
    
    /**
     * A boolean getter named with get rather than is, matching the other accessors.
     */
    public final boolean getVisibility() {
        return visibility;
    }
    
    public final int getMinCharacterChangeLength() {
        return minCharacterChangeLength;
    }
    
    public final void setMaxTimeToLock(int i) {
        maxTimeToLock = i;
    }
    
    public final int getMaxTimeToLock() {
        return maxTimeToLock;
    }
    
    public final void setMaxFailed(int i) {
        maxFailed = i;
    }
    
    public final int getMaxFailed() {
        return maxFailed;
    }
    
    public final void setMaxCharacterOccurrences(int i) {
        maxCharacterOccurrences = i;
    }
    
    public final int getMaxCharacterOccurrences() {
        return maxCharacterOccurrences;
    }
    
    public final void setMaxCharacterSequenceLength(int i) {
        maxCharacterSequenceLength = i;
    }
    
    public final int getMaxCharacterSequenceLength() {
        return maxCharacterSequenceLength;
    }
    
    public final void setMaxNumericSequenceLength(int i) {
        maxNumericSequenceLength = i;
    }
    
    public final int getMaxNumericSequenceLength() {
        return maxNumericSequenceLength;
    }

    /**
     * Lists all eleven fields as comma-separated name:value pairs with no spaces and no enclosing
     * braces.
     */
    @Override
    public final String toString() {
        // Fields appear as expires, then history, then minLength onward, not in declaration order.
        // Example: expires 90, history 5 and all else zero or false gives
        // "expires:90,history:5,minLength:0,quality:0,visibility:false,…,maxNumericSequenceLength:0".
        return "expires:" + expires + ",history:" + history + ",minLength:" + minLength + ",quality:" + quality + ",visibility:" + visibility + ",minCharacterChangeLength:" + minCharacterChangeLength + ",maxTimeToLock:" + maxTimeToLock + ",maxFailed:" + maxFailed + ",maxCharacterOccurrences:" + maxCharacterOccurrences + ",maxCharacterSequenceLength:" + maxCharacterSequenceLength + ",maxNumericSequenceLength:" + maxNumericSequenceLength;
    }
}
