// Stand-in for Minecraft's EntityAttributeInstance (class_1324): an entity's base value plus modifiers, summed and clamped.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Consumer<class_1324> onUpdate;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute, double baseValue, Consumer<class_1324> onUpdate) {
        this.attribute = attribute;
        this.onUpdate = onUpdate;
        this.baseValue = baseValue;
    }

    public class_6880<class_1320> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    /**
     * Fires onUpdate on every call, even when the value is unchanged; Minecraft's version fires
     * only when the base value actually changes.
     */
    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
        onUpdate.accept(this);
    }

    /** Takes over another copy's base value and modifiers (a client copy following the server's). */
    public void copyFrom(double baseValue, Collection<class_1322> modifiers) {
        this.baseValue = baseValue;
        this.modifiers.clear();
        modifiers.forEach(m -> this.modifiers.put(m.comp_2447(), m));
        onUpdate.accept(this);
    }

    public Set<class_1322> method_6195() {
        return Set.copyOf(modifiers.values());
    }

    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    public boolean method_6200(class_2960 id) {
        boolean removed = modifiers.remove(id) != null;
        if (removed) {
            onUpdate.accept(this);
        }
        return removed;
    }

    public void method_61163(class_1322 modifier) {
        modifiers.put(modifier.comp_2447(), modifier);
        onUpdate.accept(this);
    }

    /**
     * Recomputed from all modifiers on each call; Minecraft caches this value and recomputes it
     * only after a change.
     */
    public double getValue() {
        double added = baseValue;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6328) added += m.comp_2449();
        }
        double total = added;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6330) total += added * m.comp_2449();
        }
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6331) total *= 1.0 + m.comp_2449();
        }
        return attribute.comp_349().clamp(total);
    }
}
