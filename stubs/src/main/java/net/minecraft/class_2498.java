// Stand-in for Minecraft's BlockSoundGroup (class_2498): the break, place and hit sounds of a material.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_11533 = new class_2498("metal");
    public static final class_2498 GRAVEL = new class_2498("gravel");
    public static final class_2498 GRASS = new class_2498("grass");

    private final class_3414 breakSound;
    private final class_3414 placeSound;
    private final class_3414 hitSound;

    /**
     * Holds no volume, pitch, step or fall sound, all of which Minecraft's groups carry.
     */
    private class_2498(String material) {
        breakSound = class_3414.of("block." + material + ".break");
        placeSound = class_3414.of("block." + material + ".place");
        hitSound = class_3414.of("block." + material + ".hit");
    }

    public class_3414 method_10595() {
        return breakSound;
    }

    public class_3414 method_10598() {
        return placeSound;
    }

    public class_3414 method_10596() {
        return hitSound;
    }
}
