/*
 * Registers three blocks, items for two of them, and a block entity type tied to the chiseled
 * block, each under an id from CalneVan.id. The blocks and items are registered while the static
 * fields initialize. Calling register() loads the class first, which runs those registrations. It
 * then registers the entity type and adds both items to an item group through ItemGroupEvents.
 * Field order matters, because each item and the entity type read blocks declared above them.
 */
package com.calnevan.block;

import com.calnevan.CalneVan;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Registers the voxel blocks, their block entity and their items. */
public final class ModBlocks {
	private ModBlocks() {}

	/**
	 * No item is registered for this block; only the merger and disassembler get one below.
	 */
	public static final ChiseledBlock CHISELED_BLOCK = register(
			"chiseled_block",
			ChiseledBlock::new,
			class_4970.class_2251.method_9637()
					.method_9632(1.5F)
					.method_9626(class_2498.field_11544)
					.method_22488()
					.method_9624());

	public static final MergerBlock MERGER = register(
			"merger",
			MergerBlock::new,
			class_4970.class_2251.method_9637()
					.method_9632(3.5F)
					.method_9626(class_2498.field_11533)
					.method_29292());

	public static final DisassemblerBlock DISASSEMBLER = register(
			"disassembler",
			DisassemblerBlock::new,
			class_4970.class_2251.method_9637()
					.method_9632(3.5F)
					.method_9626(class_2498.field_11533)
					.method_29292());

	public static final class_1792 MERGER_ITEM = registerItem("merger", MERGER);
	public static final class_1792 DISASSEMBLER_ITEM = registerItem("disassembler", DISASSEMBLER);

	public static final class_2591<ChiseledBlockEntity> CHISELED_BLOCK_ENTITY =
			FabricBlockEntityTypeBuilder.create(ChiseledBlockEntity::new, CHISELED_BLOCK).build();

	/**
	 * The registry key is built first and passed into the settings before the factory runs, so the
	 * block is constructed with its key already set.
	 */
	private static <T extends class_2248> T register(final String name, final Function<class_4970.class_2251, T> factory, final class_4970.class_2251 settings) {
		final class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, CalneVan.id(name));
		return class_2378.method_39197(class_7923.field_41175, key, factory.apply(settings.method_63500(key)));
	}

	private static class_1792 registerItem(final String name, final class_2248 block) {
		final class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, CalneVan.id(name));
		return class_2378.method_39197(class_7923.field_41178, key, new class_1747(block, new class_1792.class_1793().method_63686(key).method_63685()));
	}

	public static void register() {
		// The entity type reuses the chiseled block's id and only enters the registry when this
		// method runs, unlike the blocks and items.
		class_2378.method_10230(class_7923.field_41181, CalneVan.id("chiseled_block"), CHISELED_BLOCK_ENTITY);

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
			entries.method_45421(MERGER_ITEM);
			entries.method_45421(DISASSEMBLER_ITEM);
		});
	}
}
