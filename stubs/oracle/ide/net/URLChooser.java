// Stand-in for the host IDE's URLChooser: a file chooser that answers file: URLs.
package oracle.ide.net;

import java.awt.Component;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JFileChooser;

/** Wraps a JFileChooser, made on the first {@link #showOpenDialog}, so construction works headless. */
public class URLChooser {
  private final URL _initialURL;
  private JFileChooser _chooser;
  private URL _selectedURL;

  /** @param initialURL a file: URL of a file or folder to start at, or null */
  public URLChooser(URL initialURL) {
    _initialURL = initialURL;
  }

  /** Shows the open dialog; answers the JFileChooser result (e.g. JFileChooser.APPROVE_OPTION). */
  public int showOpenDialog(Component parent) {
    if (_chooser == null) {
      _chooser = new JFileChooser();
      File start = toFile(_initialURL);
      if (start != null && start.isDirectory()) {
        _chooser.setCurrentDirectory(start);
      } else if (start != null) {
        _chooser.setSelectedFile(start);
      }
    }
    int result = _chooser.showOpenDialog(parent);
    File file = _chooser.getSelectedFile();
    if (result == JFileChooser.APPROVE_OPTION && file != null) {
      try {
        _selectedURL = file.toURI().toURL();
      } catch (MalformedURLException e) {
        throw new IllegalStateException(e);
      }
    }
    return result;
  }

  /** The chosen file's file: URL, or the initial URL when none was chosen. */
  public URL getSelectedURL() {
    return _selectedURL != null ? _selectedURL : _initialURL;
  }

  /** Leaves only the "all files" filter (a new chooser has only that one). */
  public void clearChooseableURLFilters() {
    if (_chooser != null) {
      _chooser.resetChoosableFileFilters();
      _chooser.setAcceptAllFileFilterUsed(true);
    }
  }

  private static File toFile(URL url) {
    if (url == null || !"file".equals(url.getProtocol())) {
      return null;
    }
    try {
      return new File(url.toURI());
    } catch (URISyntaxException | IllegalArgumentException e) {
      return new File(url.getPath());
    }
  }
}
