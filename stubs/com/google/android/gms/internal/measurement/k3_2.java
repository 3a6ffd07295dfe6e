// Stand-in for GMS Objects.ToStringHelper (renamed k3_2): "Name{key=value, ...}". Field l is the
// measurement activity tracker that GameActionTask case 7 reaches through it.
package com.google.android.gms.internal.measurement;

public class k3_2 {
    public Object l;
    private final StringBuilder fields = new StringBuilder();
    private final String name;

    public k3_2(Object instance) {
        this.name = instance.getClass().getSimpleName();
    }

    public k3_2 c(String key, Object value) {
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
