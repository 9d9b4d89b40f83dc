// Stand-in for Minecraft's Direction (class_2350): the six block faces, in the order DOWN, UP, NORTH, SOUTH, WEST, EAST.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1),
    field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

    private final class_2382 vector;

    class_2350(int x, int y, int z) {
        vector = new class_2382(x, y, z);
    }

    public int method_10148() {
        return vector.method_10263();
    }

    public int method_10164() {
        return vector.method_10264();
    }

    public int method_10165() {
        return vector.method_10260();
    }

    public class_2382 method_62675() {
        return vector;
    }

    public class_2351 method_10166() {
        return method_10148() != 0 ? class_2351.field_11048 : method_10164() != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2352 method_10171() {
        return method_10148() + method_10164() + method_10165() > 0 ? class_2352.POSITIVE : class_2352.field_11060;
    }

    public class_2350 getOpposite() {
        return values()[ordinal() ^ 1];
    }

    /**
     * The axes here carry no methods, unlike Minecraft's Direction.Axis, which has some, such as
     * telling whether it is vertical.
     */
    public enum class_2351 {
        field_11048, field_11052, field_11051
    }

    public enum class_2352 {
        POSITIVE, field_11060
    }
}
