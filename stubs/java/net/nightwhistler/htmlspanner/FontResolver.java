// Stand-in for net.nightwhistler.htmlspanner.FontResolver (htmlspanner, not served here): only the members this app calls.
package net.nightwhistler.htmlspanner;

public interface FontResolver {

    FontFamily getDefaultFont();

    FontFamily getSerifFont();

    FontFamily getSansSerifFont();

    FontFamily getMonoSpaceFont();

    FontFamily getFont(String name);
}
