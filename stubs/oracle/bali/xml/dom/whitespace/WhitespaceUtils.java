// Stand-in for the host IDE's WhitespaceUtils.
package oracle.bali.xml.dom.whitespace;

import org.w3c.dom.Node;

public final class WhitespaceUtils
{
  private WhitespaceUtils()
  {
  }

  /** Drops the white-space-only text nodes under the root. */
  public static void applyWhitespaceRulesToSubtree(Object handler, Object context, Node root)
  {
    Node child = root.getFirstChild();
    while (child != null)
    {
      Node next = child.getNextSibling();
      if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty())
      {
        root.removeChild(child);
      }
      else
      {
        applyWhitespaceRulesToSubtree(handler, context, child);
      }
      child = next;
    }
  }
}
