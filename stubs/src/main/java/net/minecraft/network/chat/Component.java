// Stand-in for the game's text component.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** No language files here: the text is the key. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key);
    }
}
