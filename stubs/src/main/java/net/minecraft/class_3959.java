// Stand-in for Minecraft's RaycastContext (class_3959): a ray from start to end, and which block shapes it tests.
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3960 shapeType;
    private final class_3726 shapeContext;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.shapeContext = class_3726.of(entity);
    }

    public class_243 getStart() {
        return start;
    }

    public class_243 getEnd() {
        return end;
    }

    public class_265 getBlockShape(class_2680 state, class_1922 world, class_2338 pos) {
        return shapeType == class_3960.field_17559
                ? state.getOutlineShape(world, pos, shapeContext)
                : state.getCollisionShape(world, pos, shapeContext);
    }

    public enum class_3960 {
        COLLIDER,
        field_17559
    }

    /** Only NONE is offered: fluids never stop the ray. */
    public enum class_242 {
        field_1348
    }
}
