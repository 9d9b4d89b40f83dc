// Stand-in for Minecraft's Random (class_5819): a seedable random source over java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    public static class_5819 method_43047() {
        return new class_5819();
    }

    public void method_43052(long seed) {
        random.setSeed(seed);
    }

    public double method_43058() {
        return random.nextDouble();
    }
}
