// Stand-in for Minecraft's RegistryByteBuf (class_9129): the play-packet buffer, a netty ByteBuf wrapper.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class class_9129 extends WrappedByteBuf {
    public class_9129(ByteBuf buf) {
        super(buf);
    }
}
