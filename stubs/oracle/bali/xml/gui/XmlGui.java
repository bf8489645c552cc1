// Stand-in for the host IDE's XmlGui: one GUI of an XML context, for one usage.
package oracle.bali.xml.gui;

import oracle.bali.xml.model.XmlUsage;

public class XmlGui
{
  private final XmlUsage _usage;

  public XmlGui(XmlUsage usage)
  {
    _usage = usage;
  }
}
