// Stand-in for Play services' Objects: equal, and toStringHelper's "Name{key=value, ...}".
package com.google.android.gms.common.internal;

public final class Objects {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance);
    }

    public static final class ToStringHelper {
        private final StringBuilder fields = new StringBuilder();
        private final String name;

        private ToStringHelper(Object instance) {
            this.name = instance.getClass().getSimpleName();
        }

        public ToStringHelper add(String key, Object value) {
            if (fields.length() > 0) {
                fields.append(", ");
            }
            fields.append(key).append('=').append(value);
            return this;
        }

        @Override
        public String toString() {
            return name + "{" + fields + "}";
        }
    }
}
