// Stand-in for Fabric API's AttachmentTarget: entities carry attachment values; saved and copied on death as marked.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_11368;
import net.minecraft.class_11372;

public interface AttachmentTarget {
    @SuppressWarnings("unchecked")
    default <A> A getAttached(AttachmentType<A> type) {
        Map<AttachmentType<?>, Object> values = Store.VALUES.get(this);
        return values == null ? null : (A) values.get(type);
    }

    default boolean hasAttached(AttachmentType<?> type) {
        return getAttached(type) != null;
    }

    /** Returns the previous value; null removes the attachment. */
    @SuppressWarnings("unchecked")
    default <A> A setAttached(AttachmentType<A> type, A value) {
        if (value == null) {
            Map<AttachmentType<?>, Object> values = Store.VALUES.get(this);
            return values == null ? null : (A) values.remove(type);
        }
        return (A) Store.VALUES.computeIfAbsent(this, t -> new HashMap<>()).put(type, value);
    }

    /** Host side: writes each persistent attachment under its id. */
    default void writeAttachments(class_11372 view) {
        for (AttachmentType<?> type : AttachmentRegistry.types()) {
            if (type.isPersistent() && hasAttached(type)) {
                writeOne(view, type);
            }
        }
    }

    private <A> void writeOne(class_11372 view, AttachmentType<A> type) {
        view.method_71468(type.identifier().toString(), type.persistenceCodec(), getAttached(type));
    }

    /** Host side: reads back every persistent attachment found under its id. */
    default void readAttachments(class_11368 view) {
        for (AttachmentType<?> type : AttachmentRegistry.types()) {
            if (type.isPersistent()) {
                readOne(view, type);
            }
        }
    }

    private <A> void readOne(class_11368 view, AttachmentType<A> type) {
        view.method_71426(type.identifier().toString(), type.persistenceCodec()).ifPresent(value -> setAttached(type, value));
    }

    /** Host side, on respawn: takes over the dead entity's attachments marked copyOnDeath. */
    default void copyAttachmentsOnDeath(AttachmentTarget dead) {
        for (AttachmentType<?> type : AttachmentRegistry.types()) {
            if (type.copyOnDeath()) {
                copyOne(dead, type);
            }
        }
    }

    private <A> void copyOne(AttachmentTarget dead, AttachmentType<A> type) {
        setAttached(type, dead.getAttached(type));
    }

    /** Values per target, dropped with the target. */
    final class Store {
        private static final Map<AttachmentTarget, Map<AttachmentType<?>, Object>> VALUES =
                Collections.synchronizedMap(new WeakHashMap<>());

        private Store() {}
    }
}
