/*
 * Immutable result of checking one permission: its name, whether it is granted, and whether a
 * rationale should be shown. Equality and hashing use all three fields, so two results for the
 * same permission differ when either flag differs.
 */
package com.alvivel.android.rxpermissions;

public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Permission.class != o.getClass()) {
            return false;
        }

        Permission that = (Permission) o;

        if (granted != that.granted) {
            return false;
        }
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) {
            return false;
        }
        // This point is reached only after both flags match; name must be non-null here and in
        // hashCode, or a NullPointerException follows.
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Example: with name hash h, granted true and rationale false, the result is (h*31+1)*31.
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
