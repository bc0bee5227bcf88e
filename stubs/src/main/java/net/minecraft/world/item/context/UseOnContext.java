// Stand-in for the game's item-use context: who uses the item.
package net.minecraft.world.item.context;

import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;

public class UseOnContext {
    private final @Nullable Player player;

    public UseOnContext(@Nullable Player player) {
        this.player = player;
    }

    public @Nullable Player getPlayer() {
        return player;
    }
}
