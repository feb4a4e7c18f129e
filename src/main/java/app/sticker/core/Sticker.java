package app.sticker.core;

import java.util.List;

public class Sticker {
    public String fileName;
    public List<String> emojis;
    public boolean animated;
}
