/*
 * Closes a resource if it is not null, holding the class lock so closes through this method never
 * overlap. An IOException from close is rethrown unchanged as an undeclared checked exception, not
 * swallowed.
 */
package download.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    public static final void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                synchronized (IoUtils.class) {
                    closeable.close();
                }
        } catch (IOException e) {
            // 关闭失败时异常原样抛给调用方
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
