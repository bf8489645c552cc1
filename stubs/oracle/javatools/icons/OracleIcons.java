// Stand-in for the host IDE's OracleIcons: blank placeholder icons looked up by name.
package oracle.javatools.icons;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Gives a blank, transparent 16x16 icon per name (the art is not drawn); one instance per name. */
public final class OracleIcons {
  private static final Map<String, Icon> ICONS = new ConcurrentHashMap<>();

  private OracleIcons() {
  }

  public static Icon getIcon(String name) {
    return ICONS.computeIfAbsent(name,
        n -> new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), n));
  }
}
