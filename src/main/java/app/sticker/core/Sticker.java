package app.sticker.core;

import java.util.List;

/**
 * One sticker of a pack: its file inside the pack and its emojis.
 */
public class Sticker {
    public String fileName;
    public List<String> emojis;
    // 1 when the sticker is animated, 0 otherwise, as the provider's cursor reports it
    public int animated;
}
