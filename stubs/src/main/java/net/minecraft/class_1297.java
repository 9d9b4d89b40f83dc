// Stand-in for Minecraft's Entity (class_1297): a body with position, rotation, velocity, size and tracked data in a world.
package net.minecraft;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;

public abstract class class_1297 implements AttachmentTarget {
    protected final class_2945 field_6011;
    private final class_1299<?> type;
    private class_1937 world;
    private double x, y, z;
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw, pitch;
    private class_4048 dimensions;
    private boolean removed;
    public boolean sneaking;
    /** Ticks lived and horizontal distance moved; the host's plain bookkeeping. */
    public int age;
    public double distanceMoved;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.dimensions();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    /** Called by the data tracker after a tracked value changed; the base entity tracks nothing that needs it. */
    public void method_5674(class_2940<?> data) {
    }

    protected abstract void method_5652(class_11372 view);

    protected abstract void method_5749(class_11368 view);

    /** Saves the entity's attachments and its own data. */
    public void writeData(class_11372 view) {
        writeAttachments(view);
        method_5652(view);
    }

    public void readData(class_11368 view) {
        readAttachments(view);
        method_5749(view);
    }

    public void method_5773() {
        // Only counts ticks in this stub; Minecraft's base tick does much more.
        age++;
    }

    public void method_5784(class_243 movement) {
        // The movement is applied whole with no block collision, unlike Minecraft, which clips it
        // against the world.
        setPosition(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
        method_61407(movement);
    }

    /** Bookkeeping after a move: the horizontal distance walked. */
    protected void method_61407(class_243 movement) {
        distanceMoved += Math.sqrt(movement.field_1352 * movement.field_1352 + movement.field_1350 * movement.field_1350);
    }

    /** On the client, kicks up a dust particle of the block underfoot at the feet. */
    public void method_5839() {
        class_2680 ground = world.method_8320(method_43260());
        class_310 client = class_310.method_1551();
        if (world instanceof class_638 clientWorld && client != null && ground.method_26217() != class_2464.field_11455) {
            // The dust sits exactly at the feet with no velocity in this stub; Minecraft scatters
            // it across the entity's width and sends it up and against its motion.
            client.field_1713.method_3058(new class_727(clientWorld, x, y, z, 0.0, 0.0, 0.0, ground));
        }
    }

    public double method_7490() {
        return 0.0;
    }

    public class_4048 method_18377(class_4050 pose) {
        return type.dimensions();
    }

    public void method_18382() {
        // Always the standing pose here, where Minecraft uses the entity's current pose.
        dimensions = method_18377(class_4050.STANDING);
    }

    public class_4048 getDimensions() {
        return dimensions;
    }

    public float method_17681() {
        return dimensions.width();
    }

    public class_238 getBoundingBox() {
        double half = dimensions.width() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + dimensions.height(), z + half);
    }

    public class_1299<?> getType() {
        return type;
    }

    public class_1937 method_73183() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 getPos() {
        return new class_243(x, y, z);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_33571() {
        return new class_243(x, y + dimensions.eyeHeight(), z);
    }

    public class_2338 method_43260() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y - 0.2), (int) Math.floor(z));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void setVelocity(class_243 velocity) {
        this.velocity = velocity;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Turns the entity so its eyes look at {@code target}. */
    public void lookAt(class_243 target) {
        class_243 eye = method_33571();
        double dx = target.field_1352 - eye.field_1352, dy = target.field_1351 - eye.field_1351, dz = target.field_1350 - eye.field_1350;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        setRotation((float) Math.toDegrees(Math.atan2(-dx, dz)), (float) Math.toDegrees(-Math.atan2(dy, horizontal)));
    }

    /** The unit look vector from yaw and pitch (degrees; yaw 0 looks south, +z). */
    public class_243 method_5828(float tickDelta) {
        // The tick delta is ignored, so the current rotation is used; Minecraft interpolates from
        // the previous tick's rotation.
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        double horizontal = Math.cos(pitchRad);
        return new class_243(-Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    public double squaredDistanceTo(class_243 point) {
        double dx = point.field_1352 - x, dy = point.field_1351 - y, dz = point.field_1350 - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_7325() {
        return false;
    }

    public class_2561 method_5476() {
        return class_2561.method_43471(type.translationKey());
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }
}
