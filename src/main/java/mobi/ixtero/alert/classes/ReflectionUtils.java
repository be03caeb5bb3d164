package mobi.ixtero.alert.classes;

import java.lang.reflect.Method;

public class ReflectionUtils {

    /**
     * Reads the level of the given object through its class's public no-argument getLevel method
     * and returns it as decimal text, or "" when there is no such method or the call fails.
     */
    public static String dumpClass(Class<?> mClass, Object mInstance) {
        try {
            Method getLevel = mClass.getMethod("getLevel");
            return String.valueOf(getLevel.invoke(mInstance));
        } catch (Exception e) {
            return "";
        }
    }
}
