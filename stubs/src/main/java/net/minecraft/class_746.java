// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player this client controls.
package net.minecraft;

public class class_746 extends class_742 {
    public final class_310 client;
    /** The distance walked as the view bob counts it. */
    public float bobDistance;

    public class_746(class_310 client, class_638 world, String name) {
        super(world, name);
        this.client = client;
    }

    @Override
    public void method_5784(class_243 movement) {
        super.method_5784(movement);
        bobDistance += (float) Math.sqrt(movement.field_1352 * movement.field_1352 + movement.field_1350 * movement.field_1350) * 0.6f;
    }
}
