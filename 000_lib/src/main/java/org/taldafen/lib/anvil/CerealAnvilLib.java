package org.taldafen.lib.anvil;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.taldafen.lib.anvil.registry.AnvilRegistry;

/**
 * The library's own mod. The add-ons only describe their anvil families; this hands every
 * registered family to the game when the loader posts the registration events.
 */
@Mod(CerealAnvilLib.MODID)
public class CerealAnvilLib {
    public static final String MODID = "cerealanvillib";

    public CerealAnvilLib(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(RegisterEvent.class, AnvilRegistry::onRegister);
    }
}
