/*
 * Plays the mod loader for add-ons outside a running game: main takes an add-on's @Mod class and
 * an output folder, prints the add-on's block and item counts and each of its creative tabs, then
 * runs data generation into the folder. load constructs the library mod and the add-ons on a fresh
 * mod bus, hooks their game-bus subscribers onto the shared NeoForge.EVENT_BUS and posts the
 * registration events into the shared built-in registries. runData must come after load, on the
 * bus load returned. The registries and the game bus are static, so every load in one JVM adds to
 * the same state, which is why keys filters by namespace.
 */
package org.taldafen.example;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.taldafen.lib.anvil.CerealAnvilLib;

/**
 * The example start. Nothing serves the game here, so this does the mod loader's part for one
 * add-on: loads it with the anvil library, registers, lists its creative tab and runs its data
 * generation.
 */
public final class ModLoader {
    private ModLoader() {}

    public static void main(String[] args) throws Exception {
        // Exactly two arguments are required; with any other count the process exits with status 2
        // before anything is loaded.
        if (args.length != 2) {
            System.err.println("usage: ModLoader <add-on @Mod class> <output folder>");
            System.exit(2);
        }
        Class<?> modClass = Class.forName(args[0]);
        // getAnnotation returns null for a class without @Mod, so such a class fails here with a
        // NullPointerException.
        String modId = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = load(modClass);
        System.out.println(modId + ": " + keys(BuiltInRegistries.BLOCK, modId).size() + " blocks, "
                + keys(BuiltInRegistries.ITEM, modId).size() + " items");
        // Only tabs in the add-on's namespace are listed, so tabs from the library or from earlier
        // loads are skipped.
        for (Identifier tabId : keys(BuiltInRegistries.CREATIVE_MODE_TAB, modId)) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(tabId);
            System.out.println("creative tab " + tabId + " \"" + tab.getDisplayName().getString() + "\", icon " + itemId(tab.getIconItem()) + ", entries:");
            tab.getDisplayItems().forEach(stack -> System.out.println("  " + itemId(stack)));
        }
        // The lines come out client first and then server, because runData fills a LinkedHashMap
        // in that order.
        runData(modBus, Path.of(args[1])).forEach((run, files) ->
                System.out.println("data run " + run + ": " + files + " files written to " + args[1]));
    }

    /**
     * Builds a mod bus and constructs the library's mod and then each add-on's on it, registers the
     * add-ons' event bus subscribers on the game bus, and posts the registration events.
     */
    public static IEventBus load(Class<?>... modClasses) throws ReflectiveOperationException, IOException, URISyntaxException {
        // Each call gets a new mod bus, so mods from different load calls never see each other's
        // mod-bus listeners; the game bus, by contrast, is shared.
        IEventBus modBus = BusBuilder.builder().build();
        // The library is constructed before any add-on, so its mod-bus listeners are in place
        // first; every call constructs it again, on that call's bus.
        construct(CerealAnvilLib.class, modBus);
        for (Class<?> modClass : modClasses) {
            String modId = construct(modClass, modBus);
            // Only classes whose @EventBusSubscriber names this add-on's id are registered on the
            // game bus.
            for (Class<?> subscriber : subscribers(modClass, modId)) {
                NeoForge.EVENT_BUS.register(subscriber);
            }
        }
        // The registration events are posted only after every mod is constructed, so all listeners
        // are present; blocks come before items and items before tabs, so a listener for a later
        // registry can look up entries of an earlier one.
        modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));
        return modBus;
    }

    /** Posts the loader's two data runs into output; gives how many files each run wrote. */
    public static Map<String, Integer> runData(IEventBus modBus, Path output) {
        Map<String, Integer> written = new LinkedHashMap<>();
        // Both generators write into the same output folder, and the client run goes first; each
        // run() result is stored under its run name as the number of files that run wrote.
        DataGenerator client = new DataGenerator(output);
        modBus.post(new GatherDataEvent.Client(client));
        written.put("client", client.run());
        DataGenerator server = new DataGenerator(output);
        modBus.post(new GatherDataEvent.Server(server));
        written.put("server", server.run());
        return written;
    }

    /** The ids registered under the mod's namespace, in registration order. */
    public static List<Identifier> keys(Registry<?> registry, String modId) {
        // Matching is exact on the namespace: a mod id of cerealstoneanvil keeps
        // cerealstoneanvil:stone_anvil and drops every id from any other namespace.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).toList();
    }

    public static Identifier itemId(ItemStack stack) {
        // Gives the registry id of the stack's item; the count and other stack data play no part.
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    private static String construct(Class<?> modClass, IEventBus modBus) throws ReflectiveOperationException {
        String modId = modClass.getAnnotation(Mod.class).value();
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
        return modId;
    }

    /** The classes in the add-on's own jar or folder that subscribe to the game bus for it. */
    private static List<Class<?>> subscribers(Class<?> modClass, String modId) throws IOException, URISyntaxException, ClassNotFoundException {
        // The code source location is the jar file or class folder that the add-on class was
        // loaded from.
        Path location = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> subscribers = new ArrayList<>();
        // A folder is walked as it is; a jar is opened as a zip file system and walked from its
        // root. For a folder the resource is null, and try-with-resources skips closing a null
        // resource.
        try (FileSystem jar = Files.isDirectory(location) ? null : FileSystems.newFileSystem(location);
             Stream<Path> files = Files.walk(jar == null ? location : jar.getPath("/"))) {
            Path root = jar == null ? location : jar.getPath("/");
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // The path relative to the root, with separators turned into dots, gives the
                // binary class name: org/taldafen/x/Foo.class becomes org.taldafen.x.Foo.class,
                // and the suffix is cut next. Nested classes keep their $ form, which forName
                // accepts.
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                // initialize is false, so scanning does not run static initializers; the add-on's
                // own class loader resolves the name.
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, modClass.getClassLoader());
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    subscribers.add(type);
                }
            }
        }
        return subscribers;
    }
}
