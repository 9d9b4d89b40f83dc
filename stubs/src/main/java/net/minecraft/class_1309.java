// Stand-in for Minecraft's LivingEntity (class_1309): an entity with attributes, health, limbs and item drops.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    private static final Codec<Map<String, List<class_1322>>> MODIFIERS_CODEC =
            Codec.unboundedMap(Codec.STRING, class_1322.CODEC.listOf());
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    /** Strides walked, in blocks as updateLimbs is told them. */
    public float limbDistance;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        for (class_6880<class_1320> attribute : class_5134.ALL) {
            attributes.put(attribute, new class_1324(attribute, baseValue(attribute), this::onAttributeUpdated));
        }
        method_6033(method_6063());
        method_18382();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(HEALTH, 1.0F);
    }

    /** Saves each attribute's modifiers under the attribute's id, and the health. */
    @Override
    protected void method_5652(class_11372 view) {
        Map<String, List<class_1322>> modifiers = new LinkedHashMap<>();
        attributes.forEach((attribute, instance) -> {
            if (!instance.method_6195().isEmpty()) {
                modifiers.put(class_7923.field_41190.method_10221(attribute.comp_349()).toString(), List.copyOf(instance.method_6195()));
            }
        });
        view.method_71468("attributes", MODIFIERS_CODEC, modifiers);
        view.method_71464("Health", method_6032());
    }

    @Override
    protected void method_5749(class_11368 view) {
        view.method_71426("attributes", MODIFIERS_CODEC).ifPresent(saved -> attributes.forEach((attribute, instance) -> {
            List<class_1322> modifiers = saved.get(class_7923.field_41190.method_10221(attribute.comp_349()).toString());
            if (modifiers != null) {
                modifiers.forEach(instance::method_61163);
            }
        }));
        method_6033(view.method_71423("Health", method_6063()));
    }

    /** The base value this kind of entity starts an attribute at. */
    protected double baseValue(class_6880<class_1320> attribute) {
        return attribute.comp_349().getDefaultValue();
    }

    protected void onAttributeUpdated(class_1324 instance) {
        if (instance.getAttribute() == class_5134.field_47760) {
            method_18382();
        }
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Entity has no attribute " + attribute);
        }
        return instance.getValue();
    }

    public float method_6032() {
        return field_6011.method_12789(HEALTH);
    }

    public void method_6033(float health) {
        field_6011.method_12778(HEALTH, Math.max(0.0F, Math.min(health, method_6063())));
    }

    public float method_6063() {
        return (float) method_45325(class_5134.field_23716);
    }

    /** Dimensions grow and shrink with the scale attribute. */
    @Override
    public class_4048 method_18377(class_4050 pose) {
        return super.method_18377(pose).method_18383((float) method_45325(class_5134.field_47760));
    }

    @Override
    public double method_7490() {
        return method_45325(class_5134.field_49078);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        double before = distanceMoved;
        method_6007();
        method_48565((float) (distanceMoved - before));
    }

    /** Moves by the current velocity. */
    public void method_6007() {
        method_5784(method_18798());
    }

    /** Gives an upward velocity of the jump strength. */
    public void method_6043() {
        class_243 v = method_18798();
        setVelocity(new class_243(v.field_1352, method_45325(class_5134.field_23728), v.field_1350));
    }

    public void method_48565(float posDelta) {
        limbDistance += posDelta;
    }

    /** The horizontal acceleration in the air: a fifth of the movement speed. */
    public float method_49484() {
        return (float) (method_45325(class_5134.field_23719) / 5.0);
    }

    /**
     * Spawns {@code stack} as an item entity: at the feet when dropped at self, else from the eyes
     * thrown along the look direction. Returns the spawned entity, or null for an empty stack.
     */
    public class_1542 method_67517(class_1799 stack, boolean dropAtSelf, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_243 from = dropAtSelf ? getPos() : method_33571();
        class_243 motion = dropAtSelf ? new class_243(0, 0, 0) : method_5828(1.0F).method_1021(0.25);
        class_1542 item = new class_1542(method_73183(), from.field_1352, from.field_1351, from.field_1350, stack,
                motion.field_1352, motion.field_1351, motion.field_1350);
        item.method_6988();
        if (retainOwnership) {
            item.thrower = this;
        }
        method_73183().method_8649(item);
        return item;
    }
}
