// Stand-in for the host IDE's Project, made from the URL of its file.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Project extends HashStructureNode
{
  private final Map<String, List<Node>> _contentSets = new HashMap<String, List<Node>>();

  public Project(URL url)
  {
    super(url);
  }

  /** Adds the node to the content set of that key. */
  public synchronized void add(Node node, String contentSetKey)
  {
    List<Node> nodes = getContents(contentSetKey);
    if (!nodes.contains(node))
    {
      nodes.add(node);
    }
  }

  public synchronized List<Node> getContents(String contentSetKey)
  {
    List<Node> nodes = _contentSets.get(contentSetKey);
    if (nodes == null)
    {
      nodes = new ArrayList<Node>();
      _contentSets.put(contentSetKey, nodes);
    }
    return nodes;
  }
}
