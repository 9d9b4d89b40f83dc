// Stand-in for Fabric API's AttachmentType: a named kind of data attached to entities, maybe saved and kept on death.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

/** persistenceCodec is null when the attachment is not saved. */
public record AttachmentType<A>(class_2960 identifier, Codec<A> persistenceCodec, boolean copyOnDeath) {
    public boolean isPersistent() {
        return persistenceCodec != null;
    }
}
