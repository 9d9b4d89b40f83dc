// Stand-in for Minecraft's ShapeContext (class_3726): who a shape is asked for (an entity, or nobody).
package net.minecraft;

public record class_3726(class_1297 entity) {
    private static final class_3726 ABSENT = new class_3726(null);

    public static class_3726 absent() {
        return ABSENT;
    }

    public static class_3726 of(class_1297 entity) {
        return entity == null ? ABSENT : new class_3726(entity);
    }
}
