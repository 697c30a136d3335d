package com.nq.sandboxImpl.jni;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fluent reflection over an object or a class (for static members): call methods, read and
 * write fields, whatever their visibility. Failures come out as {@link ReflectException}.
 */
public class Reflect {

    private final Object object;
    private final boolean isClass;

    private Reflect(Object object, boolean isClass) {
        this.object = object;
        this.isClass = isClass;
    }

    /** Wraps the class of that name (its static members). */
    public static Reflect on(String className) {
        try {
            return new Reflect(Class.forName(className), true);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public static Reflect on(Class<?> clazz) {
        return new Reflect(clazz, true);
    }

    public static Reflect on(Object object) {
        return new Reflect(object, false);
    }

    /** The wrapped object (the class when a class is wrapped). */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /** The value of the named field (an Object, so on(get(name)) wraps that object). */
    public Object get(String name) {
        return field(name).get();
    }

    /** The named field's value, wrapped. */
    public Reflect field(String name) {
        try {
            Field field = findField(name);
            return on(field.get(isClass ? null : object));
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    /** Sets the named field and returns this. */
    public Reflect set(String name, Object value) {
        try {
            Field field = findField(name);
            if ((field.getModifiers() & Modifier.FINAL) != 0) {
                try {
                    Field modifiers = Field.class.getDeclaredField("accessFlags");
                    modifiers.setAccessible(true);
                    modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                } catch (NoSuchFieldException ignored) {
                    // not on Android's runtime: set it as it is
                }
            }
            field.set(isClass ? null : object, unwrap(value));
            return this;
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    /** Calls the named method with the arguments; the result wrapped (this for void). */
    public Reflect call(String name, Object... args) {
        Object[] values = new Object[args.length];
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = unwrap(args[i]);
            types[i] = values[i] == null ? null : values[i].getClass();
        }
        Method method = findMethod(name, types);
        try {
            method.setAccessible(true);
            Object result = method.invoke(isClass ? null : object, values);
            return method.getReturnType() == void.class ? this : on(result);
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        } catch (InvocationTargetException e) {
            throw new ReflectException(e.getCause() != null ? e.getCause() : e);
        }
    }

    private Class<?> type() {
        return isClass ? (Class<?>) object : object.getClass();
    }

    private Field findField(String name) {
        Class<?> t = type();
        while (t != null) {
            try {
                Field field = t.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                t = t.getSuperclass();
            }
        }
        throw new ReflectException(new NoSuchFieldException(name + " in " + type().getName()));
    }

    private Method findMethod(String name, Class<?>[] types) {
        Class<?> t = type();
        while (t != null) {
            for (Method m : t.getDeclaredMethods()) {
                if (m.getName().equals(name) && matches(m.getParameterTypes(), types)) {
                    return m;
                }
            }
            t = t.getSuperclass();
        }
        for (Method m : type().getMethods()) {
            if (m.getName().equals(name) && matches(m.getParameterTypes(), types)) {
                return m;
            }
        }
        throw new ReflectException(new NoSuchMethodException(name + " in " + type().getName()));
    }

    private static boolean matches(Class<?>[] declared, Class<?>[] actual) {
        if (declared.length != actual.length) {
            return false;
        }
        for (int i = 0; i < actual.length; i++) {
            if (actual[i] == null) {
                if (declared[i].isPrimitive()) {
                    return false;
                }
                continue;
            }
            if (!box(declared[i]).isAssignableFrom(actual[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return Void.class;
    }

    private static Object unwrap(Object value) {
        return value instanceof Reflect ? ((Reflect) value).get() : value;
    }

    /** A reflective lookup or call that failed. */
    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
