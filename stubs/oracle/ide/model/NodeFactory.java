// Stand-in for the host IDE's NodeFactory: one node per URL.
package oracle.ide.model;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;

public final class NodeFactory
{
  private static final Map<String, Node> _nodes = new HashMap<String, Node>();

  private NodeFactory()
  {
  }

  /** The node of the URL: an XMLSourceNode for .xml .xsl .xslt .xsd, else a TextNode. */
  public static Node findOrCreate(URL url) throws InstantiationException, IllegalAccessException
  {
    String path = url.getPath().toLowerCase();
    boolean xml = path.endsWith(".xml") || path.endsWith(".xsl") || path.endsWith(".xslt") ||
      path.endsWith(".xsd");
    return findOrCreate(xml ? XMLSourceNode.class : TextNode.class, url);
  }

  /** The cached node of the URL whatever its class, else a new instance of the class. */
  public static synchronized Node findOrCreate(Class nodeClass, URL url)
    throws InstantiationException, IllegalAccessException
  {
    Node node = _nodes.get(url.toExternalForm());
    if (node == null)
    {
      try
      {
        Constructor<?> constructor = nodeClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        node = (Node) constructor.newInstance();
      }
      catch (InstantiationException | IllegalAccessException e)
      {
        throw e;
      }
      catch (ReflectiveOperationException e)
      {
        throw (InstantiationException) new InstantiationException(e.toString()).initCause(e);
      }
      node.setURL(url);
      _nodes.put(url.toExternalForm(), node);
    }
    return node;
  }

  public static synchronized void uncache(URL url)
  {
    _nodes.remove(url.toExternalForm());
  }
}
