/*
 * Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime, not served): binds a
 * layout's root view, tagged "layout/<name>_0" as the data-binding compiler tags it, to the
 * binding class that the compiler names after the layout, in the databinding package of a module.
 */
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {
    /** Packages of the modules whose layouts use data binding. */
    private static final String[] MODULE_PACKAGES = {"com.baijiayun.liveuibase"};

    private static DataBindingComponent defaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    /** Binds an inflated layout to the binding class named after the layout (its Impl where it has one). */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        String name = bindingName(root.getResources().getResourceEntryName(layoutId));
        for (String module : MODULE_PACKAGES) {
            try {
                return (T) Class.forName(module + ".databinding." + name + "Impl")
                        .getConstructor(DataBindingComponent.class, View.class).newInstance(component, root);
            } catch (ReflectiveOperationException ignored) {
            }
            try {
                return (T) Class.forName(module + ".databinding." + name).getMethod("bind", View.class).invoke(null, root);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    private static String bindingName(String layout) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return null;
        }
        String name = bindingName(((String) tag).substring("layout/".length(), ((String) tag).lastIndexOf('_')));
        for (String module : MODULE_PACKAGES) {
            try {
                Class<?> binding = Class.forName(module + ".databinding." + name);
                return (T) binding.getMethod("bind", View.class).invoke(null, root);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }
}
