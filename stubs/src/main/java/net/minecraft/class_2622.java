// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622): a block entity's data sent to a client.
package net.minecraft;

public final class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2591<?> type;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) {
        this.pos = pos;
        this.type = type;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        class_1937 world = blockEntity.method_10997();
        return new class_2622(blockEntity.method_11016(), blockEntity.getType(),
                blockEntity.method_16887(world.getRegistries()));
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2487 getNbt() {
        return nbt;
    }

    /** Client side: the block entity of the same type at the packet's position loads the data. */
    public void applyTo(class_1937 clientWorld) {
        class_2586 blockEntity = clientWorld.method_8321(pos);
        if (blockEntity != null && blockEntity.getType() == type) {
            blockEntity.readNbt(nbt, clientWorld.getRegistries());
        }
    }
}
