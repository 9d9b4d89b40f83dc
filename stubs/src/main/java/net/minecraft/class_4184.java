// Stand-in for Minecraft's Camera (class_4184): follows an entity's eyes, pulled back in third person.
package net.minecraft;

public class class_4184 {
    private class_1297 field_18711;
    private class_243 pos = new class_243(0, 0, 0);

    public void update(class_1297 focused) {
        field_18711 = focused;
        pos = focused.method_33571();
    }

    public class_1297 focusedEntity() {
        return field_18711;
    }

    public class_243 getPos() {
        return pos;
    }

    /** How far the camera may back away from the eyes: up to the first solid cell behind them. */
    public float method_19318(float distance) {
        class_243 eye = field_18711.method_33571();
        class_243 back = field_18711.method_5828(1.0f).method_1021(-1.0);
        class_1937 world = field_18711.method_73183();
        for (float d = 0; d < distance; d += 0.0625f) {
            class_243 p = eye.method_1019(back.method_1021(d));
            class_2338 cell = new class_2338((int) Math.floor(p.field_1352), (int) Math.floor(p.field_1351), (int) Math.floor(p.field_1350));
            if (!world.method_8320(cell).getCollisionShape(world, cell, class_3726.absent()).method_1110()) return d;
        }
        return distance;
    }
}
