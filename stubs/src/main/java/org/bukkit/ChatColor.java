package org.bukkit;

/**
 * Stand-in for the Bukkit API (stubs/): chat colours as their section-sign codes.
 */
public enum ChatColor {
    GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), GRAY('7'), DARK_GRAY('8'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    public static String stripColor(String input) {
        return input.replaceAll("\u00A7.", "");
    }
}
