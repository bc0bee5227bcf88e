// Stand-in for the loader's data-run event: Client for resource packs, Server for data packs.
package net.neoforged.neoforge.data.event;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.neoforged.bus.api.Event;

public abstract class GatherDataEvent extends Event {
    private final DataGenerator generator;

    /**
     * Built from a generator alone, with no lookup provider, unlike the loader's event.
     */
    protected GatherDataEvent(DataGenerator generator) {
        this.generator = generator;
    }

    public DataGenerator getGenerator() {
        return generator;
    }

    public <T extends DataProvider> T addProvider(T provider) {
        return generator.addProvider(provider);
    }

    public static class Client extends GatherDataEvent {
        public Client(DataGenerator generator) {
            super(generator);
        }
    }

    public static class Server extends GatherDataEvent {
        public Server(DataGenerator generator) {
            super(generator);
        }
    }
}
