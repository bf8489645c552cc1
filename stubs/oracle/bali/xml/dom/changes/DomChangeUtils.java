// Stand-in for the host IDE's DomChangeUtils: replays recorded DOM edits.
package oracle.bali.xml.dom.changes;

import java.util.List;

import org.w3c.dom.Document;

public final class DomChangeUtils
{
  private DomChangeUtils()
  {
  }

  /** The stand-in's models record no edits, so there are never any to replay. */
  public static boolean canApplyChanges(List edits)
  {
    return false;
  }

  public static void applyChanges(List edits, Document document)
  {
    throw new UnsupportedOperationException("no recorded edits to replay");
  }
}
