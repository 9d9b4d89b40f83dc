// Stand-in for Minecraft's AbstractBlock (class_4970): a block's settings, its overridable behaviour, and the state base class.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;

public abstract class class_4970 {
    protected static final class_265 FULL_CUBE = class_259.fullCube();
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    /** A block codec that writes nothing; decoding builds a new block with default settings. */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<B> decode(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(factory.apply(class_2251.method_9637()));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(B input, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(out);
            }
        };
    }

    public abstract class_1792 method_8389();

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Picks an empty shape for air settings. Minecraft's default outline is always a full
        // cube, and air blocks override this method instead.
        return settings.air ? class_259.method_1073() : FULL_CUBE;
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? state.getOutlineShape(world, pos, context) : class_259.method_1073();
    }

    protected class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9549(state, world, pos, context);
    }

    protected class_3610 method_9545(class_2680 state) {
        return class_3612.EMPTY.getDefaultState();
    }

    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos,
            class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        return state;
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.MODEL;
    }

    protected class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state, boolean includeData) {
        return new class_1799(this.method_8389());
    }

    /** Vanilla's rate: the player's mining speed over the hardness, slower without the right tool. */
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        float hardness = state.method_26214(world, pos);
        if (hardness == -1.0F) {
            return 0.0F;
        }
        int divisor = player.method_7305(state) ? 30 : 100;
        return player.getBlockBreakingSpeed(state) / hardness / divisor;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Blocks without a screen have no factory. */
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        return null;
    }

    protected boolean method_9579(class_2680 state) {
        // Only the opaque flag decides here. Minecraft's block counts as transparent when its
        // outline shape is not a full cube and it holds no fluid, whatever that flag says.
        return !settings.opaque;
    }

    protected class_2498 method_9573(class_2680 state) {
        return settings.sounds;
    }

    public static class class_2251 {
        float hardness;
        class_2498 sounds = class_2498.field_11544;
        boolean opaque = true;
        boolean toolRequired;
        boolean replaceable;
        boolean collidable = true;
        boolean air;
        class_5321<class_2248> registryKey;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** Hardness; -1 is unbreakable. (Blast resistance is not modelled.) */
        public class_2251 method_9632(float strength) {
            this.hardness = strength;
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            this.sounds = sounds;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        /** Shapes are never cached by the stand-in, so every block's bounds are already dynamic. */
        public class_2251 method_9624() {
            return this;
        }

        public class_2251 method_29292() {
            this.toolRequired = true;
            return this;
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.registryKey = key;
            return this;
        }

        public class_2251 replaceable() {
            this.replaceable = true;
            return this;
        }

        public class_2251 noCollision() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 air() {
            this.air = true;
            // Also turns on replaceable and no collision. Minecraft's air() only marks the block
            // as air, and vanilla air blocks ask for those settings separately.
            return replaceable().noCollision();
        }
    }

    /** A block plus one value for each of its properties; everything else is asked of the block. */
    public abstract static class class_4971 {
        protected final class_2248 owner;
        private final Map<class_2769<?>, Comparable<?>> values;

        protected class_4971(class_2248 owner, Map<class_2769<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        protected abstract class_2680 asBlockState();

        public Map<class_2769<?>, Comparable<?>> getValues() {
            return values;
        }

        public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
            }
            @SuppressWarnings("unchecked") T typed = (T) value;
            return typed;
        }

        public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
            if (!values.containsKey(property) || !property.getValues().contains(value)) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
            }
            Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
            changed.put(property, value);
            return owner.getStateManager().find(changed);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26215() {
            return owner.settings.air;
        }

        public boolean method_31709() {
            return owner instanceof class_2343;
        }

        public boolean method_45474() {
            return owner.settings.replaceable;
        }

        public boolean method_29291() {
            return owner.settings.toolRequired;
        }

        public float method_26214(class_1922 world, class_2338 pos) {
            return owner.settings.hardness;
        }

        public float method_26165(class_1657 player, class_1922 world, class_2338 pos) {
            return owner.method_9594(asBlockState(), player, world, pos);
        }

        public class_2464 method_26217() {
            return owner.method_9604(asBlockState());
        }

        public class_265 getOutlineShape(class_1922 world, class_2338 pos, class_3726 context) {
            return owner.method_9530(asBlockState(), world, pos, context);
        }

        public class_265 getCollisionShape(class_1922 world, class_2338 pos, class_3726 context) {
            return owner.method_9549(asBlockState(), world, pos, context);
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return getCollisionShape(world, pos, class_3726.absent());
        }

        public class_265 getCameraCollisionShape(class_1922 world, class_2338 pos, class_3726 context) {
            return owner.method_26159(asBlockState(), world, pos, context);
        }

        public class_3610 method_26227() {
            return owner.method_9545(asBlockState());
        }

        public class_2498 method_26231() {
            return owner.method_9573(asBlockState());
        }

        public boolean isTransparent() {
            return owner.method_9579(asBlockState());
        }

        public class_3908 method_26196(class_1937 world, class_2338 pos) {
            return owner.method_17454(asBlockState(), world, pos);
        }

        public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766(asBlockState(), world, hit.method_17777(), player, hit);
        }

        public class_1799 getPickStack(class_4538 world, class_2338 pos, boolean includeData) {
            return owner.method_9574(world, pos, asBlockState(), includeData);
        }

        public class_2680 getStateForNeighborUpdate(class_4538 world, class_10225 tickView, class_2338 pos,
                class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
            return owner.method_9559(asBlockState(), world, tickView, pos, direction, neighborPos, neighborState, random);
        }

        @Override
        public String toString() {
            StringJoiner text = new StringJoiner(",", "[", "]").setEmptyValue("");
            values.forEach((property, value) -> text.add(property.getName() + "=" + value));
            return owner + text.toString();
        }
    }
}
