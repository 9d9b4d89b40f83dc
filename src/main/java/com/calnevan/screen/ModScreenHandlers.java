/*
 * Defines the two machine screen handler types, each built from its handler's two-argument
 * constructor with the feature flags class_7701.field_40182. register adds both to the screen
 * handler registry under the mod's namespace.
 */
package com.calnevan.screen;

import com.calnevan.CalneVan;

import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

/** Screen handler types for the machines. */
public final class ModScreenHandlers {
    private ModScreenHandlers() {}

    public static final class_3917<MergerScreenHandler> MERGER =
            new class_3917<>(MergerScreenHandler::new, class_7701.field_40182);

    public static final class_3917<DisassemblerScreenHandler> DISASSEMBLER =
            new class_3917<>(DisassemblerScreenHandler::new, class_7701.field_40182);

    public static void register() {
        // Each registry id must be unique, so register should run only once.
        class_2378.method_10230(class_7923.field_41187, CalneVan.id("merger"), MERGER);
        class_2378.method_10230(class_7923.field_41187, CalneVan.id("disassembler"), DISASSEMBLER);
    }
}
